/*
 * Holds one boolean switch read through isPublishHideSwitch; it is false until set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AppPublishConfigBean extends BaseBean {
    public boolean isPublishHideSwitch() {
        return publishHideSwitch;
    }

    public void setPublishHideSwitch(boolean publishHideSwitch) {
        this.publishHideSwitch = publishHideSwitch;
    }

    private boolean publishHideSwitch;

}
