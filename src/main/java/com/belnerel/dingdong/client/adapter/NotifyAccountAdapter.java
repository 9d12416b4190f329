/*
 * Binds NoticeInfo notices into recycled activity_item rows with a sender icon, the xxbt title,
 * send time, body and sender name. A dtlx of "1" gets the school icon and any other value gets the
 * class icon.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

public class NotifyAccountAdapter extends BaseListAdapter<NoticeInfo> {
	private Context context;
	private LayoutInflater inflater;

	public NotifyAccountAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied; the list supplies its own.
			convertView = inflater.inflate(R.layout.activity_item, null);
		}

		RoundImageView iv = ViewHolder.get(convertView, R.id.item_bg_iv);
		TextView date = ViewHolder.get(convertView, R.id.activity_date);
		TextView content = ViewHolder.get(convertView, R.id.activity_content);
		TextView sender_classname = ViewHolder.get(convertView,
				R.id.activity_school);
		TextView status = ViewHolder.get(convertView, R.id.activity_status);

		NoticeInfo acc = mList.get(position);
		if (acc != null) {
			// Only the icon depends on the notice type; both branches set the same title.
			if (acc.getDtlx().equals("1")) {// 园所
				sender_classname.setText(acc.getXxbt());
				iv.setImageResource(R.drawable.icon_notify_school);
			} else {// 班级
				sender_classname.setText(acc.getXxbt());
				iv.setImageResource(R.drawable.icon_notify_classes);
			}
			// 创建日期
			date.setText(acc.getFssj());
			// 消息内容
			content.setText(acc.getNr());
			// 发送人姓名
			status.setText(acc.getFsr());
		}
		return convertView;

	}

	@Override
	protected void onReachBottom() {

	}
}
