/*
 * Serializable holder of two strings, wtms and dams, returned exactly as set and null before that.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class MyHelper implements Serializable
{
	private String wtms;
	private String dams;

	public String getWtms()
	{
		return wtms;
	}

	public void setWtms(String wtms)
	{
		this.wtms = wtms;
	}

	public String getDams()
	{
		return dams;
	}

	public void setDams(String dams)
	{
		this.dams = dams;
	}
}
