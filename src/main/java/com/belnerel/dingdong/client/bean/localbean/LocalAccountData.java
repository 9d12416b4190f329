/*
 * Serializable holder for a login's type, account and password strings, each with a plain getter
 * and setter that do no checks; all three start as null.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class LocalAccountData implements Serializable
{
	private String type;
	private String account;
	private String passWord;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getPassWord()
	{
		return passWord;
	}

	public void setPassWord(String passWord)
	{
		this.passWord = passWord;
	}
}
