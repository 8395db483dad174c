/*
 * Runs the capture screen as ScanManager launches it, with a Robolectric camera and a
 * MockWebServer that answers the sign-in token call. Pictures reach the scanner in two ways: from
 * an album pick, as a PNG written to the cache and returned through the picker's result, or as a
 * synthesized NV21 preview frame pushed through the shadow camera's preview callback. Each outcome
 * is read from what the app leaves behind: the activity finishing and its result handed to the
 * host, the last Postcard kept by RouterManager, a toast, or the tip dialog's text. setUp points
 * the network at the server, initialises the router and registers a back camera before any scanner
 * opens.
 */
package com.ralrobex.scan;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrobex.common.Routes;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.scan.activity.CaptureActivity;
import com.ralrobex.scan.camera.CameraManager;
import com.ralrobex.scan.camera.open.OpenCamera;
import com.ralrobex.scan.manager.ScanManager;
import com.ralrobex.scan.view.ScanSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The scanner as "我的" opens it (ScanManager.startScan): a QR picture picked from the album or a camera frame is
 * decoded; the app's own links are routed (sign-in codes through the back end to the auth page, others through
 * ProcessUtils.linkJump), other contents and failures are told to the user. The routed pages join in later issues:
 * the route call itself (RouterManager's postcard) is what is checked. Pictures are real PNGs (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * The path of the sign-in token request, checked in the sign-in test.
     */
    private static final String QR_TOKEN = "/api/rmrb-user-center/app/zh/c/qr/temporaryToken";

    private Application app;
    private long launchTime;
    private MockWebServer server;
    /**
     * The dispatcher reads this on the server's thread while a test sets it on its own thread,
     * hence volatile.
     */
    private volatile String tokenAnswer;
    /**
     * A copy-on-write list, because the server thread appends requests while the test reads them.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private Activity host;
    private Intent scanIntent;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return new MockResponse().setBody(tokenAnswer);
            }
        });
        server.start();
        // The base URL is pointed at the local server before RetrofitClient.init, so the app's
        // requests reach it.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // Saved so tearDown can put the static start time back after the code under test changes
        // it.
        launchTime = LaunchTime.startTime;
        // Granted up front so the scanner neither asks for permissions nor stops for lack of them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted at 90 degrees delivers landscape frames to the portrait screen,
        // which the frame test relies on.
        back.orientation = 90;
        // Without this entry no camera can be opened; the no-camera test clears it to take that
        // path.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() throws IOException {
        LaunchTime.startTime = launchTime;
        // Shadow camera info is static, so it is cleared to keep one test's camera out of the
        // next.
        ShadowCamera.clearCameraInfo();
        server.shutdown();
    }

    /** the scanner as ScanManager starts it, its preview surface ready (so the camera opens) */
    private CaptureActivity openScanner() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanManager.getInstance().startScan(host);
        // startScan only queues the intent on the host's shadow; the test then builds
        // CaptureActivity from that same intent.
        scanIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // Child 0 of the scan view is taken to be its preview SurfaceView.
        SurfaceView preview = (SurfaceView) scanView(capture).getChildAt(0);
        // The fake holder never creates a surface on its own, so calling each callback's
        // surfaceCreated is what opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    private static ScanSurfaceView scanView(CaptureActivity capture) {
        return capture.findViewById(R.id.scan_surface_view);
    }

    /** the scanner's result handed back to the screen that started it */
    private void handBack(CaptureActivity capture) {
        // The scanner must already be finishing; its result code and intent are then delivered to
        // the host as a normal activity result.
        assertTrue(capture.isFinishing());
        ShadowActivity scanner = shadowOf(capture);
        shadowOf(host).receiveResult(scanIntent, scanner.getResultCode(), scanner.getResultIntent());
    }

    private static BitMatrix qr(String text, int size) {
        try {
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // Encoding failures become test failures instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** a PNG in the app's cache: the QR code of text, or a blank picture when text is null */
    private String picture(String text) throws IOException {
        // The QR matrix is encoded at the same 300 size, so each matrix cell maps to exactly one
        // pixel of the white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = qr(text, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // The same file name is used on every call, so each picture overwrites the last.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** "相册" tapped, the picture chosen in the picker and handed back as the picker returns it */
    private void pickFromAlbum(CaptureActivity capture, String path) {
        capture.findViewById(R.id.scan_menu_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(10010, picker.requestCode);
        ArrayList<String> paths = new ArrayList<>(List.of(path));
        // The chosen path travels under Matisse's selection-path extra, in the shape the picker
        // returns it.
        shadowOf(capture).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /** the last route the app asked ARouter for, and the parameters it carried */
    private static Postcard lastRoute() throws ReflectiveOperationException {
        // Read by reflection, because RouterManager keeps the last postcard in a private field.
        Field field = RouterManager.class.getDeclaredField("lastPostcard");
        field.setAccessible(true);
        return (Postcard) field.get(RouterManager.getInstance());
    }

    private static JsonObject params(Postcard postcard) {
        // The route's ActionBean travels serialized under "action_key", and its paramBean.params
        // is a JSON string parsed into an object.
        ActionBean action = (ActionBean) postcard.getExtras().getSerializable("action_key");
        return JsonParser.parseString(action.paramBean.params).getAsJsonObject();
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one is closed, so the await loops
        // poll until a tip is actually on screen.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.scan_tips_text)).getText().toString() : null;
    }

    @Test
    public void albumCodeWithAnAppLinkToAnAddressOpensTheH5Page() throws Exception {
        CaptureActivity capture = openScanner();
        String address = "https://h5.portal.example/news/1?from=qr";
        // The address is URL-encoded into the url parameter; the assertion below expects it back
        // decoded in websites_searchurl.
        pickFromAlbum(capture, picture("peopledailyvideo://openwith?skipType=3&url="
                + URLEncoder.encode(address, StandardCharsets.UTF_8.name())));
        // Decoding runs off the main thread, so the test waits until the scanner finishes on its
        // own.
        await(capture::isFinishing);
        // The route is checked only after the result reaches the host.
        handBack(capture);

        Postcard route = lastRoute();
        assertEquals("/web/ui/H5Activity", route.getPath());
        assertEquals(address, params(route).get("websites_searchurl").getAsString());
    }

    @Test
    public void albumSignInCodeIsCheckedWithTheBackEndAndOpensTheAuthPage() throws Exception {
        tokenAnswer = "{\"code\":200,\"data\":{\"qrToken\":\"tok-9\"}}";
        CaptureActivity capture = openScanner();
        pickFromAlbum(capture, picture("peopledailyvideo://openwith?operationType=qrLogin&content=QR-77"));
        await(capture::isFinishing);

        // The code from the content parameter is sent to the token path as the qrCode query
        // parameter.
        assertEquals(QR_TOKEN, requests.get(0).getRequestUrl().encodedPath());
        assertEquals("QR-77", requests.get(0).getRequestUrl().queryParameter("qrCode"));
        Postcard route = lastRoute();
        assertEquals("/login/auth/AppAuthLoginActivity", route.getPath());
        // The qrToken from the reply's data is passed to the auth page as tempToken.
        assertEquals("tok-9", params(route).get("tempToken").getAsString());
    }

    @Test
    public void albumPictureWithoutACodeSaysSo() throws Exception {
        CaptureActivity capture = openScanner();
        pickFromAlbum(capture, picture(null));
        await(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A picture without a code leaves the scanner open for another try.
        assertFalse(capture.isFinishing());
    }

    @Test
    public void signInCodeTheBackEndGivesNoTokenForTellsItHasExpired() throws Exception {
        // A code-200 reply whose data has no qrToken makes the scanner show the expired-code tip
        // and stay open.
        tokenAnswer = "{\"code\":200,\"data\":{}}";
        CaptureActivity capture = openScanner();
        pickFromAlbum(capture, picture("peopledailyvideo://openwith?operationType=qrLogin&content=QR-1"));
        await(() -> latestDialogText() != null);

        assertEquals("二维码已失效，请刷新二维码后重新扫描", latestDialogText());
        assertFalse(capture.isFinishing());
    }

    /**
     * A portrait camera frame arrives in the camera's landscape orientation (NV21): a code in it that is not the
     * app's gets the safety tip, and closing the tip scans the next frame.
     */
    @Test
    public void cameraFrameWithAForeignCodeGetsTheSafetyTipAndScanningGoesOn() throws Exception {
        CaptureActivity capture = openScanner();
        assertEquals(View.VISIBLE, capture.findViewById(R.id.action_menu_view).getVisibility());
        CameraManager cameraManager = scanView(capture).getCameraManager();
        Field openCamera = CameraManager.class.getDeclaredField("openCamera");
        openCamera.setAccessible(true);
        // OpenCamera is reached through a private field to get the Camera whose shadow can inject
        // preview frames.
        Camera camera = ((OpenCamera) openCamera.get(cameraManager)).getCamera();
        Point size = cameraManager.getCameraResolution();
        // The frame is sized to the resolution the camera manager chose, so its length matches
        // what the decoder reads.
        byte[] frame = frame("https://other.example/page", size.x, size.y);

        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> latestDialogText() != null);
        assertEquals("该二维码不是本应用的二维码，为了您的安全，已停止访问", latestDialogText());
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.scan_tips_confirm).performClick();
        // Confirming closes the tip; the second frame below then shows that scanning went on.
        assertFalse(tip.isShowing());

        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> latestDialogText() != null);
        // A foreign code never closes the scanner, even after a second frame.
        assertFalse(capture.isFinishing());
    }

    /** an NV21 frame (width x height) with the QR code of text in its middle */
    private static byte[] frame(String text, int width, int height) {
        // The code's side is half the smaller dimension, centred: for 640x480, side is 240, left
        // is 200 and top is 120.
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = qr(text, side);
        // NV21 is a full-size Y plane followed by interleaved chroma at half resolution both ways,
        // so 640x480 takes 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Every luminance byte starts white, and chroma 128 carries no colour, giving a blank
        // grey-free frame.
        java.util.Arrays.fill(data, (byte) 0xFF);
        java.util.Arrays.fill(data, width * height, data.length, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Only the Y plane is written: each dark module becomes luminance 0.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void pauseStopsThePreviewAndResumeStartsIt() throws Exception {
        CaptureActivity capture = openScanner();
        Field openCamera = CameraManager.class.getDeclaredField("openCamera");
        openCamera.setAccessible(true);
        Camera camera = ((OpenCamera) openCamera.get(scanView(capture).getCameraManager())).getCamera();
        TextView toggle = capture.findViewById(R.id.scan_menu_toggle);
        // The preview is already running once openScanner returns.
        assertTrue(shadowOf(camera).isPreviewing());

        // The first click stops the preview and flips the label; the second restarts it.
        toggle.performClick();
        assertFalse(shadowOf(camera).isPreviewing());
        assertEquals("继续", toggle.getText().toString());
        toggle.performClick();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals("暂停", toggle.getText().toString());
    }

    @Test
    public void withoutACameraTheScannerClosesAndTheReasonIsShown() {
        // With no camera registered the open fails, so the scanner finishes right away and its
        // toast gives the reason.
        ShadowCamera.clearCameraInfo();
        CaptureActivity capture = openScanner();
        handBack(capture);
        assertEquals("相机打开失败，请检查相机权限", ShadowToast.getTextOfLatestToast());
    }
}
