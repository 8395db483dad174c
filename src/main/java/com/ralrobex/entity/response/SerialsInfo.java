/*
 * Links a content item to the collection it belongs to by carrying the collection's id and display
 * name, both strings stored and returned as set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容所属的合集
 */
public class SerialsInfo extends BaseBean {
    private String serialsId;
    private String serialsName;

    public String getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(String serialsId) {
        this.serialsId = serialsId;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }
}
