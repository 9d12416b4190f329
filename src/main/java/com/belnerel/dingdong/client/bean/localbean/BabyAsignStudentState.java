/*
 * Pairs a Student with ischeck and enabled flags and a type string; both flags default to false
 * until set, and student stays null until assigned.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class BabyAsignStudentState implements Serializable
{
	private Student student;
	private boolean ischeck;
	private boolean enabled;
	private String type;

	public Student getStudent()
	{
		return student;
	}

	public void setStudent(Student student)
	{
		this.student = student;
	}

	/**
	 * The getter is named isIscheck after the field, and bean tools read the property back as
	 * ischeck, so the pair must keep matching names.
	 */
	public boolean isIscheck()
	{
		return ischeck;
	}

	public void setIscheck(boolean ischeck)
	{
		this.ischeck = ischeck;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
