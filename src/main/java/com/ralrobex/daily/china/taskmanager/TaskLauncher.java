package com.ralrobex.daily.china.taskmanager;

import android.content.Context;

import com.alibaba.android.alpha.c;
import com.alibaba.android.alpha.j;

public class TaskLauncher {
    private Context context;

    public TaskLauncher(Context context) {
        this.context = context;
    }

    public void startMainTasks() {
        if(context==null) return;

        //初始化组
        j.b builder = new j.b().a(new TaskFactory(context));

        builder.b("UmengInit");
        builder.b("RongIM");
        builder.b("LocalTask");
        builder.b("CopyAssets");
        builder.b("PlayMusicTask");

        c.a(context).a(builder.a());
        //执行初始化
        c.a(context).a();
    }

    public void startPrivacyTasks() {
        if(context==null) return;
        //隐私任务组
        j.b builder = new j.b().a(new TaskFactory(context));
        builder.b("PrivatePolicyTask");
        builder.b("MpaasTask");

        builder.a("privateGroup");
        c.a(context).a(builder.a());
        c.a(context).a();

    }
}
