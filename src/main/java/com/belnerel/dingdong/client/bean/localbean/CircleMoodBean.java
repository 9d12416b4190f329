/*
 * GETCIRCLEMOOD reply: an infolist of CircleInfo feed items, null if the reply has no such key.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class CircleMoodBean implements Serializable
{
	private List<CircleInfo> infolist;

	public List<CircleInfo> getInfolist()
	{
		return infolist;
	}

	public void setInfolist(List<CircleInfo> infolist)
	{
		this.infolist = infolist;
	}
}
