/*
 * Closes the activity's clearDialog when run, so the background cache-clearing task can hand
 * dismissal to the UI thread.
 */
package com.gartefen.activity.ui;

class ClearDialogDismissRunnable implements Runnable {

    final SettingActivity activity;

    ClearDialogDismissRunnable(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.clearDialog.dismiss();
    }
}
