/*
 * Drives the push path end to end under Robolectric: a JSON message built here is fed to
 * GTIntentServiceImp, the posted notification is read back from the shadow NotificationManager,
 * and its content intent is fired to see what NoViewActivity starts next. Each test sets up the
 * application context, router and push SDK first. It decides whether the main screen counts as up
 * through a static flag in ProcessUtils. It also registers any route path that has no screen yet,
 * so ARouter resolves it. The flag is static, so tearDown clears it to keep tests apart.
 */
package com.ralrobex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The push module's job: a Getui transparent message handed to the app's intent service is shown as a
 * notification, and tapping it goes through NoViewActivity and PushJumper to the screen it links to, or to
 * the launcher while the main screen is not up. The target screens join with later issues: what is checked
 * is the route ARouter starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String ARTICLE = "/web/ui/ArticleDetailActivity";
    private static final String WELCOME = "/display/WelcomeActivity";
    /**
     * The query carries contentId=30012, which the first test expects back as content_id in the
     * routed screen's params.
     */
    private static final String LINK = "https://app.example/openwith?skipType=1&type=article&contentId=30012&relId=5001";

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // as the app starts the push SDK: channel "0x66", the intent service registered
        PushHelper.initPushSdk(app);
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // isopened is static, so clearing it keeps a test that called mainScreenUp from handing a
        // later test a main screen that is already up.
        setStatic(ProcessUtils.class, "isopened", false);
    }

    /**
     * Writes a private static field by reflection; passing null as the target works only because
     * the field is static, and a misspelled name throws NoSuchFieldException out of the test.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The main screen (module_displayui) is not in the build yet: ProcessUtils.opened() finds it in the
     * activity stack once and keeps the answer, which stands in for it here.
     */
    private static void mainScreenUp() throws ReflectiveOperationException {
        AppConfigStore.disableAppFirstAgreementTip();
        setStatic(ProcessUtils.class, "isopened", true);
    }

    /** A path without its screen yet gets a plain activity, so the route ARouter takes shows in the intent. */
    private static void routable(String path) {
        try {
            // completion throws NoRouteFoundException when no route is registered for the path; a
            // path that already resolves is left as it is.
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException e) {
            // The group is the first path segment: for /web/ui/ArticleDetailActivity indexOf('/',
            // 1) is 4, giving web; for /display/WelcomeActivity it is 8, giving display.
            String group = path.substring(1, path.indexOf('/', 1));
            ARouter.getInstance().addRouteGroup(routes -> routes.put(path,
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, group, null, -1, Integer.MIN_VALUE)));
        }
    }

    /** A transparent message whose payload holds the push, as the server sends it. */
    private static String message(String pushLink) {
        JsonObject push = new JsonObject();
        push.addProperty("title", "两会新闻");
        push.addProperty("titleBack", "今日要闻");
        push.addProperty("contentTitle", "代表委员热议高质量发展");
        push.addProperty("pushLink", pushLink);
        JsonObject outer = new JsonObject();
        outer.addProperty("title", "两会新闻");
        // The tests read the notification back under id 7, so this value and those lookups must
        // stay in step.
        outer.addProperty("notifyId", "7");
        // The inner push goes in as a JSON string, not as a nested object.
        outer.addProperty("payload", push.toString());
        return outer.toString();
    }

    /** The SDK hands a transparent message to the app's intent service. */
    private void deliver(String data) {
        GTIntentServiceImp service = Robolectric.buildService(GTIntentServiceImp.class).create().get();
        // task1 and msg1 are the ids the launcher test expects to find saved along with the push.
        service.onReceiveMessageData(service, new GTTransmitMessage("task1", "msg1", data.getBytes(StandardCharsets.UTF_8)));
        // Runs anything queued on the main looper before the caller looks for the notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the notification: its PendingIntent opens NoViewActivity, which hands on and closes. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // getNextStartedActivity removes the intent from the queue, so the caller's next call sees
        // only what NoViewActivity itself starts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NoViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and by then it must already
        // have finished.
        NoViewActivity activity = Robolectric.buildActivity(NoViewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessageShowsNotificationAndTapOpensItsArticle() throws Exception {
        // Without this the tap goes to the launcher instead, as the second test shows.
        mainScreenUp();
        routable(ARTICLE);
        deliver(message(LINK));

        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("0x66", notification.getChannelId());
        // the app is not in front: the payload's background title
        assertEquals("今日要闻", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("代表委员热议高质量发展", notification.extras.getString(Notification.EXTRA_TEXT));

        tap(notification);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was routed to", intent);
        ActionBean route = (ActionBean) intent.getSerializableExtra("action_key");
        assertEquals(ARTICLE, route.paramBean.pageID);
        JsonObject params = JsonParser.parseString(route.paramBean.params).getAsJsonObject();
        assertEquals("30012", params.get("content_id").getAsString());
    }

    @Test
    public void tapWhileMainScreenIsNotUpStartsTheLauncherAndKeepsThePush() throws Exception {
        // The main screen is not marked up here, because tearDown leaves isopened false, so only
        // the launcher route has to resolve.
        routable(WELCOME);
        deliver(message(LINK));

        tap(shadowOf(notifications).getNotification(7));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WELCOME, ((ActionBean) intent.getSerializableExtra("action_key")).paramBean.pageID);
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set while ignoring any other flags on the intent.
        assertEquals(newTask, intent.getFlags() & newTask);
        // kept for the jump once the app is up
        assertEquals(LINK, JsonParser.parseString(AppConfigStore.getPushData()).getAsJsonObject().get("pushLink").getAsString());
        assertEquals("msg1", AppConfigStore.getPushMessageId());
        assertEquals("task1", AppConfigStore.getPushTaskId());
    }

    @Test
    public void malformedPushIsShownBlankAndItsTapGoesNowhere() throws Exception {
        mainScreenUp();
        // Not JSON at all, so no title, text or link can be read from it.
        deliver("不是推送{");

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertNull(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));

        tap(shown.get(0));
        // tap already consumed the NoViewActivity intent, so null here means nothing was started
        // after it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
