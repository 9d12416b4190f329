/*
 * Serializable holder of personId, name, img and phone strings, a baby flag and a list of
 * StuFamily entries.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;
import java.util.List;

public class PersonBook implements Serializable
{
	private String personId;
	private String name;
	private String img;
	private String phone;
	/**
	 * Primitive boolean, so it reads false until setBaby(true) is called.
	 */
	private boolean baby;
	/**
	 * Stored by reference and null until set; StuFamily is Serializable, so the entries can
	 * serialize with this holder when the list type allows.
	 */
	private List<StuFamily> stufamily;

	public String getPersonId()
	{
		return personId;
	}

	public void setPersonId(String personId)
	{
		this.personId = personId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public boolean isBaby()
	{
		return baby;
	}

	public void setBaby(boolean baby)
	{
		this.baby = baby;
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
