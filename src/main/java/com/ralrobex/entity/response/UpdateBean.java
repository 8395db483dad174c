/*
 * Public string fields describing an app update; all are null until assigned, and none, including
 * upgradeStatus and promptsType, is interpreted here.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class UpdateBean extends BaseBean {

    public String id;
    public String appVersion;
    public String upgradeStatus;
    public String promptsType;
    public String content;
    public String platform;

}
