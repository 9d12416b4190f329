/*
 * Serializable holder of five strings, jsr, jsrid, azzt, phone and xplj, with no checks or
 * defaults; it shares field names with NoticeActive, but the two types are unrelated and one
 * cannot stand in for the other.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class NoticeReader implements Serializable
{
	private String jsr;
	private String jsrid;
	private String azzt;
	private String phone;
	private String xplj;

	public String getJsr()
	{
		return jsr;
	}

	public void setJsr(String jsr)
	{
		this.jsr = jsr;
	}

	public String getJsrid()
	{
		return jsrid;
	}

	public void setJsrid(String jsrid)
	{
		this.jsrid = jsrid;
	}

	public String getAzzt()
	{
		return azzt;
	}

	public void setAzzt(String azzt)
	{
		this.azzt = azzt;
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
