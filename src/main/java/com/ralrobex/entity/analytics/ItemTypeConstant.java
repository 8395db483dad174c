/*
 * Four string constants whose values match the literals that TraceBean.toItemType returns, though
 * that method writes the literals directly.
 */
package com.ralrobex.entity.analytics;

/**
 * <pre>
 *     @desc : item type constant
 * </pre>
 */
public class ItemTypeConstant {

    public static final String ITEM_TYPE_IMAGE = "image";
    public static final String ITEM_TYPE_VIDEO = "video";
    public static final String ITEM_TYPE_ARTICLE = "article";
    public static final String ITEM_TYPE_ITEM = "item";


}
