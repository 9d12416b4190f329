/*
 * TYPE_SMS_CODE reply carrying one expireTime string, kept exactly as sent with no time parsing.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import java.io.Serializable;

public class ResSmsCodeBean implements Serializable
{
	private String expireTime;

	public String getExpireTime()
	{
		return expireTime;
	}

	public void setExpireTime(String expireTime)
	{
		this.expireTime = expireTime;
	}
}
