/*
 * Stand-in for the Toaster library's entry class (com.hjq toast, published on JitPack only), under the name the
 * release build gave it. a(Application) keeps the application, a(style) sets the style of every later toast,
 * a(text)/a(resId) show a short toast, b(text)/b(resId) a long one; called off the main thread, the toast is
 * shown on it, as Toaster does.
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

    public static void a(Application app) {
        application = app;
    }

    public static void a(IToastStyle<?> toastStyle) {
        style = toastStyle;
    }

    public static void a(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void a(int resId) {
        if (application != null) {
            show(application.getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void b(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void b(int resId) {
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
            View view = style.a(application);
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
            }
            toast.setView(view);
            toast.setGravity(style.a(), style.b(), style.c());
        }
        toast.show();
    }
}
