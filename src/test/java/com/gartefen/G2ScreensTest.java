/*
 * Robolectric tests that start the app's screens against a MockWebServer and check that each one
 * opens, routes or updates as expected. setUp starts the server and points HttpUtil at it. The
 * dispatcher answers by matching the request path joined with its body, so parameters sent in a
 * form body are matched like query parameters. Every test opens screens through open(), which
 * builds the activity named by the intent's component and drains the main looper before any check.
 * Within one test, topicsSent is shared across requests, so repeated topic requests get different
 * answers in the order they arrive.
 */
package com.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.AboutActivity;
import com.gartefen.activity.ui.AlipayInfoActivity;
import com.gartefen.activity.ui.AdWebActivity;
import com.gartefen.activity.ui.AskDetailActivity;
import com.gartefen.activity.ui.AskDiscussActivity;
import com.gartefen.activity.ui.AskRankActivity;
import com.gartefen.activity.ui.AskTopicActivity;
import com.gartefen.activity.ui.BigImageActivity;
import com.gartefen.activity.ui.ChannelSelectedActivity;
import com.gartefen.activity.ui.CollectionActivity;
import com.gartefen.activity.ui.CommentsActivity;
import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.ui.DispatchDetailActivity2;
import com.gartefen.activity.ui.FeedbackActivity;
import com.gartefen.activity.ui.FlexibleFormActivity;
import com.gartefen.activity.ui.FontSizeActivity;
import com.gartefen.activity.ui.GuidePageActivity;
import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.activity.ui.InstitutionDetailActivity;
import com.gartefen.activity.ui.LifeServiceActivity;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.ui.LoadingAdWebActivity;
import com.gartefen.activity.ui.MyCommentActivity;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.ui.MyQuestionActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PayActivity;
import com.gartefen.activity.ui.PeopleLoginActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.activity.ui.SubjectActivity;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.ui.ask.AskEditStep1Activity;
import com.gartefen.entry.GroupData;
import com.gartefen.utils.HttpUtil;
import com.ralrobex.common.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The old version's screens: each content type of a list item goes through DetailsDispatcher to
 * its screen, and every screen opens when started as its old callers start it.
 */
