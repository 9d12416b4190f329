/*
 * Shared target for GETNOTICE and GETMYNOTICE replies in HttpResult; both parse into an infolist
 * of NoticeInfo.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;

import java.io.Serializable;
import java.util.List;

public class ResGetNotice implements Serializable
{
	private List<NoticeInfo> infolist;

	public List<NoticeInfo> getInfolist()
	{
		return infolist;
	}

	public void setInfolist(List<NoticeInfo> infolist)
	{
		this.infolist = infolist;
	}
}
