/*
 * Serializable wrapper holding one CustomContent, which carries an attr and a value string;
 * custom_content is null until set, so callers must check before reading attr or value.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class PushMsg implements Serializable
{
	private CustomContent custom_content;

	public CustomContent getCustom_content()
	{
		return custom_content;
	}

	public void setCustom_content(CustomContent custom_content)
	{
		this.custom_content = custom_content;
	}

	/**
	 * Static nested, so it serializes without an outer PushMsg and can be built on its own.
	 */
	public static class CustomContent implements Serializable
	{
		private String attr;
		private String value;

		public String getAttr()
		{
			return attr;
		}

		public void setAttr(String attr)
		{
			this.attr = attr;
		}

		public String getValue()
		{
			return value;
		}

		public void setValue(String value)
		{
			this.value = value;
		}
	}
}
