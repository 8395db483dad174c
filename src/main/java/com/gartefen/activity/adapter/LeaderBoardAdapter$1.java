/*
 * A click listener for a leaderboard row that holds the LeaderBoardAdapter, the row's position and
 * its LeaderBean. All three are final and fixed when the listener is made, so a row bound to
 * another item needs a new listener.
 */
package com.gartefen.activity.adapter;

import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.convenience.LeaderBean;

@NBSInstrumented
class LeaderBoardAdapter$1 implements View.OnClickListener {
    final int val$position;
    final LeaderBean val$item;
    final LeaderBoardAdapter this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LeaderBoardAdapter$1.class);
    }

    LeaderBoardAdapter$1(LeaderBoardAdapter leaderBoardAdapter, int position, LeaderBean leaderBean) {
        this.this$0 = leaderBoardAdapter;
        this.val$position = position;
        this.val$item = leaderBean;
    }

    @Override
    public native void onClick(View v);
}
