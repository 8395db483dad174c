/*
 * One media attachment with file, picture and video addresses, a duration string, an int type code
 * and a public flag.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AttachmentList extends BaseBean {
    public String orgFileUrl;
    public String smallPicUrl;
    public String midPicUrl;
    public String videoPicUrl;
    public String videoUrl;
    public String duration;
    public int originalType;  //视频: 1  图片: 2
    public int publicFlag;
}
