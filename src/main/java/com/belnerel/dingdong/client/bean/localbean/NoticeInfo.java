/*
 * Serializable holder of nine String fields with plain accessors; none is parsed, defaulted or
 * checked against another, so each getter returns exactly what the matching setter last stored, or
 * null.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class NoticeInfo implements Serializable
{
	/**
	 * A String like the rest, so two of these objects must be matched by xxid with equals, since
	 * == only matches the identical String instance.
	 */
	private String xxid;
	private String xxbt;
	private String nr;
	private String fssj;
	private String fsr;
	private String dtlx;
	private String bmxx;
	private String sfbm;
	private String xplj;

	public String getXxid()
	{
		return xxid;
	}

	public void setXxid(String xxid)
	{
		this.xxid = xxid;
	}

	public String getXxbt()
	{
		return xxbt;
	}

	public void setXxbt(String xxbt)
	{
		this.xxbt = xxbt;
	}

	public String getNr()
	{
		return nr;
	}

	public void setNr(String nr)
	{
		this.nr = nr;
	}

	public String getFssj()
	{
		return fssj;
	}

	public void setFssj(String fssj)
	{
		this.fssj = fssj;
	}

	public String getFsr()
	{
		return fsr;
	}

	public void setFsr(String fsr)
	{
		this.fsr = fsr;
	}

	public String getDtlx()
	{
		return dtlx;
	}

	public void setDtlx(String dtlx)
	{
		this.dtlx = dtlx;
	}

	public String getBmxx()
	{
		return bmxx;
	}

	public void setBmxx(String bmxx)
	{
		this.bmxx = bmxx;
	}

	public String getSfbm()
	{
		return sfbm;
	}

	public void setSfbm(String sfbm)
	{
		this.sfbm = sfbm;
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
