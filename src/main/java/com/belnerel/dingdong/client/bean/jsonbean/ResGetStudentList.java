/*
 * GETSTUDENTLIST reply: a classlist of ClassBean, each carrying its own stulist, so students
 * arrive nested under their class.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.ClassBean;

import java.io.Serializable;
import java.util.List;

public class ResGetStudentList implements Serializable
{
	private List<ClassBean> classlist;

	public List<ClassBean> getClasslist()
	{
		return classlist;
	}

	public void setClasslist(List<ClassBean> classlist)
	{
		this.classlist = classlist;
	}
}
