/*
 * GETUSAGEHELP reply with helplist, a list of MyHelper entries; it is null rather than empty if
 * the key is absent.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.MyHelper;

import java.io.Serializable;
import java.util.List;

public class ResGetUsage implements Serializable
{
	private List<MyHelper> helplist;

	public List<MyHelper> getHelplist()
	{
		return helplist;
	}

	public void setHelplist(List<MyHelper> helplist)
	{
		this.helplist = helplist;
	}
}
