/*
 * Holds one entry of a multi-type list. The item type is fixed at construction, and the
 * BaseRecyclerViewAdapterHelper adapter reads it through getItemType to pick a layout. The entry
 * also carries a content bean, a title and an update time.
 */
package com.ralrobex.component.ui.assist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrobex.entity.custom.content.ContentBean;

public class NewSlideShows implements MultiItemEntity {
    private ContentBean contentBean;
    private long updateTime;
    private String title;
    private int itemType;

    /**
     * The type is set only here; there is no setter to change it later.
     */
    public NewSlideShows(int type){
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
