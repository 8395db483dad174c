/*
 * Converts a component's ad data into display-ready content entries on the CompAdv01Bean it
 * receives. The first sub-content's extra JSON is parsed into ad metadata, which yields a top
 * image URL, an optional "more" entry and one ContentBean per ad item. Every built entry is
 * stamped with the topic, channel, recommend, source and id values of mCompBean. The longest
 * non-empty ad title is also recorded in maxTitleName.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import android.text.TextUtils;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.adv.CompAdvExtraDataBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.CompAdv01Bean;
import com.ralrobex.toolset.params.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvSection extends BaseContainerSection<CompAdv01Bean> {
    private static final String TAG = "AggregationSection";

    public AdvSection(AbsGroup group, CompBean compBean) {
        super(group, compBean);
    }

    @Override
    public Class getDataClazz() {
        return CompAdv01Bean.class;
    }

    @Override
    protected void initItemBean(CompAdv01Bean compAdv01Bean) {
        // Only the first sub-content is read; when subList is null or empty the method returns
        // without touching any field of the bean.
        List<ContentBean> subList = compAdv01Bean.getSubList();
        if (subList != null && subList.size() > 0) {
            ContentBean contentBean = subList.get(0);
            CompAdvExtraDataBean compAdvExtraDataBean = GsonUtils.fromJson(contentBean.getExtra(), CompAdvExtraDataBean.class);
            compAdv01Bean.contentBean = contentBean;
            compAdv01Bean.compAdvExtraDataBean = compAdvExtraDataBean;
            // If the extra string parses to null, the bean gets an empty ad list and no top image,
            // more entry or title, so later readers of adContentBeanList see an empty list rather
            // than null.
            if (compAdvExtraDataBean == null) {
                compAdv01Bean.adContentBeanList = new ArrayList<>();
                return;
            }
            compAdv01Bean.topImageUrl = compAdvExtraDataBean.itemTopImage;
            // The "more" entry is built only when itemMore is present; otherwise moreBean keeps
            // whatever value it already had.
            if (compAdvExtraDataBean.itemMore != null) {
                CompAdvExtraDataBean.ItemBean itemMore = compAdvExtraDataBean.itemMore;
                ContentBean moreContentBean = new ContentBean();
                moreContentBean.setNewsTitle(itemMore.title);
                moreContentBean.setCoverUrl(itemMore.image);
                moreContentBean.setLinkUrl(itemMore.linkUrl);
                moreContentBean.setLinkType(itemMore.linkType);
                // objectType is "0" only when linkType is exactly "0"; any other linkType,
                // including null or "1", gives "4".
                if ("0".equals(itemMore.linkType)) {
                    moreContentBean.setObjectType(String.valueOf(0));
                } else {
                    moreContentBean.setObjectType(String.valueOf(4));
                }
                // Copies the component's context onto the entry so it carries the same topic,
                // channel, recommend, source and component id as the section itself.
                moreContentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                moreContentBean.setChannelInfoBean(mCompBean.getChannelInfoBean());
                moreContentBean.setRecommend(mCompBean.getRecommend());
                moreContentBean.setSourceInterfaceVal(mCompBean.getSourceInterfaceVal());
                moreContentBean.setCompId(mCompBean.getId());
                compAdv01Bean.moreBean = moreContentBean;
            }

            List<CompAdvExtraDataBean.ItemBean> item = compAdvExtraDataBean.item;
            List<ContentBean> adContentBeanList = new ArrayList<>();
            // With a null or empty item list, adContentBeanList ends up empty and maxTitleName is
            // left unchanged.
            if (item != null && item.size() > 0) {
                String maxTitleContent = null;
                for (CompAdvExtraDataBean.ItemBean itemBean : item) {
                    ContentBean adContent = new ContentBean();
                    String newsTitle = itemBean.title;
                    adContent.setNewsTitle(newsTitle);
                    adContent.setCoverUrl(itemBean.image);
                    adContent.setLinkUrl(itemBean.linkUrl);
                    adContent.setLinkType(itemBean.linkType);
                    if ("0".equals(itemBean.linkType)) {
                        adContent.setObjectType(String.valueOf(0));
                    } else {
                        adContent.setObjectType(String.valueOf(4));
                    }
                    adContent.setTopicInfoBean(mCompBean.getTopicInfoBean());
                    adContent.setChannelInfoBean(mCompBean.getChannelInfoBean());
                    adContent.setRecommend(mCompBean.getRecommend());
                    adContent.setSourceInterfaceVal(mCompBean.getSourceInterfaceVal());
                    adContent.setCompId(mCompBean.getId());
                    if (!TextUtils.isEmpty(newsTitle)) {
                        // Keeps the longest non-empty title, and a tie keeps the earlier one; for
                        // titles "ab", "xyz", "def" the result is "xyz".
                        if (TextUtils.isEmpty(maxTitleContent) || (!TextUtils.isEmpty(maxTitleContent) && newsTitle.length() > maxTitleContent.length())) {
                            maxTitleContent = newsTitle;
                        }
                    }
                    adContentBeanList.add(adContent);
                }
                compAdv01Bean.maxTitleName = maxTitleContent;
            }
            compAdv01Bean.adContentBeanList = adContentBeanList;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
