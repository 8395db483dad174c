package com.gartefen.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.notify.CookieBar;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.mpaas.mpaasadapter.upgrade.UpgradeHelper;
import com.ralrobex.location.LocationManager;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.permission.PreRequestCallback;
import com.ralrobex.upgrade.ui.UpgradeCheckAdapter;

import java.lang.invoke.MethodHandles;
import java.util.List;

/**
 * Location entry points for the activity layer, and the upgrade check. Every method except init,
 * startLocation, initLocationClient, requestLocationUpdate, c(Activity), f() and access$21600 is
 * native, so its body binds only after the static block has loaded the library.
 */
public class LocationHelper {
    public static boolean locationEnabled;
    private static LocationManager locationClient;

    static {
        // This must run before any native method here is called, or the call fails with
        // UnsatisfiedLinkError.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LocationHelper.class);
        // Stays false until startLocation takes the granted-in-store branch.
        locationEnabled = false;
    }

    /**
     * Static bridge that forwards to the private b(Throwable, String), so callers outside this
     * class can reach it.
     */
    static void access$21600(Throwable throwable, String message) {
        b(throwable, message);
    }

    /**
     * Picks one of two paths from the stored grant flag, not from the runtime permission state.
     */
    public static void startLocation(FragmentActivity activity) {
        if (AppConfigStore.isLocationPermissionGranted()) {
            // Set false on this branch and true on the other, so its value tracks which path ran
            // last.
            AppConfig.debugMode = false;
            locationEnabled = true;
            // Runs before the runtime permission check, whether or not that check passes.
            c(activity);
            // The stored flag can disagree with the system state, for example when a permission
            // was revoked in settings. So this checks fine and coarse location again, and f() runs
            // only if both are granted.
            if (PermissionHelper.arePermissionsGranted(activity,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                f();
            } else {
                // The value -1 is moved to 0 only here, so a later call sees 0 and skips this
                // write.
                if (-1 == AppConfigStore.getFirstLocationFlag()) {
                    AppConfigStore.setFirstLocationFlag(0);
                }
            }
        } else {
            AppConfig.debugMode = true;
            // A one-element array lets the anonymous callback assign the bar, since captured
            // locals must be effectively final.
            final CookieBar[] cookieBars = new CookieBar[1];
            PermissionHelper.requestLocation(activity, null, new PreRequestCallback() {
                @Override
                public void onPreRequest() {
                    // The request may complete after the activity is gone. Building a view on a
                    // finishing or destroyed activity would fail, so nothing is shown then.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // Shows a bar at the top for 10000 ms, that is 10 seconds, before the
                    // permission prompt.
                    cookieBars[0] = new CookieBar.Builder(activity)
                            .setTitle("")
                            .setMessage("")
                            .setImgUrl("")
                            .setPushScene(5)
                            .setPlanStartTime(0)
                            .setDuration(10000)
                            .setLayoutGravity(Gravity.TOP)
                            .setActionListener(cookie -> {
                                // 点击消息自动回调
                            })
                            .setDismissListener(cookie -> {
                                // 消息结束自动回调
                            })
                            .show();
                }
            }, new PermissionCallback() {
                static {
                    // an anonymous class has no writable class literal, so the lookup supplies it
                    SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
                }

                /** Granted: kept for the next start, then the upgrade check and a location. */
                @Override
                public void granted() {
                    AppConfigStore.setLocationPermission(true);
                    locationEnabled = true;
                    c(activity);
                    f();
                }

                /** Refused: the stored answer stays as it is (not granted); the upgrade check still runs. */
                @Override
                public void notGranted() {
                    c(activity);
                }
            });
        }
    }

    /** At application start: whether location may run comes from the stored grant. */
    public static void init() {
        locationEnabled = AppConfigStore.isLocationPermissionGranted();
    }

    /** From the application, which cannot ask for the permission: locates when it is already granted. */
    public static void startLocation(Context context) {
        if (PermissionHelper.arePermissionsGranted(context,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
            initLocationClient();
            requestLocationUpdate();
        }
    }

    public static void initLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationManager();
        }
    }

    /** One location; LocationManager stores the place it finds. */
    public static void requestLocationUpdate() {
        locationClient.startLocation();
    }

    public static native void a();

    public static native void a(Activity context);

    public static native void a(Context context);

    public static native void a(MenuBean menuBean);

    public static native void a(BottomNavBean navBean);

    public static native void a(String event, String message);

    public static native boolean a(BottomNavBean bottomNavBean1, BottomNavBean bottomNavBean2);

    public static native void b();

    public static native void b(Activity context);

    private static native void b(Throwable throwable, String message);

    public static native void c();

    /** The version check: an available upgrade shows the upgrade dialog over this activity. */
    public static void c(Activity context) {
        UpgradeHelper upgradeHelper = new UpgradeHelper();
        upgradeHelper.setCheckCallBack(new UpgradeCheckAdapter(context, new LocationHelper$7(context, upgradeHelper)));
        upgradeHelper.checkNewVersion(context);
    }

    public static native void d();

    public static native void e();

    /** One location, the permission granted. */
    public static void f() {
        initLocationClient();
        requestLocationUpdate();
    }

    public static native void g();

    private static native boolean h();

    private static native List<String> i();
}
