/*
 * Adds only a context constructor to WrapContentLinearLayoutManager, giving a vertical list in
 * normal order.
 */
package com.ralrobex.common.manager;

import android.content.Context;

/**
 * A vertical list layout manager that survives the list's data changing under it.
 */
public class MyLayoutManager extends WrapContentLinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }
}
