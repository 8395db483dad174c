package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.k;

import io.rong.imlib.common.NetUtils;

import java.lang.ref.WeakReference;

public class RongImTask extends k {
    private WeakReference<Context> contextRef;

    public RongImTask(Context context) {
        super("rongIm", false);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void c() {
        // Passes the fixed value 2 as the network type; the stored context is never read.
        NetUtils.setRongNetworkType(2);
    }
}
