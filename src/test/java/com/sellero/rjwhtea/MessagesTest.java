/*
 * Drives the messages tab of a logged-in teacher through Robolectric. openMessages logs in and
 * returns the conversation list, row and conversation find adapter items by a predicate, and tap
 * clicks a found row. Each test then follows the intent the tapped row started, builds or fetches
 * the next screen, and compares its lists with the rows held by the base class's server. Some
 * tests add server rows first and then call push to hand the open screen a push message. The main
 * field is shared, so openMessages or loginAsTeacher must run before anything reads it, and list
 * counts are only checked through waitFor conditions or after advancing the main looper.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.belnerel.dingdong.client.adapter.MsgContactListAdapter;
import com.belnerel.dingdong.client.bean.localbean.Gzhxx;
import com.belnerel.dingdong.client.bean.localbean.Hdxx;
import com.belnerel.dingdong.client.bean.localbean.LinkerData;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.service.VoiceService;
import com.belnerel.dingdong.client.util.AudioUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.NotifyAccountActivity;
import com.sellero.rjwhtea.activity.NotifyMsgDetailActivity;
import com.sellero.rjwhtea.activity.PersonAccountActivity;
import com.sellero.rjwhtea.activity.PublishAccountActivity;
import com.sellero.rjwhtea.activity.WebActivity;

public class MessagesTest extends AppTestBase {

	/**
	 * Set by openMessages or by a test's own loginAsTeacher call; tests read the tab views and the
	 * intents the main screen started from it.
	 */
	private MainActivity main;

	/** Logs in, opens the messages tab and waits for the six seeded conversations. */
	private ListView openMessages() {
		main = loginAsTeacher();
		click(main.getWindow().getDecorView(), R.id.main_tab_msg);
		ListView lv = (ListView) main.findViewById(R.id.frag_msg_contact_listview);
		// The null check comes first so the condition can be evaluated before the list has an
		// adapter; requiring exactly 6 rows means every test starts from the full conversation
		// list.
		waitFor("conversations", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 6);
		return lv;
	}

	/**
	 * Scans from index 0 and returns the first item the predicate accepts, or -1 when none does,
	 * which includes an empty adapter; tap is what rejects that -1.
	 */
	private static int row(ListView lv, Predicate<Object> match) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (match.test(lv.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	private static int conversation(ListView lv, String name) {
		// Matches on getLxrxm only, so if two rows share a getLxrxm the earlier one in the list
		// wins; the cast assumes the adapter holds LinkerData.
		return row(lv, o -> name.equals(((LinkerData) o).getLxrxm()));
	}

	private void tap(ListView lv, int position) {
		// Makes the test fail here when row or conversation found nothing, instead of clicking
		// position -1.
		assertTrue(position >= 0);
		// A null view with the position used as the id calls the list's item click listener
		// directly, with no touch event or layout needed.
		lv.performItemClick(null, position, position);
	}

	/** Loads the list of a screen that starts with doPullRefreshing(300). */
	private void waitForRows(ListView lv, int count) {
		// Advances the main looper's clock by exactly that 300 ms so the delayed refresh gets to
		// run; the row count is then checked through waitFor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitFor(count + " rows", () -> lv.getAdapter().getCount() == count);
	}

	@Test
	public void conversationsNewestFirstOpenByTypeAndLongPressDeletes() {
		ListView lv = openMessages();
		// Checks the 5 adjacent pairs of the 6 rows. Each getZhlxsj string must compare at least
		// equal to the next one, so equal times pass, and the order is tested by string
		// comparison, not by parsed dates.
		for (int i = 1; i < 6; i++) {
			String before = ((LinkerData) lv.getAdapter().getItem(i - 1)).getZhlxsj();
			assertTrue(before.compareTo(((LinkerData) lv.getAdapter().getItem(i)).getZhlxsj()) >= 0);
		}
		assertEquals("小明妈妈", ((LinkerData) lv.getAdapter().getItem(0)).getLxrxm());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_msg_tip).getVisibility());

		// getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
		// tap below is checked against exactly the intent that tap started.
		tap(lv, conversation(lv, "阳光幼儿园"));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PublishAccountActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("gzh1", intent.getStringExtra("xxbm"));
		tap(lv, conversation(lv, "李静"));
		assertEquals("0", shadowOf(main).getNextStartedActivity().getStringExtra("xh"));
		tap(lv, conversation(lv, "小明妈妈"));
		// This row is opened for a result, so its intent is read from the for-result queue.
		// Request code 131 is what later lets receiveResult route the chat's result back to main.
		IntentForResult chat = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(131, chat.requestCode);
		assertEquals("1", chat.intent.getStringExtra("xh"));
		assertEquals("3001", chat.intent.getStringExtra("lxrid"));
		tap(lv, conversation(lv, "通知"));
		assertEquals(NotifyAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(lv, conversation(lv, "丁冬宝典"));
		assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Kept to prove that the next long press, on a public-account row, opens no dialog: the
		// latest dialog must still be this same object.
		Dialog shown = ShadowDialog.getLatestDialog();
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, conversation(lv, "阳光幼儿园"), 0);
		assertSame(shown, ShadowDialog.getLatestDialog());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, conversation(lv, "李静"), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Deleting through the dialog's delete_tv takes the list from 6 rows to 5, and the dialog
		// is expected to be closed afterwards.
		dialog.getWindow().findViewById(R.id.delete_tv).performClick();
		waitFor("delete", () -> lv.getAdapter().getCount() == 5);
		assertEquals("删除成功！", toast());
		assertFalse(dialog.isShowing());

		((MsgContactListAdapter) lv.getAdapter()).clear();
		click(main.getWindow().getDecorView(), R.id.main_tab_classmood);
		click(main.getWindow().getDecorView(), R.id.main_tab_msg);
		waitFor("reload", () -> lv.getAdapter().getCount() == 5);
		assertEquals(-1, conversation(lv, "李静"));
		// Finds the first row with a non-empty getLxrtx and the first with an empty one, each -1
		// if there is none. The test expects keepsPicture from the base class to give false for
		// these two rows and their imgvw_vc_icon_msg view.
		int pictured = row(lv, o -> !StringUtils.isEmpty(((LinkerData) o).getLxrtx())), plain = row(lv, o -> StringUtils.isEmpty(((LinkerData) o).getLxrtx()));
		assertFalse(keepsPicture(lv.getAdapter(), pictured, plain, lv, R.id.imgvw_vc_icon_msg));
	}

	@Test
	public void publicAccountArticlesReloadOnAPushAfterAPullUpAndOpenInWebPage() {
		ListView lv = openMessages();
		tap(lv, conversation(lv, "阳光幼儿园"));
		PublishAccountActivity account = next(main, PublishAccountActivity.class);
		ListView articles = (ListView) account.findViewById(R.id.publish_data_lv);
		waitForRows(articles, 2);
		assertEquals("春季传染病预防须知", ((Gzhxx) articles.getAdapter().getItem(0)).getXXBT());
		// The pull-up comes before the push so the test can check that a push after paging still
		// reloads from the first page. The article put at index 0 of the server's articles must
		// become row 0, and the count must go from 2 to 3.
		pullUpToAnEmptyPage(account.findViewById(R.id.publish_account_srl));
		JSONObject article = new JSONObject();
		article.put("gzhid", "gzh1");
		article.put("FBSJ", "2026-12-16 09:00");
		article.put("XXBT", "冬季安全提示");
		article.put("FMTP", "");
		article.put("XXLJ", "seed/article/a1.html");
		server.rows("articles").add(0, article);
		// The push value is the lxrid the account screen was opened with, sent under attr 601.
		push(account, "601", account.getIntent().getStringExtra("lxrid"));
		waitFor("the pushed article", () -> articles.getAdapter().getCount() == 3);
		assertEquals("冬季安全提示", ((Gzhxx) articles.getAdapter().getItem(0)).getXXBT());
		articles.performItemClick(null, 0, 0);
		WebActivity web = next(account, WebActivity.class);
		// XXLJ has no leading slash, so a url ending in "/seed/article/a1.html" shows that the
		// screen puts its own prefix in front of XXLJ instead of passing it on unchanged.
		assertTrue(web.getIntent().getStringExtra("url").endsWith("/seed/article/a1.html"));
		assertTrue(showsText(web.getWindow().getDecorView(), "阳光幼儿园"));
	}

	@Test
	public void noticesSentToMeOpenTheirDetail() {
		ListView lv = openMessages();
		tap(lv, conversation(lv, "通知"));
		NotifyAccountActivity notices = next(main, NotifyAccountActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.myPublishDataLv);
		waitForRows(list, 2);
		// Finds the notice by getXxbt instead of assuming its place among the 2 rows.
		int meeting = row(list, o -> "教职工会议".equals(((NoticeInfo) o).getXxbt()));
		list.performItemClick(null, meeting, meeting);
		NotifyMsgDetailActivity detail = next(notices, NotifyMsgDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		assertTrue(showsText(root, "教职工会议"));
		assertTrue(showsText(root, "周三下午四点在会议室召开全体教职工会议。"));
		assertTrue(showsText(root, "张园长"));
	}

	@Test
	public void chatShowsHistorySendsTextPictureAndVoiceAndPlaysVoice() throws Exception {
		ListView lv = openMessages();
		tap(lv, conversation(lv, "小明妈妈"));
		// The chat is built by hand from the recorded intent, because Robolectric only records
		// started activities and does not create them.
		Intent chatIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonAccountActivity chat = Robolectric.buildActivity(PersonAccountActivity.class, chatIntent).setup().get();
		ListView history = (ListView) chat.findViewById(R.id.lv_chat);
		waitFor("history", () -> history.getAdapter().getCount() == 2);
		Hdxx voice = (Hdxx) history.getAdapter().getItem(1);
		// Row 1 is the voice message, with getXxlb "1"; the picture sent later is checked for "2".
		assertEquals("1", voice.getXxlb());

		// populateItems creates the list's child views so that getChildAt(1) exists; without it
		// the list has no children to click.
		shadowOf(history).populateItems();
		history.getChildAt(1).findViewById(R.id.ll_me_tyk_rjwh_dette_describe_voice).performClick();
		// The click only starts VoiceService with a download action. The service is then created
		// and started by hand from that same intent.
		Intent play = shadowOf(chat).getNextStartedService();
		assertEquals("download", play.getAction());
		assertTrue(play.getStringExtra(VoiceService.VoiceUrl).endsWith("/seed/voice/chat1.wav"));
		// Registers the voice URL with ShadowMediaPlayer as 1000 ms long with no preparation
		// delay, so a player given that source can prepare and play it. A source that was never
		// registered has no media info in the shadow.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra(VoiceService.VoiceUrl)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// startCommand(0, 1) passes no flags and start id 1. Idling the main looper afterwards
		// lets posted work finish before the static mediaPlayer of AudioUtil is read by
		// reflection.
		Robolectric.buildService(VoiceService.class, play).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(AudioUtil.class, "mediaPlayer")).isPlaying());

		type(chat.getWindow().getDecorView(), R.id.et_chat_content, "好的，我会注意");
		click(chat.getWindow().getDecorView(), R.id.btn_chat_send);
		// Each send adds exactly one row: 2 history rows, then 3 after the text, 4 after the
		// picture and 5 after the voice.
		waitFor("text sent", () -> history.getAdapter().getCount() == 3);
		assertEquals("好的，我会注意", ((Hdxx) history.getAdapter().getItem(2)).getNr());

		File picture = File.createTempFile("chat", ".png");
		// A few bytes are written so the chosen picture is an existing, non-empty file.
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		click(chat.getWindow().getDecorView(), R.id.btn_chat_pic);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		ArrayList<String> pics = new ArrayList<String>();
		pics.add(picture.getPath());
		// receiveResult finds the request code of the recorded picker intent. It passes
		// SELECT_RESULT_MOOD_PICS as the result code and the file path in the moodPics list as the
		// data.
		shadowOf(chat).receiveResult(pick, LocalConstant.SELECT_RESULT_MOOD_PICS, new Intent().putStringArrayListExtra("moodPics", pics));
		waitFor("picture sent", () -> history.getAdapter().getCount() == 4);
		assertEquals("2", ((Hdxx) history.getAdapter().getItem(3)).getXxlb());

		View voiceBtn = chat.findViewById(R.id.btn_chat_voice);
		// The voice button records while it is held, so the test calls its touch listener
		// directly, first with a down event and later with an up event.
		View.OnTouchListener hold = shadowOf(voiceBtn).getOnTouchListener();
		hold.onTouch(voiceBtn, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Reads the recording path from the listener's dialog field and writes a few bytes there,
		// so a file exists at that path when the up event sends it.
		String recorded = ReflectionHelpers.getField(ReflectionHelpers.getField(hold, "dialog"), "mPath");
		Files.write(new File(recorded).toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		// Three seconds pass between the down and the up event; the sent row's getNrcd of "3" is
		// checked against that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		hold.onTouch(voiceBtn, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor("voice sent", () -> history.getAdapter().getCount() == 5);
		assertEquals("3", ((Hdxx) history.getAdapter().getItem(4)).getNrcd());

		chat.finish();
		// Main receives a cancelled result for the chat's request, yet the first conversation's
		// getZhytnr is still expected to become [语音], so that update does not depend on RESULT_OK.
		shadowOf(main).receiveResult(chatIntent, Activity.RESULT_CANCELED, null);
		waitFor("conversation updated", () -> "[语音]".equals(((LinkerData) lv.getAdapter().getItem(0)).getZhytnr()));
		// A second chat built from the same intent must load all 5 rows, with the sent text still
		// at index 2.
		PersonAccountActivity again = Robolectric.buildActivity(PersonAccountActivity.class, chatIntent).setup().get();
		ListView reopened = (ListView) again.findViewById(R.id.lv_chat);
		waitFor("history on reopen", () -> reopened.getAdapter().getCount() == 5);
		assertEquals("好的，我会注意", ((Hdxx) reopened.getAdapter().getItem(2)).getNr());
	}

	@Test
	public void chatOpenedOnAChildInTheContactsTalksToTheParent() {
		main = loginAsTeacher();
		click(main.getWindow().getDecorView(), R.id.main_tab_address_book);
		ExpandableListView book = (ExpandableListView) main.findViewById(R.id.contactslist);
		// The group count is checked before group 1 is expanded. getFlatListPosition then turns
		// child 0 of group 1 into the list position that performItemClick needs, and that position
		// only holds once the group is expanded.
		waitFor("address book", () -> book.getExpandableListAdapter() != null && book.getExpandableListAdapter().getGroupCount() == 2);
		book.expandGroup(1);
		int xiaoming = book.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		book.performItemClick(null, xiaoming, 0);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		// The chat opened from the child's entry carries lxrid 5001, and the history and send
		// below run against that id.
		assertEquals("5001", intent.getStringExtra("lxrid"));
		PersonAccountActivity chat = Robolectric.buildActivity(PersonAccountActivity.class, intent).setup().get();
		ListView history = (ListView) chat.findViewById(R.id.lv_chat);
		waitFor("the parent's messages", () -> history.getAdapter().getCount() == 2);
		type(chat.getWindow().getDecorView(), R.id.et_chat_content, "明天见");
		click(chat.getWindow().getDecorView(), R.id.btn_chat_send);
		waitFor("text sent", () -> history.getAdapter().getCount() == 3);
	}

	@Test
	public void noticePushAfterAPullUpReloadsNoticesFromTheFirstPage() {
		ListView lv = openMessages();
		tap(lv, conversation(lv, "通知"));
		NotifyAccountActivity notices = next(main, NotifyAccountActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.myPublishDataLv);
		waitForRows(list, 2);
		pullUpToAnEmptyPage(notices.findViewById(R.id.notifyAccountSrl));
		JSONObject notice = new JSONObject();
		// Copies the fields of notice 1, so the new row differs only in xxid and xxbt, and puts it
		// first in the server's notices.
		notice.putAll(server.rows("notices").getJSONObject(1));
		notice.put("xxid", "699");
		notice.put("xxbt", "元旦放假通知");
		server.rows("notices").add(0, notice);
		// A push with attr 601 is not expected to reload the notices, so after 500 ms the list
		// still has 2 rows. Only the attr 101 push brings it to 3, with the new notice first,
		// which shows the reload after the pull-up starts from the first page.
		push(notices, "601", "gzh1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2, list.getAdapter().getCount());
		push(notices, "101", "");
		waitFor("reload", () -> list.getAdapter().getCount() == 3);
		assertEquals("元旦放假通知", ((NoticeInfo) list.getAdapter().getItem(0)).getXxbt());
	}

	/** Hands the screen a push message with this attr and value, as the push service delivers it. */
	private static void push(Activity screen, String attr, String value) {
		// Builds the message JSON by string concatenation, with a fixed title and attr and value
		// placed as strings under custom_content.
		PushManager.deliverMessage(screen, "{\"title\":\"园务通知\",\"custom_content\":{\"attr\":\"" + attr + "\",\"value\":\"" + value + "\"}}");
	}
}
