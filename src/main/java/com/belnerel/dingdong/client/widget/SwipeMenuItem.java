/*
 * Plain holder for one menu button's look (background, width, title, title size and colour), read
 * by SwipeMenuListView when it builds a row's buttons.
 */
package com.belnerel.dingdong.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private Drawable background;
	/**
	 * Zero, the default, or any negative width makes SwipeMenuListView size the button to its
	 * content.
	 */
	private int width;
	private String title;
	/**
	 * These defaults apply when the creator sets nothing: 14 sp and black.
	 */
	private int titleSize = 14;
	private int titleColor = Color.BLACK;

	public SwipeMenuItem(Context context) {
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	/** 宽度，单位 px */
	public void setWidth(int width) {
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** 字号，单位 sp */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
