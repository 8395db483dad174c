/*
 * Robolectric tests open the SDK's PIN, gesture, fingerprint and face screens the way the SDK
 * opens them, then check prompts, whether each screen finishes, and the result it reports.
 * openScreen has the SDK's authenticator run a request and captures the intent it starts. The test
 * builds that activity, types or draws input, and advances the main looper with idle so that
 * delayed resets run. SDK results land in the shared results queue, while EtasAuthentication and
 * EtasDeregister results land in a Recorder, whose device callbacks the tests call by hand. setUp
 * runs before every test and restores the three-try limit and the AuthManager state so that counts
 * never carry over between tests.
 */
package com.valmeza.etas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Debug;
import android.util.Base64;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valmeza.etas.activity.FaceAuthActivity;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.activity.GestureLockActivity;
import com.valmeza.etas.activity.PinAuthActivity;
import com.valmeza.etas.activity.PinSettingActivity;
import com.valmeza.etas.biz.EtasAuthentication;
import com.valmeza.etas.biz.EtasAuthenticatorCallback;
import com.valmeza.etas.biz.EtasDeregister;
import com.valmeza.etas.biz.EtasSimpleManager;
import com.valmeza.etas.utils.TokenStore;
import com.valmeza.etas.views.GestureLockViewGroup;
import com.valmeza.etas.views.PasswordEditText;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthManager;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;
import com.zenletra.sdk.c.a.AuthResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The IFAA SDK's screens, each opened the way the SDK opens it: the PIN and gesture screens by the
 * SDK's own authenticator, the fingerprint and face dialogs by the statuses of an authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class EtasScreensTest {
    /**
     * These values feed every request and also make up the failure-record key that the gesture
     * verification test looks for.
     */
    private static final String USER = "u-100";
    private static final String TRANSACTION = "pay";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The capacity is four, and add throws once the queue is full. Tests poll it with a timeout,
     * so a result that never comes fails the test instead of hanging it.
     */
    private final BlockingQueue<AuthResult> results = new ArrayBlockingQueue<>(4);
    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onResult(AuthResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        // With three tries, the first wrong PIN leaves 3 − 1 = 2, which matches the prompt
        // expected in the PIN and gesture checks.
        ETASManager.setAuthNumber(3);
        // reset is called only when an instance exists, and it clears state left by an earlier
        // test.
        if (AuthManager.getInstance() != null) {
            AuthManager.getInstance().reset();
        }
    }

    /** Asks the SDK's authenticator for authType to run a request, and returns the screen it opens. */
    private Intent openScreen(IfaaBaseInfo.IFAAAuthTypeEnum authType, int requestType) {
        AuthRequest request = new AuthRequest(requestType, 2);
        request.setData("{}");
        request.setUserId(USER);
        request.setTransactionType(TRANSACTION);
        request.setAuthType(authType);
        // Robolectric records the activity the authenticator starts instead of launching it.
        // getNextStartedActivity takes that intent off the record, and the assertion fails if no
        // screen was requested.
        AuthMessageBuilder.getAuthenticator(app, authType.getValue(), app.getPackageName()).authenticate(request, callback);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen);
        return screen;
    }

    private AuthResult nextResult() throws InterruptedException {
        // This waits up to five seconds and fails with a message, rather than returning null, when
        // the callback never fired.
        AuthResult result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no result reported", result);
        return result;
    }

    private static void idle(long millis) {
        // The main looper's clock is advanced by the given time, and tasks posted with a delay in
        // that window run. For example, 400 ms lets the PIN screen clear a rejected entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pinSettingRejectsASimplePinAndAMismatchThenReportsTheEnrollment() throws Exception {
        Intent intent = openScreen(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN, AuthRequest.TYPE_REGISTER);
        assertEquals(PinSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PinSettingActivity.class, intent).setup().get();
        TextView prompt = screen.findViewById(R.id.wrong_password_prompt);
        PasswordEditText first = screen.findViewById(R.id.provided_password);
        PasswordEditText second = screen.findViewById(R.id.enrolled_password);

        // Six equal digits are refused at once, and the field is emptied only after the delay the
        // next idle covers.
        first.setText("111111");
        assertEquals("密码过于简单，请重新设置", prompt.getText().toString());
        idle(400);
        assertEquals("", first.getText().toString());

        // An accepted first PIN moves focus to the confirmation field, which the next assertion
        // checks.
        first.setText("135790");
        assertTrue(second.hasFocus());
        second.setText("135780");
        assertEquals("两次输入的密码不一致，请重新输入", prompt.getText().toString());
        idle(400);
        assertEquals("", second.getText().toString());
        assertEquals("", prompt.getText().toString());

        // The matching confirmation closes the screen before the result is read.
        second.setText("135790");
        assertTrue(screen.isFinishing());
        // storing the PIN needs the device's key store, which the JVM lacks: the SDK is told so
        AuthResult result = nextResult();
        assertEquals(101, result.getResultCode());
        assertEquals("密码设置失败", result.getResultMessage());
    }

    @Test
    public void pinCheckCountsWrongPinsAndEndsWhenTheTriesAreUsedUp() throws Exception {
        Intent intent = openScreen(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN, AuthRequest.TYPE_AUTHENTICATE);
        assertEquals(PinAuthActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PinAuthActivity.class, intent).setup().get();
        TextView prompt = screen.findViewById(R.id.wrong_password_prompt);
        PasswordEditText pin = screen.findViewById(R.id.verify_password);

        // Each wrong PIN lowers the remaining count: 3 tries give 2, then 1, and the third wrong
        // entry ends the check with code 103.
        pin.setText("246801");
        assertEquals("密码错误，还可以再试2次", prompt.getText().toString());
        idle(400);
        pin.setText("246802");
        assertEquals("密码错误，还可以再试1次", prompt.getText().toString());
        idle(400);
        // The screen stays open while tries remain, and only the last wrong PIN finishes it.
        assertFalse(screen.isFinishing());
        pin.setText("246803");

        assertTrue(screen.isFinishing());
        AuthResult result = nextResult();
        assertEquals(103, result.getResultCode());
        assertEquals("密码错误次数过多，验证失败", result.getResultMessage());
    }

    /** Draws a pattern on the board: circles numbered 1..9 row by row. */
    private static void draw(GestureLockViewGroup board, int... circles) {
        // The board is split into a 3×3 grid of equal cells, and each touch lands at the centre of
        // a circle's cell. For example, circle 6 is column (6−1)%3 = 2 and row (6−1)/3 = 1, so x =
        // 2.5·cell and y = 1.5·cell.
        float cell = board.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < circles.length; i++) {
            float x = ((circles[i] - 1) % 3 + 0.5f) * cell;
            float y = ((circles[i] - 1) / 3 + 0.5f) * cell;
            // The first point is a DOWN and the rest are MOVEs, so all of them join one stroke.
            // The closing UP ends the pattern, and its coordinates are not used to pick a circle.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureEnrollAsksForFourPointsAndTheSamePatternTwice() throws Exception {
        Intent intent = openScreen(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE, AuthRequest.TYPE_REGISTER);
        ActivityController<GestureLockActivity> controller = Robolectric.buildActivity(GestureLockActivity.class, intent).setup();
        Activity screen = controller.get();
        TextView title = screen.findViewById(R.id.titleView);
        TextView prompt = screen.findViewById(R.id.tv_prompt_lock_on);
        GestureLockViewGroup board = screen.findViewById(R.id.gesture_lock_view_group_lock_on);
        assertEquals("设置手势密码", title.getText().toString());
        // draw divides this width by three, so a board with no width would put every touch at 0,0.
        assertTrue(board.getWidth() > 0);

        // Three points are below the four-point minimum, so the attempt is refused without
        // counting as a first pattern.
        draw(board, 1, 2, 3);
        assertEquals("至少连接4个点，请重新绘制", prompt.getText().toString());
        idle(600);
        // 1-2-3-6 is accepted as the first pattern, and the screen asks for it again.
        draw(board, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", prompt.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_prompt_repaint).getVisibility());
        idle(600);
        // 1-2-3-9 differs from the first pattern in its last point, so it is rejected. Redrawing
        // 1-2-3-6 afterwards completes enrollment.
        draw(board, 1, 2, 3, 9);
        assertEquals("与上次绘制不一致，请重新绘制", prompt.getText().toString());
        idle(600);
        draw(board, 1, 2, 3, 6);

        assertTrue(screen.isFinishing());
        // storing the pattern needs the device's key store: reported as a client error
        AuthResult result = nextResult();
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR.getValue(), result.getResultCode());
        assertEquals("手势密码设置失败", result.getResultMessage());
    }

    @Test
    public void gestureVerifyCountsWrongPatternsAndLocksTheLastOne() throws Exception {
        Intent intent = openScreen(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE, AuthRequest.TYPE_AUTHENTICATE);
        Activity screen = Robolectric.buildActivity(GestureLockActivity.class, intent).setup().get();
        TextView prompt = screen.findViewById(R.id.tv_prompt_lock_on);
        GestureLockViewGroup board = screen.findViewById(R.id.gesture_lock_view_group_lock_on);
        assertEquals("验证手势密码", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());

        // Each pattern drawn here is counted as wrong, so the third attempt uses up the three
        // tries and the result reports a system block.
        draw(board, 7, 5, 3, 6);
        assertEquals("手势密码错误，还可以再试2次", prompt.getText().toString());
        idle(600);
        draw(board, 7, 5, 3, 2);
        idle(600);
        draw(board, 7, 5, 3, 1);

        assertTrue(screen.isFinishing());
        AuthResult result = nextResult();
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK.getValue(), result.getResultCode());
        // The failure record sits in the "passwordFailureRecord" preferences under "USR_FR_" + the
        // gesture type value + "pay" + "u-100".
        assertTrue(app.getSharedPreferences("passwordFailureRecord", 0).contains(
                "USR_FR_" + IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue() + TRANSACTION + USER));
    }

    /**
     * The fingerprint and face dialogs stop method tracing when they are created; unlike a device,
     * Robolectric refuses to stop tracing that was never started.
     */
    private static void allowTracingStop() {
        // Starting a trace gives the dialogs' stop call something to stop.
        Debug.startMethodTracing();
    }

    private IfaaBaseInfo baseInfo(IfaaBaseInfo.IFAAAuthTypeEnum type) {
        IfaaBaseInfo info = new IfaaBaseInfo(app);
        info.setAuthType(type);
        info.setUserID(USER);
        info.setTransactionID("t-1");
        info.setTransactionType(TRANSACTION);
        // The first argument becomes the dialog title that the fingerprint test asserts.
        info.usingDefaultAuthUI("请验证", "");
        return info;
    }

    private static final class Recorder implements EtasAuthenticatorCallback {
        /**
         * Each Recorder has its own queue, so results from one test never reach another.
         */
        final BlockingQueue<EtasResult> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onStatus(IfaaCommon.AuthStatusCode statusCode) {
        }

        @Override
        public void onResult(EtasResult result) {
            results.add(result);
        }
    }

    /** The device's answer to the authenticator: a status code and no data. */
    private static AuthResult deviceAnswer(int code) {
        AuthResult result = new AuthResult();
        result.setResultCode(code);
        return result;
    }

    /** The server's challenge for the device, as IfaaServerResponse JSON. */
    private static String serverChallenge() {
        // NO_WRAP keeps the Base64 text on one line, so no newline ends up inside the JSON string.
        String message = Base64.encodeToString("challenge".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "{\"ifaa\":{\"code\":0,\"message\":\"" + message + "\"}}";
    }

    @Test
    public void fingerprintOnADeviceWithoutIfaaIsRefusedAndItsDialogReportsAndCloses() throws Exception {
        IfaaBaseInfo info = baseInfo(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        // The JVM has no IFAA support, so the support check refuses the request and opens no
        // screen.
        EtasResult init = new EtasAuthentication(info).authInit();
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, init.getCode());
        assertNull(shadowOf(app).getNextStartedActivity());

        // past the check, the challenge goes to the device, whose waiting status opens the dialog
        EtasAuthentication authentication = new EtasAuthentication(info);
        Recorder recorder = new Recorder();
        // auth only sends the challenge, and nothing is reported until the device answers through
        // onStatus or onResult, which the test calls itself.
        authentication.auth(serverChallenge(), recorder);
        assertTrue(recorder.results.isEmpty());
        authentication.onStatus(1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerPrintAuthActivity.class.getName(), intent.getComponent().getClassName());
        allowTracingStop();
        Activity dialog = Robolectric.buildActivity(FingerPrintAuthActivity.class, intent).setup().get();
        assertEquals("请验证", ((TextView) dialog.findViewById(R.id.textDialog_title)).getText().toString());

        // a device without IFAA answers without a TEE result
        authentication.onResult(deviceAnswer(405));
        // Closing the dialog is posted to the main looper, so a short idle is needed before
        // isFinishing turns true.
        idle(10);
        assertTrue(dialog.isFinishing());
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, recorder.results.poll(1, TimeUnit.SECONDS).getCode());
    }

    @Test
    public void faceDialogOffersOneRetryThenReportsTheFailureAndCloses() throws Exception {
        IfaaBaseInfo info = baseInfo(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE);
        EtasAuthentication authentication = new EtasAuthentication(info);
        Recorder recorder = new Recorder();
        authentication.auth(serverChallenge(), recorder);

        authentication.onStatus(1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), intent.getComponent().getClassName());
        allowTracingStop();
        Activity dialog = Robolectric.buildActivity(FaceAuthActivity.class, intent).setup().get();
        TextView title = dialog.findViewById(R.id.tv_reasion_title);

        // The first failure keeps the dialog open and offers one retry. The second identical
        // answer closes it and reports AUTH_FAIL.
        authentication.onResult(deviceAnswer(103));
        idle(10);
        assertEquals("人脸验证失败", title.getText().toString());
        assertEquals("验证失败，请再试一次", ((TextView) dialog.findViewById(R.id.tv_fallback)).getText().toString());
        assertFalse(dialog.isFinishing());

        authentication.onResult(deviceAnswer(103));
        idle(10);
        assertTrue(dialog.isFinishing());
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL, recorder.results.poll(1, TimeUnit.SECONDS).getCode());
    }

    /**
     * The token's key holds the app id, a hash of the app's signing certificate; unlike a device,
     * Robolectric installs the app unsigned, so it is signed here with a certificate of the JDK's.
     */
    private void signApp() throws Exception {
        KeyStore certificates = KeyStore.getInstance(KeyStore.getDefaultType());
        // The JDK's default trust store serves only as a source of a real certificate, and loading
        // it with a null password skips the integrity check.
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            certificates.load(in, null);
        }
        // The certificate under the first alias is used, so any entry in the store will do.
        byte[] certificate = certificates.getCertificate(certificates.aliases().nextElement()).getEncoded();
        // The installed package info's signatures are replaced, so code that reads the app's
        // signing certificate finds this one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
    }

    @Test
    public void aDeregistrationTheDeviceRefusesKeepsTheLocalToken() throws Exception {
        signApp();
        IfaaBaseInfo info = baseInfo(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        // The token is stored first so the test can show that a refused deregistration leaves it
        // in place.
        new TokenStore(info).saveToken("token-1");
        EtasDeregister deregister = new EtasDeregister(info);
        Recorder recorder = new Recorder();
        deregister.dereg(serverChallenge(), recorder);

        // A refusal from the device is reported as CLIENT_ERROR, and a fresh TokenStore still
        // reads the saved token afterwards.
        deregister.onResult(deviceAnswer(103));
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR, recorder.results.poll(1, TimeUnit.SECONDS).getCode());
        assertEquals("token-1", new TokenStore(info).getToken());
    }

    @Test
    public void aRegistrationTheServerRefusesReachesTheCallerWithTheServersText() throws Exception {
        EtasSimpleManager manager = new EtasSimpleManager(app, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT, "请验证", "");
        Recorder recorder = new Recorder();
        // A register action whose ifaa code is 10 is reported as USER_REJECTED, with the server's
        // message passed through unchanged.
        manager.sAuth("{\"action\":\"request/register\",\"ifaa\":{\"code\":10,\"message\":\"此用户已被禁用\"}}", recorder);

        EtasResult result = recorder.results.poll(1, TimeUnit.SECONDS);
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.USER_REJECTED, result.getCode());
        assertEquals("此用户已被禁用", result.getMsg());
    }

    @Test
    public void anErrorReplyOfAnotherActionReachesTheCallerAsAServerError() throws Exception {
        EtasSimpleManager manager = new EtasSimpleManager(app, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT, "请验证", "");
        Recorder recorder = new Recorder();
        // An error reply for an action other than registration is reported as SERVER_ERROR, and
        // its result message contains the server's text.
        manager.sAuth("{\"action\":\"response/error\",\"ifaa\":{\"code\":500,\"message\":\"系统繁忙\"}}", recorder);

        EtasResult result = recorder.results.poll(1, TimeUnit.SECONDS);
        assertNotNull("no result reported", result);
        assertEquals(IfaaCommon.IFAAErrorCodeEnum.SERVER_ERROR, result.getCode());
        // The message is also passed as the assertion text, so a failure shows what was actually
        // reported.
        assertTrue(result.getMsg(), result.getMsg().contains("系统繁忙"));
    }

    @Test
    public void handWrittenIdsNameTheLinkedResources() {
        android.content.res.Resources res = app.getResources();
        // Each check resolves an id from R and compares its type, entry name or string, so a
        // mismatch between an id and its resource fails here.
        assertEquals("anim/shake", res.getResourceTypeName(R.anim.shake) + "/" + res.getResourceEntryName(R.anim.shake));
        assertEquals("passwordNumber", res.getResourceEntryName(R.styleable.PasswordEditText[R.styleable.PasswordEditText_passwordNumber]));
        assertEquals("activity_pin_setting", res.getResourceEntryName(R.layout.activity_pin_setting));
        assertEquals("至少连接4个点，请重新绘制", res.getString(R.string.gesture_enroll_lock_failed_prompt));
    }
}
