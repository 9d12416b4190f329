/*
 * One row of ResAttendance.attendlist. dayinfo, intime, outtime and kqzt are plain strings with no
 * time parsing, so empty or missing values pass through as empty or null.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class AttendDay implements Serializable
{
	private String dayinfo;
	private String intime;
	private String outtime;
	/**
	 * No set of allowed kqzt values is enforced here.
	 */
	private String kqzt;

	public String getDayinfo()
	{
		return dayinfo;
	}

	public void setDayinfo(String dayinfo)
	{
		this.dayinfo = dayinfo;
	}

	public String getIntime()
	{
		return intime;
	}

	public void setIntime(String intime)
	{
		this.intime = intime;
	}

	public String getOuttime()
	{
		return outtime;
	}

	public void setOuttime(String outtime)
	{
		this.outtime = outtime;
	}

	public String getKqzt()
	{
		return kqzt;
	}

	public void setKqzt(String kqzt)
	{
		this.kqzt = kqzt;
	}
}
