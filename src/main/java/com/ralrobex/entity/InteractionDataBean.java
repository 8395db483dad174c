/*
 * Like, collect and comment state for one item, with flags as strings and counts as longs.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class InteractionDataBean extends BaseBean {
    public String isLike;
    public long likeNum;
    public String isCollect;
    public long collectNum;
    public long commentNum;
}
