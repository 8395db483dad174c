/*
 * Stand-in for the Toaster library's entry class (com.hjq toast, published on JitPack only). init keeps the
 * application, setStyle sets the style of every later toast, show a short toast, showLong a long one; called off
 * the main thread, the toast is shown on it, as Toaster does.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {
    private static Application application;
    private static IToastStyle<?> style;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        if (application != null) {
            show(application.getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        if (application != null) {
            show(application.getText(resId), Toast.LENGTH_LONG);
        }
    }

    @SuppressWarnings("deprecation")
    private static void show(CharSequence text, int duration) {
        if (application == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text, duration));
            return;
        }
        Toast toast = Toast.makeText(application, text, duration);
        if (style != null) {
            View view = style.createView(application);
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
            }
            toast.setView(view);
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        toast.show();
    }
}
