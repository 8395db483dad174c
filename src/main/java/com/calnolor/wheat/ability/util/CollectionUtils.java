/*
 * Static helpers that treat null as empty. Every alias (isCollectionEmpty, getSize, get, safeGet,
 * getOrNull and the rest) delegates to isEmpty, size or getItem, so a change to those three
 * changes every alias.
 */
package com.calnolor.wheat.ability.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks and index access: the getters return null for a null list or an index out of
 * range instead of throwing.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Separate Collection and Map overloads exist because Map is not a Collection.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isCollectionNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** Number of elements, 0 for null. */
    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int getSize(Collection<?> c) {
        return size(c);
    }

    public static <T> T getItem(List<T> list, int index) {
        // Bounds are checked before list.get, so for a three-element list both index 3 and index
        // -1 give null. A null result can also mean the stored element is null, and callers cannot
        // tell these cases apart.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T get(List<T> list, int index) {
        return getItem(list, index);
    }

    public static <T> T getElement(List<T> list, int index) {
        return getItem(list, index);
    }

    public static <T> T getSafely(List<T> list, int index) {
        return getItem(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return getItem(list, index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return getItem(list, index);
    }
}
