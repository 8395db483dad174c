/*
 * Holds one feedback image entry with a url and a path, tagged with the item type that a
 * multi-type list adapter uses to pick a layout.
 */
package com.ralrobex.personalcenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedbackImageItem implements MultiItemEntity {
    private String url;
    private int itemType;
    private String path;

    /**
     * Leaves itemType at 0; only the int constructor sets it.
     */
    public FeedbackImageItem() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FeedbackImageItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
