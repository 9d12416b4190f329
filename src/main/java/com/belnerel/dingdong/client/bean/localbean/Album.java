/*
 * One album entry from albumlist replies. All seven fields are strings copied as sent, including
 * ctime and xpsl, so no numeric or date conversion happens here.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Album implements Serializable
{
	/**
	 * Fields map by name to JSON keys through these accessors; renaming a getter or setter stops
	 * that key from being read.
	 */
	private String aid;
	private String title;
	private String cover;
	private String cuser;
	private String ctime;
	private String cuserid;
	/**
	 * xpsl is held as a String, so any arithmetic on it needs parsing by the caller first.
	 */
	private String xpsl;

	public String getAid()
	{
		return aid;
	}

	public void setAid(String aid)
	{
		this.aid = aid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCover()
	{
		return cover;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public String getCuser()
	{
		return cuser;
	}

	public void setCuser(String cuser)
	{
		this.cuser = cuser;
	}

	public String getCtime()
	{
		return ctime;
	}

	public void setCtime(String ctime)
	{
		this.ctime = ctime;
	}

	public String getCuserid()
	{
		return cuserid;
	}

	public void setCuserid(String cuserid)
	{
		this.cuserid = cuserid;
	}

	public String getXpsl()
	{
		return xpsl;
	}

	public void setXpsl(String xpsl)
	{
		this.xpsl = xpsl;
	}
}
