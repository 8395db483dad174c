/*
 * Gives each OneKeyPlayBean the topic info and group id of its owning component.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.label.OneKeyPlayBean;

public class OneKeyPlaySection extends BaseContainerSection<OneKeyPlayBean> {
    private static final String TAG = "OneKeyPlaySection";

    public OneKeyPlaySection(AbsGroup absGroup, CompBean compBean) {
        super(absGroup, compBean);
    }

    @Override
    public Class getDataClazz() {
        return OneKeyPlaySection.class;
    }

    @Override
    protected void initItemBean(OneKeyPlayBean oneKeyPlayBean) {
        // mCompBean is used without a null check, so it must be set before this hook runs. Both
        // values overwrite whatever the bean already held.
        oneKeyPlayBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
        oneKeyPlayBean.setGroupId(mCompBean.getGroupId());
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
