/*
 * One feed item of CircleMoodBean.infolist, the data each ClassMoodItem row binds to. Scalar
 * fields are strings as sent, including ifgood, sfkpb, sfksc and sfpb, so any test on them is a
 * string comparison. Four nested lists carry attachments, tags, goods and comments; each is null
 * rather than empty when its key is absent.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class CircleInfo implements Serializable
{
	/**
	 * Fields map by name to JSON keys through the setters; renaming an accessor stops that key
	 * from being read.
	 */
	private String xxid;
	private String dtid;
	private String dtlx;
	private String fsr;
	private String fsrid;
	private String fssj;
	/**
	 * nr arrives as plain text with no length limit or trimming applied here.
	 */
	private String nr;
	private String xplj;
	private String bjmc;
	private String yhlxid;
	private String ifgood;
	private String sfkpb;
	private String sfksc;
	private String sfpb;
	/**
	 * Holds Attach items with fjlx, fjnr and nrcd; it may be null, so loops over it need a guard.
	 */
	private List<Attach> attachlist;
	/**
	 * tagconfig is a list of Tag, parsed like the other lists and null when absent.
	 */
	private List<Tag> tagconfig;
	/**
	 * goodlist and commentlist hold CircleGood and CircleComment entries. A reply may send an
	 * empty array or omit the key, which gives an empty list or null respectively.
	 */
	private List<CircleGood> goodlist;
	private List<CircleComment> commentlist;

	public String getXxid()
	{
		return xxid;
	}

	public void setXxid(String xxid)
	{
		this.xxid = xxid;
	}

	public String getDtid()
	{
		return dtid;
	}

	public void setDtid(String dtid)
	{
		this.dtid = dtid;
	}

	public String getDtlx()
	{
		return dtlx;
	}

	public void setDtlx(String dtlx)
	{
		this.dtlx = dtlx;
	}

	public String getFsr()
	{
		return fsr;
	}

	public void setFsr(String fsr)
	{
		this.fsr = fsr;
	}

	public String getFsrid()
	{
		return fsrid;
	}

	public void setFsrid(String fsrid)
	{
		this.fsrid = fsrid;
	}

	public String getFssj()
	{
		return fssj;
	}

	public void setFssj(String fssj)
	{
		this.fssj = fssj;
	}

	public String getNr()
	{
		return nr;
	}

	public void setNr(String nr)
	{
		this.nr = nr;
	}

	public String getXplj()
	{
		return xplj;
	}

	public void setXplj(String xplj)
	{
		this.xplj = xplj;
	}

	public String getBjmc()
	{
		return bjmc;
	}

	public void setBjmc(String bjmc)
	{
		this.bjmc = bjmc;
	}

	public String getYhlxid()
	{
		return yhlxid;
	}

	public void setYhlxid(String yhlxid)
	{
		this.yhlxid = yhlxid;
	}

	public String getIfgood()
	{
		return ifgood;
	}

	public void setIfgood(String ifgood)
	{
		this.ifgood = ifgood;
	}

	public String getSfkpb()
	{
		return sfkpb;
	}

	public void setSfkpb(String sfkpb)
	{
		this.sfkpb = sfkpb;
	}

	public String getSfksc()
	{
		return sfksc;
	}

	public void setSfksc(String sfksc)
	{
		this.sfksc = sfksc;
	}

	public String getSfpb()
	{
		return sfpb;
	}

	public void setSfpb(String sfpb)
	{
		this.sfpb = sfpb;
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

	public List<CircleGood> getGoodlist()
	{
		return goodlist;
	}

	public void setGoodlist(List<CircleGood> goodlist)
	{
		this.goodlist = goodlist;
	}

	public List<CircleComment> getCommentlist()
	{
		return commentlist;
	}

	public void setCommentlist(List<CircleComment> commentlist)
	{
		this.commentlist = commentlist;
	}
}
