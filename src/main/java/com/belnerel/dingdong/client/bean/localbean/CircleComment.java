/*
 * A single comment that serves two roles: an element of CircleInfo.commentlist, and the whole
 * parsed reply for COMMENTMOOD in HttpResult. Both JSON shapes must therefore use the same keys.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class CircleComment implements Serializable
{
	private String plid;
	private String plr;
	private String plrid;
	private String plnr;
	/**
	 * hfr and hfrid stay null when the JSON omits them; nothing here checks them against plr and
	 * plrid.
	 */
	private String hfr;
	private String hfrid;
	/**
	 * plsj is stored as the server's string, so ordering comments by it needs parsing outside this
	 * class.
	 */
	private String plsj;
	private String xplj;

	public String getPlid()
	{
		return plid;
	}

	public void setPlid(String plid)
	{
		this.plid = plid;
	}

	public String getPlr()
	{
		return plr;
	}

	public void setPlr(String plr)
	{
		this.plr = plr;
	}

	public String getPlrid()
	{
		return plrid;
	}

	public void setPlrid(String plrid)
	{
		this.plrid = plrid;
	}

	public String getPlnr()
	{
		return plnr;
	}

	public void setPlnr(String plnr)
	{
		this.plnr = plnr;
	}

	public String getHfr()
	{
		return hfr;
	}

	public void setHfr(String hfr)
	{
		this.hfr = hfr;
	}

	public String getHfrid()
	{
		return hfrid;
	}

	public void setHfrid(String hfrid)
	{
		this.hfrid = hfrid;
	}

	public String getPlsj()
	{
		return plsj;
	}

	public void setPlsj(String plsj)
	{
		this.plsj = plsj;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}
}
