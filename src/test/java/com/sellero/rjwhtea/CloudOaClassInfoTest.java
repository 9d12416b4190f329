/*
 * Drives the Cloud OA screens under Robolectric against the `server` test data, checking what each
 * screen shows after its data loads and after the user steps weeks, picks a picture, sends a
 * letter or taps a row. Each test opens its screen through openCloudOaEntry and then alternates
 * clicks with waitFor, polling until the asynchronous load shows the expected text or count,
 * because loads finish later than the clicks that start them. The helpers root, text and
 * shownColor read state straight from the views. pickFromGallery replays a gallery pick by
 * answering the started ACTION_PICK intent with a file URI as its result.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.dingdong.client.bean.localbean.Cook;
import com.belnerel.dingdong.client.bean.localbean.EmailMsg;
import com.belnerel.dingdong.client.bean.localbean.ParentNotice;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.sellero.rjwhtea.activity.EmailDetialActivity;
import com.sellero.rjwhtea.activity.MasterEmailActivity;
import com.sellero.rjwhtea.activity.OaBabyLocationActivity;
import com.sellero.rjwhtea.activity.OaClassTableActivity;
import com.sellero.rjwhtea.activity.OaFoodListActivity;
import com.sellero.rjwhtea.activity.OaParentCareActivity;
import com.sellero.rjwhtea.activity.ParentSchoolActivity;
import com.sellero.rjwhtea.activity.SendEmailToMasterActivity;

/** Cloud OA: timetable, weekly menu, parents' reminders, baby location, principal's mailbox, parent school. */
public class CloudOaClassInfoTest extends AppTestBase {

