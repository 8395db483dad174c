/*
 * Full-screen image preview built on GPreviewActivity, adding a back button that closes the screen
 * and a save button that downloads the image shown on the current page. Saving reads the current
 * fragment's URL, asks for storage permission, and only when it is granted starts an
 * ImageDownloadThread. The thread's result comes back through callbacks that post a success or
 * failure toast via the save button. Each lifecycle, key and touch override wraps its super call
 * with performance-instrumentation calls and otherwise keeps the base behaviour.
 */
package com.ralrobex.daily.live.common.custom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.custom.previewlibrary.GPreviewActivity;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class CustomActivity extends GPreviewActivity {

    private ImageView backButton;
    /**
     * Besides starting a save, this view is the handle the download callbacks post through to
     * reach the UI thread.
     */
    private ImageView saveButton;

    @Override
    public int getLayoutId() {
        // The layout must contain back_btn and save_btn, because onCreate looks both up and sets
        // listeners on them without a null check.
        return R.layout.activity_custom_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation begins before super.onCreate and ends only after both listeners are set,
        // so the measured span covers the base setup too.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        backButton = findViewById(R.id.back_btn);
        saveButton = findViewById(R.id.save_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit calls bracket finish(), and the click tracking runs after the
                // exit call.
                NBSActionInstrumentation.onClickEventEnter(view);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The save action hangs on BaseClickListener's onNoDoubleClick rather than a plain
        // onClick, so each call of that hook runs one saveImage.
        saveButton.setOnClickListener(
                new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        saveImage();
                    }
                }
        );
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Reads the URL of the fragment at the inherited currentIndex. It returns silently when there
     * is no fragment list, the fragment there is null, or the URL is empty. Otherwise it requests
     * storage permission and downloads only on grant.
     */
    private void saveImage() {
        String url = "";
        if (getFragments() == null || getFragments().get(currentIndex) == null) {
            return;
        }
        url = getFragments().get(currentIndex).getImageInfo().getUrl();
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // This copy is needed because url is assigned twice, so it is not effectively final and
        // the anonymous callback could not capture it.
        String finalUrl = url;
        // 校验存储权限
        PermissionHelper.requestStorage(this, new PermissionCallback() {
            @Override
            public void granted() {
                downloadImage(finalUrl);
            }

            @Override
            public void notGranted() {
            }
        });
    }

    /**
     * Every call makes and starts a new thread for the given URL. Both callbacks post through
     * saveButton, so the toast runs on the main thread whichever thread reports the result.
     */
    private void downloadImage(String finalUrl) {
        ImageDownloadThread downloadThread = new ImageDownloadThread(this, finalUrl, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                // Without the button there is no view to post through, so the result is dropped
                // without a toast.
                if (saveButton == null) {
                    return;
                }
                saveButton.post(() -> showSaveSuccess());
            }

            private static void showSaveSuccess() {
                ToastUtils2.showToast(R.string.picture_saved);
            }

            @Override
            public void onDownLoadFailed() {
                if (saveButton == null) {
                    return;
                }
                saveButton.post(() -> showSaveFailed());
            }

            private static void showSaveFailed() {
                ToastUtils2.showToast(R.string.picture_save_failed);
            }
        });
        downloadThread.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event reaches the gesture instrumentation before normal dispatch, and the
        // dispatch result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // Unlike the other lifecycle hooks, stop makes a single instrumentation call before super
        // instead of a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
