/*
 * Feeds the message and contact list from LinkerData items held by the base list adapter. Each row
 * shows an avatar, a title, the latest message with emoticon rendering, and a time, plus a red dot
 * for unread entries. The position-based getters let callers read a row's identifiers without
 * touching the list. deleteItem removes an entry and refreshes the view at once.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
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
import com.sellero.rjwhtea.activity.MainActivity;
import com.belnerel.dingdong.client.bean.localbean.LinkerData;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.view.EmoticonsTextView;
import com.belnerel.dingdong.client.widget.RoundImageView;

/**
 * 消息列表、联系人数据适配器
 */
public class MsgContactListAdapter extends BaseListAdapter<LinkerData> {
	private Context mContext = null;
	private LayoutInflater inflater;
	private MainActivity act;

	public MsgContactListAdapter(MainActivity act, Context context) {
		mContext = context;
		this.act = act;
		inflater = LayoutInflater.from(mContext);
	}





	public void deleteItem(int position) {
		// Negative positions are ignored. Positions past the end are not checked here, so callers
		// must pass a valid index.
		if (position >= 0) {
			mList.remove(position);
			notifyDataSetChanged();
		}
	}



	/**
	 * 获取关于收发两方的人的XH
	 */
	public String getXH(int position) {
		// Like the getters below, this reads straight from mList, so the position must be valid
		// for the current list.
		return mList.get(position).getXh();
	}

	public String getLXRID(int position) {
		return mList.get(position).getLxrid();
	}

	public String getXXBM(int position) {
		return mList.get(position).getXxbm();
	}

	public String getLXRXM(int position) {
		return mList.get(position).getLxrxm();

	}
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		LinkerData data = mList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg_contact, null);
		}

		ImageView redImg = ViewHolder.get(convertView,
				R.id.img_vc_red_msg_spot);
		RoundImageView imageView = ViewHolder.get(convertView,
				R.id.imgvw_vc_icon_msg);
		// 名称
		TextView titleTextView = ViewHolder.get(convertView,
				R.id.txt_vc_title_msg);
		// 内容
		EmoticonsTextView info = ViewHolder.get(convertView,
				R.id.txt_vc_info_msg);
		// 时间
		TextView timeTextView = ViewHolder.get(convertView,
				R.id.txt_vc_time_msg);
		// A null item leaves a recycled row showing its old content.
		if (data != null) {

			// An empty avatar path shows the placeholder in place of what the row showed before.
			if (!StringUtils.isEmpty(data.getLxrtx())) {
				ImageLoader.getInstance().displayImage("http://media.example/" + data.getLxrtx(), imageView, MyApplication.bgOps);
			} else {
				ImageLoader.getInstance().displayImage(null, imageView, MyApplication.bgOps);
			}

			timeTextView.setText(data.getZhlxsj());
			String lxrxm = data.getLxrxm();
			// One specific contact name is shown under a shorter fixed title. All other names are
			// shown as they are.
			if ("园务通知".equals(lxrxm)) {
				titleTextView.setText("通知");
			} else {
				titleTextView.setText(lxrxm);
			}

			info.setText(data.getZhytnr());

			// Only "0" shows the unread dot. Any other value hides it, which clears a dot left
			// over from a recycled row.
			if (data.getSfyd().equals("0")) {
				redImg.setVisibility(View.VISIBLE);
			} else {
				redImg.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * No further data is fetched when the list reaches its end.
	 */
	@Override
	protected void onReachBottom() {
		
	}
}
