/*
 * Ad display counter for one pageId and advId pair.
 */
package com.ralrobex.room.entity;

/**
 * 广告表
 */
public class CornersAdvModel {


    public String pageId ;
    public String advId ;
    public int showCount ;

    /**
     * Computed once at construction, while pageId and advId are still null. Assigning them later
     * does not update keys.
     */
    public String keys = pageId+"_"+advId ;


}
