/*
 * Receives drag moves as the adapter positions an item left and entered.
 */
package com.ralrobex.publish.adapter.atlas;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
