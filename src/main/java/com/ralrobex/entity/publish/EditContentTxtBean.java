/*
 * Wraps the body text of a work opened for editing in one field; the getter returns it exactly as
 * set, or null until set.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 编辑作品时带回的正文
 */
public class EditContentTxtBean extends BaseBean {
    private String contentTxt;

    public String getContentTxt() {
        return contentTxt;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }
}
