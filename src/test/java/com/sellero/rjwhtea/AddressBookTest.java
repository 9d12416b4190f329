/*
 * Robolectric tests of the address book tab. MainActivity downloads teachers and classes into the
 * local database, and the tab's expandable list shows teachers in group 0 and the one seeded class
 * in group 1. The helpers read names straight from the adapter's lists and build rows with
 * getChildView, so no test has to scroll. Screens started for a result are built from the intent
 * MainActivity fired and run to completion; their result code is then handed back through
 * returnToMain, after which the book is expected to reload. The field main is set by openBook or
 * by a login helper and must be set before any other helper runs.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.belnerel.dingdong.client.adapter.ExpandableListViewAdapter;
import com.belnerel.dingdong.client.bean.localbean.PersonBook;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.sellero.rjwhtea.activity.AddBabyBookActivity;
import com.sellero.rjwhtea.activity.AddTeacherBookActivity;
import com.sellero.rjwhtea.activity.BabyDataActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.ParentCallNameActivity;
import com.sellero.rjwhtea.activity.TeacherNameListActivity;

public class AddressBookTest extends AppTestBase {

	private MainActivity main;
	private ExpandableListView book;

	/** Logs in, opens the address book tab and waits for the book MainActivity downloads. */
	private void openBook() {
		main = loginAsTeacher();
		tab(R.id.main_tab_address_book);
		book = (ExpandableListView) main.findViewById(R.id.contactslist);
		waitFor("address book", () -> adapter() != null && adapter().getGroupCount() == 2);
	}

	private void tab(int id) {
		click(main.getWindow().getDecorView(), id);
		// Idling the main looper runs the tab switch's pending work, so the new tab's views exist
		// before the next findViewById.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ExpandableListViewAdapter adapter() {
		return (ExpandableListViewAdapter) book.getExpandableListAdapter();
	}

	private List<String> teachers() {
		List<String> names = new ArrayList<String>();
		// Names are kept in the adapter's order, because the tests compare whole lists.
		for (Teacher t : adapter().teacherList) {
			names.add(t.getTeachername());
		}
		return names;
	}

	private List<String> children() {
		List<String> names = new ArrayList<String>();
		// Reads only the first class's students; the seeded book has one class.
		for (Student s : adapter().classList.get(0).getStulist()) {
			names.add(s.getStuname());
		}
		return names;
	}

	/** The row the book shows for a teacher (group 0) or a child of the class (group 1). */
	private View row(int group, String name) {
		// Group 0 looks the name up among the teachers and any other group among the first class's
		// children; a missing name fails with the name as the message.
		int child = (group == 0 ? teachers() : children()).indexOf(name);
		assertTrue(name, child >= 0);
		// A null convertView makes the adapter inflate a fresh row, so clicks on it reach the
		// listeners the adapter sets.
		return adapter().getChildView(group, child, false, null, book);
	}

	private List<String> search(String keyword) {
		// Typing filters at once: the result list is read right after setText, with no wait.
		type(main.getWindow().getDecorView(), R.id.inputET, keyword);
		ListView found = (ListView) main.findViewById(R.id.search_book_lv);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < found.getAdapter().getCount(); i++) {
			names.add(((PersonBook) found.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private Intent nextCall() {
		// Takes the next started intent off the activity's queue, so each call checks a different
		// dial request.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	/** Hands the finished screen's result back to MainActivity, which passes it to the fragment. */
	private void returnToMain(Intent started, android.app.Activity finished) {
		assertTrue(finished.isFinishing());
		// The result carries no data, only the code the finished screen set.
		shadowOf(main).receiveResult(started, shadowOf(finished).getResultCode(), null);
	}

	@Test
	public void browseTeachersAndClassesAndSearchByName() {
		openBook();
		assertEquals("老师", adapter().getGroup(0));
		assertEquals("大一班", adapter().getGroup(1));
		assertEquals(List.of("李静", "张园长"), teachers());
		assertEquals(List.of("小明", "小红"), children());

		assertEquals(List.of("小明"), search("小明"));
		// While results are shown the book itself is hidden; clearing the keyword at the end
		// brings it back.
		assertEquals(View.GONE, book.getVisibility());
		assertEquals(List.of("李静"), search("李"));
		// A keyword with no match gives an empty list and a toast.
		assertEquals(List.of(), search("无此人"));
		assertEquals("未搜索到联系人", toast());
		search("");
		assertEquals(View.VISIBLE, book.getVisibility());
	}

	@Test
	public void callTeacherOrBabysRelative() {
		openBook();
		row(0, "李静").findViewById(R.id.myPcc_callBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Calling a teacher first asks for confirmation in a dialog that shows the name and
		// number, and dials only after sure is tapped.
		assertTrue(showsText(dialog.getWindow().getDecorView(), "李静   13800000002"));
		dialog.getWindow().findViewById(R.id.sure).performClick();
		assertEquals("tel:13800000002", nextCall().getDataString());

		row(1, "小明").findViewById(R.id.myPcc_callBtn).performClick();
		ListView relatives = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview);
		// populateItems creates the list's child views, so getChildAt(0) returns the first
		// relative's row.
		shadowOf(relatives).populateItems();
		assertTrue(showsText(relatives, "妈妈"));
		relatives.getChildAt(0).findViewById(R.id.family_icon).performClick();
		assertEquals("tel:13900000001", nextCall().getDataString());

		// Blanks the relatives' phone numbers of student 5002 directly in the local database, then
		// switches tabs away and back so the book is read again before the second child is called.
		MyApplication.db.getDataBase().execSQL("update com_belnerel_dingdong_client_bean_localbean_StuFamily set fphone='' where stuid=?", new Object[] { "5002" });
		tab(R.id.main_tab_more);
		tab(R.id.main_tab_address_book);
		row(1, "小红").findViewById(R.id.myPcc_callBtn).performClick();
		relatives = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview);
		shadowOf(relatives).populateItems();
		relatives.getChildAt(0).findViewById(R.id.family_icon).performClick();
		assertEquals("电话号码为空！", toast());
		// With an empty number nothing is dialed, so the queue of started activities stays empty.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void addBabyReloadsTheBook() {
		openBook();
		main.findViewById(R.id.right_img).performClick();
		// The add screen is started for a result; its intent is kept so that returnToMain can
		// route the result back.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<AddBabyBookActivity> form = Robolectric.buildActivity(AddBabyBookActivity.class, started).setup();
		View root = form.get().getWindow().getDecorView();
		click(root, R.id.call_name);
		ParentCallNameActivity callName = next(form.get(), ParentCallNameActivity.class);
		click(callName.getWindow().getDecorView(), R.id.parent_call_mama_lay);
		assertTrue(callName.isFinishing());
		// No result is delivered from the call-name screen; the test expects the chosen name to
		// appear once the form has been paused and resumed.
		form.pause().resume();
		assertTrue(showsText(root, "妈妈"));
		type(root, R.id.parent_name, "小美");
		type(root, R.id.parent_phone, "13900000009");
		click(root, R.id.right_text);
		waitFor("saved", () -> form.get().isFinishing());
		assertEquals("添加成功！", toast());
		returnToMain(started, form.get());
		// Once the result reaches MainActivity, the new child is appended after the two seeded
		// ones.
		assertEquals(List.of("小明", "小红", "小美"), children());
	}

	/** Opens the staff form from Cloud OA, picks 配班老师, fills in 赵敏 and saves. */
	private ActivityController<AddTeacherBookActivity> saveStaffForm() {
		tab(R.id.main_tab_cloud_oa);
		click(main.getWindow().getDecorView(), R.id.oa_entry_add_teacher);
		ActivityController<AddTeacherBookActivity> form = Robolectric
				.buildActivity(AddTeacherBookActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		View root = form.get().getWindow().getDecorView();
		click(root, R.id.tea_select_tv);
		TeacherNameListActivity positions = next(form.get(), TeacherNameListActivity.class);
		ListView list = (ListView) positions.findViewById(R.id.lvT_call_name_list);
		// The position list is filled from the server; it must hold four entries before the one at
		// position 1 is picked.
		waitFor("positions", () -> list.getAdapter().getCount() == 4);
		list.performItemClick(null, 1, 1);
		assertTrue(positions.isFinishing());
		form.pause().resume();
		assertTrue(showsText(root, "配班老师"));
		type(root, R.id.tea_parent_name, "赵敏");
		type(root, R.id.tea_parent_phone, "13800000009");
		click(root, R.id.right_text);
		// Returns right after the save click without waiting, so each caller checks for success or
		// refusal itself.
		return form;
	}

	@Test
	public void addStaffFromCloudOa() {
		openBook();
		ActivityController<AddTeacherBookActivity> form = saveStaffForm();
		waitFor("saved", () -> form.get().isFinishing());
		assertEquals("添加成功！", toast());

		// Back on the book tab, the new teacher follows the two seeded ones, and the title's right
		// image is the add icon again.
		tab(R.id.main_tab_address_book);
		assertEquals(List.of("李静", "张园长", "赵敏"), teachers());
		assertEquals(R.drawable.baby_details_add, shadowOf(((ImageView) main.findViewById(R.id.right_img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addStaffWithoutAClassIsRefused() {
		// The classes are cleared before login, so the server refuses the staff save and the form
		// stays open.
		main = loginAsTeacherWithoutAClass();
		ActivityController<AddTeacherBookActivity> form = saveStaffForm();
		waitForToast("添加失败！");
		assertFalse(form.get().isFinishing());
	}

	@Test
	public void viewCallAndDeleteChildAndTeacher() {
		openBook();
		row(1, "小红").findViewById(R.id.myPcc_headImg).performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		// The child's row opens BabyDataActivity for student 5002, passed in the personId extra.
		assertEquals("5002", started.getStringExtra("personId"));
		BabyDataActivity data = Robolectric.buildActivity(BabyDataActivity.class, started).setup().get();
		View root = data.getWindow().getDecorView();
		assertTrue(showsText(root, "小红"));
		assertTrue(showsText(root, "爸爸"));
		assertTrue(showsText(root, "13900000002"));
		click(root, R.id.tv_parent_call);
		// The call button dials the relative's number shown on the screen.
		assertEquals("tel:13900000002", shadowOf(data).getNextStartedActivity().getDataString());
		// Delete asks for confirmation in an AlertDialog; its positive button sends the delete,
		// after which the screen finishes.
		click(root, R.id.right_text);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("child deleted", data::isFinishing);
		returnToMain(started, data);
		assertEquals(List.of("小明"), children());

		row(0, "李静").findViewById(R.id.myPcc_headImg).performClick();
		started = shadowOf(main).getNextStartedActivityForResult().intent;
		// A teacher's row opens the same screen with isTeacher set; it shows the teacher's phone
		// and class instead of relatives.
		assertTrue(started.getBooleanExtra("isTeacher", false));
		data = Robolectric.buildActivity(BabyDataActivity.class, started).setup().get();
		root = data.getWindow().getDecorView();
		assertTrue(showsText(root, "13800000002"));
		assertTrue(showsText(root, "中二班"));
		click(root, R.id.right_text);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final BabyDataActivity teacher = data;
		waitFor("teacher deleted", teacher::isFinishing);
		returnToMain(started, teacher);
		assertEquals(List.of("张园长"), teachers());
	}
}
