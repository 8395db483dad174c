/*
 * One page of collection tags: page number, page size, total count and the list of
 * CollectTagItemBean entries.
 */
package com.ralrobex.entity.collect;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class CollectTagsBean extends BaseBean {

    public int pageNum;
    public int pageSize;
    public int totalCount;
    public List<CollectTagItemBean> list;

}
