/*
 * Adds a callback taking a parsed NetResultBean to the string-based receive listener.
 */
package com.gartefen.activity.listener;

import com.gartefen.activity.network.NetResultBean;

public interface MyReceiveDataListenerNew extends MyReceiveDataListener {

    void onReceiveResult(int cmd, NetResultBean netResultBean, Object dataForBack);
}
