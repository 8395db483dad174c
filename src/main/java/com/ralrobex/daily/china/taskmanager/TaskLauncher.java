/*
 * Starts the app's two Alpha startup task groups. startPrivacyTasks runs the privacy-policy and
 * mPaaS tasks as the project "privateGroup". startMainTasks runs the Umeng, RongIM, local-cache,
 * asset-copy and music tasks. Both add their project to the AlphaManager for the stored context
 * and then call start. Each builds a new TaskFactory that turns the task names into Task objects.
 */
package com.ralrobex.daily.china.taskmanager;

import android.content.Context;

import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.Project;

public class TaskLauncher {
    private Context context;

    public TaskLauncher(Context context) {
        this.context = context;
    }

    public void startMainTasks() {
        // With a null context nothing is built or started.
        if(context==null) return;

        //初始化组
        Project.Builder builder = new Project.Builder().withTaskCreator(new TaskFactory(context));

        builder.add("UmengInit");
        builder.add("RongIM");
        builder.add("LocalTask");
        builder.add("CopyAssets");
        builder.add("PlayMusicTask");

        AlphaManager.getInstance(context).addProject(builder.create());
        //执行初始化
        AlphaManager.getInstance(context).start();
    }

    public void startPrivacyTasks() {
        if(context==null) return;
        //隐私任务组
        Project.Builder builder = new Project.Builder().withTaskCreator(new TaskFactory(context));
        builder.add("PrivatePolicyTask");
        builder.add("MpaasTask");

        // Only the privacy group gets a project name. The main group is added without one.
        builder.setProjectName("privateGroup");
        AlphaManager.getInstance(context).addProject(builder.create());
        AlphaManager.getInstance(context).start();

    }
}
