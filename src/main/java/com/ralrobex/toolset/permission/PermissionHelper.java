/*
 * Checks Android runtime permissions and requests them with explanations shown to the user.
 * requestPermissions first finds which requested permissions are still missing and sorts them into
 * four groups: camera, microphone, storage and location. It builds a hint sentence from the
 * missing groups. If no grouped permission is missing it reports granted at once. Otherwise it
 * hands the request to XXPermissions, which takes one of two paths. The default path shows a
 * delayed top banner while the system dialog is up and a settings dialog after a permanent denial.
 * When a PreRequestCallback is given, that hook runs instead. The requestX methods are fixed
 * presets over requestPermissions.
 */
package com.ralrobex.toolset.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.toolset.notify.PermissNotifier;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import java.util.List;

/**
 * 统一权限处理工具类
 */
public class PermissionHelper {

    /**
     * 检查权限是否已授予
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Runtime permissions exist only from API 23. Below that this returns true for any
        // argument, even a null permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true; // Android 6.0以下默认有权限
        }
        // On API 23 and later a null permission counts as not granted.
        if (permission == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查多个权限是否全部授予
     */
    public static boolean arePermissionsGranted(Context context, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array yields true, and a
        // null array throws when the loop starts.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通用的权限请求方法
     * 
     * @param activity 当前Activity
     * @param message 权限提示信息
     * @param callback 权限结果回调（可为null）
     * @param preRequestCallback 请求前回调（可为null）
     * @param permissions 权限列表
     */
    public static void requestPermissions(
            final Activity activity,
            final String message,
            final PermissionCallback callback,
            final PreRequestCallback preRequestCallback,
            final String... permissions) {
        
        // A null, destroyed or finishing Activity cannot host the banner or dialogs, so the method
        // returns without calling either callback.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        
        // Holds one flag per group, in order camera, microphone, storage, location, and clears a
        // flag once its group is described. This way a group is described once even when several
        // of its permissions are missing: WRITE and READ storage together add one "存储" label and
        // raise count to 1, not 2.
        boolean[] isDeal = new boolean[]{true, true, true, true};
        // permissionsStr collects group names joined by "、" and permissionsDes the matching usage
        // phrases. count is the number of distinct missing groups, and sb ends up with the
        // standalone sentence of the first missing group.
        StringBuilder permissionsStr = new StringBuilder();
        StringBuilder permissionsDes = new StringBuilder();
        int count = 0;
        StringBuilder sb = null;
        
        for (String permission : permissions) {
            // Only permissions not yet granted contribute text.
            if (!XXPermissions.isGranted(activity, permission)) {
                // Any permission other than the six listed keeps type -1, matches no case below
                // and adds no text.
                int permissionType = -1;
                switch (permission) {
                    case Permission.CAMERA:
                        permissionType = 0;
                        break;
                    case Permission.RECORD_AUDIO:
                        permissionType = 1;
                        break;
                    case Permission.WRITE_EXTERNAL_STORAGE:
                        permissionType = 2;
                        break;
                    case Permission.READ_EXTERNAL_STORAGE:
                        permissionType = 3;
                        break;
                    case Permission.ACCESS_FINE_LOCATION:
                        permissionType = 4;
                        break;
                    case Permission.ACCESS_COARSE_LOCATION:
                        permissionType = 5;
                        break;
                }
                
                // Types 2 and 3 share storage flag 2, and types 4 and 5 share location flag 3.
                switch (permissionType) {
                    case 0:
                        if (isDeal[0]) {
                            count++;
                            // The first group found is the one that sets sb. Later groups only put
                            // a "、" separator before their name and phrase.
                            if (TextUtils.isEmpty(permissionsStr.toString())) {
                                sb = new StringBuilder("请开启“相机”权限，开启之后即可用于拍摄视频、拍摄头像、扫一扫功能。");
                            } else {
                                permissionsStr.append("、");
                                permissionsDes.append("、");
                            }
                            permissionsStr.append("相机");
                            permissionsDes.append("拍摄视频、拍摄头像、扫一扫");
                            isDeal[0] = false;
                        }
                        break;
                    case 1:
                        if (isDeal[1]) {
                            count++;
                            if (TextUtils.isEmpty(permissionsStr.toString())) {
                                sb = new StringBuilder("请开启“麦克风”权限，开启之后即可用于收录声音进行拍摄视频、语音搜索、语音评论功能。");
                            } else {
                                permissionsStr.append("、");
                                permissionsDes.append("、");
                            }
                            permissionsStr.append("麦克风");
                            permissionsDes.append("收录声音进行拍摄视频、语音搜索、语音评论");
                            isDeal[1] = false;
                        }
                        break;
                    case 2:
                    case 3:
                        if (isDeal[2]) {
                            count++;
                            if (TextUtils.isEmpty(permissionsStr.toString())) {
                                sb = new StringBuilder("请开启“存储”权限，开启之后即可用于保存新闻图片到相册、发视频、设置封面、设置头像、缓存图片和视频来展示内容功能。");
                            } else {
                                permissionsStr.append("、");
                                permissionsDes.append("、");
                            }
                            permissionsStr.append("存储");
                            permissionsDes.append("保存新闻图片到相册、发视频、设置封面、设置头像、缓存图片和视频来展示内容");
                            isDeal[2] = false;
                        }
                        break;
                    case 4:
                    case 5:
                        if (isDeal[3]) {
                            count++;
                            if (TextUtils.isEmpty(permissionsStr.toString())) {
                                sb = new StringBuilder("请开启“定位”权限，开启权限后可用于地区选择及为你推荐附近的相关内容和信息，以提升浏览体验。不授权该权限不影响APP正常使用。");
                            } else {
                                permissionsStr.append("、");
                                permissionsDes.append("、");
                            }
                            permissionsStr.append("定位");
                            permissionsDes.append("用于地区选择及为你推荐附近的相关内容和信息");
                            isDeal[3] = false;
                        }
                        break;
                }
            }
        }
        
        // No group labels means no permission from the four groups is missing, so granted() runs
        // without any system request.
        if (TextUtils.isEmpty(permissionsStr.toString())) {
            if (callback != null) {
                callback.granted();
            }
        } else {
            // With exactly one missing group the hint is that group's standalone sentence from sb.
            String hintMsg = sb != null ? sb.toString() : null;
            // With two or more groups the labels are wrapped into one sentence. For missing camera
            // and microphone, count is 2 and the text becomes
            // 请开启相机、麦克风权限，开启后即可用于拍摄视频、拍摄头像、扫一扫、收录声音进行拍摄视频、语音搜索、语音评论功能。
            if (count > 1) {
                permissionsStr.insert(0, "请开启");
                permissionsStr.append("权限，开启后即可用于")
                        .append(permissionsDes)
                        .append("功能。");
                hintMsg = permissionsStr.toString();
            }
            
            // 如果需要在请求前回调，使用拦截器方式
            if (preRequestCallback != null) {
                // With a pre-request hook the request goes through requestWithPreCallback, which
                // shows neither the banner nor the settings dialog.
                requestWithPreCallback(activity, callback, preRequestCallback, permissions);
            } else {
                // Copied into a final local so the anonymous denial callback can capture it.
                final String finalHintMsg = hintMsg;
                // One-element arrays let the anonymous interceptor and result callback share and
                // change this flag and the banner reference. isRequesting stays true until a
                // result arrives.
                final boolean[] isRequesting = new boolean[]{true};
                final PermissNotifier[] notifier = new PermissNotifier[1];
                XXPermissions.with(activity).permission(permissions)
                        .interceptor(new com.hjq.permissions.IPermissionInterceptor() {
                            @Override
                            public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
                                // Checks the Activity the library passes in, which may differ in
                                // state from the outer one by the time the launch happens.
                                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                // 延迟弹出请求说明弹窗
                                ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        // The banner is shown only if no result has arrived by the
                                        // end of the 300 ms delay. A result delivered sooner
                                        // clears the flag, and the banner never appears.
                                        if (isRequesting[0]) {
                                            // Shows the caller's message at the top for 10000 and
                                            // keeps the notifier so either result callback can
                                            // dismiss it. The click and dismiss listeners do
                                            // nothing.
                                            notifier[0] = new PermissNotifier.Builder(activity)
                                                    .setText(message)
                                                    .setTitle("")
                                                    .setSubText("")
                                                    .setType(5)
                                                    .setDelay(0)
                                                    .setDuration(10000)
                                                    .setGravity(Gravity.TOP)
                                                    .setClickListener(view -> {

                                                    })
                                                    .setDismissListener(status -> {

                                                    })
                                                    .buildAndShow();
                                        }
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                }, 300);
                                // Calls the interface's default implementation to start the real
                                // system request. The delayed banner post runs alongside it.
                                com.hjq.permissions.IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                            }
                        })
                        .request(new OnPermissionCallback() {
                    
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Hides the banner if it was shown. Clearing the flag also stops a delayed
                        // post that has not yet run from showing it.
                        if (notifier[0] != null) {
                            notifier[0].dismiss();
                        }
                        isRequesting[0] = false;
                        // A partial grant, with allGranted false, is reported as notGranted().
                        if (allGranted) {
                            if (callback != null) {
                                callback.granted();
                            }
                        } else {
                            if (callback != null) {
                                callback.notGranted();
                            }
                        }
                    }
                    
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {
                        // Once the Activity is gone nothing is shown and no callback is made.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        if (notifier[0] != null) {
                            notifier[0].dismiss();
                        }
                        isRequesting[0] = false;
                        // When never is true the user is sent on toward settings through a dialog
                        // that shows the hint text. Any other denial reports notGranted()
                        // directly.
                        if (never) {
                            new AlertTipDialog(activity)
                                    .build()
                                    .setTitle("温馨提示")
                                    .setMessage(finalHintMsg)
                                    .setPositiveButton("允许", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v);
                                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                                // Opens the permission settings page for the
                                                // original varargs list. Neither callback method is
                                                // called from this button.
                                                XXPermissions.startPermissionActivity(activity, permissions);
                                            }
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    })
                                    .setNegativeButton("不允许", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v);
                                            // Refusing in the dialog reports notGranted().
                                            if (callback != null) {
                                                callback.notGranted();
                                            }
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    })
                                    .show();
                        } else if (callback != null) {
                            callback.notGranted();
                        }
                    }
                });
            }
        }
    }
    
    /**
     * 带请求前回调的权限请求（用于定位权限）
     */
    private static void requestWithPreCallback(
            final Activity activity,
            final PermissionCallback callback,
            final PreRequestCallback preRequestCallback,
            final String... permissions) {
        
        // The hook runs inside the interceptor, immediately before the default launch of the
        // system request.
        XXPermissions.with(activity).permission(permissions)
                .interceptor(new com.hjq.permissions.IPermissionInterceptor() {
                    @Override
                    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
                        // 开始请求时回调
                        if (preRequestCallback != null) {
                            preRequestCallback.onPreRequest();
                        }
                        // 执行默认请求
                        com.hjq.permissions.IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                    }
                })
                .request(new OnPermissionCallback() {
                    
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // granted() is called only when allGranted is true.
                        if (allGranted) {
                            if (callback != null) {
                                callback.granted();
                            }
                        }
                    }
                    
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Returns silently only when the denial is permanent and the Activity is
                        // null, destroyed or finishing. Every other denial reports notGranted().
                        if (never && (activity == null || activity.isDestroyed() || activity.isFinishing())) {
                            return;
                        }
                        if (callback != null) {
                            callback.notGranted();
                        }
                    }
                });
    }

    /**
     * 请求相机权限
     */
    public static void requestCamera(Activity activity, PermissionCallback callback) {
        // Requests the camera permission with a fixed banner message and no pre-request hook.
        requestPermissions(activity,
                "开启之后即可用于拍摄视频、拍摄头像、扫一扫功能",
                callback,
                null,
                Permission.CAMERA);
    }

    /**
     * 请求存储权限
     */
    public static void requestStorage(Activity activity, PermissionCallback callback) {
        // Both storage permissions fall into the one storage group, so the settings hint is the
        // single-group storage sentence even when both are missing.
        requestPermissions(activity,
                "开启之后即可用于保存新闻图片到相册、发视频、设置封面、设置头像、缓存图片和视频来展示内容功能",
                callback,
                null,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求相机和存储权限（同时授权）
     */
    public static void requestCameraAndStorage(Activity activity, PermissionCallback callback) {
        // When camera and storage are both missing, count is 2 and the settings hint becomes the
        // combined 请开启相机、存储权限… sentence.
        requestPermissions(activity,
                "开启之后即可用于拍摄视频、拍摄头像、扫一扫、保存新闻图片到相册、发视频、设置封面、设置头像、缓存图片和视频来展示内容功能",
                callback,
                null,
                Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求麦克风权限
     */
    public static void requestMicrophone(Activity activity, PermissionCallback callback) {
        // Requests the microphone permission with a fixed banner message and no pre-request hook.
        requestPermissions(activity, 
                "开启之后即可用于收录声音进行拍摄视频、语音搜索、语音评论功能",
                callback,
                null,
                Permission.RECORD_AUDIO);
    }

    /**
     * 请求定位权限（带请求前回调）
     */
    public static void requestLocation(
            final Activity activity, 
            final String message, 
            final PreRequestCallback preRequestCallback,
            final PermissionCallback callback) {
        
        // preRequestCallback picks the path. A non-null hook goes to requestWithPreCallback, and
        // null falls back to the banner flow with this fixed text.
        requestPermissions(activity,
                "开启之后可用于地区选择及为你推荐附近的相关内容和信息，以提升浏览体验。不授权该权限不影响APP正常使用。",
                callback,
                preRequestCallback,
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION);
    }
}
