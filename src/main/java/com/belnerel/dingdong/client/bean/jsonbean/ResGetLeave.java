/*
 * GETLEAVE reply whose leavelist carries LeaveData items; the list is null, not empty, when the
 * JSON has no such key.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.LeaveData;

import java.io.Serializable;
import java.util.List;

public class ResGetLeave implements Serializable
{
	private List<LeaveData> leavelist;

	public List<LeaveData> getLeavelist()
	{
		return leavelist;
	}

	public void setLeavelist(List<LeaveData> leavelist)
	{
		this.leavelist = leavelist;
	}
}
