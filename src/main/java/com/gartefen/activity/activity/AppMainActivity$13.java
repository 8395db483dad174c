/*
 * LiveData observer that brings a bottom tab forward by index; selecting it fires the activity's
 * tab listener, which moves the pager.
 */
package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.j2c.enhance.SoLoad678908157;

class AppMainActivity$13 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$13.class);
}
AppMainActivity$13(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((Integer) value);
}
/** "switch_home_tab": the bottom tab of that index comes forward. */
public void a(Integer num){
	// getTabAt gives null for an index outside the tabs (5 with four tabs), so nothing changes; a
	// null post fails unboxing here.
	TabLayout.Tab tab = activity.mainTabLayout.getTabAt(num);
	if (tab != null) {
		tab.select();
	}
}
}
