/*
 * Handles a tap on a channel row. It reads the row's position from the view tag that
 * ChannelViewHolder.bindData sets, looks up the channel in the adapter's live list through the
 * access$ methods, and passes it to the adapter's OnItemClickListener2. The network
 * instrumentation enter and exit calls and a Sensors click-tracking call wrap this work.
 */
package com.gartefen.activity.adapter;

import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.module_displayui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
class ActNewChannelAdapter$1 implements View.OnClickListener{
    final ActNewChannelAdapter this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ActNewChannelAdapter$1.class);
    }

    /**
     * Stores the owning adapter for onClick.
     */
    ActNewChannelAdapter$1(ActNewChannelAdapter actNewChannelAdapter) {
        this.this$0 = actNewChannelAdapter;
    }

    /** The channel of the tapped row goes to the adapter's click listener. */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int position = (int) v.getTag(R.id.status_view);
        List channels = ActNewChannelAdapter.access$21700(this$0);
        // A position that ArrayUtil.listHasItem rejects for the current list is dropped rather
        // than passed on, but the exit and tracking calls below still run.
        if (ArrayUtil.listHasItem(position, channels)) {
            ActNewChannelAdapter.access$22000(this$0).onItemClick(v, channels.get(position));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
