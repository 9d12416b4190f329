/*
 * Element of ResAttendInfoList.attendlist: stuid and devtype strings, both null when the JSON
 * entry omits them.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class BabyAttendInfo implements Serializable
{
	private String stuid;
	private String devtype;

	public String getStuid()
	{
		return stuid;
	}

	public void setStuid(String stuid)
	{
		this.stuid = stuid;
	}

	public String getDevtype()
	{
		return devtype;
	}

	public void setDevtype(String devtype)
	{
		this.devtype = devtype;
	}
}
