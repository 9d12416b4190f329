/*
 * Serializable holder of seven String fields that are only stored and returned, with no parsing,
 * validation or defaults; each stays null until its setter runs.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class EmailMsg implements Serializable
{
	/**
	 * All seven are Strings, so any comparison, sorting or arithmetic a caller does on them works
	 * on text unless it parses first.
	 */
	private String bt;
	private String lynr;
	private String fbsj;
	private String fbr;
	private String hfnr;
	private String icon;
	private String sfhf;

	public String getBt()
	{
		return bt;
	}

	public void setBt(String bt)
	{
		this.bt = bt;
	}

	public String getLynr()
	{
		return lynr;
	}

	public void setLynr(String lynr)
	{
		this.lynr = lynr;
	}

	public String getFbsj()
	{
		return fbsj;
	}

	public void setFbsj(String fbsj)
	{
		this.fbsj = fbsj;
	}

	public String getFbr()
	{
		return fbr;
	}

	public void setFbr(String fbr)
	{
		this.fbr = fbr;
	}

	public String getHfnr()
	{
		return hfnr;
	}

	public void setHfnr(String hfnr)
	{
		this.hfnr = hfnr;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getSfhf()
	{
		return sfhf;
	}

	public void setSfhf(String sfhf)
	{
		this.sfhf = sfhf;
	}
}
