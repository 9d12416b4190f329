/*
 * goodlist entry of CircleInfo: three strings, zyhid, zyhmc and zplj, each null when missing from
 * the JSON.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class CircleGood implements Serializable
{
	private String zyhid;
	private String zyhmc;
	private String zplj;

	public String getZyhid()
	{
		return zyhid;
	}

	public void setZyhid(String zyhid)
	{
		this.zyhid = zyhid;
	}

	public String getZyhmc()
	{
		return zyhmc;
	}

	public void setZyhmc(String zyhmc)
	{
		this.zyhmc = zyhmc;
	}

	public String getZplj()
	{
		return zplj;
	}

	public void setZplj(String zplj)
	{
		this.zplj = zplj;
	}
}
