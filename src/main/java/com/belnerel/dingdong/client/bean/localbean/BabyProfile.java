/*
 * Part of the login reply holding only an int id, which is 0 when the key is absent.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class BabyProfile implements Serializable
{
	private int id;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
