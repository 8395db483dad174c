/*
 * Reports whether the user has completed real-name registration for messages, along with the name
 * and phone on record; no field is validated, and an unset status reads as null.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 留言实名登记状态
 */
public class CheckRegisterBean extends BaseBean {
    /**
     * "1" 已登记
     */
    private String registerStatus;
    private String userName;
    private String userPhone;

    /**
     * Returns the raw String, so testing with "1".equals(...) treats a null status as unregistered
     * without a separate null check.
     */
    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
