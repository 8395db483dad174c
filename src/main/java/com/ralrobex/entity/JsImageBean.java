/*
 * Holds only the image URL sent from the page; with no setter, the value is filled only by parsing
 * into the field.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 调用“保存图片”时传来的数据
 */
public class JsImageBean extends BaseBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
