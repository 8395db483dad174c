/*
 * Adapts a ChannelExposureBean to BaseFilter by passing the held bean to CommonUtils2.toFieldMap
 * on every execute call and returning the resulting map.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;
import com.ralrobex.daily.lib_library.CommonUtils2;

import java.util.Map;

public class ChannelExposureBeanFilter implements BaseFilter {

    private final ChannelExposureBean bean;

    public ChannelExposureBeanFilter(ChannelExposureBean bean) {
        this.bean = bean;
    }

    @Override
    public Map<String, Object> execute() {

        return CommonUtils2.toFieldMap(bean);
    }

}
