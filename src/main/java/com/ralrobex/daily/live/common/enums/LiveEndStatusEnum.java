/*
 * Names three sources a live page can be opened from, which decide how returning from the page
 * behaves. Each holds a label and an index 1 to 3.
 */
package com.ralrobex.daily.live.common.enums;

/**
 * 返回页面的逻辑
 */
public enum LiveEndStatusEnum {


    //来自人民号，来自有关注按钮的页面
    RMH_HAS_FOLLOW("人民号，有关注按钮", 1),

    //来自人民号，来自没有关注按钮的页面
    RMH_NO_FOLLOW("人民号，没有关注按钮", 2),

    //来自cms的相关接口
    CMS("cms", 3),
    /**
     * The lone semicolon closes the constant list so fields and methods can follow.
     */
    ;

    private final String name;
    private final int index;

    LiveEndStatusEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return index + "：" + name;
    }

}
