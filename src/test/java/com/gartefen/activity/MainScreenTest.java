/*
 * Robolectric tests that open the app's main activity against a mock back end held by the
 * DisplayUiBackend rule, whose answers map is keyed by request path and whose requests list
 * records every call the app made. Each test first fills answers or process-wide settings, then
 * opens the screen through mainScreen, drives views or app-wide helpers, and waits with await or
 * by idling the main looper. Settings in AppConfigStore, Constants and RpcService outlive a test,
 * so tearDown puts them back. Two recursive find helpers search fragment and view trees, and asked
 * scans the recorded requests.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.BOTTOM_NAV;
import static com.gartefen.activity.DisplayUiBackend.GROUP;
import static com.gartefen.activity.DisplayUiBackend.NAV;
import static com.gartefen.activity.DisplayUiBackend.PAGE;
import static com.ralrobex.common.Await.await;
import static com.gartefen.activity.DisplayUiBackend.assertWholeInTheWindow;
import static com.gartefen.activity.DisplayUiBackend.opened;
import static com.gartefen.activity.DisplayUiBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.gartefen.activity.activity.AppMainActivity;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.module_login.login.LoginActivity;
import com.ralrobex.push.GTIntentServiceImp;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The main screen besides its tabs: app-wide events (login back to the first tab, a card's home channel jump), a
 * channel tab's failed channel list and a failed channel, their retries whole in the window, the push start and a
 * push kept for a cold start, the clipboard code, the upgrade check, a channel page's load-more. The back end is a
 * MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Path the clipboard code must be posted to; asked and the filter compare it with the encoded
     * path exactly.
     */
    private static final String CODE = "/api/rmrb-contact/contact/zh/c/fission/code/identify";
    /**
     * A JSON fragment rather than a whole object, spliced after an id into a nav answer: channel
     * 202 sits at index 1, and page q1 belongs to 北京, which the channel-tab test loads.
     */
    private static final String CHANNELS = "\"topNavChannelList\":[{\"channelId\":\"201\",\"pageId\":\"q1\",\"name\":\"北京\",\"myChannel\":\"1\"},"
            + "{\"channelId\":\"202\",\"pageId\":\"q2\",\"name\":\"上海\",\"myChannel\":\"1\"}]";

    /**
     * JUnit builds a new rule for each test, so answers and recorded requests never carry over
     * between tests.
     */
    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // the app's store outlives the test: nothing answered or kept
        AppConfigStore.setLocationPermission(false);
        // The clipboard answer lives both in the store and in a static field, so both are reset to
        // 0.
        AppConfigStore.setAgreeClipboard(0);
        Constants.AGREE_CLIPBOARD = 0;
        // Cleared so the next test does not start with this test's upgrade answer.
        RpcService.upgradeAnswer = null;
    }

    /** the main screen as the launcher opens it, with these bottom tabs */
    private AppMainActivity mainScreen(String tabs) {
        // The bottom-nav answer has to be in place before the screen opens and asks for it.
        backend.answers.put(BOTTOM_NAV, "{\"bottomNavList\":[" + tabs + "]}");
        AppMainActivity main = DisplayUiBackend.mainScreen();
        // Counts tabs by their "id" keys: two tab() entries split into three pieces, giving 2, so
        // a "more" argument that holds its own "id" key would break the count.
        int count = tabs.split("\"id\"").length - 1;
        await(() -> main.mainTabLayout.getTabCount() == count);
        return main;
    }

    /** a start after the agreement and the location question were answered */
    private static void laterStart() {
        AppConfigStore.disableAppFirstAgreementTip();
        AppConfigStore.setLocationPermission(true);
    }

    /**
     * Builds one bottom-nav entry whose pageId is "p" plus navId; more is raw JSON and must start
     * with a comma, e.g. tab("首页","m1","") gives
     * {"name":"首页","type":"1","pageId":"pm1","id":"m1"}.
     */
    private static String tab(String name, String navId, String more) {
        return "{\"name\":\"" + name + "\",\"type\":\"1\",\"pageId\":\"p" + navId + "\",\"id\":\"" + navId + "\"" + more + "}";
    }

    /** the first fragment of that type in the fragments' tree */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first in getFragments order: a fragment of the type is returned before its
            // children are searched, otherwise its child manager is searched.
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
        // The instanceof test sits in the loop condition, so a leaf view never enters the loop and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * With param null any request on the path counts and value is ignored; with a param, value
     * must not be null.
     */
    private boolean asked(String path, String param, String value) {
        return backend.requests.stream().anyMatch(r -> path.equals(r.getRequestUrl().encodedPath())
                && (param == null || value.equals(r.getRequestUrl().queryParameter(param))));
    }

    @Test
    public void aChannelPagesLoadMoreAsksTheBindServiceWithoutFailing() {
        // One channel whose pageId h1 matches the PAGE answer, whose group g1 matches the GROUP
        // answer.
        backend.answers.put(NAV, "{\"id\":\"m1\",\"topNavChannelList\":[{\"channelId\":\"101\",\"pageId\":\"h1\",\"name\":\"要闻\"}]}");
        backend.answers.put(PAGE, "{\"id\":\"h1\",\"name\":\"要闻\",\"groups\":[{\"id\":\"g1\"}]}");
        backend.answers.put(GROUP, "{\"id\":\"g1\",\"comps\":[{\"id\":\"c1\",\"compType\":\"appStyle\",\"compStyle\":\"3\","
                + "\"operDataList\":[{\"objectId\":\"1\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"新闻\"}]}]}");
        AppMainActivity main = mainScreen(tab("首页", "m1", ",\"topStyle\":\"11\""));
        // the first page shown, so the page number has moved on
        await(() -> find(main.getSupportFragmentManager(), ColumnFragment.class) != null
                && texts(main.getWindow().getDecorView()).contains("新闻"));

        // Load-more is called directly on the fragment; the next group request must carry pageNum
        // 2.
        find(main.getSupportFragmentManager(), ColumnFragment.class).onLoadMore(null);
        await(() -> asked(GROUP, "pageNum", "2"));
        // 3 to 6 s later the page asks the bind service (BindServiceProviderImpl) to bind
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void backFromTheLoginTheBackEndAskedForBringsTheFirstTabForward() {
        // Two tabs, and the second is selected, so a return to index 0 can be seen.
        AppMainActivity main = mainScreen(tab("首页", "m2", "") + "," + tab("地方", "m3", ""));
        main.mainTabLayout.getTabAt(1).select();
        assertEquals(1, main.mainViewPager.getCurrentItem());

        // The flag is set before the login opens; backing out of that LoginActivity is then
        // expected to select tab 0 in both the tab layout and the pager.
        AppConfigStore.setHttp377(true);
        ProcessUtils.toLoginActivity();
        opened(LoginActivity.class).onBackPressed();
        // Lets the work posted by the back press run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.mainTabLayout.getSelectedTabPosition());
        assertEquals(0, main.mainViewPager.getCurrentItem());
    }

    @Test
    public void aCardsHomeChannelJumpSelectsThatChannel() {
        backend.answers.put(NAV, "{\"id\":\"m7\"," + CHANNELS + "}");
        AppMainActivity main = mainScreen(tab("首页", "m7", ",\"topStyle\":\"11\"") + "," + tab("地方", "m8", ""));
        // The first tab's fragment is found by the tag "f0"; its view and inner channel pager only
        // exist once it is created, hence the waits.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        await(() -> home.getView() != null && find(home.getView(), ViewPager2.class) != null);
        ViewPager2 channels = find(home.getView(), ViewPager2.class);
        // Both channels from CHANNELS must be in the adapter, else index 1 could not be selected.
        await(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 2);
        // Moving to the second tab means the jump has to bring the main pager back as well.
        main.mainTabLayout.getTabAt(1).select();

        ContentBean card = new ContentBean();
        // 202 is the second channel's channelId, so the jump should end on main tab 0 and channel
        // index 1.
        card.setObjectId("202");
        ProcessUtils.goToChannelSubjectPage(card);
        await(() -> main.mainViewPager.getCurrentItem() == 0 && channels.getCurrentItem() == 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aChannelTabWhoseListFailsShowsTheRetryWhichShowsItsChannels() {
        // a phone's 720x1440 window; a channel's empty view is as tall as the screen
        backend.answers.put(NAV, "fail");
        // With the nav answer failing, the only tab can show nothing but its retry.
        AppMainActivity main = mainScreen(tab("地方", "m9", ""));
        Fragment channelTab = main.getSupportFragmentManager().findFragmentByTag("f0");
        // Strings from texts are matched with a trailing "|", as in every check in these tests.
        await(() -> channelTab.getView() != null && texts(channelTab.getView()).contains("重新加载|"));
        assertWholeInTheWindow(channelTab.getView().findViewById(R.id.default_btn));

        // the channel then fails to load: its 重新加载 stands whole in the window too, and brings the channel
        backend.answers.put(NAV, "{\"id\":\"m9\"," + CHANNELS + "}");
        // The channel list now loads but the channel's own page fails, so the retry moves down
        // into the ColumnFragment.
        backend.answers.put(PAGE, "fail");
        channelTab.getView().findViewById(R.id.default_btn).performClick();
        await(() -> find(main.getSupportFragmentManager(), ColumnFragment.class) != null
                && texts(find(main.getSupportFragmentManager(), ColumnFragment.class).getView()).contains("重新加载|"));
        // The channel's retry is held so it can be clicked once the answers are fixed.
        View retry = find(main.getSupportFragmentManager(), ColumnFragment.class).getView().findViewById(R.id.default_btn);
        assertWholeInTheWindow(retry);
        // Page id q1 matches the first channel, 北京, and group g1 matches the GROUP answer below.
        backend.answers.put(PAGE, "{\"id\":\"q1\",\"name\":\"北京\",\"groups\":[{\"id\":\"g1\"}]}");
        backend.answers.put(GROUP, "{\"id\":\"g1\",\"comps\":[{\"id\":\"c1\",\"compType\":\"appStyle\",\"compStyle\":\"3\","
                + "\"operDataList\":[{\"objectId\":\"1\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"本地新闻\"}]}]}");
        retry.performClick();
        // Done only when the channel name and its news show and no retry is left anywhere in the
        // tab.
        await(() -> texts(channelTab.getView()).contains("北京|") && texts(channelTab.getView()).contains("本地新闻|")
                && !texts(channelTab.getView()).contains("重新加载|"));
    }

    @Test
    public void aPushReceivedAfterTheStartIsPostedOnItsChannel() {
        // No laterStart here, so the first-start agreement dialog appears and is accepted through
        // tv_agree before the push arrives.
        mainScreen(tab("首页", "m4", ""));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The push service is created through Robolectric and fed a message directly, with itself
        // as the context.
        GTIntentServiceImp service = Robolectric.buildService(GTIntentServiceImp.class).create().get();
        // notifyId 9 is the id the notification is looked up by, and contentTitle is expected as
        // its text.
        String push = "{\"title\":\"要闻\",\"notifyId\":\"9\",\"contentTitle\":\"今日新闻\"}";
        service.onReceiveMessageData(service, new GTTransmitMessage("t1", "m1", push.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel id is checked as a literal string, both on the manager and on the
        // notification.
        assertNotNull(notifications.getNotificationChannel("0x66"));
        Notification notification = shadowOf(notifications).getNotification(9);
        assertEquals("0x66", notification.getChannelId());
        assertEquals("今日新闻", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushKeptAtAColdStartOpensItsPageOnceTheMainScreenIsUp() {
        laterStart();
        // Kept before the screen opens; the contentId 30012 must reach the route's params as
        // content_id.
        AppConfigStore.setPushData("{\"title\":\"要闻\",\"pushLink\":\"https://app.example/openwith?skipType=1&type=article&contentId=30012&relId=5001\"}");
        mainScreen(tab("首页", "m4", ""));

        // Robolectric hands back the earliest started activity not yet taken, which must carry the
        // article route.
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
        // The clipboard holds the code before the screen opens, and laterStart marks the agreement
        // as answered.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", "$K7Q2$ 打开看新闻"));
        mainScreen(tab("首页", "m4", ""));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        // The allow button has the id btn_neg; the text check confirms it is the right button.
        TextView allow = ask.findViewById(R.id.btn_neg);
        assertEquals("允许", allow.getText().toString());
        allow.performClick();
        await(() -> asked(CODE, null, null));
        // get() cannot fail here because the await above has already seen a request on this path.
        RecordedRequest sent = backend.requests.stream().filter(r -> CODE.equals(r.getRequestUrl().encodedPath())).findFirst().get();
        assertEquals("$K7Q2$ 打开看新闻", JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject().get("shareOid").getAsString());
        // Allowing stores 1 in the clipboard setting, which tearDown resets.
        assertEquals(1, AppConfigStore.getAgreeClipboard());
    }

    @Test
    public void anUpgradeAnswerShowsTheUpgradeDialog() {
        ClientUpgradeRes upgrade = new ClientUpgradeRes();
        // newestVersion and upgradeVersion are equal, so the title check cannot tell which one the
        // dialog shows.
        upgrade.resultStatus = 204;
        upgrade.newestVersion = "9.9.0";
        upgrade.upgradeVersion = "9.9.0";
        upgrade.downloadURL = "https://dl.example/app-9.9.0.apk";
        RpcService.upgradeAnswer = upgrade;
        laterStart();
        mainScreen(tab("首页", "m4", ""));

        // Waits until the latest dialog has a title view before reading its text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals("V9.9.0版本更新说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
