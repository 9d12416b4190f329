/*
 * Drives the handbook rating, comment template and class album screens under Robolectric against
 * the seeded `server` data. Robolectric records started intents without launching them, so each
 * follow-on screen is built with next and its result handed back with deliverResult. The handbook
 * test rates two babies, one with a text comment and one with a voice comment, and reopens each to
 * check the saved stars, text, voice length and stored voice path. The album tests create, rename
 * and delete albums through the long-press row menu, page through photos, and upload, delete and
 * move photos, with waitFor polling until each reload shows the expected counts.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.dingdong.client.bean.localbean.Album;
import com.belnerel.dingdong.client.bean.localbean.BabyRate;
import com.belnerel.dingdong.client.bean.localbean.GetPhoto;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sellero.rjwhtea.activity.BabyAlbumActivity;
import com.sellero.rjwhtea.activity.ChoosePhotoActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.CreateBabyAlbumActivity;
import com.sellero.rjwhtea.activity.HomeHelperVoiceActivity;
import com.sellero.rjwhtea.activity.MyBabyAlbumGridActivity;
import com.sellero.rjwhtea.activity.OaCreateNewSampleActivity;
import com.sellero.rjwhtea.activity.OaHomeHelpDetailsActivity;
import com.sellero.rjwhtea.activity.OaHomeHelperActivity;
import com.sellero.rjwhtea.activity.OaUseHelpSampleActivity;
import com.sellero.rjwhtea.activity.SelectMoveTargetActivity;
import com.sellero.rjwhtea.activity.TextCommenActivity;

/** Cloud OA: the weekly handbook rating, comment templates, class albums and album photos. */
public class CloudOaHandbookAlbumTest extends AppTestBase {

