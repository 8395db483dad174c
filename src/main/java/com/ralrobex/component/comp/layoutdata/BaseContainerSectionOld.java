/*
 * Older container base: collapses the original item list into one newly created item bean.
 * Subclasses fill that bean through the parseData(T) and initItemBean hooks, both empty by
 * default.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

/**
 * 业务方section
 * BaseContainerSectionOld。用于子类继承抽象封装item初始化逻辑
 * 子类不需要实现parseData，子类可重写initItemBean
 *
 */
public abstract class BaseContainerSectionOld<T extends ItemBean, F extends SectionBean> extends
    AbsSection<T, F> {

    public BaseContainerSectionOld(AbsGroup parent, String compType, String compStyle) {
        super(parent, compType, compStyle);
    }

    public BaseContainerSectionOld(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected void parseData(String sectionData) {
    }

    @Override
    protected final void parseData() {
        // Does nothing unless the original list already has entries, unlike BaseContainerSection,
        // which builds from the data list.
        if (mCompBean == null || mCompBean.getOriginalItemBeans().size() <= 0) {
            return;
        }

        T itemData = createItemBean();
        // After this the list holds exactly one entry, the new bean, which is null if
        // instantiation failed.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(itemData);
        parseData(itemData);
        initItemBean(itemData);
    }

    private T createItemBean() {
        T itemData = newItemBean();
        mCompBean.getOriginalItemBeans().add(itemData);
        parent.getParent().getId();
        if (itemData != null) {
            initItemBean(itemData);
        }
        return itemData;
    }

    protected void initItemBean(T itemData) {
    }

    protected void parseData(T itemData) {
    }
}
