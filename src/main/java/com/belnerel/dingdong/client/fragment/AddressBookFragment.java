/*
 * Contacts screen shown inside MainActivity. It loads classes with their students, plus teachers,
 * from the local database through DbDao, limited by the stored userid and dwid preferences, into a
 * grouped ExpandableListView. While the input box holds text, a flat search list replaces the
 * grouped list. Clicking a person opens PersonAccountActivity, and phone taps from either adapter
 * open a confirm-and-call dialog or a dialog listing a student's family. onCreateView must bind
 * the views before onActivityCreated sets act and ap and fills the list. Child screens started
 * with REQUESTCODE that reply with RESULTCODE clear the search and reload the list.
 */
package com.belnerel.dingdong.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.AddBabyBookActivity;
import com.sellero.rjwhtea.activity.BabyDataActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.PersonAccountActivity;
import com.belnerel.dingdong.client.adapter.ChooseBabyParentPhoneAdapter;
import com.belnerel.dingdong.client.adapter.ExpandableListViewAdapter;
import com.belnerel.dingdong.client.adapter.ExpandableListViewAdapter.BabyPhoneClickListener;
import com.belnerel.dingdong.client.adapter.ExpandableListViewAdapter.DeleteListener;
import com.belnerel.dingdong.client.adapter.ExpandableListViewAdapter.PhoneClickListener;
import com.belnerel.dingdong.client.adapter.SearchBookAdapter;
import com.belnerel.dingdong.client.adapter.SearchBookAdapter.PhoneSeacheClickListener;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.PersonBook;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.database.DbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
@SuppressLint("ValidFragment")
public class AddressBookFragment extends BaseFragment implements TextWatcher,
		OnChildClickListener, OnClickListener,
		PhoneClickListener, BabyPhoneClickListener, PhoneSeacheClickListener, DeleteListener {

	/**
	 * Rebuilt on every setListView call; onChildClick reads its teacherList and classList to map
	 * click positions back to people.
	 */
	private ExpandableListViewAdapter adapter;
	private MyApplication ap;
	private ExpandableListView listview;
	/**
	 * Set in onActivityCreated and used for toasts, title bar setup and starting the call intent,
	 * so it is null before then.
	 */
	MainActivity act;
	private View rootView;
	/**
	 * Request code for every child screen started for a result; onActivityResult refreshes only
	 * when that screen replies with RESULTCODE.
	 */
	private static final int REQUESTCODE = 123;
	private static final int RESULTCODE = 666;

	/**
	 * Flat search results, gone at first; after updateViewState runs, exactly one of this and
	 * listview is visible.
	 */
	private ListView searchBookLv;
	private ImageView delete_img;
	private EditText inputET;
	private SearchBookAdapter searchAdapter;

	/**
	 * The fragment itself becomes the text watcher, the child-click listener and the clear-button
	 * click handler, and it is passed twice to SearchBookAdapter.
	 */
	private void initView() {
		listview = (ExpandableListView) rootView
				.findViewById(R.id.contactslist);
		listview.setOnChildClickListener(this);
		searchBookLv = (ListView) rootView.findViewById(R.id.search_book_lv);
		searchBookLv.setVisibility(View.GONE);
		inputET = (EditText) rootView.findViewById(R.id.inputET);
		inputET.addTextChangedListener(this);
		delete_img = (ImageView) rootView.findViewById(R.id.delete_img);
		delete_img.setOnClickListener(this);
		searchAdapter = new SearchBookAdapter(this,this);
		searchBookLv.setAdapter(searchAdapter);
		searchBookLv.setOnItemClickListener(searchItemListener);
	}

	/**
	 * Requeries the database on every call, passing a null keyword to get the unfiltered lists,
	 * and replaces the previous adapter with a new one.
	 */
	private void setListView() {
		List<ClassBean> classlist = DbDao.queryClassListBook(ap.spUtil
				.getStrPreferenceByParamName(ap, "userid"), null);
		List<Teacher> teacherlist = DbDao.queryTeacherBook(ap.spUtil
				.getStrPreferenceByParamName(ap, "userid"),
				ap.spUtil.getStrPreferenceByParamName(ap, "dwid"), null);
		adapter = new ExpandableListViewAdapter(getActivity(), classlist,
				teacherlist, this, this, this);
		listview.setAdapter(adapter);
	}

	/**
	 * Merges matching students, flagged as baby and carrying their family list, with matching
	 * teachers carrying a phone, students first. Example: a keyword matching 2 students and 1
	 * teacher gives 3 rows, and only the first two have isBaby true.
	 */
	private void setSearchListView(String keyword) {
		List<PersonBook> results = new ArrayList<PersonBook>();
		// 查询学生 以及家长
		List<Student> sList = DbDao.queryStudentListBook(ap.spUtil
				.getStrPreferenceByParamName(ap, "userid"), keyword);
		// A null or empty query result adds no rows.
		if (sList != null && sList.size() > 0) {
			for (int i = 0; i < sList.size(); i++) {
				PersonBook pb = new PersonBook();
				pb.setName(sList.get(i).getStuname());
				pb.setStufamily(sList.get(i).getStufamily());
				pb.setImg(sList.get(i).getStupic());
				pb.setPersonId(sList.get(i).getStuid());
				pb.setBaby(true);
				results.add(pb);
			}
		}
		List<Teacher> tList = DbDao.queryTeacherBook(ap.spUtil
				.getStrPreferenceByParamName(ap, "userid"),
				ap.spUtil.getStrPreferenceByParamName(ap, "dwid"), keyword);
		if (tList != null && tList.size() > 0) {
			for (int i = 0; i < tList.size(); i++) {
				PersonBook pb = new PersonBook();
				pb.setName(tList.get(i).getTeachername());
				pb.setPhone(tList.get(i).getPhone());
				pb.setImg(tList.get(i).getTeacherpic());
				pb.setPersonId(tList.get(i).getTeacherid());
				pb.setBaby(false);
				results.add(pb);
			}
		}
		// When nothing matches, the list is emptied and a toast is shown.
		searchAdapter.clear();
		if (results.isEmpty()) {
			act.showToast("未搜索到联系人");
		} else {
			searchAdapter.appendToList(results);
			searchBookLv.setOnItemClickListener(searchItemListener);
		}
	}

	/**
	 * Student rows are opened for a result, so a RESULTCODE reply from that screen refreshes the
	 * list; teacher rows are opened without one and never lead to a refresh.
	 */
	private OnItemClickListener searchItemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Because this listener is set only on searchBookLv, the adapter behind parent is
			// searchAdapter.
			PersonBook pb = (PersonBook) ((SearchBookAdapter)parent.getAdapter()).getItem(position);
			if(pb.isBaby()){
				Intent intent = new Intent(getActivity(),
						PersonAccountActivity.class);
				intent.putExtra("lxrid", pb.getPersonId());
				intent.putExtra("xh", "1");
		        intent.putExtra("lxrxm", pb.getName());
		        startActivityForResult(intent, REQUESTCODE);
			}else{
				Intent intent = new Intent(getActivity(),
						PersonAccountActivity.class);
				intent.putExtra("lxrid", pb.getPersonId());
				intent.putExtra("xh", "1");
		        intent.putExtra("lxrxm", pb.getName());
		        startActivity(intent);
			}
		}
	};

	/**
	 * Shows the student's name as the title above a list of family members built by
	 * ChooseBabyParentPhoneAdapter; only Cancel is wired here.
	 */
	private void showBabyPhoneDialog(String babyName,
			final List<StuFamily> stufamily) {
		final AlertDialog dialog;
		dialog = new AlertDialog.Builder(getActivity()).create();
		// AlertDialog installs its own layout when it is first shown, so the custom layout is set
		// on the window afterwards to replace it.
		dialog.show();
		Window window = dialog.getWindow();
		// A color of 0 is fully transparent, so only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.phone_layout);

		window.setGravity(Gravity.CENTER);
		TextView title = (TextView) window.findViewById(R.id.title);
		TextView btn_cancel = (TextView) window.findViewById(R.id.cancel);
		title.setText(babyName);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ListView listview = (ListView) window.findViewById(R.id.listview);
		ChooseBabyParentPhoneAdapter adapter = new ChooseBabyParentPhoneAdapter(
				getActivity(), stufamily);
		listview.setAdapter(adapter);
	}

	/**
	 * Asks before dialing. The title shows the name and number separated by three spaces. Sure
	 * dismisses the dialog, then either shows a toast for an empty number or starts ACTION_CALL
	 * with a tel: URI, which dials directly and needs the CALL_PHONE permission.
	 */
	private void showPhoneDialog(String tname, final String phone) {
		final AlertDialog dialog;
		dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.phone_dialog_layout);

		window.setGravity(Gravity.CENTER);
		TextView name = (TextView) window.findViewById(R.id.title);

		TextView btn_cancel = (TextView) window.findViewById(R.id.cancel);
		TextView btn_sure = (TextView) window.findViewById(R.id.sure);
		name.setText(tname + "   " + phone);

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (StringUtils.isEmpty(phone)) {
					act.showToast("电话号码为空！");
				} else {
					Intent intentPhone = new Intent(Intent.ACTION_CALL);
					intentPhone.setData(Uri.parse("tel:" + phone));
					act.startActivity(intentPhone);
				}
			}
		});
	}

	/**
	 * Runs after onCreateView, so the views already exist. The host must be a MainActivity for the
	 * cast to succeed. Routes the title bar's right icon to onClick, then loads the list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		act = (MainActivity) getActivity();
		ap = (MyApplication) act.getApplication();
		act.setTitleImgVisible(act, View.VISIBLE, R.drawable.baby_details_add);
		act.setTitleText(act, "通讯录", null, null, false);
		act.getRightIV(act).setOnClickListener(this);
		setListView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.contacts_main, container, false);
		initView();
		return rootView;
	}

	/**
	 * Group 0 holds the teachers only when the teacher list is non-empty; otherwise every group is
	 * a class. Example: with teachers present, groupPosition 2 becomes class index 1.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// Until onActivityCreated has built an adapter, clicks are left unhandled.
		if (adapter == null)
			return false;
		if (groupPosition == 0 && !adapter.teacherList.isEmpty()) {
			Teacher t = adapter.teacherList.get(childPosition);
			String teacherId = t.getTeacherid();
			String teacherName = t.getTeachername();
			Intent intent = new Intent(getActivity(),
					PersonAccountActivity.class);
			intent.putExtra("lxrid", teacherId);
			intent.putExtra("xh", "1");
	        intent.putExtra("lxrxm", teacherName);
			startActivity(intent);
			return true;
		} else {
			// the teacher group, when present, comes before the class groups
			int group = groupPosition;
			if (!adapter.teacherList.isEmpty()) {
				group--;
			}
			Student s = adapter.classList.get(group).getStulist()
					.get(childPosition);
			String studentId = s.getStuid();
			Intent intent = new Intent(getActivity(),
					PersonAccountActivity.class);
			intent.putExtra("lxrid", studentId);
			intent.putExtra("xh", "1");
	        intent.putExtra("lxrxm", s.getStuname());
	        startActivityForResult(intent, REQUESTCODE);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Handles both the title bar's right icon and the search clear button. Clearing the text
		// fires afterTextChanged, which brings back the grouped list.
		switch (v.getId()) {
		case R.id.right_img:
			Intent intent = new Intent(getActivity(), AddBabyBookActivity.class);
			startActivityForResult(intent, REQUESTCODE);
			break;
		case R.id.delete_img:
			inputET.setText("");
			break;
		}
	}

	/**
	 * Opens the same family dialog as babyPhoneOnClick.
	 */
	@Override
	public void onBabyPhoneClick(String name, List<StuFamily> stufamily) {
		showBabyPhoneDialog(name, stufamily);
	}

	/**
	 * Only afterTextChanged reacts to edits; this method and beforeTextChanged exist to satisfy
	 * TextWatcher.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Each edit queries the database again with the full text. When StringUtils.isEmpty reports
	 * the text empty, the grouped list returns and no query runs.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		if (StringUtils.isEmpty(keyword)) {
			updateViewState(true);
		} else {
			updateViewState(false);
			setSearchListView(keyword);
		}
	}

	/**
	 * true shows the grouped contacts and hides the search list and clear button; false does the
	 * opposite.
	 */
	private void updateViewState(boolean isContact) {
		if (isContact) {
			listview.setVisibility(View.VISIBLE);
			searchBookLv.setVisibility(View.GONE);
			delete_img.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			searchBookLv.setVisibility(View.VISIBLE);
			delete_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Showing a fragment again after hiding it does not rerun onActivityCreated, so becoming
	 * visible restores this screen's title bar, its click target and a fresh list.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			act.setTitleImgVisible(act, View.VISIBLE, R.drawable.baby_details_add);
			act.setTitleText(act, "通讯录", null, null, false);
			act.getRightIV(act).setOnClickListener(this);
			setListView();
		}
	}

	/**
	 * Any other request or result code is ignored. Clearing the text first switches the view back
	 * to the grouped list, which is then reloaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUESTCODE && resultCode == RESULTCODE){
			inputET.setText("");
			setListView();
		}
	}

	/**
	 * Both phone callbacks open the same confirm-and-call dialog.
	 */
	@Override
	public void phoneOnClick(String name, String phone) {
		showPhoneDialog(name, phone);
	}

	@Override
	public void babyPhoneOnClick(String babyName,
			List<StuFamily> stufamily) {
		showBabyPhoneDialog(babyName, stufamily);
	}

	@Override
	public void onPhoneClick(String name, String phone) {
		showPhoneDialog(name, phone);
	}

	/**
	 * Despite its name, this callback opens BabyDataActivity for the given id, with isTeacher
	 * copied from the flag. It is started for a result, so a RESULTCODE reply reloads the list.
	 */
	@Override
	public void onDeleteListener(String id, boolean isTeacher) {
		if(isTeacher){
			Intent intent = new Intent(getActivity(),
					BabyDataActivity.class);
			intent.putExtra("personId", id);
			intent.putExtra("isTeacher", true);
			startActivityForResult(intent, REQUESTCODE);
		}else{
			Intent intent = new Intent(getActivity(),
					BabyDataActivity.class);
			intent.putExtra("personId", id);
			intent.putExtra("isTeacher", false);
			startActivityForResult(intent, REQUESTCODE);
		}
	}
}
