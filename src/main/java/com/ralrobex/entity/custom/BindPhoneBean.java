/*
 * Carries login and binding values as public fields with no accessors or logic, so callers read
 * and write them directly; each field starts as null or 0.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class BindPhoneBean extends BaseBean {

    public String tempToken; //用户token
    public String bucketName;
    public String endPoint;
    public String rmrbHeadImg;
    public String thirdHeadImg;
    public int loginType;
    public String  openId;
}
