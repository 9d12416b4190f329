/*
 * GETCOOKBOOK reply holding six string fields read from JSON, plus a cooklist of Cook entries.
 * Nothing here parses or checks the strings, so they keep the server's text form.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Cook;

import java.io.Serializable;
import java.util.List;

public class ResGetCookBook implements Serializable
{
	/**
	 * lastday, nowday and nextday are set independently; none is derived from another here.
	 */
	private String lastday;
	private String nowday;
	private String nextday;
	/**
	 * weekvalue and its p- and n-prefixed siblings are likewise plain strings with no parsing.
	 */
	private String weekvalue;
	private String pweekvalue;
	private String nweekvalue;
	/**
	 * cooklist stays null, not empty, when the key is missing.
	 */
	private List<Cook> cooklist;

	public String getLastday()
	{
		return lastday;
	}

	public void setLastday(String lastday)
	{
		this.lastday = lastday;
	}

	public String getNowday()
	{
		return nowday;
	}

	public void setNowday(String nowday)
	{
		this.nowday = nowday;
	}

	public String getNextday()
	{
		return nextday;
	}

	public void setNextday(String nextday)
	{
		this.nextday = nextday;
	}

	public String getWeekvalue()
	{
		return weekvalue;
	}

	public void setWeekvalue(String weekvalue)
	{
		this.weekvalue = weekvalue;
	}

	public String getPweekvalue()
	{
		return pweekvalue;
	}

	public void setPweekvalue(String pweekvalue)
	{
		this.pweekvalue = pweekvalue;
	}

	public String getNweekvalue()
	{
		return nweekvalue;
	}

	public void setNweekvalue(String nweekvalue)
	{
		this.nweekvalue = nweekvalue;
	}

	public List<Cook> getCooklist()
	{
		return cooklist;
	}

	public void setCooklist(List<Cook> cooklist)
	{
		this.cooklist = cooklist;
	}
}
