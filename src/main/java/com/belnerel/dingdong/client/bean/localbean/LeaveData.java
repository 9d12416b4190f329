/*
 * Serializable holder of seven String fields with plain getters and setters; nothing relates one
 * field to another, so any consistency between them is up to whoever fills the object.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class LeaveData implements Serializable
{
	/**
	 * Every field starts null and stays null until set; since all are Strings, a caller doing
	 * numeric work must parse them first.
	 */
	private String jlbm;
	private String spzt;
	private String kssj;
	private String jssj;
	private String qjsj;
	private String qjyy;
	private String qjts;

	public String getJlbm()
	{
		return jlbm;
	}

	public void setJlbm(String jlbm)
	{
		this.jlbm = jlbm;
	}

	public String getSpzt()
	{
		return spzt;
	}

	public void setSpzt(String spzt)
	{
		this.spzt = spzt;
	}

	public String getKssj()
	{
		return kssj;
	}

	public void setKssj(String kssj)
	{
		this.kssj = kssj;
	}

	public String getJssj()
	{
		return jssj;
	}

	public void setJssj(String jssj)
	{
		this.jssj = jssj;
	}

	public String getQjsj()
	{
		return qjsj;
	}

	public void setQjsj(String qjsj)
	{
		this.qjsj = qjsj;
	}

	public String getQjyy()
	{
		return qjyy;
	}

	public void setQjyy(String qjyy)
	{
		this.qjyy = qjyy;
	}

	public String getQjts()
	{
		return qjts;
	}

	public void setQjts(String qjts)
	{
		this.qjts = qjts;
	}
}
