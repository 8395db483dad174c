/*
 * Four strings describing how a live is shared: title, description, link and image.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveShare extends BaseBean {
    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public String shareImageUrl;
}
