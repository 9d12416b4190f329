/*
 * Serializable holder of four strings, xplj, dzr, dzsj and dznr, each returned exactly as last set
 * and null before that; none is parsed, trimmed or length-checked.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class ParentNotice implements Serializable
{
	private String xplj;
	private String dzr;
	private String dzsj;
	private String dznr;

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}

	public String getDzr()
	{
		return dzr;
	}

	public void setDzr(String dzr)
	{
		this.dzr = dzr;
	}

	public String getDzsj()
	{
		return dzsj;
	}

	public void setDzsj(String dzsj)
	{
		this.dzsj = dzsj;
	}

	public String getDznr()
	{
		return dznr;
	}

	public void setDznr(String dznr)
	{
		this.dznr = dznr;
	}
}
