/*
 * Forwards each camera preview frame to the registered handler as a message. The message's arg1
 * and arg2 carry the frame width and height, and its obj is the raw frame bytes. Frames are
 * dropped until setHandler has been called and the camera manager reports a resolution.
 */
package com.ralrobex.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 相机预览回调
 */
@SuppressWarnings("unused")
final class CameraPreviewCallback implements Camera.PreviewCallback {
    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraManager cameraManager;

    private Handler handler;

    private int messageId;

    CameraPreviewCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageId = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraManager.getCameraResolution();
        Handler handler = this.handler;
        if (cameraResolution != null && handler != null) {
            Point screenResolution = cameraManager.getScreenResolution();
            int x = cameraResolution.x;
            int y = cameraResolution.y;
            // A portrait screen swaps the sizes: a 1920x1080 camera on a 1080x1920 screen sends
            // 1080 as arg1 and 1920 as arg2.
            if (screenResolution.x < screenResolution.y) {
                // 竖屏时交换宽高
                int messageX = x;
                x = y;
                y = messageX;
            }
            Message message = handler.obtainMessage(messageId, x, y, data);
            message.sendToTarget();
        }
    }
}
