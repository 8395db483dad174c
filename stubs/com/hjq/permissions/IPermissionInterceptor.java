// Stand-in for XXPermissions' request interceptor (com.hjq.permissions, JitPack only, not served): the
// default launch asks the system for the permissions through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, callback);
    }
}
