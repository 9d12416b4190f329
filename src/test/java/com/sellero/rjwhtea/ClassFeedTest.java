/*
 * Robolectric tests of the class feed, covering the main screen's feed list, the per-person mood
 * page, the send screens and favourites, all served from the stub server's moods table. Helpers
 * find feed items by xxid and build fresh row views through the adapter, so clicks reach the
 * listeners it sets. reload pulls the list down and waits for a new page 0, which lets tests check
 * what the server kept. Several tests post or edit server rows first and then count items, so the
 * counts rest on the six seeded moods and on pages of ten. The logged-in user is 2001.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.dingdong.client.adapter.ClassMoodBaseAdapter;
import com.belnerel.dingdong.client.adapter.ImageShowPagerAdapter;
import com.belnerel.dingdong.client.adapter.MyClassMoodAdapter;
import com.belnerel.dingdong.client.bean.localbean.Attach;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.bean.localbean.MyCollInfo;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.util.AudioUtil;
import com.belnerel.dingdong.client.widget.HackyViewPager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sellero.rjwhtea.activity.ChoosePhotoActivity;
import com.sellero.rjwhtea.activity.ClassMoodSendPicActivity;
import com.sellero.rjwhtea.activity.ClassMoodSendVoiceActivity;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.MyClassMoodActiviy;
import com.sellero.rjwhtea.activity.MyFavorateActivity;
import com.sellero.rjwhtea.activity.OaClassTableActivity;
import com.sellero.rjwhtea.activity.OaFoodListActivity;

public class ClassFeedTest extends AppTestBase {

	/**
	 * Seeded voice file of mood 902; assertPlays registers it with the shadow player so that
	 * playback can start.
	 */
	private static final String VOICE_902 = "http://files.campus.example/seed/voice/mood902.wav";

	private MainActivity main;
	private ListView list;

	/** The player is shared across tests; the screens stop it when paused, which these tests never are. */
	@After
	public void stopVoice() {
		AudioUtil.stopCurrentAudioPlaying();
	}

	/** Logs in and waits for the feed tab's first page. */
	private void openFeed() {
		main = loginAsTeacher();
		list = (ListView) main.findViewById(R.id.classMood_dataListView);
		// Gives 400 ms of looper time to the tab's delayed first load before polling for rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		waitFor("feed", () -> feed().getCount() > 0);
	}

	private ClassMoodBaseAdapter feed() {
		return (ClassMoodBaseAdapter) list.getAdapter();
	}

	/**
	 * Linear search by xxid that returns null when the mood is gone, which deleteOwnMood relies
	 * on.
	 */
	private CircleInfo item(String xxid) {
		for (CircleInfo info : feed().getList()) {
			if (xxid.equals(info.getXxid())) {
				return info;
			}
		}
		return null;
	}

	private View row(String xxid) {
		// Builds a fresh row with no convertView at the item's current index, so the view reflects
		// the adapter's present data.
		return feed().getView(feed().getList().indexOf(item(xxid)), null, list);
	}

	/** Pulls the feed down and waits until the list holds the server's new page 0. */
	private void reload() {
		// Keeps the current first object. The wait ends when item 0 is a different object, meaning
		// the list was refilled from a fresh response, even if that response holds the same mood.
		CircleInfo first = feed().getItem(0);
		pull(main.findViewById(R.id.classMood_swipylayout), SwipyRefreshLayoutDirection.TOP);
		waitFor("reload", () -> feed().getCount() > 0 && feed().getItem(0) != first);
	}

	/** Posts text moods as the logged-in user straight through the app's request. */
	private void postMoods(int count) {
		// A one-element array lets the callback lambda count finished requests; the wait ends when
		// every request has answered, whether it succeeded or not.
		int[] done = { 0 };
		for (int i = 0; i < count; i++) {
			ApiRequest.sendNewClassMoodText("mood " + i, (api, r, g) -> done[0]++);
		}
		waitFor("posts", () -> done[0] == count);
	}

	/** The clickable comment line under root that shows this text. */
	private static View line(View root, String text) {
		// Searches depth-first and returns the parent of the first TextView containing the text,
		// or null if there is none.
		if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
			return (View) root.getParent();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = line(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private void openTitleMenu(int entry) {
		click(main.getWindow().getDecorView(), R.id.right_img);
		// The title menu opens as a popup window, and the entry is clicked inside the latest one.
		click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), entry);
	}

	private static void picture(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes a 40 by 30 PNG, enough for the app to decode as a picture.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps the play button and waits until the shared player plays this source. */
	private void assertPlays(View button, String source) {
		// Media info of 1000 ms with no preparation delay lets the shadow player prepare and start
		// this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
		button.performClick();
		waitFor("playing " + source, () -> {
			// AudioUtil keeps one static player, read here by reflection; it must have started and
			// must be playing exactly this source.
			MediaPlayer player = ReflectionHelpers.getStaticField(AudioUtil.class, "mediaPlayer");
			return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
					&& DataSource.toDataSource(source).equals(shadowOf(player).getDataSource());
		});
	}

	private void comment(String text) {
		type(main.bottomInputDialog.getWindow().getDecorView(), R.id.edit_content, text);
		click(main.bottomInputDialog.getWindow().getDecorView(), R.id.bottom_send_tv);
		// The bottom input closes once the comment is sent, which marks the request as done.
		waitFor("comment sent", () -> !main.bottomInputDialog.isShowing());
	}

	@Test
	public void browseTheClassFeedWithItsKindsAndPages() {
		openFeed();
		// Page 0 holds the six seeded moods.
		assertEquals(6, feed().getCount());
		assertTrue(showsText(row("901"), "今天带孩子们去公园春游啦！"));
		assertTrue(showsText(row("901"), "孩子们玩得真开心！"));
		// Mood 901 has pictures; mood 902 has a voice attachment whose five-second length shows as
		// 5''.
		assertEquals(View.VISIBLE, row("901").findViewById(R.id.firel_friend_pit_gv).getVisibility());
		assertEquals(View.VISIBLE, row("902").findViewById(R.id.voice_F).getVisibility());
		assertTrue(showsText(row("902"), "5''"));

		assertPlays(row("902").findViewById(R.id.playbtn), VOICE_902);

		// Tapping 903's text opens the food list for the date in its dtid. Tapping 904's name
		// opens the class table with the zc and bjid values the mood carries.
		click(row("903"), R.id.content_tv);
		assertEquals(item("903").getDtid(), next(main, OaFoodListActivity.class).getIntent().getStringExtra("date"));
		click(row("904"), R.id.name_tv);
		Intent table = next(main, OaClassTableActivity.class).getIntent();
		assertEquals("12", table.getStringExtra("zc"));
		assertEquals("101", table.getStringExtra("bjid"));

		// Five new moods make eleven on the server. Page 0 shows ten, and the bottom pull adds
		// page 2's single mood, so 901 sits at index 5, behind the five new posts.
		postMoods(5);
		reload();
		assertEquals(10, feed().getCount());
		pull(main.findViewById(R.id.classMood_swipylayout), SwipyRefreshLayoutDirection.BOTTOM);
		waitFor("page 2", () -> feed().getCount() == 11);
		assertEquals("901", feed().getItem(5).getXxid());
	}

	@Test
	public void postTextWithPicturesFromCameraAndAlbum() throws Exception {
		openFeed();
		openTitleMenu(R.id.send_pic);
		ClassMoodSendPicActivity send = next(main, ClassMoodSendPicActivity.class);
		View root = send.getWindow().getDecorView();
		type(root, R.id.et_mood_content, "下雪了");
		GridView grid = (GridView) send.findViewById(R.id.gv_mood_pics);

		// The grid's last cell is the add cell; tapping it opens the picture source dialog.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// No camera runs, so the test writes a picture to the EXTRA_OUTPUT path itself before
		// returning RESULT_OK.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);

		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		picture(new File(dcim, "a.png"));
		picture(new File(dcim, "b.png"));
		grid.performItemClick(null, grid.getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
		ChoosePhotoActivity choose = next(send, ChoosePhotoActivity.class);
		// With one picture already chosen, the album screen receives 8 in its limt extra.
		assertEquals(8, choose.getIntent().getIntExtra("limt", 0));
		GridView photos = (GridView) choose.findViewById(R.id.gv_choose_photo);
		click(photos.getAdapter().getView(0, null, photos), R.id.photo);
		click(photos.getAdapter().getView(1, null, photos), R.id.photo);
		click(choose.getWindow().getDecorView(), R.id.right_text);
		// The chooser's result code and chosen paths are delivered to the send screen by hand.
		assertEquals(LocalConstant.SELECT_RESULT_MOOD_PICS, shadowOf(choose).getResultCode());
		shadowOf(send).receiveResult(choose.getIntent(), LocalConstant.SELECT_RESULT_MOOD_PICS, shadowOf(choose).getResultIntent());
		// The grid now holds three pictures plus the add cell.
		assertEquals(4, grid.getCount());

		click(root, R.id.right_text);
		waitFor("posted", send::isFinishing);
		// Posting finishes the screen with result code 11, which MainActivity answers by reloading
		// the feed. The new mood must then lead the feed with all three pictures, each with fjlx
		// "2".
		assertEquals(11, shadowOf(send).getResultCode());
		shadowOf(main).receiveResult(send.getIntent(), 11, null);
		waitFor("new mood on top", () -> "下雪了".equals(feed().getItem(0).getNr()));
		List<Attach> pics = feed().getItem(0).getAttachlist();
		assertEquals(3, pics.size());
		for (Attach a : pics) {
			assertEquals("2", a.getFjlx());
		}
		assertEquals(View.VISIBLE, row(feed().getItem(0).getXxid()).findViewById(R.id.firel_friend_pit_gv).getVisibility());
	}

	@Test
	public void postAVoiceMood() throws Exception {
		openFeed();
		openTitleMenu(R.id.send_voice);
		ClassMoodSendVoiceActivity send = next(main, ClassMoodSendVoiceActivity.class);
		View record = send.findViewById(R.id.start_record_btn);
		// Holding the record button for 3 s of looper time gives a three-second recording, shown
		// as 3'.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(showsText(send.getWindow().getDecorView(), "3'"));
		// The recording's path lives in the private voicePath field. A file with an AMR header is
		// written there so that playback and upload have a file to read.
		String path = ReflectionHelpers.getField(send, "voicePath");
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write("#!AMR\n".getBytes());
		}

		assertPlays(send.findViewById(R.id.voice_palyicon_iv), path);

		click(send.getWindow().getDecorView(), R.id.right_text);
		waitFor("posted", send::isFinishing);
		// Result code 12 makes MainActivity reload. The six seeded moods plus this one give seven,
		// and the new voice attachment has fjlx "1" and nrcd "3".
		assertEquals(12, shadowOf(send).getResultCode());
		shadowOf(main).receiveResult(send.getIntent(), 12, null);
		waitFor("voice mood on top", () -> feed().getCount() == 7);
		Attach voice = feed().getItem(0).getAttachlist().get(0);
		assertEquals("1", voice.getFjlx());
		assertEquals("3", voice.getNrcd());
		assertTrue(showsText(row(feed().getItem(0).getXxid()), "3''"));
	}

	@Test
	public void likeAndUnlike() {
		openFeed();
		click(row("902"), R.id.goodIv);
		// The liker's name shows at once from the local update; the reload then confirms the
		// server stored a like by user 2001.
		waitForToast("已点赞！");
		assertTrue(showsText(row("902"), "王丽"));
		reload();
		assertEquals("1", item("902").getIfgood());
		assertEquals("2001", item("902").getGoodlist().get(0).getZyhid());

		click(row("902"), R.id.goodIv);
		waitForToast("已取消点赞！");
		reload();
		assertEquals("0", item("902").getIfgood());
		// After the unlike, the server returns no like list at all, so the field is null rather
		// than empty.
		assertNull(item("902").getGoodlist());
	}

	@Test
	public void commentAndReplyFromTheBottomInput() {
		openFeed();
		click(row("902"), R.id.commentIv);
		// A comment on the mood itself shows as the user's name, a colon and the text, with no
		// reply target.
		comment("声音真好听");
		assertTrue(showsText(row("902"), "王丽:声音真好听"));

		// Tapping another person's comment line makes the next comment a reply to that comment's
		// author.
		line(row("901"), "孩子们玩得真开心！").performClick();
		comment("是呀");
		assertTrue(showsText(row("901"), "王丽回复小明妈妈:是呀"));

		reload();
		CircleComment c = item("902").getCommentlist().get(0);
		assertEquals("声音真好听", c.getPlnr());
		assertEquals("", c.getHfr());
		// After the reload, the plain comment has an empty hfr, and the reply, second under 901,
		// names user 3001 as its hfrid.
		CircleComment reply = item("901").getCommentlist().get(1);
		assertEquals("是呀", reply.getPlnr());
		assertEquals("3001", reply.getHfrid());
	}

	@Test
	public void deleteOwnComment() {
		openFeed();
		// Tapping one's own comment opens a dialog whose accept button deletes it; 905 then keeps
		// only its other comment.
		line(row("905"), "小红唱得特别好！").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
		waitForToast("删除成功！");
		assertFalse(showsText(row("905"), "小红唱得特别好！"));
		reload();
		assertEquals(1, item("905").getCommentlist().size());
		assertEquals("谢谢王老师", item("905").getCommentlist().get(0).getPlnr());
	}

	@Test
	public void deleteOwnMood() {
		openFeed();
		click(row("901"), R.id.more_ib);
		Dialog more = ShadowDialog.getLatestDialog();
		// Only the user's own mood shows the delete section; mood 905 hides it.
		assertEquals(View.VISIBLE, more.findViewById(R.id.delete_bj).getVisibility());
		more.findViewById(R.id.delete).performClick();
		waitForToast("删除成功！");
		// The deleted mood leaves the local list at once, and the reload confirms the server
		// dropped it too.
		assertEquals(5, feed().getCount());
		reload();
		assertEquals(5, feed().getCount());
		assertEquals(null, item("901"));

		click(row("905"), R.id.more_ib);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_bj).getVisibility());
	}

	@Test
	public void hideAndUnhideAMoodWithoutAReload() {
		openFeed();
		click(row("905"), R.id.more_ib);
		ShadowDialog.getLatestDialog().findViewById(R.id.ban).performClick();
		waitForToast("屏蔽成功！");
		// Hiding updates the item's sfpb in place without a reload. A second tap on ban unhides
		// it, and the reload shows the server agrees.
		assertEquals("1", item("905").getSfpb());

		click(row("905"), R.id.more_ib);
		ShadowDialog.getLatestDialog().findViewById(R.id.ban).performClick();
		waitForToast("取消屏蔽！");
		reload();
		assertEquals("0", item("905").getSfpb());
	}

	private static MyClassMoodAdapter moods(MyClassMoodActiviy page) {
		// The page keeps its adapter in a private field named adapter.
		return ReflectionHelpers.getField(page, "adapter");
	}

	private static View row(MyClassMoodActiviy page, String xxid) {
		MyClassMoodAdapter adapter = moods(page);
		for (int i = 0; i < adapter.getCount(); i++) {
			if (xxid.equals(adapter.getList().get(i).getXxid())) {
				// Rows are built with the page's list view as their parent.
				return adapter.getView(i, null, (ViewGroup) page.findViewById(R.id.teacher_call_lv));
			}
		}
		return null;
	}

	private MyClassMoodActiviy openMyMoods(int expected) {
		// Opens the More tab and its own-moods entry, checks that the page is for user 2001, then
		// waits for the expected number of moods.
		click(main.getWindow().getDecorView(), R.id.main_tab_more);
		shadowOf(Looper.getMainLooper()).idle();
		click(main.getWindow().getDecorView(), R.id.more_entry_my_mood);
		MyClassMoodActiviy mine = next(main, MyClassMoodActiviy.class);
		assertEquals("2001", mine.getIntent().getStringExtra("userid"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		waitFor("own moods", () -> moods(mine).getCount() == expected);
		return mine;
	}

	@Test
	public void onePersonsMoodsFromAvatarAndFromMore() {
		openFeed();
		click(row("902"), R.id.headIV);
		MyClassMoodActiviy page = next(main, MyClassMoodActiviy.class);
		// The avatar opens the page of 902's author, user 3001, who has one mood.
		assertEquals("3001", page.getIntent().getStringExtra("userid"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		waitFor("person's moods", () -> moods(page).getCount() == 1);
		assertTrue(showsText(page.getWindow().getDecorView(), "小明妈妈"));
		assertPlays(row(page, "902").findViewById(R.id.adapter_voice_imgbtn), VOICE_902);
		// Removing 902 on the server and pulling down must empty the page, which shows that the
		// pull fetches again.
		server.rows("moods").remove(serverMood("902"));
		pull(page.findViewById(R.id.teacher_call_auto_list), SwipyRefreshLayoutDirection.TOP);
		waitFor("the emptied page", () -> moods(page).getCount() == 0);

		// The user's two seeded moods plus nine new ones make eleven: ten on the first page and
		// one more on the bottom pull. A further pull finds nothing and leaves eleven.
		postMoods(9);
		MyClassMoodActiviy mine = openMyMoods(10);
		View pager = mine.findViewById(R.id.teacher_call_auto_list);
		pull(pager, SwipyRefreshLayoutDirection.BOTTOM);
		waitFor("page 2", () -> moods(mine).getCount() == 11);
		pull(pager, SwipyRefreshLayoutDirection.BOTTOM);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(11, moods(mine).getCount());
	}

	@Test
	public void onePersonsPageLikesCommentsHidesAndDeletes() {
		openFeed();
		MyClassMoodActiviy mine = openMyMoods(2);
		click(row(mine, "901"), R.id.adapter_layout_zan);
		waitForToast("已点赞！");
		// The liked mood 901 is item 0 of the page.
		assertEquals("2001", moods(mine).getList().get(0).getGoodlist().get(0).getZyhid());

		click(row(mine, "901"), R.id.adapter_layout_comment);
		Dialog input = ShadowDialog.getLatestDialog();
		type(input.getWindow().getDecorView(), R.id.edit_content, "谢谢家长");
		// The page's comment dialog sends with send_btn. Deleting the comment makes the page
		// reload, after which both moods remain and the comment is gone.
		click(input.getWindow().getDecorView(), R.id.send_btn);
		waitForToast("评论成功！");
		line(row(mine, "901"), "谢谢家长").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_dia_del_im_delete_tv).performClick();
		waitForToast("删除成功");
		waitFor("reloaded", () -> moods(mine).getCount() == 2 && !showsText(row(mine, "901"), "谢谢家长"));

		click(row(mine, "904"), R.id.adapter_img_more);
		// Hiding 904 keeps it in the list, in second place, with sfpb "1"; deleting 901 then
		// leaves one mood.
		ShadowDialog.getLatestDialog().findViewById(R.id.more_op_shield_tv).performClick();
		waitFor("hidden", () -> moods(mine).getCount() == 2 && "1".equals(moods(mine).getList().get(1).getSfpb()));

		click(row(mine, "901"), R.id.adapter_img_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.more_op_del_tv).performClick();
		waitForToast("删除成功！");
		waitFor("deleted", () -> moods(mine).getCount() == 1);
	}

	@Test
	public void picturesFullScreen() {
		openFeed();
		GridView grid = (GridView) row("901").findViewById(R.id.firel_friend_pit_gv);
		// Tapping the second picture opens the browser at index 1 of the two URLs, with 2/2 as its
		// counter.
		grid.performItemClick(null, 1, 1);
		ImageListBrowseActivity browse = next(main, ImageListBrowseActivity.class);
		ArrayList<?> urls = (ArrayList<?>) browse.getIntent().getSerializableExtra("list");
		assertEquals("http://resource.school-app.example/seed/photo/802.png", urls.get(1));
		HackyViewPager pager = (HackyViewPager) browse.findViewById(R.id.img_browse_pager);
		assertTrue(pager.getAdapter() instanceof ImageShowPagerAdapter);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(showsText(browse.getWindow().getDecorView(), "2/2"));
		// Passes only when both pager pages show a downloaded bitmap 16 pixels wide.
		waitFor("pictures from the stand-in", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				Drawable d = ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable();
				if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap().getWidth() != 16) {
					return false;
				}
			}
			return pager.getChildCount() == 2;
		});
	}

	private JSONObject serverMood(String xxid) {
		// Returns the live row, so edits change what the server will serve.
		for (Object mood : server.rows("moods")) {
			if (xxid.equals(((JSONObject) mood).getString("xxid"))) {
				return (JSONObject) mood;
			}
		}
		return null;
	}

	@Test
	public void mixedPostsShowTheirPicturesAndMenuLinkInTheFeedOnOnePersonsPageAndInFavourites() {
		// These edits happen before the feed loads. A voice attachment is put first in 901's
		// attachments, and 903 gets empty text and 2001 as its fsrid. 907 is a copy of 904 holding
		// 901's two picture attachments, which are at indices 1 and 2 after the insert.
		JSONObject voice = new JSONObject();
		voice.put("fjlx", "1");
		voice.put("fjnr", "seed/voice/mood902.wav");
		voice.put("nrcd", "5");
		serverMood("901").getJSONArray("attachlist").add(0, voice);
		serverMood("903").put("nr", "");
		serverMood("903").put("fsrid", "2001");
		JSONObject tables = (JSONObject) serverMood("904").clone();
		tables.put("xxid", "907");
		tables.put("attachlist", new JSONArray(new ArrayList<Object>(serverMood("901").getJSONArray("attachlist").subList(1, 3))));
		server.rows("moods").add(tables);
		openFeed();
		// The voice does not count among the grid's pictures, so 901 still shows two.
		assertEquals(2, ((GridView) row("901").findViewById(R.id.firel_friend_pit_gv)).getAdapter().getCount());
		View reused = row("904");
		// Rebinding 904's row view to 907, as list recycling would, must leave iamge_1 hidden.
		feed().getView(feed().getList().indexOf(item("907")), reused, list);
		assertEquals(View.GONE, reused.findViewById(R.id.iamge_1).getVisibility());

		// Mood 903 now belongs to 2001, so the own page holds 901, 903, 904 and 907.
		MyClassMoodActiviy mine = openMyMoods(4);
		assertEquals(2, ((GridView) row(mine, "901").findViewById(R.id.myclass_grid)).getAdapter().getCount());
		assertTrue(showsText(row(mine, "903"), "点击查看本周食谱"));

		click(row("901"), R.id.more_ib);
		ShadowDialog.getLatestDialog().findViewById(R.id.collect).performClick();
		waitForToast("收藏成功！");
		// The More tab is still selected from openMyMoods, so the favourites entry can be tapped
		// directly.
		click(main.getWindow().getDecorView(), R.id.more_entry_favorate);
		ListView lv = (ListView) next(main, MyFavorateActivity.class).findViewById(R.id.myFavorateLv);
		waitFor("favourite", () -> lv.getAdapter().getCount() == 1);
		assertEquals(2, ((GridView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.mygrid_view)).getAdapter().getCount());
	}

	@Test
	public void collectMoodsInTheFeedAndOnAPersonsPageThenFavouritesPlayAndDelete() throws Exception {
		openFeed();
		click(row("905"), R.id.more_ib);
		ShadowDialog.getLatestDialog().findViewById(R.id.collect).performClick();
		waitForToast("收藏成功！");
		click(row("905"), R.id.more_ib);
		ShadowDialog.getLatestDialog().findViewById(R.id.collect).performClick();
		// Collecting the same mood a second time is refused with a different toast.
		waitForToast("已收藏");
		click(row("902"), R.id.headIV);
		MyClassMoodActiviy page = next(main, MyClassMoodActiviy.class);
		waitFor("person's moods", () -> moods(page).getCount() == 1);
		click(row(page, "902"), R.id.adapter_img_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.more_op_collect_tv).performClick();
		waitForToast("收藏成功！");

		click(main.getWindow().getDecorView(), R.id.main_tab_more);
		click(main.getWindow().getDecorView(), R.id.more_entry_favorate);
		MyFavorateActivity fav = next(main, MyFavorateActivity.class);
		ListView lv = (ListView) fav.findViewById(R.id.myFavorateLv);
		waitFor("favourites", () -> lv.getAdapter().getCount() == 2);
		shadowOf(lv).populateItems();
		assertTrue(showsText(lv, "小红回家说今天学会了一首新儿歌。"));
		// The order of the favourites is not fixed, so the voice row is taken to be the one whose
		// attachment list is not empty.
		int voiceRow = ((MyCollInfo) lv.getAdapter().getItem(0)).getAttachlist().isEmpty() ? 1 : 0;
		assertPlays(lv.getChildAt(voiceRow).findViewById(R.id.media_play), VOICE_902);

		// The text favourite is deleted through a confirm dialog. The list drops it at once, and
		// reopening favourites shows only the voice one, with its single attachment.
		String textId = ((MyCollInfo) lv.getAdapter().getItem(1 - voiceRow)).getId();
		lv.getChildAt(1 - voiceRow).findViewById(R.id.delete_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(showsText(dialog.getWindow().getDecorView(), "确定删除此收藏?"));
		dialog.findViewById(R.id.setting_tv_confirm).performClick();
		waitForToast("删除成功！");
		assertEquals(1, lv.getAdapter().getCount());
		assertFalse(textId.equals(((MyCollInfo) lv.getAdapter().getItem(0)).getId()));

		click(main.getWindow().getDecorView(), R.id.more_entry_favorate);
		ListView again = (ListView) next(main, MyFavorateActivity.class).findViewById(R.id.myFavorateLv);
		waitFor("reloaded", () -> again.getAdapter().getCount() == 1);
		assertEquals(1, ((MyCollInfo) again.getAdapter().getItem(0)).getAttachlist().size());
	}
}
