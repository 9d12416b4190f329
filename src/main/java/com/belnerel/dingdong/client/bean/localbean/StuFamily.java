/*
 * Serializable holder whose fields id, stuid, fid, fcw and fphone match the columns of the
 * studentFamily table created in DBOpenHelper, so a row maps field by field onto this object.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class StuFamily implements Serializable
{
	/**
	 * The table's id is an autoincrement integer; here it is an int that reads 0 until set.
	 */
	private int id;
	private String stuid;
	private String fid;
	private String fcw;
	private String fphone;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getStuid()
	{
		return stuid;
	}

	public void setStuid(String stuid)
	{
		this.stuid = stuid;
	}

	public String getFid()
	{
		return fid;
	}

	public void setFid(String fid)
	{
		this.fid = fid;
	}

	public String getFcw()
	{
		return fcw;
	}

	public void setFcw(String fcw)
	{
		this.fcw = fcw;
	}

	public String getFphone()
	{
		return fphone;
	}

	public void setFphone(String fphone)
	{
		this.fphone = fphone;
	}
}
