/*
 * Wraps a plain click listener in a BaseClickListener so repeated taps are filtered; it replaces
 * any listener the view already had.
 */
package com.ralrobex.basemusic.helper;

import android.view.View;

import com.ralrobex.common.viewclick.BaseClickListener;

/**
 * 防连点：短时间内的重复点击只算一次（BaseClickListener 的间隔）
 */
public class PaperPageHelper {

    public static void applyDebouncedClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
