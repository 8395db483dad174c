/*
 * Older item base: its final parseData copies the data list into the original item list, and
 * addItems lets a subclass replace that list with its own typed items.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务方section
 * BaseItemSectionOld。用于子类继承抽象封装item初始化逻辑
 * 子类不需要实现parseData
 *
 */
public abstract class BaseItemSectionOld<T extends ItemBean, F extends SectionBean> extends
    AbsSection<T, F> {

    public BaseItemSectionOld(AbsGroup parent, String compType, String compStyle) {
        super(parent, compType, compStyle);
    }

    public BaseItemSectionOld(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    protected void addItems(List<T> items) {
        // A null bean or null items leave the list unchanged. A missing list is created before its
        // contents are replaced.
        if (mCompBean == null || items == null) {
            return;
        }
        if (mCompBean.getOriginalItemBeans() == null) {
            mCompBean.setOriginalItemBeans(new ArrayList<>());
        }
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(items);
    }

    @Override
    protected void parseData(String sectionData) {
    }

    @Override
    protected final void parseData() {
        // Unlike BaseItemSection, no hook runs after the copy, and the deprecated initItemBean is
        // not called here.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(mCompBean.getDataList());
    }

    @Deprecated
    protected void initItemBean(T itemBean) {
    }

}
