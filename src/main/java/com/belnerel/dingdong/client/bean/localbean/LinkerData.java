/*
 * Serializable holder of eight String fields that also orders itself by zhlxsj, so sorting a list
 * of these puts the greatest zhlxsj first and entries without one last; no other field affects the
 * order.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class LinkerData implements Serializable, Comparable<LinkerData>
{
	private String xh;
	private String lxrid;
	private String lxrxm;
	private String xxbm;
	private String lxrtx;
	private String zhlxsj;
	private String zhytnr;
	private String sfyd;

	public String getXh()
	{
		return xh;
	}

	public void setXh(String xh)
	{
		this.xh = xh;
	}

	public String getLxrid()
	{
		return lxrid;
	}

	public void setLxrid(String lxrid)
	{
		this.lxrid = lxrid;
	}

	public String getLxrxm()
	{
		return lxrxm;
	}

	public void setLxrxm(String lxrxm)
	{
		this.lxrxm = lxrxm;
	}

	public String getXxbm()
	{
		return xxbm;
	}

	public void setXxbm(String xxbm)
	{
		this.xxbm = xxbm;
	}

	public String getLxrtx()
	{
		return lxrtx;
	}

	public void setLxrtx(String lxrtx)
	{
		this.lxrtx = lxrtx;
	}

	public String getZhlxsj()
	{
		return zhlxsj;
	}

	public void setZhlxsj(String zhlxsj)
	{
		this.zhlxsj = zhlxsj;
	}

	public String getZhytnr()
	{
		return zhytnr;
	}

	public void setZhytnr(String zhytnr)
	{
		this.zhytnr = zhytnr;
	}

	public String getSfyd()
	{
		return sfyd;
	}

	public void setSfyd(String sfyd)
	{
		this.sfyd = sfyd;
	}

	@Override
	public int compareTo(LinkerData another)
	{
		// Nulls sort last and two nulls compare equal; otherwise the order is reversed String
		// comparison, so it is textual, not numeric: for this "9" and another "10",
		// "10".compareTo("9") is negative, so "9" sorts ahead of "10".
		if (zhlxsj == null)
		{
			return another.zhlxsj == null ? 0 : 1;
		}
		if (another.zhlxsj == null)
		{
			return -1;
		}
		return another.zhlxsj.compareTo(zhlxsj);
	}
}
