/*
 * Base for replies that carry only an exeustate object; subclasses inherit its accessors, through
 * which fastjson fills it.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import java.io.Serializable;

public class ResBaseBean implements Serializable
{
	private ExeuState exeustate;

	public ExeuState getExeustate()
	{
		return exeustate;
	}

	public void setExeustate(ExeuState exeustate)
	{
		this.exeustate = exeustate;
	}
}
