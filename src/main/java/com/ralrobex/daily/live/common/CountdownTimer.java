/*
 * Counts down from a number of seconds, once per second, and sends each value to a Handler as
 * zero-padded hour, minute and second text. start splits the seconds into fields and formats them,
 * then scheduleTimer runs a Timer task that calls tick and then dispatchTime. On reaching 00:00:00
 * the task cancels the Timer and calls TimerCallback.onFinish, while stop cancels early. The
 * fields are written on the Timer's background thread, and the Handler carries each TimeNumberBean
 * to its own thread.
 */
package com.ralrobex.daily.live.common;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.entity.TimeNumberBean;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private int hours, minutes, seconds;
    private String hoursText, minutesText, secondsText;

    private Timer timer;


    private Handler handler;


    private TimerCallback callback;


    public CountdownTimer(Handler handler, TimerCallback callback) {

        this.handler = handler;


        this.callback = callback;


    }


    private void scheduleTimer() {

        TimerTask task = new TimerTask() {

            @Override

            public void run() {


                tick();


                dispatchTime(new TimeNumberBean(hoursText, minutesText, secondsText));


                if (hours == 0 && minutes == 0 && seconds == 0) {

                    timer.cancel();

                    timer = null;

                    if (callback != null) {


                        // onFinish runs on the Timer thread, not on the Handler's thread.
                        callback.onFinish();

                    }

                }

            }

        };

        // If a Timer is already running, no new task is scheduled, and the running one carries on
        // from the fields start has just reset.
        if (timer == null) {

            timer = new Timer();

            // First tick is immediate, so the first value sent is one second below the start,
            // or 00:00:00 when starting from zero.
            timer.schedule(task, 0, 1000);

        }

    }


    private void dispatchTime(TimeNumberBean timeNumberBean) {


        // The message's what is 1 and its obj is the bean.
        Message msg = handler.obtainMessage(1, timeNumberBean);

        handler.sendMessage(msg);


    }


    private void tick() {

        if (hours == 0 && minutes == 0 && seconds == 0) {

            formatTime();

            return;

        }

        seconds--;

        if (seconds < 0) {

            minutes--;

            seconds = 59;

            if (minutes < 0) {

                minutes = 59;

                hours--;

                if (hours < 0) {

                    hours = 23;

                }

            }

        }

        formatTime();

    }


    /**
     * The argument is a count of seconds: 3725 gives hours 1, minutes 2 and seconds 5, formatted
     * as 01, 02, 05.
     */
    public void start(long hours) {

        final int n = 3600;

        this.hours = (int) (hours / n);

        this.minutes = (int) (hours - this.hours * n)  / 60;

        this.seconds = (int) (hours - this.hours * n - this.minutes * 60) / 1;

        formatTime();

        scheduleTimer();

    }

    private void formatTime() {

        if (seconds < 10) {


            secondsText = "0" + seconds;

        } else {

            secondsText = String.valueOf(seconds);

        }


        if (minutes < 10) {

            minutesText = "0" + minutes;

        } else {


            minutesText = String.valueOf(minutes);

        }


        if (hours < 10) {

            hoursText = "0" + hours;

        } else {

            hoursText = String.valueOf(hours);

        }

    }


    public void stop() {

        if (timer != null) {

            timer.cancel();

            timer = null;

        }

    }



    public interface TimerCallback {

        void onFinish();

    }


}
