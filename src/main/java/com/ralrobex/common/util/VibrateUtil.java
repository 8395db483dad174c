package com.ralrobex.common.util;

import android.content.Context;
import android.os.Vibrator;

import com.ralrobex.common.perloader.HandlerHelper;

public class VibrateUtil {
    private final Context context;
    private Vibrator vibrator;
    /**
     * 震动
     * */
    public VibrateUtil(Context context) {
        this.context = context;
    }

    /**
     * 开启震动
     */
    public void startVibrate() {
        // The service is looked up on each start. stopVibrate depends on this field, so calling it
        // before any start does nothing.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
            return;
        }

        long[] pattern = {100, 200, 100, 200};   // 停止 开启 停止 开启
        // A repeat index of 0 loops the pattern with no end. Only the delayed cancel below stops
        // it.
        vibrator.vibrate(pattern, 0);           //从下标0开始循环
        // After 130 ms the vibration is cancelled, so only the first 100 ms wait and about 30 ms
        // of the first pulse take effect.
        HandlerHelper.main().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVibrate();
            }
        }, 130);
    }

    /**
     * 停止震动
     */
    public void stopVibrate() {
        if (vibrator == null) {
            return;
        }
        vibrator.cancel();
    }
}
