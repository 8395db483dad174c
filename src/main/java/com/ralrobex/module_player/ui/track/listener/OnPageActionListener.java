/*
 * Callback interface that receives a single page action name as a string.
 */
package com.ralrobex.module_player.ui.track.listener;

public interface OnPageActionListener {
  void onAction(String action);
}
