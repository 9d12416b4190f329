/*
 * GETSTUDENTRATELIST reply whose ratelist holds one BabyRate per entry of the JSON array.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.BabyRate;

import java.io.Serializable;
import java.util.List;

public class ResGetStuRateList implements Serializable
{
	private List<BabyRate> ratelist;

	public List<BabyRate> getRatelist()
	{
		return ratelist;
	}

	public void setRatelist(List<BabyRate> ratelist)
	{
		this.ratelist = ratelist;
	}
}
