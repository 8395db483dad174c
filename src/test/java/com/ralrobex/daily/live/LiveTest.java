/*
 * Robolectric tests open the live pages through ProcessUtils.jumpToLiveDetailActivity for live
 * 30001 and check what they show and do. A MockWebServer answers every request from the answers
 * map, keyed by path, and records each path so tests can count calls. setUp resets shared state
 * (base URL, router, LiveKit handlers, the activity stack), so a test only has to put its answers
 * before opening a page. openRouted then catches the started intent and builds the activity.
 * runUntil polls the main looper, because replies arrive on worker threads, and tearDown destroys
 * every page a test built.
 */
package com.ralrobex.daily.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import com.ralrobex.daily.live.living.view.LiveDetailActivityHorizontal;
import com.ralrobex.daily.live.living.view.LiveDetailActivityVertical;
import com.ralrobex.daily.live.adapter.LiveBottomViewAdapter;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The live pages as ProcessUtils opens them by the live's id, with their back end (a MockWebServer) and the chat
 * room (the RongCloud stand-in, in this process): a room's title and state, an ended live's replay, a chat message
 * sent from the room, the text live's messages; then the room's messages and control messages, and an ended live
 * without replay.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Keys of answers, compared with the request's encoded path, which excludes any query string,
     * so one entry answers a path whatever its parameters.
     */
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";
    private static final String ROOM_DATA = "/api/live-center-message/zh/a/live/room/number/all";
    private static final String VIDEO_LIST = "/api/live-center-message/zh/a/live/message/video/list";
    private static final String TOURIST_SEND = "/api/live-center-message/zh/a/live/message/chat/tourist/send";
    private static final String COLLECT_STATUS = "/api/rmrb-interact/interact/zh/c/batchLikeAndCollect/status";

    private Application app;
    private MockWebServer server;
    /**
     * Maps a path to the JSON placed in the reply's data field. It is concurrent because the
     * server's thread reads it while the test thread writes it, and a path with no entry gets data
     * null.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every requested path in arrival order. It is copy-on-write so requestsTo can iterate while
     * the server thread appends.
     */
    private final List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Controllers built by openRouted, in opening order, so tearDown can destroy each of them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before answering, so requestsTo also counts requests that have no entry
                // in answers.
                paths.add(request.getRequestUrl().encodedPath());
                String data = answers.get(request.getRequestUrl().encodedPath());
                // Example: with TOURIST_SEND mapped to {"text":"大家好","preDisplay":true} the body
                // is {"code":200,"message":"","data":{"text":"大家好","preDisplay":true}}; an
                // unmapped path gets "data":null.
                return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":" + (data == null ? "null" : data) + "}");
            }
        });
        server.start();
        // The server listens on a free port, so its root URL is known only after start and must
        // become the base URL before any page calls the API.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        try {
            Routes.startFrom(app);
            // the older version's live page keeps its chat handler in LiveKit until it is destroyed: one an earlier
            // test left open would take this room's text messages for its own voice messages
            java.lang.reflect.Field handlers = com.gartefen.activity.rongyun.LiveKit.class.getDeclaredField("handlers");
            // The field is static, hence get(null); clearing empties the shared list in place.
            handlers.setAccessible(true);
            ((List<?>) handlers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of leaking handlers into
            // it.
            throw new AssertionError(e);
        }
        // Removes any activity an earlier test left registered, so ActivityStack begins each test
        // empty.
        for (FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            // Runs the remaining lifecycle in order, so each page's destroy callbacks release what
            // it registered.
            screen.pause().stop().destroy();
        }
        // Tests may set a token, for example "token" for the collect test; resetting it keeps the
        // next test a visitor.
        AppConfigStore.setUserToken("");
        server.shutdown();
    }

    /** the details of live 30001: a general (vertical) live in chat room room1 with one stream */
    private static String live(String state, String url, String replay) {
        // Builds a one-element JSON array: state goes into liveState, url into liveUrl and replay
        // into replayUri. The arguments are inserted without escaping, so they must contain no
        // quote. Tests reshape the result with replace, for example "general" to "news" plus an
        // extra key after "openComment":1,.
        return "[{\"newsId\":\"30001\",\"newsType\":\"2\",\"newsTitle\":\"两会直播\",\"visitorComment\":\"1\","
                + "\"liveInfo\":{\"liveState\":\"" + state + "\",\"liveLandScape\":\"general\",\"openComment\":1,"
                + "\"likeEnable\":1,\"likesStyle\":\"love\",\"playbackSwitch\":true,"
                + "\"mlive\":{\"mliveId\":\"m1\",\"roomId\":\"room1\",\"barrageShowEnable\":true},"
                + "\"vlive\":[{\"vliveId\":\"v1\",\"liveUrl\":\"" + url + "\",\"replayUri\":\"" + replay + "\",\"liveStreamType\":\"0\"}]}}]";
    }

    @Test
    public void aRoomOpenedByItsIdShowsTitleAndState() {
        LiveDetailActivityVertical room = openRoom("running", "https://live.example/room1.m3u8", "");
        View page = page(room);
        // The title is filled only after the detail reply arrives off the main thread, so the test
        // waits for it before comparing.
        runUntil(() -> !text(page, R.id.tv_title).isEmpty());
        assertEquals("两会直播", text(page, R.id.tv_title));
        assertEquals("直播中", text(page, R.id.tvplaytag));
        // LiveRoomPullManager is a singleton holding the stream the page chose; for a running live
        // it is the vlive's liveUrl.
        assertEquals("https://live.example/room1.m3u8", LiveRoomPullManager.getInstance().getUrl());
    }

    @Test
    public void anEndedLivePlaysItsReplay() {
        // Same detail as the running case, but with state end and a non-empty replayUri.
        LiveDetailActivityVertical room = openRoom("end", "https://live.example/room1.m3u8", "https://vod.example/replay1.mp4");
        View page = page(room);
        assertEquals("回看", text(page, R.id.tvplaytag));
        // An ended live with a replay pulls replayUri, not liveUrl.
        assertEquals("https://vod.example/replay1.mp4", LiveRoomPullManager.getInstance().getUrl());
        // the replay is prepared and started: its controls show the pause button
        runUntil(() -> room.getPlayerView().getMediaInfo() != null);
        // The drawable is identified by the resource id it was created from, since bitmaps cannot
        // be compared directly.
        assertEquals(com.ralrobex.player.R.mipmap.icon_play_pause,
                shadowOf(((ImageView) page.findViewById(R.id.live_player_state)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aChatMessageIsSentAndShowsInTheListButAnEmptyOneIsRefused() {
        // a viewer who is not signed in (the room lets visitors comment)
        AppConfigStore.setUserToken("");
        // The nickname becomes the sender shown in the list, giving 游客甲：大家好 below.
        AppConfigStore.setTouristNickName("游客甲");
        LiveDetailActivityVertical room = openRoom("running", "https://live.example/room1.m3u8", "");
        View page = page(room);
        // The send reply marks the text as pre-displayed.
        answers.put(TOURIST_SEND, "{\"text\":\"大家好\",\"preDisplay\":true}");

        tap(page.findViewById(R.id.room_main_bottom_edt));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        input.findViewById(com.ralrobex.comment.R.id.cd_tv_publish_btn).performClick();
        // Publishing with an empty input leaves the dialog open and sends nothing, as the next two
        // assertions check.
        idle();
        assertTrue(input.isShowing());
        assertEquals(0, requestsTo(TOURIST_SEND));

        ((EditText) input.findViewById(com.ralrobex.comment.R.id.cd_et_input)).setText("大家好");
        input.findViewById(com.ralrobex.comment.R.id.cd_tv_publish_btn).performClick();
        RecyclerView chat = page.findViewById(R.id.liveChatRV);
        // The list fills only after the send reply arrives, hence the wait for exactly one item.
        runUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals(1, requestsTo(TOURIST_SEND));
        assertEquals("游客甲：大家好", chatText(chat, 0));
    }

    @Test
    public void theEmojiPadsDeleteWithTheCursorAtTheStartLeavesTheTextAsItIs() {
        LiveDetailActivityVertical room = openRoom("running", "https://live.example/room1.m3u8", "");
        View page = page(room);
        tap(page.findViewById(R.id.ivDanmakuExpression));
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(com.ralrobex.comment.R.id.etSaySomething);
        text.setText("大家好");
        // With the cursor at 0 there is no character before it for delete to remove.
        text.setSelection(0);
        layOut(input.getWindow().getDecorView());
        // the pad's first page: twenty emojis, then the delete key
        android.widget.GridView pad = input.findViewById(com.ralrobex.comment.R.id.vpExpression).findViewById(com.ralrobex.comment.R.id.gridview);
        // Position 20 is the 21st cell, after emojis 0 to 19, which is the delete key.
        pad.performItemClick(null, 20, 20);
        idle();
        assertEquals("大家好", text.getText().toString());
    }

    @Test
    public void messagesFromTheChatRoomReachTheListAndTheHostsShowOverThePlayerFirst() {
        LiveDetailActivityVertical room = openRoom("running", "https://live.example/room1.m3u8", "");
        View page = page(room);
        RecyclerView chat = page.findViewById(R.id.liveChatRV);

        // a viewer's message goes to the list
        sendToRoom("{\"dataType\":\"ZH_TEXT_MSG\",\"text\":\" 你好 \",\"senderUserId\":\"u9\",\"senderUserName\":\"王五\",\"role\":\"audience\",\"deviceId\":\"other\"}");
        runUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("u9：你好", chatText(chat, 0));

        // this device's own message the list already shows (pre-displayed) is not shown twice
        room.getCurrentRoom().getLiveBean().setPreCommentFlag(1);
        sendToRoom("{\"dataType\":\"ZH_TEXT_MSG\",\"text\":\"我的话\",\"senderUserId\":\"\",\"role\":\"tourist\",\"deviceId\":\""
                + ScreenUtils2.getDeviceId() + "\"}");

        // the host's message shows over the player for 5 s, then joins the list
        sendToRoom("{\"dataType\":\"ZH_TEXT_MSG\",\"text\":\"欢迎\",\"senderUserId\":\"h1\",\"senderUserName\":\"主持人\",\"role\":\"host\"}");
        // The host's message is visible over the player at once, while the list still holds only
        // the viewer's message.
        View overlay = page.findViewById(R.id.rl_chathost);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("欢迎", text(overlay, R.id.tv_content));
        assertEquals(1, chat.getAdapter().getItemCount());
        // Advances the main looper's clock by five seconds, so the overlay's delayed hide and list
        // insert run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        runUntil(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, overlay.getVisibility());
        // the host label (an image over the first of two spaces) before the name
        assertEquals("  h1：欢迎", chatText(chat, 1));
    }

    @Test
    public void theRoomsStopMessageEndsTheLive() {
        LiveDetailActivityVertical room = openRoom("running", "https://live.example/room1.m3u8", "");
        View page = page(room);
        // The room figures are answered before the stop message, so the end view can show pv 1200.
        answers.put(ROOM_DATA, "{\"pv\":\"1200\",\"likeNum\":\"5\"}");

        // A control message uses optionType instead of dataType and carries no text.
        sendToRoom("{\"optionType\":\"ZH_STOP_LIVE\"}");
        View end = page.findViewById(R.id.mLiveContainsView);
        // Waits both for the container to show and for its end layout to be inflated, since either
        // may come later.
        runUntil(() -> end.getVisibility() == View.VISIBLE && end.findViewById(R.id.mCloseLive) != null);
        assertEquals("1200", text(end, R.id.tvnumberofviewers_cms));
    }

    @Test
    public void anEndedLiveWithoutReplayShowsItHasEnded() {
        LiveDetailActivityVertical room = openRoom("end", "https://live.example/room1.m3u8", "");
        View page = page(room);
        // Without a replay nothing is pulled: the URL stays null.
        assertEquals(null, LiveRoomPullManager.getInstance().getUrl());
        View end = page.findViewById(R.id.mLiveContainsView);
        runUntil(() -> end.getVisibility() == View.VISIBLE && end.findViewById(R.id.mCloseLive) != null);
    }

    @Test
    public void aTextLiveOpenedByItsIdListsTheHostsMessages() {
        // Answer for the text live's message list; the text has spaces around it and is expected
        // trimmed.
        answers.put(VIDEO_LIST, "{\"list\":[{\"id\":\"n1\",\"text\":\" 会议开始 \",\"senderUserName\":\"主持人\",\"dataType\":\"ZH_TEXT_MSG\"}]}");
        // A news landscape with liveStyle 2 routes to the horizontal page.
        answers.put(DETAIL, live("running", "https://live.example/room1.m3u8", "")
                .replace("\"general\"", "\"news\"").replace("\"openComment\":1,", "\"openComment\":1,\"liveStyle\":2,"));
        LiveDetailActivityHorizontal room = open(LiveDetailActivityHorizontal.class);
        RecyclerView list = room.findViewById(R.id.mRecyclerView);
        runUntil(() -> list.getAdapter().getItemCount() >= 2);
        // Laying out binds the visible rows; the message's row position is not fixed, so every
        // child is searched.
        layOut(room.getWindow().getDecorView());
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.message_text);
            shown |= text != null && "会议开始".equals(text.getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void aRunningNewsLiveOfLiveWayOneOpensItsPageOnce() {
        // The same news live, but with liveWay 1 instead of liveStyle.
        answers.put(DETAIL, live("running", "https://live.example/room1.m3u8", "")
                .replace("\"general\"", "\"news\"").replace("\"openComment\":1,", "\"openComment\":1,\"liveWay\":1,"));
        open(LiveDetailActivityHorizontal.class);
        // openRouted already consumed the first started intent, so any intent left means a second
        // page was started.
        assertNull("a second live page was opened", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCollectedLiveWithoutLikesShowsItsCollectItemCollected() {
        // A non-empty token makes the viewer signed in.
        AppConfigStore.setUserToken("token");
        answers.put(COLLECT_STATUS, "[{\"contentId\":\"30001\",\"collectStatus\":\"1\"}]");
        answers.put(DETAIL, live("running", "https://live.example/room1.m3u8", "")
                .replace("\"general\"", "\"news\"").replace("\"likeEnable\":1", "\"likeEnable\":0"));
        LiveDetailActivityHorizontal room = open(LiveDetailActivityHorizontal.class);
        runUntil(() -> room.findViewById(R.id.rv_bootom) != null);
        RecyclerView bar = room.findViewById(R.id.rv_bootom);
        assertEquals(2, bar.getAdapter().getItemCount());
        // Collect status arrives from its own request, so the first item is polled until it reads
        // collected.
        runUntil(() -> ((LiveBottomViewAdapter) bar.getAdapter()).getData().get(0).isCollectStatus());
    }

    @Test
    public void aCountdownStartedAtZeroShowsZeroAndFinishes() {
        List<com.ralrobex.entity.TimeNumberBean> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean();
        // The Handler records each TimeNumberBean posted to it, and the runnable flags when the
        // countdown finishes.
        new com.ralrobex.daily.live.common.CountdownTimer(new android.os.Handler(Looper.getMainLooper(),
                msg -> shown.add((com.ralrobex.entity.TimeNumberBean) msg.obj)), () -> finished.set(true)).start(0);
        runUntil(() -> finished.get() && !shown.isEmpty());
        // Starting from 0 seconds, the first value shown is 00:00:00.
        assertEquals("00:00:00", shown.get(0).getStringHour() + ":" + shown.get(0).getStringMin() + ":" + shown.get(0).getStringSecond());
    }

    /** a text message the chat room's server hands to the room (the IM stand-in delivers it in this process) */
    private static void sendToRoom(String json) {
        // The target room1 matches mlive.roomId in live(), so the open page receives the message;
        // no send callback is given.
        RongIMClient.getInstance().sendMessage(Message.obtain("room1", TextMessage.obtain(json)), null);
        idle();
    }

    private LiveDetailActivityVertical openRoom(String state, String url, String replay) {
        // The detail answer must be in place before the page requests it.
        answers.put(DETAIL, live(state, url, replay));
        return open(LiveDetailActivityVertical.class);
    }

    /** the live page ProcessUtils opens for live 30001 (its details from the back end) */
    private <T extends Activity> T open(Class<T> page) {
        // the opening guards against a second tap within 500 ms; the guard keeps the time of an earlier test's tap
        try {
            java.lang.reflect.Field last = com.ralrobex.toolset.ClickThrottle.class.getDeclaredField("lastUptimeClickSecond");
            last.setAccessible(true);
            // Resets the stored time to 0, so this opening is never taken for a repeat of an
            // earlier test's.
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Moves the looper's uptime clock a second on, past the 500 ms guard, before opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProcessUtils.jumpToLiveDetailActivity("30001", "1", "r1", "");
        return openRouted(page);
    }

    private int requestsTo(String path) {
        int n = 0;
        for (String p : paths) {
            if (p.equals(path)) n++;
        }
        return n;
    }

    private static String chatText(RecyclerView list, int position) {
        // The list binds rows only after layout, so the root is laid out before looking up a
        // position; each chat row is read as a TextView.
        layOut(list.getRootView());
        return ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
    }

    private static void layOut(View root) {
        // A fixed 1080 by 2340 pixel screen, measured exactly, so every test lays out the same
        // way.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
    }

    /** a tap, after the page's guard against double taps (800 ms of the wall clock) */
    private static void tap(View view) {
        try {
            // The guard reads the wall clock, so advancing the looper is not enough; a real sleep
            // 10 ms past the minimum delay is.
            Thread.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        idle();
    }

    private View page(LiveDetailActivityVertical room) {
        // commonView appears only after the detail has loaded; rl_bg is then returned as the root
        // for later lookups.
        runUntil(() -> room.findViewById(R.id.commonView) != null);
        return room.findViewById(R.id.rl_bg);
    }

    private <T extends Activity> T openRouted(Class<T> screen) {
        // The route starts the activity asynchronously; peek waits without consuming the intent,
        // and getNextStartedActivity then takes it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        // Fails if the route chose the other page class, for example horizontal instead of
        // vertical.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume with the routed intent, so
        // its extras reach the page.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only tasks already due; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runUntil(BooleanSupplier condition) {
        // up to ten seconds of the wall clock: the back end answers on worker threads, slowly on a loaded machine
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Rechecked after the loop, so a condition still false after ten seconds fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
