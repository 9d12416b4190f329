/*
 * GETCOLLECTION reply whose infolist is a list of MyCollInfo. The same key name in ResGetNotice
 * holds NoticeInfo instead.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.MyCollInfo;

import java.io.Serializable;
import java.util.List;

public class ResCollection implements Serializable
{
	private List<MyCollInfo> infolist;

	public List<MyCollInfo> getInfolist()
	{
		return infolist;
	}

	public void setInfolist(List<MyCollInfo> infolist)
	{
		this.infolist = infolist;
	}
}
