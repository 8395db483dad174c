/*
 * Describes one agreement entry as public string fields for name, type, platform, system, link and
 * version. It has no accessors and no logic.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * @Description: AppAgreementBean
 */

public class AppAgreementBean extends BaseBean{
    public String description;
    public String linkUrl;
    public String name;
    public String plat;
    public String type;
    public String versionCode;
    public String versionId;
    public String system;
}
