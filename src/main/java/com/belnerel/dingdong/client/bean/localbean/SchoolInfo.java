/*
 * Serializable holder of an int id, five strings and two Double values, with getters and setters
 * that store each value unchanged.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class SchoolInfo implements Serializable
{
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int id;
	private String dwid;
	private String cwindex;
	private String lwindex;
	private String cweek;
	private String lweek;
	/**
	 * wd and jd are boxed Double, so they start null; auto-unboxing an unset one into a double
	 * throws NullPointerException.
	 */
	private Double wd;
	private Double jd;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getDwid()
	{
		return dwid;
	}

	public void setDwid(String dwid)
	{
		this.dwid = dwid;
	}

	public String getCwindex()
	{
		return cwindex;
	}

	public void setCwindex(String cwindex)
	{
		this.cwindex = cwindex;
	}

	public String getLwindex()
	{
		return lwindex;
	}

	public void setLwindex(String lwindex)
	{
		this.lwindex = lwindex;
	}

	public String getCweek()
	{
		return cweek;
	}

	public void setCweek(String cweek)
	{
		this.cweek = cweek;
	}

	public String getLweek()
	{
		return lweek;
	}

	public void setLweek(String lweek)
	{
		this.lweek = lweek;
	}

	public Double getWd()
	{
		return wd;
	}

	public void setWd(Double wd)
	{
		this.wd = wd;
	}

	public Double getJd()
	{
		return jd;
	}

	public void setJd(Double jd)
	{
		this.jd = jd;
	}
}
