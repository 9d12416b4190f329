/*
 * Serializable holder of four strings, bmr, bmrid, phone and xplj, each stored and returned as
 * given with no validation; phone is plain text, so its format is whatever was set.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class NoticeActive implements Serializable
{
	private String bmr;
	private String bmrid;
	private String phone;
	private String xplj;

	public String getBmr()
	{
		return bmr;
	}

	public void setBmr(String bmr)
	{
		this.bmr = bmr;
	}

	public String getBmrid()
	{
		return bmrid;
	}

	public void setBmrid(String bmrid)
	{
		this.bmrid = bmrid;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}
}
