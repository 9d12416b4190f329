/*
 * Serializable holder of eight String fields plus two lists, attachlist of Attach and tagconfig of
 * Tag, whose setters keep the list reference passed in.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class MyCollInfo implements Serializable
{
	private String id;
	private String bjid;
	private String schid;
	private String xplj;
	private String nr;
	private String fbr;
	private String fbsj;
	private String scsj;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through this
	 * object and the getter hands out that same list; it is null until set, not empty.
	 */
	private List<Attach> attachlist;
	/**
	 * Same reference rules as attachlist; Tag is Serializable, so these elements can serialize
	 * along with this object when the list implementation can.
	 */
	private List<Tag> tagconfig;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getBjid()
	{
		return bjid;
	}

	public void setBjid(String bjid)
	{
		this.bjid = bjid;
	}

	public String getSchid()
	{
		return schid;
	}

	public void setSchid(String schid)
	{
		this.schid = schid;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}

	public String getNr()
	{
		return nr;
	}

	public void setNr(String nr)
	{
		this.nr = nr;
	}

	public String getFbr()
	{
		return fbr;
	}

	public void setFbr(String fbr)
	{
		this.fbr = fbr;
	}

	public String getFbsj()
	{
		return fbsj;
	}

	public void setFbsj(String fbsj)
	{
		this.fbsj = fbsj;
	}

	public String getScsj()
	{
		return scsj;
	}

	public void setScsj(String scsj)
	{
		this.scsj = scsj;
	}

	public List<Attach> getAttachlist()
	{
		return attachlist;
	}

	public void setAttachlist(List<Attach> attachlist)
	{
		this.attachlist = attachlist;
	}

	public List<Tag> getTagconfig()
	{
		return tagconfig;
	}

	public void setTagconfig(List<Tag> tagconfig)
	{
		this.tagconfig = tagconfig;
	}
}
