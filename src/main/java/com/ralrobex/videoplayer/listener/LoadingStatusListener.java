/*
 * Told when PlayerView's player begins and ends loading; progress is not forwarded.
 */
package com.ralrobex.videoplayer.listener;

public interface LoadingStatusListener {
    void onLoadingBegin();

    void onLoadingEnd();
}
