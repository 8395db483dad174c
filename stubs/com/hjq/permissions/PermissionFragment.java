// Part of the XXPermissions stand-in (com.hjq.permissions, JitPack only, not served): a headless
// fragment that makes the system permission request and hands the answer to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x3d1;
    private List<String> permissions;
    private OnPermissionCallback callback;

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated by the system without a request: nothing to ask
            detach();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
            }
        }
        boolean never = false;
        for (String permission : denied) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                never = true;
            }
        }
        OnPermissionCallback target = callback;
        detach();
        if (target == null) {
            return;
        }
        if (!granted.isEmpty()) {
            target.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            target.onDenied(denied, never);
        }
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
