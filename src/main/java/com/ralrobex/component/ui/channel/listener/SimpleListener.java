/*
 * Single callback reporting that some operation has completed.
 */
package com.ralrobex.component.ui.channel.listener;

public interface SimpleListener {
    void onComplete();
}
