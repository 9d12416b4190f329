/*
 * GETNOTICEREAD reply with three independent lists. yjsrlist and wjsrlist share the NoticeReader
 * element type, while wmrylist holds NoticeActive.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.NoticeActive;
import com.belnerel.dingdong.client.bean.localbean.NoticeReader;

import java.io.Serializable;
import java.util.List;

public class ResGetNoticeRead implements Serializable
{
	/**
	 * Each list is filled from its own JSON key; a missing key leaves only that list null while
	 * the others still parse.
	 */
	private List<NoticeReader> yjsrlist;
	private List<NoticeReader> wjsrlist;
	/**
	 * Its element type differs from the two lists above, so NoticeReader and NoticeActive entries
	 * cannot be mixed between them.
	 */
	private List<NoticeActive> wmrylist;

	public List<NoticeReader> getYjsrlist()
	{
		return yjsrlist;
	}

	public void setYjsrlist(List<NoticeReader> yjsrlist)
	{
		this.yjsrlist = yjsrlist;
	}

	public List<NoticeReader> getWjsrlist()
	{
		return wjsrlist;
	}

	public void setWjsrlist(List<NoticeReader> wjsrlist)
	{
		this.wjsrlist = wjsrlist;
	}

	public List<NoticeActive> getWmrylist()
	{
		return wmrylist;
	}

	public void setWmrylist(List<NoticeActive> wmrylist)
	{
		this.wmrylist = wmrylist;
	}
}
