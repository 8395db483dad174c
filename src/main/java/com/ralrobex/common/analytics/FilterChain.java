/*
 * Collects BaseFilter instances in insertion order and merges each filter's result map into one
 * new HashMap, so later filters overwrite keys produced by earlier ones.
 */
package com.ralrobex.common.analytics;

import com.ralrobex.common.analytics.base.BaseFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterChain {
    private final List<BaseFilter> filters;

    public FilterChain() {
        filters = new ArrayList<>();
    }

    public void addFilter(BaseFilter filter) {
        this.filters.add(filter);
    }

    public HashMap<String, Object> execute() {
        HashMap<String, Object> result = new HashMap<>();
        for (BaseFilter filter : filters) {
            result.putAll(filter.execute());
        }
        return result;
    }
}
