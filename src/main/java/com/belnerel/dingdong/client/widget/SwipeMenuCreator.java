/*
 * Callback that receives a SwipeMenu to add items to.
 */
package com.belnerel.dingdong.client.widget;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
