/*
 * Looks up a child view by id, cast to whatever View subtype the caller expects.
 */
package com.ralrobex.component.utils;

import android.view.View;

/**
 *  view操作
 *
 */
public class ViewUtils {

    public static <E extends View> E findView(View view, int id) {
        return view.findViewById(id);
    }
}
