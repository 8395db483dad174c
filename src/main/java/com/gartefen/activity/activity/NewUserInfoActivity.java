/*
 * Shows the stored user's nickname and bound phone in a padded text view placed in the shared
 * fragment container, and redraws that text whenever a broadcast whose action equals this class's
 * full name arrives. The receiver is registered at the end of onCreate, after the view exists, and
 * unregistered in onDestroy.
 */
package com.gartefen.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.UserInfoBean;

/**
 * The signed-in user's profile (name and bound phone); it is shown again when another screen changes
 * the account (a broadcast named after this class).
 */
public class NewUserInfoActivity extends BaseActivity {
    private TextView info;
    /**
     * Rereads the stored user on every matching broadcast; the intent's extras are not used.
     */
    private final BroadcastReceiver resetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_fragment);
        initTitle(getString(R.string.g3_user_info_title));
        info = new TextView(this);
        info.setPadding(40, 40, 40, 40);
        ((android.widget.FrameLayout) findViewById(R.id.g3_fragment_container)).addView(info);
        showInfo();
        registerReceiver(resetReceiver, new IntentFilter(NewUserInfoActivity.class.getName()));
    }

    /**
     * The nickname goes through String.valueOf, so a null one prints as "null", while a null phone
     * becomes an empty string.
     */
    private void showInfo() {
        UserInfoBean user = getSetting().getUserInfoBean();
        info.setText(getString(R.string.g3_user_info, String.valueOf(user.getNickName()),
                user.getAuthPhone() == null ? "" : user.getAuthPhone()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(resetReceiver);
    }
}
