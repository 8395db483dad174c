/*
 * Carries a link type, title and link URI as public strings.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class PushOldToNewBean extends BaseBean {
    public String linkType;
    public String title;
    public String linkUri;
}