@RunWith(RobolectricTestRunner.class)
public class G2ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    /** The requests for the topic s1: the first two get its versions 1 and 2, later ones fail. */
    private final AtomicInteger topicsSent = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // JUnit builds a new instance per test, so each test gets its own server and a topic
        // counter that starts at zero.
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // The body is read from a clone so the recorded request keeps its own buffer
                // unconsumed; a GET's empty body adds nothing to the path.
                String asked = request.getPath() + request.getBody().clone().readUtf8();
                // This city case must be checked before the general area search below, otherwise
                // the city request would get the province list too.
                if (asked.startsWith("/ask/areasearch") && asked.contains("gid=15")) {
                    return new MockResponse().setBody(areas("[{\"id\":\"1501\",\"name\":\"中一市\",\"has_child\":\"1\"},"
                            + "{\"id\":\"1502\",\"name\":\"中二市\",\"has_child\":\"1\"}]"));
                }
                if (asked.startsWith("/ask/areasearch")) {
                    StringBuilder provinces = new StringBuilder();
                    String[] names = {"北方", "南方", "东方", "西方", "中部"};
                    for (int i = 0; i < names.length; i++) {
                        // The ids are built as "1" followed by i + 1, so the five provinces get 11
                        // to 15; the fifth, with i = 4, gets "15", which the gid=15 branch above
                        // answers with its cities.
                        provinces.append(i > 0 ? "," : "").append("{\"id\":\"1").append(i + 1).append("\",\"name\":\"")
                                .append(names[i]).append("省\",\"short_name\":\"").append(names[i]).append("\",\"has_child\":\"1\"}");
                    }
                    return new MockResponse().setBody(areas("[" + provinces + "]"));
                }
                // Leaders exist only for the second city, 1502; other cities fall through to the
                // 404 at the end.
                if (asked.startsWith("/ask/getleaderbygid") && asked.contains("cityid=1502")) {
                    return new MockResponse().setBody(areas("[{\"id\":\"g1\",\"name\":\"张市长\",\"has_child\":\"0\"},"
                            + "{\"id\":\"g2\",\"name\":\"李书记\",\"has_child\":\"0\"}]"));
                }
                if (asked.startsWith("/comments/list") && asked.contains("articleid=s1")) {
                    return new MockResponse().setBody("{\"result\":{\"errorCode\":0},\"data\":{\"count\":\"1\",\"comments\":["
                            + "{\"comment_id\":\"c1\",\"content\":\"一条热门评论\",\"user\":{\"name\":\"读者甲\"}}]}}");
                }
                // Because of short-circuiting, the counter moves only for topic s1 requests: the
                // first returns 1, the second 2, and the third gets 3, fails the test and falls
                // through to the 404.
                if (asked.startsWith("/content/getsubject") && asked.contains("articleid=s1") && topicsSent.incrementAndGet() <= 2) {
                    // The version just counted is put both in the response timestamp and in the
                    // item title, so a screen can be told which answer it shows, e.g. the second
                    // request's item ends in 2.
                    String version = String.valueOf(topicsSent.get());
                    return new MockResponse().setBody("{\"result\":{\"errorCode\":0,\"responseTimestamp\":\"" + version + "\"},\"data\":{\"focus\":{\"title\":\"一个专题\"},"
                            + "\"newsGroups\":[{\"group_style\":\"1\",\"group_data\":[{\"id\":\"n1\",\"short_title\":\"专题条目" + version + "\",\"view_type\":\"normal_1\",\"news_link\":\"1|n1\",\"type\":\"news\"}]}]}}");
                }
                // Any request no branch matches gets 404, which is how the third topic request
                // fails.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The trailing slash from url("/") is part of the base, so the app's paths are resolved
        // under the server root.
        HttpUtil.setServerUrl(server.url("/").toString());
    }

    /**
     * Wraps data in the envelope with errorCode 0 that the area and leader answers share.
     */
    private static String areas(String data) {
        return "{\"result\":{\"errorCode\":0},\"data\":" + data + "}";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The intent must carry an explicit component, because the class to build is read from it.
     * setup() runs the activity through create, start and resume, and idling the main looper then
     * runs the tasks posted during startup.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void dispatcherSendsEachContentTypeToItsScreenWhichOpens() throws Exception {
        // Each row holds the link, the content type and the screen expected. With prefix 1 the
        // type decides; with the other prefixes the type is news or something fixed, yet 3, 31 and
        // 32 still lead to three different web screens.
        Object[][] items = {
                {"1|101", "news", NewsDetailActivity.class},
                {"1|102", "ask", AskDetailActivity.class},
                {"1|103", "pics", PictureDetailActivity.class},
                {"1|104", "live", LiveRoomActivity.class},
                {"1|105", "collection", FlexibleFormActivity.class},
                {"1|106", "ask_topic", AskTopicActivity.class},
                {"1|107", "ask_rank", AskRankActivity.class},
                {"3|http://page.example/a.html", "news", AdWebActivity.class},
                {"4|201", "government", InstitutionDetailActivity.class},
                {"5|202", "subject", SubjectActivity.class},
                {"6|203", "audio", TestListenSubjectListActivity.class},
                {"31|http://page.example/ad.html", "news", LoadingAdWebActivity.class},
                {"32|http://page.example/life.html", "news", LifeServiceActivity.class},
        };
        // A bare activity is used as the caller, so the intents are built from it and its shadow
        // records what it starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] item : items) {
            HashMap<String, String> extension = new HashMap<>();
            // Every item carries the same extension map, holding only an id.
            extension.put("id", "ad1");
            Intent intent = DetailsDispatcher.getDetailIntent(list, "1", (String) item[0], (String) item[1], "标题", extension, false);
            // The link is the failure message, so a broken row names itself.
            assertNotNull((String) item[0], intent);
            assertEquals((String) item[0], ((Class<?>) item[2]).getName(), intent.getComponent().getClassName());
            assertFalse((String) item[0], open(intent).isFinishing());
        }

        GroupData news = new GroupData();
        news.setId("101");
        news.setShort_title("标题");
        // This call starts the screen itself instead of returning an intent, so the started intent
        // is read back from the caller's shadow.
        DetailsDispatcher.jumpToCommentsActivity(list, news);
        assertOpens(list, CommentsActivity.class);
        DetailsDispatcher.jumpToBigImage(list, "http://img.example/1.jpg");
        assertOpens(list, BigImageActivity.class);
    }

    private static void assertOpens(Activity from, Class<?> screen) throws Exception {
        // getNextStartedActivity takes the oldest recorded start off the queue, so consecutive
        // calls see consecutive starts; if nothing was started it returns null and the next line
        // fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertFalse(screen.getName(), open(started).isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void askStep1sPickerPicksAProvinceACityAndALeaderByTaps() throws Exception {
        // The tall screen set by the qualifiers keeps the whole picker on screen, which the
        // visibility checks in tap rely on.
        Activity ask = open(new Intent(app, AskEditStep1Activity.class));
        View picker = ask.findViewById(R.id.layout_expand);
        assertFalse(picker.isShown());
        // Tapping this row unfolds the picker; before that it is hidden, as the assertion above
        // checks.
        ask.findViewById(R.id.layout2).performClick();
        assertTrue(picker.isShown() && ask.findViewById(R.id.layout_city_label).isShown() && ask.findViewById(R.id.btn_leader_ok).isShown());
        ask.findViewById(R.id.layout_province_label).performClick();
        // Picking the fifth province sends gid=15, so the server answers with the two cities;
        // picking the second city then sends cityid=1502, which yields the leaders.
        tap(ask, R.id.gv_province, 4, "中部");
        tap(ask, R.id.gv_city, 4, "中二市");
        tap(ask, R.id.lv_leader, 1, "李书记");
        // The chosen leader's name is copied into tv_leader, and confirming then folds the picker
        // away again.
        assertEquals("李书记", ((TextView) ask.findViewById(R.id.tv_leader)).getText().toString());
        ask.findViewById(R.id.btn_leader_ok).performClick();
        assertFalse(picker.isShown());
    }

    /** Taps the item of the list that shows the name once it is on screen, readable, columns to a row. */
    private static void tap(Activity screen, int id, int columns, String name) throws Exception {
        AbsListView list = screen.findViewById(id);
        // Waits for the adapter to fill the list from the server's answer, then idles once more so
        // layout and any posted work finish before sizes are read.
        Await.await(() -> list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView label = item.findViewById(R.id.tv_name);
            if (name.equals(label.getText().toString())) {
                // The item must be on screen, non-empty, narrow enough to fit its column and have
                // fully opaque text. With a 360 px wide list and 4 columns, for example, an item
                // may be at most 90 px wide.
                assertTrue(name, item.getGlobalVisibleRect(new Rect()) && item.getHeight() > 0
                        && item.getWidth() * columns <= list.getWidth() && Color.alpha(label.getCurrentTextColor()) == 255);
                item.performClick();
                return;
            }
        }
        // Reached only when no child's tv_name equals the name, for example if the server's answer
        // never arrived.
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void screensOpenAsTheirCallersStartThem() throws Exception {
        // Each screen is started with a bare intent and no extras, the way these tests expect
        // their callers to start them.
        Class<?>[] screens = {CoverPageActivity.class, GuidePageActivity.class, HomeTabActivity.class,
                SearchActivity.class, SettingActivity.class, PeopleLoginActivity.class, AskEditStep1Activity.class,
                MyLoadActivity.class, CollectionActivity.class, MyCommentActivity.class, MyLoveActivity.class,
                MyQuestionActivity.class, FeedbackActivity.class, AboutActivity.class, FontSizeActivity.class,
                ChannelSelectedActivity.class, AlipayInfoActivity.class, PayActivity.class};
        for (Class<?> screen : screens) {
            assertFalse(screen.getName(), open(new Intent(app, screen)).isFinishing());
        }
    }

    @Test
    public void anOpenInstitutionAskedForAnotherShowsTheOther() throws Exception {
        // Grants the overlay permission in the shadow settings before the screen is built.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<InstitutionDetailActivity> screen = Robolectric.buildActivity(InstitutionDetailActivity.class,
                new Intent(app, InstitutionDetailActivity.class).putExtra("institution_id", "o1").putExtra("institution_url", "http://page.example/o1.html")).setup();
        // newIntent hands the second intent to the same, already running activity. The check uses
        // startsWith, so the URL may carry anything after o2's address.
        screen.newIntent(new Intent(app, InstitutionDetailActivity.class).putExtra("institution_id", "o2").putExtra("institution_url", "http://page.example/o2.html"));
        assertTrue(screen.get().getUrl(), screen.get().getUrl().startsWith("http://page.example/o2.html"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aTopicOpenedAgainShowsItsHotCommentsTitleOnce() throws Exception {
        // The extras name topic s1, for which the server returns both its comments and its
        // versions.
        Intent topic = new Intent(app, SubjectActivity.class).putExtra("categoryid", "1").putExtra("articleid", "s1").putExtra("articletype", "subject");
        SubjectActivity first = (SubjectActivity) open(topic);
        // The count of 1 comes from the comments list answer, so this waits until that request has
        // been handled.
        Await.await(() -> "1评".equals(((TextView) first.findViewById(R.id.good_num)).getText().toString()));
        // The refresh is the second topic request, so the screen must come to show the item of
        // version 2.
        first.onRefresh();
        Await.await(() -> shown(first.getWindow().getDecorView(), "专题条目2") > 0);
        // Opening the topic again makes the third topic request, which gets 404, while its
        // comments still load.
        Activity again = open(topic);
        Await.await(() -> "1评".equals(((TextView) again.findViewById(R.id.good_num)).getText().toString()));
        // A simulated second lets delayed tasks run, so a title added late would also be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The comment's content only contains the title text, and shown() needs exact equality, so
        // only the section title itself counts.
        assertEquals(1, shown(again.getWindow().getDecorView(), "热门评论"));
    }

    private static int shown(View view, String text) {
        // A view counts once if it is a shown TextView whose trimmed text equals the text; groups
        // add up the counts of their children recursively.
        int n = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void askDiscussionWithoutAnIdClosesAtOnce() throws Exception {
        // With no id among the extras, the screen finishes during its own startup.
        assertTrue(open(new Intent(app, AskDiscussActivity.class)).isFinishing());
    }

    @Test
    public void aDeepLinkPassesItsCategoryIdUnchanged() throws Exception {
        // The explicit class sends the link to the dispatching screen whatever filters are
        // declared; the query carries type, link, redirect id and category 7.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://detail?type=news&news_link=1&redirect_id=101&category_id=7"))
                .setClass(app, DispatchDetailActivity2.class);
        Intent started = shadowOf(open(link)).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The category id must arrive as the detail screen's categoryid extra, still "7".
        assertEquals("7", started.getStringExtra("categoryid"));
    }

    @Test
    public void aDeepLinkClosesItsDispatcherOnceItHasJumped() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://detail?type=news&news_link=1&redirect_id=101&category_id=7"))
                .setClass(app, DispatchDetailActivity2.class);
        // The dispatcher ends itself once it has started the detail screen, so it is finishing
        // right after setup.
        assertTrue(open(link).isFinishing());
    }
}
