/*
 * GETPARENTNOTICE reply: a noticelist of ParentNotice entries, separate from the NoticeInfo lists
 * that GETNOTICE and GETMYNOTICE use.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.ParentNotice;

import java.io.Serializable;
import java.util.List;

public class ResGetParentNotice implements Serializable
{
	private List<ParentNotice> noticelist;

	public List<ParentNotice> getNoticelist()
	{
		return noticelist;
	}

	public void setNoticelist(List<ParentNotice> noticelist)
	{
		this.noticelist = noticelist;
	}
}
