/*
 * Holds the bottom navigation menu list and a GreyBottomNavBean, both null until set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.GreyBottomNavBean;
import com.ralrobex.entity.custom.MenuBean;

import java.util.List;

public class BottomNavBean extends BaseBean {

    private List<MenuBean> bottomNavList;
    private GreyBottomNavBean greyBottomNav;

    /**
     * The accessors are named getMenus and setMenus although the field is bottomNavList; they
     * return and store the same list object without copying it.
     */
    public List<MenuBean> getMenus() {
        return bottomNavList;
    }

    public void setMenus(List<MenuBean> bottomNavList) {
        this.bottomNavList = bottomNavList;
    }

    public GreyBottomNavBean getGreyBottomNav() {
        return greyBottomNav;
    }

    public void setGreyBottomNav(GreyBottomNavBean greyBottomNav) {
        this.greyBottomNav = greyBottomNav;
    }
}
