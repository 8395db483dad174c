/*
 * Selectable option with an id and a name; the capitalised field names are kept, while the
 * accessors use lower-case property names.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AskMessageTypeOrDomainBean extends BaseBean {
    private String Id;
    private String Name;
    /**
     * Starts unselected; only setSelected changes it.
     */
    private boolean isSelected = false;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
