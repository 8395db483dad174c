/*
 * Finishes the full-screen video activity when the back button it is set on is clicked, after
 * reporting the click to the NBS event trace.
 */
package com.gartefen.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 视频的全屏回退按钮的监听器
 */
class PDVideoFullScreenBackListener implements View.OnClickListener{

    final PDVideoFullScreenActivity activity;

    PDVideoFullScreenBackListener(PDVideoFullScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
