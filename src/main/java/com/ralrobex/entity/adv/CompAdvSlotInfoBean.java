/*
 * Identifies an advert slot by its component id and an int position whose meaning depends on the
 * advert type.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 广告位信息：所在组件及在组件中的位置
 */
public class CompAdvSlotInfoBean extends BaseBean {
    private String compId;
    /**
     * 位置：悬浮广告 0 左下、1 右下；信息流广告为插入的序号（从 1 开始）
     */
    private int position;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
