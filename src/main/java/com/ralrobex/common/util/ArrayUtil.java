package com.ralrobex.common.util;

import java.util.List;

/**
 * @desc: 数组下标越界处理类
 */
public class ArrayUtil {
    /**
     * list是否为空
     *
     * @param lst
     * @return
     */
    public static boolean isEmpty(List<?> lst) {
        if (null == lst || lst.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 某个index是否在list范围内
     *
     * @param index
     * @param list
     * @return
     */
    public static boolean listHasItem(int index, List<?> list) {
        if (null == list) {
            return false;
        }
        // Both the lower and upper bounds are checked.
        if (index >= 0 && index < list.size()) {
            return true;
        }
        return false;
    }

    /**
     * 是否越界
     *
     * @param index
     * @param list
     * @return
     */
    public static boolean isOutOffIndex(int index, List<?> list) {
        if (isEmpty(list)) {
            return true;
        }
        // The valid range is 0 to size-1; null and empty lists always count as out of range.
        if (index < 0 || index > list.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * 判断下标是否为最后一个
     *
     * @param index
     * @param list
     * @return
     */
    public static boolean isLastIndex(int index, List<?> list) {
        // Null, empty or out-of-range input returns false, never throws.
        if (isEmpty(list)) {
            return false;
        }
        if (isOutOffIndex(index, list)) {
            return false;
        }
        if (index == list.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * 安全获取某个元素
     *
     * @param index
     * @param list
     * @return
     */
    public static <T> T safeGet(int index, List<T> list) {
        // An out-of-range index returns null, so a null result cannot be told apart from a stored
        // null element.
        if (isOutOffIndex(index, list)) {
            return null;
        }
        return list.get(index);
    }

    /**
     * 安全获取第一个元素
     *
     * @param list
     * @return
     */
    public static <T> T safeGetFirst(List<T> list) {
        if (isOutOffIndex(0, list)) {
            return null;
        }
        return safeGet(0, list);
    }

    /**
     * 安全获取最后一个元素
     *
     * @param list
     * @return
     */
    public static <T> T safeGetLast(List<T> list) {
        if (isEmpty(list)) {
            return null;
        }
        int index = list.size() - 1;
        if (isOutOffIndex(index, list)) {
            return null;
        }
        return safeGet(index, list);
    }

    /**
     * 安全删除某个 list 元素
     *
     * @param index
     * @param list
     */

    public static void safeRemove(int index, List<?> list) {
        // Out-of-range indexes are ignored without error; remove(int) removes by position, not by
        // value.
        if (isOutOffIndex(index, list)) {
            return;
        }
        list.remove(index);
    }
}
