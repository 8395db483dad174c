/*
 * A single static call that shows a LENGTH_LONG toast from any place in the app. It uses the
 * context that GlobalContext returns rather than an activity context.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * Shows a message in a toast on the application context (nothing without a context or a message).
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showLong(String message) {
        Context context = GlobalContext.getContext();
        // TextUtils.isEmpty covers both null and zero length, so a whitespace-only message such as
        // " " still shows.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
