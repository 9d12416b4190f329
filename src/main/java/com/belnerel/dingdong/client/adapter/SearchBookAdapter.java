/*
 * Renders PersonBook search results from the inherited mList as rows with a name, a round head
 * image and an action icon. Tapping the action icon passes the entry's name to the
 * PhoneSeacheClickListener given at construction, with the StuFamily list for baby entries and the
 * single phone for other entries. Tapping the head opens BabyDataActivity through the fragment and
 * waits for a result.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.BabyDataActivity;
import com.belnerel.dingdong.client.bean.localbean.PersonBook;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.List;

/**
 * 搜索结构适配器
 */
public class SearchBookAdapter extends BaseListAdapter<PersonBook> {

	/**
	 * Passed to startActivityForResult, so the returning result from BabyDataActivity arrives at
	 * the fragment under this code.
	 */
	protected static final int REQUESTCODE = 123;
	Fragment fragment = null;
	PhoneSeacheClickListener phoneClickListener = null;

	private LayoutInflater inflater;

	public SearchBookAdapter(Fragment fragment, PhoneSeacheClickListener phoneClickListener) {
		this.fragment = fragment;
		this.phoneClickListener = phoneClickListener;
		// getActivity() returns null on a detached fragment, so the adapter must be built while
		// the fragment is attached.
		this.inflater = LayoutInflater.from(this.fragment.getActivity());

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and the child views are looked up through
		// ViewHolder.get on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_searchbook_view, null);
		}
		TextView nameTv = ViewHolder.get(convertView, R.id.item_searchbook_user_name);
		RoundImageView headImg = ViewHolder.get(convertView, R.id.item_searchbook_user_head_rl);
		ImageView actionImg = ViewHolder.get(convertView, R.id.item_searchbook_user_action_img);
		// Clearing the name first means a recycled row shows no stale name when the entry at this
		// position is null.
		nameTv.setText(null);

		PersonBook pBook = mList.get(position);
		if (pBook != null) {
			// Name and family list or phone are copied into finals at bind time, so a tap reports
			// the entry that was bound to this row, not a later one.
			if (pBook != null && pBook.isBaby()) {
				final List<StuFamily> stufamily = pBook.getStufamily();
				final String name = pBook.getName();
				actionImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						phoneClickListener.onBabyPhoneClick(name,stufamily );
					}
				});
			} else {
				final String phone = pBook.getPhone();
				final String name = pBook.getName();
				actionImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						phoneClickListener.onPhoneClick(name, phone);
					}
				});
			}
			// The image is loaded only when getImg is non-empty. The relative path is appended to
			// a fixed image host and shown with MyApplication.bgOps.
			if (!StringUtils.isEmpty(pBook.getImg())) {

				ImageLoader.getInstance().displayImage(
						"http://img.school-app.example/" + pBook.getImg(), headImg, MyApplication.bgOps);
			}
			nameTv.setText(pBook.getName());
			final boolean baby = pBook.isBaby();
			final String personId = pBook.getPersonId();
			headImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// isTeacher is the inverse of isBaby, so non-baby entries open the data screen
					// with isTeacher set to true.
					Intent i = new Intent(fragment.getActivity(), BabyDataActivity.class);
					i.putExtra("personId", personId);
					i.putExtra("isTeacher", !baby);
					fragment.startActivityForResult(i, REQUESTCODE);
				}
			});
		}
		return convertView;
	}

	/**
	 * onPhoneClick receives one number, while onBabyPhoneClick receives the whole StuFamily list
	 * of the baby entry.
	 */
	public interface PhoneSeacheClickListener {
		public void onPhoneClick(String name, String phoneNum);

		public void onBabyPhoneClick(String name, List<StuFamily> stufamily);
	}

	/**
	 * No paging: reaching the bottom of the list loads nothing.
	 */
	@Override
	protected void onReachBottom() {
	}

}
