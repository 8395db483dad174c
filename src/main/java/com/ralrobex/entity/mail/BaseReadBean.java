/*
 * Base for items with a read field; subclasses supply a key and a message.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public abstract class BaseReadBean extends BaseBean {

    public abstract String getIdType();

    public abstract String getMsg();

    public String read;

    private String idType;
}
