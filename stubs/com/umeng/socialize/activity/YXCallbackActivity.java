package com.umeng.socialize.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for UMeng share's Yixin callback screen (not served): the Yixin app returns to it after
 * a share; with no share SDK behind it there is nothing to hand the result to, so it closes.
 */
public class YXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
