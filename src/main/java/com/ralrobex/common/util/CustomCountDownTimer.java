/*
 * Wraps Android's CountDownTimer and forwards each tick and the finish to one listener. The two
 * factories turn minutes, or hours plus minutes, into the total duration and tick interval.
 */
package com.ralrobex.common.util;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * @desc: 自定义计时器
 */
public class CustomCountDownTimer extends CountDownTimer {

    private static final long intervalInMillis = 1000;
    private static final int HOUR_IN_MILLIS = 3600000; // 1小时的毫秒数
    private static final int MINUTE_IN_MILLIS = 60 * 1000; // 1分钟的毫秒数
    private final OnCountDownListener mListener;

    public static CustomCountDownTimer create(int minutes, OnCountDownListener listener) {
        // One extra second is added so the first tick still shows the full span: 5 minutes becomes
        // 301000 ms, ticking every second.
        long millisInFuture = TimeUnit.MINUTES.toMillis(minutes)+intervalInMillis;// to millis
        long countDownInterval = intervalInMillis;
        return new CustomCountDownTimer(millisInFuture, countDownInterval, listener);
    }

    public static CustomCountDownTimer create(int hour, int minutes, OnCountDownListener listener) {
        long millisInFuture = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minutes);// to millis
        // The span is split into 100 ticks: 1 hour 30 minutes is 5400000 ms, so the interval is
        // 54000 ms.
        long countDownInterval = millisInFuture / 100; // 按100次倒计时算
        return new CustomCountDownTimer(millisInFuture, countDownInterval, listener);
    }

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, OnCountDownListener listener) {
        super(millisInFuture, countDownInterval);
        // The listener is called without a null check in onTick and onFinish, so it must not be
        // null.
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
