/*
 * Adds three values to the item base: a visibility flag, a hint text and a text colour, each kept
 * as given by plain accessors.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;

public class BaseLineBean extends ItemBean {

    /**
     * Defaults to false, so the line is off until setShow(true) is called.
     */
    private boolean show;
    private String lineHint;
    private String textColor; // 文字颜色

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getLineHint() {
        return lineHint;
    }

    public void setLineHint(String lineHint) {
        this.lineHint = lineHint;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
