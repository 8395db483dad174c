package com.gartefen.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActNewChannelAdapter$2 implements View.OnLongClickListener {
    final ViewGroup val$parent;
    final ActNewChannelAdapter.ChannelViewHolder val$vh;
    final ActNewChannelAdapter this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ActNewChannelAdapter$2.class);
    }

    /**
     * All three references are fixed at construction, so the listener always acts on the holder it
     * was created with.
     */
    ActNewChannelAdapter$2(ActNewChannelAdapter actNewChannelAdapter, ViewGroup viewGroup, ActNewChannelAdapter.ChannelViewHolder channelViewHolder) {
        this.this$0 = actNewChannelAdapter;
        this.val$parent = viewGroup;
        this.val$vh = channelViewHolder;
    }

    /**
     * A long press begins editing: the delete buttons show and the drag helper works on the list
     * (the parent the row was made for).
     */
    @Override
    public boolean onLongClick(View v) {
        if (!this$0.editMode) {
            this$0.editMode = true;
            ActNewChannelAdapter.access$21800(this$0, (RecyclerView) val$parent);
            this$0.notifyDataSetChanged();
        }
        return true;
    }
}
