/*
 * Callback for show and hide events, plus a switch that carries an int.
 */
package com.ralrobex.player.listener;

public interface PlayerVisibilityListener {
    void onShow();

    void onSwitch(int radioChecked);

    void onHide();

}
