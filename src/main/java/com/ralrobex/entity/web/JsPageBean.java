/*
 * Carries one message from a web page to the app: a source tag, a page payload kept as an unparsed
 * JSON string, image-list data and a callback id. It implements Serializable, and its fields are
 * package-private, so same-package code can read them without going through the accessors.
 */
package com.ralrobex.entity.web;

import java.io.Serializable;

public class JsPageBean implements Serializable {
    String dataSource; // 标记不同数据源
    /**
     * 页面通用数据，json字符串，从H5web端传到app的数据
     */
    String dataJson;
    String imgListData; // 图集查看图片时的图片数据
    String callbackId; // 回调Id，用于找到对应的回调方法

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getImgListData() {
        return imgListData;
    }

    public void setImgListData(String imgListData) {
        this.imgListData = imgListData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
