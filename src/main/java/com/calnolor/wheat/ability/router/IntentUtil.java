/*
 * Launches activities for the router. A UriRequest goes to the browser for http or https URLs, to
 * another installed app by package and optional class, or to an explicit activity class given
 * directly or loaded by name. Failing all of these, it goes to an intent action that must contain
 * the application id. Each path builds an Intent, may add the back flags, and ends in
 * startActivityFromContext, which picks the caller's Activity or the top activity of ActivityStack
 * to launch with. A package that is not installed shows a toast; other rejected input is only
 * logged.
 */
package com.calnolor.wheat.ability.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.R;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.model.UriRequest;
import com.calnolor.wheat.ability.util.ActivityUtils;
import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.Reflect;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.tools.ToastUtils;

public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /**
     * 跳转activity 路由
     * @param intent 跳转的intent
     * @return 是否启动成功
     */
    public static boolean startActivity(final Intent intent) {
        Logger2.debug(TAG, "startActivity");
        FragmentActivity curActivity = ActivityStack.getTopActivity();
        // Always launches from the top activity of the stack, whatever the caller holds, and
        // returns the result of startActivitySafely.
        return ActivityUtils.startActivitySafely(curActivity, intent);
    }

    private static void applyNeedBackFlags(final Intent intent, final boolean needBack) {
        if (intent == null) {
            return;
        }

        Logger2.debug(TAG, "doNeedBack, isNeedBack: " + needBack);
        // When needBack is set the activity starts with NEW_TASK. CLEAR_TASK only has effect
        // together with NEW_TASK, and it is added only when the stack holds more than one
        // activity.
        if (needBack) {
            if (ActivityStack.getActivityList().size() > 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private static boolean startActivityFromContext(final Context context, final Intent intent) {
        FragmentActivity curActivity = ActivityStack.getTopActivity();
        // An Activity context is used only while the stack also has a top activity. Any other
        // context, such as an application context, launches from the top activity instead, which
        // is null when the stack is empty.
        if (context instanceof Activity && curActivity != null) {
            //用上下文打开的
            Logger2.debug(TAG, "goActivityFromCurActivity use application");
            return ActivityUtils.startActivitySafely(context, intent);
        } else {
            Logger2.debug(TAG, "goActivityFromCurActivity, use topActivity");
            return ActivityUtils.startActivitySafely(curActivity, intent);
        }
    }

    private static void startBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "startBrowser, context is null or url is empty");
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Marked NEW_TASK so the browser opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityFromContext(context, intent);
    }

    private static void startActivityByActionWithBundle(Context context, String action,
            Bundle bundle, boolean needBack) {
        if (context == null) {
            Logger2.error(TAG, "startActivityByAction, context is null");
            return;
        }

        // A bare action intent is resolved implicitly, and a null bundle adds no extras.
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        applyNeedBackFlags(intent, needBack);
        startActivityFromContext(context, intent);
    }

    private static void startActivityByAction(Context context, String action, boolean needBack) {
        startActivityByActionWithBundle(context, action, null, needBack);
    }

    private static void startOtherApp(Context context, String packageName, String className) {
        if (context == null) {
            Logger2.error(TAG, "startOtherApp, context is null");
            return;
        }

        if (StringUtils2.isEmpty(packageName)) {
            Logger2.error(TAG, "startOtherApp, packageName is null");
            return;
        }

        // With a class name the launch targets that exact component as a launcher entry; without
        // one it falls back to the package's default launch intent.
        if (isPackageInstalled(context, packageName)) {
            if (StringUtils2.isEmpty(className)) {
                startOtherAppByPackage(context, packageName);
            } else {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(packageName, className);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // setFlags replaces any earlier flags; with NEW_TASK the other app starts in, or
                // brings forward, its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(cn);
                startActivityFromContext(context, intent);
            }

        } else {
            ToastUtils.showLong(ResUtils.getString5(R.string.noThirdApp));
        }
    }

    private static void startOtherAppByPackage(Context context,
            String packageName) {
        if (context == null) {
            Logger2.error(TAG, "startOtherApp, context is null");
            return;
        }

        if (StringUtils2.isEmpty(packageName)) {
            Logger2.error(TAG, "startOtherApp, packageName is null");
            return;
        }

        if (isPackageInstalled(context, packageName)) {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and that null is passed on as is.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            startActivityFromContext(context, intent);
        } else {
            ToastUtils.showLong(ResUtils.getString5(R.string.noThirdApp));
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        Logger2.debug(TAG, "checkPackInfo");
        // A package the package manager can't resolve makes getPackageInfo throw
        // NameNotFoundException. That exception is logged, and the method returns false.
        boolean installed = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.exception(TAG, "checkPackInfo error", e);
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }

    private static void startActivityByUriAction(Context context, UriRequest uriRequest) {
        String action = uriRequest.getAction();
        if (StringUtils2.isEmpty(action)) {
            Logger2.error(TAG, "startActivityByAction, action is null");
            return;
        }
        String applicationId = ActivityStack.getApplicationId(context);
        // When the application id is known, the action must contain it as a substring. With id
        // com.example.app, the action com.example.app.OPEN passes while android.intent.action.VIEW
        // is rejected. An empty id skips the check.
        if (!StringUtils2.isEmpty(applicationId) && !action.contains(applicationId)) {
            Logger2.error(TAG, "startActivityByAction, action is invalid");
            return;
        }

        Bundle bundle = uriRequest.getExtras();
        // Both branches end in startActivityByActionWithBundle, with null extras or with the
        // request's bundle.
        if (bundle == null) {
            startActivityByAction(context, uriRequest.getAction(), uriRequest.isNeedBack());
        } else {
            startActivityByActionWithBundle(context, uriRequest.getAction(), bundle,
                    uriRequest.isNeedBack());
        }
    }

    /**
     * activity路由
     * @param context 当前上下文
     * @param uriRequest 路由请求
     */
    public static void startActivity(Context context, UriRequest uriRequest) {
        if (context == null || uriRequest == null) {
            Logger2.error(TAG, "startActivity, context or uriRequest is null");
            return;
        }
        String url = uriRequest.getUrl();

        // The first match wins. A web URL outranks otherApp, which outranks a target class, which
        // outranks targetClassName, and the action is used only when none applies. A null or empty
        // URL has an empty scheme and skips the browser.
        if (SchemeUtil.isHttp(url) || SchemeUtil.isHttps(url)) {
            Logger2.debug(TAG, "startActivity, start browser");
            startBrowser(context, url);
            return;
        }

        if (uriRequest.isOtherApp()) {
            Logger2.debug(TAG, "startActivity, start otherApp");
            startOtherApp(context, uriRequest.getPackageName(), uriRequest.getClassName());
            return;
        }

        if (uriRequest.getTargetClass() != null) {
            Logger2.debug(TAG, "startActivity, start by targetCls");
            startActivityByTargetClass(context, uriRequest);
            return;
        } else {
            if (StringUtils2.isNotEmpty(uriRequest.getTargetClassName())) {
                Logger2.debug(TAG, "startActivity, start by targetClsName");
                // Reflect.loadClass yielding null ends the request. A loaded class is written back
                // into the request, so this call changes the caller's UriRequest before the
                // explicit-class path runs.
                Class cls = Reflect.loadClass(uriRequest.getTargetClassName());
                if (cls == null) {
                    Logger2.error(TAG, "startActivity, targetCls is null.");
                    return;
                }
                uriRequest.setTargetClass(cls);
                startActivityByTargetClass(context, uriRequest);
                return;
            }
        }

        Logger2.debug(TAG, "startActivity, start by action");
        startActivityByUriAction(context, uriRequest);
    }

    private static void startActivityByTargetClass(Context context, UriRequest uriRequest) {
        Intent intent = new Intent(context, uriRequest.getTargetClass());
        // Extras are copied only when present, then the back flags apply as in the action path.
        if (uriRequest.getExtras() != null) {
            intent.putExtras(uriRequest.getExtras());
        }
        applyNeedBackFlags(intent, uriRequest.isNeedBack());
        startActivityFromContext(context, intent);
    }
}
