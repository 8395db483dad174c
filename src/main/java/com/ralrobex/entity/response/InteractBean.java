/*
 * Page of ContentBean items, with its paging numbers kept as public String fields that are read
 * and written directly.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class InteractBean extends BaseBean {

    public String totalCount;
    public String pageNum;
    public String pageSize;
    public String hasNext;
    public List<ContentBean> list;
}
