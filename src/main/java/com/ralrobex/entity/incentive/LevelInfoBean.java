/*
 * Holds a user's level data: the user id, the numeric level, a head pendant image, and the growth
 * value.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 用户等级信息
 */
public class LevelInfoBean extends BaseBean {
    private String userId;
    /**
     * level is an int defaulting to 0, while levelNum is a String, so the two are read and
     * compared in different ways.
     */
    private int level;
    /**
     * 等级头像挂件
     */
    private String levelHead;
    /**
     * 成长值
     */
    private String levelNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelHead() {
        return levelHead;
    }

    public void setLevelHead(String levelHead) {
        this.levelHead = levelHead;
    }

    public String getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }
}
