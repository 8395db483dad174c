/*
 * Carries a navigation comp's data: left, right and immersive right icon URLs, a navigation id,
 * and the left object's id, type, level, page id and link URL. It also holds the comp's own id,
 * type and style id. Every field is a String with a plain getter and setter. All fields start
 * null, and none is checked or converted here.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class NavCompBean extends BaseBean {
    /**
     * 导航左侧图标
     */
    private String leftIconUrl;
    /**
     * 导航右侧图标
     */
    private String rightIconUrl;
    /**
     * 导航沉浸右侧图标
     */
    private String immersiveRightIconUrl;


    /**
     * 导航id
     */
    private String navId;

    /**
     * 左侧对象id
     */
    private String leftObjectId;

    /**
     * 左侧对象类型
     */
    private String leftObjectType;

    /**
     * 左侧对象级别
     */
    private String leftObjectLevel;

    /**
     * 左侧对象所属pageID
     */
    private String leftObjectPageId;

    /**
     * 左侧对象url
     */
    private String leftLinkUrl;

    /**
     * 组件ID
     */
    private String id;

    /**
     * 组件类型
     */
    private String compType;

    /**
     * 组件样式ID
     */
    private String compStyle;

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    /**
     * The immersive right icon is stored separately from rightIconUrl. Setting one leaves the
     * other unchanged, so a caller that wants a fallback must choose between them itself.
     */
    public String getImmersiveRightIconUrl() {
        return immersiveRightIconUrl;
    }

    public void setImmersiveRightIconUrl(String immersiveRightIconUrl) {
        this.immersiveRightIconUrl = immersiveRightIconUrl;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getLeftObjectId() {
        return leftObjectId;
    }

    public void setLeftObjectId(String leftObjectId) {
        this.leftObjectId = leftObjectId;
    }

    /**
     * The object type is kept as a raw String. Any mapping to a known type happens outside this
     * class.
     */
    public String getLeftObjectType() {
        return leftObjectType;
    }

    public void setLeftObjectType(String leftObjectType) {
        this.leftObjectType = leftObjectType;
    }

    /**
     * The level is a String, not a number. Numeric comparisons require the caller to parse it
     * first.
     */
    public String getLeftObjectLevel() {
        return leftObjectLevel;
    }

    public void setLeftObjectLevel(String leftObjectLevel) {
        this.leftObjectLevel = leftObjectLevel;
    }

    public String getLeftObjectPageId() {
        return leftObjectPageId;
    }

    public void setLeftObjectPageId(String leftObjectPageId) {
        this.leftObjectPageId = leftObjectPageId;
    }

    /**
     * The link URL is set independently of the left object id, type and page id. Nothing here
     * requires one to be present when another is.
     */
    public String getLeftLinkUrl() {
        return leftLinkUrl;
    }

    public void setLeftLinkUrl(String leftLinkUrl) {
        this.leftLinkUrl = leftLinkUrl;
    }

    /**
     * This id is the comp's id, not the navigation id held in navId. The two values are stored and
     * set independently.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    /**
     * The style id is a String kept apart from compType. Both may be null when the source omits
     * them.
     */
    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }
}
