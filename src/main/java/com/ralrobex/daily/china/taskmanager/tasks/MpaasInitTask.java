/*
 * Startup task named "MpaasTask" whose run only calls QuinoxlessFramework.init(); the context
 * argument is not stored.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;

public class MpaasInitTask extends Task {
    public MpaasInitTask(Context context) {
        super("MpaasTask");
    }

    @Override
    public void run() {
        QuinoxlessFramework.init();
    }
}
