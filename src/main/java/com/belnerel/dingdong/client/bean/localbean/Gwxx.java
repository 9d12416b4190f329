/*
 * Serializable holder of two strings, gwid and gwmc, stored and returned unchanged; both start
 * null.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Gwxx implements Serializable
{
	private String gwid;
	private String gwmc;

	public String getGwid()
	{
		return gwid;
	}

	public void setGwid(String gwid)
	{
		this.gwid = gwid;
	}

	public String getGwmc()
	{
		return gwmc;
	}

	public void setGwmc(String gwmc)
	{
		this.gwmc = gwmc;
	}
}
