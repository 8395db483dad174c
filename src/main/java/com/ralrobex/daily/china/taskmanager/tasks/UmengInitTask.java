/*
 * Startup task named "umengInit" that passes its weakly held context, which can be null once
 * collected, to UmSdkHelper.initUmSdk; it also passes false to Task.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.ralrobex.umeng.UmSdkHelper;

import java.lang.ref.WeakReference;

public class UmengInitTask extends Task {
    private WeakReference<Context> contextRef;

    public UmengInitTask(Context context) {
        super("umengInit", false);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        UmSdkHelper.initUmSdk(contextRef.get());
    }
}
