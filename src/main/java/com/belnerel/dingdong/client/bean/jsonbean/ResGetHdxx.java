/*
 * Target type for P_GETDYNAMIC replies in HttpResult; it holds one hdxxlist of Hdxx items.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Hdxx;

import java.io.Serializable;
import java.util.List;

public class ResGetHdxx implements Serializable
{
	private List<Hdxx> hdxxlist;

	public List<Hdxx> getHdxxlist()
	{
		return hdxxlist;
	}

	public void setHdxxlist(List<Hdxx> hdxxlist)
	{
		this.hdxxlist = hdxxlist;
	}
}
