/*
 * GETRATETEMPLATELIST reply with one nested jysctemplate object, which splits its entries into a
 * customlist of MyHomeSample and a systemlist of SystemSample.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.MyHomeSample;
import com.belnerel.dingdong.client.bean.localbean.SystemSample;

import java.io.Serializable;
import java.util.List;

public class ResRateTemplateList implements Serializable
{
	/**
	 * Null when the reply has no jysctemplate object, and then neither list can be reached.
	 */
	private Jysctemplate jysctemplate;

	public Jysctemplate getJysctemplate()
	{
		return jysctemplate;
	}

	public void setJysctemplate(Jysctemplate jysctemplate)
	{
		this.jysctemplate = jysctemplate;
	}

	/**
	 * Static nested type, built by the parser without an enclosing instance. Its two lists have
	 * different element types and are filled independently.
	 */
	public static class Jysctemplate implements Serializable
	{
		private List<MyHomeSample> customlist;
		private List<SystemSample> systemlist;

		public List<MyHomeSample> getCustomlist()
		{
			return customlist;
		}

		public void setCustomlist(List<MyHomeSample> customlist)
		{
			this.customlist = customlist;
		}

		public List<SystemSample> getSystemlist()
		{
			return systemlist;
		}

		public void setSystemlist(List<SystemSample> systemlist)
		{
			this.systemlist = systemlist;
		}
	}
}
