package com.ralrobex.entity.custom.collect;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 收藏状态查询结果
 */
public class QueryCollectionStatusBean extends BaseBean {

    /**
     * 一条内容的收藏状态
     */
    public static class DataBean extends BaseBean {
    }
}
