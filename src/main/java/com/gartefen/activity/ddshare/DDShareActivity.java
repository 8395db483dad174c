/*
 * Screen built on the share SDK's callback activity. onCreate runs the superclass's onCreate and
 * then finishes straight away. The restart, start, resume, stop, touch and key handlers are native
 * methods with no Java body.
 */
package com.gartefen.activity.ddshare;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.media.DingCallBack;

/**
 * DingTalk opens this screen after a share: it hands the result to the share SDK's callback screen and
 * closes.
 */
@NBSInstrumented
public class DDShareActivity extends DingCallBack {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", DDShareActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() comes after super.onCreate, so the superclass's setup for this launch runs
        // first.
        finish();
    }

    @Override
    public native void onRestart();

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onStop();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);
}
