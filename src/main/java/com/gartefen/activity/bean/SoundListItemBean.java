/*
 * Extends the shared list-item type with two public fields that default to 0 and false.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

public class SoundListItemBean extends TabFragMainBeanItemBean {
    /**
     * 下载进度
     * */
    public int porgress;
    /**
     * 是否是已下载状态
     * */
    public boolean isDowload;
}
