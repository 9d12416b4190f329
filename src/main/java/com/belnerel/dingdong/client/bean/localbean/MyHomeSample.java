/*
 * Serializable holder of tid, tname and tcontent strings; SystemSample extends it without adding
 * members, so both share these fields and accessors.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class MyHomeSample implements Serializable
{
	private String tid;
	private String tname;
	private String tcontent;

	public String getTid()
	{
		return tid;
	}

	public void setTid(String tid)
	{
		this.tid = tid;
	}

	public String getTname()
	{
		return tname;
	}

	public void setTname(String tname)
	{
		this.tname = tname;
	}

	public String getTcontent()
	{
		return tcontent;
	}

	public void setTcontent(String tcontent)
	{
		this.tcontent = tcontent;
	}
}
