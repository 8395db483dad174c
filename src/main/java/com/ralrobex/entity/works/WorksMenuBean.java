/*
 * Pairs a display name with an int type code for one works tab. A new instance has type 0, and no
 * codes are defined here.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 号主主页的作品分类标签
 */
public class WorksMenuBean extends BaseBean {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
