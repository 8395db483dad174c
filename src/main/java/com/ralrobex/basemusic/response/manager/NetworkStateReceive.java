/*
 * Shows a toast on connectivity broadcasts when no network is available. Other actions, and
 * broadcasts where the network is still up, are ignored.
 */
package com.ralrobex.basemusic.response.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralrobex.basemusic.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.network.NetworkUtils;

/**
 * 网络状态广播：网络断开时提示检查网络
 */
public class NetworkStateReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The current state comes from NetworkUtils, not from the intent's extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !NetworkUtils.isNetAvailable()) {
            ToastUtils2.show(R.string.tips_check_network);
        }
    }
}
