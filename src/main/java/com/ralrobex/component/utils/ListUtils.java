/*
 * Reports whether a list is null or has no elements.
 */
package com.ralrobex.component.utils;

import java.util.List;

/**
 * 集合工具类
 */

public class ListUtils {

    public static boolean isEmpty(List<?> e) {
        return null == e || e.size() == 0;
    }
}
