/*
 * Turns loose arguments into one property map by wrapping each recognised argument in a filter,
 * adding the filters to a FilterChain in argument order and returning the map that execute
 * produces.
 */
package com.ralrobex.common.analytics;

import com.ralrobex.common.analytics.filter.HashMapFilter;
import com.ralrobex.common.analytics.filter.TestBean;
import com.ralrobex.common.analytics.filter.TestBeanFilter;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.HashMap;
import java.util.Map;

public class TrackDataProvider {

    public static Map<String, Object> test(Object... args) {

        FilterChain filterChain = new FilterChain();
        // TestBean arguments get a TestBeanFilter and HashMap arguments get a HashMapFilter.
        // Arguments of other types, and null, add nothing.
        for (Object arg : args) {
            if (arg instanceof TestBean) {
                TestBean testBean = (TestBean) arg;
                TestBeanFilter filter = new TestBeanFilter(testBean);
                filterChain.addFilter(filter);
            }
            if (arg instanceof HashMap) {
                HashMapFilter filter = new HashMapFilter((HashMap) arg);
                filterChain.addFilter(filter);
            }
        }

        return filterChain.execute();
    }

    /**
     * Runs a chain that the caller has already built.
     */
    public static Map<String, Object> test(FilterChain filterChain) {

        return filterChain.execute();
    }

    public static Map<String, Object> contentShow(Object... args) {

        FilterChain filterChain = new FilterChain();
        // Only HashMap arguments become filters here; all other arguments leave the chain
        // unchanged.
        for (Object arg : args) {
            boolean isContentBean = arg instanceof ContentBean;
            if (arg instanceof HashMap) {
                HashMapFilter filter = new HashMapFilter((HashMap) arg);
                filterChain.addFilter(filter);
            }
        }

        return filterChain.execute();
    }
}
