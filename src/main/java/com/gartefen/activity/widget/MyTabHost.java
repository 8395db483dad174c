/*
 * A TabHost that notifies a listener when the tab that is already current is selected again. It
 * logs each call and then always switches tabs as usual.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.gartefen.utils.MLog;

public class MyTabHost extends TabHost {
	private OnReSelectTabListener onReSelectTabListener = null;
	
	public interface OnReSelectTabListener {
		void onReSelect(int currentTabIndex, String currentTab);
	}
	
	public MyTabHost(Context context) {
		super(context);
	}
	
	public MyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnReSelectTabListener(OnReSelectTabListener l) {
		this.onReSelectTabListener = l;
	}
	
	@Override
	public void setCurrentTab(int index) {
		MLog.i("setCurrentTab " + index);
		// Checked before super.setCurrentTab, so getCurrentTab still returns the old tab. The
		// listener gets the index and the tag of the tab being reselected.
		if (index == getCurrentTab() && onReSelectTabListener != null) {
			onReSelectTabListener.onReSelect(index, getCurrentTabTag());
		}
		super.setCurrentTab(index);
	}
}
