/*
 * Stand-in for UMeng Share's Config (com.umeng.socialize, not served): the progress dialogs the SDK shows
 * during a share or sign-in, set by the app; nothing shows them here.
 */
package com.umeng.socialize;

import android.app.Dialog;

public final class Config {
    public static Dialog dialog;
    public static Dialog wxdialog;

    private Config() {
    }
}
