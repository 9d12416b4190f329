/*
 * Hosts the five-tab main screen and a shared bottom comment input. On creation it wires the tab
 * buttons, adds all five fragments to one container with only the first visible, starts the push
 * service and sends two address-book requests whose replies refill the local database. When both
 * replies are in, the address-book fragment is told to refresh. Tab clicks swap visibility with
 * hide/show, so each fragment stays attached. Fragments call showBottomInputDialog to open a
 * bottom dialog with a text field and an emoticon grid, then read the text through getEditContent.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.baidu.android.pushservice.PushManager;
import com.belnerel.dingdong.client.bean.jsonbean.ResGeTeacher;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetStudentList;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.fragment.AddressBookFragment;
import com.belnerel.dingdong.client.fragment.ClassMoodFragment;
import com.belnerel.dingdong.client.fragment.CloudOaFragment;
import com.belnerel.dingdong.client.fragment.MoreFragment;
import com.belnerel.dingdong.client.fragment.MsgFragment;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.view.EmoticonsEditText;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen: five tabs (class mood, messages, cloud OA, address book, more) shown with hide/show.
 */
public class MainActivity extends BaseActivity implements OnClickListener, HttpWebServiceCallBack {

	/**
	 * Key handed to PushManager.startWork during onCreate.
	 */
	private static final String PUSH_API_KEY = "rjwhtea-push-api-key";

	/**
	 * A tab's index in this array is the index used by selectTab, fragments and BottomBar, so
	 * TAB_TEXT_IDS and TAB_TIP_IDS must list the same tabs in the same order.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_classmood, R.id.main_tab_msg,
			R.id.main_tab_cloud_oa, R.id.main_tab_address_book, R.id.main_tab_more };
	private static final int[] TAB_TEXT_IDS = { R.id.main_tab_classmood_tv, R.id.main_tab_msg_tv,
			R.id.main_tab_cloud_oa_tv, R.id.main_tab_address_book_tv, R.id.main_tab_more_tv };
	private static final int[] TAB_TIP_IDS = { R.id.main_tab_classmood_tip, R.id.main_tab_msg_tip,
			R.id.main_tab_cloud_oa_tip, R.id.main_tab_address_book_tip, R.id.main_tab_more_tip };

	public BottomBar bar;
	public View titleRootView;

	/**
	 * A new dialog is built on every showBottomInputDialog call; commentSendRoot, faceSendRoot and
	 * editContent always point into the latest one.
	 */
	public AlertDialog bottomInputDialog;
	public LinearLayout commentSendRoot;
	public LinearLayout faceSendRoot;
	private EmoticonsEditText editContent;

	private ClassMoodFragment classMoodFragment;
	private MsgFragment msgFragment;
	private CloudOaFragment cloudOaFragment;
	private AddressBookFragment addressBookFragment;
	private MoreFragment moreFragment;
	/**
	 * Same order as TAB_IDS, so fragments[currentTab] is the visible fragment.
	 */
	private Fragment[] fragments;
	private int currentTab;

