/*
 * Builds the More tab, a column of entries that each open one of the teacher's screens.
 * onCreateView wires every entry to onClick, and onActivityCreated caches the host as
 * MainActivity. The host's shared title bar is set whenever this tab becomes visible, either in
 * onActivityCreated or in onHiddenChanged, because tabs are shown and hidden rather than
 * recreated. The mood entry is the only one that passes extras, which it gathers from preferences
 * and the local database.
 */
package com.belnerel.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.AboutUsActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.MyClassMoodActiviy;
import com.sellero.rjwhtea.activity.MyFavorateActivity;
import com.sellero.rjwhtea.activity.PersonDataActivity;
import com.sellero.rjwhtea.activity.SystemSettingActivity;
import com.sellero.rjwhtea.activity.UploadPicListActivity;

import java.util.List;

/**
 * More tab: the teacher's own screens.
 */
public class MoreFragment extends BaseFragment implements OnClickListener {

	/**
	 * Every id here must exist in fragment_more, because onCreateView calls setOnClickListener on
	 * each lookup without a null check. A new entry needs its id here and a case in onClick.
	 */
	private static final int[] ENTRY_IDS = { R.id.more_entry_person_data, R.id.more_entry_my_mood,
			R.id.more_entry_favorate, R.id.more_entry_upload_list, R.id.more_entry_setting,
			R.id.more_entry_about };

	private MainActivity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_more, container, false);
		for (int id : ENTRY_IDS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host is assumed to be MainActivity: the cast fails for any other activity, and
		// initTitle relies on this field.
		act = (MainActivity) getActivity();
		// A tab that is added hidden gets its title later from onHiddenChanged, so only the
		// visible tab writes the shared title bar.
		if (!isHidden()) {
			initTitle();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initTitle();
		}
	}

	private void initTitle() {
		act.setTitleImgVisible(act, 0, 0);
		act.setTitleText(act, "更多", null, null, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_entry_person_data:
			startActivity(new Intent(getActivity(), PersonDataActivity.class));
			break;
		case R.id.more_entry_my_mood:
			Intent intent = new Intent(getActivity(), MyClassMoodActiviy.class);
			intent.putExtra("userid", MyApplication.spUtil.getStrPreferenceByParamName(act, "userid"));
			intent.putExtra("name", MyApplication.spUtil.getStrPreferenceByParamName(act, "userName"));
			List<ClassInfoElement> classList = MyApplication.db.findAll(ClassInfoElement.class);
			// bjmc is the first stored class's name, or an empty string when the table has no
			// rows.
			intent.putExtra("bjmc", classList.isEmpty() ? "" : classList.get(0).getClassname());
			intent.putExtra("userPicPath", MyApplication.spUtil.getStrPreferenceByParamName(act, "userImage"));
			startActivity(intent);
			break;
		case R.id.more_entry_favorate:
			startActivity(new Intent(getActivity(), MyFavorateActivity.class));
			break;
		case R.id.more_entry_upload_list:
			startActivity(new Intent(getActivity(), UploadPicListActivity.class));
			break;
		case R.id.more_entry_setting:
			startActivity(new Intent(getActivity(), SystemSettingActivity.class));
			break;
		case R.id.more_entry_about:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		default:
			break;
		}
	}
}
