/*
 * STUATTENDINFO reply holding an attendlist of BabyAttendInfo items. It shares the attendlist key
 * with ResAttendance, but here each element carries stuid and devtype.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.BabyAttendInfo;

import java.io.Serializable;
import java.util.List;

public class ResAttendInfoList implements Serializable
{
	private List<BabyAttendInfo> attendlist;

	public List<BabyAttendInfo> getAttendlist()
	{
		return attendlist;
	}

	public void setAttendlist(List<BabyAttendInfo> attendlist)
	{
		this.attendlist = attendlist;
	}
}
