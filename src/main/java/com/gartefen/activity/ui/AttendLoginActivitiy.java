/*
 * Decides at creation whether the user holds a real account and routes to the abstract callbacks.
 * The login dialog appears at most once per attendFlag, because its preference key is written
 * before the dialog opens. A login that a subclass starts with REQUEST_LOGIN reports back through
 * onActivityResult.
 */
package com.gartefen.activity.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.gartefen.activity.widget.AttendLoginDialog;
import com.gartefen.base.App;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.PreferenceUtils;

/**
 * A screen of the user's own records (collections, comments, questions, subscriptions, "my
 * love"), told how the user is signed in: onLogged for a real account; otherwise onFakeLogin, and
 * (unless isManual) on the first visit the login dialog, whose closing is onDialogClose. A login
 * started from the dialog or the screen's login bar (request 0) that succeeds is onLoginSuccess.
 * attendFlag (set before super.onCreate) names the screen: "attend_login" + attendFlag records
 * that its dialog was shown.
 */
public abstract class AttendLoginActivitiy extends MActivity {

    public static final int REQUEST_LOGIN = 0;

    protected String attendFlag = "";

    /** Whether the login dialog is only shown when the user asks (not on entering). */
    public abstract boolean isManual();

    public abstract void onLogged();

    public abstract void onFakeLogin(boolean isAttendLogin);

    public abstract void onLoginSuccess();

    public abstract void onDialogClose();

    /** The statistics event of the dialog's login button. */
    public abstract String configDialogClickEventName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = App.getInstance();
        // A login that UserCenterManager reports as false counts as not logged in and takes the
        // fake-login path.
        if (UserCenterManager.isLogined(app) && !UserCenterManager.isFalseLogin(app)) {
            onLogged();
            return;
        }
        // Always called with true here, before any dialog decision is made.
        onFakeLogin(true);
        String key = "attend_login" + attendFlag;
        // The key is saved before the dialog shows, so a dialog that is dismissed or interrupted
        // still counts as shown. For example, attendFlag "comment" gives the key
        // "attend_logincomment", with no separator.
        if (!isManual() && !PreferenceUtils.getBoolPreference(key, false, this)) {
            PreferenceUtils.saveBoolPreference(key, true, this);
            AttendLoginDialog dialog = new AttendLoginDialog(this);
            dialog.setEventName(configDialogClickEventName());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDialogClose();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with RESULT_OK calls onLoginSuccess; a cancelled login or any other
        // request is left to super and subclasses.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            onLoginSuccess();
        }
    }
}
