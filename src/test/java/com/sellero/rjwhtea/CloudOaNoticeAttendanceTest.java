/*
 * Drives the teacher's Cloud-OA tab end to end in Robolectric against the test server: notices and
 * their readers, sending a new notice, children's arrival and leave sign-in, location-gated punch
 * in and out, the monthly attendance list, and leave requests. Every test starts with openCloudOa,
 * which sets main, and the other helpers reach screens from it by clicking entries and taking the
 * started activity with next. The main looper is idled after clicks and simulated location fixes
 * so that posted work and listeners run before assertions. Results from child screens are handed
 * back to their callers by hand with receiveResult, because Robolectric does not route them on its
 * own.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.belnerel.dingdong.client.bean.localbean.AttendDay;
import com.belnerel.dingdong.client.bean.localbean.BabyAsignStudentState;
import com.belnerel.dingdong.client.bean.localbean.LeaveData;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.bean.localbean.NoticeReader;
import com.belnerel.dingdong.client.bean.localbean.PushMsg;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.sellero.rjwhtea.activity.ApprovalLeaveActivity;
import com.sellero.rjwhtea.activity.BabyAsignActivity;
import com.sellero.rjwhtea.activity.LeaveRequestListActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.MyPunchCardListActivity;
import com.sellero.rjwhtea.activity.OaCreateNotifyActivity;
import com.sellero.rjwhtea.activity.OaNotifyActivity;
import com.sellero.rjwhtea.activity.OaNotifyDetailActivity;
import com.sellero.rjwhtea.activity.PersonAccountActivity;
import com.sellero.rjwhtea.activity.PunchCardActivity;
import com.sellero.rjwhtea.activity.SendTargetActivity;

public class CloudOaNoticeAttendanceTest extends AppTestBase {

	/**
	 * Used as latitude and longitude by placeDevice. The punch test moves only the latitude: an
	 * offset of 0.01 degrees (about 1.1 km) is refused by the punch screen, and 0.003 degrees
	 * (about 330 m) is accepted.
	 */
	private static final double SCHOOL_WD = 30.274085, SCHOOL_JD = 120.155070;

	/**
	 * Set only by openCloudOa. entry and placeDevice dereference it, so they must run after
	 * openCloudOa.
	 */
	private MainActivity main;

	/** Logs in, waits for the address book and opens the Cloud-OA tab. */
	private void openCloudOa() {
		main = loginAsTeacher();
		// The count of 2 is the seeded class size. Waiting here keeps later screens from reading
		// the local student table before the download has stored it.
		waitFor("address book", () -> MyApplication.db.findAll(Student.class).size() == 2);
		click(root(main), R.id.main_tab_cloud_oa);
		// Idling lets the tab's fragment attach, so its entry views exist when entry clicks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a Cloud-OA entry on the main window and returns the activity that the click started,
	 * typed through next.
	 */
	private <T extends Activity> T entry(int entryId, Class<T> type) {
		click(root(main), entryId);
		return next(main, type);
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Copies the adapter's items into a list. A null adapter yields an empty list instead of
	 * throwing, so waitFor conditions can poll before a screen has set its adapter.
	 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> items(ListAdapter adapter) {
		List<T> out = new ArrayList<T>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.add((T) adapter.getItem(i));
		}
		return out;
	}

	/**
	 * populateItems lays out the rows first. getChildAt counts from the first visible row, so
	 * position 5 with first visible 3 returns child 2.
	 */
	private static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * Searches only the most recently shown dialog, so it must be called right after the click
	 * that opened that dialog.
	 */
	private static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
	}

	@Test
	public void sendANoticeAndSeeWhoReadIt() {
		// Adds one id to the seeded notice's signed list before login. Its detail screen then has
		// one reader under the read filter and one under the not-arrived filter.
		server.rows("notices").getJSONObject(0).getJSONArray("signed").add("5002");
		openCloudOa();
		OaNotifyActivity notify = entry(R.id.oa_entry_notify, OaNotifyActivity.class);
		// Lets delayed work on the notice screen run before the adapter is polled.
		idle(300);
		ListView notices = notify.findViewById(R.id.lv_notify);
		waitFor("my notices", () -> notices.getAdapter().getCount() == 1);
		NoticeInfo seeded = (NoticeInfo) notices.getAdapter().getItem(0);
		assertEquals("周五亲子运动会", seeded.getXxbt());

		notices.performItemClick(row(notices, 0), 0, 0);
		OaNotifyDetailActivity detail = next(notify, OaNotifyDetailActivity.class);
		ListView readers = detail.findViewById(R.id.notifyperson_show_lv);
		waitFor("readers", () -> readers.getAdapter() != null);
		assertTrue(detail.findViewById(R.id.notify_ll_applied).isShown());
		assertEquals("小明妈妈", ((NoticeReader) readers.getAdapter().getItem(0)).getJsr());
		// The detail screen opens on the read filter, which lists one reader. That reader is the
		// same name later shown in row 0 under the applied filter.
		assertEquals(1, readers.getAdapter().getCount());
		click(root(detail), R.id.notify_ll_applied);
		assertTrue(showsText(row(readers, 0), "小明妈妈"));
		assertFalse(keepsPicture(readers.getAdapter(), 0, 1, readers, R.id.person_iv));
		// Switching to the not-arrived filter replaces row 0 with the reader who has not signed.
		click(root(detail), R.id.notify_ll_not_arrived);
		assertTrue(showsText(row(readers, 0), "小红爸爸"));
		assertFalse("the parent has an account", showsText(row(readers, 0), "(未安装)"));
		// The call icon opens a dialog showing the reader's phone number. Its send button must
		// start ACTION_CALL with a tel: URI built from that number.
		row(readers, 0).findViewById(R.id.person_call_iv).performClick();
		assertTrue(showsText(dialogView(R.id.phone_tv), "13900000002"));
		dialogView(R.id.send_phone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
		// Tapping the row itself opens a chat screen keyed by the contact id 3002, not by the
		// student id.
		readers.performItemClick(row(readers, 0), 0, 0);
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(PersonAccountActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("3002", chat.getStringExtra("lxrid"));

		click(root(notify), R.id.right_img);
		OaCreateNotifyActivity create = next(notify, OaCreateNotifyActivity.class);
		click(root(create), R.id.create_notify_header_tv);
		SendTargetActivity target = next(create, SendTargetActivity.class);
		GridView kids = (GridView) target.findViewById(R.id.gv_send_target);
		// Passing a null view still toggles item 0. The uncheck-all that follows must then clear
		// every child, including the toggled one.
		kids.performItemClick(null, 0, 0);
		click(root(target), R.id.ll_uncheck_all);
		for (int i = 0; i < kids.getCount(); i++) {
			assertFalse(((BabyAsignStudentState) kids.getAdapter().getItem(i)).isIscheck());
		}
		click(root(target), R.id.ll_check_all);
		click(root(target), R.id.right_text);
		// The picker returns this code together with the comma-joined student ids. The same code
		// is replayed into the create screen so that it takes the ids.
		assertEquals(321, shadowOf(target).getResultCode());
		Intent picked = shadowOf(target).getResultIntent();
		assertEquals("5001,5002", picked.getStringExtra("allIds"));
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 321, picked);
		// With every child picked, the header switches to the whole-class label.
		assertEquals("全班发送", ((TextView) create.findViewById(R.id.create_notify_header_tv)).getText().toString());
		type(root(create), R.id.create_notify_edittext, "春游通知");
		type(root(create), R.id.create_notify_edittext2, "下周二去植物园春游。");
		click(root(create), R.id.right_text);
		// The create screen finishes only after the server accepts the notice, so the test waits
		// instead of asserting at once.
		waitFor("notice sent", create::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		// Delivering RESULT_OK makes the list reload. The new notice is expected first, ahead of
		// the seeded one.
		shadowOf(notify).receiveResult(shadowOf(notify).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor("new notice listed", () -> notices.getAdapter().getCount() == 2);
		assertEquals("春游通知", ((NoticeInfo) notices.getAdapter().getItem(0)).getXxbt());

		// A one-element array lets the anonymous observer count redraws from inside its method.
		final int[] redraws = {0};
		notices.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		// A push whose custom attr is "101" is broadcast. The notice list must notify its
		// observers exactly once in response.
		PushMsg push = new PushMsg();
		push.setCustom_content(new PushMsg.CustomContent());
		push.getCustom_content().setAttr("101");
		notify.sendBroadcast(new Intent(LocalConstant.BROADCAST_ACTION_PUSH_MSG_RECEIVERED).putExtra("pushMsg", push));
		waitFor("redraw on a notice push", () -> redraws[0] == 1);
	}

	/**
	 * Depth-first and pre-order, so views are collected in layout order. grid relies on this order
	 * to number the pages.
	 */
	private static void findAll(View v, Class<?> type, List<View> out) {
		if (type.isInstance(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findAll(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/**
	 * Page 0 is the arrival grid and page 1 is the leave grid, in the order findAll meets them.
	 */
	private static GridView grid(Activity a, int page) {
		List<View> grids = new ArrayList<View>();
		findAll(root(a), GridView.class, grids);
		return (GridView) grids.get(page);
	}

	/**
	 * Returns null when no child has that stuid. The caller then fails on its next dereference.
	 */
	private static BabyAsignStudentState baby(GridView grid, String stuid) {
		for (Object o : items(grid.getAdapter())) {
			BabyAsignStudentState s = (BabyAsignStudentState) o;
			if (s.getStudent().getStuid().equals(stuid)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Waits until the bottom line reads the given count and both children are listed, then marks
	 * the first child and submits. It then waits for the count plus one, e.g. "0" becomes
	 * "共2人，已到1人". arrived must be a decimal string because it is parsed.
	 */
	private void markFirst(BabyAsignActivity asign, GridView grid, String arrived) {
		String bottom = "共2人，已到" + arrived + "人";
		waitFor(bottom, () -> showsText(asign.findViewById(R.id.bottom_data), bottom) && grid.getAdapter().getCount() == 2);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(root(asign), R.id.right_text);
		waitForToast("签到成功！");
		String after = "共2人，已到" + (Integer.parseInt(arrived) + 1) + "人";
		waitFor(after, () -> showsText(asign.findViewById(R.id.bottom_data), after));
	}

	@Test
	public void babyAttendanceArriveAndLeave() {
		openCloudOa();
		BabyAsignActivity asign = entry(R.id.oa_entry_baby_asign, BabyAsignActivity.class);
		GridView enter = grid(asign, 0);
		markFirst(asign, enter, "0");
		// The marked child is remembered by stuid, so the reopened screen is checked without
		// assuming the same grid order.
		String marked = ((BabyAsignStudentState) enter.getAdapter().getItem(0)).getStudent().getStuid();
		click(root(asign), R.id.leave_layout);
		// The leave page counts separately and starts again at 0 arrived, even though the arrival
		// page already shows 1.
		markFirst(asign, grid(asign, 1), "0");
		asign.finish();

		// A fresh screen must read both marks back from the server.
		BabyAsignActivity again = entry(R.id.oa_entry_baby_asign, BabyAsignActivity.class);
		for (int page = 0; page < 2; page++) {
			GridView g = grid(again, page);
			if (page == 1) {
				// The leave grid is filled only after its tab is selected, so the tab is switched
				// before that page is polled.
				click(root(again), R.id.leave_layout);
			}
			waitFor("marked children", () -> showsText(again.findViewById(R.id.bottom_data), "已到1人") && g.getAdapter().getCount() == 2);
			BabyAsignStudentState done = baby(g, marked);
			assertTrue(done.isIscheck() && done.isEnabled());
			for (Object o : items(g.getAdapter())) {
				// On each page only the marked child is enabled; every other child is expected to
				// be disabled.
				assertEquals(o == done, ((BabyAsignStudentState) o).isEnabled());
			}
		}
	}

	/** Moves the device; its fixes come at most once a second, as the screen asks. */
	private void placeDevice(double wd, double jd) {
		// A full second passes before each fix, so successive fixes keep the spacing that the
		// existing comment describes.
		idle(1000);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(wd);
		l.setLongitude(jd);
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The shadow LocationManager hands the fix to registered listeners. Idling afterwards runs
		// any UI work those listeners post.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the screen's private state field by reflection. It stays null until the day's record
	 * has loaded; the tests see "0" before any punch, "1" after the first punch and "11" after
	 * both. Reflection failures are rethrown unchecked so the method can be used inside waitFor
	 * lambdas.
	 */
	private static String checkState(PunchCardActivity punch) {
		try {
			Field f = PunchCardActivity.class.getDeclaredField("state");
			f.setAccessible(true);
			return (String) f.get(punch);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private PunchCardActivity openPunchCard() {
		PunchCardActivity punch = entry(R.id.oa_entry_punch_card, PunchCardActivity.class);
		waitFor("check-in state", () -> checkState(punch) != null);
		return punch;
	}

	/**
	 * Checks that the button shows the expected label and is usable, then clicks it. It waits
	 * until the server's reply turns the button into the disabled "已打卡" state.
	 */
	private void punch(PunchCardActivity punch, String label) {
		Button b = punch.findViewById(R.id.top_btn);
		assertEquals(label, b.getText().toString());
		assertTrue(b.isShown() && b.isEnabled());
		b.performClick();
		waitFor("punched", () -> "已打卡".equals(b.getText().toString()) && !b.isEnabled());
	}

	/**
	 * The right image opens a menu dialog. The item is clicked in that latest dialog, and the
	 * screen it starts is returned.
	 */
	private <T extends Activity> T fromPunchMenu(PunchCardActivity punch, int itemId, Class<T> type) {
		click(root(punch), R.id.right_img);
		dialogView(itemId).performClick();
		return next(punch, type);
	}

	@Test
	public void teacherPunchesInAndOutNearTheSchool() {
		openCloudOa();
		PunchCardActivity punch = openPunchCard();
		assertEquals("0", checkState(punch));
		// With no fix yet, the button stays disabled even though the state has loaded.
		assertFalse("no fix yet", punch.findViewById(R.id.top_btn).isEnabled());
		// About 1.1 km north is refused: the button stays disabled and the kb view appears.
		placeDevice(SCHOOL_WD + 0.01, SCHOOL_JD);
		assertFalse(punch.findViewById(R.id.top_btn).isEnabled());
		assertTrue(punch.findViewById(R.id.kb).isShown());
		placeDevice(SCHOOL_WD + 0.003, SCHOOL_JD);
		punch(punch, "打卡");
		// Once punched, a later fix inside the range must not re-enable the button.
		placeDevice(SCHOOL_WD + 0.002, SCHOOL_JD);
		assertFalse("a fix after punching", punch.findViewById(R.id.top_btn).isEnabled());
		punch.finish();

		// The device is placed outside before the screen reopens, so the first fix the new screen
		// receives is a refused one.
		placeDevice(SCHOOL_WD + 0.01, SCHOOL_JD);
		PunchCardActivity out = openPunchCard();
		assertEquals("1", checkState(out));
		assertEquals("下班打卡", ((Button) out.findViewById(R.id.top_btn)).getText().toString());
		assertFalse("reply after an outside fix", out.findViewById(R.id.top_btn).isEnabled());
		placeDevice(SCHOOL_WD + 0.003, SCHOOL_JD);
		punch(out, "下班打卡");
		out.finish();

		// After both punches, the button already shows the done label on load, and an accepted fix
		// leaves it disabled.
		PunchCardActivity done = openPunchCard();
		assertEquals("11", checkState(done));
		assertEquals("已打卡", ((Button) done.findViewById(R.id.top_btn)).getText().toString());
		placeDevice(SCHOOL_WD + 0.003, SCHOOL_JD);
		assertFalse(done.findViewById(R.id.top_btn).isEnabled());
	}

	@Test
	public void myMonthlyAttendanceShowsTodaysPunch() {
		openCloudOa();
		placeDevice(SCHOOL_WD, SCHOOL_JD);
		PunchCardActivity punch = openPunchCard();
		punch(punch, "打卡");
		// The minute is taken right after the punch. The list row must show the same HH:mm as its
		// in-time.
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		MyPunchCardListActivity mine = fromPunchMenu(punch, R.id.punch_card, MyPunchCardListActivity.class);
		ListView days = mine.findViewById(R.id.myAttenList);
		String today = new SimpleDateFormat("MM月dd日").format(new Date());
		// Rows are matched by a day label that starts with MM月dd日. Waiting here guarantees that
		// the scan below finds a row and stops.
		waitFor("today's row", () -> items(days.getAdapter()).stream().anyMatch(d -> ((AttendDay) d).getDayinfo().startsWith(today)));
		int at = 0;
		while (!((AttendDay) days.getAdapter().getItem(at)).getDayinfo().startsWith(today)) {
			at++;
		}
		View shown = row(days, at);
		assertTrue(showsText(shown, today));
		assertEquals(now, ((TextView) shown.findViewById(R.id.tv_attendance_item_intime)).getText().toString());
		// With only the first punch of the day, the row carries the 异常 marker.
		assertTrue(showsText(shown, "异常"));
	}

	@Test
	public void requestLeaveAndDeleteARejectedOne() {
		openCloudOa();
		LeaveRequestListActivity leaves = fromPunchMenu(openPunchCard(), R.id.oa, LeaveRequestListActivity.class);
		idle(300);
		ListView list = leaves.findViewById(R.id.request_list_lv);
		// Two leaves are seeded. The pull-up that follows must load no further page.
		waitFor("seeded leaves", () -> list.getAdapter().getCount() == 2);
		pullUpToAnEmptyPage(leaves.findViewById(R.id.mSwipyRefreshLayout));

		click(root(leaves), R.id.right_img);
		ApprovalLeaveActivity apply = next(leaves, ApprovalLeaveActivity.class);
		// Submitting with no start time is refused with a toast and keeps the screen open.
		click(root(apply), R.id.right_text);
		waitForToast("请选择请假开始时间！");
		click(root(apply), R.id.leave_start_time);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the picker unchanged sets the start date to today.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(root(apply), R.id.leave_end_time);
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<View> pickers = new ArrayList<View>();
		// The DatePicker inside the dialog is found by a tree search and moved to tomorrow before
		// accepting.
		findAll(picker.getWindow().getDecorView(), DatePicker.class, pickers);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) pickers.get(0)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String start = ((TextView) apply.findViewById(R.id.leave_start_time)).getText().toString();
		String end = ((TextView) apply.findViewById(R.id.leave_end_time)).getText().toString();
		// Only the first 10 characters, yyyy-MM-dd, are compared, so any time part of the field is
		// ignored.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), end.substring(0, 10));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), start.substring(0, 10));
		type(root(apply), R.id.leave_reason, "带孩子看病");
		click(root(apply), R.id.right_text);
		waitFor("leave sent", apply::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
		shadowOf(leaves).receiveResult(shadowOf(leaves).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor("new leave listed", () -> list.getAdapter().getCount() == 3);
		LeaveData added = (LeaveData) list.getAdapter().getItem(0);
		assertEquals("带孩子看病", added.getQjyy());
		assertEquals("0", added.getSpzt());
		// A leave from today to tomorrow counts as 2 days. A new request is listed first with
		// status "0".
		assertEquals("2", added.getQjts());

		// Tapping the pending request must open no dialog, so the latest dialog stays the same
		// object.
		Dialog before = ShadowDialog.getLatestDialog();
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(before == ShadowDialog.getLatestDialog());
		// Scans from row 1 for the first leave with status "-1". The seeded list is expected to
		// contain one, or the scan runs past the end.
		int rejected = 1;
		while (!"-1".equals(((LeaveData) list.getAdapter().getItem(rejected)).getSpzt())) {
			rejected++;
		}
		list.performItemClick(row(list, rejected), rejected, 0);
		// The delete action needs a second confirmation before the server is asked.
		dialogView(R.id.attendance_dialog_delete).performClick();
		dialogView(R.id.dialog_confirm).performClick();
		waitForToast("删除成功！");
		leaves.finish();

		LeaveRequestListActivity again = fromPunchMenu(openPunchCard(), R.id.oa, LeaveRequestListActivity.class);
		idle(300);
		ListView reloaded = again.findViewById(R.id.request_list_lv);
		waitFor("leaves reloaded", () -> reloaded.getAdapter().getCount() > 0);
		// The reloaded list has one row fewer than the 3 shown before, and no rejected leave
		// remains.
		assertEquals(2, reloaded.getAdapter().getCount());
		for (Object o : items(reloaded.getAdapter())) {
			assertFalse("-1".equals(((LeaveData) o).getSpzt()));
		}
	}
}
