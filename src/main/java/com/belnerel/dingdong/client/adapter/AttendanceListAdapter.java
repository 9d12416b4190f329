/*
 * Shows a list of attendance days, one row per AttendDay from the inherited mList. Each row holds
 * the day text, the clock-in and clock-out times, and a status label whose text and color depend
 * on the attendance code.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.belnerel.dingdong.client.R;
import com.belnerel.dingdong.client.bean.localbean.AttendDay;
import com.belnerel.dingdong.client.util.ViewHolder;

public class AttendanceListAdapter extends BaseListAdapter<AttendDay>
{

	private Context				mContext;
	private LayoutInflater		mInflater;

	public AttendanceListAdapter(Context c)
	{
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	protected void onReachBottom()
	{
	}

	protected View getExView(int position, View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			// Only a new view is inflated; a recycled view keeps the previous row's values until
			// the setters below run.
			convertView = mInflater.inflate(R.layout.item_attendance_list, null);
		}

		TextView tv_attendance_item_dayinfo = ViewHolder.get(convertView, R.id.tv_attendance_item_dayinfo);

		TextView tv_attendance_item_intime = ViewHolder.get(convertView, R.id.tv_attendance_item_intime);
		TextView tv_attendance_item_outtime = ViewHolder.get(convertView, R.id.tv_attendance_item_outtime);
		TextView tv_attendance_item_status = ViewHolder.get(convertView, R.id.tv_attendance_item_status);

		// The base adapter supplies position as an index into mList. An element that is null is
		// skipped and leaves the recycled view unchanged.
		AttendDay item = mList.get(position);
		if (null != item)
		{
			tv_attendance_item_dayinfo.setText(item.getDayinfo());
			tv_attendance_item_intime.setText(item.getIntime());
			tv_attendance_item_outtime.setText(item.getOuttime());
			// Attendance codes: "0" normal (green), "1" abnormal, "2" on leave (red). The literal
			// comes first, so a null code matches none and shows no status.
			if ("0".equals(item.getKqzt()))// 正常
			{
				// The color is fetched from resources on every bind rather than being cached.
				tv_attendance_item_status.setTextColor(mContext.getResources().getColor(R.color.textcolor_green));
				tv_attendance_item_status.setText("正常");
			}
			else
				if ("1".equals(item.getKqzt()))// 异常
				{
					tv_attendance_item_status.setTextColor(mContext.getResources().getColor(
							R.color.textcolor_leave_reason));

					tv_attendance_item_status.setText("异常");

				}
				else
					if ("2".equals(item.getKqzt()))// 请假
					{
						tv_attendance_item_status.setTextColor(mContext.getResources().getColor(
								R.color.textcolor_leave_red));
						tv_attendance_item_status.setText("请假");
					}
					else
					{
						// The label must be emptied for an unknown code because the view may still
						// show the status of an earlier row.
						tv_attendance_item_status.setText("");
					}
		}
		return convertView;
	}

}
