/*
 * Holds a sign-in result: a sign count kept as text, and a first-time flag that stays false until
 * setFirstTime is called. The count is null until it is set.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: 签到
 */

public class SignInBean extends BaseBean {
    private String signCount;
    private boolean isFirstTime = false;//是不是首次登录 登陆成功返回true


    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }
}
