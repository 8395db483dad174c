/*
 * Ad module data on top of a container item: several content entries, one main and one "more"
 * entry, a headline, a top image and module extras, all public fields with no accessors.
 */
package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.adv.CompAdvExtraDataBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class CompAdv01Bean extends ContainerItemBean {

    /* 广告子内容 */
    public List<ContentBean> adContentBeanList;
    public ContentBean contentBean;
    public ContentBean moreBean;
    /* 大标题名称 */
    public String maxTitleName;
    public String topImageUrl;
    //模组扩展字段
    public CompAdvExtraDataBean compAdvExtraDataBean;
}
