/*
 * Wraps a section's whole data list in one container item bean, so the original item list ends up
 * holding exactly that bean.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

/**
 * 业务方section BaseContainerSection。用于子类继承抽象封装item初始化逻辑
 * 子类不需要实现parseData，子类需要实现initItemBean
 *
 */
public abstract class BaseContainerSection<T extends ContainerItemBean> extends
    AbsSection<T, SectionBean> {

    public BaseContainerSection(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected final void parseData(String sectionData) {
    }

    @Override
    protected final void parseData() {
        if (mCompBean == null) {
            return;
        }
        // The new bean goes to initItemBean inside createItemBean before its sub list is set, and
        // again below after it is set, so both calls see the same bean.
        T itemBean = createItemBean();
        itemBean.setSubList(mCompBean.getDataList());
        // Clearing drops the copy that createItemBean appended, leaving a single entry.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(itemBean);
        initItemBean(itemBean);
    }

    private T createItemBean() {
        T itemData = newItemBean();
        mCompBean.getOriginalItemBeans().add(itemData);
        if (itemData != null) {
            initItemBean(itemData);
        }
        return itemData;
    }

    protected abstract void initItemBean(T itemData);
}