	/**
	 * The window's decor view, so a lookup from here covers the whole activity screen; dialogs sit
	 * in their own windows and are not included.
	 */
	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * String.valueOf turns a null text into "null" rather than throwing, so a later equals check
	 * fails instead of crashing.
	 */
	private static String text(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getText());
	}

	/**
	 * Returns the centre pixel as an ARGB int, for example pixel (16,16) of a 32x32 bitmap, or 0
	 * while the view is hidden or holds no BitmapDrawable; callers treat 0 as not loaded, so a
	 * fully transparent centre would read the same as nothing shown.
	 */
	private static int shownColor(ImageView v) {
		if (!v.isShown() || !(v.getDrawable() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void timetableStepsWeeksAndIsReplacedByAGalleryPicture() throws Exception {
		OaClassTableActivity table = openCloudOaEntry(R.id.oa_entry_class_table, OaClassTableActivity.class);
		ImageView picture = (ImageView) table.findViewById(R.id.pv_table_img);
		View empty = table.findViewById(R.id.ll_empty_timetable);
		// Week 12 must show a decoded picture, not just a visible view, before the header is
		// checked.
		waitFor("week 12 timetable", () -> shownColor(picture) != 0);
		assertEquals("12周", text(table, R.id.tv_current_time_main));

		// tv_pre steps back one week: week 11 has a timetable, week 10 shows the empty layout
		// instead, and tv_next then walks back up to 12.
		click(root(table), R.id.tv_pre);
		waitFor("week 11 timetable", () -> picture.isShown() && text(table, R.id.tv_current_time_main).equals("11周"));
		click(root(table), R.id.tv_pre);
		waitFor("week 10 has none", empty::isShown);
		assertEquals("10周", text(table, R.id.tv_current_time_main));
		click(root(table), R.id.tv_next);
		waitFor("week 11 timetable", () -> picture.isShown() && text(table, R.id.tv_current_time_main).equals("11周"));
		click(root(table), R.id.tv_next);
		waitFor("week 12 again", () -> shownColor(picture) != 0 && text(table, R.id.tv_current_time_main).equals("12周"));
		// Kept so the final assert proves the upload replaced the picture rather than leaving the
		// old one.
		int before = shownColor(picture);

		// A 32x32 all-red PNG in the cache dir gives a centre pixel easy to tell apart: red above
		// 200 and green below 50.
		File shot = new File(table.getCacheDir(), "new_table.png");
		Bitmap red = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pickFromGallery(table, shot);
		// The bitmap shown right after the pick is captured, so the wait only passes once a
		// different bitmap replaces it after the success toast.
		Bitmap preview = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		waitForToast("上传成功！");
		waitFor("new timetable from the server", () -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != preview
				&& Color.red(shownColor(picture)) > 200 && Color.green(shownColor(picture)) < 50);
		assertTrue(before != shownColor(picture));

		// Built with bjid 102 and zc 12 extras to check that the upload follows the intent: the
		// server must then hold a timetables row with both values.
		OaClassTableActivity other = Robolectric.buildActivity(OaClassTableActivity.class,
				new Intent().putExtra("bjid", "102").putExtra("zc", "12")).setup().get();
		pickFromGallery(other, shot);
		waitFor("class 102's timetable", () -> server.rows("timetables").stream()
				.anyMatch(t -> "102".equals(((JSONObject) t).getString("bjid")) && "12".equals(((JSONObject) t).getString("zc"))));
	}

	/**
	 * Opens the change menu, picks the photo entry, checks an ACTION_PICK intent was started and
	 * answers it with RESULT_OK and the file's URI.
	 */
	private void pickFromGallery(OaClassTableActivity table, File shot) {
		click(root(table), R.id.iv_change);
		clickInLatestDialog(R.id.tv_bottom_add_photo);
		Intent gallery = shadowOf(table).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(table).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
	}

	/**
	 * First row's cook info, or an empty string when the week has no rows, so a wait on a dish
	 * name simply keeps polling on an empty list.
	 */
	private static String firstCook(OaFoodListActivity food) {
		ListView lv = (ListView) food.findViewById(R.id.oa_a_b_food_listview);
		return lv.getAdapter().getCount() == 0 ? "" : ((Cook) lv.getAdapter().getItem(0)).getCookinfo();
	}

	@Test
	public void weeklyMenuShowsThisWeekAndStepsToTheWeeksBesideAndAnEmptyWeek() {
		// The header goes from 第12周 to 11, back to 12, on to 13 and then 14, which has no menu;
		// each step waits for that week's first dish because the list loads after the click.
		OaFoodListActivity food = openCloudOaEntry(R.id.oa_entry_food_list, OaFoodListActivity.class);
		waitFor("this week's menu", () -> "豆浆、花卷、鹌鹑蛋".equals(firstCook(food)));
		assertEquals("第12周", text(food, R.id.oa_a_b_food_header_time_tv));
		click(root(food), R.id.oa_a_b_food_header_last_tv);
		waitFor("last week's menu", () -> "牛奶、鸡蛋、小馒头".equals(firstCook(food)));
		assertEquals("第11周", text(food, R.id.oa_a_b_food_header_time_tv));
		click(root(food), R.id.oa_a_b_food_header_next_tv);
		waitFor("this week again", () -> "豆浆、花卷、鹌鹑蛋".equals(firstCook(food)));
		click(root(food), R.id.oa_a_b_food_header_next_tv);
		waitFor("next week's menu", () -> "小米粥、包子".equals(firstCook(food)));
		assertEquals("第13周", text(food, R.id.oa_a_b_food_header_time_tv));
		click(root(food), R.id.oa_a_b_food_header_next_tv);
		waitFor("a week without a menu", () -> "第14周".equals(text(food, R.id.oa_a_b_food_header_time_tv)));
		assertEquals("", firstCook(food));
	}

	@Test
	public void parentsRemindersOfTheClassAreListed() {
		OaParentCareActivity care = openCloudOaEntry(R.id.oa_entry_parent_care, OaParentCareActivity.class);
		idleMillis(500);
		ListView lv = (ListView) care.findViewById(R.id.oa_parentcare_lv);
		waitFor("reminders", () -> lv.getAdapter().getCount() == 2);
		ParentNotice first = (ParentNotice) lv.getAdapter().getItem(0);
		assertEquals("小明有点咳嗽，请提醒他中午吃药，药在书包里。", first.getDznr());
		assertEquals("小明妈妈", first.getDzr());
		// After pulling up for another page the count must still be 2, so an empty page neither
		// adds nor clears rows.
		pullUpToAnEmptyPage(care.findViewById(R.id.swipyrefreshlayout));
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void babyLocationListsTheClassAndSaysItIsNotOpenYet() {
		// The location list is asserted without any wait, so the Student rows in MyApplication.db
		// must exist before the screen opens.
		loginAsTeacher();
		waitFor("address book", () -> !MyApplication.db.findAll(Student.class).isEmpty());
		OaBabyLocationActivity location = openCloudOaEntry(R.id.oa_entry_baby_location, OaBabyLocationActivity.class);
		ListView lv = (ListView) location.findViewById(R.id.lv_data);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("2人", text(location, R.id.tv_number));
		assertEquals("大一班", text(location, R.id.tv_classname));
		// A row click only toasts that baby location is not open yet.
		lv.performItemClick(null, 0, 0);
		assertEquals("宝宝定位功能暂未开放！", toast());
	}

	@Test
	public void lettersToThePrincipalAreSentListedAndOpened() {
		MasterEmailActivity mail = openCloudOaEntry(R.id.oa_entry_master_email, MasterEmailActivity.class);
		idleMillis(500);
		ListView lv = (ListView) mail.findViewById(R.id.lv_email_list);
		waitFor("letters", () -> lv.getAdapter().getCount() == 1);
		pullUpToAnEmptyPage(mail.findViewById(R.id.srl_swipe_container));

		click(root(mail), R.id.right_img);
		SendEmailToMasterActivity send = next(mail, SendEmailToMasterActivity.class);
		click(root(send), R.id.btn_send_email_master);
		assertEquals("请输入发送内容！", toast());
		// The text mixes an ampersand and angle brackets so the detail screen proves it comes back
		// exactly as typed.
		type(root(send), R.id.et_email_to_master, "希望增加户外活动 & <亲子游戏> 时间。");
		click(root(send), R.id.btn_send_email_master);
		waitFor("sent", send::isFinishing);
		// The compose screen's result is handed to the list, which must then show two letters with
		// the new one first, labelled 园长信箱 and signed 王丽.
		deliverResult(mail, send);
		waitFor("sent letter listed", () -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(0, null, lv);
		assertTrue(showsText(row, "园长信箱") && showsText(row, "王丽"));

		lv.performItemClick(null, 0, 0);
		EmailDetialActivity detail = next(mail, EmailDetialActivity.class);
		assertEquals("希望增加户外活动 & <亲子游戏> 时间。", text(detail, R.id.email_msg_content));
		assertEquals("王丽", text(detail, R.id.email_msg_sender));
		// The detail screen receives the letter as a Serializable EmailMsg under "msg", and its
		// fbsj must be non-empty.
		assertTrue(((EmailMsg) detail.getIntent().getSerializableExtra("msg")).getFbsj().length() > 0);
	}

	@Test
	public void parentSchoolShowsItsPage() {
		ParentSchoolActivity school = openCloudOaEntry(R.id.oa_entry_parent_school, ParentSchoolActivity.class);
		assertEquals("父母学堂", text(school, R.id.title_tv));
		assertTrue(showsText(root(school), "父母学堂"));
		// left_tv acts as back and finishes the activity.
		click(root(school), R.id.left_tv);
		assertTrue(school.isFinishing());
	}
}
