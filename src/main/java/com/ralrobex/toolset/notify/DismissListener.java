/*
 * Called when the tip closes: reason 0 after the timed exit animation, 1 after a swipe.
 */
package com.ralrobex.toolset.notify;

public interface DismissListener {
    void dismiss(int reason);
}
