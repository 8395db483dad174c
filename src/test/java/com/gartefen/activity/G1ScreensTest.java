/*
 * Robolectric tests of the paper-reading screens against a MockWebServer that each test starts in
 * setUp. Its dispatcher picks the answer from the "action=" value in the request: plain XML for
 * days and pages, deflate-compressed XML for news and comments, "ok" for a comment post, and a
 * delayed coordinate list for the offline download; anything else gets 404. setUp also replaces
 * the SDK-sandbox feature flags with a proxy answering false and points HttpUtil at the server,
 * and tearDown undoes both. Tests build screens with Robolectric.buildActivity and then await list
 * counts, toasts or started intents. Some read back what the screens wrote through DatabaseHelper.
 */
package com.gartefen.activity;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.entity.News;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.FavoriteManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.manager.PdfImageManager;
import com.gartefen.service.OffLineDownLoadService;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The oldest version's screens (G1) on its paper back end, which the test serves from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class G1ScreensTest {

    /**
     * The date every page and news item carries; paper() passes it as the date extra.
     */
    private static final String DAY = "2024-03-05";
    /**
     * Three days with DAY first. The history test expects exactly these 3 rows stored, DAY first.
     */
    private static final String DAYS = "<ROOT><ITEM><DATE>" + DAY + "</DATE><WEEK>星期二</WEEK><imageURL></imageURL></ITEM>"
            + "<ITEM><DATE>2024-03-04</DATE><WEEK>星期一</WEEK><imageURL></imageURL></ITEM>"
            + "<ITEM><DATE>2024-03-02</DATE><WEEK>星期六</WEEK><imageURL></imageURL></ITEM></ROOT>";
    /**
     * Two pages, 01 and 02. The page list is expected to count three rows for them and to show
     * page 02 at position 2 as "02版：评论".
     */
    private static final String PAGES = "<ROOT><ITEM><PAGENUM>01</PAGENUM><PAGENAME>要闻</PAGENAME><imageURL></imageURL>"
            + "<PUBDATA>" + DAY + "</PUBDATA><NEWSCOUNT>2</NEWSCOUNT></ITEM><ITEM><PAGENUM>02</PAGENUM><PAGENAME>评论</PAGENAME>"
            + "<imageURL></imageURL><PUBDATA>" + DAY + "</PUBDATA><NEWSCOUNT>1</NEWSCOUNT></ITEM></ROOT>";
    /**
     * Two comments on news n1, with cmtid 12 and 11. The dispatcher serves them only for the first
     * request (cmtid=0) and an empty list after that, so loading more stops.
     */
    private static final String COMMENTS = "<comments><count>2</count><item><nsid>n1</nsid>"
            + "<comment><cmtid>12</cmtid><author>读者甲</author><message>写得好</message><type>Android客户端</type>"
            + "<create_time>2024-03-05 09:00</create_time></comment>"
            + "<comment><cmtid>11</cmtid><author>读者乙</author><message>赞同</message><type>网页</type>"
            + "<create_time>2024-03-05 08:00</create_time></comment></item></comments>";
    /**
     * The message holds the entity &amp;, which must come out as a single "&" in the listed
     * comment.
     */
    private static final String ESCAPED_COMMENT = "<comments><count>1</count><item><nsid>n2</nsid>"
            + "<comment><cmtid>13</cmtid><author>读者丙</author><message>图文 &amp; 视频都好</message><type>网页</type>"
            + "<create_time>2024-03-05 10:00</create_time></comment></item></comments>";

    private MockWebServer server;
    private Application app;
    /**
     * The real FEATURE_FLAGS value, kept so tearDown can put it back.
     */
    private Object sandboxFlags;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The old frames host their screens through LocalActivityManager, which launches through
        // ActivityThread; with the SDK-sandbox flag on, that path asks a package manager Robolectric
        // lacks whether the screen is a sandbox's: the flag is off here, as on a device without one.
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        sandboxFlags = ReflectionHelpers.getStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS");
        // Every call on the proxy returns false, so each sandbox flag the launch path reads is
        // off.
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { flags }, (proxy, method, args) -> false));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query string, so the contains checks below match query
                // parameters.
                String path = request.getPath();
                // Branch order matters: the nsid=n2 comments case must come before the general
                // comments case, or ESCAPED_COMMENT would never be served.
                if (path.contains("action=daylist")) {
                    return new MockResponse().setBody(DAYS);
                } else if (path.contains("action=pagelist")) {
                    return new MockResponse().setBody(PAGES);
                } else if (path.contains("action=newslist")) {
                    // pid=02 selects page 02's news (ids m1 and m2); every other news request gets
                    // page 01 (ids n1 and n2).
                    return new MockResponse().setBody(deflate(news(path.contains("pid=02") ? "02" : "01")));
                } else if (path.contains("action=comments") && path.contains("nsid=n2")) {
                    return new MockResponse().setBody(deflate(path.contains("cmtid=0") ? ESCAPED_COMMENT : "<comments/>"));
                } else if (path.contains("action=comments")) {
                    return new MockResponse().setBody(deflate(path.contains("cmtid=0") ? COMMENTS : "<comments/>"));
                } else if (path.contains("action=press")) {
                    return new MockResponse().setBody("ok");
                } else if (path.contains("action=coordslist") && path.contains("w=321")) {
                    // the page picture and its areas for the offline download, answered after a while
                    return new MockResponse().setBodyDelay(1, TimeUnit.SECONDS).setBody("<ROOT><ITEM><IMG>http://img.example/p01.jpg</IMG>"
                            + "<AREAS><AREA><NEWSID>n1</NEWSID><POINTS>0,0;9,9</POINTS></AREA></AREAS></ITEM></ROOT>");
                }
                // Any unmatched request gets 404, so a screen asking for something unexpected sees
                // a failure rather than a wrong body.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set before any screen is built, since the screens build their URLs from it.
        HttpUtil.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Reset so no later test reaches a server that has been shut down.
        HttpUtil.setServerUrl(null);
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", sandboxFlags);
        server.shutdown();
    }

    /**
     * Builds two news items for a page. Page "01" gives ids n1 and n2 with titles "01版新闻1" and
     * "01版新闻2" and contents "正文1" and "正文2"; any other page gives ids m1 and m2.
     */
    private static String news(String page) {
        StringBuilder xml = new StringBuilder("<ROOT>");
        for (int i = 1; i <= 2; i++) {
            String id = page.equals("01") ? "n" + i : "m" + i;
            xml.append("<ITEM><NSID>").append(id).append("</NSID><TITLE>").append(page).append("版新闻").append(i)
                    .append("</TITLE><ABSTRACT>摘要").append(i).append("</ABSTRACT><CONTENT>正文").append(i)
                    .append("</CONTENT><NSDATE>").append(DAY).append("</NSDATE><PAGENUM>").append(page)
                    .append("</PAGENUM><PAGENAME>要闻</PAGENAME><AUTHOR>记者").append(i).append("</AUTHOR></ITEM>");
        }
        return xml.append("</ROOT>").toString();
    }

    /**
     * Compresses the text in zlib format, as DeflaterOutputStream writes it.
     */
    private static Buffer deflate(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(out);
            deflater.write(text.getBytes("UTF-8"));
            // close() finishes the deflate stream. Without it the trailing bytes would be missing
            // from out and the body could not be inflated.
            deflater.close();
            return new Buffer().write(out.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An intent carrying DAY and a page number. page may be null, as in the page-list test, which
     * puts a null extra.
     */
    private static Intent paper(Class<?> screen, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("intent.channel.date.key", DAY);
        intent.putExtra("intent.channel.pagenum.key", page);
        return intent;
    }

    private String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void welcomeOpensThePaperCoverInItsFrame() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the clock 1 s so that a delayed start from the welcome screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // peek waits without consuming; getNextStartedActivity on the next line then takes the
        // intent.
        await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CoverGroupActivity.class.getName(), next.getComponent().getClassName());

        CoverGroupActivity group = Robolectric.buildActivity(CoverGroupActivity.class, next).setup().get();
        // The cover screen lives inside the group through its LocalActivityManager, not as a
        // separately started activity.
        Activity cover = group.getLocalActivityManager().getCurrentActivity();
        assertTrue(cover instanceof CoverActivity);
        // the cover's web refresh ends in this test, not in the next one's set-up
        await(() -> !(Boolean) ReflectionHelpers.getField(cover, "refresh"));
    }

    @Test
    public void mainFrameShowsTheFrontPageNewsAndAnItemOpensItsDetail() {
        // The main group hosts HomePageActivity in the same way, so the home screen is read from
        // its LocalActivityManager.
        MainActivityGroup group = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        HomePageActivity home = (HomePageActivity) group.getLocalActivityManager().getCurrentActivity();
        ListView list = ((com.gartefen.pulltorefresh.PullToRefreshListView) home.findViewById(R.id.home_first_list))
                .getRefreshableView();
        // the list's own header row and the gallery header come before the news
        int headers = list.getHeaderViewsCount();
        await(() -> list.getCount() == headers + 2);
        assertEquals("01版新闻1", ((News) list.getItemAtPosition(headers)).getNewsTitle());
        assertEquals("01版新闻2", ((News) list.getItemAtPosition(headers + 1)).getNewsTitle());

        // Position headers + 1 is the second news item, and the id passed equals that position.
        list.performItemClick(list, headers + 1, headers + 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.detail_title);
        // The detail text arrives asynchronously. contentEquals compares the CharSequence
        // directly, without converting it to a String.
        await(() -> "01版新闻2".contentEquals(title.getText()));
        assertEquals("正文2", ((TextView) screen.findViewById(R.id.detail_content)).getText().toString());
    }

    @Test
    public void pageNewsListOpensAnArticleWhichIsSavedAsFavouriteAndListed() {
        // Page 01's list counts 3 rows for its two news items; row 2 is "01版新闻2", and opening it
        // makes the title end with "2/2".
        Activity list = Robolectric.buildActivity(NewsListActivity.class, paper(NewsListActivity.class, "01")).setup().get();
        ListView news = ((com.gartefen.activity.view.pulltorefresh.PullToRefreshListView) list
                .findViewById(R.id.news_list_listview)).getRefreshableView();
        await(() -> news.getCount() == 3);

        news.performItemClick(news, 2, 2);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
        Activity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
        assertTrue(((TextView) content.findViewById(R.id.top_bar_title)).getText().toString().endsWith("2/2"));

        // The favourite is expected to be stored, not only held by this screen: a new
        // FavoriteActivity must list it.
        content.findViewById(R.id.favorite).performClick();
        assertEquals(app.getString(R.string.favorite_opt_add_success), lastToast());
        Activity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView saved = favorites.findViewById(R.id.favorite_list);
        await(() -> saved.getCount() == 1);
        assertEquals("01版新闻2", ((News) saved.getItemAtPosition(0)).getNewsTitle());
    }

    @Test
    public void anArticleThatFailedToLoadSurvivesLeavingAndComingBack() {
        Intent intent = paper(NewsContentActivity.class, "01").putExtra("intent.news.newsid.key", "n1");
        // A stop, restart and resume round trip must not crash; the load error toast must still be
        // the latest toast afterwards.
        Robolectric.buildActivity(NewsContentActivity.class, intent).setup().stop().restart().resume();
        assertEquals(app.getString(R.string.news_load_error), lastToast());
    }

    @Test
    public void commentsAreListedAndAPostIsSentButEmptyTextIsRefused() throws Exception {
        Intent intent = new Intent(app, CommentListActivity.class).putExtra("comment.news.id", "n1");
        Activity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        ListView list = ((com.gartefen.activity.view.pulltorefresh.PullToRefreshListView) screen
                .findViewById(R.id.comment_list_listview)).getRefreshableView();
        // Three rows for two comments; the first comment, "写得好", is at position 1.
        await(() -> list.getCount() == 3);
        assertEquals("写得好", ((com.gartefen.entity.Comment) list.getItemAtPosition(1)).getMessage());

        // A submit with an empty field is refused with the comment_tooshort toast and nothing is
        // posted.
        screen.findViewById(R.id.comment_submit_btn).performClick();
        assertEquals(app.getString(R.string.comment_tooshort), lastToast());

        ((EditText) screen.findViewById(R.id.comment_edit_tx)).setText("支持");
        screen.findViewById(R.id.comment_submit_btn).performClick();
        await(() -> app.getString(R.string.comment_success).equals(lastToast()));
        RecordedRequest post = null;
        // Takes at most as many requests as the server has recorded, so takeRequest never blocks.
        // It stops at the first comment post.
        for (int i = server.getRequestCount(); i > 0 && post == null; i--) {
            RecordedRequest r = server.takeRequest();
            if (r.getPath().contains("action=press")) {
                post = r;
            }
        }
        assertNotNull(post);
        String form = post.getBody().readUtf8();
        // The form is URL-encoded: "支持" in UTF-8 percent-encodes to %E6%94%AF%E6%8C%81.
        assertTrue(form.contains("nsid=n1") && form.contains("message=%E6%94%AF%E6%8C%81"));
    }

    @Test
    public void aCommentWithAnEscapedCharacterIsListedWhole() {
        Intent intent = new Intent(app, CommentListActivity.class).putExtra("comment.news.id", "n2");
        Activity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        ListView list = ((com.gartefen.activity.view.pulltorefresh.PullToRefreshListView) screen
                .findViewById(R.id.comment_list_listview)).getRefreshableView();
        // Two rows for the one comment; the text after the entity must survive parsing.
        await(() -> list.getCount() == 2);
        assertEquals("图文 & 视频都好", ((com.gartefen.entity.Comment) list.getItemAtPosition(1)).getMessage());
    }

    @Test
    public void paperHistoryIsStoredInTheOldDatabaseAndListed() {
        Activity screen = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.history_list_listview);
        // The list filling up means the days were fetched; they are then read back from the
        // database.
        await(() -> list.getCount() > 0);
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        List<com.gartefen.entity.History> stored = new HistoryManager().getHistoryListByDb(db);
        db.close();
        assertEquals(3, stored.size());
        assertEquals(DAY, stored.get(0).getHistoryDay());
    }

    @Test
    public void ePaperPageListShowsTheDaysPages() {
        // A null page number: this screen lists the day's pages rather than one page's news.
        Activity screen = Robolectric.buildActivity(ChannelListActivity.class, paper(ChannelListActivity.class, null))
                .setup().get();
        ListView list = ((com.gartefen.activity.view.pulltorefresh.PullToRefreshListView) screen
                .findViewById(R.id.channel_list_listview)).getRefreshableView();
        await(() -> list.getCount() == 3);
        // getView builds the row directly, so its text can be checked without scrolling the list.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("02版：评论", ((TextView) row.findViewById(R.id.channel_list_item_pagenum)).getText().toString());
    }

    @Test
    public void settingsChangeAndPersist() {
        Activity first = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        CheckBox noImage = first.findViewById(R.id.image_checkbox);
        assertFalse(noImage.isChecked());
        // The tap on the row, not on the checkbox, must toggle it and write "notloadimg" to the
        // default shared preferences.
        first.findViewById(R.id.image_layout).performClick();
        assertTrue(noImage.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notloadimg", false));

        // A new screen instance must read the stored setting back as checked.
        Activity again = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.image_checkbox)).isChecked());
    }

    @Test
    public void theOfflineDownloadHasTheLastPagesPictureSavedWhenItSaysItIsDone() throws Exception {
        // The history and page rows are stored under today's date in yyyy-MM-dd form.
        String today = CommonUtils.date2String(new Date(), "yyyy-MM-dd");
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        History history = new History();
        history.setHistoryDay(today);
        new HistoryManager().saveHistoryList(db, Collections.singletonList(history));
        Channel page = new Channel();
        page.setChannelDay(today);
        page.setChannelPageNum("01");
        page.setChannelPageName("要闻");
        new ChannelManager().saveChannelList(db, Collections.singletonList(page), today);
        db.close();
        // Width 321 routes the service's coordinate request to the delayed answer. startCommand(0,
        // 1) delivers the intent with start id 1.
        Service service = Robolectric.buildService(OffLineDownLoadService.class,
                new Intent().putExtra("pdf.width", 321).putExtra("pdf.height", 480)).create().startCommand(0, 1).get();
        Handler handler = ReflectionHelpers.getField(service, "handler");
        // The download runs on other threads and its answer is delayed 1 s, so the test polls the
        // service's handler for message 3 for up to 10 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 10_000; !handler.hasMessages(3) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(handler.hasMessages(3));
        // The picture of page 01 must be found in the service's own database for today's date.
        assertNotNull(new PdfImageManager().getPdfImageByDb(ReflectionHelpers.getField(service, "db"), today, "01"));
    }

    @Test
    public void theOfflineDownloadRestartedByTheSystemWithNoIntentStopsWithoutCrashing() {
        Service service = Robolectric.buildService(OffLineDownLoadService.class).create().get();
        // A null intent is what Android passes to a sticky service restarted by the system.
        service.onStartCommand(null, 0, 1);

        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
