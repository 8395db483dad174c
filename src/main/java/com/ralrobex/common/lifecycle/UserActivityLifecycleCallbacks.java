/*
 * Keeps two lists of the app's activities, fed by the platform lifecycle callbacks: every created
 * but not yet destroyed activity, newest first, and those resumed but not yet stopped. The first
 * list answers current(), before() and count(), and drives the helpers that finish activities by
 * class or bring the app's task forward. The second list decides foreground state. When it goes
 * from empty to one entry, an event_back_to_front value is posted on the LiveDataBus and an
 * app-start track event may be sent. When it empties on a stop, isOnBack is set until the next
 * activity start.
 */
package com.ralrobex.common.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interfaces.ActivityState;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动生命周期管理
 *
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ActivityState {

    /**
     * log标签
     */
    private String LOG_TAG = "ActivityLifecycle";
    /**
     * Newest first: index 0 is what current() returns and index 1 what before() returns. Entries
     * are added in onActivityCreated and removed only in onActivityDestroyed, so finishing
     * activities stay listed until they are destroyed.
     */
    private List<Activity> activityList = new ArrayList<>();
    /**
     * An entry stays from resume until stop, not pause, so an activity paused behind a translucent
     * screen still counts. When one activity opens another, the new one resumes before the old one
     * stops, so the list passes through 2 rather than 0 and no back-to-front event is raised.
     */
    private List<Activity> resumeActivity = new ArrayList<>();

    //是否为后台运行
    private boolean isOnBack;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.t(LOG_TAG).i("onActivityCreated " + activity.getLocalClassName());
        activityList.add(0, activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The contains check keeps repeated resumes without a stop from adding duplicates, so a
        // size of 1 after adding means the list was empty before.
        if (!resumeActivity.contains(activity)) {
            resumeActivity.add(activity);
            if(resumeActivity.size() == 1){
                LiveDataBus.getInstance().getLiveData("event_back_to_front").postValue(true);
                doAppSartTrace();
            }
        }
        //记录当前的activity
        MyActivityManager.INSTANCE.setCurrentActivity(activity);
        //处理画中画
        ProcessUtils.interceptorPictureInPicture();

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.t(LOG_TAG).d((Object) ("onActivityPaused " + activity.getLocalClassName()));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.t(LOG_TAG).d((Object) ("onActivityStarted " + activity.getLocalClassName()));
        // isOnBack is only set in onActivityStopped when no resumed activity remains; any later
        // start clears it.
        if (isOnBack) {
            Logger.t(LOG_TAG).d((Object) "run in page");
            isOnBack = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.t(LOG_TAG).d((Object) ("onActivityStopped " + activity.getLocalClassName()));
        resumeActivity.remove(activity);
        if (resumeActivity.isEmpty()) {
            Logger.t(LOG_TAG).d((Object) "run in home");
            isOnBack = true;
        }

    }


    public boolean isOnBack() {
        return isOnBack;
    }




    /**
     * 是否在前台
     */
    public boolean isOnForeground() {
        // Same test as isFront(), with an extra null check on the list.
        return resumeActivity != null && !resumeActivity.isEmpty();
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.t(LOG_TAG).d((Object) ("onActivitySaveInstanceState " + activity.getLocalClassName()));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.t(LOG_TAG).d((Object) ("onActivityDestroyed " + activity.getLocalClassName()));
        activityList.remove(activity);
    }


    public Activity before() {
        return activityList.size() > 1 ? activityList.get(1) : null;
    }

    public Activity current() {
        return activityList.size() > 0 ? activityList.get(0) : null;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public int count() {
        return activityList.size();
    }


    public boolean isFront() {
        return resumeActivity.size() > 0;
    }

    /**
     * @param cls cls
     */
    public void skipToTarget(Class<?> cls) {
        // The new activity is started before the loop and is not yet in the list, because its
        // onActivityCreated comes later on the main thread, so it survives. finish() does not
        // remove entries during the loop, so iterating the list here is not disturbed.
        if (activityList != null && activityList.size() > 0) {
            Activity cur = current();
            cur.startActivity(new Intent(cur, cls));
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    /**
     * 返回至前台activity
     *
     * @param cls
     */
    public void skipToFront(String cls) {
        // Walks from newest to oldest, finishing each activity until the first one whose full
        // class name matches; that one and every older one stay. Example: list [C, B, A] with cls
        // B finishes only C. With no match, every activity is finished.
        if (activityList != null && activityList.size() > 0) {
            for (Activity activity : activityList) {
                if (cls.equals(activity.getClass().getName())) {
                    return;
                } else {
                    activity.finish();
                }
            }
        }
    }

    /**
     * activity 是否存在
     *
     * @param cls 类名
     * @return
     */
    public boolean hasActivity(String cls) {
        // Matches on the fully qualified class name, so a bare simple name never matches.
        boolean has = false;
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                if (cls.equals(activity.getClass().getName())) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * 关闭指定Activity
     *
     * @param cls 类名
     */
    public void finishTarget(String cls) {
        // Finishes every activity with that exact class name, not just the first.
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                if (cls.equals(activity.getClass().getName())) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭所有属于目标类的activity
     *
     * @param activityClass
     */
    public void finishTarget(Class<?> activityClass) {
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                // Identity comparison of classes, so subclasses of activityClass are left running.
                if (activity.getClass() == activityClass) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Acts only when exactly one activity is resumed and more than one is tracked; it then
     * relaunches the newest tracked activity's class if that activity is not finishing, is not
     * this one and lives in a different task.
     */
    private void restartSingleInstanceActivity(Activity activity) {
        //从悬浮窗点击打开时不处理
        if (activity.getIntent().getBooleanExtra("isClickByFloat", false)) {
            return;
        }
        if (resumeActivity.size() != 1 || activityList.size() <= 1) {
            return;
        } else {
            Activity bottomActivity = activityList.get(0);
            if (!bottomActivity.isFinishing() &&
                    bottomActivity != activity &&
                    bottomActivity.getTaskId() != activity.getTaskId()
            ) {
                Logger.t(LOG_TAG).d((Object) ("启动了activity = " + bottomActivity.getClass().getName()));
                activity.startActivity(new Intent(activity, bottomActivity.getClass()));
            }
        }
    }

    /**
     * 仅剩的前台activity正在关闭时，将本应用的任务栈移到前台
     *
     * @param activity
     */

    public void makeMainTaskToFront(Activity activity) {

        // Every running task, among up to 20, whose top activity belongs to this package is moved
        // to the front, with the home screen behind it. On API 29 and above the id comes from
        // taskId instead of id.
        if (activity.isFinishing() && resumeActivity.size() == 1 && resumeActivity.get(0) == activity && activityList.size() > 1) {
            //将首页拉起
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(20);
            for (int i = 0; i < taskInfos.size(); i++) {
                ActivityManager.RunningTaskInfo info = taskInfos.get(i);
                if (info.topActivity != null && info.topActivity.getPackageName().equals(activity.getPackageName())) {
                    int taskId = info.id;
                    if (Build.VERSION.SDK_INT >= 29) {
                        taskId = info.taskId;
                    }
                    Logger.t(LOG_TAG).d((Object) ("执行moveTaskToFront，current activity:" + activity.getClass().getName()));
                    am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }

        }

        return;
    }

    /**
     * app无界面
     */
    public void makeMainTaskToFront() {
        // Runs only when no activity is resumed; the newest tracked activity supplies the context,
        // and flags of 0 move the task without the home screen behind it.
        if(isFront()) return;

        Activity activity = current();
        if(activity == null) return;

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(20);
        for (int i = 0; i < taskInfos.size(); i++) {
            ActivityManager.RunningTaskInfo info = taskInfos.get(i);
            if (info.topActivity != null && info.topActivity.getPackageName().equals(activity.getPackageName())) {
                int taskId = info.id;
                if (Build.VERSION.SDK_INT >= 29) {
                    taskId = info.taskId;
                }
                am.moveTaskToFront(taskId, 0);
            }
        }
    }

    /**
     * 统计应用回到前台时的启动事件
     */
    private void doAppSartTrace() {
        //首次安装禁用此事件
        if(AppConfigStore.isAppFirstAgreementTipEnabled()) return;

        //存在欢迎页或微信回调页时不统计
        if(hasActivity("com.gartefen.activity.activity.WelcomeActivity") || hasActivity("com.gartefen.activity.wxapi.WXEntryActivity")) return;

        //一分钟内多次启动，过滤
        long currentTime = SystemClock.uptimeMillis();
        // Throttles through the shared Constants.LAST_TIME_APP_START, in uptime ms. The timestamp
        // is updated only when an event is sent. Example: an event sent at 100000 causes a return
        // at 130000 to be skipped (30000 ≤ 60000), and a return at 161000 is then sent (61000 >
        // 60000).
        boolean isMoneLimit = currentTime - Constants.LAST_TIME_APP_START <= 60 * 1000;
        if(isMoneLimit)return;
        Constants.LAST_TIME_APP_START =  currentTime;

        // Fixed payload: every event sent here is marked as a warm boot, not a first launch, with
        // source Normal.
        Map<String, Object> hashMap = new HashMap<>(16);
        hashMap.put("isWarmBoot","1");
        hashMap.put("isFirst", "0");
        hashMap.put("utmWakeupSource","Normal");
        GeneralTrack.getInstance().appStart(hashMap);
    }
}
