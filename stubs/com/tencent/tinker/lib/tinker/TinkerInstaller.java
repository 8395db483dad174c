// Stand-in for Tinker's TinkerInstaller (com.tencent.tinker, not served; hot-patch loading): a received patch
// file is not applied (no patch engine); the call only logs it.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

public final class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        // Real Tinker merges the patch and loads it on the next launch.
        Log.w("Tinker", "patch not applied (no patch engine): " + patchLocation);
    }
}
