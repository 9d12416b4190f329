/*
 * One ratelist entry of ResGetStuRateList with four strings: xsid, xsxm, xplj and bbbx. xplj is
 * also a field name in CircleInfo and CircleComment; here it is only a String.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class BabyRate implements Serializable
{
	private String xsid;
	private String xsxm;
	private String xplj;
	private String bbbx;

	public String getXsid()
	{
		return xsid;
	}

	public void setXsid(String xsid)
	{
		this.xsid = xsid;
	}

	public String getXsxm()
	{
		return xsxm;
	}

	public void setXsxm(String xsxm)
	{
		this.xsxm = xsxm;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}

	public String getBbbx()
	{
		return bbbx;
	}

	public void setBbbx(String bbbx)
	{
		this.bbbx = bbbx;
	}
}
