/*
 * Player-module screen, reached by router path, that sets the shared preload cache location, asks
 * for storage permissions when write access is missing, and opens a video detail page from its one
 * button. Each lifecycle and input callback wraps its super call with NBS instrumentation calls,
 * and clicks are also reported to the Sensors Data tracker.
 */
package com.ralrobex.module_player;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.videoplayer.config.PlayerSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

@Route(path = "/listPlayer/MainActivity")
@NBSInstrumented
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Begin comes before super.onCreate and end is the last step, so the measured span covers
        // the whole setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_s);

        // PlayerSettings.url is static, so this Preload folder under the app's external cache
        // directory becomes the location seen by all player code for preloaded video.
        PlayerSettings.url = getExternalCacheDir().getAbsolutePath() + File.separator + "Preload";
        Log.e("MainActivity", "onCreate: "+PlayerSettings.url );
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 marks this request; read and write access are requested together,
            // though only write access is checked.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        Button buttonPlay1 = findViewById(R.id.btn_open_after_cached);

        buttonPlay1.setOnClickListener(v -> {
            // Enter and exit bracket the navigation work, and the Sensors Data call then records
            // the click.
            NBSActionInstrumentation.onClickEventEnter(v);
            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            // The bean carries only type 4; navigation itself is left to ProcessUtils.
            vodDetailIntentBean.setType(4);
            ProcessUtils.goVideoDetail(vodDetailIntentBean);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are recorded before normal dispatch, and the super result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, stop is a single call made before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
