/*
 * One page of letters: counts, page info, an int more-pages flag, and two lists of AskItemBean
 * that are filled independently.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class AskBean extends BaseBean {
    public long totalCount;                               //信件总条数
    public long pageNum;                                 //页码
    public long pageSize;                               //每页的条数
    public int hasNext;                                 //有无加载更多
    public List<AskItemBean> list;                       //信件列表
    public List<AskItemBean> askList;                       //信箱列表
}
