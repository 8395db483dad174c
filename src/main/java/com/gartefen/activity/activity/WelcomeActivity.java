package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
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
@Route(path = "/display/WelcomeActivity")
@NBSInstrumented
public class WelcomeActivity extends Activity {

    static {
        // Binds the native members of the class when it loads (none are left on the start path).
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", WelcomeActivity.class);
    }

    /** The launcher: opens the main screen, which shows the guide on a first start and the splash on a later one. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AppMainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
