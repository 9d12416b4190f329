/*
 * Grid adapter showing one reader per cell from the inherited mList, with getJsr as the text and
 * getAzzt choosing the background. A value of "0" gives the read shape, and any other value,
 * including null, gives the unread shape. A null item leaves a recycled cell showing its previous
 * text and background.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.NoticeReader;
import com.belnerel.dingdong.client.util.ViewHolder;

public class GridTextViewAdapter extends BaseListAdapter<NoticeReader> {

	private Context context;

	public GridTextViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_teacher_grid, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.item_teacher_grid_tv);
		NoticeReader read = mList.get(position);
		if (read != null) {
			if ("0".equals(read.getAzzt())) { // 已读
				tv.setBackgroundResource(R.drawable.bg_read_status_shape);
			} else {
				tv.setBackgroundResource(R.drawable.bg_unread_status_shape);
			}
			tv.setText(read.getJsr());
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
