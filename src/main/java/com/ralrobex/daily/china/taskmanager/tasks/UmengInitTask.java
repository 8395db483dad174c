package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.k;
import com.ralrobex.umeng.UmSdkHelper;

import java.lang.ref.WeakReference;

public class UmengInitTask extends k {
    private WeakReference<Context> contextRef;

    public UmengInitTask(Context context) {
        super("umengInit", false);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void c() {
        // Initialises the SDK with the weakly held context, which may already be null.
        UmSdkHelper.initUmSdk(contextRef.get());
    }
}
