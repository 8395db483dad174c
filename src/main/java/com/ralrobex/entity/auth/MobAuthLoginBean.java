/*
 * Holds one int logo for a third-party login entry; it is 0 when unset.
 */
package com.ralrobex.entity.auth;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 第三方登录方式（图标）
 */
public class MobAuthLoginBean extends BaseBean {
    private int logo;

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
