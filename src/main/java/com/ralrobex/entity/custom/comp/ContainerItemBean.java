/*
 * Extends ItemBean with the fields a container card inside a comp needs: a list of child
 * ContentBean entries, a background image, a read state, and several style and type strings. Each
 * accessor reads or writes its field directly, with no validation or copying. The list passed to
 * setSubList is therefore the same object that getSubList later returns.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * Comp中的Container ItemBean
 */
public class ContainerItemBean extends ItemBean {

    /**
     * 子内容列表
     */
    private List<ContentBean> subList;
    /**
     * 黄金二位 背景图B
     */
    private String backgroundImgUrl;
    /**
     * contentItem的状态
     */
    private int contentType;

    /**
     * 在容器中是否为已读。
     * 1未读  2已读
     */
    private String localFiledReadState = "2";

    /**
     * Has no initializer, so it stays null until set. Like the other local fields, it is a String.
     */
    private String localFiledIdType;

    /**
     * 1 图与文均存在
     * 2 单纯透明搞一个
     * 3 文字显示下划线
     */
    private String appStyle;

    private String localFiledType;

    // 用于跳转页面传递字段
    private String fromPage;

    /**
     * Returns null if no list was ever set, since the field has no initializer. Callers must check
     * for null before iterating.
     */
    public List<ContentBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ContentBean> subList) {
        this.subList = subList;
    }


    /**
     * Defaults to "2" (read), following the 1 unread / 2 read convention on the field. An item
     * whose state was never set therefore counts as read. The value is a String, so compare it
     * with "1" or "2", not with ints.
     */
    public String getLocalFiledReadState() {
        return localFiledReadState;
    }

    /**
     * Accepts any string, including null. Nothing here limits the value to "1" or "2".
     */
    public void setLocalFiledReadState(String localFiledReadState) {
        this.localFiledReadState = localFiledReadState;
    }

    public String getLocalFiledIdType() {
        return localFiledIdType;
    }

    public void setLocalFiledIdType(String localFiledIdType) {
        this.localFiledIdType = localFiledIdType;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getLocalFiledType() {
        return localFiledType;
    }

    public void setLocalFiledType(String localFiledType) {
        this.localFiledType = localFiledType;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Returns 0 when never set, because contentType is a primitive int.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }
}
