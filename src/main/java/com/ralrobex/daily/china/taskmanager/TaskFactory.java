/*
 * Creates Alpha startup tasks from the names that TaskLauncher adds to its projects. Each name
 * gets a fresh task built with the context given to the factory. The case strings must match those
 * names exactly: for example "LocalTask" gives LocalCacheTask and "PrivatePolicyTask" gives
 * PrivacyPolicyTask.
 */
package com.ralrobex.daily.china.taskmanager;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.alpha.ITaskCreator;
import com.alibaba.android.alpha.Task;
import com.ralrobex.daily.china.taskmanager.tasks.CopyAssetsTask;
import com.ralrobex.daily.china.taskmanager.tasks.LocalCacheTask;
import com.ralrobex.daily.china.taskmanager.tasks.MpaasInitTask;
import com.ralrobex.daily.china.taskmanager.tasks.PlayMusicTask;
import com.ralrobex.daily.china.taskmanager.tasks.PrivacyPolicyTask;
import com.ralrobex.daily.china.taskmanager.tasks.RongImTask;
import com.ralrobex.daily.china.taskmanager.tasks.UmengInitTask;

public class TaskFactory implements ITaskCreator {

    private Context context;

    public TaskFactory(Context context) {
        this.context = context;
    }

    @Override
    public Task createTask(String taskName) {
        // Each requested name is logged under the "==ALPHA==" tag, so the order in which Alpha
        // asks for tasks shows up in logcat.
        Log.d("==ALPHA==", taskName);
        switch (taskName){
            //初始化友盟
            case "UmengInit":
                return new UmengInitTask(context);
            //初始融云
            case "RongIM":
                return new RongImTask(context);
            //拷贝asset文件
            case "CopyAssets":
                return new CopyAssetsTask(context);
            //初始化本地缓存
            case "LocalTask":
                return new LocalCacheTask(context);
            //隐私政策回调
            case "PrivatePolicyTask":
                return new PrivacyPolicyTask(context);
            //初始化mpaas
            case "MpaasTask":
                return new MpaasInitTask(context);
            //初始化音乐
            case "PlayMusicTask":
                return new PlayMusicTask(context);
        }
        // A name not listed above gives null. Renaming a task in TaskLauncher without changing its
        // case here leads to this null.
        return null;
    }
}
