/*
 * Parameterless callback fired when a collect checked state changes.
 */
package com.ralrobex.common.listener;

public interface OnCollectCheckedChangeListener {
    void onCheckedChanged();
}
