/*
 * Describes one entry in the share panel. The constructor fixes type, logo and text; type and text
 * have getters only, while logo can be changed later. showLike and showCollect are set afterwards
 * through their setters.
 */
package com.ralrobex.entity.share;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 分享面板中的一项（分享渠道或操作）
 */
public class MobShareBean extends BaseBean {
    /**
     * 渠道或操作类型，如 1 微信、2 朋友圈、7 复制链接、8 点赞
     */
    private int type;
    /**
     * 图标
     */
    private int logo;
    /**
     * 文字
     */
    private String describe;
    /**
     * 是否显示点赞、收藏状态
     */
    private int showLike;
    /**
     * The constructor sets neither showCollect nor showLike, so both start at 0.
     */
    private int showCollect;

    public int getType() {
        return type;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getDescribe() {
        return describe;
    }

    public int getShowLike() {
        return showLike;
    }

    public void setShowLike(int showLike) {
        this.showLike = showLike;
    }

    public int getShowCollect() {
        return showCollect;
    }

    public void setShowCollect(int showCollect) {
        this.showCollect = showCollect;
    }

    public MobShareBean(int type, int logo, String describe) {
        this.type = type;
        this.logo = logo;
        this.describe = describe;
    }
}
