package com.gartefen.activity.adapter;

import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActNewChannelAdapter$1 implements View.OnClickListener{
    final ActNewChannelAdapter this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ActNewChannelAdapter$1.class);
    }

    /**
     * Stores the owning adapter for the native onClick.
     */
    ActNewChannelAdapter$1(ActNewChannelAdapter actNewChannelAdapter) {
        this.this$0 = actNewChannelAdapter;
    }

    @Override
    public native void onClick(View v);
}
