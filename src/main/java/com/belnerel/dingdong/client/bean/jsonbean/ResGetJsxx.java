/*
 * Mapped in HttpResult under the plain key 62, not a NetConstant field; it holds a gwlist of Gwxx
 * items.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Gwxx;

import java.io.Serializable;
import java.util.List;

public class ResGetJsxx implements Serializable
{
	private List<Gwxx> gwlist;

	public List<Gwxx> getGwlist()
	{
		return gwlist;
	}

	public void setGwlist(List<Gwxx> gwlist)
	{
		this.gwlist = gwlist;
	}
}
