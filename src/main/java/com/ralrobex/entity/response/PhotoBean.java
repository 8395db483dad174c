/*
 * Holds one image's path and size. Width and height are strings, so code that computes an aspect
 * ratio must parse them and handle null or non-numeric text first.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 图集/动态中的一张图片，宽高以字符串下发
 */
public class PhotoBean extends BaseBean {
    private String picPath;
    private String width;
    private String height;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
