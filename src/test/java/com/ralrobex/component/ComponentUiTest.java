/*
 * Robolectric tests that add ColumnFragment, NewsHomeFragment, MainFragment or TemplateFragment to
 * a plain FragmentActivity's content view, against a MockWebServer. Its dispatcher looks up an
 * answer by path plus "?" plus the pageId query, falls back to the path alone, empties every group
 * page but the first, and turns the answer "fail" into a 500. setUp points the network layer and
 * router at the server and clears the app's stores. tearDown destroys the host, shuts the server
 * and drains the looper before putting LaunchTime back. Tests fill answers, call show, then poll
 * runUntil and check texts, view boxes in window coordinates, or recorded requests.
 */
package com.ralrobex.component;

import static com.ralrobex.component.ComponentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.Routes;
import com.ralrobex.common.Stores;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
 * The component's pages: a channel page loads its layout and cards from the back end, refresh and load-more fetch
 * again; the news home shows its channel tabs from the back end and a tab shows its channel's page, so does a bottom
 * tab that is a channel; an empty or failed page, or an empty search answer, shows its empty or error state. The back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentUiTest {

    /**
     * The dispatcher matches these against encodedPath exactly. An answer per page is keyed by
     * path?pageId.
     */
    private static final String PAGE = "/api/rmrb-bff-display-zh/display/zh/c/pageInfo";
    private static final String GROUP = "/api/rmrb-bff-display-zh/display/zh/c/compInfo";
    private static final String INTERACT = "/api/rmrb-contact/contact/zh/c/content/interactData";
    private static final String NAV = "/api/rmrb-bff-display-zh/display/zh/c/bottomNavGroup/detail";
    private static final String SEARCH = "/api/rmrb-search-api/zh/c/search";
    private static final String ASK_REGISTER = "/api/rmrb-user-center/user/zh/c/ask/checkRegister";

    private Application app;
    private MockWebServer server;
    /**
     * Keys are either a path or path?pageId, and the more specific key wins. The test thread
     * writes and the server threads read.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Only the latest host. show replaces it, so a test that shows two pages destroys the first
     * itself.
     */
    private ActivityController<FragmentActivity> host;
    private long launchTime;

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
                String path = request.getRequestUrl().encodedPath();
                // For example, GET GROUP?pageId=p1&pageNum=1 looks up GROUP?p1. A request without
                // pageId looks up GROUP?null, which is never stored, and so falls back to the path
                // alone.
                String key = path + "?" + request.getRequestUrl().queryParameter("pageId");
                String data = answers.containsKey(key) ? answers.get(key) : answers.get(path);
                // a channel's group has one page: later pages are empty
                if (path.equals(GROUP) && !"1".equals(request.getRequestUrl().queryParameter("pageNum"))) {
                    data = "{\"comps\":[]}";
                }
                // The sentinel answer becomes HTTP 500 with no envelope, so the app sees a failed
                // request rather than code 200.
                if ("fail".equals(data)) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":" + (data != null ? data : "null") + "}");
            }
        });
        server.start();
        // each answer sets the launch time from its timestamp: put back for later tests
        launchTime = LaunchTime.startTime;
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        AppConfigStore.setUserToken("");
        // Every test answers interaction data with an empty array. A test may still replace it.
        answers.put(INTERACT, "[]");
        // Runs before any test shows a page, so cached pages and channels of earlier tests are
        // gone before the first request.
        Stores.forgetAnswers();
    }

    @After
    public void tearDown() throws IOException {
        // host is null when a test never called show.
        if (host != null) {
            host.pause().stop().destroy();
        }
        // answers still on their way are taken before the launch time is put back
        server.shutdown();
        // Runs whatever callbacks the main looper already holds before the launch time is
        // restored.
        idle();
        LaunchTime.startTime = launchTime;
    }

    /** a page of one group whose comp lists these news titles */
    private void servePage(String pageId, String... titles) {
        // For example, servePage("p1","A","B") stores PAGE?p1 with group gp1, and GROUP?p1 with
        // comps cp10 and cp11 whose objectIds are p10 and p11, style 3. Keys differ by page, so
        // several pages can be served at once, as the news home test does with h1 and h2.
        answers.put(PAGE + "?" + pageId, "{\"id\":\"" + pageId + "\",\"name\":\"频道\",\"groups\":[{\"id\":\"g" + pageId + "\"}]}");
        StringBuilder comps = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            comps.append(i == 0 ? "" : ",").append("{\"id\":\"c").append(pageId).append(i).append("\",\"compType\":\"appStyle\",")
                    .append("\"compStyle\":\"3\",\"operDataList\":[{\"objectId\":\"").append(pageId).append(i)
                    .append("\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"").append(titles[i]).append("\"}]}");
        }
        answers.put(GROUP + "?" + pageId, "{\"id\":\"g" + pageId + "\",\"comps\":[" + comps + "]}");
    }

    private <T extends Fragment> T show(T fragment) {
        // Each call builds a new host and overwrites the field.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the fragment's first posted main-thread work before the test goes on.
        idle();
        return fragment;
    }

    @Test
    public void aChannelPageLoadsItsCardsAndRefreshAndLoadMoreFetchAgain() {
        servePage("p1", "第一条新闻", "第二条新闻");
        ColumnFragment page = show(ColumnFragment.newInstance("p1"));
        // The first group request shows the page answer has led on to its group, still under the
        // same pageId.
        runUntil(() -> !requestsTo(GROUP).isEmpty());
        assertEquals("p1", requestsTo(GROUP).get(0).getRequestUrl().queryParameter("pageId"));
        runUntil(() -> texts(page.getView()).contains("第一条新闻|") && texts(page.getView()).contains("第二条新闻|"));
        assertEquals("p1", requestsTo(PAGE).get(0).getRequestUrl().queryParameter("pageId"));

        // a pull-down refresh asks for the page again, a pull-up asks for the next page of its cards
        int pages = requestsTo(PAGE).size();
        // The handlers are called directly with null instead of dragging the list.
        page.onRefresh(null);
        runUntil(() -> requestsTo(PAGE).size() > pages);
        page.onLoadMore(null);
        // Waits for a group request whose pageNum is 2. The dispatcher answers it with empty
        // comps.
        runUntil(() -> requestsTo(GROUP).stream().anyMatch(r -> "2".equals(r.getRequestUrl().queryParameter("pageNum"))));
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void aChannelPageShowsASingleColumn10CardAndAThreePictureCard() {
        // A fixed w360dp-h900dp screen keeps the measured sizes comparable. The
        // Zh_Single_Column-10 comp nests its content inside tabOperDataList, and the style-17
        // content lists three empty image URLs.
        answers.put(PAGE + "?p6", "{\"id\":\"p6\",\"name\":\"频道\",\"groups\":[{\"id\":\"gp6\"}]}");
        answers.put(GROUP + "?p6", "{\"id\":\"gp6\",\"comps\":[{\"id\":\"c60\",\"compType\":\"ZH_SINGLE_COLUMN\",\"compStyle\":\"Zh_Single_Column-10\","
                + "\"tabOperDataList\":[{\"operDataList\":[{\"objectId\":\"p60\",\"objectType\":\"8\",\"newsTitle\":\"专题里的新闻\"}]}]},"
                + "{\"id\":\"c61\",\"compType\":\"appStyle\",\"compStyle\":\"17\",\"operDataList\":[{\"objectId\":\"p61\",\"objectType\":\"8\","
                + "\"appStyle\":\"17\",\"newsTitle\":\"三图新闻\",\"fullColumnImgUrls\":[{\"url\":\"\"},{\"url\":\"\"},{\"url\":\"\"}]}]}]}");
        ColumnFragment page = show(ColumnFragment.newInstance("p6"));
        runUntil(() -> texts(page.getView()).contains("专题里的新闻|") && texts(page.getView()).contains("三图新闻|"));

        // the topic's picture fills its slot: as wide as the card, as tall as the code sizes it
        View topic = card(findText(page.getView(), "专题里的新闻"), R.id.more_LLC);
        ImageView picture = topic.findViewById(R.id.imageView);
        assertEquals(topic.getWidth(), picture.getWidth());
        assertEquals(picture.getLayoutParams().height, picture.getHeight());
        // Expects a height over 100 px and some drawable set, even though every URL is empty.
        assertTrue(picture.getHeight() > 100 && picture.getDrawable() != null);

        // the three pictures fill their frames, in a grid below the title and inside the card: the large one left, two small ones beside it
        View title = findText(page.getView(), "三图新闻");
        View grid = card(title, R.id.fl1);
        Rect[] frames = new Rect[3];
        for (int i = 0; i < 3; i++) {
            // Index i picks the ith frame id and the ith image id from parallel arrays.
            View frame = grid.findViewById(new int[]{R.id.fl1, R.id.fl2, R.id.fl3}[i]);
            View image = grid.findViewById(new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}[i]);
            assertEquals(frame, image.getParent());
            assertEquals(frame.getLayoutParams().width, image.getWidth());
            assertEquals(frame.getLayoutParams().height, image.getHeight());
            frames[i] = box(frame);
            assertTrue(frames[i] + " below " + box(title), frames[i].top >= box(title).bottom && frames[i].width() > 50);
        }
        // In this layout frame 0 stands on the left, and frames 1 and 2 are stacked to its right
        // on a shared left edge. Frame 0's top lines up with frame 1's and its bottom with frame
        // 2's, and frame 1 ends inside the grid's right edge.
        assertTrue(frames[1].left > frames[0].right && frames[2].left == frames[1].left && frames[2].top > frames[1].bottom
                && frames[0].top == frames[1].top && frames[0].bottom == frames[2].bottom && frames[1].right <= box(grid).right);
        assertTrue(box(grid).bottom >= frames[0].bottom);
    }

    @Test
    public void aChannelsMessageBoardShowsItsTwoWordsAndTheLeftOneStartsTheMinistryAskFlow() {
        answers.put(PAGE + "?p7", "{\"id\":\"p7\",\"name\":\"频道\",\"groups\":[{\"id\":\"gp7\"}]}");
        answers.put(GROUP + "?p7", "{\"id\":\"gp7\",\"comps\":[{\"id\":\"c70\",\"compType\":\"ZH_SINGLE_COLUMN\",\"compStyle\":\"Zh_Single_Column-08\","
                + "\"operDataList\":[{\"objectId\":\"p70\",\"objectType\":\"8\",\"newsTitle\":\"留言板\"}]}]}");
        // A registerStatus of 0 is the answer the left tap's check is expected to read as not
        // registered.
        answers.put(ASK_REGISTER, "{\"registerStatus\":\"0\"}");
        ColumnFragment page = show(ColumnFragment.newInstance("p7"));
        runUntil(() -> texts(page.getView()).contains("部委留言|") && texts(page.getView()).contains("地方留言|"));

        // each word stands inside its own half, the ministry's on the left, dark on the halves' F9F9F9
        View left = card(findText(page.getView(), "部委留言"), R.id.flLeft).findViewById(R.id.flLeft);
        View right = card(left, R.id.flRight).findViewById(R.id.flRight);
        for (View[] half : new View[][]{{left, findText(left, "部委留言")}, {right, findText(right, "地方留言")}}) {
            assertTrue(box(half[0]) + " holds " + box(half[1]), box(half[0]).contains(box(half[1])) && half[1].getWidth() > 0);
            int colour = ((TextView) half[1]).getCurrentTextColor();
            // Needs alpha above 0x80 and red below 0x80. For example, 0xFF333333 passes, with
            // alpha FF and red 33.
            assertTrue(Integer.toHexString(colour), Color.alpha(colour) > 0x80 && Color.red(colour) < 0x80);
        }
        // The left half ends at or before the right half's start.
        assertTrue(box(left).right <= box(right).left);

        // a signed-in user not yet registered is led to register for the ministry's (leader type 1) board
        AppConfigStore.setUserToken("token");
        // This is the only test here that routes, so the router context and the last tap are reset
        // just before its tap.
        Routes.startFrom(app);
        Routes.forgetLastTap();
        // the ask check drops a tap within 500 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        left.performClick();
        runUntil(() -> !requestsTo(ASK_REGISTER).isEmpty());
        // Two waits: first the register check request, then the activity started after its answer
        // arrives.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralrobex.daily.convenience.activity.AttestationActivity", started.getComponent().getClassName());
        String params = ((ActionBean) started.getSerializableExtra("action_key")).paramBean.params;
        assertTrue(params, params.contains("\"leader_type\":1"));
    }

    @Test
    public void theNewsHomeShowsItsChannelTabsAndATabShowsItsChannelsPage() throws InterruptedException {
        // Two channels whose pageIds h1 and h2 are served below under their own keys.
        answers.put(NAV, "{\"id\":\"n1\",\"topNavChannelList\":[{\"channelId\":\"101\",\"pageId\":\"h1\",\"name\":\"要闻\"},"
                + "{\"channelId\":\"102\",\"pageId\":\"h2\",\"name\":\"地方\"}]}");
        servePage("h1", "要闻新闻");
        servePage("h2", "地方新闻");
        MenuBean menu = new MenuBean();
        menu.setNavId("n1");
        NewsHomeFragment home = show(NewsHomeFragment.newInstance(menu));
        runUntil(() -> texts(home.getView()).contains("要闻新闻"));
        String tabs = texts(home.getView());
        assertTrue(tabs, tabs.contains("要闻|") && tabs.contains("地方|"));

        // a tap on the second tab shows the second channel's page
        View tab = findText(home.getView(), "地方");
        // Climbs from the tab's label to the first ancestor with a click listener, and taps that
        // ancestor.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        runUntil(() -> texts(home.getView()).contains("地方新闻"));
        assertTrue(requestsTo(PAGE).stream().anyMatch(r -> "h2".equals(r.getRequestUrl().queryParameter("pageId"))));

        // a tap on the tab already shown reloads its page
        long loads = requestsTo(PAGE).stream().filter(r -> "h2".equals(r.getRequestUrl().queryParameter("pageId"))).count();
        long groups = requestsTo(GROUP).stream().filter(r -> "h2".equals(r.getRequestUrl().queryParameter("pageId"))).count();
        // Real time passes beyond the minimum click delay, so the repeat tap on the same view is
        // not dropped.
        Thread.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        tab.performClick();
        runUntil(() -> requestsTo(PAGE).stream().filter(r -> "h2".equals(r.getRequestUrl().queryParameter("pageId"))).count() > loads);
        // the reload goes on to the page's cards: waited for, so that no request of it reaches the next test's server
        runUntil(() -> requestsTo(GROUP).stream().filter(r -> "h2".equals(r.getRequestUrl().queryParameter("pageId"))).count() > groups);
    }

    @Test
    public void theNewsHomeShowsItsChannelsAgainWhenItsViewIsMadeAnew() {
        answers.put(NAV, "{\"id\":\"n3\",\"topNavChannelList\":[{\"channelId\":\"301\",\"pageId\":\"h3\",\"name\":\"推荐\"}]}");
        servePage("h3", "推荐新闻");
        MenuBean menu = new MenuBean();
        menu.setNavId("n3");
        NewsHomeFragment home = show(NewsHomeFragment.newInstance(menu));
        runUntil(() -> texts(home.getView()).contains("推荐新闻|"));

        // the fragment stays while its view is destroyed and made again, as on the back stack
        host.get().getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        runUntil(() -> texts(home.getView()).contains("推荐|") && texts(home.getView()).contains("推荐新闻|"));
    }

    @Test
    public void aChannelBottomTabShowsItsChannelsPager() {
        answers.put(NAV, "{\"id\":\"n2\",\"topNavChannelList\":[{\"channelId\":\"201\",\"pageId\":\"s1\",\"name\":\"办事\"}]}");
        servePage("s1", "办事指南");
        MenuBean menu = new MenuBean();
        menu.setNavId("n2");
        MainFragment tab = show(MainFragment.newInstance(menu));
        runUntil(() -> texts(tab.getView()).contains("办事指南|"));
    }

    @Test
    public void anEmptySearchAnswerBuildsAnEmptyPage() {
        MenuBean menu = new MenuBean();
        // SEARCH has no entry in answers, so the dispatcher answers data null. The test expects an
        // empty page from that.
        menu.dataSourceType = "local_searchresultpage";
        menu.setSummary("无此词");
        menu.setExtra("onlyRmh");
        TemplateFragment page = show(TemplateFragment.newInstance(menu));
        runUntil(() -> !requestsTo(SEARCH).isEmpty() && texts(page.getView()).contains("没有找到相关内容"));
    }

    @Test
    public void anEmptyPageShowsNoContentAndAFailedPageShowsTheError() {
        // The sentinel makes the page request fail with a 500, so the page has to show its error
        // text.
        answers.put(PAGE + "?p4", "fail");
        ColumnFragment failed = show(ColumnFragment.newInstance("p4"));
        runUntil(() -> texts(failed.getView()).contains("网络连接失败，请检查网络"));
        // The first host is destroyed here, because show is about to overwrite the field that
        // tearDown uses.
        host.pause().stop().destroy();

        // A page with an empty groups list loads but has nothing to show.
        answers.put(PAGE + "?p5", "{\"id\":\"p5\",\"name\":\"频道\",\"groups\":[]}");
        ColumnFragment empty = show(ColumnFragment.newInstance("p5"));
        runUntil(() -> texts(empty.getView()).contains("暂无内容"));
    }

    /** the card holding this view: its nearest ancestor that holds a view of this id */
    private static View card(View view, int id) {
        // findViewById also checks the view itself, so the walk can stop on the starting view.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Window coordinates, so that boxes from different parents can be compared with one another.
     */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static View findText(View view, String text) {
        // An exact whole-text match in depth-first order, first match wins. Unlike texts, it does
        // not skip invisible views.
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

    private void idle() {
        // Runs every main-looper task due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<RecordedRequest> requestsTo(String path) {
        // Exact path match in arrival order. Callers filter on the query themselves.
        return requests.stream().filter(r -> path.equals(r.getRequestUrl().encodedPath())).collect(Collectors.toList());
    }

    /**
     * Polls the same way as ComponentTest's runUntil. The failure message also carries every text
     * in the host's window.
     */
    private void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("requests: " + requests.stream().map(r -> r.getRequestUrl().encodedPath()).collect(Collectors.toList())
                        + " shown: " + (host == null ? "" : texts(host.get().getWindow().getDecorView())),
                condition.getAsBoolean());
    }
}
