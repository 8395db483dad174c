/*
 * Returns a per-device identifier, trying in order a copy held by this instance, a value saved in
 * shared preferences, a name-based UUID from the Android ID, the installation file id, and finally
 * a random UUID. Only a newly found value is written to preferences, so later calls and later
 * instances reuse it.
 */
package com.ralrobex.toolset.deviceid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {
    private String cachedId;

    public synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        String id = readStoredId(context);
        if (TextUtils.isEmpty(id)) {
            id = deriveIdFromAndroidId(context);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }

            // apply() writes asynchronously; the in-memory copy set below serves later calls on
            // this instance.
            context.getSharedPreferences("dev_id.xml", Context.MODE_PRIVATE)
                    .edit()
                    .putString("dev_id", id)
                    .apply();
        }

        cachedId = id;
        return cachedId;
    }

    private synchronized String readStoredId(Context context) {
        String storedId = context.getSharedPreferences("dev_id.xml", Context.MODE_PRIVATE)
                .getString("dev_id", null);
        return TextUtils.isEmpty(storedId) ? null : storedId;
    }

    private synchronized String deriveIdFromAndroidId(Context context) {
        try {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The same Android ID always maps to the same UUID; an empty value or the one constant
            // compared here falls through to the installation id.
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                return UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
            }
            return getInstallationId(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private synchronized String getInstallationId(Context context) {
        return InstallationId.getInstallationId(context);
    }
}
