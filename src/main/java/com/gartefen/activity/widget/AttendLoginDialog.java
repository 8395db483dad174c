/*
 * Prompts the user to log in. onCreate picks a day or night layout, shifts the window up from
 * center, wires the login button and posts a close after four seconds. Pressing the button starts
 * PeopleLoginActivity for result from the owning activity and closes the dialog. If setEventName
 * gave a non-empty name, it also records a click statistic. The dialog must be constructed with an
 * Activity, which the constructor casts and login() uses.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.PeopleLoginActivity;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;

/**
 * 提示登录的弹窗，显示几秒后自动关闭
 *
 */
public class AttendLoginDialog extends Dialog {

    /**
     * Auto-close delay in milliseconds: 4 * 1000 = 4000, counted from onCreate.
     */
    private static final int DISSMISS_TIME = 4 * 1000;

    private LayoutInflater inflater;
    private Activity context;
    private String eventName = "";
    private View view;

    private Button btn_login;

    public AttendLoginDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        // The cast requires an Activity; any other Context throws ClassCastException. login()
        // needs the Activity to start the login screen for result.
        this.context = (Activity) context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(StyleManager.getInstance().isNightMode()){
            view = this.inflater.inflate(R.layout.dialog_attend_login_night, null);
        }
        else {
            view = this.inflater.inflate(R.layout.dialog_attend_login, null);
        }
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setLocation();
        bindViews();
        setListener();
        setTimer();
    }

    private void bindViews(){
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    private void setTimer() {
        // The posted close is not cancelled. It runs 4 seconds after onCreate even if the button
        // or a cancel has already closed the dialog.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                close();
            }
        }, DISSMISS_TIME);
    }

    private void setLocation(){
        Window window = getWindow();
        if (window != null) {
            // Example: on a screen 1920 px high, y = -(int)(1920 * 0.17) = -326, which moves the
            // centered dialog 326 px up.
            WindowManager.LayoutParams wl = window.getAttributes();
            // 调整对话框的位置(Y坐标)
            wl.y = -(int)(DeviceParameter.getScreenHeight(App.getInstance()) * 0.17);
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    private void setListener() {
        this.btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                login();
                // By this point login() has already run and closed the dialog. The statistic is
                // recorded only when setEventName supplied a non-empty name.
                if(CheckUtils.isNoEmptyStr(eventName)){
                    StatisticUtils.setClickDb(eventName, StatisticsConstants.getPublicParams());
                }
            }
        });
    }

    /**
     * The name is read at click time, so it may be set before or after show().
     */
    public void setEventName(String eventName){
        this.eventName = eventName;
    }

    private void login() {
        Intent intent = new Intent(context, PeopleLoginActivity.class);
        // Request code 0; the result goes to the hosting activity's onActivityResult.
        context.startActivityForResult(intent, 0);
        context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        close();
    }

    private void close() {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
