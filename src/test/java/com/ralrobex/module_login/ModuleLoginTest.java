/*
 * Runs the sign-in screens under Robolectric against a MockWebServer whose dispatcher records
 * every request. It answers each path from the answers map, and any path without an entry gets a
 * plain success envelope. Screens open the way the app opens them: a ProcessUtils route records an
 * intent on the application, openRouted builds the activity from it, and typing and taps go
 * through the real views, with the main looper idled after each tap. Network work runs on other
 * threads, so the local await polls a condition and then drains the main looper, and awaitRequest
 * finds the first recorded request on a path. setUp and tearDown reset the stored token and saved
 * tags, which persist across tests.
 */
package com.ralrobex.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Await;
import com.ralrobex.common.Routes;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_login.auth.AppAuthLoginActivity;
import com.ralrobex.module_login.bind.BindPhoneActivity;
import com.ralrobex.module_login.interesttag.InterestTagActivity;
import com.ralrobex.module_login.login.LoginActivity;
import com.ralrobex.module_login.modifycipher.ForgetCipherActivity;
import com.ralrobex.module_login.modifycipher.ModifyActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.room.DaoProvider;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The sign-in screens as the app opens them (ProcessUtils routes, taps on their views, the layouts' onClick
 * handlers), against a MockWebServer back end that answers what each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoginTest {

    /**
     * These are the paths the dispatcher matches exactly once the query string is stripped; a test
     * puts a JSON body under one of them to change that endpoint's answer.
     */
    private static final String APP_LOGIN = "/api/rmrb-user-center/auth/zh/c/appLogin";
    private static final String USER_DETAIL = "/api/rmrb-user-center/user/zh/c/queryUserDetail";
    private static final String SEND_CODE = "/api/rmrb-user-center/auth/zh/c/sendVerifyCode";
    private static final String CHECK_CODE = "/api/rmrb-user-center/auth/zh/c/checkVerifyCode";
    private static final String NEW_PASSWORD = "/api/rmrb-user-center/user/zh/c/forgotPassword";
    private static final String USER_TAGS = "/api/rmrb-user-center/user/zh/c/tag/queryUserTag";
    private static final String ALL_TAGS = "/api/rmrb-user-center/user/zh/c/tag/queryTags";
    private static final String SAVE_TAGS = "/api/rmrb-user-center/user/zh/c/tag/updateUserTagWord";
    private static final String QR_SURE = "/api/rmrb-user-center/app/zh/c/qr/sureLogin";
    private static final String THIRD_BIND = "/api/rmrb-user-center/auth/zh/c/thirdPartyBind";
    /**
     * This is the answer for any path without an entry: success with null data.
     */
    private static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":null}";

    private Application app;
    private MockWebServer server;
    /**
     * Both collections are written on MockWebServer's dispatch thread and read on the test thread,
     * hence the concurrent types.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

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
                // Dropping the query string lets a key match however the request is parameterised.
                String path = request.getPath().split("\\?")[0];
                return new MockResponse().setBody(answers.getOrDefault(path, OK));
            }
        });
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        Routes.forgetLastTap();
        // Advancing the main looper clock by one second runs the tasks posted with a delay during
        // start-up before a test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app's preferences outlive a test: nobody signed in, no tags kept
        AppConfigStore.setUserToken("");
        AppConfigStore.saveXingquTags(null);
    }

    @After
    public void tearDown() throws IOException {
        AppConfigStore.setUserToken("");
        AppConfigStore.saveXingquTags(null);
        server.shutdown();
        // left open, as the app leaves it: closing it while a pool thread opens it deadlocks in Room
        WDDatabase.instance = null;
    }

    private void await(BooleanSupplier condition) {
        Await.await(condition);
        // Idling after the condition holds runs whatever the background work posted to the main
        // thread, so the UI assertions that follow see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordedRequest request(String path) {
        // Returns the first match in arrival order, or null when none exists; prefix matching
        // ignores any query string.
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        return null;
    }

    private RecordedRequest awaitRequest(String path) {
        await(() -> request(path) != null);
        return request(path);
    }

    private static JsonObject body(RecordedRequest request) {
        // Cloning before reading matters because readUtf8 consumes the buffer, and a second read
        // of the same request would otherwise find it empty.
        return JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
    }

    /** the screen the last route call started, built from that intent */
    private <T extends Activity> T openRouted(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes exactly
        // one routed start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        // Checking the component makes a route to the wrong screen fail here instead of later as a
        // missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void tap(Activity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the login screen as ProcessUtils.toLoginActivity opens it, switched to its password page */
    private LoginActivity openPasswordLogin() {
        ProcessUtils.toLoginActivity();
        LoginActivity login = openRouted(LoginActivity.class);
        tap(login, R.id.img_mima);
        // img_mima switches to the password page; the agreement box is ticked before every sign-in
        // attempt made from here.
        assertTrue(login.findViewById(R.id.account_page).isShown());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        return login;
    }

    private LoginActivity signIn(String account, String password) {
        LoginActivity login = openPasswordLogin();
        type(login, R.id.et_account_phone, account);
        type(login, R.id.cipher_edit, password);
        // The button is enabled only when both the account and the password are filled, as the
        // empty-password case in the next test shows.
        assertTrue(login.findViewById(R.id.account_login).isEnabled());
        tap(login, R.id.account_login);
        return login;
    }

    private static String loginAnswer(String extra) {
        // A successful login for user id 77 with token jwt-77; extra is spliced inside data after
        // the refresh token.
        return "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":77,\"userType\":1,\"jwtToken\":\"jwt-77\","
                + "\"refreshToken\":\"refresh-77\"" + extra + "}}";
    }

    @Test
    public void passwordLoginSignsInAndStoresTheUser() {
        answers.put(APP_LOGIN, loginAnswer(""));
        answers.put(USER_DETAIL, "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":77,\"phone\":\"13800138000\","
                + "\"userName\":\"晨光读者\",\"userExtend\":{\"headPhotoUrl\":\"https://img.example/77.png\"}}}");

        // The spaced number must reach the server as eleven plain digits.
        LoginActivity login = signIn("138 0013 8000", "secret1");

        JsonObject sent = body(awaitRequest(APP_LOGIN));
        assertEquals("13800138000", sent.get("phone").getAsString());
        // loginType 0 goes with a phone sign-in, in contrast to the user-name case below.
        assertEquals(0, sent.get("loginType").getAsInt());
        assertTrue(sent.has("password"));
        // The user row is written off the main thread, so it is polled for; its uid and name come
        // from the queryUserDetail answer.
        await(() -> !DaoProvider.getInstance().getUserDao(app).getAll().isEmpty());
        UserEntity user = DaoProvider.getInstance().getUserDao(app).getAll().get(0);
        assertEquals(77, user.uid);
        assertEquals("晨光读者", user.userName);
        assertEquals("jwt-77", AppConfigStore.getUserToken());
        assertEquals("晨光读者", AppConfigStore.getUserName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-in publishes true under action_user_already_login and closes the login
        // screen.
        assertEquals(true, LiveDataBus.getInstance().getLiveData("action_user_already_login").getValue());
        assertTrue(login.isFinishing());
    }

    @Test
    public void malformedPhoneEmptyPasswordAndRefusedLoginSignNobodyIn() {
        ProcessUtils.toLoginActivity();
        LoginActivity login = openRouted(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // code sign-in: ten digits leave "get code" off; the screen's own check refuses it too
        type(login, R.id.et_phoneNumber, "1380013800");
        assertFalse(login.findViewById(R.id.tv_send_code_login).isEnabled());
        tap(login, R.id.tv_send_code_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits enable the button.
        type(login, R.id.et_phoneNumber, "13800138000");
        assertTrue(login.findViewById(R.id.tv_send_code_login).isEnabled());

        // password sign-in: no password, no request
        tap(login, R.id.img_mima);
        type(login, R.id.et_account_phone, "13800138000");
        assertFalse(login.findViewById(R.id.account_login).isEnabled());
        tap(login, R.id.account_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // No request has reached the login path yet in this test, so null here proves the empty
        // password was refused locally.
        assertNull(request(APP_LOGIN));

        // a name that is no phone number signs in by user name; the back end's refusal is shown
        answers.put(APP_LOGIN, "{\"code\":400,\"message\":\"账号或密码错误\",\"data\":null}");
        type(login, R.id.et_account_phone, "reader01");
        type(login, R.id.cipher_edit, "secret1");
        tap(login, R.id.account_login);
        JsonObject sent = body(awaitRequest(APP_LOGIN));
        assertEquals("reader01", sent.get("userName").getAsString());
        // A user name goes out as userName with loginType 8 instead of phone with 0.
        assertEquals(8, sent.get("loginType").getAsInt());
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the token empty and the screen open.
        assertEquals("", AppConfigStore.getUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordAsksForAnSmsCodeAndSetsTheNewPassword() {
        // The check answer supplies both tokens that the reset later carries: jwt-1 as the
        // RMRB-X-TOKEN header and temp-1 in the body.
        answers.put(CHECK_CODE, "{\"code\":200,\"message\":\"ok\",\"data\":{\"tempToken\":\"temp-1\",\"jwtToken\":\"jwt-1\"}}");
        LoginActivity login = openPasswordLogin();
        type(login, R.id.et_account_phone, "13800138000");
        // The typed phone is carried to the forgotten-password screen, which shows it already
        // filled in.
        tap(login, R.id.tv_forget);

        ForgetCipherActivity forget = openRouted(ForgetCipherActivity.class);
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.page_title)).getText().toString());
        assertEquals("13800138000", ((TextView) forget.findViewById(R.id.et_phoneNumber)).getText().toString());
        tap(forget, R.id.tv_send_code);
        assertEquals("13800138000", body(awaitRequest(SEND_CODE)).get("phone").getAsString());
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.cipher_edit, "246810");
        tap(forget, R.id.tv_login);
        JsonObject check = body(awaitRequest(CHECK_CODE));
        assertEquals("246810", check.get("verifyCode").getAsString());
        assertEquals("13800138000", check.get("phone").getAsString());
        // Passing the code closes this screen and routes to ModifyActivity, which is opened next
        // from the recorded intent.
        await(forget::isFinishing);

        ModifyActivity modify = openRouted(ModifyActivity.class);
        assertEquals("重置密码", ((TextView) modify.findViewById(R.id.page_title)).getText().toString());
        type(modify, R.id.cipher_edit, "newpass1");
        type(modify, R.id.again_cipher_edit, "newpass2");
        tap(modify, R.id.tv_login);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords are caught on the screen: a toast appears and no forgotPassword
        // request is sent.
        assertNull(request(NEW_PASSWORD));
        type(modify, R.id.again_cipher_edit, "newpass1");
        tap(modify, R.id.tv_login);
        RecordedRequest reset = awaitRequest(NEW_PASSWORD);
        assertEquals("jwt-1", reset.getHeader("RMRB-X-TOKEN"));
        assertEquals("temp-1", body(reset).get("tempToken").getAsString());
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // a reset password signs the user out and back to the login screen
        assertEquals(false, LiveDataBus.getInstance().getLiveData("action_user_already_login").getValue());
        // The reset publishes false on the login bus, and openRouted consumes the login screen it
        // started.
        assertNotNull(openRouted(LoginActivity.class));
    }

    @Test
    public void chosenInterestTagsAreSaved() {
        // queryUserTag answers three tags; tapping rows 0 and 2 selects 科技 and 文化, and the button
        // counts two.
        answers.put(USER_TAGS, "{\"code\":200,\"message\":\"ok\",\"data\":[{\"tagName\":\"科技\"},{\"tagName\":\"体育\"},"
                + "{\"tagName\":\"文化\"}]}");
        ProcessUtils.toInterestTagActivity(false);
        InterestTagActivity tags = openRouted(InterestTagActivity.class);
        RecyclerView list = tags.findViewById(R.id.interest_rv);
        // The rows come from a network answer, so the child count is polled before any row is
        // read.
        await(() -> list.getChildCount() == 3);
        assertEquals("体育", ((CheckBox) list.getChildAt(1)).getText().toString());

        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("选好了(2)", ((TextView) tags.findViewById(R.id.tv_sure)).getText().toString());
        tap(tags, R.id.tv_sure);

        JsonObject sent = body(awaitRequest(SAVE_TAGS));
        // Tag names are sent as a JSON array in row order.
        assertEquals("[\"科技\",\"文化\"]", sent.get("tagNames").toString());
        await(tags::isFinishing);
    }

    @Test
    public void tagsChosenBeforeSignInAreKeptAndSentAtSignIn() {
        answers.put(ALL_TAGS, "{\"code\":200,\"message\":\"ok\",\"data\":[{\"tagName\":\"科技\"},{\"tagName\":\"体育\"}]}");
        // With true the screen loads queryTags and keeps the choice in preferences instead of
        // sending it, which the absent SAVE_TAGS request shows.
        ProcessUtils.toInterestTagActivity(true);
        InterestTagActivity tags = openRouted(InterestTagActivity.class);
        RecyclerView list = tags.findViewById(R.id.interest_rv);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        tap(tags, R.id.tv_sure);
        assertTrue(tags.isFinishing());
        assertEquals("[\"体育\"]", AppConfigStore.getXingquTagData());
        assertNull(request(SAVE_TAGS));

        answers.put(APP_LOGIN, loginAnswer(""));
        signIn("13800138000", "secret1");
        // Signing in afterwards sends the kept tags to updateUserTagWord and then empties the
        // stored value.
        assertEquals("[\"体育\"]", body(awaitRequest(SAVE_TAGS)).get("tagNames").toString());
        await(() -> "".equals(AppConfigStore.getXingquTagData()));
    }

    @Test
    public void firstSignInBindsAPhoneWithTheTemporaryToken() {
        // firstLoginMark 1 with only a temporary token stores no session, and the bind screen
        // opens instead.
        answers.put(APP_LOGIN, "{\"code\":200,\"message\":\"ok\",\"data\":{\"firstLoginMark\":\"1\",\"tempToken\":\"tmp-9\"}}");
        answers.put(THIRD_BIND, loginAnswer(""));
        LoginActivity login = signIn("13800138000", "secret1");
        awaitRequest(APP_LOGIN);
        // peekNextStartedActivity leaves the intent queued for openRouted to consume.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("", AppConfigStore.getUserToken());

        BindPhoneActivity bind = openRouted(BindPhoneActivity.class);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.page_title)).getText().toString());
        type(bind, R.id.et_bind_phone, "13900139000");
        type(bind, R.id.et_bind_code, "135790");
        tap(bind, R.id.tv_bind_confirm);

        JsonObject sent = body(awaitRequest(THIRD_BIND));
        // The bind carries the temporary token from the login answer with the new phone and code;
        // its answer is a full login, so jwt-77 becomes the stored token.
        assertEquals("tmp-9", sent.get("tempToken").getAsString());
        assertEquals("13900139000", sent.get("phone").getAsString());
        assertEquals("135790", sent.get("verifyCode").getAsString());
        await(bind::isFinishing);
        assertEquals("jwt-77", AppConfigStore.getUserToken());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind also finishes the login screen underneath.
        assertTrue(login.isFinishing());
    }

    @Test
    public void scannedSignInCodeIsConfirmed() {
        ProcessUtils.jumpAppAuthPage("qr-token-5");
        AppAuthLoginActivity auth = openRouted(AppAuthLoginActivity.class);
        // the agreement first
        assertFalse(auth.findViewById(R.id.auth_login).isEnabled());
        // performClick reaches the handler even though the button is disabled, which shows the
        // agreement toast and sends no request.
        tap(auth, R.id.auth_login);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(request(QR_SURE));

        ((CheckBox) auth.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(auth.findViewById(R.id.auth_login).isEnabled());
        tap(auth, R.id.auth_login);

        JsonObject sent = body(awaitRequest(QR_SURE));
        assertEquals("qr-token-5", sent.get("tempToken").getAsString());
        // Status 1 confirms the scanned code, sent with the token the route passed in.
        assertEquals("1", sent.get("status").getAsString());
        await(auth::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromALoginTheBackEndAskedForGoesToTheMainScreen() throws ReflectiveOperationException {
        // a refresh token the back end refused (377) sets the flag; the main screen joins with module_displayui
        AppConfigStore.setHttp377(true);
        ProcessUtils.toLoginActivity();
        LoginActivity login = openRouted(LoginActivity.class);
        // Going back with the flag set closes the login screen, clears the flag and routes to the
        // main screen.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
        assertFalse(AppConfigStore.isHttp377());
        // RouterManager keeps its last Postcard in a private field; reading it shows where back
        // navigated without building that screen.
        java.lang.reflect.Field route = RouterManager.class.getDeclaredField("lastPostcard");
        route.setAccessible(true);
        assertEquals("/display/main/AppMainActivity", ((Postcard) route.get(RouterManager.getInstance())).getPath());
        // Going back also publishes 0 under switch_home_tab.
        assertEquals(0, LiveDataBus.getInstance().getLiveData("switch_home_tab").getValue());
    }
}
