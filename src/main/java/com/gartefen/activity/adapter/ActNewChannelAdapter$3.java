package com.gartefen.activity.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.j2c.enhance.SoLoad678908157;

/**
 * Touch listener tied to one holder. Unlike its siblings it carries no instrumentation annotation.
 */
class ActNewChannelAdapter$3 implements View.OnTouchListener {
    final ActNewChannelAdapter.ChannelViewHolder val$vh;
    final ActNewChannelAdapter this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ActNewChannelAdapter$3.class);
    }

    /**
     * Keeps the adapter and holder for onTouch.
     */
    ActNewChannelAdapter$3(ActNewChannelAdapter actNewChannelAdapter, ActNewChannelAdapter.ChannelViewHolder channelViewHolder) {
        this.this$0 = actNewChannelAdapter;
        this.val$vh = channelViewHolder;
    }

    /**
     * In edit mode a finger put on a channel that may move starts dragging it; the touch goes on to
     * the row, so a tap still taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this$0.editMode && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && val$vh.channel != null && val$vh.channel.getMovePermitted() != 0) {
            ActNewChannelAdapter.access$22100(this$0).startDrag(val$vh);
        }
        return false;
    }
}
