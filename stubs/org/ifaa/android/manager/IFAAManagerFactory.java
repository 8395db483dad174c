/*
 * Stand-in for the device vendor's IFAA service entry (org.ifaa.android.manager): hands out the
 * device's IFAA manager, which here is a device without IFAA support.
 */
package org.ifaa.android.manager;

import android.content.Context;

public class IFAAManagerFactory {
    public static IFAAManager getIFAAManager(Context context, int authType) {
        return new IFAAManager();
    }
}
