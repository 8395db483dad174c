package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.k;

/**
 * Holds a strong reference to the context, and its task body does nothing.
 */
public class PrivacyPolicyTask extends k {

    private Context context;

    public PrivacyPolicyTask(Context context) {
        super("PrivatePolicyTask");
        this.context = context;
    }

    @Override
    public void c() {
    }
}
