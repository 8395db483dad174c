/*
 * A single callback receiving a boxed Float named speed.
 */
package com.ralrobex.daily.live.common.listener;

public interface ProgressListener {
    void onProgress(Float speed);
}
