/*
 * Adds icon URLs, a channel id, a sort value, a top margin and a top-navigation channel list to
 * the container item base, together with a few public state fields. The accessors store and return
 * values as they are, so no field is checked or derived here.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.room.entity.ChannelBean;

import java.util.List;

public class SimpleTabBean extends ContainerItemBean {
    private String rightIconUrl;
    private String immersiveRightIconUrl;
    /**
     * The field keeps the spelling Channle, and its getter and setter use the same spelling.
     */
    private String tabChannleId;
    private String leftIconUrl;
    /**
     * Public with no accessors, so callers set it directly; it reads 0 until set.
     */
    public int parentImmerseColor;
    /**
     * Held as a String; nothing here parses it or sorts by it.
     */
    private String sortValue;
    private int topMargin;
    public int errorCode;
    /**
     * Starts as false and is changed only by direct assignment from outside this class.
     */
    public boolean initTabData = false;
    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public String getImmersiveRightIconUrl() {
        return immersiveRightIconUrl;
    }

    public void setImmersiveRightIconUrl(String immersiveRightIconUrl) {
        this.immersiveRightIconUrl = immersiveRightIconUrl;
    }
    public String getTabChannleId() {
        return tabChannleId;
    }

    public void setTabChannleId(String tabChannleId) {
        this.tabChannleId = tabChannleId;
    }

    /**
     * The setter stores the given list reference, so changes the caller makes to that list later
     * are seen through the getter.
     */
    private List<ChannelBean> topNavChannelList;

    public List<ChannelBean> getTopNavChannelList() {
        return topNavChannelList;
    }

    public void setTopNavChannelList(List<ChannelBean> topNavChannelList) {
        this.topNavChannelList = topNavChannelList;
    }

}
