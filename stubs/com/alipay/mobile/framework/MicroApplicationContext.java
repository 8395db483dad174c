/*
 * Stand-in for the mPaaS framework's MicroApplicationContext (com.alipay.mobile.framework, not served: the mPaaS
 * host runtime): the service registry, made on first use as mPaaS's bundle metadata would register it (the
 * framework services below, and the upgrade bundle's UpdateServices -> UpdateServicesImpl and download manager),
 * the top activity (followed through the activity lifecycle), toasts, a progress dialog, and exit (finishes the
 * open activities).
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroApplicationContext {

    private final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> services = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> topActivity;
    private Dialog progressDialog;

    MicroApplicationContext(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public Context getApplicationContext() {
        return application;
    }

    public synchronized Object findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null) {
            service = newService(name);
            if (service != null) {
                services.put(name, service);
                if (service instanceof ExternalService) {
                    ((ExternalService) service).create(null);
                }
            }
        }
        return service;
    }

    public ExternalService getExtServiceByInterface(String name) {
        return (ExternalService) findServiceByInterface(name);
    }

    private static Object newService(String name) {
        if (name.equals(TaskScheduleService.class.getName())) {
            return new TaskScheduleService();
        } else if (name.equals(RpcService.class.getName())) {
            return new RpcService();
        } else if (name.equals(DiskCacheService.class.getName())) {
            return new DiskCacheService();
        } else if (name.equals(GenericMemCacheService.class.getName())) {
            return new GenericMemCacheService();
        } else if (name.equals(ConfigService.class.getName())) {
            return new ConfigService();
        } else if (name.equals(UpdateServices.class.getName())) {
            return new UpdateServicesImpl();
        } else if (name.equals(UpgradeExternalDownloadManager.class.getName())) {
            return new UpgradeExternalDownloadManager();
        }
        return null;
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void Toast(String text, int duration) {
        mainHandler.post(() -> Toast.makeText(application, text, duration).show());
    }

    public void showProgressDialog(String message) {
        mainHandler.post(() -> {
            Activity activity = topActivity != null ? topActivity.get() : null;
            if (progressDialog == null && activity != null && !activity.isFinishing()) {
                progressDialog = ProgressDialog.show(activity, null, message);
            }
        });
    }

    public void dismissProgressDialog() {
        mainHandler.post(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    public void exit() {
        mainHandler.post(() -> {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        });
    }
}
