/*
 * Page of LiveSubscribeBean entries; totalCount, pageNum and pageSize are kept as strings,
 * matching the sample values in the block comment.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class LiveSubscribeObj extends BaseBean{
    /**
     * totalCount : 93
     * pageNum : 1
     * pageSize : 20
     */


    public String totalCount;
    public String pageNum;
    public String pageSize;
    public List<LiveSubscribeBean> list;
}
