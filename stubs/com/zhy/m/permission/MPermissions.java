// Stand-in for MPermissions (com.zhy.m.permission, not served): asks for runtime permissions through the
// platform and hands the outcome to the source's generated "$$PermissionProxy" class: grant when all are
// held (at once, or in the result), denied otherwise; rationale first when the platform says to show one
// and the proxy wants it. A source with no proxy (no handlers) gets nothing.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which of the asked permissions are not held, then reports a grant at once, asks the proxy
 * for a rationale, or asks the platform; results come back through onRequestPermissionsResult. The
 * proxy is looked up by reflection and newly made on each call.
 */
public final class MPermissions {
    private MPermissions() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            grant(activity, requestCode);
            return;
        }
        if (shouldShowRationale(activity, activity, missing, requestCode)) {
            proxy(activity).rationale(activity, requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        List<String> missing = missing(fragment.getActivity(), permissions);
        if (missing.isEmpty()) {
            grant(fragment, requestCode);
            return;
        }
        if (shouldShowRationale(fragment.getActivity(), fragment, missing, requestCode)) {
            proxy(fragment).rationale(fragment, requestCode);
            return;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object source, int requestCode, int[] grantResults) {
        // An empty result array, which the platform gives when the request is cancelled, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionProxy<Object> proxy = proxy(source);
        if (proxy == null) {
            return;
        }
        if (granted) {
            proxy.grant(source, requestCode);
        } else {
            proxy.denied(source, requestCode);
        }
    }

    private static void grant(Object source, int requestCode) {
        PermissionProxy<Object> proxy = proxy(source);
        if (proxy != null) {
            proxy.grant(source, requestCode);
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static boolean shouldShowRationale(Activity activity, Object source, List<String> permissions,
                                               int requestCode) {
        PermissionProxy<Object> proxy = proxy(source);
        for (String permission : permissions) {
            if (proxy != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return proxy.needShowRationale(requestCode);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxy(Object source) {
        String name = source.getClass().getName() + "$$PermissionProxy";
        try {
            return (PermissionProxy<Object>) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
