/*
 * Section for a BaseLineBean that is created without a group and with a new empty CompBean. It
 * stores the given bean in a field, and its item hook does nothing with the list it receives.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class BaseLineSection extends BaseItemSection<BaseLineBean> {

    private BaseLineBean mBaseLineBean;

    public BaseLineSection(BaseLineBean mBaseLineBean) {
        // A fresh CompBean is passed, so the base class never sees a null component here.
        super(null,new CompBean());
        this.mBaseLineBean = mBaseLineBean;
    }

    @Override
    public Class<BaseLineBean> getDataClazz() {
        return BaseLineBean.class;
    }

    @Override
    protected void initItemBean(List<ItemBean> itemBeanList) {

    }

    @Override
    public String getLogTag() {
        return "BaseLineSection";
    }

}
