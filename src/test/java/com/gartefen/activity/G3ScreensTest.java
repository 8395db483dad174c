/*
 * Robolectric tests, on a fixed tall screen (w360dp-h2400dp), that open the news screens through
 * their own taps and intents against a MockWebServer. The dispatcher scans `answers`, which each
 * test fills before building screens, and matches a key against the end of the request path or of
 * the path plus "?type=" and its value; unmatched requests get NONE, an error result. setUp also
 * registers AudioPlayService's binder for bindService and points Constants.BASE_URL at the server;
 * tearDown restores the URL and the user token and stops the server. Helpers drive the main
 * looper, find views by text, click rows and compare positions. requested() reads back the query
 * parameters the screens sent.
 */
package com.gartefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.activity.ArticleDetialAct;
import com.gartefen.activity.activity.CommentActivity;
import com.gartefen.activity.activity.ConcernsListActivity;
import com.gartefen.activity.activity.FeedBackActivity;
import com.gartefen.activity.activity.ImageViewActivity;
import com.gartefen.activity.activity.LiveNotifyListActivity;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.activity.MainActivity;
import com.gartefen.activity.activity.MessageActivity;
import com.gartefen.activity.activity.MoreSeminarActivity;
import com.gartefen.activity.activity.MyCommentActivity;
import com.gartefen.activity.activity.MyDownLoadActivity;
import com.gartefen.activity.activity.OneCommentActivity;
import com.gartefen.activity.activity.NewSettingAct;
import com.gartefen.activity.activity.SeminarListAct;
import com.gartefen.activity.activity.TrackingDetailActivity;
import com.gartefen.activity.activity.TrackingListActivity;
import com.gartefen.activity.activity.UserCommentAct;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.bean.PushEntityBean;
import com.gartefen.activity.adapter.HearingAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.ChannelEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.receiver.NotificationClickReceiver;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.manager.downloadmanager.DownLoadAble;
import com.gartefen.activity.manager.downloadmanager.DownLoadCallBack;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.utills.convertutill.ConvertUtill;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.activity.QuestionGovernmentActivity;
import com.gartefen.activity.activity.SoundDetailListAct;
import com.gartefen.activity.activity.ZhengWuDingYueActivity;
import com.gartefen.activity.activity.ZhengWuSearchActivity;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.bean.live.LiveLineBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.view.SlideFinishViewGroup;
import com.gartefen.activity.view.widget.LLivePlayController;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.ralrobex.common.Routes;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.personalcenter.history.activity.HistoryFavoriteEditActivity;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older version G3: its screens opened as its own code opens them, against a back end on this
 * machine (Constants.BASE_URL points at a MockWebServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class G3ScreensTest {
    /**
     * The failure envelope: errorCode "1" with errorMsg 无数据. The government account test waits for
     * that message as a toast.
     */
    private static final String NONE = "{\"result\":{\"errorCode\":\"1\",\"errorMsg\":\"无数据\"}}";

    /**
     * Keys are path suffixes such as "HomeApi/getAllCategory", or a suffix plus a type such as
     * "LiveApi/liveRoom?type=1". HashMap order is unspecified, so two keys should never both match
     * one request.
     */
    private final Map<String, String> answers = new HashMap<>();
    private MockWebServer server;
    private String baseUrl;
    private Application app;
    /**
     * Kept so the audio tests can drive the same service instance that the screens bind to.
     */
    private AudioPlayService audioService;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath has no query. typed appends only the type parameter, so "?type=0"
                // and "?type=1" reach different answers; a request without one gives "?type=null".
                String path = request.getRequestUrl().encodedPath();
                String typed = path + "?type=" + request.getRequestUrl().queryParameter("type");
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    // endsWith lets a key leave out the "/Api/600/" base prefix.
                    if (path.endsWith(answer.getKey()) || typed.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody(NONE);
            }
        });
        server.start();
        // the host binds the old screens' audio service: Robolectric needs the running service's binder
        audioService = Robolectric.buildService(AudioPlayService.class).create().get();
        // Maps the service's ComponentName to the binder from onBind, so a bindService from a
        // screen connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class),
                audioService.onBind(new Intent()));
        // BASE_URL is static: the old value is kept so tearDown can restore it, otherwise later
        // tests would aim at a server that has been shut down.
        baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = server.url("/Api/600/").toString();
    }

    @After
    public void tearDown() throws IOException {
        Constants.BASE_URL = baseUrl;
        // Overwrites the token set by the favourites test so it does not carry into later tests.
        AppConfigStore.setUserToken("");
        server.shutdown();
    }

    /**
     * A success envelope with have_more false. Callers add fields to the envelope by replacing
     * "\"data\":"; for example ok("[]").replace("\"data\":", "\"refresh_time\":\"0\",\"data\":")
     * adds refresh_time just before data.
     */
    private static String ok(String data) {
        return "{\"result\":{\"errorCode\":\"0\",\"errorMsg\":\"\",\"have_more\":false,\"update_time\":\"0\"},"
                + "\"data\":" + data + "}";
    }

    /** Runs the main looper until the condition holds (the back end answers on a worker thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the looper and sleeping 10 ms, about 5 s plus idling; then
        // a last idle and the assert. A timeout therefore fails the test instead of hanging.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The visible view showing the text. */
    private static View findText(View view, String text) {
        // Depth-first, returning the first match in child order. Visibility is not checked here;
        // callers assert it separately.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view is shown with a size, at least partly inside the window. */
    private static void assertOnScreen(View view) {
        // getGlobalVisibleRect is false when the view is wholly clipped, and the size checks
        // reject a zero-size view.
        Rect rect = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0);
    }

    /** The upper view ends where the lower one begins, or above. */
    private static void assertAbove(View upper, View lower) {
        int[] upperAt = new int[2];
        int[] lowerAt = new int[2];
        upper.getLocationInWindow(upperAt);
        lower.getLocationInWindow(lowerAt);
        // In window coordinates: for example, an upper view at y 100 with height 50 ends at 150,
        // so the lower one must start at 150 or below.
        assertTrue(upperAt[1] + upper.getHeight() <= lowerAt[1]);
    }

    /** Opens the screen that a tap on the view starts. */
    private static <T extends Activity> T openFrom(Activity from, int view, Class<T> screen) {
        // performClick runs synchronously, so the started intent is already recorded when it is
        // read on the next line.
        from.findViewById(view).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from that exact intent so that it receives the extras the tap put
        // in.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Channels stored by an earlier test would be the home tab's instead of the back end's. */
    private static void clearStoredChannels() {
        // NewsApplication.getInstance() is touched before DbHelper.getInstance(), the same order
        // used wherever these tests reach DbHelper.
        NewsApplication.getInstance();
        DbHelper.getInstance().deleteAll(ChannelEntity.class);
    }

    /** A finger pulling the list up from its foot, which asks for the next page. */
    private static void pullUp(View pull) {
        // Down at y 300, move to y 0, up at y 0, all at x 50 and the same time: a 300 px upward
        // drag.
        long now = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            // The coordinates are local to the view because the events are dispatched straight to
            // it.
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 50, move[1], 0));
        }
    }

    private void onWifi() {
        // A connected Wi-Fi network, set before the audio and download tests start.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Clicks the list row (or clickable parent) holding the view. */
    private static void clickRow(View view) {
        // Climbs until the view's parent is a ListView. performItemClick with the row's position
        // and id goes through the list's own item listener.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // When no ListView is above the view, such as a RecyclerView row, it climbs to the nearest
        // view with a click listener, or to the top view if none has one.
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Idling lets the work posted by the click run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTabListsTheChannelsNewsAndOpensAnArticle() throws InterruptedException {
        // One selected channel of type "1", which becomes the home tab's only channel.
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"11\",\"name\":\"要闻\",\"shortName\":\"要\",\"type\":\"1\",\"isSelect\":1}]"));
        // Two news items; refresh_time is added to the envelope in front of data.
        answers.put("HomeApi/getContentList", ok("[{\"id\":\"101\",\"title\":\"第一条新闻\",\"view_type\":\"1\",\"image\":[{\"url\":\"\"}]},"
                + "{\"id\":\"102\",\"title\":\"第二条新闻\",\"view_type\":\"1\",\"image\":[{\"url\":\"\"}]}]").replace("\"data\":", "\"refresh_time\":\"0\",\"data\":"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> findText(main.getWindow().getDecorView(), "第一条新闻") != null);
        View first = findText(main.getWindow().getDecorView(), "第一条新闻");
        assertNotNull(first);
        assertNotNull(findText(main.getWindow().getDecorView(), "第二条新闻"));
        // The tapped row is the first item, so the article must be started with id 101.
        clickRow(first);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetialAct.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("id"));

        // voice search asks for the microphone; a refusal reaches the list's MPermissions handler
        main.getWindow().getDecorView().findViewById(R.id.iv_speech).performClick();
        // Reads the permission request that the voice-search tap made.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals("android.permission.RECORD_AUDIO", asked.requestedPermissions[0]);
        // The refusal is delivered by hand as the system would deliver it, and it must end in the
        // 请您开启录音权限 toast.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("请您开启录音权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeChannelAndATopicShowPictureSetVideoSummaryAndLargeAdvertRows() throws InterruptedException {
        // Channels persist in DbHelper between tests, so they are cleared before this test's
        // channel list is loaded.
        clearStoredChannels();
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"11\",\"name\":\"要闻\",\"shortName\":\"要\",\"type\":\"1\",\"isSelect\":1}]"));
        // Five rows of different view types: a two-picture set, a video, a title with summary, a
        // large advert (img_size "2") and a topic.
        String rows = "[{\"id\":\"501\",\"title\":\"两图图集\",\"view_type\":\"img\",\"show_num\":2,"
                + "\"image\":[{\"thumbnail\":\"\",\"is_thumb\":\"1\"},{\"thumbnail\":\"\",\"is_thumb\":\"1\"}]},"
                + "{\"id\":\"502\",\"title\":\"视频新闻\",\"view_type\":\"video\",\"image\":[{\"url\":\"\"}]},"
                + "{\"id\":\"503\",\"title\":\"标题摘要\",\"view_type\":\"title_desc\"},"
                + "{\"id\":\"504\",\"title\":\"大图广告\",\"view_type\":\"advert\",\"img_size\":\"2\",\"flag\":\"0\",\"image\":[{\"url\":\"\"}]},"
                + "{\"id\":\"505\",\"title\":\"专题报道\",\"view_type\":\"seminar\",\"comment_count\":\"7\",\"news_timestamp\":\"1700000000\",\"image\":[{\"url\":\"\"}]}]";
        // The home list shows the same rows; the topic list below shows them too, behind an extra
        // group row.
        answers.put("HomeApi/getContentList", ok(rows).replace("\"data\":", "\"refresh_time\":\"0\",\"data\":"));
        // the topic's list starts with a group (plate_type) with its 更多
        answers.put("HomeApi/getSeminarList", ok(rows.replaceFirst("\\[",
                "[{\"id\":\"500\",\"title\":\"第一组\",\"view_type\":\"plate_type\",\"more\":\"1\",\"image\":[{\"url\":\"\"}]},")));
        // each kind's row and its title on screen, with the pictures it shows (the video's with its play icon),
        // and no group title (更多) line in it
        String[] titles = {"两图图集", "视频新闻", "标题摘要", "大图广告", "专题报道"};
        // Picture views expected for each title in titles order; an empty array means no picture
        // is checked for that kind.
        int[][] pictures = {{R.id.home_item2_title_img1, R.id.home_item2_title_img2},
                {R.id.home_item3_img, R.id.home_item3_centerImg}, {}, {R.id.home_item0_iv}, {}};
        Consumer<View> showsEachKind = screen -> {
            for (int i = 0; i < titles.length; i++) {
                View row = findText(screen, titles[i]);
                assertOnScreen(row);
                // Climbs to the direct child of the RecyclerView, which is the whole row, and
                // checks that the row is on screen too.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                assertOnScreen(row);
                for (int picture : pictures[i]) {
                    assertOnScreen(row.findViewById(picture));
                }
                // A group title view may be missing from the row or present but hidden; either
                // passes.
                View groupTitle = row.findViewById(R.id.act_seminar_item_title_layout);
                assertTrue(groupTitle == null || !groupTitle.isShown());
            }
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findText(main.getWindow().getDecorView(), "专题报道") != null);
        showsEachKind.accept(main.getWindow().getDecorView());
        // a plain row's comment count stands apart from its date
        View time = main.findViewById(R.id.home_item1_time);
        assertTrue(time.getX() + time.getWidth() < main.findViewById(R.id.home_item1_commentNum).getX());

        // the topic's list (its adapter also looks up the group title views in these rows)
        clickRow(findText(main.getWindow().getDecorView(), "专题报道"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SeminarListAct.class.getName(), started.getComponent().getClassName());
        // The topic screen is built from the intent that the tap on 专题报道 started.
        Activity topic = Robolectric.buildActivity(SeminarListAct.class, started).setup().get();
        waitFor(() -> findText(topic.getWindow().getDecorView(), "专题报道") != null);
        showsEachKind.accept(topic.getWindow().getDecorView());
        // The plate_type row shows its group title with its more button beside it.
        View group = findText(topic.getWindow().getDecorView(), "第一组");
        assertOnScreen(group);
        assertOnScreen(((View) group.getParent()).findViewById(R.id.act_seminar_item_grop_more));
    }

    @Test
    public void topicGroupsMoreListShowsATitleSummaryRowsTitle() throws InterruptedException {
        // One title-with-summary item for the group's more list.
        answers.put("HomeApi/getPlateList", ok("[{\"id\":\"601\",\"title\":\"组里的摘要\",\"view_type\":\"title_desc\","
                + "\"is_recommend\":\"0\",\"news_timestamp\":\"1700000000\"}]"));
        // The extras are given by hand, with the group and topic ids used in the topic test.
        Intent intent = new Intent().putExtra("plate_id", "500").putExtra("plate_type", "第一组").putExtra("seminar_id", "505");
        Activity more = Robolectric.buildActivity(MoreSeminarActivity.class, intent).setup().get();
        waitFor(() -> findText(more.getWindow().getDecorView(), "组里的摘要") != null);
        assertOnScreen(findText(more.getWindow().getDecorView(), "组里的摘要"));
    }

    @Test
    public void theMainScreenRecreatedDoesNotReopenThePushedArticle() throws InterruptedException {
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"11\",\"name\":\"要闻\",\"shortName\":\"要\",\"type\":\"1\",\"isSelect\":1}]"));
        answers.put("HomeApi/getContentList", ok("[{\"id\":\"101\",\"title\":\"第一条新闻\",\"view_type\":\"1\",\"image\":[{\"url\":\"\"}]}]")
                .replace("\"data\":", "\"refresh_time\":\"0\",\"data\":"));
        // The pushed article arrives as a serialized bean under "pushBean".
        PushEntityBean push = GsonUtill.getObejctFromJSON("{\"id\":\"501\",\"view_type\":\"1\"}", PushEntityBean.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("pushBean", push)).setup();
        // The first creation opens the pushed article; reading the intent here also consumes it.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        waitFor(() -> findText(controller.get().getWindow().getDecorView(), "第一条新闻") != null);
        // recreate() builds a new instance from the same intent. It must not start the article a
        // second time, so no intent is queued afterwards.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void liveTabListsTheLivesAndOpensTheLiveRoom() throws InterruptedException {
        // Two ended lives (is_end "1"), both with chat ids and times.
        answers.put("LiveApi/nLiveList", ok("{\"refresh_time\":\"0\",\"live_count\":\"0\",\"live_list\":["
                + "{\"id\":\"201\",\"title\":\"第一场直播\",\"rongyun_id\":\"r1\",\"is_end\":\"1\",\"news_timestamp\":\"1700000000\"},"
                + "{\"id\":\"202\",\"title\":\"第二场直播\",\"rongyun_id\":\"r2\",\"is_end\":\"1\",\"news_timestamp\":\"1700000100\"}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.g3_main_tab_live).performClick();
        waitFor(() -> findText(main.getWindow().getDecorView(), "第二场直播") != null);
        // with no cover, the white title stands on its dark strip, not on the list's white
        TextView liveTitle = (TextView) findText(main.getWindow().getDecorView(), "第一场直播");
        assertEquals(0x99000000, ((ColorDrawable) liveTitle.getBackground()).getColor());
        clickRow(liveTitle);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), started.getComponent().getClassName());
        // The live room receives the item as a LiveExtraBean under "live_extra", carrying id 201.
        assertEquals("201", ((LiveExtraBean) started.getSerializableExtra("live_extra")).mArticleId);
        // the room's chat (type 1): the viewer's own message and another viewer's
        answers.put("LiveApi/liveRoom?type=1", ok("[{\"comment_id\":\"c2\",\"comment_form\":\"1\",\"comment_content\":\"我的留言\",\"comment_time\":1700000200},"
                + "{\"comment_id\":\"c1\",\"comment_form\":\"0\",\"host_id\":\"u2\",\"comment_name\":\"另一位观众\",\"comment_content\":\"别人的留言\",\"comment_time\":1700000100}]"));
        // the host's news (type 0): one entry with four pictures
        answers.put("LiveApi/liveRoom?type=0", ok("[{\"comment_id\":\"n1\",\"comment_form\":\"0\",\"comment_name\":\"主持人\","
                + "\"comment_content\":\"现场四张图\",\"upload_type\":\"1\",\"images\":[\"\",\"\",\"\",\"\"],\"comment_time\":1700000000}]"));
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, started).setup().get();
        waitFor(() -> findText(room.getWindow().getDecorView(), "现场四张图") != null);
        // Four pictures in 3 columns make 2 rows, so the grid must be exactly twice the height of
        // one picture.
        GridView pictures = room.findViewById(R.id.gv_item_live_room_news_comment_images);
        assertEquals(4, pictures.getChildCount());
        assertEquals(3, pictures.getNumColumns());
        assertEquals(pictures.getChildAt(0).getHeight() * 2, pictures.getHeight());
        assertEquals("第一场直播", ((TextView) room.findViewById(R.id.tv_video_notice_text_title)).getText().toString());
        // The hot tab loads the chat list, which the type 1 answer serves.
        room.findViewById(R.id.tv_live_tab_sort_hot).performClick();
        View roomView = room.getWindow().getDecorView();
        waitFor(() -> findText(roomView, "我的留言") != null && findText(roomView, "别人的留言") != null);
        // Another viewer's message is shown with its author's name.
        assertTrue(findText(roomView, "另一位观众").isShown());
        // a live with two lines: the player controller, made and given them as the room does, lists both over the room
        LLivePlayController controller = new LLivePlayController(room);
        controller.setLiveLines(Arrays.asList(new Gson().fromJson("[{\"up_title\":\"线路一\",\"down_title\":\"高清\",\"line_link\":\"l1\"},"
                + "{\"up_title\":\"线路二\",\"down_title\":\"流畅\",\"line_link\":\"l2\"}]", LiveLineBean[].class)));
        controller.setControllerParent((FrameLayout) room.findViewById(android.R.id.content));
        controller.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Both lines' texts must be laid out inside the room.
        assertOnScreen(findText(controller, "线路一"));
        assertOnScreen(findText(controller, "流畅"));
        // its words read light on the black video
        assertEquals(0xFFC2C2C2, ((TextView) controller.findViewById(R.id.tv_layout_live_controller_small_play)).getCurrentTextColor());
    }

    @Test
    public void mainScreenWithATagShowsThatChannel() {
        // the channels a first start stored; "tag" 2, as the ask screens start it: the news tab on its ask channel
        NewsApplication.getInstance();
        // Two stored channels. The order field puts 问政 second, so tag "2" must open pager item 1.
        DbHelper.getInstance().save(Arrays.asList(new Gson().fromJson("[{\"id\":\"11\",\"name\":\"要闻\",\"shortName\":\"要\",\"order\":0,\"isSelect\":1},"
                + "{\"id\":\"12\",\"name\":\"问政\",\"shortName\":\"问\",\"order\":1,\"isSelect\":1}]", ChannelEntity[].class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("tag", "2")).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void governmentTabListsTheRecommendedAccountsAndOpensOne() throws InterruptedException {
        // Two recommended accounts; newOrgan gives the two news items listed below them.
        answers.put("GovApi/recommendOrgan", ok("[{\"id\":\"301\",\"name\":\"第一个政务号\",\"logo\":\"\"},"
                + "{\"id\":\"302\",\"name\":\"第二个政务号\",\"logo\":\"\"}]"));
        answers.put("GovApi/newOrgan", ok("[{\"id\":\"311\",\"title\":\"第一条政务信息\",\"name\":\"甲\",\"type\":\"1\",\"subscribe_num\":\"5\",\"news_timestamp\":\"1700000000\"},"
                + "{\"id\":\"312\",\"title\":\"第二条政务信息\",\"name\":\"乙\",\"type\":\"2\",\"news_timestamp\":\"1700000100\"}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.g3_main_tab_gov).performClick();
        waitFor(() -> findText(main.getWindow().getDecorView(), "第二个政务号") != null);
        assertNotNull(findText(main.getWindow().getDecorView(), "第一条政务信息"));
        assertNotNull(findText(main.getWindow().getDecorView(), "第二条政务信息"));
        assertOnScreen(findText(main.getWindow().getDecorView(), "没有更多了")); // have_more false: the list's end
        // Tapping the first account must open its page with id 301.
        clickRow(findText(main.getWindow().getDecorView(), "第一个政务号"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhengWuDingYueActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("301", started.getStringExtra("id"));

        // the account's page: its name above its posts on screen, and a pull up at the list's end asks for page 2
        answers.put("GovApi/organInfo", ok("{\"detail\":{\"name\":\"第一个政务号\",\"subscribe_num\":\"5\"},"
                + "\"list\":[{\"id\":\"321\",\"title\":\"政务号的动态\",\"news_timestamp\":\"1700000000\"}]}"));
        ZhengWuDingYueActivity account = Robolectric.buildActivity(ZhengWuDingYueActivity.class, started).setup().get();
        View page = account.getWindow().getDecorView();
        waitFor(() -> findText(page, "政务号的动态") != null);
        View name = account.findViewById(R.id.name);
        assertOnScreen(name);
        assertOnScreen(findText(page, "政务号的动态"));
        View pull = account.findViewById(R.id.layout_pull_refresh);
        // The account name sits above the pull-to-refresh layout that holds its posts.
        assertAbove(name, pull);
        pullUp(pull);
        // requested() consumes requests in arrival order, so the first call reads the page-1 load
        // and the second reads the load that the pull started.
        assertEquals("1", requested("GovApi/organInfo", "page"));
        assertEquals("2", requested("GovApi/organInfo", "page"));
    }

    @Test
    public void governmentAccountsPageLoadsMoreAfterItsFirstLoadFailed() throws InterruptedException {
        // No organInfo answer is set yet, so the first page gets NONE.
        ZhengWuDingYueActivity account = Robolectric.buildActivity(ZhengWuDingYueActivity.class,
                new Intent(app, ZhengWuDingYueActivity.class).putExtra("id", "301")).setup().get();
        waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast())); // the first page is refused
        // The answer is added only after the failure. The pull must still ask for a page and show
        // what it gets.
        answers.put("GovApi/organInfo", ok("{\"detail\":{\"name\":\"第一个政务号\"},"
                + "\"list\":[{\"id\":\"322\",\"title\":\"第二页的动态\",\"news_timestamp\":\"1700000000\"}]}"));
        View pull = account.findViewById(R.id.layout_pull_refresh);
        pullUp(pull);
        waitFor(() -> findText(account.getWindow().getDecorView(), "第二页的动态") != null);
    }

    @Test
    public void governmentSearchFollowsAnAccountOfItsSecondPage() throws InterruptedException {
        // User u1 is saved in the settings before the search screen opens.
        SettingBean setting = SharePreferenceUtill.getInstance(app).getSetting();
        setting.setUserInfoBean(GsonUtill.getObejctFromJSON("{\"userId\":\"u1\"}", UserInfoBean.class));
        SharePreferenceUtill.getInstance(app).saveSettingBean(setting);
        answers.put("GovApi/govSearch", ok("[{\"id\":\"401\",\"name\":\"第一个政务号\",\"is_attention\":\"0\"},"
                + "{\"id\":\"402\",\"name\":\"第二个政务号\",\"is_attention\":\"0\"}]"));
        ZhengWuSearchActivity search = Robolectric.buildActivity(ZhengWuSearchActivity.class).setup().get();
        View screen = search.getWindow().getDecorView();
        ((TextView) search.findViewById(R.id.et_search)).setText("政务");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> findText(screen, "第二个政务号") != null);
        // put on the same key replaces the answer, so the pull for the next page gets the third
        // account.
        answers.put("GovApi/govSearch", ok("[{\"id\":\"403\",\"name\":\"第三个政务号\",\"is_attention\":\"0\"}]"));
        View pull = search.findViewById(R.id.zhengwu_srarch_list);
        pullUp(pull);
        waitFor(() -> findText(screen, "第三个政务号") != null);
        View row = findText(screen, "第三个政务号");
        // Climbs from the account's name to the row that holds its follow button.
        while (row.findViewById(R.id.guanzhu) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.guanzhu).performClick();
        // The follow request must carry the tapped account's id, 403, which came from the second
        // page.
        assertEquals("403", requested("GovApi/addGovernment", "gov_id"));
    }

    @Test
    public void pictureTabShowsARowOfEachKindAndATapOpensThePictures() throws InterruptedException {
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"17\",\"name\":\"图片\",\"shortName\":\"图\",\"type\":\"1\",\"isSelect\":1}]"));
        // one item of each show_num kind (1 to 5), each with as many pictures as it shows
        String[] titles = {"一图看懂", "两图对比", "三图速览", "四图回顾", "五图组图"};
        StringBuilder items = new StringBuilder();
        // Item n gets show_num n, n image objects and id "40" + n. For example, n = 3 gives id 403
        // with three images; that is why tapping 三图速览 must send id 403.
        for (int n = 1; n <= titles.length; n++) {
            StringBuilder images = new StringBuilder();
            for (int i = 0; i < n; i++) {
                images.append(i == 0 ? "" : ",").append("{\"url\":\"\",\"thumbnail\":\"\",\"is_thumb\":\"1\"}");
            }
            items.append(n == 1 ? "" : ",").append("{\"id\":\"40").append(n).append("\",\"title\":\"").append(titles[n - 1])
                    .append("\",\"view_type\":\"img\",\"show_num\":").append(n)
                    .append(",\"news_timestamp\":\"1700000000\",\"comment_count\":\"2\",\"image\":[").append(images).append("]}");
        }
        answers.put("HomeApi/getContentList", ok("[" + items + "]").replace("\"data\":", "\"refresh_time\":\"0\",\"data\":"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        // The last title appearing means the whole list has loaded.
        waitFor(() -> findText(screen, titles[titles.length - 1]) != null);
        for (String title : titles) {
            assertTrue(title, findText(screen, title).isShown());
        }
        clickRow(findText(screen, "三图速览"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("403", started.getStringExtra("id"));
        // the old versions' database outlives the test: the channel it stored would be the next tests' home tab
        DbHelper.getInstance().deleteAll(ChannelEntity.class);
    }

    @Test
    public void paperChannelShowsItsPagesWithTheMenuHiddenUntilOpened() throws InterruptedException {
        // Cleared once before the load and again after it, so the channel this test's load stores
        // does not become a later test's home tab.
        clearStoredChannels();
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"20\",\"name\":\"读报\",\"shortName\":\"报\",\"type\":\"1\",\"isSelect\":1}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu view exists only once the paper channel's page has been built.
        waitFor(() -> main.findViewById(R.id.frag_paper_menu_pop) != null);
        clearStoredChannels();
        View menu = main.findViewById(R.id.frag_paper_menu_pop);
        assertFalse(menu.isShown());
        assertOnScreen(main.findViewById(R.id.frag_pager_viewPager));
        // The first menu button must bring up the menu that was hidden.
        main.findViewById(R.id.frag_paper_menu_menu1_layout).performClick();
        assertTrue(menu.isShown());
    }

    @Test
    public void paperChannelsDirectoryListsAnArticleWithoutAPicture() throws InterruptedException {
        clearStoredChannels();
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"20\",\"name\":\"读报\",\"shortName\":\"报\",\"type\":\"1\",\"isSelect\":1}]"));
        // One paper date and one page with two items; the second item has no image and a comment
        // count of 2.
        answers.put("PaperApi/paperTime", ok("[\"2024-03-09\"]"));
        answers.put("PaperApi/paperList", ok("[{\"page_num\":\"01\",\"page_name\":\"要闻\",\"page_pic\":\"\",\"items\":["
                + "{\"id\":\"951\",\"title\":\"有图的文章\",\"image\":[\"\"],\"points\":\"0,0;100,0;100,100\"},"
                + "{\"id\":\"952\",\"title\":\"没有图片的文章\",\"comment_count\":\"2\",\"points\":\"0,100;100,100;100,200\"}]}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "没有图片的文章") != null);
        clearStoredChannels();
        main.findViewById(R.id.frag_paper_menu_menu2_layout).performClick();
        ViewPager pages = main.findViewById(R.id.frag_pager_viewPager);
        // Ten frames of 100 ms each, 1 s in all. computeScroll steps the pager's scroller, which
        // otherwise advances only when a frame is drawn.
        for (int frame = 0; frame < 10; frame++) { // the frames that draw the turn to the directory page
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            pages.computeScroll();
        }
        assertOnScreen(findText(screen, "没有图片的文章"));
        // comment_count "2" must appear as "2 评论".
        assertOnScreen(findText(screen, "2 评论"));
    }

    @Test
    public void askTabListsAQuestionAndATopicAndOpensTheQuestionForm() throws InterruptedException {
        clearStoredChannels();
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"18\",\"name\":\"问政\",\"shortName\":\"问\",\"type\":\"1\",\"isSelect\":1}]"));
        // A type "0" question answered by 市政局 and a type "1" topic with five likes.
        answers.put("AskApi/askList", ok("[{\"id\":\"801\",\"type\":\"0\",\"title\":\"路灯什么时候修\",\"love_num\":\"2\",\"replayName\":\"市政局\"},"
                + "{\"id\":\"802\",\"type\":\"1\",\"title\":\"城市绿化话题\",\"love_num\":\"5\",\"image\":\"\"}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "城市绿化话题") != null);
        assertTrue(findText(screen, "路灯什么时候修").isShown());
        assertTrue(findText(screen, "市政局 已回复").isShown());
        View topic = (View) findText(screen, "城市绿化话题").getParent();
        // The topic row's thumbnail must be laid out with a height.
        assertTrue(topic.findViewById(R.id.img_item_ask_government_subject_thumbnail).getHeight() > 0);
        assertEquals("5", ((TextView) topic.findViewById(R.id.tv_item_ask_government_subject_praise)).getText().toString());
        clearStoredChannels();

        // the float button opens the question form on its first step: a back button, the location word
        QuestionGovernmentActivity form = openFrom(main, R.id.tv_fra_ask_government_float, QuestionGovernmentActivity.class);
        assertTrue(form.findViewById(R.id.iv_back).getWidth() > 0 && form.findViewById(R.id.iv_back).getHeight() > 0);
        assertEquals("获取定位", ((TextView) form.findViewById(R.id.tv_resetLocation)).getText().toString());
        assertTrue(form.findViewById(R.id.tv_resetLocation).isShown());
        assertFalse(form.findViewById(R.id.et_title).isShown());
        assertFalse(form.findViewById(R.id.cb_anonym).isShown());
    }

    @Test
    public void askTabWithAOneItemHotListStillListsTheQuestions() throws InterruptedException {
        clearStoredChannels();
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"18\",\"name\":\"问政\",\"shortName\":\"问\",\"type\":\"1\",\"isSelect\":1}]"));
        // A hot list of one item is added in front of data; the questions must still be listed.
        answers.put("AskApi/askList", ok("[{\"id\":\"801\",\"type\":\"0\",\"title\":\"路灯什么时候修\",\"love_num\":\"2\"}]")
                .replace("\"data\":", "\"hots\":[{\"id\":\"901\",\"title\":\"热门问题\",\"love_num\":\"1\"}],\"data\":"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "路灯什么时候修") != null);
        assertTrue(findText(screen, "路灯什么时候修").isShown());
        clearStoredChannels();
    }

    @Test
    public void soundTabOpensATopicsListWithItsTwoItems() throws InterruptedException {
        clearStoredChannels();
        // A sound channel whose topic list has one topic with one image.
        answers.put("HomeApi/getAllCategory", ok("[{\"id\":\"19\",\"name\":\"听新闻\",\"shortName\":\"听\",\"type\":\"1\",\"isSelect\":1}]"));
        answers.put("HomeApi/listenSeminar", ok("[{\"id\":\"901\",\"title\":\"晨间专题\",\"image\":[{\"url\":\"\"}]}]"));
        String first = server.url("/audio/911.mp3").toString();
        String second = server.url("/audio/912.mp3").toString();
        // ShadowMediaPlayer needs media info registered for each data source before it will play;
        // here the lengths are 60 s and 30 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The topic's list answer is an object whose plate array holds the two audio items.
        answers.put("HomeApi/getSeminarList", ok("{\"refresh_time\":\"0\",\"is_collect\":\"0\",\"comment_count\":\"0\",\"plate\":["
                + "{\"id\":\"911\",\"title\":\"第一段新闻\",\"image\":[{\"url\":\"\"}],\"audio_url\":\"" + first + "\",\"news_timestamp\":\"1700000000\"},"
                + "{\"id\":\"912\",\"title\":\"第二段新闻\",\"image\":[{\"url\":\"\"}],\"audio_url\":\"" + second + "\",\"news_timestamp\":\"1700000100\"}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the topic's image, which is the view the next tap uses.
        waitFor(() -> main.findViewById(R.id.frag_tu_item_image1) != null);
        clearStoredChannels();
        SoundDetailListAct list = openFrom(main, R.id.frag_tu_item_image1, SoundDetailListAct.class);
        View screen = list.getWindow().getDecorView();
        waitFor(() -> findText(screen, "第二段新闻") != null);
        assertTrue(findText(screen, "第一段新闻").isShown());
        assertEquals("晨间专题", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(list.findViewById(R.id.back).getWidth() > 0 && list.findViewById(R.id.back).getHeight() > 0);
    }

    @Test
    public void aSoundTopicTappedToShareBeforeItsListCameSharesNothing() {
        // No list answer is set, so the list gets NONE; a share tap before any data must leave the
        // screen open.
        Intent intent = new Intent(app, SoundDetailListAct.class).putExtra("id", "901").putExtra("title", "晨间专题");
        SoundDetailListAct list = Robolectric.buildActivity(SoundDetailListAct.class, intent).setup().get();
        list.findViewById(R.id.iv_webview_share).performClick();
        assertFalse(list.isFinishing());
    }

    @Test
    public void mineTabSignsInThroughTheLoginScreenAndShowsTheUser() throws InterruptedException {
        // The login answer and a chat token answer, so both requests succeed.
        answers.put("MineApi/login", ok("{\"userId\":\"u1\",\"nickName\":\"小明\",\"have_syn\":0}"));
        answers.put("LiveApi/getRyToken", ok("{\"ry_token\":\"token-u1\"}"));
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.g3_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before sign-in the mine tab shows 登录.
        assertNotNull(findText(main.getWindow().getDecorView(), "登录"));
        NewLoginAct loginScreen = openFrom(main, R.id.avatar_lay, NewLoginAct.class);
        assertEquals("获取验证码", ((TextView) loginScreen.findViewById(R.id.btn_send_code)).getText().toString());
        assertEquals("登录", ((TextView) loginScreen.findViewById(R.id.btn_login)).getText().toString());
        ((TextView) loginScreen.findViewById(R.id.et_username)).setText("13800138000");
        ((TextView) loginScreen.findViewById(R.id.et_input_code)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).setEnabled(true);
        loginScreen.findViewById(R.id.btn_login).performClick();
        // A successful sign-in finishes the login screen, and its settings must hold the returned
        // user id.
        waitFor(loginScreen::isFinishing);
        assertEquals("u1", loginScreen.getSetting().getUserInfoBean().getUserId());

        // Pausing and resuming the main screen must refresh the mine tab from the stored user and
        // show the nickname.
        mainController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(main.getWindow().getDecorView(), "小明"));
    }

    @Test
    public void theLoginScreenWithTheAgreementTurnedOffDoesNotSignIn() throws InterruptedException {
        answers.put("MineApi/login", ok("{\"userId\":\"u1\",\"nickName\":\"小明\",\"have_syn\":0}"));
        NewLoginAct loginScreen = Robolectric.buildActivity(NewLoginAct.class).setup().get();
        // The agreement control is tapped off before the inputs are filled.
        loginScreen.findViewById(R.id.iv_xieyi).performClick();
        ((TextView) loginScreen.findViewById(R.id.et_username)).setText("13800138000");
        ((TextView) loginScreen.findViewById(R.id.et_input_code)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).performClick();
        // The sleep and the idle give any background work time to land before the screen is
        // checked to be still open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(loginScreen.isFinishing());
    }

    @Test
    public void aSignInWhoseChatTokenIsRefusedStillCompletes() throws InterruptedException {
        // the chat token service answers with an error
        answers.put("MineApi/login", ok("{\"userId\":\"u1\",\"nickName\":\"小明\",\"have_syn\":0}"));
        // No getRyToken answer is set, so the chat token request gets NONE.
        NewLoginAct loginScreen = Robolectric.buildActivity(NewLoginAct.class).setup().get();
        ((TextView) loginScreen.findViewById(R.id.et_username)).setText("13800138000");
        ((TextView) loginScreen.findViewById(R.id.et_input_code)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).performClick();
        waitFor(loginScreen::isFinishing);
        // The token's failure can arrive after the finish; the stored user must still be u1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u1", loginScreen.getSetting().getUserInfoBean().getUserId());
    }

    @Test
    public void mineTabsFavouritesOpenTheFavouritesListWithItsTwoItems() throws Exception {
        // the list is the current version's: its back end and routes, and a user signed in to both versions
        answers.put("content/zh/c/interact", "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":["
                + "{\"objectId\":\"f1\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"收藏的第一条\"},"
                + "{\"objectId\":\"f2\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"收藏的第二条\"}]}}");
        // The favourites list is fetched from the server root. Its answer key matches by path
        // suffix like every other key.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // A token for the favourites request; tearDown overwrites it.
        AppConfigStore.setUserToken("jwt-1");

        MainActivity main = mineTabOfSignedInUser();
        main.findViewById(R.id.rl_collect).performClick();
        // The favourites screen's start is read from the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryFavoriteEditActivity.class.getName(), started.getComponent().getClassName());
        View list = Robolectric.buildActivity(HistoryFavoriteEditActivity.class, started).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(list, "收藏的第二条") != null);
        assertNotNull(findText(list, "收藏的第一条"));
    }

    /** the G3 main screen on its mine tab, for user u1 signed in to G3 */
    private MainActivity mineTabOfSignedInUser() {
        // User u1 is saved before MainActivity is built, so the mine tab opens in its signed-in
        // form.
        SettingBean setting = SharePreferenceUtill.getInstance(app).getSetting();
        setting.setUserInfoBean(GsonUtill.getObejctFromJSON("{\"userId\":\"u1\"}", UserInfoBean.class));
        SharePreferenceUtill.getInstance(app).saveSettingBean(setting);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.g3_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Two comments, the first with a reply, on two articles. */
    private static final String COMMENTS = "[{\"articleid\":\"701\",\"title\":\"评论的文章\",\"view_type\":\"1\",\"user_name\":\"小明\","
            + "\"createtime\":\"1700000000\",\"like_num\":\"3\",\"comment_content\":\"第一条评论\",\"is_like\":\"0\","
            + "\"replys\":[{\"user_name\":\"小红\",\"comment_content\":\"回复的内容\",\"like_num\":\"1\",\"is_like\":\"0\"}]},"
            + "{\"articleid\":\"702\",\"title\":\"另一篇文章\",\"view_type\":\"1\",\"user_name\":\"小刚\","
            + "\"createtime\":\"1700000100\",\"like_num\":\"0\",\"comment_content\":\"第二条评论\",\"is_like\":\"1\"}]";

    /** The comments list shows both comments, their reply once unfolded, and opens the first one's article. */
    private static void showsTheCommentsAndOpensTheArticle(Activity screen, String articleTitle)
            throws InterruptedException {
        View list = screen.getWindow().getDecorView();
        waitFor(() -> findText(list, "第二条评论") != null);
        assertNotNull(findText(list, "小明"));
        assertNotNull(findText(list, "第一条评论"));
        assertNotNull(findText(list, "小刚"));
        // The reply is folded until 展开 is tapped.
        clickRow(findText(list, "展开"));
        assertTrue(findText(list, "小红:").isShown());
        assertTrue(findText(list, "回复的内容").isShown());
        // If the tap on the reply name started a screen, that intent would be the one read below
        // and the article check would fail.
        findText(list, "小红:").performClick(); // a reply's name is no article: nothing opens
        findText(list, articleTitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetialAct.class.getName(), article.getComponent().getClassName());
        assertEquals("701", article.getStringExtra("id"));
    }

    @Test
    public void mineTabsCommentsListTheUsersCommentsWithTheirRepliesAndOpenTheArticle() throws Exception {
        // The user's comments answer; the request must carry userId u1.
        answers.put("MineApi/getMyComment", ok(COMMENTS));
        MainActivity main = mineTabOfSignedInUser();
        showsTheCommentsAndOpensTheArticle(openFrom(main, R.id.rl_comments, MyCommentActivity.class), "原文:评论的文章");
        assertEquals("u1", requested("MineApi/getMyComment", "userId"));
    }

    @Test
    public void mineTabsCommentsOpenALongCommentInFullOnATap() throws Exception {
        // The comment contains three \n escapes, so its content runs to four lines.
        answers.put("MineApi/getMyComment", ok("[{\"articleid\":\"701\",\"title\":\"评论的文章\",\"view_type\":\"1\",\"user_name\":\"小明\","
                + "\"createtime\":\"1700000000\",\"like_num\":\"3\",\"comment_content\":\"一\\n二\\n三\\n四\",\"is_like\":\"0\"}]"));
        MainActivity main = mineTabOfSignedInUser();
        View list = openFrom(main, R.id.rl_comments, MyCommentActivity.class).getWindow().getDecorView();
        // 全文 appears only after layout has measured the comment as too long for its collapsed
        // height.
        waitFor(() -> findText(list, "全文") != null && findText(list, "全文").isShown());
        findText(list, "全文").performClick();
        TextView comment = (TextView) findText(list, "一\n二\n三\n四");
        // After the tap, all four lines show and the toggle reads 收起.
        waitFor(() -> comment.getLineCount() == 4 && findText(list, "收起") != null);
    }

    @Test
    public void liveRoomsUserCommentsListTheirCommentsWithTheirRepliesAndOpenTheArticle() throws Exception {
        // The same comments are served through seeOther; here the article link reads just the
        // title, without the 原文: prefix.
        answers.put("HomeApi/seeOther", ok(COMMENTS));
        // the intent LiveRoomHotAdapter builds for a tap on a host's comment
        Intent intent = new Intent(app, UserCommentAct.class).putExtra("id", "h1").putExtra("articleId", "201");
        showsTheCommentsAndOpensTheArticle(Robolectric.buildActivity(UserCommentAct.class, intent).setup().get(),
                "评论的文章");
        // The request must carry the host id from the intent as userId.
        assertEquals("h1", requested("HomeApi/seeOther", "userId"));
    }

    @Test
    public void articlesCommentsShowACommentsTwoReplies() throws InterruptedException {
        // One comment with two replies; the second reply has reply_floor "1" and is liked.
        answers.put("HomeApi/getArticleComment", ok("[{\"id\":\"c1\",\"comment_content\":\"有回复的评论\",\"createtime\":\"1700000000\","
                + "\"like_num\":\"2\",\"is_like\":\"0\",\"user\":{\"user_name\":\"小明\"},\"reply_comment\":["
                + "{\"id\":\"r1\",\"comment_content\":\"第一条回复\",\"like_num\":\"0\",\"is_like\":\"0\",\"user\":{\"user_name\":\"小红\"}},"
                + "{\"id\":\"r2\",\"comment_content\":\"第二条回复\",\"like_num\":\"1\",\"is_like\":\"1\",\"reply_floor\":\"1\",\"user\":{\"user_name\":\"小刚\"}}]}]"));
        // the article as the home list opens it; its comment bar opens the comments
        ArticleDetialAct article = Robolectric.buildActivity(ArticleDetialAct.class,
                new Intent(app, ArticleDetialAct.class).putExtra("id", "701")).setup().get();
        // The article's comment bar opens the comments screen.
        View list = openFrom(article, R.id.webview_news_detail_layout, CommentActivity.class).getWindow().getDecorView();
        waitFor(() -> findText(list, "第二条回复") != null);
        assertOnScreen(findText(list, "有回复的评论"));
        assertOnScreen(findText(list, "第一条回复"));
        assertOnScreen(findText(list, "第二条回复"));
        // The replies are expected in the order they arrive.
        assertAbove(findText(list, "第一条回复"), findText(list, "第二条回复"));
        assertOnScreen(findText(list, "2 回复 1楼"));
    }

    @Test
    public void oneCommentsPageListsItsReplies() throws InterruptedException {
        // Two replies to comment c1, the second with reply_floor "1".
        answers.put("HomeApi/getCommentReply", ok("[{\"id\":\"r1\",\"user_name\":\"小红\",\"comment_content\":\"第一条回复\"},"
                + "{\"id\":\"r2\",\"user_name\":\"小刚\",\"reply_floor\":\"1\",\"comment_content\":\"第二条回复\"}]"));
        View list = Robolectric.buildActivity(OneCommentActivity.class, new Intent(app, OneCommentActivity.class)
                .putExtra("commentid", "c1")).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(list, "第二条回复") != null);
        assertOnScreen(findText(list, "第一条回复"));
        assertOnScreen(findText(list, "2楼"));
    }

    @Test
    public void hearingListShowsANormalItemsTitle() {
        // The activity serves only as a host screen; no commentid is given.
        Activity screen = Robolectric.buildActivity(OneCommentActivity.class, new Intent(app, OneCommentActivity.class)).setup().get();
        TabFragMainBeanItemBean item = new Gson().fromJson("{\"id\":\"101\",\"title\":\"一条新闻\",\"view_type\":\"normal\","
                + "\"img_size\":\"0\",\"have_av\":\"0\",\"image\":[{\"url\":\"\"}]}", TabFragMainBeanItemBean.class);
        // The adapter is set up by hand with one normal item, and the looper is idled so that its
        // row is laid out.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new HearingAdapter(screen, new ArrayList<>(Arrays.asList(item)), null));
        screen.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(findText(list, "一条新闻"));
    }

    @Test
    public void mineTabsTrackingAndConcernsOpenWithTheirTitlesAndAnEventShowsEveryStep() throws Exception {
        // One tracked event; its detail has two steps that share the same news block.
        answers.put("MineApi/myEvent", ok("[{\"id\":\"e1\",\"name\":\"追踪的事件\",\"summary\":\"摘要\",\"isred\":\"0\"}]"));
        String news = "\"news\":[{\"news_date\":\"03-09\",\"news_datas\":[{\"id\":\"n1\",\"title\":\"进展新闻\",\"view_type\":\"1\",\"news_year\":\"2024\"}]}]";
        answers.put("HomeApi/eventInfo", ok("{\"name\":\"追踪的事件\",\"summary\":\"摘要\",\"is_event\":1,\"timeList\":["
                + "{\"progressTitle\":\"第一步\"," + news + "},{\"progressTitle\":\"第二步\"," + news + "}]}"));
        MainActivity main = mineTabOfSignedInUser();
        TrackingListActivity tracking = openFrom(main, R.id.tracking_rl, TrackingListActivity.class);
        assertEquals("事件追踪", ((TextView) tracking.findViewById(R.id.title)).getText().toString());
        assertOnScreen(tracking.findViewById(R.id.title));
        View list = tracking.getWindow().getDecorView();
        waitFor(() -> findText(list, "追踪的事件") != null);
        clickRow(findText(list, "追踪的事件"));
        Intent started = shadowOf(tracking).getNextStartedActivity();
        assertEquals(TrackingDetailActivity.class.getName(), started.getComponent().getClassName());

        // the detail: its bar above the steps, every step on screen
        TrackingDetailActivity detail = Robolectric.buildActivity(TrackingDetailActivity.class, started).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> findText(screen, "第二步") != null);
        TextView title = detail.findViewById(R.id.title);
        assertEquals("追踪的事件", title.getText().toString());
        assertAbove(title, detail.findViewById(R.id.track_recycler));
        assertOnScreen(title);
        assertOnScreen(findText(screen, "第一步"));
        assertOnScreen(findText(screen, "第二步"));

        // The tracking screen was opened from the same main screen, which must still open the
        // concerns screen.
        ConcernsListActivity concerns = openFrom(main, R.id.concerns_rl, ConcernsListActivity.class);
        assertEquals("政务关注", ((TextView) concerns.findViewById(R.id.title)).getText().toString());
        assertOnScreen(concerns.findViewById(R.id.title));
    }

    @Test
    public void mineTabsMessagesListTheSystemMessages() throws InterruptedException {
        // One day holding two article messages.
        answers.put("MineApi/systemInfo", ok("[{\"time\":\"03-09\",\"product\":[{\"id\":\"m1\",\"article_title\":\"系统消息的文章\"},{\"id\":\"m2\",\"article_title\":\"第二篇文章\"}]}]"));
        MessageActivity messages = openFrom(mineTabOfSignedInUser(), R.id.message_lay, MessageActivity.class);
        View screen = messages.getWindow().getDecorView();
        waitFor(() -> findText(screen, "系统消息的文章") != null);
        assertEquals("系统消息", ((TextView) messages.findViewById(R.id.title)).getText().toString());
        assertOnScreen(findText(screen, "系统消息的文章"));
        assertOnScreen(findText(screen, "第二篇文章"));
    }

    @Test
    public void mineTabsSettingsOpenTheFeedbackFormWithItsFieldsAndSubmitOnScreen() {
        NewSettingAct settings = openFrom(mineTabOfSignedInUser(), R.id.setting_lay, NewSettingAct.class);
        // The feedback form is reached through the settings screen, as from the mine tab.
        FeedBackActivity form = openFrom(settings, R.id.rl_set_feedback, FeedBackActivity.class);
        assertOnScreen(form.findViewById(R.id.et_contact));
        assertOnScreen(form.findViewById(R.id.et_message));
        assertOnScreen(form.findViewById(R.id.btn_submit));
        assertEquals("联系方式（选填）", ((TextView) form.findViewById(R.id.et_contact)).getHint().toString());
        assertEquals("请输入您的意见和建议", ((TextView) form.findViewById(R.id.et_message)).getHint().toString());
        assertAbove(form.findViewById(R.id.et_message), form.findViewById(R.id.btn_submit));
    }

    @Test
    public void aScreenOpensWhereAReceiverMustSayWhetherOtherAppsMaySendToIt() {
        // Android 14 refuses a receiver registered without saying so, for an app that targets it (the
        // application's is for a system broadcast, which Robolectric does not tell apart)
        NewsApplication.getInstance();
        // Turns on Robolectric's check of receiver export flags, which is cleared in finally so
        // later tests run without it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            assertFalse(Robolectric.buildActivity(FeedBackActivity.class).setup().get().isFinishing());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void mineTabsDownloadsEnterEditModeOnTheFirstTapOfEdit() {
        // A downloaded audio item is stored directly in DbHelper; finally deletes it so the
        // download list is empty for later tests.
        TabFragMainBeanItemBean audio = audioItem("611", "下载的音频", server.url("/audio/611.mp3").toString());
        audio.view_type = "audio";
        NewsApplication.getInstance();
        DbHelper.getInstance().save(audio);
        try {
            MyDownLoadActivity downloads = openFrom(mineTabOfSignedInUser(), R.id.rl_download, MyDownLoadActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            TextView edit = downloads.findViewById(R.id.editDown);
            assertEquals("编辑", edit.getText().toString());
            assertOnScreen(edit);
            View delete = downloads.findViewById(R.id.frag_my_download_bottom_view_delete);
            assertFalse(delete.isShown());
            assertFalse(downloads.findViewById(R.id.alledit).isShown());
            // The first tap on 编辑 must enter edit mode: the label becomes 取消 and the select-all
            // and delete controls appear.
            edit.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("取消", edit.getText().toString());
            assertOnScreen(downloads.findViewById(R.id.alledit));
            assertOnScreen(delete);
            // The delete control must sit inside the bottom bar.
            assertEquals(downloads.findViewById(R.id.frag_my_down_load_bottom), delete.getParent());
        } finally {
            DbHelper.getInstance().deleteAll(TabFragMainBeanItemBean.class);
        }
    }

    /** The value of the parameter that the first request to the path asked for. */
    private String requested(String path, String parameter) throws InterruptedException {
        // Takes requests in arrival order, waiting up to 1 s for each. Requests to other paths are
        // consumed and dropped. It returns null when the matching request lacks the parameter and
        // throws when no request arrives within 1 s.
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestUrl().encodedPath().endsWith(path)) {
                return request.getRequestUrl().queryParameter(parameter);
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void audioServicePlaysTheListAndGoesOnToTheNextItem() throws InterruptedException {
        String first = server.url("/audio/1.mp3").toString();
        String second = server.url("/audio/2.mp3").toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // on Wi-Fi, with a screen up (the network check asks through it), as when a list plays its audio
        onWifi();
        // A screen is running, for the network check.
        Robolectric.buildActivity(MainActivity.class).setup();
        List<TabFragMainBeanItemBean> items = new ArrayList<>();
        items.add(audioItem("401", "第一段音频", first));
        items.add(audioItem("402", "第二段音频", second));

        // The list is registered under the tag "sound" before the first item is played.
        audioService.setAudioUrls("sound", items, true);
        audioService.playCurrent("sound", items.get(0));
        waitFor(audioService::isPlay);
        assertEquals("401", audioService.getCurrentPlayBean().id);
        // Playing an item must mark it read in DbHelper.
        assertTrue(DbHelper.getInstance().isRead("401", "第一段音频"));
        // A progress broadcast tagged BUFFER_START_TAG must have been sent when buffering started.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION.equals(intent.getAction())
                        && AudioPlayService.BUFFER_START_TAG.equals(intent.getStringExtra("tag"))));

        // playNext must move on to the second item, 402.
        audioService.playNext();
        waitFor(() -> audioService.isPlay() && "402".equals(audioService.getCurrentPlayBean().id));
        audioService.pause(true);
        assertTrue(audioService.isPaue());
    }

    /**
     * The smallest bean the audio service and the download list need: an id, a title and an audio
     * URL.
     */
    private static TabFragMainBeanItemBean audioItem(String id, String title, String url) {
        TabFragMainBeanItemBean item = new TabFragMainBeanItemBean();
        item.id = id;
        item.title = title;
        item.audio_url = url;
        return item;
    }

    @Test
    public void downloadManagerSavesTheAudioFileRecordsItAndSaysSo() throws InterruptedException {
        // The key matches the audio path suffix, so the body "ID3 audio bytes" becomes the
        // downloaded file's content.
        answers.put("audio/601.mp3", "ID3 audio bytes");
        String url = server.url("/audio/601.mp3").toString();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<File> finished = new ArrayList<>();
        // Only finished files are recorded; the other callbacks are ignored.
        DownLoadCallBack callBack = new DownLoadCallBack() {
            @Override
            public void onWait(DownLoadAble downLoadAble) {
            }

            @Override
            public void onErro(DownLoadAble downLoadAble, String msg) {
            }

            @Override
            public void onFinish(DownLoadAble downLoadAble, File file, boolean isLast) {
                finished.add(file);
            }

            @Override
            public void onLoading(DownLoadAble downLoadAble, long total, long current, boolean isDownloading) {
            }
        };
        onWifi();
        DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBeanAudio("601", url, callBack));
        waitFor(() -> finished.size() == 1);
        assertEquals("ID3 audio bytes", new String(readAll(finished.get(0))));
        // The download is recorded as a FileEntity looked up by URL, with the saved file's path,
        // and one notification is posted.
        FileEntity record = (FileEntity) DbHelper.getInstance().searchAsCulom(FileEntity.class, "url", url);
        assertEquals(finished.get(0).getAbsolutePath(), record.getPath());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());

        // the same address again: already downloaded, nothing is fetched
        int requests = server.getRequestCount();
        DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBeanAudio("601", url, callBack));
        // The second add reports finished at once without a request, so the count of finished
        // files rises to 2 while the server's request count stays the same.
        assertEquals(2, finished.size());
        assertEquals(requests, server.getRequestCount());
        // The saved file is removed so a later test does not find it already downloaded.
        finished.get(0).delete();
    }

    @Test
    public void downloadManagerFetchesTwoQuicklyAddedItemsOnceEach() throws InterruptedException {
        answers.put("audio/701.mp3", "first bytes");
        answers.put("audio/702.mp3", "second bytes");
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> finished = new ArrayList<>();
        DownLoadCallBack callBack = new DownLoadCallBack() {
            @Override
            public void onWait(DownLoadAble downLoadAble) {
            }

            @Override
            public void onErro(DownLoadAble downLoadAble, String msg) {
            }

            @Override
            public void onFinish(DownLoadAble downLoadAble, File file, boolean isLast) {
                finished.add(downLoadAble.getUrl());
            }

            @Override
            public void onLoading(DownLoadAble downLoadAble, long total, long current, boolean isDownloading) {
            }
        };
        onWifi();
        String first = server.url("/audio/701.mp3").toString();
        String second = server.url("/audio/702.mp3").toString();
        // the second is added before the first download has reported its start
        DownLoadAble one = ConvertUtill.convertItemToDownloadBeanAudio("701", first, callBack);
        DownLoadAble two = ConvertUtill.convertItemToDownloadBeanAudio("702", second, callBack);
        DownLoadManager.getInstance().add(one);
        DownLoadManager.getInstance().add(two);
        // Waiting for the second URL is enough, since the assertion below expects the first to
        // have finished before it.
        waitFor(() -> finished.contains(second));
        new File(one.getPath()).delete();
        new File(two.getPath()).delete();
        // Each URL must finish exactly once, in the order added.
        assertEquals(Arrays.asList(first, second), finished);
    }

    @Test
    public void audioServiceInLoopModePlaysTheFinishedItemAgain() throws InterruptedException {
        String url = server.url("/audio/3.mp3").toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        onWifi();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<TabFragMainBeanItemBean> items = new ArrayList<>();
        items.add(audioItem("403", "循环的音频", url));
        // Loop mode is set before playing; the item lasts 1000 ms.
        audioService.isLoop = true;
        audioService.setAudioUrls("sound", items, true);
        audioService.playCurrent("sound", items.get(0));
        waitFor(audioService::isPlay);

        // the item runs to its end
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(audioService::isPlay);
        assertEquals("403", audioService.getCurrentPlayBean().id);
    }

    /**
     * Wraps the IOException as an AssertionError so that a read failure fails the test.
     */
    private static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tappedNotificationOpensTheMainScreenAndThenThePushedArticle() {
        // The push bean and msgId are placed in the extras as the receiver reads them.
        PushEntityBean push = GsonUtill.getObejctFromJSON(
                "{\"id\":\"501\",\"title\":\"推送的新闻\",\"view_type\":\"1\"}", PushEntityBean.class);
        Bundle extras = new Bundle();
        extras.putSerializable("pushBean", push);
        extras.putString("msgId", "m1");
        // The receiver must start the main screen, and the main screen then opens the article with
        // the pushed id and title.
        new NotificationClickReceiver().onReceive(app, new Intent().putExtras(extras));
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetialAct.class.getName(), article.getComponent().getClassName());
        assertEquals("501", article.getStringExtra("id"));
        assertEquals("推送的新闻", article.getStringExtra("title"));
    }

    @Test
    public void minutesBetweenTwoTimesAcrossNoonAreCountedOnTheDayClock() {
        // The two times straddle 13:00; a 12-hour reading of the hour would not give 60 minutes.
        assertEquals("60", BaseTimeUtil.getDistanceTime("2024-05-01 12:30:00", "2024-05-01 13:30:00"));
    }

    @Test
    public void liveRemindersWithNoneShowTheirOwnEmptyPicture() throws InterruptedException {
        // An empty reminder list; the screen must show its own empty message and picture.
        answers.put("LiveApi/liveRemindList", ok("[]"));
        Activity reminders = Robolectric.buildActivity(LiveNotifyListActivity.class).setup().get();
        waitFor(() -> "您尚未添加任何直播提醒".contentEquals(((TextView) reminders.findViewById(R.id.msg)).getText()));
        ImageView picture = reminders.findViewById(R.id.emp_image);
        // The picture is checked by the resource it was created from.
        assertEquals(R.drawable.pic_default_new, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRightSwipeOnALaterPageOfAPagerBelowAHeaderIsLeftToThePager() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(screen);
        // A two-page adapter of plain views is enough to make page 1 a later page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // Page 1 is the later page: a right swipe on it belongs to the pager, since there is a
        // page to its left.
        pager.setCurrentItem(1);
        // the pager's container starts 200 px down, under a header
        FrameLayout below = new FrameLayout(screen);
        below.addView(pager, new FrameLayout.LayoutParams(400, 200));
        FrameLayout.LayoutParams under = new FrameLayout.LayoutParams(400, 200);
        under.topMargin = 200;
        SlideFinishViewGroup slide = new SlideFinishViewGroup(screen);
        slide.addView(below, under);
        screen.setContentView(slide);
        shadowOf(Looper.getMainLooper()).idle();
        int[] origin = new int[2];
        slide.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        // Down at x 50 and a move to x 350, a 300 px right swipe, both at y 300, which lies inside
        // the pager's band from 200 to 400.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 350}}) {
            MotionEvent event = MotionEvent.obtain(now, now, touch[0], origin[0] + touch[1], origin[1] + 300, 0);
            // The events are built in screen coordinates and then shifted back into the slide
            // view's local coordinates.
            event.offsetLocation(-origin[0], -origin[1]);
            // Neither event may be intercepted, so the swipe is left to the pager.
            assertFalse(slide.onInterceptTouchEvent(event));
        }
    }
}
