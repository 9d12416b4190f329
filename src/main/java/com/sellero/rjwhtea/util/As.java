package com.sellero.rjwhtea.util;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Subclass of AjaxCallBack that only adds one held object, t.
 */
class As<T> extends AjaxCallBack<T>{

	Object t;

	public As(Object t) {
		super();
		this.t = t;
	}
	
	
}
