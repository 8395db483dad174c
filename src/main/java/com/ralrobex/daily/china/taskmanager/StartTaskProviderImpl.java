package com.ralrobex.daily.china.taskmanager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.push.PushHelper;
import com.ralrobex.router.provider.IStartTaskProvider;

@Route(path = "/app/StartTaskProviderImpl")
public class StartTaskProviderImpl implements IStartTaskProvider {
    /**
     * 启动任务
     */
    @Override
    public void runStartupTasks(Context context) {
        TaskLauncher taskLauncher = new TaskLauncher(context);
        taskLauncher.startPrivacyTasks();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 后续优化任务
     */
    @Override
    public void runDelayedTasks(Context context) {
        // the push SDK, once the agreement is given: its notification channel is there before a push comes
        PushHelper.initPushSdk(context.getApplicationContext());
        TaskLauncher taskLauncher = new TaskLauncher(context);
        taskLauncher.startMainTasks();
    }
}
