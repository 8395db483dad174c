/*
 * Base for managers whose row contains its own RecyclerView, which is exposed to outer components
 * for moving to items inside it; the span is fixed at 1.
 */
package com.ralrobex.component.comp.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.custom.item.ItemBean;

public abstract class ItemSpecialManager<T extends ItemBean> extends ItemLayoutManager<T> {

    /**
     * 返回需要与外部组件支持 item 跳转的item View
     * @return
     */
    public abstract RecyclerView getCompRecyclerView();

    @Override
    public final int getItemSpan() {
        return 1;
    }
}
