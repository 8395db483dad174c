/*
 * Turns touch-down events on a view into a delayed single-press or repeated-press callback.
 * Presses less than 300 ms apart form one series. The callback runs on the main looper 400 ms
 * after the last press of a series: oneClick for a count of one, continuousClick for more.
 */
package com.ralrobex.common.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class MyClickListener implements View.OnTouchListener {

    private boolean continuouslyClick; //是否是连续点击
    private MyClickCallBack myClickCallBack;
    /**
     * Uptime in ms of the previous press; starting at 0 makes the first press's gap large, so that
     * press opens a new series.
     */
    private long lastClickTime = 0;//点击时间记录
    private int clickCount = 0;//点击次数记录

    //  这两个参数定义连接点击的参数
    private static long INTERVAL = 300;
    private static int timeout = 400;
    private Handler handler;
    private Runnable pendingCheck;

    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler(Looper.getMainLooper());
        clickCount = 0;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = SystemClock.uptimeMillis();
            long duration = currentTime - lastClickTime;
            lastClickTime = currentTime;
            clickCount++;
            // Example: presses at 1000 and 1200 ms give a gap of 200, which is under 300, so the
            // count becomes 2 and the check posted at 1000 is removed; the new check fires at 1600
            // and calls continuousClick.
            if (duration < INTERVAL) {
                continuouslyClick = true;
                // A press in the series cancels the series' pending check.
                handler.removeCallbacks(pendingCheck);
            }else {
                continuouslyClick = false;
                clickCount = 1;
            }
            // Every press posts a check with the series' count so far, so each series reports
            // only once, 400 ms after its last press, and an earlier series still reports.
            final int count = clickCount;
            pendingCheck = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (count == 1) {
                        myClickCallBack.oneClick();
                    }else {
                        myClickCallBack.continuousClick();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            handler.postDelayed(pendingCheck, timeout);
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }

    public interface MyClickCallBack {
        void oneClick();
        //  单次点击
        void continuousClick();
        //  连续点击

    }




}
