/*
 * Holds bucket names, regions, CDN hosts and URLs for attachments, pictures and videos, plus one
 * shared endpoint, all as plain public string fields.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class OssBucketBean extends BaseBean {
    public String annexBucket;
    public String annexUrl;
    public String endPoint;
    public String pictureBucket;
    public String pictureCdn;
    public String pictureRegion;
    public String pictureUrl1;
    public String videoBucket;
    public String videoCdn;
    public String videoRegion;
    public String videoUrl;
}
