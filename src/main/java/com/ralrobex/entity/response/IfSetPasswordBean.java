/*
 * Holds one hasSet value kept as text, with plain accessors.
 */
package com.ralrobex.entity.response;

public class IfSetPasswordBean {
    private String hasSet;

    public String getHasSet() {
        return hasSet;
    }

    public void setHasSet(String hasSet) {
        this.hasSet = hasSet;
    }
}
