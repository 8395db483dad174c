/*
 * Notified by PlayerView when its player reports that rendering has started.
 */
package com.ralrobex.videoplayer.listener;

public interface RenderStartCallback {
    void onRenderingStart();
}
