/*
 * Looks up and caches views inside a dialog's Window by id. getView first checks a SparseArray of
 * weak references, falls back to findViewById on the window and caches what it finds; setText and
 * setOnClickListener both go through it and do nothing when the id is not found. Click listeners
 * are wrapped so each tap is bracketed by NBS instrumentation enter and exit calls and then
 * reported to Sensors Data.
 */
package com.ralrobex.common.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrobex.common.widget.alertdialog.AlertDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * ================================================================================================
 * FileName:DialogViewHelper
 */
@NBSInstrumented
class DialogViewHelper  {

    private WeakReference<Window> mWindow;

    /**
     * Weak references let cached views be collected along with the dialog; a cleared entry is
     * simply looked up again.
     */
    private final SparseArray<WeakReference<View>> mViews;

    public DialogViewHelper(Window dialogWindow) {
        this.mWindow = new WeakReference<Window>(dialogWindow);
        this.mViews = new SparseArray<WeakReference<View>>();
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewReference = mViews.get(viewId);
        View view = null;
        if (viewReference != null) {
            view = viewReference.get();
        }
        // Reached on a cache miss or a cleared reference; ids that are not found are not cached,
        // so each later call searches the window again.
        if (view == null) {
            view = mWindow.get().findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<View>(view));
            }
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public void setOnClickListener(int viewId, final AlertDialog dialog, final IDialogInterface.IOnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(dialog, v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }



}
