/*
 * Holds the current user's level as three plain fields with getters and setters. Nothing is
 * checked, so an unset level id or growth value reads as 0 and an unset head reads as null.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 当前用户的等级
 */
public class UserLevelBean extends BaseBean {
    private int levelId;
    private String levelHead;
    /**
     * 成长值
     */
    private int levelNum;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelHead() {
        return levelHead;
    }

    public void setLevelHead(String levelHead) {
        this.levelHead = levelHead;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }
}
