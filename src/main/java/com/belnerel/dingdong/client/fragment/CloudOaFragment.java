/*
 * Builds the cloud OA tab: each clickable entry opens one activity, and seven entries carry a new
 * mark driven by flags in the current user's UserProfile. The title and marks are refreshed once
 * the host activity exists, with the title only if the fragment is visible, and again whenever
 * onHiddenChanged reports it shown. The host must be MainActivity, whose title and tab bar are
 * driven from here.
 */
package com.belnerel.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.belnerel.dingdong.client.bean.localbean.UserProfile;
import com.belnerel.dingdong.client.database.DbDao;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.AddTeacherBookActivity;
import com.sellero.rjwhtea.activity.BabyAlbumActivity;
import com.sellero.rjwhtea.activity.BabyAsignActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.MasterEmailActivity;
import com.sellero.rjwhtea.activity.OaBabyLocationActivity;
import com.sellero.rjwhtea.activity.OaClassTableActivity;
import com.sellero.rjwhtea.activity.OaFoodListActivity;
import com.sellero.rjwhtea.activity.OaHomeHelperActivity;
import com.sellero.rjwhtea.activity.OaNotifyActivity;
import com.sellero.rjwhtea.activity.OaParentCareActivity;
import com.sellero.rjwhtea.activity.ParentSchoolActivity;
import com.sellero.rjwhtea.activity.PunchCardActivity;

import java.util.List;

/**
 * Cloud OA tab: one entry per office screen, with a "new" mark where the profile flags one.
 */
public class CloudOaFragment extends BaseFragment implements OnClickListener {

	/**
	 * ENTRY_IDS and ENTRY_ACTIVITIES are parallel: the view at index i opens the activity at index
	 * i, so an entry must be added or removed at the same position in both and the arrays must
	 * keep the same length.
	 */
	private static final int[] ENTRY_IDS = { R.id.oa_entry_notify, R.id.oa_entry_baby_asign,
			R.id.oa_entry_punch_card, R.id.oa_entry_home_helper, R.id.oa_entry_baby_album,
			R.id.oa_entry_class_table, R.id.oa_entry_food_list, R.id.oa_entry_parent_care,
			R.id.oa_entry_baby_location, R.id.oa_entry_master_email, R.id.oa_entry_parent_school,
			R.id.oa_entry_add_teacher };
	private static final Class<?>[] ENTRY_ACTIVITIES = { OaNotifyActivity.class,
			BabyAsignActivity.class, PunchCardActivity.class, OaHomeHelperActivity.class,
			BabyAlbumActivity.class, OaClassTableActivity.class, OaFoodListActivity.class,
			OaParentCareActivity.class, OaBabyLocationActivity.class, MasterEmailActivity.class,
			ParentSchoolActivity.class, AddTeacherBookActivity.class };

	private View rootView;
	private MainActivity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cloud_oa, container, false);
		for (int id : ENTRY_IDS) {
			// Every id must exist in fragment_cloud_oa, or findViewById returns null and this line
			// throws.
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be MainActivity; initTitle and showNewMarks both use act,
		// so neither may run before this line.
		act = (MainActivity) getActivity();
		if (!isHidden()) {
			initTitle();
		}
		showNewMarks();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initTitle();
			showNewMarks();
		}
	}

	private void initTitle() {
		act.setTitleImgVisible(act, 0, 0);
		act.setTitleText(act, "云OA", null, null, false);
	}

	private void showNewMarks() {
		UserProfile profile = null;
		String userid = MyApplication.spUtil.getStrPreferenceByParamName(act, "userid");
		// Scans every stored profile; the first whose userid equals the preference wins, and if
		// none matches, profile stays null.
		List<UserProfile> list = MyApplication.db.findAll(UserProfile.class);
		for (UserProfile p : list) {
			if (userid.equals(p.getUserid())) {
				profile = p;
				break;
			}
		}
		// The tip on tab 2 follows DbDao.isOAClodeNewMsg, which is given the profile even when it
		// is null.
		if (DbDao.isOAClodeNewMsg(profile)) {
			act.bar.showTipsOnTab(2);
		} else {
			act.bar.hideTipsOnTab(2);
		}
		// With no profile each flag is passed as null, which hides that mark; the remaining
		// entries have no mark here.
		setMark(R.id.oa_new_notify, profile == null ? null : profile.getYwtz());
		setMark(R.id.oa_new_baby_asign, profile == null ? null : profile.getBbqd());
		setMark(R.id.oa_new_home_helper, profile == null ? null : profile.getJysc());
		setMark(R.id.oa_new_baby_album, profile == null ? null : profile.getCzxc());
		setMark(R.id.oa_new_class_table, profile == null ? null : profile.getBzkb());
		setMark(R.id.oa_new_food_list, profile == null ? null : profile.getMzsp());
		setMark(R.id.oa_new_parent_care, profile == null ? null : profile.getJzdz());
	}

	private void setMark(int id, String flag) {
		// Only the exact string "1" shows the mark, and calling equals on the literal keeps a null
		// flag from throwing: "1" gives VISIBLE, while "0", "" and null give GONE.
		rootView.findViewById(id).setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Linear search for the clicked id; a view not in ENTRY_IDS does nothing.
		for (int i = 0; i < ENTRY_IDS.length; i++) {
			if (v.getId() == ENTRY_IDS[i]) {
				startActivity(new Intent(getActivity(), ENTRY_ACTIVITIES[i]));
				return;
			}
		}
	}
}
