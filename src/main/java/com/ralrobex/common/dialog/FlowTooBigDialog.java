/*
 * Shows a non-cancellable "please wait" dialog with a countdown in its title, and calls
 * OnCloseClickListener.back() when the countdown runs out. show() arms the countdown by setting
 * secnum to 10 and posting runnable on a main-thread handler. Each tick prints the remaining
 * seconds and reposts itself 1100 ms later. A value of -100 in secnum means no countdown is
 * running, and dismiss() restores that value so a pending tick does nothing. The back key is
 * consumed and setCancelable(false) blocks other cancels, so the dialog ends only through the
 * countdown or a dismiss() call.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.daily.common.R;

public class FlowTooBigDialog extends Dialog {

    private boolean isflowtoobig = true;

    private Context context;
    /**
     * -100 is the idle marker; any other value is the next number to display.
     */
    int secnum = -100;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final FlowTooBigDialog.OnCloseClickListener mOnCloseClickListener;
    TextView titlt;
    private Runnable runnable;

    public boolean isIsflowtoobig() {
        return isflowtoobig;
    }

    public void setIsflowtoobig(boolean isflowtoobig) {
        this.isflowtoobig = isflowtoobig;
    }


    public FlowTooBigDialog(Context context,
                            OnCloseClickListener mOnCloseClickListener) {

        super(context, R.style.AlertDialogStyle);

        this.context = context;
        this.mOnCloseClickListener = mOnCloseClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_flowbig_layout);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        titlt = findViewById(R.id.titlt);


        runnable = new Runnable() {
            @Override
            public void run() {
                // After dismiss() resets secnum, a tick already in the queue does nothing and does
                // not repost.
                if (secnum != -100) {
                    // Ticks show 10 down to 0. The twelfth tick finds -1 and closes the dialog,
                    // about 11 × 1100 = 12100 ms after show.
                    if (secnum < 0) {
                        secnum = -100;
                        dismiss();
                        mOnCloseClickListener.back();
                        return;
                    }
                    titlt.setText("请稍候... (" + (secnum--) + "s)");
                    handler.postDelayed(this, 1100);
                }

            }
        };
        setCancelable(false);

    }


    @Override
    public void show() {

        if (getContext() != null) {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();

                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    super.show();
                    // Arms the countdown only when none is running, so a second show() while
                    // counting does not restart it.
                    if(secnum==-100){
                        secnum = 10;
                        handler.post(runnable);
                    }
                }

            } else {
                super.show();
                if(secnum==-100){
                    secnum = 10;
                    handler.post(runnable);
                }
            }
        }

    }

    @Override
    public void dismiss() {
        try {
            // The window is dismissed only if it is showing and, for an Activity context, that
            // Activity is still alive. Any exception from the dismiss is ignored.
            if (context != null && isShowing()) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        super.dismiss();
                    }
                } else {
                    super.dismiss();
                }
            }
        } catch (Exception e) {

        }
        // Runs whether or not the window was dismissed, which stops the countdown.
        secnum = -100;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps it from cancelling or dismissing the dialog.
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public interface OnCloseClickListener {
        /**
         * 倒计时
         */
        void back();
    }
}
