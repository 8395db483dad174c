/*
 * Copies the component's id and name onto each CompFollowBean it receives, so the follow bean
 * carries the identity of its owning component.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.follow.CompFollowBean;

public class CompFollowSection extends BaseContainerSection<CompFollowBean> {
    private static final String TAG = "AggregationSection";

    public CompFollowSection(AbsGroup group, CompBean compBean) {
        super(group, compBean);
    }

    @Override
    public Class getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    protected void initItemBean(CompFollowBean bean) {
        // mCompBean must be non-null here, because it is dereferenced without a check.
        bean.setId(mCompBean.getId());
        bean.setName(mCompBean.getName());
    }

    @Override
    public String getLogTag() {
        return TAG;
    }


}
