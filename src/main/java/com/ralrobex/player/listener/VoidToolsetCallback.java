/*
 * Implements NetworkMonitor.NetworkListener with all four methods left empty, so network
 * availability, restoration and loss events passed to it are ignored.
 */
package com.ralrobex.player.listener;

import com.ralrobex.toolset.NetworkMonitor;

/**
 * 网络状态回调的空实现
 */
public class VoidToolsetCallback implements NetworkMonitor.NetworkListener {
    @Override
    public void onMobileAvailable() {

    }

    @Override
    public void onNetworkRestored(boolean wifi) {

    }

    @Override
    public void onMobileLost() {

    }

    @Override
    public void onNetworkLost() {

    }
}
