/*
 * Sends the user to the app's system settings page through DeviceHelper; a null activity does
 * nothing.
 */
package com.ralrobex.common.permissions;

import android.app.Activity;

import com.ralrobex.common.perloader.DeviceHelper;

/**
 * Sends the user to the system page where the app's permissions are granted.
 */
public final class PermissionPageManagement {

    private PermissionPageManagement() {
    }

    public static void goToSetting(Activity activity) {
        DeviceHelper.requestPermission(activity);
    }
}
