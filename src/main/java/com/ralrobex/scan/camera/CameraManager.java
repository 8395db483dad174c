/*
 * Owns one platform Camera for the scan view. openDriver opens it once and sets preview size,
 * focus mode, display rotation and the target surface. startPreview and stopPreview, and
 * pausePreview and resumePreview, switch frame output on and off, and closeDriver releases the
 * camera. All state changes are synchronized and guarded by the previewing flag, so repeated calls
 * do nothing. Frames go out one at a time: requestPreviewFrame gives the shared
 * CameraPreviewCallback a handler and message code and arms a one-shot callback, so each further
 * frame must be requested again.
 */
package com.ralrobex.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.ralrobex.scan.camera.open.CameraFacing;
import com.ralrobex.scan.camera.open.CameraOpener;
import com.ralrobex.scan.camera.open.OpenCamera;

import java.io.IOException;
import java.util.List;

/**
 * 相机的打开、预览和取帧（平台 Camera）
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private final Context context;
    private final CameraPreviewCallback previewCallback;
    /**
     * Null while closed. isOpen and every preview method test it first, so calls made before
     * openDriver or after closeDriver do nothing.
     */
    private OpenCamera openCamera;
    private Point screenResolution;
    private Point cameraResolution;
    /**
     * True from startPreview or resumePreview until stopPreview, pausePreview or closeDriver. It
     * keeps startPreview from being sent twice and keeps frames from being requested from a
     * stopped camera.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new CameraPreviewCallback(this);
    }

    /**
     * 打开后置相机（没有则第一个），选预览尺寸、方向，并把预览画到 holder 上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A camera that is already open is reused, so calling openDriver again only reapplies the
        // parameters and the surface.
        if (openCamera == null) {
            openCamera = CameraOpener.openCamera(-1);
            if (openCamera == null) {
                throw new IOException("no camera");
            }
        }
        Camera camera = openCamera.getCamera();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen size comes from display metrics in the current orientation, for example 1080x2340
        // in portrait. choosePreviewSize uses only its long-to-short ratio.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        cameraResolution = choosePreviewSize(parameters, screenResolution);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        // Continuous picture focus is set only when the device lists it; otherwise the camera
        // keeps its existing focus mode.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayOrientation());
        camera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    public synchronized void closeDriver() {
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (openCamera != null && !previewing) {
            openCamera.getCamera().startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (openCamera != null && previewing) {
            openCamera.getCamera().stopPreview();
            // Unlike pausePreview, stop also clears the handler and message code held by the
            // callback.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 暂停预览（相机不关），不再出帧
     */
    public synchronized void pausePreview() {
        if (openCamera != null && previewing) {
            openCamera.getCamera().stopPreview();
            previewing = false;
        }
    }

    /**
     * 恢复预览，并接着送出暂停前要的那一帧
     */
    public synchronized void resumePreview() {
        if (openCamera != null && !previewing) {
            Camera camera = openCamera.getCamera();
            camera.startPreview();
            previewing = true;
            // Re-arms the one-shot callback with whatever handler and message it still holds,
            // since pausePreview left them in place.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 下一帧预览数据以 message（obj 为 NV21 数据，arg1/arg2 为屏幕方向的宽高）发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (openCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            openCamera.getCamera().setOneShotPreviewCallback(previewCallback);
        }
    }

    /** 相机的预览尺寸（相机方向，横向） */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    /** 与屏幕长宽比最接近的预览尺寸，同比例取大者 */
    private static Point choosePreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return new Point(current.width, current.height);
        }
        // Ratios are long side over short side, so a portrait screen compares with landscape
        // preview sizes; for example 2340/1080 ≈ 2.167.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            // A size wins if it is more than 0.01 closer, or if it is within 0.01 and larger in
            // area; the winner's diff becomes the new reference. With a screen ratio of 2.167,
            // 1920x1080 (diff 0.389) is replaced by 2340x1080 (diff 0). Then 1280x592 (diff 0.005)
            // loses because its area is smaller.
            boolean closer = best == null || diff < bestDiff - 0.01f;
            boolean asCloseButLarger = best != null && Math.abs(diff - bestDiff) <= 0.01f
                    && size.width * size.height > best.width * best.height;
            if (closer || asCloseButLarger) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }

    /** 预览画面的旋转角度：相机安装方向减去屏幕方向（前置相机镜像） */
    private int displayOrientation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRotation returns a quarter-turn count from 0 to 3, so degrees is 0, 90, 180 or 270.
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (openCamera.getFacing() == CameraFacing.FRONT) {
            // Front camera: orientation 270 at rotation 0 gives (360 - 270) % 360 = 90.
            // Subtracting from 360 undoes the mirroring of the front preview.
            return (360 - (openCamera.getOrientation() + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90. The +360
        // keeps the result non-negative.
        return (openCamera.getOrientation() - degrees + 360) % 360;
    }
}
