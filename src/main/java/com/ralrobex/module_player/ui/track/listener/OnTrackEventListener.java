/*
 * Callback interface that receives a tracking event as action, button and share channel strings.
 */
package com.ralrobex.module_player.ui.track.listener;

public interface OnTrackEventListener {
  void onTrackEvent(String action, String button, String shareChannel);
}
