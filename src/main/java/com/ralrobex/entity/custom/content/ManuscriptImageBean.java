/*
 * Holds one image's URL, size and format fields. dataChangeToPhotoBean copies only url, weight and
 * height into a new PhotoBean; weight is passed as the width, and both numbers are turned into
 * Strings.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.entity.response.PhotoBean;

import java.io.Serializable;

/**
 * 图片信息
 */

public class ManuscriptImageBean  implements Serializable {
    public String url;
    public String fullUrl;
    public int weight;
    public int height;
    public int landscape;
    public String size;
    public String format;
    public PhotoBean dataChangeToPhotoBean(){
        PhotoBean photoBean = new PhotoBean();
        photoBean.setPicPath(url);
        photoBean.setWidth(String.valueOf(weight));
        photoBean.setHeight(String.valueOf(height));
        return photoBean;

    }
}
