/*
 * Pairs a list of grey-release user entries with the bottom navigation menus to show, adding both
 * to the item base through plain accessors. The setters store the given list references as they
 * are.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * 动态带入用户灰度名单的区域选择组件的业务类
 */
public class GreyBottomNavBean extends ItemBean {

    /**
     * Stays null until set; nothing here checks the entries.
     */
    private List<String> greyUserList; //灰度用户列表
    private List<MenuBean> bottomNavList;

    public List<String> getGreyUserList() {
        return greyUserList;
    }

    public void setGreyUserList(List<String> greyUserList) {
        this.greyUserList = greyUserList;
    }

    public List<MenuBean> getBottomNavList() {
        return bottomNavList;
    }

    public void setBottomNavList(List<MenuBean> bottomNavList) {
        this.bottomNavList = bottomNavList;
    }


}
