/*
 * Application root that stores itself in a static field when created, tracks activities through a
 * registered lifecycle callback and owns one ViewModelStore shared across the app.
 * finishAllActivity walks the activity list kept by that callback, and isCurProcess compares the
 * running process name with the package name.
 */
package com.ralrobex.common.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ralrobex.common.lifecycle.UserActivityLifecycleCallbacks;
import com.ralrobex.toolset.ProcessUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class BaseApplication extends Application implements ViewModelStoreOwner {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static BaseApplication instance;
    private ViewModelStore mAppViewModelStore;

    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        mAppViewModelStore = new ViewModelStore();
    }

    public void countDownTimerChange(int changeSec){

    }
    public static synchronized BaseApplication getInstance(){
        return instance;
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    /**
     * Calls finish on each activity that the lifecycle callbacks report; a null or empty list does
     * nothing.
     */
    public void finishAllActivity() {
        UserActivityLifecycleCallbacks userActivityLifecycleCallbacks = getLifecycleCallbacks();
        if (userActivityLifecycleCallbacks == null) {
            return;
        }
        List<Activity> activityList = userActivityLifecycleCallbacks.getActivityList();
        if ((activityList != null) && !activityList.isEmpty()) {
            for (Activity mActivity : activityList) {
                mActivity.finish();
            }
        }

    }

    /**
     * True when the process name equals the package name or when either name is empty; a process
     * whose name adds a suffix after the package name gives false.
     */
    public boolean isCurProcess() {
        String currentAppName = ProcessUtil.getProcessName(this);
        String processName = this.getPackageName();
        return StringUtils2.isEmpty(currentAppName) || StringUtils2.isEmpty(processName) || processName.equals(currentAppName);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }
}
