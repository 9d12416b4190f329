/*
 * Parsed from GETPUBLICMSG replies; fastjson fills gzhxxlist with Gzhxx items and leaves it null
 * if the key is missing.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Gzhxx;

import java.io.Serializable;
import java.util.List;

public class GetPublicMsgBean implements Serializable
{
	private List<Gzhxx> gzhxxlist;

	public List<Gzhxx> getGzhxxlist()
	{
		return gzhxxlist;
	}

	public void setGzhxxlist(List<Gzhxx> gzhxxlist)
	{
		this.gzhxxlist = gzhxxlist;
	}
}
