/*
 * Adds title and icon strings to the inherited container item data, with plain accessors.
 */
package com.ralrobex.entity.custom.tab;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class TabBean extends ContainerItemBean {

    private String newsTitle;

    private String icon;

    /**
     * Backed by the field newsTitle, so the title property and the field it reads have different
     * names.
     */
    public String getTitle() {
        return newsTitle;
    }

    public void setTitle(String title) {
        this.newsTitle = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
