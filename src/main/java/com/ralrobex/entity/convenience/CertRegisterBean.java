/*
 * Carries the name and phone number given for real-name registration of a message sender; neither
 * field is checked or formatted here, so any String, including null, is accepted.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 留言实名登记信息
 */
public class CertRegisterBean extends BaseBean {
    private String userName;
    private String userPhone;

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
