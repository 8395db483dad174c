/*
 * Looks up views in a dialog window, caches them by id and sets text or click handlers on them for
 * AlertController. The window and the cached views are both held weakly. getView falls back to
 * findViewById when a cache entry is absent or cleared, and caches only non-null results.
 */
package com.ralrobex.common.widget.alertdialog;

import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
class DialogViewHelper {

    private final SparseArray<WeakReference<View>> mViews;
    private WeakReference<Window> mWindow;

    public DialogViewHelper(Window window) {
        mWindow = new WeakReference<>(window);
        mViews = new SparseArray<>();
    }


    //设置文字
    public void setText(int id, CharSequence s) {

        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(s);
        }

    }

    /**
     * 弱引用缓存取出view，缓存失效时重新从Window中查找
     */
    public <T extends View> T getView(int id) {
        WeakReference<View> viewWeakReference = mViews.get(id);
        // A missing entry and a cleared reference both yield null, which triggers a fresh lookup.
        View view = mViews.get(id) != null ? viewWeakReference.get() : null;
        if (view == null) {
            view = mWindow.get().findViewById(id);
            if (view != null) {
                mViews.put(id, new WeakReference(view));
            }
        }
        // Unchecked cast: the caller's target type must match the view actually found.
        return (T) view;
    }

    //设置点击事件
    public void setOnClickListener(int id, AlertDialog dialog, IDialogInterface.IOnClickListener listener) {

        View view = getView(id);
        if (view != null) {
            // The click is forwarded with the owning dialog between instrumentation enter and exit
            // hooks, then reported to auto-tracking.
            view.setOnClickListener(view1 -> {
                NBSActionInstrumentation.onClickEventEnter(view1);
                listener.onClick(dialog, view1);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
    }
}
