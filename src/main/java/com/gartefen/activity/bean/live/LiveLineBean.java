/*
 * Mutable record of one line with an upper title, a lower title and a link, all null until set,
 * plus an isSelector flag that starts false; the setter is setSelector and the getter isSelector.
 */
package com.gartefen.activity.bean.live;

/**
 * 直播线路
 */

public class LiveLineBean {

    private String up_title;
    private String down_title;
    private String line_link;
    private boolean isSelector;

    public String getUp_title() {
        return up_title;
    }

    public void setUp_title(String up_title) {
        this.up_title = up_title;
    }

    public String getDown_title() {
        return down_title;
    }

    public void setDown_title(String down_title) {
        this.down_title = down_title;
    }

    public String getLine_link() {
        return line_link;
    }

    public void setLine_link(String line_link) {
        this.line_link = line_link;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }
}
