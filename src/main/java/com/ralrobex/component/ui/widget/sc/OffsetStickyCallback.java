/*
 * Receives the pinned header's push offset on each draw, or a reset.
 */
package com.ralrobex.component.ui.widget.sc;

public interface OffsetStickyCallback {
	void onStickyOffsetChanged(int offset);

	void onStickyReset();
}
