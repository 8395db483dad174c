/*
 * A scanning view that combines a full-size SurfaceView preview, a CameraManager and a background
 * decode thread. The camera starts only when the page is resumed and the surface exists; whichever
 * event comes last calls startCamera. requestFrame pulls one frame to the decode thread, and
 * handleMessage posts requestFrame back to the main thread when nothing is found. That loop runs
 * until a code is found or scanning is disabled. onCodesFound handles hits on the main thread, and
 * the found flag stops the loop until resetScanState. dispatchDraw paints the overlay above the
 * preview.
 */
package com.ralrobex.scan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.ralrobex.scan.R;
import com.ralrobex.scan.camera.CameraManager;
import com.ralrobex.scan.config.LaserStyle;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.result.ScanCallback;
import com.ralrobex.scan.utils.QrCodeDecoder;

import java.io.IOException;

/**
 * 扫码视图：相机预览、扫描框，逐帧识别二维码（在后台线程）。一个码直接回调结果；多个码时停在这一帧，
 * 在各码上画圆点，点哪个回调哪个。
 */
public class ScanSurfaceView extends FrameLayout implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * The message code CameraManager puts on each frame. handleMessage does not check it, because
     * only frame requests target decodeHandler.
     */
    private static final int MSG_FRAME = 1;

    private final SurfaceView previewView;
    private final CameraManager cameraManager;
    /**
     * Decode results and follow-up frame requests are posted here, so onCodesFound and
     * requestFrame run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The scan frame in view pixels, recomputed by layoutFrame. It is empty when the margins leave
     * no room.
     */
    private final Rect frame = new Rect();
    /**
     * Fixed start time for the laser's phase, so the sweep position depends only on elapsed time.
     */
    private final long laserStart = SystemClock.uptimeMillis();

    private Activity activity;
    private ScanCallback callback;
    private ScanConfig config = new ScanConfig.Builder().build();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private ToneGenerator toneGenerator;
    /**
     * hasSurface and resumed together gate startCamera, because the surface callback and resume
     * can arrive in either order.
     */
    private boolean hasSurface;
    private boolean resumed;
    /**
     * Cleared by setScanEnabled(false). requestFrame and onCodesFound both check it, so a disabled
     * view stops pulling frames.
     */
    private boolean scanEnabled = true;
    /** 已识别出结果，resetScanState 之前不再识别 */
    private boolean found;

    /** 多个码时停住的画面、各码及其所在的区域（视图坐标） */
    private Bitmap resultBitmap;
    /**
     * Non-null only while several codes are shown; isResultShowing, onTouchEvent and dispatchDraw
     * all switch on it.
     */
    private Result[] resultCodes;
    private final Rect resultArea = new Rect();
    /**
     * Size of the crop the codes were found in. Result points are in these coordinates, and
     * centerInView scales them into resultArea.
     */
    private int resultSourceWidth;
    private int resultSourceHeight;

    public ScanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewView.getHolder().addCallback(this);
        cameraManager = new CameraManager(context);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void setScanConfig(ScanConfig config) {
        this.config = config;
        // The frame depends on the configured margin, so it is recomputed at once. Before the
        // first layout, width and height are 0 and the frame simply becomes empty.
        layoutFrame(getWidth(), getHeight());
        invalidate();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** 页面可见：开识别线程，有画布就开相机 */
    public void resume() {
        resumed = true;
        // The decode thread is created once and survives pause; only release quits it.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("scan-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper(), this);
        }
        if (hasSurface) {
            startCamera();
        }
    }

    /** 页面不可见：关相机 */
    public void pause() {
        resumed = false;
        // stopPreview runs before closeDriver, so the handler held by the preview callback is
        // cleared as well.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    /** 页面销毁：关相机，停识别线程 */
    public void release() {
        pause();
        if (decodeThread != null) {
            // quit drops messages still queued, so a pending frame is not decoded after release.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
        // Enabling restarts the frame loop. Disabling makes this call a no-op, and the loop ends
        // at its next check.
        requestFrame();
    }

    /** 重新开始识别 */
    public void resetScanState() {
        // Clears found and re-enables scanning, then pulls a new frame. hideResult alone leaves
        // found set and the loop stopped.
        found = false;
        scanEnabled = true;
        hideResult();
        requestFrame();
    }

    public boolean isResultShowing() {
        return resultCodes != null;
    }

    public void hideResult() {
        resultCodes = null;
        resultBitmap = null;
        invalidate();
    }

    private void startCamera() {
        // Both resume and surfaceCreated call this method, so an already open camera is left
        // alone.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(previewView.getHolder());
            cameraManager.startPreview();
        } catch (IOException | RuntimeException e) {
            cameraManager.closeDriver();
            if (callback != null) {
                callback.onScanError(getContext().getString(R.string.scan_camera_error));
            }
            return;
        }
        if (callback != null) {
            callback.onCameraReady();
        }
        requestFrame();
    }

    private void requestFrame() {
        // A frame is requested only while scanning is enabled, nothing has been found and the
        // decode thread exists.
        if (scanEnabled && !found && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_FRAME);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; pause is what closes the camera.
        hasSurface = false;
    }

    /**
     * 识别线程：一帧预览数据（NV21，arg1/arg2 为屏幕方向的宽高；竖屏时数据仍是相机的横向，先转正）
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the decode thread. A message of 1080x1920 means the bytes are a 1920x1080
        // landscape frame, so they are rotated to portrait before cropping.
        byte[] data = (byte[]) msg.obj;
        int width = msg.arg1;
        int height = msg.arg2;
        if (width < height) {
            data = rotateClockwise(data, width, height);
        }
        // The crop is in the rotated frame's coordinates, with the view's scan frame scaled into
        // them.
        Rect crop = cropRect(width, height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        Result[] codes = QrCodeDecoder.decodeQrCodes(source);
        if (codes.length == 0) {
            // When nothing is found, the next frame is requested from the main thread, so only one
            // frame is in flight at a time.
            mainHandler.post(this::requestFrame);
            return true;
        }
        // A thumbnail of the cropped area, shown behind the dots when several codes are found.
        Bitmap shot = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        // The crop size goes along so the main thread can map result points, which are relative to
        // the crop.
        mainHandler.post(() -> onCodesFound(codes, shot, crop.width(), crop.height()));
        return true;
    }

    /** 横向 (height x width) 的亮度数据顺时针转成 width x height */
    private static byte[] rotateClockwise(byte[] data, int width, int height) {
        // Pixel (row y, column x) of the landscape frame goes to row x, column width-1-y. With
        // width 2 and height 3, rows [a b c] and [d e f] become [d a], [e b], [f c]. Only the
        // first width*height bytes, the luma plane, are read, and that is all the luminance source
        // uses.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < height; x++) {
                rotated[x * width + width - 1 - y] = data[y * height + x];
            }
        }
        return rotated;
    }

    /** 整屏识别时是整帧，否则是扫描框在这一帧里对应的区域 */
    private Rect cropRect(int width, int height) {
        Rect viewFrame = new Rect(frame);
        // Example: a 1080x2000 view with frame (108, 568, 972, 1432) and a 1080x1920 frame gives
        // left 108, top 568*1920/2000 = 545, right 972, and bottom 1432*1920/2000 = 1374, after
        // integer truncation.
        if (config.isFullScreenScan() || viewFrame.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return new Rect(0, 0, width, height);
        }
        return new Rect(viewFrame.left * width / getWidth(), viewFrame.top * height / getHeight(),
                viewFrame.right * width / getWidth(), viewFrame.bottom * height / getHeight());
    }

    private void onCodesFound(Result[] codes, Bitmap shot, int sourceWidth, int sourceHeight) {
        // Results are dropped if they arrive after scanning was disabled, after an earlier hit,
        // with no callback set, or while the activity finishes. The frame loop then stays stopped.
        if (!scanEnabled || found || callback == null || (activity != null && activity.isFinishing())) {
            return;
        }
        // Set before any callback, so the view takes no more frames; resetScanState clears it.
        found = true;
        callback.onCodeCountChanged(codes.length);
        if (codes.length == 1) {
            notifyUser();
            callback.onScanSuccess(codes[0].getText(), shot);
        } else {
            resultCodes = codes;
            resultBitmap = shot;
            resultSourceWidth = sourceWidth;
            resultSourceHeight = sourceHeight;
            // The frozen picture fills the whole view in full-screen mode and the scan frame
            // otherwise, matching the area the codes were decoded from.
            resultArea.set(config.isFullScreenScan() || frame.isEmpty() ? new Rect(0, 0, getWidth(), getHeight()) : frame);
            invalidate();
        }
    }

    /** 多个码时点中哪个码的圆点，就回调哪个码 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultCodes == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch radius is 24dp, twice the 12dp dot, so a tap near a dot still counts. The
            // first code in array order within reach wins.
            float radius = dp(24);
            for (Result code : resultCodes) {
                float[] center = centerInView(code);
                if (Math.hypot(event.getX() - center[0], event.getY() - center[1]) <= radius) {
                    Bitmap shot = resultBitmap;
                    // The picture is taken before hideResult clears it, so the callback still
                    // receives it. found stays true, so scanning waits for resetScanState.
                    hideResult();
                    notifyUser();
                    callback.onScanSuccess(code.getText(), shot);
                    break;
                }
            }
        }
        // While codes are shown, every touch is consumed, so nothing below reacts.
        return true;
    }

    /** 码的中心（各定位点的平均）在视图上的位置 */
    private float[] centerInView(Result code) {
        float x = 0;
        float y = 0;
        ResultPoint[] points = code.getResultPoints();
        for (ResultPoint point : points) {
            x += point.getX();
            y += point.getY();
        }
        x = x / points.length;
        y = y / points.length;
        // A centroid of (432, 432) in an 864x864 crop, with resultArea left 108, top 568 and width
        // 864, maps to (540, 1000).
        return new float[]{resultArea.left + x * resultArea.width() / resultSourceWidth,
                resultArea.top + y * resultArea.height() / resultSourceHeight};
    }

    /** 识别成功的提示音与振动 */
    @SuppressWarnings("deprecation")
    private void notifyUser() {
        if (config.isPlayBeep()) {
            if (toneGenerator == null) {
                // Created on the first beep, reused afterwards and freed by release; 80 is the
                // volume on ToneGenerator's 0–100 scale.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (config.isVibrate()) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    /** 扫描框：居中的正方形，左右各留 frameMargin */
    private void layoutFrame(int w, int h) {
        // At 1080x2000 and density 3: 1080 - 2*108 = 864, giving frame (108, 568, 972, 1432). If
        // the margins use up the short side, the frame is empty and no frame parts are drawn.
        int side = Math.min(w, h) - 2 * (int) dp(config.getFrameMargin());
        if (side <= 0) {
            frame.setEmpty();
        } else {
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }
    }

    /** 在预览之上画扫描框、扫描线和提示文字；多个码时画停住的画面和各码的圆点 */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (resultCodes != null) {
            // Black covers the live preview behind the frozen picture.
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(resultBitmap, null, resultArea, null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(config.getLaserColor()));
            for (Result code : resultCodes) {
                float[] center = centerInView(code);
                canvas.drawCircle(center[0], center[1], dp(12), paint);
            }
            return;
        }
        // The background covers the whole view before the frame parts are drawn; its default is
        // fully transparent.
        canvas.drawColor(Color.parseColor(config.getBackgroundColor()));
        if (frame.isEmpty()) {
            return;
        }
        if (config.isShowMask()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(config.getMaskColor()));
            // Four rectangles surround the frame without overlapping it, so the frame itself stays
            // clear.
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        }
        // The frame outline and the corners share the corner color.
        paint.setColor(Color.parseColor(config.getCornerColor()));
        if (config.isShowFrame()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(frame, paint);
        }
        if (config.isShowCorner()) {
            drawCorners(canvas);
        }
        if (config.isShowLaser()) {
            drawLaser(canvas);
        }
        String tip = config.getTipText();
        if (tip != null && !tip.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(config.getTipTextColor()));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTipTextSize(),
                    getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tip, frame.centerX(), frame.bottom + dp(32), paint);
        }
    }

    private void drawCorners(Canvas canvas) {
        float length = dp(config.getCornerLength());
        float width = dp(config.getCornerWidth());
        paint.setStyle(Paint.Style.FILL);
        int l = frame.left;
        int t = frame.top;
        int r = frame.right;
        int b = frame.bottom;
        canvas.drawRect(l, t, l + length, t + width, paint);
        canvas.drawRect(l, t, l + width, t + length, paint);
        canvas.drawRect(r - length, t, r, t + width, paint);
        canvas.drawRect(r - width, t, r, t + length, paint);
        canvas.drawRect(l, b - width, l + length, b, paint);
        canvas.drawRect(l, b - length, l + width, b, paint);
        canvas.drawRect(r - length, b - width, r, b, paint);
        canvas.drawRect(r - width, b - length, r, b, paint);
    }

    /** 扫描线每秒走过扫描框高度的 laserSpeed%；网格样式画到扫描线为止 */
    private void drawLaser(Canvas canvas) {
        // A laserSpeed of 100 gives a 1000 ms period, so at 250 ms the line is a quarter of the
        // way down the frame; 50 gives 2000 ms. max(1, …) keeps a zero or negative speed from
        // dividing by zero.
        long period = 100_000L / Math.max(1, config.getLaserSpeed());
        float progress = ((SystemClock.uptimeMillis() - laserStart) % period) / (float) period;
        float y = frame.top + progress * frame.height();
        paint.setColor(Color.parseColor(config.getLaserColor()));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(frame.left, y - dp(1), frame.right, y + dp(1), paint);
        if (config.getLaserStyle() == LaserStyle.Grid) {
            float step = dp(12);
            paint.setStrokeWidth(dp(0.5f));
            for (float x = frame.left; x <= frame.right; x += step) {
                canvas.drawLine(x, frame.top, x, y, paint);
            }
            // Grid lines are drawn only from the laser line upward, so the grid fills in as the
            // laser moves down.
            for (float gy = y; gy >= frame.top; gy -= step) {
                canvas.drawLine(frame.left, gy, frame.right, gy, paint);
            }
        }
        // Redraws only the frame area about every 16 ms, which keeps the animation going for as
        // long as the laser is drawn.
        postInvalidateDelayed(16, frame.left, frame.top, frame.right, frame.bottom);
    }

    private float dp(float value) {
        // Converts dp to pixels with the display density, so 12dp at density 3 is 36 px.
        return value * getResources().getDisplayMetrics().density;
    }
}
