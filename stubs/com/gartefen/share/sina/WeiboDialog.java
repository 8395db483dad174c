package com.gartefen.share.sina;

import android.app.ProgressDialog;

/**
 * Stand-in for the Sina Weibo SDK's sign-in dialog: only its loading spinner is reached.
 */
public class WeiboDialog {

    private ProgressDialog mSpinner;

    public ProgressDialog getmSpinner() {
        return mSpinner;
    }

    public void setmSpinner(ProgressDialog spinner) {
        this.mSpinner = spinner;
    }
}
