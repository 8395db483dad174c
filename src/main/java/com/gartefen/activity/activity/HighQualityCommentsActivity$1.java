package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;

/**
 * Observer of "show_default_view": the comments list's state (below 0 hides the default view).
 * onChanged casts, so a non-Integer value throws ClassCastException.
 */
class HighQualityCommentsActivity$1 implements Observer {
    final HighQualityCommentsActivity val$a;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", HighQualityCommentsActivity$1.class);
    }

    HighQualityCommentsActivity$1(HighQualityCommentsActivity activity) {
        val$a = activity;
    }

    @Override
    public void onChanged(Object o) {
        handleValue((Integer) o);
    }

    public void handleValue(Integer num) {
        val$a.layoutManager.showDefaultView(num);
    }
}
