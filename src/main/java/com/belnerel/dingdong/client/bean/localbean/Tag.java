/*
 * Serializable holder of name, tag, bgcolor and color strings, used as the element type of
 * MyCollInfo's tagconfig list; the color strings are stored as given, with no format check.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class Tag implements Serializable
{
	private String name;
	private String tag;
	private String bgcolor;
	private String color;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getBgcolor()
	{
		return bgcolor;
	}

	public void setBgcolor(String bgcolor)
	{
		this.bgcolor = bgcolor;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}
}
