/*
 * Lists people who applied for a notice, one list_person_item row per NoticeActive, showing
 * avatar, the bmr name and a call button. Count and items are read straight from mList. Tapping
 * call does not dial: it hands the name and phone to the onCallPhoneClickListener given to the
 * constructor.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.NoticeActive;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

public class NotifyPersonAppliedAdapter extends BaseListAdapter<NoticeActive> {

	private LayoutInflater inflater;
	NotifyPersonAppliedAdapter.onCallPhoneClickListener onphoneclicklistener;

	public NotifyPersonAppliedAdapter(Context context,
			NotifyPersonAppliedAdapter.onCallPhoneClickListener onPhoneClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.onphoneclicklistener = onPhoneClickListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_person_item, null);
		}

		RoundImageView iv = ViewHolder.get(convertView, R.id.person_iv);
		TextView tv = ViewHolder.get(convertView, R.id.person_name_tv);
		ImageView callBtn = ViewHolder.get(convertView, R.id.person_call_iv);

		final NoticeActive per = mList.get(position);
		if (per != null) {
			// 头像
			if (per.getXplj() != null && !per.getXplj().isEmpty()) {
				ImageLoader.getInstance().displayImage(
						"http://resource.app-cdn.example/" + per.getXplj(), iv,
						MyApplication.bgOps);
			} else {
				// With no photo path, a null URI still goes through the loader, so the recycled
				// view's old avatar is not simply left in place.
				ImageLoader.getInstance().displayImage(null, iv, MyApplication.bgOps);
			}

			// 名字
			if (per.getBmr() != null && !per.getBmr().isEmpty()) {
				tv.setText(per.getBmr());
			} else {
				// Cleared explicitly so a recycled row drops the previous name.
				tv.setText("");
			}

			// The call button is shown only when a phone number exists; INVISIBLE keeps its space
			// in the row.
			if (per.getPhone() != null && !per.getPhone().isEmpty()) {

				// 设置按钮可用
				callBtn.setVisibility(View.VISIBLE);
				callBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onphoneclicklistener.phoneClickListener(per.getBmr(), per.getPhone());
					}

				});
			} else {
				// 设置按钮不可用
				callBtn.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

	public interface onCallPhoneClickListener {
		void phoneClickListener(String userName, String userPhone);
	}
}
