/*
 * A container item that adds only a divider colour string, stored as given with no format check.
 */
package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class Line01Bean extends ContainerItemBean {

    //分割线颜色.#RRGGBB #AARRGGBB
    private String lineColor;

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }
}
