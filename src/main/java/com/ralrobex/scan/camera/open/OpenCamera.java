/*
 * Immutable holder for an opened camera, the id used to open it, its facing, and its mounting
 * orientation in degrees as reported by CameraInfo.
 */
package com.ralrobex.scan.camera.open;

import android.hardware.Camera;

/**
 * 已打开的相机及其{@link CameraFacing}和方向
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class OpenCamera {

    // Actual camera ID that can be passed to the {@link android.hardware.Camera} API
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /**
     * @return 相机的方向
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // With id 1, BACK and orientation 90 this yields "Camera #1 : BACK,90"; the id is exposed
        // only through this string.
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
