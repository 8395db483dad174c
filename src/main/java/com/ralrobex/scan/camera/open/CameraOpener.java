/*
 * Opens a camera by id, or by default the first back-facing one, falling back to camera 0 when no
 * back camera exists. It wraps the opened camera with its facing and orientation. It returns null
 * when the device reports no cameras or no camera could be opened.
 */
package com.ralrobex.scan.camera.open;

import android.hardware.Camera;
import android.util.Log;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class CameraOpener {

    private static final String TAG = CameraOpener.class.getName();

    private CameraOpener() {
    }

    /**
     * @param cameraId 打开使用哪个相机，负数表示后置相机.
     * @return {@link OpenCamera} object、或者没有可用相机则为{@code null}
     */
    public static OpenCamera openCamera(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }

        // Any negative id means no specific camera, so the back-camera search below runs instead.
        boolean explicitRequest = cameraId >= 0;

        Camera.CameraInfo selectedCameraInfo = null;
        int index;
        if (explicitRequest) {
            index = cameraId;
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, selectedCameraInfo);
        } else {
            // 默认为后置相机，优先查找后置相机、无则返回0
            index = 0;
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // The facing int is used as an enum ordinal: Android's CAMERA_FACING_BACK is 0 and
                // CAMERA_FACING_FRONT is 1, matching BACK and FRONT. With camera 0 front and
                // camera 1 back, the loop stops at index 1.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }
        }

        Camera camera;
        // A search that found no back camera leaves index equal to numCameras, so this branch is
        // skipped and the else path opens camera 0.
        if (index < numCameras) {
            Log.i(TAG, "Opening camera #" + index);
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                Log.w(TAG, "Requested camera does not exist: " + cameraId);
                camera = null;
            } else {
                Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        if (camera == null || selectedCameraInfo == null) {
            return null;
        }
        return new OpenCamera(index,
                camera,
                CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }
}
