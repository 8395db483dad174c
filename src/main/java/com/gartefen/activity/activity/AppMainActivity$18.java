/*
 * LiveData observer that recolours the bottom bar for the selected tab: the menu at
 * currentTabIndex gives the tab text colours, with fixed fallbacks when a colour is empty.
 */
package com.gartefen.activity.activity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;

class AppMainActivity$18 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$18.class);
}
AppMainActivity$18(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((Boolean) value);
}
/**
 * "home_tab_background_theme": over an immersive page the bottom bar turns dark with the shown menu's immersive
 * name colours, else back to its own (the tabs carry their names only, no icons).
 */
public void a(Boolean bool){
	BottomNavBean navBean = AppMainActivity.access$21600(activity);
	// Nothing happens before the navigation has loaded or while the selected index is past the end
	// of the menu list.
	if (navBean == null || activity.currentTabIndex >= navBean.getMenus().size()) {
		return;
	}
	MenuBean menu = navBean.getMenus().get(activity.currentTabIndex);
	// A null post counts as false, so it restores the normal look.
	boolean immersive = Boolean.TRUE.equals(bool);
	activity.bottomNavContainer.setBackgroundColor(immersive ? Color.BLACK : Color.TRANSPARENT);
	// parseColor throws IllegalArgumentException on a malformed colour string; the catch keeps the
	// old text colours, while the background set just above stays changed.
	try {
		// The first argument is the unselected colour, the second the selected one; an empty
		// immersive selected colour, for example, becomes #ED2800.
		activity.mainTabLayout.setTabTextColors(
				Color.parseColor(color(immersive ? menu.getImmersiveNameColor() : menu.getNameColor(), "#999999")),
				Color.parseColor(color(immersive ? menu.getImmersiveNameCColor() : menu.getNameCColor(), immersive ? "#ED2800" : "#CB0000")));
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
	}
}

/**
 * Falls back when the colour is null or empty: color("", "#999999") gives "#999999".
 */
private static String color(String color, String otherwise){
	return TextUtils.isEmpty(color) ? otherwise : color;
}
}
