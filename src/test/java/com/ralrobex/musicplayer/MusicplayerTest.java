/*
 * Robolectric tests that drive the audio channel and player screens against a MockWebServer whose
 * answers are built by answer() from the titles list. openChannel starts the channel page through
 * the app's route and waits for its lists. playFromChannel taps an audio there and picks up the
 * player page the route opened, and openRouted records each controller so tearDown can destroy it.
 * Static state is reset around every test: the activity stack and the player in setUp, and the
 * player's timer, the launch time and the region in tearDown. The audioGate latch holds the audio
 * file responses on the server thread, so a test can set the sleep timer before playback can end.
 * runUntil polls until the network, the player threads and the looper clock have done their part.
 */
package com.ralrobex.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.player.notification.PlayerService;
import com.ralrobex.musicplayer.ui.activity.AudioChannelActivity;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.AppConfig;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The audio channel page with its back end (a MockWebServer), a tapped audio playing through the player service
 * and shown on the player page, the player's controls from the notification and the page, the sleep timer and the
 * play list sheet; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicplayerTest {

    /**
     * The answers are chosen by exact comparison of the request path with these four constants.
     */
    private static final String PAGE = "/api/rmrb-bff-display-zh/display/zh/c/pageInfo";
    private static final String GROUP = "/api/rmrb-bff-display-zh/display/zh/c/compInfo";
    private static final String VIEWS = "/api/rmrb-bigdata-bi/zh/c/batch/musicViews/statistic/weightViews";
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";

    private Application app;
    private MockWebServer server;
    /** the audios of today's recommendations (ids a1, a2, ...), each with its title */
    private final List<String> titles = new ArrayList<>();
    /** the audio files are served once it is open */
    private volatile CountDownLatch audioGate = new CountDownLatch(0);
    /**
     * The screens this test opened, destroyed in tearDown in the order they were opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Holds the launch time as it was before the test, so tearDown can restore it.
     */
    private long launchTime;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The global context and the toaster are set up first, so code run by the screens and
        // tests finds them.
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start();
        // the back end's answers set the launch time (their timestamp): it is put back after the test
        launchTime = LaunchTime.startTime;
        // The base URL is set to the mock server before the network client and the router are
        // initialized.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // no screen is open yet (screens that earlier tests left undestroyed are not this run's)
        for (FragmentActivity screen : ActivityStack.getActivityList()) {
            // Each entry left on the shared activity stack is removed before this test opens its
            // own screens.
            ActivityStack.remove(screen, true);
        }
        // the app's start: the player on this application (its singleton was made under an earlier test's), the
        // mini player's floating window
        PlayerManager.getInstance().init(app, null, null);
        // Makes the mini player's floating window ready, which the playback test then reads.
        PlayerManagerUtils.init();
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            // Each screen is taken through pause, stop and destroy, so no live screen is left for
            // the next test.
            screen.pause().stop().destroy();
        }
        // Clears the sleep-timer mode and the player's queue, which live in the singleton and
        // would otherwise carry over.
        PlayerManager.getInstance().timingMode(0);
        PlayerManager.getInstance().clear();
        server.shutdown();
        LaunchTime.startTime = launchTime;
        AppConfig.region = null;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/audio/")) {
            try {
                // The wait ends when the test opens the gate or after ten seconds, whichever comes
                // first, and the WAV is sent either way. With the default latch of count zero it
                // does not block at all.
                audioGate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the server thread can still
                // see it.
                Thread.currentThread().interrupt();
            }
            return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(wav()));
        }
        // Paths not handled below get a null data field inside the usual envelope.
        String data = "null";
        if (path.equals(PAGE)) {
            // The page has two groups: g0 holds today's audios and g1 the albums, and g1's
            // description is what the channel shows as its update note.
            data = "{\"id\":\"p1\",\"name\":\"音频\",\"groups\":[{\"id\":\"g0\"},{\"id\":\"g1\",\"blockDesc\":\"每周更新\"}]}";
        } else if (path.equals(GROUP) && "g0".equals(request.getRequestUrl().queryParameter("groupId"))) {
            StringBuilder comps = new StringBuilder();
            for (int i = 0; i < titles.size(); i++) {
                // One comp per title, with ids a1, a2 and so on. An empty title leaves out
                // voiceInfo, so that audio has no sound URL: titles of the first audio and an
                // empty string give a1 with /audio/a1.wav and a2 with none.
                comps.append(i == 0 ? "" : ",").append("{\"operDataList\":[{\"objectId\":\"a").append(i + 1)
                        .append("\",\"objectType\":\"13\",\"newsTitle\":\"").append(titles.get(i)).append("\"")
                        .append(titles.get(i).isEmpty() ? "" : ",\"voiceInfo\":{\"voiceUrl\":\"" + server.url("/audio/a" + (i + 1) + ".wav") + "\",\"voiceDuration\":1}")
                        .append("}]}");
            }
            data = "{\"id\":\"g0\",\"comps\":[" + comps + "]}";
        } else if (path.equals(GROUP)) {
            // Any other group id gets the two albums t1 and t2, with object type 17.
            data = "{\"id\":\"g1\",\"comps\":[" + column("t1", "第一个专辑") + "," + column("t2", "第二个专辑") + "]}";
        } else if (path.equals(VIEWS)) {
            // Only t1 has a view count; the test expects 12000 to appear as 1.2万.
            data = "[{\"topicId\":\"t1\",\"weightViews\":\"12000\"}]";
        } else if (path.equals(DETAIL)) {
            String id = request.getRequestUrl().queryParameter("contentId");
            // The content id is expected to be "a" followed by a number starting at 1, so a3 maps
            // to index 2 of titles; other ids would fail here.
            int index = Integer.parseInt(id.substring(1)) - 1;
            data = "[{\"newsId\":\"" + id + "\",\"newsType\":\"13\",\"newsTitle\":\"" + titles.get(index)
                    + "\",\"newsSourceName\":\"示例日报\",\"openComment\":1,\"openLikes\":1}]";
        }
        // The md5 field gets a new value on each response, built from System.nanoTime().
        return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"meta\":{\"md5\":\"" + System.nanoTime()
                + "\"},\"data\":" + data + "}");
    }

    private static String column(String id, String title) {
        // An album entry whose summary is its title followed by 的简介.
        return "{\"operDataList\":[{\"objectId\":\"" + id + "\",\"objectType\":\"17\",\"newsTitle\":\"" + title
                + "\",\"newsSummary\":\"" + title + "的简介\"}]}";
    }

    @Test
    public void theChannelListsTheAlbumsOfTheBackEnd() {
        titles.add("早间新闻");
        titles.add("午间新闻");
        AudioChannelActivity channel = openChannel();

        RecyclerView columns = channel.findViewById(R.id.layout_selected_columns);
        // The albums list has exactly the two albums from group g1, in their order.
        assertEquals(2, columns.getAdapter().getItemCount());
        assertEquals("第一个专辑", text(columns.getChildAt(0), R.id.tv_item_title));
        assertEquals("第二个专辑", text(columns.getChildAt(1), R.id.tv_item_title));
        // the play counts come in a request of their own, after the lists
        runUntil(() -> "1.2万".equals(text(columns.getChildAt(0), R.id.item_read_count)));
        assertEquals("每周更新", ((TextView) channel.findViewById(R.id.tv_info_audio_update)).getText().toString());
        RecyclerView today = channel.findViewById(R.id.layout_fra_sound_seminar);
        assertEquals("早间新闻", text(today.getChildAt(0), R.id.textView2));
        assertEquals("午间新闻", text(today.getChildAt(1), R.id.textView2));
    }

    @Test
    public void theTopBarFadesInAsTheChannelScrolls() {
        titles.add("早间新闻");
        AudioChannelActivity channel = openChannel();
        // A 20 px scroll of the scroll view is expected to set the top bar's alpha to 0.1.
        channel.findViewById(R.id.nsv).scrollTo(0, 20);
        idle();
        assertEquals(0.1f, channel.findViewById(R.id.rltop).getAlpha(), 0.001f);
    }

    @Test
    public void aTappedAudioPlaysThroughTheServiceAndShowsOnThePlayerPage() {
        MusicNewPlayerActivity player = playFromChannel(0, "早间新闻", "午间新闻", "晚间新闻");

        // the player service puts the audio in its foreground notification, and the mini player shows it
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the player service was not started", start);
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        // create then startCommand runs the service's start path, which puts the notification in
        // the foreground.
        PlayerService service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("早间新闻", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("早间新闻", text(FloatWindow.get().getView(), com.ralrobex.basemusic.R.id.mtvTitle));

        // the player page: title, the pause button of a playing audio
        assertEquals("早间新闻", text(player.getWindow().getDecorView(), R.id.title));
        // The icon is compared by the resource id its drawable was created from; the pause icon
        // means the audio is playing.
        assertEquals(R.mipmap.icon_play_pause, icon(player, R.id.play_pause));
        assertFalse(PlayerManager.getInstance().isPaused());
    }

    @Test
    public void pauseNextAndPreviousChangeThePlayingItem() {
        MusicNewPlayerActivity player = playFromChannel(0, "早间新闻", "午间新闻", "晚间新闻");

        // Next moves from a1 to a2, and the page title follows the new item.
        tap(player, R.id.next);
        assertEquals("a2", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
        assertEquals("午间新闻", text(player.getWindow().getDecorView(), R.id.title));
        tap(player, R.id.previous);
        assertEquals("a1", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());

        // the notification's buttons reach the player through PlayerReceiver
        broadcast(PlayerService.NOTIFY_NEXT);
        // Each broadcast is idled through, so the player has handled it before the checks.
        assertEquals("a2", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
        broadcast(PlayerService.NOTIFY_PAUSE);
        assertTrue(PlayerManager.getInstance().isPaused());
        // Pausing from the notification also updates the page's button to the start icon.
        assertEquals(R.mipmap.icon_play_start, icon(player, R.id.play_pause));
        broadcast(PlayerService.NOTIFY_PLAY);
        assertFalse(PlayerManager.getInstance().isPaused());
        broadcast(PlayerService.NOTIFY_PREVIOUS);
        assertEquals("a1", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
    }

    @Test
    public void previousFromTheLastItemPlaysTheOneBefore() {
        // Starts at index 2, the last of three, so previous must give a2 rather than wrap around
        // or stop.
        MusicNewPlayerActivity player = playFromChannel(2, "早间新闻", "午间新闻", "晚间新闻");
        tap(player, R.id.previous);
        assertEquals("a2", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
    }

    @Test
    public void theSleepTimerStopsPlaybackWhenTheAudioEnds() {
        // The gate holds the audio files, so the audio cannot end before the timer mode is chosen.
        audioGate = new CountDownLatch(1);
        MusicNewPlayerActivity player = playFromChannel(0, "早间新闻", "午间新闻");

        tap(player, R.id.lltime);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // The dialog offers six choices; the one at index 1 is 播完当前, which sets timing mode 1.
        assertEquals(6, choices.getAdapter().getItemCount());
        assertEquals("播完当前", text(choices.getChildAt(1), R.id.tv_tab_name));
        choices.getChildAt(1).performClick();
        idle();
        assertEquals(1, PlayerManager.getInstance().getTimingMode());
        // Opening the gate lets the one-second WAV load and play to its end.
        audioGate.countDown();

        // the audio plays to its end: the player stops there instead of going on to the next
        runUntil(() -> PlayerManager.getInstance().isPaused());
        // The player stays on a1, paused, instead of moving on to a2.
        assertEquals("a1", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
        assertEquals(R.mipmap.icon_play_start, icon(player, R.id.play_pause));
    }

    @Test
    public void theSleepTimerPausesPlaybackWhenItsTimeIsUp() {
        audioGate = new CountDownLatch(1);
        MusicNewPlayerActivity player = playFromChannel(0, "早间新闻", "午间新闻");

        tap(player, R.id.lltime);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        choices.getChildAt(2).performClick();
        // the application counts the ten minutes down (MyApplication.countDownTimerChange) on the player page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(text(player.getWindow().getDecorView(), R.id.ic_timer).startsWith("06:0"));
        assertFalse(PlayerManager.getInstance().isPaused());
        // Six minutes and two seconds more passes the end of the countdown with a little margin,
        // so the player must be paused and the timer back at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6).plusSeconds(2));
        assertTrue(PlayerManager.getInstance().isPaused());
        assertEquals(0L, (long) PlayerManager.getInstance().getTimer());
        // Opens the gate so the blocked audio request ends now instead of at the ten-second
        // timeout.
        audioGate.countDown();
    }

    @Test
    public void thePlayListSheetListsTheQueue() {
        // Starts the second of three audios, so the sheet's second row is the one playing.
        MusicNewPlayerActivity player = playFromChannel(1, "早间新闻", "午间新闻", "晚间新闻");

        tap(player, R.id.llshowplaylist);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("播放列表", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = sheet.findViewById(R.id.dialog_list);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles.get(i), text(list.getChildAt(i), R.id.tv_tab_name));
        }
        // the playing one carries the play animation instead of its number
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lottieplaytag).getVisibility());
        // Rows that are not playing show their position counted from 1, so the first row shows
        // "1".
        assertEquals("1", text(list.getChildAt(0), R.id.textView2));

        // a tap plays that one
        list.getChildAt(2).performClick();
        idle();
        assertEquals("a3", PlayerManager.getInstance().getCurrentPlayingMusic_2().getObjectId());
    }

    @Test
    public void anAudioWithoutSoundIsNotPlayedAndASingleAudioHasNoList() {
        titles.add("早间新闻");
        titles.add("");
        AudioChannelActivity channel = openChannel();
        RecyclerView today = channel.findViewById(R.id.layout_fra_sound_seminar);
        // The second audio has no voiceInfo, so tapping it only shows a toast: nothing plays and
        // no screen is started.
        today.getChildAt(1).performClick();
        idle();
        assertEquals("无音频数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, PlayerManager.getInstance().getCurrentPlayingMusic_2());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // opened for one audio alone (as from an article): no list, previous greyed, single cycle
        titles.set(1, "午间新闻");
        // A bean built by hand, as for one audio alone; its URL points at the same mock audio
        // path.
        VoicePlayerBean one = new VoicePlayerBean();
        one.setObjectId("a2");
        one.setTitle("午间新闻");
        one.setType(2);
        one.setUrl(server.url("/audio/a2.wav").toString());
        // The route starts the player page for this single audio, and openRouted picks it up.
        ProcessUtils.goToMusicDetailPage(one);
        MusicNewPlayerActivity player = openRouted(MusicNewPlayerActivity.class);
        // the controls are set once the audio's details come back
        runUntil(() -> player.findViewById(R.id.ic_play_list).getTag(R.id.res_clicktag) != null);
        // With one audio, the list icon and previous button are greyed, a tap on the list shows a
        // toast, and the repeat mode is single cycle.
        assertEquals(R.mipmap.un_ic_play_list, icon(player, R.id.ic_play_list));
        tap(player, R.id.llshowplaylist);
        assertEquals("播放只有一个呦！", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.un_icon_previous, icon(player, R.id.previous));
        assertEquals(com.ralrobex.basemusic.PlayingInfoManager.RepeatMode.SINGLE_CYCLE,
                PlayerManager.getInstance().getRepeatMode());
    }

    /** the channel page as the app's channel link opens it (ProcessUtils.goTestAudio), its lists laid out */
    private AudioChannelActivity openChannel() {
        // Starts the channel through the app's own route with page p1; the started intent is then
        // read by openRouted.
        ProcessUtils.goTestAudio("p1", "c1");
        AudioChannelActivity channel = openRouted(AudioChannelActivity.class);
        // The today list shows at most three audios: two titles give 2 rows, and four titles would
        // give 3.
        runUntil(() -> ((RecyclerView) channel.findViewById(R.id.layout_selected_columns)).getChildCount() == 2
                && ((RecyclerView) channel.findViewById(R.id.layout_fra_sound_seminar)).getChildCount()
                == Math.min(3, titles.size()));
        return channel;
    }

    /** today's recommendations with these audios; the one at index tapped, and the player page it opens */
    private MusicNewPlayerActivity playFromChannel(int index, String... audios) {
        for (String title : audios) {
            titles.add(title);
        }
        AudioChannelActivity channel = openChannel();
        ((RecyclerView) channel.findViewById(R.id.layout_fra_sound_seminar)).getChildAt(index).performClick();
        idle();
        MusicNewPlayerActivity player = openRouted(MusicNewPlayerActivity.class);
        // Waits until the player page shows the tapped audio's title, which arrives with the
        // audio's details.
        runUntil(() -> titles.get(index).equals(text(player.getWindow().getDecorView(), R.id.title)));
        return player;
    }

    private <T extends Activity> T openRouted(Class<T> screen) {
        // Takes the oldest started activity, asserts it is the expected screen and builds it with
        // that very intent, so its extras arrive.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private void broadcast(String action) {
        // The package limits delivery to this app's receivers; idling then lets the receiver run
        // before the caller checks.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        idle();
    }

    /** a tap on a screen's button, after the screen's guard against double taps (800 ms of the wall clock) */
    private static void tap(Activity activity, int id) {
        try {
            // Sleeps the delay plus 10 ms of real time, because the looper's simulated clock does
            // not move the wall clock that the guard reads.
            Thread.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // Returns the resource id the image's drawable was created from, so icons can be compared
        // with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        // Runs the main-looper tasks due at the current simulated time, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the network, the player's threads and the main looper run (its clock moving on) until it holds */
    private static void runUntil(BooleanSupplier condition) {
        // At most 500 rounds, each moving the looper's clock 10 ms and sleeping 5 ms of real time
        // for other threads: up to 5 s of simulated time and at least 2.5 s of real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more, so a timeout fails here and not silently.
        assertTrue(condition.getAsBoolean());
    }

    /** one second of a tone, mono 16-bit 8 kHz WAV */
    private static byte[] wav() {
        int samples = 8000;
        // The 44-byte header is followed by 8000 samples of 2 bytes each, i.e. 16000 data bytes.
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: the 36 remaining header bytes plus
        // the 16000 data bytes.
        buffer.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // A 16-byte fmt chunk with format 1 (PCM), one channel, 8000 Hz, 16000 bytes per second
        // (8000 × 2), block align 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine with peak 8000, well within the 16-bit range of ±32767.
            buffer.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return buffer.array();
    }
}
