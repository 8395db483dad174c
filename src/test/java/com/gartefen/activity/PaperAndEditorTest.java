package com.gartefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.PaperActivity;
import com.gartefen.activity.activity.PaperWidgetActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.paper.PaperDateUtils;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.module_displayui.ImageActivity;
import com.ralrobex.daily.module_displayui.NavigationBarActivity;
import com.ralrobex.daily.module_displayui.TestActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.data.ActionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The e-paper, the paper widget's test page and the channel editor, opened as the app opens them. The back end is
 * a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAndEditorTest {

    private static final String API = "/api/rmrb-bff-display-zh/display/zh/c/";
    private static final String PAGE_WITH_AREAS = "{\"pageName\":\"要闻\",\"pageNum\":\"01\",\"pagePic\":\"http://img.example/1.jpg\","
            + "\"items\":[{\"newsId\":\"501\",\"newsType\":9,\"points\":\"0,0;50,0;50,50;0,50\"},"
            + "{\"newsId\":\"502\",\"newsType\":9,\"points\":\"60,60;120,60;120,120;60,120\"}]}";

    private Application app;
    private MockWebServer server;
    private long launchTime;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        launchTime = LaunchTime.startTime;
        // the channel store keeps the dao of the database it first met, which other tests close
        ChannelDaoHelper.instance = null;
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        LaunchTime.startTime = launchTime;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    private <T extends Activity> T opened(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AppMainActivity mainScreen() {
        Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return opened(AppMainActivity.class);
    }

    private void servePaper() {
        String today = TimeUtils.formatToday();
        answers.put(API + "paperApi/paperTime", "[{\"date\":\"" + today + "\",\"list\":[{\"pageNum\":\"01\",\"exist\":true},{\"pageNum\":\"02\",\"exist\":true}]}]");
        answers.put(API + "paperApi/paperList", "{\"list\":[" + PAGE_WITH_AREAS + ",{\"pageName\":\"国内\",\"pageNum\":\"02\",\"items\":[]}]}");
    }

    @Test
    public void theEPaperOpensTodaysPaperWithItsPages() throws InterruptedException {
        servePaper();
        mainScreen();
        ProcessUtils.goToPaperActivity();
        PaperActivity paper = opened(PaperActivity.class);
        RecyclerView pages = paper.findViewById(R.id.rv_act_paper_content_image);
        await(() -> pages.getAdapter().getItemCount() == 2);
        String today = TimeUtils.formatToday();
        RecordedRequest list = requests.stream().filter(r -> r.getPath().contains("paperList")).findFirst().get();
        assertEquals(today, list.getRequestUrl().queryParameter("date"));
        assertEquals(PaperDateUtils.toDotted(today), ((TextView) paper.findViewById(R.id.tv_act_paper_bar_title_date)).getText().toString());
        assertEquals("01", ((TextView) paper.findViewById(R.id.tvNewsNo)).getText().toString());

        paper.findViewById(R.id.img_act_paper_bar_title_back).performClick();
        assertTrue(paper.isFinishing());
    }

    @Test
    public void thePaperWidgetTestPageShowsAPagesAreasAndATapOpensItsArticle() throws InterruptedException {
        servePaper();
        ProcessUtils.goTestPage();
        opened(TestActivity.class).findViewById(R.id.test_video_detail).performClick();
        PaperWidgetActivity widget = opened(PaperWidgetActivity.class);
        await(() -> widget.recyclerView.getAdapter().getItemCount() == 2 && widget.recyclerView.getChildCount() > 0);
        View page = widget.recyclerView.getChildAt(0).findViewById(R.id.aimg_item_paper_area);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 90, 90, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), article.getComponent().getClassName());
        ActionBean action = (ActionBean) article.getSerializableExtra("action_key");
        assertEquals("502", JSONObject.parseObject(action.paramBean.params).getString("content_id"));
    }

    @Test
    public void theChannelEditorMovesAndDeletesAndTheNewsHomeFollowsAndSelects() throws InterruptedException {
        answers.put(API + "bottomNavGroup", "{\"bottomNavList\":[{\"name\":\"首页\",\"type\":\"1\",\"topStyle\":\"11\",\"pageId\":\"p24\",\"id\":\"n24\"}]}");
        answers.put(API + "bottomNavGroup/detail", "{\"topNavChannelList\":[" + channel("101", "要闻", 1) + "," + channel("102", "体育", 1)
                + "," + channel("103", "财经", 1) + "," + channel("104", "科技", 0) + "]}");
        AppMainActivity main = mainScreen();
        await(() -> home(main) != null && tabs(home(main)).equals("要闻|体育|财经|"));

        home(main).findViewById(R.id.img_search_manage).performClick();
        NavigationBarActivity editor = opened(NavigationBarActivity.class);
        RecyclerView mine = editor.findViewById(R.id.rv_my_channels);
        await(() -> mine.getChildCount() == 3);
        // a long press begins editing; 财经 is dragged onto 体育
        mine.getChildAt(0).performLongClick();
        await(() -> mine.getChildAt(0).findViewById(R.id.iv_channel_delete).getVisibility() == View.VISIBLE);
        View from = mine.getChildAt(2);
        float y = from.getTop() + from.getHeight() / 2f;
        float x = from.getLeft() + from.getWidth() / 2f;
        touch(mine, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < 3; i++) {
            touch(mine, MotionEvent.ACTION_MOVE, x - from.getWidth() * 1.2f, y);
        }
        touch(mine, MotionEvent.ACTION_UP, x - from.getWidth() * 1.2f, y);
        await(() -> tabs(home(main)).equals("要闻|财经|体育|"));
        // 要闻 is deleted: it goes to the other channels
        mine.getChildAt(0).findViewById(R.id.iv_channel_delete).performClick();
        await(() -> tabs(home(main)).equals("财经|体育|"));
        assertEquals("财经,体育", names(ChannelDaoHelper.getInstance(app).getSelectedChannels()));
        assertTrue(names(ChannelDaoHelper.getInstance(app).getOtherChannels()).contains("要闻"));

        // a tap on 体育 closes the editor and the news home shows it
        mine.getChildAt(1).performClick();
        assertTrue(editor.isFinishing());
        ViewPager2 pager = home(main).findViewById(R.id.tab_fragment_container);
        await(() -> pager.getCurrentItem() == 1);
    }

    private static String channel(String id, String name, int mine) {
        return "{\"channelId\":\"" + id + "\",\"pageId\":\"h" + id + "\",\"name\":\"" + name + "\",\"myChannel\":\"" + mine
                + "\",\"movePermitted\":1,\"delPermitted\":1}";
    }

    private static View home(AppMainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        return home == null ? null : home.getView();
    }

    /** the news home's channel tabs, in order */
    private static String tabs(View home) {
        return texts(home.findViewById(R.id.tab_layout));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder found = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }

    private static String names(List<ChannelBean> channels) {
        return channels.stream().map(ChannelBean::getName).collect(Collectors.joining(","));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
