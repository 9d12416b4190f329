/*
 * JSON reply bean holding only a msg string; HttpResult parses DELETECOMMENT replies into it.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import java.io.Serializable;

public class DeleteCommentBean implements Serializable
{
	private String msg;

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}
}
