/*
 * Opens the market details page for this app's package, and falls back to a toast when no app can
 * handle the market link.
 */
package com.ralrobex.toolset;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 去应用市场给应用评分
 */
public class AppRatingHelper {
    public static void goEvaluateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
