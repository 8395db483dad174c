/*
 * LiveData observer that jumps to the bottom tab whose menu navId equals the content's
 * bottomNavId. It stores the content's objectId on that menu, selects the tab and resets the page
 * to its default tab.
 */
package com.gartefen.activity.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

class AppMainActivity$19 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$19.class);
}
AppMainActivity$19(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((ContentBean) value);
}
/**
 * "home_tab_one_channel_jump": the bottom tab of the content's navigation comes forward and its page shows the
 * channel (its menu's jumpChannelId; a page made later reads it as it binds).
 */
public void a(ContentBean contentBean){
	BottomNavBean navBean = AppMainActivity.access$21600(activity);
	// Before the navigation has loaded there are no menus to match, so the post is dropped.
	if (navBean == null || contentBean == null) {
		return;
	}
	List<MenuBean> menus = navBean.getMenus();
	for (int i = 0; i < menus.size(); i++) {
		// TextUtils.equals also matches two null ids.
		if (TextUtils.equals(menus.get(i).getNavId(), contentBean.getBottomNavId())) {
			// The id is stored before the tab is selected, so a page created by that selection can
			// read it.
			menus.get(i).jumpChannelId = contentBean.getObjectId();
			activity.mainTabLayout.selectTab(activity.mainTabLayout.getTabAt(i));
			// When the page is neither of the two types below, or does not exist yet, only the tab
			// changes.
			Fragment page = AppMainActivity.access$22900(activity).getTabFragment(i);
			if (page instanceof NewsHomeFragment) {
				((NewsHomeFragment) page).resetToDefaultTab();
			} else if (page instanceof MainFragment) {
				((MainFragment) page).setDefaultTab();
			}
			// Only the first matching menu is used; with no match nothing happens.
			return;
		}
	}
}
}
