package com.gartefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.module_login.login.LoginActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.push.GTIntentServiceImp;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * The main screen besides its tabs: app-wide events (login back to the first tab, a card's home channel jump),
 * the push start and a push kept for a cold start, the clipboard code, the upgrade check, a channel page's
 * load-more. The back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String BOTTOM_NAV = "/api/rmrb-bff-display-zh/display/zh/c/bottomNavGroup";
    private static final String NAV = "/api/rmrb-bff-display-zh/display/zh/c/bottomNavGroup/detail";
    private static final String PAGE = "/api/rmrb-bff-display-zh/display/zh/c/pageInfo";
    private static final String GROUP = "/api/rmrb-bff-display-zh/display/zh/c/compInfo";
    private static final String CODE = "/api/rmrb-contact/contact/zh/c/fission/code/identify";
    private static final String CHANNELS = "\"topNavChannelList\":[{\"channelId\":\"201\",\"pageId\":\"q1\",\"name\":\"北京\",\"myChannel\":\"1\"},"
            + "{\"channelId\":\"202\",\"pageId\":\"q2\",\"name\":\"上海\",\"myChannel\":\"1\"}]";

    private Application app;
    private MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                String data = GROUP.equals(path) && !"1".equals(request.getRequestUrl().queryParameter("pageNum"))
                        ? "{\"comps\":[]}" : answers.get(path);
                return new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        // the store outlives a test: no bottom navigation kept from an earlier one (nor left for a later one)
        AppConfigStore.clearNetworkCache();
        // the channels' store keeps the database of the test that made it first (another test may have closed it)
        ChannelDaoHelper.instance = null;
        // ARouter keeps the context of its first init (an earlier test's application)
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    @After
    public void tearDown() throws IOException, ReflectiveOperationException {
        server.shutdown();
        // the app's store outlives the test: a first start again, nothing answered or kept
        AppConfigStore.clearNetworkCache();
        AppConfigStore.enableAppFirstAgreementTip();
        AppConfigStore.setLocationPermission(false);
        AppConfigStore.setAgreeClipboard(0);
        Constants.AGREE_CLIPBOARD = 0;
        RpcService.upgradeAnswer = null;
        setStatic(ProcessUtils.class, "isopened", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    /** the main screen as the launcher opens it, with these bottom tabs */
    private AppMainActivity mainScreen(String tabs) {
        answers.put(BOTTOM_NAV, "{\"bottomNavList\":[" + tabs + "]}");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), intent.getComponent().getClassName());
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, intent).setup().get();
        int count = tabs.split("\"id\"").length - 1;
        await(() -> main.mainTabLayout.getTabCount() == count);
        return main;
    }

    /** a start after the agreement and the location question were answered */
    private static void laterStart() {
        AppConfigStore.disableAppFirstAgreementTip();
        AppConfigStore.setLocationPermission(true);
    }

    private static String tab(String name, String navId, String more) {
        return "{\"name\":\"" + name + "\",\"type\":\"1\",\"pageId\":\"p" + navId + "\",\"id\":\"" + navId + "\"" + more + "}";
    }

    /** the first fragment of that type in the fragments' tree */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the first view of that type in the tree */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean asked(String path, String param, String value) {
        return requests.stream().anyMatch(r -> path.equals(r.getRequestUrl().encodedPath())
                && (param == null || value.equals(r.getRequestUrl().queryParameter(param))));
    }

    @Test
    public void aChannelPagesLoadMoreAsksTheBindServiceWithoutFailing() {
        answers.put(NAV, "{\"id\":\"m1\",\"topNavChannelList\":[{\"channelId\":\"101\",\"pageId\":\"h1\",\"name\":\"要闻\"}]}");
        answers.put(PAGE, "{\"id\":\"h1\",\"name\":\"要闻\",\"groups\":[{\"id\":\"g1\"}]}");
        answers.put(GROUP, "{\"id\":\"g1\",\"comps\":[{\"id\":\"c1\",\"compType\":\"appStyle\",\"compStyle\":\"3\","
                + "\"operDataList\":[{\"objectId\":\"1\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"新闻\"}]}]}");
        AppMainActivity main = mainScreen(tab("首页", "m1", ",\"topStyle\":\"11\""));
        await(() -> find(main.getSupportFragmentManager(), ColumnFragment.class) != null && asked(GROUP, null, null));

        find(main.getSupportFragmentManager(), ColumnFragment.class).onLoadMore(null);
        await(() -> asked(GROUP, "pageNum", "2"));
        // 3 to 6 s later the page asks the bind service (BindServiceProviderImpl) to bind
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void backFromTheLoginTheBackEndAskedForBringsTheFirstTabForward() {
        AppMainActivity main = mainScreen(tab("首页", "m2", "") + "," + tab("地方", "m3", ""));
        main.mainTabLayout.getTabAt(1).select();
        assertEquals(1, main.mainViewPager.getCurrentItem());

        AppConfigStore.setHttp377(true);
        ProcessUtils.toLoginActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.mainTabLayout.getSelectedTabPosition());
        assertEquals(0, main.mainViewPager.getCurrentItem());
    }

    @Test
    public void aCardsHomeChannelJumpSelectsThatChannel() {
        answers.put(NAV, "{\"id\":\"m7\"," + CHANNELS + "}");
        AppMainActivity main = mainScreen(tab("首页", "m7", ",\"topStyle\":\"11\"") + "," + tab("地方", "m8", ""));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        await(() -> home.getView() != null && find(home.getView(), ViewPager2.class) != null);
        ViewPager2 channels = find(home.getView(), ViewPager2.class);
        await(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 2);
        main.mainTabLayout.getTabAt(1).select();

        ContentBean card = new ContentBean();
        card.setObjectId("202");
        ProcessUtils.goToChannelSubjectPage(card);
        await(() -> main.mainViewPager.getCurrentItem() == 0 && channels.getCurrentItem() == 1);
    }

    @Test
    public void aPushReceivedAfterTheStartIsPostedOnItsChannel() {
        mainScreen(tab("首页", "m4", ""));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GTIntentServiceImp service = Robolectric.buildService(GTIntentServiceImp.class).create().get();
        String push = "{\"title\":\"要闻\",\"notifyId\":\"9\",\"contentTitle\":\"今日新闻\"}";
        service.onReceiveMessageData(service, new GTTransmitMessage("t1", "m1", push.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("0x66"));
        Notification notification = shadowOf(notifications).getNotification(9);
        assertEquals("0x66", notification.getChannelId());
        assertEquals("今日新闻", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushKeptAtAColdStartOpensItsPageOnceTheMainScreenIsUp() {
        laterStart();
        AppConfigStore.setPushData("{\"title\":\"要闻\",\"pushLink\":\"https://app.example/openwith?skipType=1&type=article&contentId=30012&relId=5001\"}");
        mainScreen(tab("首页", "m4", ""));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opened nothing", intent);
        ActionBean route = (ActionBean) intent.getSerializableExtra("action_key");
        assertEquals("/web/ui/ArticleDetailActivity", route.paramBean.pageID);
        assertEquals("30012", JsonParser.parseString(route.paramBean.params).getAsJsonObject().get("content_id").getAsString());
        // once: the kept push is gone
        assertEquals("", AppConfigStore.getPushData());
    }

    @Test
    public void theClipboardDialogsAllowReadsTheCode() {
        laterStart();
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", "$K7Q2$ 打开看新闻"));
        mainScreen(tab("首页", "m4", ""));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        TextView allow = ask.findViewById(R.id.btn_neg);
        assertEquals("允许", allow.getText().toString());
        allow.performClick();
        await(() -> asked(CODE, null, null));
        RecordedRequest sent = requests.stream().filter(r -> CODE.equals(r.getRequestUrl().encodedPath())).findFirst().get();
        assertEquals("$K7Q2$ 打开看新闻", JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject().get("shareOid").getAsString());
        assertEquals(1, AppConfigStore.getAgreeClipboard());
    }

    @Test
    public void anUpgradeAnswerShowsTheUpgradeDialog() {
        ClientUpgradeRes upgrade = new ClientUpgradeRes();
        upgrade.resultStatus = 204;
        upgrade.newestVersion = "9.9.0";
        upgrade.upgradeVersion = "9.9.0";
        upgrade.downloadURL = "https://dl.example/app-9.9.0.apk";
        RpcService.upgradeAnswer = upgrade;
        laterStart();
        mainScreen(tab("首页", "m4", ""));

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals("V9.9.0版本更新说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
