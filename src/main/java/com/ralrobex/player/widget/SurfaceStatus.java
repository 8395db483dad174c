/*
 * Names three surface lifecycle stages, each paired with a fixed integer code from 0 to 2.
 */
package com.ralrobex.player.widget;

public enum SurfaceStatus {
    onSurfaceCreate(0),
    surfaceChanged(1),
    surfaceDestroyed(2);

    private int value = 0;

    SurfaceStatus(int value) {
        this.value = value;
    }
}
