/*
 * Broadcast receiver that turns connectivity-change broadcasts into a network-type code posted on
 * the app's LiveDataBus. It first notifies the analytics push helper, then reads the NetworkInfo
 * extra and maps it to a string code; a broadcast without that extra posts nothing.
 */
package com.ralrobex.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private final String TAG = "NetStateChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // Code "2" stays when the network is not both connected and available, or when it
                // is connected through a type other than WiFi (1) or mobile (0).
                String netType = "2";
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Logger.t(TAG).d((Object) "连接上WiFi");
                        netType ="1";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.t(TAG).d((Object) "连接上移动网络数据");
                        netType = "0";
                    }
                } else {
                    Logger.t(TAG).d((Object) "网络断开");
                }

                // Observers of this key receive a NetStateMessage for every broadcast that carried
                // NetworkInfo, including repeats of the same state.
                LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change").postValue(new NetStateMessage(netType));
            }
        }
    }
}
