/*
 * Fills a NavigationBeanNews from its owning component: it copies the id, name, background image
 * URL and extra data string from mCompBean. It then stamps every sub-content with the component's
 * topic, channel, recommend, source and id.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class CompSigleRow10Section extends BaseContainerSection<NavigationBeanNews> {
    private static final String TAG = "AggregationSection";

    public CompSigleRow10Section(AbsGroup group, CompBean compBean) {
        super(group, compBean);
    }

    @Override
    public Class getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    protected void initItemBean(NavigationBeanNews navigationBeanNews) {
        navigationBeanNews.setId(mCompBean.getId());
        navigationBeanNews.setName(mCompBean.getName());
        // Unlike the id and name, the background image URL and the extra data string are taken
        // from the component as is, so a null there overwrites any value already on the bean.
        navigationBeanNews.setBackgroundImgUrl(mCompBean.getBackgroundImgUrl());
        navigationBeanNews.setExtraData(mCompBean.getExtraDataStr());
        List<ContentBean> subList = navigationBeanNews.getSubList();
        // A null subList is skipped. Each existing ContentBean has these five values overwritten,
        // whatever it already held.
        if (subList != null) {
            for (ContentBean contentBean : subList) {
                contentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                contentBean.setChannelInfoBean(mCompBean.getChannelInfoBean());
                contentBean.setRecommend(mCompBean.getRecommend());
                contentBean.setSourceInterfaceVal(mCompBean.getSourceInterfaceVal());
                contentBean.setCompId(mCompBean.getId());
            }
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }


}
