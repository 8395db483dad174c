/*
 * Toast that, when given a positive delay in milliseconds, cancels itself once that delay has
 * passed after show.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class TaskToast extends Toast {

    /**
     * Zero by default, and any value of zero or less leaves closing to the toast's own length.
     */
    private int mDuration;

    public TaskToast(Context context) {
        super(context);
    }

    public void setMDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public void show() {
        super.show();
        //指定了时长时，到时自动取消
        if (mDuration > 0) {
            // new Handler() binds to the looper of the calling thread, so show must be called on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskToast.this.cancel();
                }
            }, mDuration);
        }
    }
}
