/*
 * Shows each MyHelper entry from the inherited mList as a row holding its wtms and dams texts.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.MyHelper;
import com.belnerel.dingdong.client.util.ViewHolder;

/**
 * 使用帮助列表适配器
 */
public class UseHelpListAdapter extends BaseListAdapter<MyHelper> {

	private LayoutInflater inflater;

	public UseHelpListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A null parent means the root layout params from the XML are not applied. Rows are
			// recycled and views are fetched with ViewHolder.get.
			convertView = inflater.inflate(R.layout.item_use_help_view, null);
		}
		TextView wtmsTv = ViewHolder.get(convertView, R.id.item_use_help_wtms_tv);
		TextView damsTv = ViewHolder.get(convertView, R.id.item_use_help_dams_tv);
		MyHelper help = mList.get(position);
		if (help != null) {
			wtmsTv.setText(help.getWtms());
			damsTv.setText(help.getDams());
			
		}
		return convertView;
	}

	/**
	 * No paging: reaching the bottom of the list does nothing.
	 */
	@Override
	protected void onReachBottom() {
	}

}
