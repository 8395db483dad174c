package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;

/**
 * Observer for Integer values. onChanged casts, so a non-Integer value throws ClassCastException,
 * while null passes through to handleValue.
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

    public native void handleValue(Integer num);
}
