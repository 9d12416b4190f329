/*
 * Serializable holder of two strings, title and cookinfo, each stored and returned as given and
 * null until set.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Cook implements Serializable
{
	private String title;
	private String cookinfo;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCookinfo()
	{
		return cookinfo;
	}

	public void setCookinfo(String cookinfo)
	{
		this.cookinfo = cookinfo;
	}
}
