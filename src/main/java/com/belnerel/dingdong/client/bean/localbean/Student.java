/*
 * Serializable holder of an int id, thirteen strings and a list of StuFamily relatives, filled and
 * read only through its getters and setters; no field is derived from another.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class Student implements Serializable
{
	/**
	 * Primitive int, 0 until set, and separate from the String field stuid.
	 */
	private int id;
	private String userid;
	private String classid;
	private String stuid;
	private String stuname;
	private String stupic;
	private String sex;
	private String birth;
	private String phone;
	private String loginname;
	/**
	 * Stored as given, not computed from birth, and kept as a String, so numeric comparison needs
	 * parsing first.
	 */
	private String age;
	private String pym;
	private String qyzt;
	private String registertime;
	/**
	 * Stored by reference; each StuFamily carries its own stuid, and nothing here checks that it
	 * matches this student's stuid or that the list is non-null.
	 */
	private List<StuFamily> stufamily;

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

	public String getClassid()
	{
		return classid;
	}

	public void setClassid(String classid)
	{
		this.classid = classid;
	}

	public String getStuid()
	{
		return stuid;
	}

	public void setStuid(String stuid)
	{
		this.stuid = stuid;
	}

	public String getStuname()
	{
		return stuname;
	}

	public void setStuname(String stuname)
	{
		this.stuname = stuname;
	}

	public String getStupic()
	{
		return stupic;
	}

	public void setStupic(String stupic)
	{
		this.stupic = stupic;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getBirth()
	{
		return birth;
	}

	public void setBirth(String birth)
	{
		this.birth = birth;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getLoginname()
	{
		return loginname;
	}

	public void setLoginname(String loginname)
	{
		this.loginname = loginname;
	}

	public String getAge()
	{
		return age;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	public String getPym()
	{
		return pym;
	}

	public void setPym(String pym)
	{
		this.pym = pym;
	}

	public String getQyzt()
	{
		return qyzt;
	}

	public void setQyzt(String qyzt)
	{
		this.qyzt = qyzt;
	}

	public String getRegistertime()
	{
		return registertime;
	}

	public void setRegistertime(String registertime)
	{
		this.registertime = registertime;
	}

	public List<StuFamily> getStufamily()
	{
		return stufamily;
	}

	public void setStufamily(List<StuFamily> stufamily)
	{
		this.stufamily = stufamily;
	}
}
