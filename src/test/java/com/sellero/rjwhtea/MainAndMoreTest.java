/*
 * Exercises the main screen and the More tab in Robolectric: tab switching and the screens each
 * entry opens, profile editing, avatar upload from the gallery and the camera, logging out, and
 * the upload list for class-mood pictures. The tests log in through loginAsTeacher, open screens
 * by clicking entries, and take the started activity with next. Results from a child screen go
 * back to its caller through returnResult, because Robolectric does not deliver them between
 * activities. Values the app stores through spUtil or uploads to the test server are checked again
 * after reopening a screen or logging in again, to prove they are persisted.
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.android.pushservice.PushManager;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.bean.localbean.UploadPicData;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.fragment.AddressBookFragment;
import com.belnerel.dingdong.client.fragment.ClassMoodFragment;
import com.belnerel.dingdong.client.fragment.CloudOaFragment;
import com.belnerel.dingdong.client.fragment.MoreFragment;
import com.belnerel.dingdong.client.fragment.MsgFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sellero.rjwhtea.activity.*;

public class MainAndMoreTest extends AppTestBase {

	/**
	 * These arrays run in parallel with TAB_FRAGMENTS: clicking TABS[i] must leave a fragment of
	 * type TAB_FRAGMENTS[i] as the only one shown.
	 */
	private static final int[] TABS = { R.id.main_tab_classmood, R.id.main_tab_msg, R.id.main_tab_cloud_oa,
			R.id.main_tab_address_book, R.id.main_tab_more };
	private static final Class<?>[] TAB_FRAGMENTS = { ClassMoodFragment.class, MsgFragment.class,
			CloudOaFragment.class, AddressBookFragment.class, MoreFragment.class };

	/**
	 * Reads MainActivity's private fragments array. For each fragment it asserts that the hidden
	 * flag matches its view's visibility and that at most one fragment is visible. It returns the
	 * visible fragment, or null if none is visible.
	 */
	private Fragment shown(MainActivity main) throws Exception {
		Field field = MainActivity.class.getDeclaredField("fragments");
		field.setAccessible(true);
		Fragment visible = null;
		for (Fragment f : (Fragment[]) field.get(main)) {
			assertEquals(f.isHidden(), f.getView().getVisibility() != View.VISIBLE);
			if (!f.isHidden()) {
				assertEquals("only one tab shown", null, visible);
				visible = f;
			}
		}
		return visible;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The More tab is clicked first, so the entry view is attached before it is clicked.
	 */
	private <T extends Activity> T openMore(MainActivity main, int entry, Class<T> type) {
		click(main.getWindow().getDecorView(), R.id.main_tab_more);
		click(main.getWindow().getDecorView(), entry);
		return next(main, type);
	}

	/** Hands the child's result back to the activity that started it for a result. */
	private void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tabsSwitchEntriesOpenTheirScreensAndTheAddressBookIsLoaded() throws Exception {
		MainActivity main = loginAsTeacher();
		// The download is complete when 1 class, 2 students and 3 teachers are stored.
		waitFor("address book", () -> MyApplication.db.findAll(ClassBean.class).size() == 1
				&& MyApplication.db.findAll(Student.class).size() == 2
				&& MyApplication.db.findAll(Teacher.class).size() == 3);
		assertEquals("大一班", MyApplication.db.findAll(ClassBean.class).get(0).getClassname());

		View root = main.getWindow().getDecorView();
		// Visits every tab, returns to tab 0 and revisits tab 3, so hiding and showing is checked
		// in both directions.
		for (int i : new int[] { 1, 2, 3, 4, 0, 3 }) {
			click(root, TABS[i]);
			idle();
			assertTrue(TAB_FRAGMENTS[i].isInstance(shown(main)));
		}
		ExpandableListView book = (ExpandableListView) main.findViewById(R.id.contactslist);
		// The address book groups contacts into two groups.
		assertEquals(2, book.getExpandableListAdapter().getGroupCount());
		click(root, R.id.right_img);
		next(main, AddBabyBookActivity.class);
		click(root, R.id.main_tab_classmood);
		idle();
		// On the class-mood tab the right image opens a popup. Its send-picture item starts the
		// send screen for a result with request code 1.
		click(root, R.id.right_img);
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.send_pic).performClick();
		IntentForResult send = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ClassMoodSendPicActivity.class.getName(), send.intent.getComponent().getClassName());
		assertEquals(1, send.requestCode);

		int[] oa = { R.id.oa_entry_notify, R.id.oa_entry_baby_asign, R.id.oa_entry_punch_card,
				R.id.oa_entry_home_helper, R.id.oa_entry_baby_album, R.id.oa_entry_class_table,
				R.id.oa_entry_food_list, R.id.oa_entry_parent_care, R.id.oa_entry_baby_location,
				R.id.oa_entry_master_email, R.id.oa_entry_parent_school, R.id.oa_entry_add_teacher };
		Class<?>[] oaScreens = { OaNotifyActivity.class, BabyAsignActivity.class, PunchCardActivity.class,
				OaHomeHelperActivity.class, BabyAlbumActivity.class, OaClassTableActivity.class,
				OaFoodListActivity.class, OaParentCareActivity.class, OaBabyLocationActivity.class,
				MasterEmailActivity.class, ParentSchoolActivity.class, AddTeacherBookActivity.class };
		int[] more = { R.id.more_entry_person_data, R.id.more_entry_my_mood, R.id.more_entry_favorate,
				R.id.more_entry_upload_list, R.id.more_entry_setting, R.id.more_entry_about };
		Class<?>[] moreScreens = { PersonDataActivity.class, MyClassMoodActiviy.class, MyFavorateActivity.class,
				UploadPicListActivity.class, SystemSettingActivity.class, AboutUsActivity.class };
		click(root, R.id.main_tab_cloud_oa);
		// Each entry click must start exactly the screen at the same index of the paired array.
		for (int i = 0; i < oa.length; i++) {
			click(root, oa[i]);
			next(main, (Class<? extends Activity>) oaScreens[i]);
		}
		click(root, R.id.main_tab_more);
		for (int i = 0; i < more.length; i++) {
			click(root, more[i]);
			next(main, (Class<? extends Activity>) moreScreens[i]);
		}
	}

	@Test
	public void editProfileIsSavedAndShownOnReopen() {
		MainActivity main = loginAsTeacher();
		PersonDataActivity data = openMore(main, R.id.more_entry_person_data, PersonDataActivity.class);
		View root = data.getWindow().getDecorView();
		assertTrue(showsText(root, "王丽"));

		click(root, R.id.person_data_name_lay);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog.getWindow().getDecorView(), R.id.modify_album_name_et, "王丽丽");
		// The rename is saved through the dialog's button and confirmed by a toast.
		dialog.findViewById(R.id.modify_album_name_btn).performClick();
		waitForToast("修改成功");

		click(root, R.id.person_data_profile_lay);
		PersonDataProfileActivity profile = next(data, PersonDataProfileActivity.class);
		assertTrue(showsText(profile.getWindow().getDecorView(), "大一班班主任"));
		type(profile.getWindow().getDecorView(), R.id.person_data_profile_et, "喜欢带孩子们画画");
		click(profile.getWindow().getDecorView(), R.id.right_text);
		// Saving the profile finishes that screen at once; the text appears on the data screen
		// only after the result is returned.
		assertTrue(profile.isFinishing());
		returnResult(data, profile);
		waitFor("profile saved", () -> showsText(root, "喜欢带孩子们画画"));

		View again = openMore(main, R.id.more_entry_person_data, PersonDataActivity.class).getWindow().getDecorView();
		assertTrue(showsText(again, "王丽丽"));
		assertTrue(showsText(again, "喜欢带孩子们画画"));
		// The new name is also written to the userName preference.
		assertEquals("王丽丽", MyApplication.spUtil.getStrPreferenceByParamName(main, "userName"));

		// After a fresh login the edits still show, so they come back from the server and not only
		// from the open screen.
		View afterLogin = openMore(loginAsTeacher(), R.id.more_entry_person_data, PersonDataActivity.class)
				.getWindow().getDecorView();
		assertTrue(showsText(afterLogin, "王丽丽"));
		assertTrue(showsText(afterLogin, "喜欢带孩子们画画"));
	}

	/**
	 * Writes a 40x30 JPEG at quality 90, creating the directory if needed, so picture pickers have
	 * a real image file to list.
	 */
	private File picture(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * Fetches a path from the test server over loopback, asserts HTTP 200 and returns the whole
	 * body.
	 */
	private byte[] fetch(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void changeAvatarFromGalleryAndCameraUploadsAndStoresThePath() throws Exception {
		MainActivity main = loginAsTeacher();
		PersonDataActivity data = openMore(main, R.id.more_entry_person_data, PersonDataActivity.class);
		click(data.getWindow().getDecorView(), R.id.person_data_head_lay);
		MyHeaderModifyActivity head = next(data, MyHeaderModifyActivity.class);

		// A single picture in DCIM makes the chooser list exactly one photo.
		picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "kid.jpg");
		click(head.getWindow().getDecorView(), R.id.btn_head_album);
		ChoosePhotoActivity choose = next(head, ChoosePhotoActivity.class);
		GridView grid = (GridView) choose.findViewById(R.id.gv_choose_photo);
		assertEquals(1, grid.getAdapter().getCount());
		// getView builds a row for item 0. Clicking its photo view selects that picture in the
		// chooser.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo).performClick();
		click(choose.getWindow().getDecorView(), R.id.right_text);
		returnResult(head, choose);
		waitFor("gallery upload", head::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
		String path = MyApplication.spUtil.getStrPreferenceByParamName(main, "userImage");
		// The stored avatar path is relative to the server and starts with upload/SaveImage/;
		// fetching it must return a non-empty body.
		assertTrue(path, path.startsWith("upload/SaveImage/"));
		assertTrue(fetch(path).length > 0);
		returnResult(data, head);
		// The shown avatar URL is the resource base joined with the stored path. Waiting for it in
		// the image loader's memory cache proves that the data screen reloaded the picture.
		String shown = "http://resource.kindergarten.example/" + path;
		waitFor("avatar reloaded", () -> !MemoryCacheUtils
				.findCachedBitmapsForImageUri(shown, ImageLoader.getInstance().getMemoryCache()).isEmpty());

		click(data.getWindow().getDecorView(), R.id.person_data_head_lay);
		head = next(data, MyHeaderModifyActivity.class);
		click(head.getWindow().getDecorView(), R.id.btn_head_camera);
		IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names the output file. The test writes a picture there and returns
		// RESULT_OK with no data, as a camera app would.
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = new File(out.getPath());
		picture(shot.getParentFile(), shot.getName());
		shadowOf(head).receiveResult(camera.intent, Activity.RESULT_OK, null);
		waitFor("camera upload", head::isFinishing);
		String second = MyApplication.spUtil.getStrPreferenceByParamName(main, "userImage");
		// The second upload must store a different path. That path survives a fresh login.
		assertFalse(second.equals(path));
		assertTrue(fetch(second).length > 0);
		loginAsTeacher();
		assertEquals(second, MyApplication.spUtil.getStrPreferenceByParamName(main, "userImage"));
	}

	@Test
	public void logOutFinishesEverythingAndNextStartShowsLogin() {
		MainActivity main = loginAsTeacher();
		// Setting this to false makes the later splash start count as a repeat launch.
		MyApplication.spUtil.setBoolPreference(main, "isFirstLoadApp", false);
		PersonDataActivity data = openMore(main, R.id.more_entry_person_data, PersonDataActivity.class);
		assertTrue(PushManager.isPushEnabled(main));
		click(data.getWindow().getDecorView(), R.id.person_data_quit_btn);
		// Quitting finishes both the main and data screens, turns push off and opens the login
		// screen.
		assertTrue(main.isFinishing());
		assertTrue(data.isFinishing());
		assertFalse(PushManager.isPushEnabled(main));
		next(data, LoginActivity.class);

		SplashActivity splash = start(SplashActivity.class, null);
		// Two seconds of idling let the splash screen's delayed start run, and it must lead to
		// login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(splash, LoginActivity.class);
	}

	@Test
	public void postedMoodPicturesGoThroughTheUploadListWhichDeletes() throws Exception {
		MainActivity main = loginAsTeacher();
		click(main.getWindow().getDecorView(), R.id.main_tab_more);
		click(main.getWindow().getDecorView(), R.id.more_entry_upload_list);
		// The list screen is built from the intent actually started, through a controller, so that
		// its lifecycle can be cycled. After pause, stop, restart and resume, exactly one receiver
		// must be registered for upload status updates.
		ActivityController<UploadPicListActivity> screen = Robolectric
				.buildActivity(UploadPicListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		UploadPicListActivity list = screen.get();
		ListView lv = (ListView) list.findViewById(R.id.uploadLv);
		screen.pause().stop().restart().resume();
		assertEquals(1, shadowOf(list.getApplication()).getReceiversForIntent(
				new Intent(LocalConstant.BROADCAST_ACTION_UPLOAD_STATUS_UPDATE)).size());

		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		picture(dcim, "a.jpg");
		picture(dcim, "b.jpg");
		click(main.getWindow().getDecorView(), R.id.main_tab_classmood);
		idle();
		click(main.getWindow().getDecorView(), R.id.right_img);
		click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), R.id.send_pic);
		ClassMoodSendPicActivity send = next(main, ClassMoodSendPicActivity.class);
		GridView pics = (GridView) send.findViewById(R.id.gv_mood_pics);
		// The last cell of the picture grid opens a dialog whose album option starts the chooser.
		pics.performItemClick(null, pics.getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
		ChoosePhotoActivity choose = next(send, ChoosePhotoActivity.class);
		GridView photos = (GridView) choose.findViewById(R.id.gv_choose_photo);
		click(photos.getAdapter().getView(0, null, photos), R.id.photo);
		// Two pictures are selected, so the post causes two uploads.
		click(photos.getAdapter().getView(1, null, photos), R.id.photo);
		click(choose.getWindow().getDecorView(), R.id.right_text);
		returnResult(send, choose);
		click(send.getWindow().getDecorView(), R.id.right_text);
		waitFor("posted", send::isFinishing);

		// The upload list fills as uploads finish, so the test waits for two rows, each showing
		// 上传成功.
		waitFor("two uploads done", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		shadowOf(lv).populateItems();
		for (int i = 0; i < 2; i++) {
			assertTrue(showsText(lv.getChildAt(i), "上传成功"));
		}
		// After row 0 is deleted, the remaining entry must be the one that was at position 1.
		String kept = ((UploadPicData) lv.getAdapter().getItem(1)).getUploadName();
		lv.getChildAt(0).findViewById(R.id.item_upload_list_delete).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(kept, ((UploadPicData) lv.getAdapter().getItem(0)).getUploadName());

		UploadPicListActivity again = openMore(main, R.id.more_entry_upload_list, UploadPicListActivity.class);
		// A fresh list screen shows one row, so the deletion was persisted and not only made in
		// the adapter.
		assertEquals(1, ((ListView) again.findViewById(R.id.uploadLv)).getAdapter().getCount());
	}
}
