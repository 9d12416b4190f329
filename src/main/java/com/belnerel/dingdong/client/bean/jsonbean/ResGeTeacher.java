/*
 * GETTEACHER reply. Because teacherinfo maps to List<Teacher>, the reply must send it as a JSON
 * array; it stays null when absent.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Teacher;

import java.io.Serializable;
import java.util.List;

public class ResGeTeacher implements Serializable
{
	private List<Teacher> teacherinfo;

	public List<Teacher> getTeacherinfo()
	{
		return teacherinfo;
	}

	public void setTeacherinfo(List<Teacher> teacherinfo)
	{
		this.teacherinfo = teacherinfo;
	}
}
