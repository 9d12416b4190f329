package com.sellero.rjwhtea.util;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Subclass of AjaxCallBack holding one object in ob for subclasses.
 */
public class BKAjaxCallBack<T> extends AjaxCallBack<T> {

	protected Object ob;

	public BKAjaxCallBack(Object object) {
		super();
		this.ob = object;
	}

}
