/*
 * Gates video playback on a mobile data connection behind a continue-or-cancel dialog and passes
 * the outcome to an OnVideoClick callback. The isShowed flag records whether the warning has
 * already applied. The constructor sets it when the device is already on mobile data, so
 * showPlayNetState then stays silent until setShowed(false). showPlayNetState2 asks again whenever
 * the dialog is not on screen.
 */
package com.gartefen.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;

public class VideoNetState {


    private LocalDialog dialog;
    private OnVideoClick click;
    private Activity activity;
    private boolean isShowed = false;

    public VideoNetState(Activity activity, OnVideoClick click) {
        this.activity = activity;
        this.click = click;
        initDialog();
        if (CommonUtils.isNetworkConnected(App.getInstance())
                && CommonUtils.isMobileNetworkConnected(App.getInstance())) {
            isShowed = true;
        }
    }



    public boolean isShowed() {
        return isShowed;
    }


    public void setShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }

    /**
     * Shows the warning at most once per isShowed cycle and pauses playback while it is up. On a
     * connected non-mobile network it does nothing; with no network it shows a toast and pauses.
     */
    public void showPlayNetState() {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                if (!dialog.isShowing() && !isShowed) {
                    dialog.show();
                    isShowed = true;
                    if (null != click) click.videoPause();
                }
            }
        } else {
            ToastUtils.showNoWeb(App.getInstance());
            if (null != click) click.videoPause();
        }
    }

    /**
     * Unlike showPlayNetState, ignores isShowed and starts playback directly on a connected
     * non-mobile network.
     */
    public void showPlayNetState2() {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    isShowed = true;
                    if (null != click) click.videoPause();
                }
            } else {
                if (null != click) click.videoStart();
            }
        } else {
            ToastUtils.showNoWeb(App.getInstance());
            if (null != click) click.videoPause();
        }
    }



    /**
     * The callback may be null; each call site checks first.
     */
    public interface OnVideoClick {
        void videoStart();

        void videoPause();

        void videoStop();
    }

    /**
     * The left button continues playback and the right one stops it; both then close the dialog.
     */
    private void initDialog() {
        dialog = new LocalDialog(activity, R.style.dm_alert_dialog);
        Button left_btn = dialog.getLeft_btn();
        Button right_btn = dialog.getRight_btn();
        dialog.getTitle().setText(
                "当前非WIFI网络,是否继续播放");
        left_btn.setText("继续");
        right_btn.setText("取消");
        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (null != click) click.videoStart();
                dialog.dismiss();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (null != click) click.videoStop();
                dialog.dismiss();
            }
        });
    }
}
