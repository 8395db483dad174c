/*
 * Fills a NavigationBeanNews from its owning component by copying the id, name and extra data
 * string from mCompBean. It then stamps every sub-content with the component's topic, channel,
 * recommend, source and id. The background image is not copied.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class ImageSection extends BaseContainerSection<NavigationBeanNews> {
    private static final String TAG = "AggregationSection";

    public ImageSection(AbsGroup group, CompBean compBean) {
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
        navigationBeanNews.setExtraData(mCompBean.getExtraDataStr());
        List<ContentBean> subList = navigationBeanNews.getSubList();
        // A null subList is skipped. Otherwise every ContentBean in it has these five values
        // overwritten from the component, so values parsed into the item are replaced.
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
