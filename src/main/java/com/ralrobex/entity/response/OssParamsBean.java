/*
 * Carries one upload target as public strings: bucket name, endpoint, type and upload path.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class OssParamsBean extends BaseBean {
    public String bucketName;
    public String endPoint;
    public String type;
    public String uploadPath;
}
