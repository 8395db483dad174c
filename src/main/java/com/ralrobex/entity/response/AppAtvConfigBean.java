/*
 * Holds one boolean switch read through isAtvHideSwitch; it is false until set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AppAtvConfigBean extends BaseBean {
    public boolean isAtvHideSwitch() {
        return atvHideSwitch;
    }

    public void setAtvHideSwitch(boolean atvHideSwitch) {
        this.atvHideSwitch = atvHideSwitch;
    }

    private boolean atvHideSwitch;

}
