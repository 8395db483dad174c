/*
 * Reports how the user closed the tip: type 0 for a tap, 1 for a downward swipe.
 */
package com.ralrobex.toolset.notify;

public interface ClickListener {
    void onClick(int type);
}
