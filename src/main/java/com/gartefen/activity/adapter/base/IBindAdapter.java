/*
 * Row-binding callbacks: getResouce returns an int, and findView and setItemData take a position,
 * a row view and a parent.
 */
package com.gartefen.activity.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public interface IBindAdapter{
	public int getResouce();
	public void findView(int posi,View convertView,ViewGroup parent);
	public void setItemData(int posi,View convertView,ViewGroup parent);
}
