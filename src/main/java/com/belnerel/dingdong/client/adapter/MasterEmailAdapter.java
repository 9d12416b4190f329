/*
 * Builds the rows of a sent-mail list from the EmailMsg items held by the base list adapter. Each
 * row shows the subject, body, send time and sender name, a reply-status label and an avatar. The
 * avatar is loaded by the shared image loader with the application-wide display options. Paging at
 * the list bottom does nothing here.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.EmailMsg;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

/**
 * <p>Title: 发件箱</p>
 */
public class MasterEmailAdapter extends BaseListAdapter<EmailMsg> {
	private Context context;
	private LayoutInflater inflater;

	public MasterEmailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View getExView(int i, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; every field below is overwritten, so stale content
		// does not survive.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_master_email, null);
		}

		TextView statu = ViewHolder.get(convertView, R.id.tv_status);
		TextView time = ViewHolder.get(convertView, R.id.time_item_mailbox);
		TextView master = ViewHolder.get(convertView, R.id.tv_item_mailbox);
		TextView content = ViewHolder.get(convertView, R.id.content_item_mailbox);
		RoundImageView header = ViewHolder.get(convertView, R.id.item_img_mailbox);
		TextView name = ViewHolder.get(convertView, R.id.name_item_mailbox);

		EmailMsg emailinfo = mList.get(i);
		// A null item leaves a recycled row showing its previous content.
		if (emailinfo != null) {
			master.setText(emailinfo.getBt());
			content.setText(emailinfo.getLynr());
			time.setText(emailinfo.getFbsj());
			// Only the exact string "1" counts as replied, shown in grey. Any other value, null
			// included, shows the unreplied label in orange.
			if ("1".equals(emailinfo.getSfhf())) {
				statu.setText("已回复");
				statu.setTextColor(Color.parseColor("#999999"));
			} else {
				statu.setText("未回复");
				statu.setTextColor(Color.parseColor("#f78d63"));
			}
			name.setText(emailinfo.getFbr());

			ImageLoader imageLoader = ImageLoader.getInstance();

			// The icon path is appended to a fixed base address, whatever its value.
			imageLoader.displayImage("http://media.example/" + emailinfo.getIcon(), header, MyApplication.bgOps);
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
