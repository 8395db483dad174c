// Stand-in for XXPermissions' result callback (com.hjq.permissions, JitPack only, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: the granted ones; allGranted: every requested permission was granted */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: the denied ones; never: the system will not ask again for at least one of them */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
