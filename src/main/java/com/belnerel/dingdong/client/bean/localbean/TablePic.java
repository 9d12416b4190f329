/*
 * Serializable holder of one string, wjlj, returned exactly as set.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class TablePic implements Serializable
{
	private String wjlj;

	public String getWjlj()
	{
		return wjlj;
	}

	public void setWjlj(String wjlj)
	{
		this.wjlj = wjlj;
	}
}
