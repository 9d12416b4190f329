/*
 * Serializable holder of an int id and sixteen strings for one user. CloudOaFragment loads all
 * stored UserProfile records, picks the one whose userid equals the saved userid preference, and
 * reads seven flag fields here to decide which entry marks to show.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class UserProfile implements Serializable
{
	private int id;
	/**
	 * Matched with equals against the saved preference in CloudOaFragment, so any case or
	 * whitespace difference means no profile is found and every entry mark is hidden.
	 */
	private String userid;
	private String username;
	private String usertype;
	private String phone;
	private String picpath;
	private String yhcw;
	private String sex;
	private String birthday;
	private String profile;
	/**
	 * From here on, jzdz, ywtz, bzkb, czxc, mzsp, jysc and bbqd each drive one mark in
	 * CloudOaFragment: only the exact string "1" shows it, while null, "0", "" or any other value
	 * hides it.
	 */
	private String jzdz;
	private String ywtz;
	private String bzkb;
	private String czxc;
	private String mzsp;
	private String jysc;
	private String bbqd;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUsertype()
	{
		return usertype;
	}

	public void setUsertype(String usertype)
	{
		this.usertype = usertype;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPicpath()
	{
		return picpath;
	}

	public void setPicpath(String picpath)
	{
		this.picpath = picpath;
	}

	public String getYhcw()
	{
		return yhcw;
	}

	public void setYhcw(String yhcw)
	{
		this.yhcw = yhcw;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getProfile()
	{
		return profile;
	}

	public void setProfile(String profile)
	{
		this.profile = profile;
	}

	public String getJzdz()
	{
		return jzdz;
	}

	public void setJzdz(String jzdz)
	{
		this.jzdz = jzdz;
	}

	public String getYwtz()
	{
		return ywtz;
	}

	public void setYwtz(String ywtz)
	{
		this.ywtz = ywtz;
	}

	public String getBzkb()
	{
		return bzkb;
	}

	public void setBzkb(String bzkb)
	{
		this.bzkb = bzkb;
	}

	public String getCzxc()
	{
		return czxc;
	}

	public void setCzxc(String czxc)
	{
		this.czxc = czxc;
	}

	public String getMzsp()
	{
		return mzsp;
	}

	public void setMzsp(String mzsp)
	{
		this.mzsp = mzsp;
	}

	public String getJysc()
	{
		return jysc;
	}

	public void setJysc(String jysc)
	{
		this.jysc = jysc;
	}

	public String getBbqd()
	{
		return bbqd;
	}

	public void setBbqd(String bbqd)
	{
		this.bbqd = bbqd;
	}
}
