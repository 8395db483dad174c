/*
 * Starts an activity from any Context and returns whether the launch reached the system, instead
 * of throwing. A null argument or one of the two caught launch exceptions is logged and gives
 * false.
 */
package com.calnolor.wheat.ability.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ActivityUtils {
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null) {
            Log.w("ActivityUtils", "safeStartActivity by context, context can not be null!");
            return false;
        }

        if (intent == null) {
            Log.w("ActivityUtils", "safeStartActivity by context, intent can not be null!");
            return false;
        }

        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityUtils", "safeStartActivity by context", e);
        } catch (SecurityException e) {
            Log.e("ActivityUtils", "safeStartActivity by context", e);
        }
        return false;
    }

}
