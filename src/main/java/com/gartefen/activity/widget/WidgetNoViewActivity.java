/*
 * Routes a widget tap, carried as the "type" extra, to a screen and then finishes without showing
 * a view of its own. When ProcessUtils.opened() is true, type "1" goes to the paper activity. Type
 * "2" first asks CommonNetUtils for the daily paper page, then opens it as a subject page.
 * Otherwise the type is saved in AppConfigStore and the welcome screen starts.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.AppConfigStore;

import java.lang.invoke.MethodHandles;

@NBSInstrumented
public class WidgetNoViewActivity extends Activity {
    private final String tag = "WidgetNoViewActivity";

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", WidgetNoViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        if (bundle != null) {
            // Recreated from saved state: restart from the welcome screen and end this process
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            // Each exit from onCreate closes the begin call with activityCreateEndIns, hence this
            // call before the early return.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onCreate already runs on the UI thread, and runOnUiThread then runs the action at once,
        // so handleIntent finishes before onCreate returns.
        runOnUiThread(() -> handleIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String type;
        if (intent != null) {
            type = intent.getStringExtra("type");
            Logger.t("WidgetNoViewActivity").d("type = " + type);
        } else {
            type = null;
        }
        if (ProcessUtils.opened()) {
            // An empty or missing type only reaches finish(); a type other than "1" or "2" does
            // the same.
            if (!TextUtils.isEmpty(type)) {
                if ("1".equalsIgnoreCase(type)) {
                    ProcessUtils.goToPaperActivity();
                } else if ("2".equalsIgnoreCase(type)) {
                    // finish() below runs right after this request is issued, not from its
                    // callback, which opens the page by itself.
                    CommonNetUtils.getInstance().getDailyPaperId(new ResultCallback() {
                        static {
                            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                                    MethodHandles.lookup().lookupClass());
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The result is cast to PageBean, so a result of another type would
                            // throw ClassCastException here.
                            a((PageBean) o);
                        }

                        // The daily paper topic opens as a level-25 subject; no page shows "暂无数据".
                        public void a(PageBean pageBean) {
                            if (pageBean != null) {
                                ContentBean content = new ContentBean();
                                content.setObjectLevel(String.valueOf(25));
                                content.setPageId(pageBean.getId());
                                content.setNewsTitle(pageBean.getName());
                                ProcessUtils.goToCommonSubjectPage(content);
                            } else {
                                ToastUtils2.showToast("暂无数据");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Failures are only logged; no toast or screen follows.
                            Logger.t("WidgetNoViewActivity").d("onError = " + msg);
                        }
                    });
                }
            }
        } else {
            // type can be null here when the intent lacked the extra, and it is stored as is.
            AppConfigStore.setWidgetData(type);
            ProcessUtils.startWelcomeActivity();
        }
        // Reached on every path of handleIntent.
        finish();
    }

    /**
     * This and the overrides below are declared native, so their work runs through JNI rather than
     * in a Java body.
     */
    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    public native void onRestart();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onResume();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);
}
