/*
 * Declares one call, execute, that returns a string-keyed map of values.
 */
package com.ralrobex.common.analytics.base;

import java.util.Map;

public interface BaseFilter {
    Map<String, Object> execute();
}
