package tallario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.meltera.tallario.DoraemonManager;
import com.meltera.tallario.R;
import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.config.BaseUIConfig;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.AccessTokenInfoResult;
import com.meltera.tallario.dto.FetchAccessTokenRequest;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.valmeza.etas.IfaaBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * tallario's sign-in: SDK start against the sign-in server (served here by MockWebServer), the
 * one-key phone login and the biometric sign-in on a device without IFAA, and the phone-auth page.
 */
@RunWith(RobolectricTestRunner.class)
public class TallarioTest {
    private static final String APP_ID = "app-7";
    private static final String APP_KEY = "secret-key";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<FetchAccessTokenRequest> tokenRequests = new ArrayBlockingQueue<>(8);

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/obtain_app_service_code")) {
                    return json("{\"success\":true,\"data\":{\"serviceCodesInfo\":"
                            + "[{\"serviceCode\":\"IFAA\"},{\"serviceCode\":\"PHONE_VERIFICATION\"}]}}");
                }
                if (path.endsWith("/obtain_app_service_key")) {
                    return json("{\"success\":true,\"data\":{\"serviceKey\":\"phone-service-key\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // the sign-in server's address is a setting: point it at this machine
        ApiUrls.obtainServiceCodeUrl = server.url("/api/doraemon/v1/service/obtain_app_service_code").toString();
        ApiUrls.obtainServiceKeyUrl = server.url("/api/doraemon/v1/service/new/obtain_app_service_key").toString();
        IfaaAuthManager.instance = null;
        DoraemonManager.isInitSuccess = false;
        DoraemonManager.isOpenIfaa = false;
        DoraemonManager.isOpenPhoneNumberAuth = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The host's token callback: hands out a token for every signed request it gets. */
    private AccessTokenInfoResult token(FetchAccessTokenRequest request) {
        tokenRequests.add(request);
        AccessTokenInfo info = new AccessTokenInfo();
        info.setAccess_token("access-1");
        info.setExpires_in(7200L);
        AccessTokenInfoResult result = new AccessTokenInfoResult();
        result.setSuccess(true);
        result.setAccessTokenInfo(info);
        return result;
    }

    private static final class Outcome implements DoraemonCallback {
        final BlockingQueue<Object> values = new ArrayBlockingQueue<>(8);

        @Override
        public void onSuccess(Object data) {
            values.add(data);
        }

        @Override
        public void onFailure(Exception e) {
            values.add(e);
        }

        Object next() throws InterruptedException {
            Object value = values.poll(10, TimeUnit.SECONDS);
            assertNotNull("no outcome", value);
            return value;
        }
    }

    private void startSdk() throws Exception {
        Outcome init = new Outcome();
        DoraemonManager.init(app, APP_ID, APP_KEY, this::token, init);
        assertEquals("初始化成功！", init.next());
        // the flag is set right before the callback, on the SDK's worker
        for (int i = 0; i < 100 && !DoraemonManager.isInitSuccess; i++) {
            Thread.sleep(20);
        }
        assertTrue(DoraemonManager.isInitSuccess);
    }

    @Test
    public void sdkStartSignsTheTokenRequestAndOpensTheServicesTheServerLists() throws Exception {
        startSdk();

        FetchAccessTokenRequest request = tokenRequests.poll();
        assertNotNull(request);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(request.getMobileExtendParamsJson().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), request.getMobileExtendParamsJsonSign());
        JSONObject params = JSONObject.parseObject(new String(
                Base64.decode(request.getMobileExtendParamsJson(), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals(APP_ID, params.getString("appId"));

        RecordedRequest services = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals(APP_ID, services.getRequestUrl().queryParameter("applicationExternalId"));
        assertEquals("Bearer access-1", services.getHeader("Authorization"));
        RecordedRequest key = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("PHONE_VERIFICATION", key.getRequestUrl().queryParameter("serviceCode"));
        assertTrue(DoraemonManager.isOpenIfaa);
        assertTrue(DoraemonManager.isOpenPhoneNumberAuth);
    }

    @Test
    public void sdkStartFailsWhenTheServerRefusesTheServiceList() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return json("{\"success\":false,\"message\":\"应用不存在\"}");
            }
        });
        Outcome init = new Outcome();
        DoraemonManager.init(app, APP_ID, APP_KEY, this::token, init);
        Object outcome = init.next();
        assertTrue(outcome instanceof Exception);
        assertTrue(((Exception) outcome).getMessage(), ((Exception) outcome).getMessage().endsWith("应用不存在"));
        assertFalse(DoraemonManager.isInitSuccess);
    }

    @Test
    public void aSignInStartedFromTheStartCallbackIsNotRefused() throws Exception {
        Outcome register = new Outcome();
        DoraemonManager.init(app, APP_ID, APP_KEY, this::token, new DoraemonCallback() {
            @Override
            public void onSuccess(Object data) {
                DoraemonManager.ifaaRegist(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT, "u-1", register);
            }

            @Override
            public void onFailure(Exception e) {
                register.onFailure(e);
            }
        });
        assertEquals("开启失败设备不支持", ((Exception) register.next()).getMessage());
    }

    @Test
    public void oneKeyPhoneLoginFallsBackWhenTheServiceIsUnavailable() throws Exception {
        startSdk();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome login = new Outcome();
        DoraemonManager.phoneNumberLogin(host, login, new BaseUIConfig(host) {
            @Override
            public void configAuthPage(PhoneNumberAuthHelper authHelper) {
            }
        });
        Object outcome = login.next();
        assertTrue(outcome instanceof Exception);
        assertEquals(PhoneNumberAuthHelper.MSG_SERVICE_UNAVAILABLE, ((Exception) outcome).getMessage());
    }

    @Test
    public void fingerprintSignInOnADeviceWithoutIfaaIsRefusedWithoutAScreen() throws Exception {
        startSdk();
        assertTrue(DoraemonManager.getSupportBIOTypes(app).isEmpty());
        Outcome register = new Outcome();
        DoraemonManager.ifaaRegist(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT, "u-1", register);
        Object outcome = register.next();
        assertTrue(outcome instanceof Exception);
        assertEquals("开启失败设备不支持", ((Exception) outcome).getMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneAuthPageAnswersOnlyOnceANumberIsTyped() {
        Activity page = Robolectric.buildActivity(AuthPhoneActivity.class).setup().get();
        Button confirm = page.findViewById(R.id.auth_btn);
        confirm.performClick();
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_number)).setText("13800000000");
        confirm.performClick();
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        assertEquals(1, shadow.getResultCode());
        JSONObject result = JSONObject.parseObject(shadow.getResultIntent().getStringExtra("result"));
        assertEquals("***********", result.getString("phoneNumber"));
        assertEquals(36, result.getString("account").length());
    }
}
