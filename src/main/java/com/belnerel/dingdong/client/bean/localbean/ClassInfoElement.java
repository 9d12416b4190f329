/*
 * Serializable holder of an int id with classid and classname strings; setters store values
 * exactly as given, so unset strings stay null and id stays 0.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class ClassInfoElement implements Serializable
{
	private int id;
	private String classid;
	private String classname;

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
}
