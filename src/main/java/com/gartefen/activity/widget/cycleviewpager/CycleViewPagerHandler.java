/*
 * Handler that keeps the context it is given; CycleViewPager overrides handleMessage for autoplay.
 */
package com.gartefen.activity.widget.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
	
}
