/*
 * Holds per-device settings for an anonymous user: an expiry flag, a nickname, a block status and
 * a nickname-changed status, each behind a plain getter and setter. The two status values are ints
 * whose meaning is not defined here.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Description ：用户匿名全局配置
 */
public class UserDeviceData extends BaseBean {

    /**
     * 是否过期
     */
    private boolean clean;

    /**
     * 匿名昵称
     */
    private String touristNickName;
    /**
     * 是否在黑名单里
     */
    private int blockStatus;
    /**
     * 匿名昵称是否已修改
     */
    private int operaStatus;

    /**
     * 是否过期
     */
    public boolean isClean() {
        // A primitive boolean, so it is false when never set, and isClean cannot tell a missing
        // value from false.
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    /**
     * 匿名昵称
     */
    public String getTouristNickName() {
        return touristNickName;
    }

    public void setTouristNickName(String touristNickName) {
        this.touristNickName = touristNickName;
    }

    /**
     * 匿名昵称是否已修改
     */
    public int getOperaStatus() {
        return operaStatus;
    }

    public void setOperaStatus(int operaStatus) {
        this.operaStatus = operaStatus;
    }

    /**
     * 是否在黑名单里
     */
    public int getBlockStatus() {
        // Returns 0 when never set, the same as an explicit 0.
        return blockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }
}
