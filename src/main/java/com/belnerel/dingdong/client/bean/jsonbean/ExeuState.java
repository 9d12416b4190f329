/*
 * A state and msg string pair read from the exeustate object of ResBaseBean replies; both stay
 * null when absent.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import java.io.Serializable;

public class ExeuState implements Serializable
{
	private String state;
	private String msg;

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}
}
