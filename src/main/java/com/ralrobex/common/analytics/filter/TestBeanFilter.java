/*
 * Adapts a TestBean to BaseFilter by reading its age and name into a new HashMap under the keys
 * age and name on each execute call.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;

import java.util.HashMap;
import java.util.Map;

public class TestBeanFilter implements BaseFilter {

    private final TestBean bean;

    public TestBeanFilter(TestBean bean) {
        this.bean = bean;
    }

    @Override
    public Map<String, Object> execute() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("age", bean.getAge());
        map.put("name", bean.getName());

        return map;
    }

}