	/**
	 * The window's decor view, the root for view lookups on this activity.
	 */
	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * String.valueOf yields "null" for a null text instead of throwing.
	 */
	private static String text(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getText());
	}

	/**
	 * Passes no row view and uses the position as the id, so a listener reading the view gets
	 * null.
	 */
	private static void clickItem(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
	}

	/**
	 * Clicks the rate-list row, builds the detail activity it started, and idles the main looper
	 * so work posted during creation runs before the caller reads the screen.
	 */
	private OaHomeHelpDetailsActivity openBaby(OaHomeHelperActivity list, ListView lv, int position) {
		clickItem(lv, position);
		OaHomeHelpDetailsActivity d = next(list, OaHomeHelpDetailsActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	/**
	 * Sets all five subject bars to one value; tests then change single bars such as art to check
	 * each score is stored on its own.
	 */
	private static void rate(Activity d, int stars) {
		for (int id : new int[] { R.id.health_rb, R.id.languge_rb, R.id.since_rb, R.id.society_rb, R.id.art_rb }) {
			((RatingBar) d.findViewById(id)).setRating(stars);
		}
	}

	/**
	 * Truncates the float rating, so 3.5 stars reads as 3.
	 */
	private static int stars(Activity d, int id) {
		return (int) ((RatingBar) d.findViewById(id)).getRating();
	}

	/**
	 * A bare event at (0,0) with the given action; the voice screen records between a DOWN and an
	 * UP on its button.
	 */
	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Opens the comment menu with this view, picks 文字评语 and returns the text to the detail screen. */
	private void writeTextComment(OaHomeHelpDetailsActivity d, int opener, String comment) {
		// The same menu opens from the content field or the edit button, which lets a later step
		// replace a voice comment with text.
		click(root(d), opener);
		clickInLatestDialog(R.id.text_comment);
		TextCommenActivity t = next(d, TextCommenActivity.class);
		type(root(t), R.id.etM_comment, comment);
		click(root(t), R.id.right_text);
		deliverResult(d, t);
	}

	@Test
	public void handbookRatesBabiesWithTextAndVoiceCommentsThatShowOnReopen() throws Exception {
		OaHomeHelperActivity list = openCloudOaEntry(R.id.oa_entry_home_helper, OaHomeHelperActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_child_home_helper);
		waitFor("rate list", () -> lv.getAdapter().getCount() == 2);
		assertEquals("12周", text(list, R.id.time_main));

		OaHomeHelpDetailsActivity d = openBaby(list, lv, 0);
		// All bars are set to 4 and then art to 2, so the reopen can tell the health and art
		// scores apart.
		rate(d, 4);
		((RatingBar) d.findViewById(R.id.art_rb)).setRating(2);
		writeTextComment(d, R.id.create_help_content, "小明本周进步很大");
		assertEquals("小明本周进步很大", text(d, R.id.create_help_content));
		click(root(d), R.id.right_text);
		waitFor("text rating saved", d::isFinishing);
		deliverResult(list, d);
		// Polls until the first row's bbbx differs from "-1", so the reopen below reads the
		// reloaded row.
		waitFor("list reload", () -> !"-1".equals(((BabyRate) lv.getAdapter().getItem(0)).getBbbx()));
		OaHomeHelpDetailsActivity again = openBaby(list, lv, 0);
		waitFor("saved rating", () -> "小明本周进步很大".equals(text(again, R.id.create_help_content)));
		assertEquals(4, stars(again, R.id.health_rb));
		assertEquals(2, stars(again, R.id.art_rb));

		d = openBaby(list, lv, 1);
		rate(d, 3);
		click(root(d), R.id.create_help_content);
		clickInLatestDialog(R.id.voice_comment);
		HomeHelperVoiceActivity v = next(d, HomeHelperVoiceActivity.class);
		// Holding the button through 2500 ms of idle time shows as 2' once it is released.
		touch(v.findViewById(R.id.start_record_btn), MotionEvent.ACTION_DOWN);
		idleMillis(2500);
		touch(v.findViewById(R.id.start_record_btn), MotionEvent.ACTION_UP);
		assertEquals("2'", text(v, R.id.show_palytime_txt));
		click(root(v), R.id.right_text);
		// The result carries the recording's path; three bytes are written there and registered
		// with ShadowMediaPlayer as 1000 ms long so playback can prepare, and the play animation
		// must then be running.
		String path = shadowOf(v).getResultIntent().getStringExtra("path");
		Files.write(new File(path).toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(root(v), R.id.voice_play_img);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((AnimationDrawable) v.findViewById(R.id.show_play_ive).getBackground()).isRunning());
		deliverResult(d, v);
		// Back on the detail screen the voice block is shown in place of the text.
		assertTrue(d.findViewById(R.id.create_help_voice_root).isShown());
		click(root(d), R.id.right_text);
		waitFor("voice rating saved", d::isFinishing);
		deliverResult(list, d);
		waitFor("list reload", () -> !"-1".equals(((BabyRate) lv.getAdapter().getItem(1)).getBbbx()));
		OaHomeHelpDetailsActivity voice = openBaby(list, lv, 1);
		waitFor("saved voice", () -> voice.findViewById(R.id.create_help_voice_root).isShown());
		// The reopened screen shows the length as 2 without the mark, and art keeps the 3 set by
		// rate.
		assertEquals("2", text(voice, R.id.create_help_voice_play_time));
		assertEquals(3, stars(voice, R.id.art_rb));

		// voicePath is read by reflection so that re-saving with only a new art score can be
		// checked to keep the same voice file.
		String stored = ReflectionHelpers.getField(voice, "voicePath");
		((RatingBar) voice.findViewById(R.id.art_rb)).setRating(5);
		click(root(voice), R.id.right_text);
		waitFor("voice rating re-saved", voice::isFinishing);
		deliverResult(list, voice);
		OaHomeHelpDetailsActivity resaved = openBaby(list, lv, 1);
		waitFor("new score", () -> stars(resaved, R.id.art_rb) == 5);
		assertTrue(resaved.findViewById(R.id.create_help_voice_root).isShown());
		assertEquals("2", text(resaved, R.id.create_help_voice_play_time));
		assertEquals(stored, ReflectionHelpers.getField(resaved, "voicePath"));

		// Writing text through the edit button on a voice rating must leave the text comment on
		// reopen.
		writeTextComment(resaved, R.id.create_help_edit_btn, "改成文字评语");
		click(root(resaved), R.id.right_text);
		waitFor("text rating saved over the voice", resaved::isFinishing);
		deliverResult(list, resaved);
		OaHomeHelpDetailsActivity written = openBaby(list, lv, 1);
		waitFor("the text comment", () -> "改成文字评语".equals(text(written, R.id.create_help_content)));
	}

	@Test
	public void handbookOfATeacherWithoutAClassIsEmpty() {
		// This login returns its own MainActivity, so the Cloud OA tab and handbook entry are
		// clicked on it directly.
		MainActivity main = loginAsTeacherWithoutAClass();
		click(main.getWindow().getDecorView(), R.id.main_tab_cloud_oa);
		click(main.getWindow().getDecorView(), R.id.oa_entry_home_helper);
		OaHomeHelperActivity list = next(main, OaHomeHelperActivity.class);
		idleMillis(500);
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_child_home_helper)).getAdapter().getCount());
	}

	@Test
	public void commentTemplatesAreCreatedListedPickedAndDeleted() {
		OaHomeHelperActivity list = openCloudOaEntry(R.id.oa_entry_home_helper, OaHomeHelperActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_child_home_helper);
		waitFor("rate list", () -> lv.getAdapter().getCount() == 2);
		OaHomeHelpDetailsActivity d = openBaby(list, lv, 0);
		click(root(d), R.id.create_help_content);
		clickInLatestDialog(R.id.text_comment);
		TextCommenActivity t = next(d, TextCommenActivity.class);
		// The template picker is built from the started intent, and its controller is kept so it
		// can later be paused and resumed to reload.
		click(root(t), R.id.tvM_choosetemp);
		Intent pick = shadowOf(t).getNextStartedActivity();
		ActivityController<OaUseHelpSampleActivity> samples = Robolectric.buildActivity(OaUseHelpSampleActivity.class, pick).setup();
		OaUseHelpSampleActivity s = samples.get();
		ListView sl = (ListView) s.findViewById(R.id.sample_listview);
		// The adapter can still be null while the first load is pending, so that is checked before
		// the count.
		waitFor("system templates", () -> sl.getAdapter() != null && sl.getAdapter().getCount() == 2);

		click(root(s), R.id.right_img);
		OaCreateNewSampleActivity create = next(s, OaCreateNewSampleActivity.class);
		type(root(create), R.id.et_sample_title, "进餐");
		type(root(create), R.id.et_sample_content, "宝宝吃饭很香，不挑食。");
		click(root(create), R.id.right_text);
		waitFor("template saved", create::isFinishing);
		// Pausing and resuming the picker repeats what happens when the user returns to it after
		// the create screen finishes.
		samples.pause().resume();
		// The my-templates tab then holds two, with the new 进餐 template first.
		click(root(s), R.id.oa_use_help_sample_my_rl);
		waitFor("my templates", () -> sl.getAdapter().getCount() == 2);
		View row = sl.getAdapter().getView(0, null, sl);
		assertTrue(showsText(row, "进餐"));

		// Deleting the second row leaves one; the old adapter is kept so the wait after pause and
		// resume proves a fresh adapter loaded, still with one row.
		sl.getAdapter().getView(1, null, sl).findViewById(R.id.iv_ouhti_delete).performClick();
		waitFor("template deleted", () -> sl.getAdapter().getCount() == 1);
		android.widget.ListAdapter before = sl.getAdapter();
		samples.pause().resume();
		waitFor("reloaded", () -> sl.getAdapter() != before);
		assertEquals(1, sl.getAdapter().getCount());

		// Using a template finishes the picker, and its result fills the comment field with the
		// template's content.
		sl.getAdapter().getView(0, null, sl).findViewById(R.id.tv_ouhti_use).performClick();
		assertTrue(s.isFinishing());
		deliverResult(t, s);
		assertEquals("宝宝吃饭很香，不挑食。", text(t, R.id.etM_comment));
	}

	/**
	 * Opens the album list and waits until at least one album has loaded.
	 */
	private BabyAlbumActivity openAlbums() {
		BabyAlbumActivity albums = openCloudOaEntry(R.id.oa_entry_baby_album, BabyAlbumActivity.class);
		ListView lv = (ListView) albums.findViewById(R.id.lv_notice);
		waitFor("albums", () -> lv.getAdapter().getCount() > 0);
		return albums;
	}

	private static Album album(BabyAlbumActivity albums, int position) {
		return (Album) ((ListView) albums.findViewById(R.id.lv_notice)).getAdapter().getItem(position);
	}

	private static int albumCount(BabyAlbumActivity albums) {
		return ((ListView) albums.findViewById(R.id.lv_notice)).getAdapter().getCount();
	}

	/** Long-presses the row, which shows its menu buttons, and clicks the one with this title. */
	private static void menu(BabyAlbumActivity albums, int position, String button) {
		// populateItems lays out the rows so getChildAt finds this one, assuming the first visible
		// row is 0; the long-click listener is called directly, then the button in that row is
		// found by its text.
		ListView lv = (ListView) albums.findViewById(R.id.lv_notice);
		shadowOf(lv).populateItems();
		View row = lv.getChildAt(position);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, position, position);
		clickText(row, button);
	}

	/**
	 * Depth-first search for a shown TextView whose text equals the string; clicks the first match
	 * and returns performClick's result, or false when none matches.
	 */
	private static boolean clickText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (clickText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void classAlbumsAreCreatedRenamedAndDeletedByTheirCreatorOnly() {
		BabyAlbumActivity albums = openAlbums();
		// Three seeded albums.
		assertEquals(3, albumCount(albums));

		click(root(albums), R.id.right_img);
		CreateBabyAlbumActivity create = next(albums, CreateBabyAlbumActivity.class);
		// The cover dialog is cancelled to check that it closes, so the album is created without a
		// cover.
		click(root(create), R.id.baby_album_cover_btn);
		Dialog cover = ShadowDialog.getLatestDialog();
		clickInLatestDialog(R.id.cancel_tv);
		assertFalse(cover.isShowing());
		type(root(create), R.id.baby_album_title_et, "运动会");
		type(root(create), R.id.baby_album_des_et, "全班一起跑步");
		click(root(create), R.id.right_text);
		waitFor("album created", create::isFinishing);
		// The description must be in the server's first albums row, so the new album is stored at
		// the front.
		assertEquals("全班一起跑步", server.rows("albums").getJSONObject(0).getString("content"));
		deliverResult(albums, create);
		waitFor("new album listed", () -> albumCount(albums) == 4 && "运动会".equals(album(albums, 0).getTitle()));

		// Rename types the new name into the dialog's tv_album_name and confirms with btn_update.
		menu(albums, 0, "重命名");
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_name)).setText("秋季运动会");
		clickInLatestDialog(R.id.btn_update);
		waitFor("renamed", () -> "秋季运动会".equals(album(albums, 0).getTitle()));

		menu(albums, 0, "删除");
		waitFor("deleted", () -> albumCount(albums) == 3 && !"秋季运动会".equals(album(albums, 0).getTitle()));

		// The last row's creator is "2003"; delete and rename on it must both be refused with
		// toasts saying another user's album can't be deleted or renamed, and the count stays at
		// 3.
		int others = albumCount(albums) - 1;
		assertEquals("2003", album(albums, others).getCuserid());
		menu(albums, others, "删除");
		assertEquals("不能删除别人创建的相册", toast());
		menu(albums, others, "重命名");
		assertEquals("不能重命名别人创建的相册", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, albumCount(albums));

		// Every server album except 春游 is removed before deleting it, so the list can be checked
		// to reach zero rows.
		server.rows("albums").removeIf(a -> !"春游".equals(((JSONObject) a).getString("title")));
		menu(albums, 0, "删除");
		waitFor("the last album deleted", () -> albumCount(albums) == 0);
	}

	@Test
	public void aPhotoOnTheSecondPageOpensItself() {
		// Ten clones of the first seeded photo, each with its own pid and picpath, bring 春游 from 3
		// to 13 photos, so a page of 10 leaves 3 for page two.
		for (int i = 0; i < 10; i++) {
			JSONObject photo = (JSONObject) server.rows("photos").getJSONObject(0).clone();
			photo.put("pid", "81" + i);
			photo.put("picpath", "seed/photo/81" + i + ".png");
			server.rows("photos").add(photo);
		}
		MyBabyAlbumGridActivity grid = openAlbum(openAlbums(), "春游");
		waitFor("page 1", () -> photoCount(grid) == 10);
		pull(grid.findViewById(R.id.swipyref_grid), SwipyRefreshLayoutDirection.BOTTOM);
		waitFor("page 2", () -> photoCount(grid) == 13);
		// Position 12 is the last photo on page two; the viewer must get position 12 and a list
		// whose entry 12 ends with that photo's picpath.
		clickItem((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid), 12);
		Intent browse = shadowOf(grid).getNextStartedActivity();
		String last = ((GetPhoto) ((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid)).getAdapter().getItem(12)).getPicpath();
		assertEquals(12, browse.getIntExtra("position", -1));
		assertTrue(((ArrayList<?>) browse.getSerializableExtra("list")).get(12).toString().endsWith(last));
	}

	private MyBabyAlbumGridActivity openAlbum(BabyAlbumActivity albums, String title) {
		// Clicks every row with this title, one click when titles are unique, then builds the grid
		// activity that was started and idles.
		for (int i = 0; i < albumCount(albums); i++) {
			if (title.equals(album(albums, i).getTitle())) {
				clickItem((ListView) albums.findViewById(R.id.lv_notice), i);
			}
		}
		MyBabyAlbumGridActivity grid = next(albums, MyBabyAlbumGridActivity.class);
		idleMillis(500);
		return grid;
	}

	private static int photoCount(MyBabyAlbumGridActivity grid) {
		return ((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid)).getAdapter().getCount();
	}

	private static void checkPhoto(MyBabyAlbumGridActivity grid, int position) {
		clickItem((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid), position);
	}

	@Test
	public void albumPhotosAreUploadedDeletedAndMovedToAnotherAlbum() throws Exception {
		BabyAlbumActivity albums = openAlbums();
		MyBabyAlbumGridActivity grid = openAlbum(albums, "春游");
		waitFor("photos", () -> photoCount(grid) == 3);

		// A PNG in the public DCIM folder gives the photo chooser exactly one image to list.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "picnic.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(root(grid), R.id.right_img);
		clickInLatestDialog(R.id.bt_pic_dialog_select_album);
		ChoosePhotoActivity choose = next(grid, ChoosePhotoActivity.class);
		AdapterView<?> gv = (AdapterView<?>) choose.findViewById(R.id.gv_choose_photo);
		assertEquals(1, gv.getAdapter().getCount());
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.photo).performClick();
		click(root(choose), R.id.right_text);
		deliverResult(grid, choose);
		waitFor("uploaded photo shown", () -> photoCount(grid) == 4);
		// The uploaded photo is listed first and its path starts with upload/SaveImage/.
		assertTrue(((GetPhoto) ((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid)).getAdapter().getItem(0))
				.getPicpath().startsWith("upload/SaveImage/"));

		// In manage mode a tap checks a photo instead of opening it; the checked first photo is
		// deleted after confirmation, leaving 3.
		click(root(grid), R.id.right_img);
		clickInLatestDialog(R.id.bt_pic_dialog_manage_album);
		checkPhoto(grid, 0);
		click(root(grid), R.id.info_bottom_delete_root);
		clickInLatestDialog(R.id.info_delete_confirm_ok);
		waitFor("photo deleted", () -> photoCount(grid) == 3);

		click(root(grid), R.id.right_img);
		clickInLatestDialog(R.id.bt_pic_dialog_manage_album);
		// The pid of the photo about to be moved is kept so it can be found in the target album.
		String moved = ((GetPhoto) ((AdapterView<?>) grid.findViewById(R.id.grid_myalbumgrid)).getAdapter().getItem(0)).getPid();
		checkPhoto(grid, 0);
		// The move button finishes the grid and opens the target picker, which must list one
		// album, 六一儿童节.
		click(root(grid), R.id.info_bottom_edit_root);
		assertTrue(grid.isFinishing());
		SelectMoveTargetActivity target = next(grid, SelectMoveTargetActivity.class);
		ListView tl = (ListView) target.findViewById(R.id.lv_move_target);
		waitFor("target albums", () -> tl.getAdapter().getCount() == 1);
		assertEquals("六一儿童节", ((Album) tl.getAdapter().getItem(0)).getTitle());
		clickItem(tl, 0);
		click(root(target), R.id.right_text);
		waitFor("moved", target::isFinishing);

		// The target album must then hold the moved photo, and 春游, reopened, two photos.
		MyBabyAlbumGridActivity other = openAlbum(albums, "六一儿童节");
		waitFor("moved photo shown", () -> photoCount(other) == 1);
		assertEquals(moved, ((GetPhoto) ((AdapterView<?>) other.findViewById(R.id.grid_myalbumgrid)).getAdapter().getItem(0)).getPid());
		MyBabyAlbumGridActivity source = openAlbum(albums, "春游");
		waitFor("source reloaded", () -> photoCount(source) == 2);
		assertFalse(source.isFinishing());
	}
}
