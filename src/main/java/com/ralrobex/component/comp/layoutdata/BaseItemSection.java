/*
 * Copies a section's data list into its original item list one to one and hands the whole list to
 * the subclass's initItemBean.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.List;

/**
 * 业务方section
 * BaseItemSection。用于子类继承抽象封装item初始化逻辑
 * 子类不需要实现parseData，子类需要实现initItemBean
 */
public abstract class BaseItemSection<T extends ItemBean> extends AbsSection<T, SectionBean> {

    public BaseItemSection(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected final void parseData(String sectionData) {
    }

    @Override
    protected final void parseData() {
        // mCompBean must be set. The original list is replaced, so parsing again does not
        // duplicate items.
        List<? extends ItemBean> itemList = mCompBean.getDataList();
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(itemList);
        initItemBean(mCompBean.getOriginalItemBeans());
    }

    protected abstract void initItemBean(List<ItemBean> itemBeans);
}
