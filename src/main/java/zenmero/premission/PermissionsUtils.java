/*
 * Offers fixed permission groups and requests them for an activity. Each unanswered request stays
 * in a static list until some answer covers all of its permissions. request answers at once when
 * everything is already granted. Otherwise it records the action and asks the system under one
 * shared request code. The activity forwards its result arrays to permissionsGrantResultsNotify,
 * which settles and removes every entry that answer covers, so one answer can settle several
 * requests. The overlay permission goes through the settings screen and never touches the pending
 * list.
 */
package zenmero.premission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the old version's screens: groups of permissions a feature needs, a
 * check, and a request whose answer (handed on by the screen's onRequestPermissionsResult through
 * {@link #permissionsGrantResultsNotify}) goes to the waiting {@link PermissionsResultAction}s.
 * Permissions already granted are answered at once.
 */
public class PermissionsUtils {

    /**
     * Shared by runtime requests and the overlay settings screen; the runtime ones come back
     * through onRequestPermissionsResult and the overlay one through onActivityResult.
     */
    public static final int REQUEST_CODE = 2000;

    public static final String[] CameraNeedPermissions = {Manifest.permission.CAMERA};
    public static final String[] StorageNeedPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CameraWithStoragePermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] FileSaveNeedPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] GetIMEINeedPermissions = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] FileAndIMEINeedPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    public static final String[] LocaledNeedPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /** The iFlytek voice input: the microphone. */
    public static final String[] XunFeiNeedPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Pairs one request's permission array with its callback until an answer settles it.
     */
    private static class Pending {
        final String[] permissions;
        final PermissionsResultAction action;

        Pending(String[] permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }

    /**
     * Static, so it outlives any activity; an entry whose answer never comes stays here.
     */
    private static final List<Pending> pending = new ArrayList<Pending>();

    public static boolean checkPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as granted.
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (checkPermission(activity, permissions)) {
            // Called synchronously on the caller's thread, and nothing is stored.
            action.onGranted();
            return;
        }
        // The same request made twice makes two entries, and one answer settles both.
        pending.add(new Pending(permissions, action));
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void requestCameraPermissions(Activity activity, PermissionsResultAction action) {
        request(activity, CameraNeedPermissions, action);
    }

    public static void requestCameraWithStoragePermissions(Activity activity, PermissionsResultAction action) {
        request(activity, CameraWithStoragePermissions, action);
    }

    public static void requestStorageNeedPermissions(Activity activity, PermissionsResultAction action) {
        request(activity, StorageNeedPermissions, action);
    }

    public static void requestLocaledNeedPermissions(Activity activity, PermissionsResultAction action) {
        request(activity, LocaledNeedPermissions, action);
    }

    public static void requestXunFeiNeedPermissions(Activity activity, PermissionsResultAction action) {
        request(activity, XunFeiNeedPermissions, action);
    }

    /** The answer of a request: every waiting action whose permissions are all settled is told. */
    public static void permissionsGrantResultsNotify(String[] permissions, int[] grantResults) {
        // Iterates over a copy because settled entries are removed from the list inside the loop.
        for (Pending p : new ArrayList<Pending>(pending)) {
            String denied = null;
            boolean answered = true;
            // An entry is settled only when every permission it wanted appears in this answer; an
            // empty answer settles nothing.
            for (String wanted : p.permissions) {
                boolean found = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(wanted)) {
                        found = true;
                        // Keeps the first refusal in the entry's own order. Example: CAMERA, READ,
                        // WRITE answered granted, refused, refused gives onDenied with
                        // READ_EXTERNAL_STORAGE.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
                            denied = wanted;
                        }
                    }
                }
                if (!found) {
                    answered = false;
                }
            }
            if (answered) {
                // Removed before the action runs, so an action that calls back into this class
                // finds the entry gone.
                pending.remove(p);
                if (denied == null) {
                    p.action.onGranted();
                } else {
                    p.action.onDenied(denied);
                }
            }
        }
    }

    /** Whether the app may draw over other apps (the floating player). */
    public static boolean checkAlertWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestAlertWindowPermission(Activity activity) {
        // Opens the system settings page for this package; the result arrives in onActivityResult
        // under REQUEST_CODE, and nothing here reads it.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
    }
}
