/*
 * Wraps a caller-supplied HashMap and returns that same instance from execute, so changes made by
 * either side are seen by the other.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;

import java.util.HashMap;
import java.util.Map;

public class HashMapFilter implements BaseFilter {

    private Map<String, Object> map = new HashMap<>();

    public HashMapFilter(HashMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public Map<String, Object> execute() {

        return map;
    }

}
