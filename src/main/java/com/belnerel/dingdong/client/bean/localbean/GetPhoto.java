/*
 * Serializable holder of pid and picpath strings plus a boolean check flag, which starts false and
 * changes only through setCheck.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class GetPhoto implements Serializable
{
	private String pid;
	private String picpath;
	private boolean check;

	public String getPid()
	{
		return pid;
	}

	public void setPid(String pid)
	{
		this.pid = pid;
	}

	public String getPicpath()
	{
		return picpath;
	}

	public void setPicpath(String picpath)
	{
		this.picpath = picpath;
	}

	public boolean isCheck()
	{
		return check;
	}

	public void setCheck(boolean check)
	{
		this.check = check;
	}
}
