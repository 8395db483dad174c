/*
 * Abstract multi-item-type adapter that implements LoadMoreModule so BaseQuickAdapter supplies the
 * load-more module BaseSplitFragment configures and drives.
 */
package com.ralrobex.common.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSplitMultiItemAdapterAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, BaseViewHolder>  implements LoadMoreModule {


    /**
     * The given list is handed to the superclass as the initial items.
     */
    public BaseSplitMultiItemAdapterAdapter(List<T> data) {
        super(data);
    }


}
