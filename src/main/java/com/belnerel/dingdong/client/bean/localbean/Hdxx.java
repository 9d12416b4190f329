/*
 * Serializable holder of seven String fields, stored and returned without change and null until
 * set; none is parsed, so values callers compare or sort are handled as text.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Hdxx implements Serializable
{
	/**
	 * Getters hand back null rather than an empty string for any field never set, so callers must
	 * check before calling methods on the result.
	 */
	private String nr;
	private String sfbr;
	private String xplj;
	private String fsr;
	private String fssj;
	private String xxlb;
	private String nrcd;

	public String getNr()
	{
		return nr;
	}

	public void setNr(String nr)
	{
		this.nr = nr;
	}

	public String getSfbr()
	{
		return sfbr;
	}

	public void setSfbr(String sfbr)
	{
		this.sfbr = sfbr;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}

	public String getFsr()
	{
		return fsr;
	}

	public void setFsr(String fsr)
	{
		this.fsr = fsr;
	}

	public String getFssj()
	{
		return fssj;
	}

	public void setFssj(String fssj)
	{
		this.fssj = fssj;
	}

	public String getXxlb()
	{
		return xxlb;
	}

	public void setXxlb(String xxlb)
	{
		this.xxlb = xxlb;
	}

	public String getNrcd()
	{
		return nrcd;
	}

	public void setNrcd(String nrcd)
	{
		this.nrcd = nrcd;
	}
}
