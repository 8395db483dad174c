/*
 * Stand-in for mPaaS upgrade's UpdateRetryDialog (not served): the "download failed, retry?" prompt, built like
 * UpdateCommonDialog.
 */
package com.alipay.mobile.upgrade.ui;

import android.content.Context;

public class UpdateRetryDialog extends UpdateCommonDialog {

    protected UpdateRetryDialog(Context context) {
        super(context);
    }

    public static class Builder extends UpdateCommonDialog.Builder {
        public Builder(Context context) {
            super(new UpdateRetryDialog(context));
        }
    }
}
