/*
 * Tests an object reference for null, returning true only for null.
 */
package com.ralrobex.component.utils;

public class ObjectUtils {

    public static boolean isNull(Object object) {
        return null == object;
    }

}
