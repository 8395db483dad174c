/*
 * Adapts a shared Listener to View.OnClickListener: each instance keeps a source id, and onClick
 * passes that id and the clicked view to _internalCallbackOnClick, so one Listener can serve many
 * views and tell them apart.
 */
package com.ralrobex.musicplayer.generated.callback;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {

        // The forwarding call sits between instrumentation enter and exit hooks; the analytics
        // helper then records the click.
        NBSActionInstrumentation.onClickEventEnter(view);
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
