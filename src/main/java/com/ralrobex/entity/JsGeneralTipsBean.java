/*
 * Holds a tip style and a tip text, both strings, with plain getters and setters. It extends
 * BaseBean like the other beans here.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class JsGeneralTipsBean extends BaseBean {
    private String tipStyle;
    private String tipString;

    public String getTipStyle() {
        return tipStyle;
    }

    public void setTipStyle(String tipStyle) {
        this.tipStyle = tipStyle;
    }

    public String getTipString() {
        return tipString;
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
    }
}
