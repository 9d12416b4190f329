/*
 * Reply bean for GETLINK in HttpResult: a single zjlxrlist of LinkerData, null when the JSON lacks
 * that key.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.LinkerData;

import java.io.Serializable;
import java.util.List;

public class GetLinkBean implements Serializable
{
	private List<LinkerData> zjlxrlist;

	public List<LinkerData> getZjlxrlist()
	{
		return zjlxrlist;
	}

	public void setZjlxrlist(List<LinkerData> zjlxrlist)
	{
		this.zjlxrlist = zjlxrlist;
	}
}
