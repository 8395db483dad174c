/*
 * Asks DeviceInfoFetcher for this device's data and acts on the reply. A block status of -2
 * finishes the open activities and stops there; otherwise the cache may be cleared on a worker
 * thread and the tourist nickname is stored. A single manager is kept only through a weak
 * reference, so a new one is built once nothing else holds the old one.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.response.UserDeviceData;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.cache.CacheCleaner;
import com.ralrobex.umeng.callback2.DeviceInfoCallback;
import com.ralrobex.umeng.device.DeviceInfoFetcher;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserDeviceManager {
    private static WeakReference<UserDeviceManager> instance;
    private final Context context;

    /**
     * Returns the cached manager while it is still reachable. The context argument is used only
     * when a new manager must be built, so a later call with another context keeps the first one's
     * context.
     */
    public static UserDeviceManager getInstance(Context context) {
        UserDeviceManager manager = instance == null ? null : instance.get();
        if (manager == null) {
            manager = new UserDeviceManager(context);
            instance = new WeakReference<>(manager);
        }
        return manager;
    }

    public UserDeviceManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new fetcher with its own listener. A null reply or a failure changes
     * nothing.
     */
    public void checkDeviceInfo(String deviceId) {
        DeviceInfoFetcher deviceInfoFetcher = new DeviceInfoFetcher();
        deviceInfoFetcher.setListener(new DeviceInfoCallback() {
            @Override
            public void onGetDeviceInfoSuccess(UserDeviceData deviceData) {
                if (deviceData != null) {
                    //blockStatus 为 -2 时关闭所有页面
                    if (deviceData.getBlockStatus() == -2) {
                        List<FragmentActivity> activityList = ActivityStack.getActivityList();
                        for (FragmentActivity activity : activityList) {
                            Logger2.log("ActivityManager", "removeAllActivities activity: " + activity);
                            // Activities already finishing or destroyed are skipped; the rest are
                            // still finished and the list is cleared afterwards.
                            if (activity.isDestroyed()  ||activity.isFinishing()){
                                continue;
                            }
                            activity.finish();
                        }
                        // After the loop the returned list is emptied and the method returns, so
                        // cache cleaning and the nickname update are skipped for a blocked device.
                        activityList.clear();
                        Logger2.log("ActivityManager", "removeAllActivities end");
                        return;
                    }
                    //需要时清理缓存
                    if (deviceData.isClean()) {
                        // Cleaning is handed to the thread pool so the callback does not wait for
                        // it; the nickname below is set without waiting for the cleaning to end.
                        ThreadPoolUtil.submitNormal(new Runnable() {
                            @Override
                            public void run() {
                                CacheCleaner.clearCache(context, true);
                            }
                        });
                    }
                    //设置游客昵称
                    AppConfigStore.setTouristNickName(deviceData.getTouristNickName());
                }
            }

            @Override
            public void onGetDeviceInfoFailed(String msg) {
            }
        });

        deviceInfoFetcher.requestDeviceInfo(deviceId);
    }
}
