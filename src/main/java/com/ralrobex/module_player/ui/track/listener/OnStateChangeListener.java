/*
 * Callback interface that reports a change in full-screen state as a boolean.
 */
package com.ralrobex.module_player.ui.track.listener;

public interface OnStateChangeListener {
  void onStateChanged(boolean isFullScreen);
}
