/*
 * GETSTUDENTRATE reply wrapping one RateInfo object under rateinfo, not a list.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.RateInfo;

import java.io.Serializable;

public class ResGetStuRate implements Serializable
{
	private RateInfo rateinfo;

	public RateInfo getRateinfo()
	{
		return rateinfo;
	}

	public void setRateinfo(RateInfo rateinfo)
	{
		this.rateinfo = rateinfo;
	}
}
