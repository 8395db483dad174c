/*
 * Stand-in for the device vendor's IFAA service (org.ifaa.android.manager), which lives in the
 * phone's firmware and is in no registry. This stand-in is a device without IFAA support: it
 * reports no biometric type.
 */
package org.ifaa.android.manager;

import android.content.Context;

public class IFAAManager {
    /** Bit mask of the supported auth types (1 fingerprint, 2 iris, 4 face ...): none. */
    public int getSupportBIOTypes(Context context) {
        return 0;
    }
}
