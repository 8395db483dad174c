/*
 * Quick adapter base built from one item layout id that implements LoadMoreModule, so
 * getLoadMoreModule() can be used by the split list fragments.
 */
package com.ralrobex.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 *
 * 列表拆条数据适配器，支持加载更多
 *
 */

public abstract class BaseSplitAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public BaseSplitAdapter(int layoutId) {
        super(layoutId);
    }




}
