/*
 * Base for managers whose row holds one bean, with the span fixed at 1 so subclasses cannot change
 * it.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.entity.custom.item.ItemBean;

/**
 * 单个Item 的容器，处理 Bean与容纳的View绑定
 */
public abstract class ItemContainerManager<S extends ItemBean> extends ItemLayoutManager<S> {
    @Override
    public final int getItemSpan() {
        return 1;
    }
}
