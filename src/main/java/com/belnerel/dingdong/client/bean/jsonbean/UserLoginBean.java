/*
 * USERLOGIN reply combining three single objects and one list. Each part parses from its own JSON
 * key and stays null when that key is missing, so a partial reply still yields a bean.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.BabyProfile;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.bean.localbean.UserProfile;

import java.io.Serializable;
import java.util.List;

public class UserLoginBean implements Serializable
{
	/**
	 * userprofile, schoolinfo and babyprofile are each single objects, not lists.
	 */
	private UserProfile userprofile;
	private SchoolInfo schoolinfo;
	private BabyProfile babyprofile;
	/**
	 * classinfo is the only list here, with one ClassInfoElement per JSON array entry; callers
	 * must guard against null before iterating.
	 */
	private List<ClassInfoElement> classinfo;

	public UserProfile getUserprofile()
	{
		return userprofile;
	}

	public void setUserprofile(UserProfile userprofile)
	{
		this.userprofile = userprofile;
	}

	public SchoolInfo getSchoolinfo()
	{
		return schoolinfo;
	}

	public void setSchoolinfo(SchoolInfo schoolinfo)
	{
		this.schoolinfo = schoolinfo;
	}

	public BabyProfile getBabyprofile()
	{
		return babyprofile;
	}

	public void setBabyprofile(BabyProfile babyprofile)
	{
		this.babyprofile = babyprofile;
	}

	public List<ClassInfoElement> getClassinfo()
	{
		return classinfo;
	}

	public void setClassinfo(List<ClassInfoElement> classinfo)
	{
		this.classinfo = classinfo;
	}
}
