/*
 * Shows a list of leave requests, one row per LeaveData taken from the inherited mList. For each
 * row, getExView fills in the request time, a status icon picked from the approval code, the
 * reason and the total number of days. It also builds a start–end range, and formatDate turns each
 * timestamp into a "MM月dd日" label for that range.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.belnerel.dingdong.client.R;
import com.belnerel.dingdong.client.bean.localbean.LeaveData;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceLeaveListAdapter extends BaseListAdapter<LeaveData>
{

	private Context				mContext;
	private LayoutInflater		mInflater;

	public AttendanceLeaveListAdapter(Context c)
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
			// Only a new view is inflated here; a recycled view keeps its old contents until every
			// field below is set again.
			convertView = mInflater.inflate(R.layout.item_attendance_listleave, null);
		}
		RoundImageView iv_attend_leave_status = ViewHolder.get(convertView, R.id.iv_attend_leave_status);
		TextView tv_attendance_leave_time = ViewHolder.get(convertView, R.id.tv_attendance_leave_time);
		TextView tv_attendance_leave_reason = ViewHolder.get(convertView, R.id.tv_attendance_leave_reason);
		TextView tv_attendance_leavedays = ViewHolder.get(convertView, R.id.tv_attendance_leavedays);
		TextView tv_attendance_leavetime = ViewHolder.get(convertView, R.id.tv_attendance_leavetime);
		LeaveData item = mList.get(position);
		if (null != item)
		{
			tv_attendance_leave_time.setText(item.getQjsj());
			// Status codes: "-1" rejected, "0" pending, "1" approved. The literal comes first, so
			// a null status matches none and shows no icon.
			if ("-1".equals(item.getSpzt()))// 不通过
			{
				iv_attend_leave_status.setImageResource(R.drawable.shenpinzhuangtai_bg_buxingzhuang);
			}
			else
				if ("0".equals(item.getSpzt()))// 审批中
				{
					iv_attend_leave_status.setImageResource(R.drawable.shenpinzhuangtai_bg_dengdaizhuang);

				}
				else
					if ("1".equals(item.getSpzt()))// 同意
					{
						iv_attend_leave_status.setImageResource(R.drawable.shenpinzhuangtai_bg_yiquedingzhuang);

					}
					else
					{
						// Rows are recycled, so an unknown status must clear the icon, or the icon
						// from the row last shown in this view would remain.
						iv_attend_leave_status.setImageDrawable(null);
					}

			tv_attendance_leave_reason.setText(item.getQjyy());

			String strDate1 = formatDate(item.getKssj());

			String strDate2 = formatDate(item.getJssj());
			// Start and end labels are joined with "-". If one date fails to parse, that side is
			// empty.
			tv_attendance_leavetime.setText(strDate1 + "-" + strDate2);
			tv_attendance_leavedays.setText("共计" + item.getQjts() + "天");
		}
		return convertView;
	}
	private  String formatDate(String date){
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String month ="";
        String day="";
        String s="";
        // The first ten characters are assumed to be yyyy-MM-dd. A shorter string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException, neither of
        // which is caught here.
        String time=date.substring(0,10);
    	Date date1;
		try {
			date1 = sdf1.parse(time);
			// %tm and %td pad to two digits, so month 3, day 7 becomes "03月07日". On ParseException
			// the method returns the empty string it started with.
			month=String.format("%tm", date1);
	        day=String.format("%td", date1);
	        s=month+"月"+day+"日";
		} catch (ParseException e) {
			e.printStackTrace();
		}	
    	return s;
	}

}
