/*
 * Adapts a ContentBean to BaseFilter by putting only its news title under the key newsTitle.
 * execute builds a new HashMap on each call, so callers may change it freely.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.HashMap;
import java.util.Map;

public class ContentBeanFilter implements BaseFilter {

    private final ContentBean contentBean;

    public ContentBeanFilter(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public Map<String, Object> execute() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("newsTitle", contentBean.getNewsTitle());

        return map;
    }

}
