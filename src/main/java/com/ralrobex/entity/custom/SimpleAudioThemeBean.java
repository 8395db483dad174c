/*
 * Carries one sub-tab of an audio theme: its content and page data, the tab label and width, the
 * page number for the next request, and a refresh timestamp. The fields are public, and only
 * contentBean also has accessors.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * 通栏音频专题数据
 */
public class SimpleAudioThemeBean extends BaseBean {
    //专题content
    public ContentBean contentBean;
    //专题page
    public PageBean pageBean;

    //子tab名称
    public String tabName;
    //子tab宽度(比例根据tab名称作动态适配)
    public int tabWidth;

    //请求页码
    public int pageNum = 1;

    //刷新时间(根据刷新时间，判断是否需要手动进行刷新)
    public long refreshTime;

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }
}
