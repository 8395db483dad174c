/*
 * Static helpers for three jobs: null-safe checks on whether a collection is empty, copying an
 * object's declared fields into a name-to-value map by reflection, and enlarging a view's touch
 * area. The touch area is enlarged by installing a TouchDelegate on the parent in a task posted to
 * that parent, so the view's bounds are read later on the UI thread rather than during the call.
 */
package com.ralrobex.daily.lib_library;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CommonUtils2
 * @Description: 实体对象转Map/扩展点击区域等相关
 */

public class CommonUtils2 {


    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Only fields declared on the object's own class are read, not inherited ones, and static
     * fields are included as well. A field that fails to read is logged and left out, and
     * accessibility is restored after each successful read. A null obj throws before the loop
     * starts.
     */
    public static Map<String, Object> toFieldMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        Class objClass = obj.getClass();
        Field[] fields = objClass.getDeclaredFields();
        for (Field field : fields) {
            try {
                boolean isAccessible = field.isAccessible();
                field.setAccessible(true);
                Object value = field.get(obj);
                map.put(field.getName(), value);
                field.setAccessible(isAccessible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * @Description: (扩展多大面积可点击)
     * @param: [view, size]
     * @return: void
     */
    public static void expandTouchArea(View view, int size) {
        ((ViewGroup) view.getParent()).post(() -> applyTouchDelegate(view, size));
    }

    /**
     * Example: a hit rect of (100,100,140,140) in parent coordinates with size 20 becomes
     * (80,80,160,160).
     */
    private static void applyTouchDelegate(View itemView, int size) {
        Rect bounds = new Rect();
        itemView.setEnabled(true);
        itemView.getHitRect(bounds);
        bounds.top -= size;  //减小上偏移
        bounds.bottom += size; //增大下偏移
        bounds.left -= size; //减小左偏移
        bounds.right += size; //增大右偏移
        // A ViewGroup holds a single TouchDelegate, so a later call for another child of the same
        // parent replaces this one.
        TouchDelegate touchDelegate = new TouchDelegate(bounds, itemView);
        if (View.class.isInstance(itemView.getParent())) {
            ((ViewGroup) itemView.getParent()).setTouchDelegate(touchDelegate);
        }
    }

}
