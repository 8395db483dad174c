/*
 * Startup task named "PrivatePolicyTask" that keeps a strong reference to the given context and
 * has an empty run body.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;

public class PrivacyPolicyTask extends Task {

    private Context context;

    public PrivacyPolicyTask(Context context) {
        super("PrivatePolicyTask");
        this.context = context;
    }

    @Override
    public void run() {
    }
}
