/*
 * Serializable holder of four upper-case String fields; by JavaBean naming, getFBSJ maps to
 * property FBSJ, not fBSJ, because two leading capitals are kept.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Gzhxx implements Serializable
{
	private String FBSJ;
	private String XXBT;
	private String FMTP;
	private String XXLJ;

	public String getFBSJ()
	{
		return FBSJ;
	}

	public void setFBSJ(String FBSJ)
	{
		this.FBSJ = FBSJ;
	}

	public String getXXBT()
	{
		return XXBT;
	}

	public void setXXBT(String XXBT)
	{
		this.XXBT = XXBT;
	}

	public String getFMTP()
	{
		return FMTP;
	}

	public void setFMTP(String FMTP)
	{
		this.FMTP = FMTP;
	}

	public String getXXLJ()
	{
		return XXLJ;
	}

	public void setXXLJ(String XXLJ)
	{
		this.XXLJ = XXLJ;
	}
}
