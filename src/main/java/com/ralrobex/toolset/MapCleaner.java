/*
 * Removes entries from a map in place when the value is null, a string that StringUtils2.isBlank
 * accepts, or an empty collection, map or object array. Other values are kept, such as numbers and
 * non-empty containers, and nested containers are only tested, not cleaned. Entries are removed
 * through the entry-set iterator so the map can be changed while it is walked, which means the map
 * must be mutable.
 */
package com.ralrobex.toolset;

import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 处理参数对象类
 *
 */
public class MapCleaner {

    public static void clean(Map param) {
        removeEmptyEntries(param);
    }

    /**
     * 删除为空的数据
     * @param map
     */
    public static void removeEmptyEntries(Map map) {
        // Example: {b=[], c=0, d=null} leaves {c=0}. The value 0 is a number, so no branch in
        // removeIfEmpty removes it.
        Iterator it = map.entrySet().iterator();
        while(it.hasNext()){
            removeIfEmpty(((Map.Entry) it.next()).getValue(), it);
        }
    }

    /**
     * 删除空数据
     * @param o
     * @param it
     */
    private static void removeIfEmpty(Object o, Iterator it) {
        // instanceof is false for null, so a null value fails every type test and reaches the last
        // branch.
        if (o instanceof String) {
            if (StringUtils2.isBlank((String)o)) {
                it.remove();
            }
        } else if (o instanceof Collection) {
            Collection col = ((Collection) o);
            if (col == null || col.isEmpty()) {
                it.remove();
            }
        } else if (o instanceof Map) {
            Map mp = ((Map) o);
            if (mp == null || mp.isEmpty()) {
                it.remove();
            }
        } else if (o instanceof Object[]) {
            Object[] objs = ((Object[]) o);
            if (objs == null || objs.length <= 0) {
                it.remove();
            }
        } else if (o == null) {
            it.remove();
        }
    }
}
