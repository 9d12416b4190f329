/*
 * Ordered list of one row's menu items; getMenuItems returns the live list, so changing that list
 * changes the menu.
 */
package com.belnerel.dingdong.client.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's menu, in the order they were added.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
