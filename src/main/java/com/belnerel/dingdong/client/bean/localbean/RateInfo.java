/*
 * Serializable holder of ten String fields with plain accessors and no logic; values are kept as
 * text, so any numeric use of them needs parsing by the caller.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class RateInfo implements Serializable
{
	/**
	 * All ten fields start null; a caller that parses one, for example with Integer.parseInt, must
	 * handle both null and non-numeric text, which throw NumberFormatException.
	 */
	private String jkxj;
	private String yyxj;
	private String kxxj;
	private String shxj;
	private String ysxj;
	private String zc;
	private String zcsj;
	private String sclx;
	private String jspy;
	private String nrcd;

	public String getJkxj()
	{
		return jkxj;
	}

	public void setJkxj(String jkxj)
	{
		this.jkxj = jkxj;
	}

	public String getYyxj()
	{
		return yyxj;
	}

	public void setYyxj(String yyxj)
	{
		this.yyxj = yyxj;
	}

	public String getKxxj()
	{
		return kxxj;
	}

	public void setKxxj(String kxxj)
	{
		this.kxxj = kxxj;
	}

	public String getShxj()
	{
		return shxj;
	}

	public void setShxj(String shxj)
	{
		this.shxj = shxj;
	}

	public String getYsxj()
	{
		return ysxj;
	}

	public void setYsxj(String ysxj)
	{
		this.ysxj = ysxj;
	}

	public String getZc()
	{
		return zc;
	}

	public void setZc(String zc)
	{
		this.zc = zc;
	}

	public String getZcsj()
	{
		return zcsj;
	}

	public void setZcsj(String zcsj)
	{
		this.zcsj = zcsj;
	}

	public String getSclx()
	{
		return sclx;
	}

	public void setSclx(String sclx)
	{
		this.sclx = sclx;
	}

	public String getJspy()
	{
		return jspy;
	}

	public void setJspy(String jspy)
	{
		this.jspy = jspy;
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
