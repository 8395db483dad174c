/*
 * Callback interface notified with the string id of a selected item.
 */
package com.ralrobex.module_player.ui.track.listener;

public interface OnSelectListener {
  void onSelected(String id);
}
