/*
 * Checks Android runtime permissions against the application context: lacksPermissions returns
 * true as soon as any given permission is denied, and false when all are granted or none are
 * passed.
 */
package com.gartefen.activity.constants;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsCheckers {
    private final Context mContext;

    public PermissionsCheckers(Context context) {
        // Keeps the application context rather than the one passed in, so this object holds no
        // reference to the caller's own context.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     *
     * @return true-表示没有改权限 false-表示权限已开启
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission 权限
     * @return true-表示没有改权限 false-表示权限已开启
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

}
