package com.ralrobex.daily.lib_library;

import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.Toaster;
import com.ralrobex.daily.lib_library.view.DefaultToastStyle;

/**
 * Toast 辅助类。
 */
public class ToastUtils2 {
    public static void showToast(String msg) {
            // Empty or null messages are dropped before reaching Toaster.
            if(!TextUtils.isEmpty(msg)) Toaster.show(msg);
    }

    public static void showToastAtTop(String msg, int toastTopY) {
        if(!TextUtils.isEmpty(msg)) {
            // The style is passed before the message. The y offset is toastTopY minus 50, so 300
            // gives 250.
            Toaster.setStyle(new DefaultToastStyle(Gravity.TOP, 0, toastTopY-50, 0, 0));
            Toaster.show(msg);
        }
    }

    public static void showLongToast(String msg) {
        Toaster.showLong(msg);
    }

    public static void showToast(int resId) {
        Toaster.show(resId);
    }

    public static void showToastAtBottom(int resId) {
        Toaster.setStyle(new DefaultToastStyle(Gravity.BOTTOM, 0,200, 0, 0));
        Toaster.show(resId);
    }

    public static void showLongToast(int resId){
        Toaster.showLong(resId);
    }

    // The names the callers use for the same toasts: a short toast of a text or of a string resource, a long
    // one, and one at a given distance from the top.

    public static void show(CharSequence msg) {
        showToast(msg == null ? null : msg.toString());
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showShort(CharSequence msg) {
        show(msg);
    }

    public static void showTip(CharSequence msg) {
        show(msg);
    }

    public static void showMessage(CharSequence msg) {
        show(msg);
    }

    public static void ToastLENGTH_SHORT(CharSequence msg) {
        show(msg);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showAlert(int resId) {
        showToast(resId);
    }

    public static void showLong(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) showLongToast(msg.toString());
    }

    public static void showWithOffset(String msg, int offsetFromTop) {
        showToastAtTop(msg, offsetFromTop);
    }
}
