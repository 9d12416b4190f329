/*
 * GETSCHEDULES reply nested one level deep: the top object's jxjhinfo holds zcsj and a jxjhlist of
 * TablePic items.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.TablePic;

import java.io.Serializable;
import java.util.List;

public class ResGetSchedules implements Serializable
{
	/**
	 * Null when the reply has no jxjhinfo object, so callers must check it before reaching the
	 * list.
	 */
	private Jxjhinfo jxjhinfo;

	public Jxjhinfo getJxjhinfo()
	{
		return jxjhinfo;
	}

	public void setJxjhinfo(Jxjhinfo jxjhinfo)
	{
		this.jxjhinfo = jxjhinfo;
	}

	/**
	 * Static, so the parser can create it on its own without an enclosing ResGetSchedules
	 * instance.
	 */
	public static class Jxjhinfo implements Serializable
	{
		private String zcsj;
		private List<TablePic> jxjhlist;

		public String getZcsj()
		{
			return zcsj;
		}

		public void setZcsj(String zcsj)
		{
			this.zcsj = zcsj;
		}

		public List<TablePic> getJxjhlist()
		{
			return jxjhlist;
		}

		public void setJxjhlist(List<TablePic> jxjhlist)
		{
			this.jxjhlist = jxjhlist;
		}
	}
}
