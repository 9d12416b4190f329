package com.sellero.rjwhtea.util;

import a.a.a.e.a_2;

/**
 * Subclass of a_2 holding one object in ob for subclasses.
 */
public class BKAjaxCallBack<T> extends a_2<T> {

	protected Object ob;

	public BKAjaxCallBack(Object object) {
		super();
		this.ob = object;
	}

}
