/*
 * Carries a data string and an optionType string. The fields are public and also have getters and
 * setters, so both ways of access reach the same state.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveDataBean extends BaseBean {
    public String data;
    public String optionType;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }
}
