package com.gartefen.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Plain Activity rather than BaseActivity, so none of the shared base setup applies here.
 */
@NBSInstrumented
public class WelcomeActivity extends Activity {

    static {
        // Binds the native lifecycle methods when the class loads.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", WelcomeActivity.class);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onRestart();

    @Override
    public native void onStop();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * Native handling of a new intent delivered to the running instance.
     */
    @Override
    protected native void onNewIntent(Intent intent);
}
