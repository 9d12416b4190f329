/*
 * GETATTENDANCE reply whose attendlist holds AttendDay rows; the same JSON key in
 * ResAttendInfoList maps to a different element type.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.AttendDay;

import java.io.Serializable;
import java.util.List;

public class ResAttendance implements Serializable
{
	private List<AttendDay> attendlist;

	public List<AttendDay> getAttendlist()
	{
		return attendlist;
	}

	public void setAttendlist(List<AttendDay> attendlist)
	{
		this.attendlist = attendlist;
	}
}
