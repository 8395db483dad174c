package com.ralrobex.scan.camera.open;

/**
 * 代表 {@link android.hardware.Camera.CameraInfo#facing}.
 */
public enum CameraFacing {
    /**
     * 多数时候代表是后置相机.
     */
    BACK,

    /**
     * 多数时候代表是前置相机.
     */
    FRONT
}
