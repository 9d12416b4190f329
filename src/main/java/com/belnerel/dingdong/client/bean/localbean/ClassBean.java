/*
 * One class from ResGetStudentList.classlist, with its students nested in stulist.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class ClassBean implements Serializable
{
	/**
	 * id is an int that defaults to 0 when absent, held apart from the string classid; nothing
	 * here links the two.
	 */
	private int id;
	private String classid;
	private String classname;
	private String userid;
	/**
	 * stulist holds Student entries; when the key is missing it is null, which callers must handle
	 * before iterating.
	 */
	private List<Student> stulist;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getClassid()
	{
		return classid;
	}

	public void setClassid(String classid)
	{
		this.classid = classid;
	}

	public String getClassname()
	{
		return classname;
	}

	public void setClassname(String classname)
	{
		this.classname = classname;
	}

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public List<Student> getStulist()
	{
		return stulist;
	}

	public void setStulist(List<Student> stulist)
	{
		this.stulist = stulist;
	}
}
