/*
 * GETMYEMAIL reply; fastjson fills msglist with EmailMsg elements, or leaves it null if the reply
 * omits it.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.EmailMsg;

import java.io.Serializable;
import java.util.List;

public class ResGetEmail implements Serializable
{
	private List<EmailMsg> msglist;

	public List<EmailMsg> getMsglist()
	{
		return msglist;
	}

	public void setMsglist(List<EmailMsg> msglist)
	{
		this.msglist = msglist;
	}
}
