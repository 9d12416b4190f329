package com.sellero.rjwhtea.util;

import a.a.a.e.a_2;

/**
 * Subclass of a_2 that only adds one held object, t.
 */
class As<T> extends a_2<T>{

	Object t;

	public As(Object t) {
		super();
		this.t = t;
	}
	
	
}
