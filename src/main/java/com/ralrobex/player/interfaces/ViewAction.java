/*
 * Contract for an overlay that can be shown, queried and hidden.
 */
package com.ralrobex.player.interfaces;

public interface ViewAction {
    public static enum HideType {
        Normal,
        End,
    }

    void show();

    boolean isShowing();

    void hide(HideType hideType);
}
