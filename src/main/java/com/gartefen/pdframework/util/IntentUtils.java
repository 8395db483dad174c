/*
 * Opens a url in an external viewer, optionally through a chooser.
 */
package com.gartefen.pdframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统界面跳转
 */
public class IntentUtils {

    /** 用系统浏览器打开地址；title 为选择框的标题，空时不弹选择框 */
    public static void callSystemBrowser(String url, String title, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(CheckUtils.isEmptyStr(title) ? intent : Intent.createChooser(intent, title));
    }
}
