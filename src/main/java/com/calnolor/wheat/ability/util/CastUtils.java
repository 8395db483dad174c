/*
 * Type-checked cast that returns null, instead of throwing, when the object is null or of another
 * type.
 */
package com.calnolor.wheat.ability.util;

public class CastUtils {
    public static <T> T cast(Object object, Class<T> c) {
        if (c == null) {
            Logger2.error("CastUtils", "class is null");
            return null;
        }

        if (!c.isInstance(object)) {
            return null;
        }

        return (T) object;
    }
}
