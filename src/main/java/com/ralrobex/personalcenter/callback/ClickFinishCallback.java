/*
 * Single-method hook that countTapSequence calls once a full tap burst is counted.
 */
package com.ralrobex.personalcenter.callback;

public interface ClickFinishCallback {
    void clickFinish();
}