	/**
	 * Address-book replies still outstanding: set to 2 when both requests go out and lowered by
	 * one per reply.
	 */
	private int bookRequests;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		titleRootView = findViewById(R.id.title_root);
		// Must come after setContentView, because BottomBar looks up its labels and tips in the
		// inflated layout; initFragments also needs bar to exist.
		bar = new BottomBar(this);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		initFragments();
		PushManager.startWork(this, 0, PUSH_API_KEY);
		loadAddressBook();
	}

	private void initFragments() {
		classMoodFragment = new ClassMoodFragment();
		msgFragment = new MsgFragment();
		cloudOaFragment = new CloudOaFragment();
		addressBookFragment = new AddressBookFragment();
		moreFragment = new MoreFragment();
		fragments = new Fragment[] { classMoodFragment, msgFragment, cloudOaFragment,
				addressBookFragment, moreFragment };
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Each fragment sets up the shared title bar when created, so the shown tab is added last.
		for (int i = 1; i < fragments.length; i++) {
			ft.add(R.id.main_container, fragments[i]);
			ft.hide(fragments[i]);
		}
		ft.add(R.id.main_container, classMoodFragment);
		// commit is asynchronous, so the fragments are attached on a later pass of the main loop,
		// not before initFragments returns.
		ft.commit();
		currentTab = 0;
		bar.setSelected(0);
	}

	public void selectTab(int index) {
		// A click on the visible tab does nothing, so the same fragment is never hidden and shown
		// in one transaction.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only visibility changes; every fragment keeps its view and state between switches.
		ft.hide(fragments[currentTab]);
		ft.show(fragments[index]);
		ft.commit();
		currentTab = index;
		bar.setSelected(index);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id is matched by position. For example, main_tab_cloud_oa matches i =
		// 2 and shows cloudOaFragment; ids not in TAB_IDS are ignored.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
				return;
			}
		}
	}

	private void loadAddressBook() {
		// Both requests answer through onServerDataAcquired. The counter lets onBookLoaded act
		// only after the second reply, whichever arrives first.
		bookRequests = 2;
		Map<String, String> map = new HashMap<String, String>();
		// The student request sends the stored dwid, userid and classid (as bjid); the teacher
		// request sends only dwid.
		map.put("dwid", spUtil.getStrPreferenceByParamName(this, "dwid"));
		map.put("userid", spUtil.getStrPreferenceByParamName(this, "userid"));
		map.put("bjid", spUtil.getStrPreferenceByParamName(this, "classid"));
		HttpWebService.getDataFromServer(NetConstant.GETSTUDENTLIST, map, true, this);

		Map<String, String> teacherMap = new HashMap<String, String>();
		teacherMap.put("dwid", spUtil.getStrPreferenceByParamName(this, "dwid"));
		HttpWebService.getDataFromServer(NetConstant.GETTEACHER, teacherMap, true, this);
	}

	@Override
	public void onServerDataAcquired(int api, HttpResult result, boolean httpget) {
		switch (api) {
		case NetConstant.GETSTUDENTLIST: {
			ResGetStudentList resObj = (ResGetStudentList) result.getObj();
			// Stored classes, students and families are wiped and reinserted only when the call
			// succeeded and returned a non-empty class list; a failed or empty reply leaves the
			// old rows in place.
			if (result.getResultCode() > 0 && resObj != null && resObj.getClasslist() != null
					&& resObj.getClasslist().size() != 0) {
				MyApplication.db.deleteAll(ClassBean.class);
				MyApplication.db.deleteAll(Student.class);
				MyApplication.db.deleteAll(StuFamily.class);
				DbDao.insertClassStudentBook(resObj.getClasslist(),
						spUtil.getStrPreferenceByParamName(this, "userid"));
			}
			// Runs on every outcome, so the countdown always reaches zero once both replies
			// arrive.
			onBookLoaded();
		}
			break;
		case NetConstant.GETTEACHER: {
			ResGeTeacher resObj = (ResGeTeacher) result.getObj();
			// The teacher table is replaced only on a successful, non-empty reply, just as the
			// student tables are.
			if (result.getResultCode() > 0 && resObj != null && resObj.getTeacherinfo() != null
					&& resObj.getTeacherinfo().size() != 0) {
				MyApplication.db.deleteAll(Teacher.class);
				DbDao.insertTeacherBook(resObj.getTeacherinfo(),
						spUtil.getStrPreferenceByParamName(this, "dwid"));
			}
			onBookLoaded();
		}
			break;
		default:
			break;
		}
	}

	private void onBookLoaded() {
		bookRequests--;
		// Acts only after both replies. If the address-book fragment has no view yet, no refresh
		// is pushed.
		if (bookRequests == 0 && addressBookFragment.getView() != null) {
			// Calls the fragment's onActivityResult directly with the fixed pair 123/666, not
			// through the system.
			addressBookFragment.onActivityResult(123, 666, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pairs 1/11 and 2/12 go to the class mood fragment. Request 131 refreshes
		// messages whatever its result code, and anything else is ignored here.
		if ((requestCode == 1 && resultCode == 11) || (requestCode == 2 && resultCode == 12)) {
			classMoodFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 131) {
			msgFragment.refresh();
		}
	}

	public void showBottomInputDialog(OnClickListener listener) {
		// A dialog still open from an earlier call is closed before the reference is replaced.
		if (bottomInputDialog != null && bottomInputDialog.isShowing()) {
			bottomInputDialog.dismiss();
		}
		bottomInputDialog = new AlertDialog.Builder(this, R.style.BottomDialogInputStyle).create();
		bottomInputDialog.setCanceledOnTouchOutside(true);
		// The window is set up after show(). Setting content on the shown dialog's window replaces
		// the dialog's own layout with the custom view.
		bottomInputDialog.show();
		Window window = bottomInputDialog.getWindow();
		// Clearing these flags lets the dialog's text field take focus and bring up the soft
		// keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// A fully transparent background, so only the custom layout's own drawing shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.my_dialog_bottom_input_view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		commentSendRoot = (LinearLayout) window.findViewById(R.id.comment_send_root);
		faceSendRoot = (LinearLayout) window.findViewById(R.id.face_send_root);
		// The emoticon panel starts hidden. faceSendRoot is public, so the listener passed in can
		// reach it.
		faceSendRoot.setVisibility(View.GONE);
		editContent = (EmoticonsEditText) window.findViewById(R.id.edit_content);
		window.findViewById(R.id.bottom_emotion_iv).setOnClickListener(listener);
		window.findViewById(R.id.bottom_send_tv).setOnClickListener(listener);

		GridView faceGrid = (GridView) window.findViewById(R.id.bottom_face_gv);
		faceGrid.setAdapter(new FaceAdapter());
		faceGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position picks the name that matches the image FaceAdapter drew there.
				// getSelectionStart gives -1 when there is no cursor, hence the clamp to 0.
				// Example: text "hi", cursor 2, name of length 4 goes in at 2 and the cursor moves
				// to 6.
				String name = LocalConstant.expressionImageNames[position];
				int index = Math.max(editContent.getSelectionStart(), 0);
				Editable text = editContent.getText();
				text.insert(index, name);
				editContent.setSelection(index + name.length());
			}
		});

		editContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text field closes the emoticon panel. Returning false lets the
				// field still handle the touch, so the cursor and keyboard work as usual.
				if (faceSendRoot.getVisibility() == View.VISIBLE) {
					faceSendRoot.setVisibility(View.GONE);
				}
				return false;
			}
		});
		showInputMethodWindow();
	}

	public EmoticonsEditText getEditContent() {
		return editContent;
	}

	public void dismissBottomDialog() {
		// The keyboard is hidden first; the dismiss happens only if a dialog exists and is
		// showing.
		hideInputMethodWindow();
		if (bottomInputDialog != null && bottomInputDialog.isShowing()) {
			bottomInputDialog.dismiss();
		}
	}

	public void showInputMethodWindow() {
		// editContent is null until the first showBottomInputDialog call, so these keyboard
		// helpers do nothing before then.
		if (editContent != null) {
			showInputMethodWindow(editContent);
		}
	}

	public void hideInputMethodWindow() {
		if (editContent != null) {
			hideInputMethodWindow(editContent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity at once instead of going through the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Position i draws expressionImgs[i] and stands for expressionImageNames[i]. The count comes
	 * from the image array, so the names array must be at least as long and in the same order.
	 */
	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return LocalConstant.expressionImgs.length;
		}

		@Override
		public Object getItem(int position) {
			return LocalConstant.expressionImageNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled ImageView is reused as it is; only a new one gets its size and scale type
			// set.
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				// A 32dp square cell; for example, a density of 2.0 gives 64 px.
				int size = (int) (32 * getResources().getDisplayMetrics().density);
				iv = new ImageView(MainActivity.this);
				iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			iv.setImageResource(LocalConstant.expressionImgs[position]);
			return iv;
		}
	}

	/**
	 * The bottom tab bar: marks the chosen tab and shows or hides each tab's red tip.
	 */
	public static class BottomBar {

		private static final int COLOR_NORMAL = 0xFF888888;
		private static final int COLOR_SELECTED = 0xFF3BB4F2;

		/**
		 * Indexed like TAB_IDS and filled once by the constructor.
		 */
		private TextView[] labels = new TextView[TAB_IDS.length];
		private View[] tips = new View[TAB_IDS.length];

		/**
		 * Must run after the activity's setContentView; otherwise findViewById returns null for
		 * every label and tip.
		 */
		public BottomBar(Activity act) {
			for (int i = 0; i < TAB_IDS.length; i++) {
				labels[i] = (TextView) act.findViewById(TAB_TEXT_IDS[i]);
				tips[i] = act.findViewById(TAB_TIP_IDS[i]);
			}
		}

		/**
		 * index follows TAB_IDS order, 0 to 4; any other value throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public void showTipsOnTab(int index) {
			tips[index].setVisibility(View.VISIBLE);
		}

		public void hideTipsOnTab(int index) {
			tips[index].setVisibility(View.GONE);
		}

		/**
		 * Colors the chosen label and resets all the others, so only one tab is highlighted; the
		 * tips are left as they are.
		 */
		void setSelected(int index) {
			for (int i = 0; i < labels.length; i++) {
				labels[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
	}
}
