/*
 * Static checks of user input by regular expression, and of the device's screen and network state.
 */
package com.gartefen.activity.utills.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

/**
 * Device and input checks.
 */
public class Utils {

    /** An 11-digit mainland mobile number. */
    public static boolean checkPhone(String phone) {
        // Requires eleven digits, starting with 1 and with a second digit from 3 to 9; a second
        // digit of 2 fails.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 6 to 16 letters or digits. */
    public static boolean checkRegisterPassword(String password) {
        // Only ASCII letters and digits count, so a symbol or a 17th character makes it fail.
        return password != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", password);
    }

    public static DisplayMetrics getDisplaySize(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Rounds the same way as DpUtils.convertDpToPixelInt.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 0 no network, 1 mobile data, 2 Wi-Fi. */
    public static int checkNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none; any connected type other than
        // Wi-Fi is reported as 1.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
