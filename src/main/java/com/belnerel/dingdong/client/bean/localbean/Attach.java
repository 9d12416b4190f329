/*
 * Item of CircleInfo.attachlist: three strings, fjlx, fjnr and nrcd, kept as sent.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Attach implements Serializable
{
	private String fjlx;
	private String fjnr;
	/**
	 * nrcd is a String, so it must be parsed before any numeric comparison.
	 */
	private String nrcd;

	public String getFjlx()
	{
		return fjlx;
	}

	public void setFjlx(String fjlx)
	{
		this.fjlx = fjlx;
	}

	public String getFjnr()
	{
		return fjnr;
	}

	public void setFjnr(String fjnr)
	{
		this.fjnr = fjnr;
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
