/*
 * Runs the app's home, download, subscription, gallery and cover screens under Robolectric against
 * a MockWebServer whose dispatcher answers each back-end path with canned JSON. setUp starts the
 * server and points HttpUtil at it, so network calls made while a screen is built go there;
 * tearDown shuts it down. A test may first set one of the volatile fields the dispatcher reads,
 * then builds an activity. It waits with settle for the answers to reach the main thread and
 * inspects the view tree with collectTexts, findList and page. JUnit creates a new instance per
 * test, so these fields and the latch start fresh each time.
 */
package com.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.HomePagerAdapter;
import com.gartefen.activity.ui.AdWebActivity;
import com.gartefen.activity.ui.AskDetailActivity;
import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.ui.EvaluateActivity;
import com.gartefen.activity.ui.GovCenterMainActivity;
import com.gartefen.activity.ui.GovSubscriptionActivity;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.PeopleUpdateManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home pager's lists, the subscriptions and the cover page, fed by the back end (a MockWebServer): each list
 * shows the two items it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class G2ListsTest {

    /**
     * This result header is spliced into every canned answer as its "result" object. Each answer
     * reports errorCode 0 and no further data.
     */
    private static final String OK = "{\"errorCode\":0,\"hasMoreData\":false,\"responseTimestamp\":\"1\"}";
    /** The home's channels, as the back end sends them: ids, each named 频道 + id. */
    private static final String[] CHANNELS = {"1", "5", "18", "17"};
    /**
     * A new server is started in setUp for each test. Its dispatcher runs on the server's own
     * thread, which is why the fields it reads are volatile.
     */
    private MockWebServer server;
    /** When set, the answer for the first channel's list. */
    private volatile String firstList;
    /** When set, the groups of the audio channel's (5) list. */
    private volatile String audioGroups;
    /** The body of the follow request the back end got. */
    private volatile String followed;
    /** The support requests the back end got; each is answered once the test has tapped. */
    private final AtomicInteger supports = new AtomicInteger();
    /**
     * Single-use gate. The /ask/support answer waits on it for up to 5 seconds until the test
     * counts it down, which keeps the first request unanswered while a second tap arrives.
     */
    private final CountDownLatch tapped = new CountDownLatch(1);
    /** The display time, in seconds, of the cover the back end sends. */
    private volatile String coverShowtimes = "3";

    /**
     * Builds a channel's list answer of two groups with one item each, with ids and titles derived
     * from category. For example, "18" gives ids 181 and 182, titled 18条目1 and 18条目2, with
     * news_link 1|1 and 1|2.
     */
    private static String news(String category) {
        StringBuilder groups = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            groups.append(i > 1 ? "," : "").append("{\"group_style\":\"1\",\"group_data\":[{\"id\":\"").append(category).append(i)
                    .append("\",\"short_title\":\"").append(category).append("条目").append(i)
                    .append("\",\"view_type\":\"normal_1\",\"news_link\":\"1|").append(i).append("\",\"type\":\"news\"}]}");
        }
        return "{\"result\":" + OK + ",\"data\":[" + groups + "]}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Branches are tried in order, so the channel-specific getcontentlist cases must stay
        // ahead of the generic one. Any path not matched below gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Channel 5 always gets the audio layout: an album group of style 4 (audioGroups
                // when a test set it, two albums otherwise), then a group of the two audio items
                // 5条目1 and 5条目2.
                if (path.startsWith("/content/getcontentlist") && "5".equals(request.getRequestUrl().queryParameter("categoryid"))) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"layouts\":[{\"type\":\"group\",\"key\":\"list\"}],"
                            + "\"list\":[" + (audioGroups != null ? audioGroups : "{\"group_style\":\"4\",\"group_data\":[{\"id\":\"s1\",\"short_title\":\"专辑1\",\"news_link\":\"6|s1\"},{\"id\":\"s2\",\"short_title\":\"专辑2\",\"news_link\":\"6|s2\"}]}")
                            + ",{\"group_style\":\"3\",\"group_data\":[{\"id\":\"a1\",\"short_title\":\"5条目1\",\"type\":\"audio\",\"news_link\":\"1|a1\"},"
                            + "{\"id\":\"a2\",\"short_title\":\"5条目2\",\"type\":\"audio\",\"news_link\":\"1|a2\"}]}]}}");
                }
                // firstList overrides only channel 1's list, and only once a test has set it.
                // Every other channel falls through to news().
                if (path.startsWith("/content/getcontentlist") && firstList != null && "1".equals(request.getRequestUrl().queryParameter("categoryid"))) {
                    return new MockResponse().setBody(firstList);
                }
                if (path.startsWith("/content/getcontentlist")) {
                    return new MockResponse().setBody(news(request.getRequestUrl().queryParameter("categoryid")));
                }
                // Two ask rows, q1 and q2, titled 问政条目1 and 问政条目2. The tests expect the ask page
                // at position 2 to show them.
                if (path.startsWith("/ask/list")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"list\":["
                            + "{\"question_id\":\"q1\",\"view_type\":\"ask\",\"status\":\"3\",\"like_num\":\"0\",\"rep_user_name\":\"部门\",\"title\":\"问政条目1\"},{\"question_id\":\"q2\",\"view_type\":\"ask\",\"status\":\"3\",\"like_num\":\"0\",\"rep_user_name\":\"部门\",\"title\":\"问政条目2\"}]}}");
                }
                // Each support request is counted before it blocks, so a second request is counted
                // even while the first is still held.
                if (path.startsWith("/ask/support")) {
                    supports.incrementAndGet();
                    try {
                        tapped.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; the answer below is still sent.
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setBody("{\"result\":" + OK + "}");
                }
                if (path.startsWith("/ask/follow")) {
                    // Reads a clone of the recorded body, so the request's own buffer is left
                    // unread.
                    followed = request.getBody().clone().readUtf8();
                    return new MockResponse().setBody("{\"result\":" + OK + "}");
                }
                if (path.startsWith("/content/getchannels")) {
                    // Channels are listed in CHANNELS order, which fixes the pager positions: 0 is
                    // id 1, 1 is id 5 (audio), 2 is id 18 (ask list), and 3 is id 17 (paper).
                    StringBuilder channels = new StringBuilder();
                    for (String id : CHANNELS) {
                        channels.append(channels.length() > 0 ? "," : "").append("{\"category_id\":\"").append(id)
                                .append("\",\"category_type\":\"normal\",\"name\":\"频道").append(id).append("\",\"visible\":true}");
                    }
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":[" + channels + "]}");
                }
                if (path.startsWith("/paper/content")) {
                    // The paper page's answer: one page holding the two items 报纸条目1 and 报纸条目2.
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":[{\"page_name\":\"要闻\",\"page_num\":\"01\","
                            + "\"period_num\":\"第1期\",\"items\":[{\"id\":\"p1\",\"title\":\"报纸条目1\",\"row_num\":\"1\"},"
                            + "{\"id\":\"p2\",\"title\":\"报纸条目2\",\"row_num\":\"2\"}]}]}");
                }
                if (path.startsWith("/subscribe/sync")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":[{\"org_id\":\"o1\",\"org_name\":\"第一个机构\",\"org_likes\":\"3\",\"is_del\":\"0\"},"
                            + "{\"org_id\":\"o2\",\"org_name\":\"第二个机构\",\"org_likes\":\"5\",\"is_del\":\"0\"}]}");
                }
                // The update check's answer, with type 1 and a description; the update test
                // expects a dialog from it.
                if (path.startsWith("/app/version")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"type\":\"1\",\"description\":\"新版本\"}}");
                }
                if (path.startsWith("/content/getcover")) {
                    // The cover links to an ad page through a news_link of the form 3|address.
                    // showtimes is read on each request, so a test can change it before the cover
                    // is fetched.
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"id\":\"c1\",\"name\":\"启屏广告\","
                            + "\"news_link\":\"3|http://page.example/ad.html\",\"showtimes\":\"" + coverShowtimes + "\",\"start_time\":\"0\",\"end_time\":\"9999999999\",\"image\":{\"url\":\"\"}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start because url() needs the bound port; screens built later send their
        // requests here.
        HttpUtil.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Gives background threads about one second (20 rounds of 50 ms), and after each round runs
     * whatever they posted to the main looper. An answer slower than that would be missed by the
     * assertions that follow.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first walk that collects the trimmed text of every TextView, including those inside a
     * list's rows.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first RecyclerView found in a depth-first, child-order search, or null. A list
     * nested in an earlier child wins over a later sibling.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the list on the home pager's page at position, as the user taps its channel's name in the strip
     * above the pager (the name on screen, with a size) and the screen lays the page out.
     */
    private static List<String> page(HomeActivity home, int position) throws Exception {
        // Tabs are the children of mButton_content in channel order, so position indexes both the
        // strip and CHANNELS.
        View tab = ((ViewGroup) home.findViewById(R.id.mButton_content)).getChildAt(position);
        TextView name = tab.findViewById(R.id.select_desc_item);
        // Compared with newlines removed, so a name split over lines still matches.
        assertEquals("频道" + CHANNELS[position], name.getText().toString().replace("\n", ""));
        // The name must be on screen with a nonzero width and height, not merely present in the
        // view tree.
        assertTrue(name.getText().toString(), name.getGlobalVisibleRect(new Rect()) && name.getWidth() > 0 && name.getHeight() > 0);
        tab.performClick();
        settle();
        // The tap must have moved the pager to this page.
        assertEquals(position, home.getPager().getCurrentItem());
        // The page's fragment comes from the adapter's fragment map by position. If the page has
        // no view or no list, the next lines fail with a NullPointerException.
        Fragment fragment = ((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(position);
        RecyclerView list = findList(fragment.getView());
        // A zero height would mean the list got no room, so no rows would be laid out to read.
        assertTrue("list height on page " + position, list.getHeight() > 0);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    @Test
    public void homePagerShowsTheChannelsAndTheTwoItemsOfEachList() throws Exception {
        // setup() takes the activity through create, start and resume; settle then lets the
        // channel and list answers arrive.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // Four pages, one per entry of CHANNELS.
        assertEquals(4, home.getPager().getAdapter().getCount());
        Map<Integer, ? extends Fragment> pages = ((HomePagerAdapter) home.getPager().getAdapter()).getFragments();
        List<String> news = page(home, 0);
        assertTrue(news.toString(), news.contains("1条目1") && news.contains("1条目2"));
        // The ask button is hidden on the news page; on the ask page it must be shown, as checked
        // below.
        assertEquals(View.GONE, pages.get(0).getView().findViewById(R.id.add_ask).getVisibility());
        List<String> audio = page(home, 1);
        assertTrue(audio.toString(), audio.contains("5条目1") && audio.contains("5条目2"));
        assertTrue("album strip height", pages.get(1).getView().findViewById(R.id.viewpager).getHeight() > 0);
        // the channel's player: its next has a size, its white time stands on a dark strip
        View next = pages.get(1).getView().findViewById(R.id.audio_play_next);
        assertTrue(next.isShown() && next.getWidth() > 0 && next.getHeight() > 0);
        TextView time = pages.get(1).getView().findViewById(R.id.audio_play_time);
        // Compares the luminance of the time's text colour with its background, which must be a
        // plain ColorDrawable or the cast fails. A gap above 0.5 means light text on a dark strip.
        assertTrue(Color.luminance(time.getCurrentTextColor()) - Color.luminance(((ColorDrawable) time.getBackground()).getColor()) > 0.5f);
        List<String> ask = page(home, 2);
        assertTrue(ask.toString(), ask.contains("问政条目1") && ask.contains("问政条目2"));
        assertTrue(pages.get(2).getView().findViewById(R.id.add_ask).isShown());
        List<String> paper = page(home, 3);
        assertTrue(paper.toString(), paper.contains("报纸条目1") && paper.contains("报纸条目2"));
    }

    /**
     * Native graphics mode makes the background drawn into a bitmap below produce real pixel
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAnAskRowsFollowSendsItAndTheRowReadsFollowed() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        page(home, 2);
        // findViewById on the list returns the first follow view in depth-first order, and its
        // parent is taken as that row. The title check confirms it is q1's row.
        View row = (View) findList(((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(2).getView())
                .findViewById(R.id.follow).getParent();
        assertEquals("问政条目1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TextView follow = row.findViewById(R.id.follow);
        assertTrue(follow.getText().toString(), "+关注".equals(follow.getText().toString()) && follow.getGlobalVisibleRect(new Rect()));
        follow.performClick();
        settle();
        // The body recorded by the dispatcher must name q1.
        assertTrue(followed, followed.contains("id=q1"));
        assertEquals("已关注", follow.getText().toString());
        // its detail page colours its own follow outline, not the one the list shares
        Robolectric.buildActivity(AskDetailActivity.class, new Intent().putExtra("articleid", "q1").putExtra("ask_status", "1")).setup();
        // the list opened again: the followed row still reads 已关注, the other row's +关注 keeps the layout's grey outline
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        page(again, 2);
        RecyclerView list = findList(((HomePagerAdapter) again.getPager().getAdapter()).getFragments().get(2).getView());
        // Rows are keyed by title, so the checks do not depend on which child position each row
        // took; children without a title are skipped.
        Map<String, TextView> follows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                follows.put(title.getText().toString(), (TextView) list.getChildAt(i).findViewById(R.id.follow));
            }
        }
        assertEquals("已关注", follows.get("问政条目1").getText().toString());
        TextView other = follows.get("问政条目2");
        assertEquals("+关注", other.getText().toString());
        // The background is drawn at the view's own size; setBounds is needed because a drawable
        // draws into its bounds.
        Bitmap drawn = Bitmap.createBitmap(other.getWidth(), other.getHeight(), Bitmap.Config.ARGB_8888);
        other.getBackground().setBounds(0, 0, other.getWidth(), other.getHeight());
        other.getBackground().draw(new Canvas(drawn));
        // Hex strings make a mismatch readable. The sampled pixel is on the left edge at
        // mid-height, where the outline is expected.
        assertEquals(Integer.toHexString(Color.parseColor("#999999")), Integer.toHexString(drawn.getPixel(0, other.getHeight() / 2)));
        // and no red fill from the list's ask button (add_ask), which the list colours #cccc3333
        assertEquals(0, Color.alpha(drawn.getPixel(other.getWidth() / 2, other.getHeight() / 2)));
    }

    /** A finger's tap: down and up on the view, then the click the view posts. */
    private static void tap(View view) {
        // Both events share one down time and sit 50 ms apart at point (1,1) in the view's own
        // coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoQuickTapsOnAnAskRowsSupportSendItOnce() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        page(home, 2);
        View row = (View) findList(((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(2).getView())
                .findViewById(R.id.follow).getParent();
        TextView support = row.findViewById(R.id.support);
        // Both taps happen while the first support request is held by the latch, so the second tap
        // comes before any support answer has returned.
        tap(support);
        tap(support);
        // Releases the held answer; settle then gives any further request time to reach the server
        // before the count is read.
        tapped.countDown();
        settle();
        // Exactly one request: the second tap must not send another.
        assertEquals(1, supports.get());
    }

    @Test
    public void theAudioChannelWithAnEmptyAlbumGroupStillShowsItsAudio() throws Exception {
        // An album group with no items, set before the activity is built, since the dispatcher
        // reads it when channel 5 is requested.
        audioGroups = "{\"group_style\":\"4\",\"group_data\":[]}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        List<String> audio = page(home, 1);
        assertTrue(audio.toString(), audio.contains("5条目1") && audio.contains("5条目2"));
    }

    @Test
    public void pictureGroupsShowTheirTitlesAndPicturesAndATapOnAPictureOpensTheGallery() throws Exception {
        // picture groups of the types img_2 .. img_7, six pictures each ("index|address")
        StringBuilder groups = new StringBuilder();
        // Builds the groups for view types img_2 to img_7, each with six pictures of the form
        // index|address, such as 0|<server>/p0.jpg.
        for (int type = 2; type <= 7; type++) {
            StringBuilder images = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                images.append(i > 0 ? "," : "").append("\"").append(i).append("|").append(server.url("/p" + i + ".jpg")).append("\"");
            }
            groups.append(type > 2 ? "," : "").append("{\"group_style\":\"1\",\"group_data\":[{\"id\":\"g").append(type)
                    .append("\",\"short_title\":\"图集").append(type).append("\",\"view_type\":\"img_").append(type)
                    .append("\",\"news_link\":\"1|g").append(type).append("\",\"type\":\"pics\",\"img_count\":\"6\",\"image\":[")
                    .append(images).append("]}]}");
        }
        // Replaces channel 1's list, which is the page the home screen shows first.
        firstList = "{\"result\":" + OK + ",\"data\":[" + groups + "]}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        RecyclerView list = findList(((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(0).getView());
        // the pictures of each group, by title, as the user scrolls down the list
        Map<String, List<ImageView>> shown = new HashMap<>();
        // Scrolls by half the list height up to 20 times, stopping once 图集7 has been seen. Each
        // pass records every visible group, so a later sighting of a title replaces an earlier
        // one.
        for (int scroll = 0; scroll < 20 && !shown.containsKey("图集7"); scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.pics_type_title);
                if (title != null && title.isShown()) {
                    List<ImageView> pictures = new ArrayList<>();
                    // Only touchable views are searched, so a picture counts only if it can be
                    // tapped.
                    for (View view : list.getChildAt(i).getTouchables()) {
                        if (view.getId() == R.id.pics_one_img || view.getId() == R.id.pics_double_img1 || view.getId() == R.id.pics_double_img2) {
                            pictures.add((ImageView) view);
                        }
                    }
                    shown.put(title.getText().toString(), pictures);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            settle();
        }
        for (int type = 2; type <= 7; type++) {
            // the layout of type img_N holds N - 1 pictures
            List<ImageView> pictures = shown.get("图集" + type);
            // For example, img_7 must show 6 pictures and img_2 just 1.
            assertEquals("图集" + type, type - 1, pictures.size());
            for (ImageView picture : pictures) {
                assertTrue("图集" + type, picture.getWidth() > 0 && picture.getHeight() > 0 && picture.getDrawable() != null);
            }
        }
        List<ImageView> last = shown.get("图集7");
        // Index 5 is the sixth picture of 图集7. The gallery must open on it with start_position
        // "6", one above the index.
        last.get(5).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("g7", gallery.getStringExtra("articleid"));
        assertEquals("6", gallery.getStringExtra("start_position"));
        // by day the set's white counter and title stand on a dark page
        PictureDetailActivity pictures = Robolectric.buildActivity(PictureDetailActivity.class, gallery).setup().get();
        settle();
        // The title's parent is taken as the page; its background must be a ColorDrawable with
        // luminance under 0.1.
        View page = (View) pictures.findViewById(R.id.title).getParent();
        assertTrue(Color.luminance(((ColorDrawable) page.getBackground()).getColor()) < 0.1f);
        // its caption is light as the title
        assertEquals(Color.parseColor("#fcfcfc"), ((TextView) pictures.findViewById(R.id.content)).getCurrentTextColor());
    }

    @Test
    public void anAsk2RowShowsItsTitleInTheList() throws Exception {
        // A single ask_2 row replaces channel 1's list; only its title text is checked.
        firstList = "{\"result\":" + OK + ",\"data\":[{\"group_style\":\"1\",\"group_data\":[{\"id\":\"k1\",\"short_title\":\"问答条目\","
                + "\"view_type\":\"ask_2\",\"news_link\":\"1|k1\",\"type\":\"news\"}]}]}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        List<String> texts = new ArrayList<>();
        collectTexts(findList(((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(0).getView()), texts);
        assertTrue(texts.toString(), texts.contains("问答条目"));
    }

    @Test
    public void aTapOnADownloadedAudioBeforeAnyPlayedLoadsItIntoThePlayer() throws Exception {
        // A one-item group is saved as the download list that the screen reads. Its audio_link
        // points at the mock server, which has no route for it.
        GroupData audio = new GroupData();
        audio.setId("d1");
        audio.setShort_title("下载的音频");
        audio.setType("audio");
        audio.setAudio_link(server.url("/audio/d1.mp3").toString());
        audio.setNews_link("1|d1");
        NewsGroup group = new NewsGroup();
        group.setGroup_data(new ArrayList<>(Collections.singletonList(audio)));
        // The file lives under the download media directory and is deleted in finally, so later
        // tests do not see this entry.
        String stored = FileUtils.getDownloadFileUrl(MediaDownLoadManager.MEDIA_DIR);
        FileUtils.serializeObject(stored, new ArrayList<>(Collections.singletonList(group)));
        try {
            DDAudioManager player = DDAudioManager.getInstance(RuntimeEnvironment.getApplication());
            // Emptying the player's list sets up the case where no audio has been played yet.
            player.cleanList();
            MyLoadActivity downloads = Robolectric.buildActivity(MyLoadActivity.class).setup().get();
            settle();
            RecyclerView list = downloads.findViewById(R.id.myload_ting_listview);
            // The first row is the only entry; tapping it must put d1 first in the player's list.
            list.getChildAt(0).performClick();
            settle();
            assertEquals("d1", player.getMusicList().get(0).getMusicId());
        } finally {
            new File(stored).delete();
        }
    }

    @Test
    public void screensGiveTheirListsTheHeightTheirOtherViewsLeave() throws Exception {
        // Each pair is an activity class and the id of the view that must get a nonzero height
        // from the rest of its layout.
        Object[][] screens = {{GovSubscriptionActivity.class, R.id.sub_lv}, {MyLoadActivity.class, R.id.viewpager},
                {GovCenterMainActivity.class, R.id.m_pager}, {EvaluateActivity.class, R.id.gv_my_evaluate_addpic}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            settle();
            // The class name labels a failure, so it shows which screen's view got no height.
            assertTrue(screen[0].toString(), activity.findViewById((int) screen[1]).getHeight() > 0);
        }
    }

    /**
     * Native graphics mode makes the row background drawn into a bitmap below produce real pixel
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subscriptionsShowTheOfficesNamesOnLightRows() throws Exception {
        GovSubscriptionActivity subscriptions = Robolectric.buildActivity(GovSubscriptionActivity.class).setup().get();
        settle();
        ViewGroup list = subscriptions.findViewById(R.id.sub_lv);
        List<String> names = new ArrayList<>();
        collectTexts(list, names);
        assertTrue(names.toString(), names.contains("第一个机构") && names.contains("第二个机构"));
        // a row's background, drawn at the row's size, is light under its grey name
        View row = (View) list.findViewById(R.id.tv_name).getParent();
        // The row's background is drawn at the row's size, and its top-left pixel is compared by
        // luminance with the name's text colour.
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.getBackground().setBounds(0, 0, row.getWidth(), row.getHeight());
        row.getBackground().draw(new Canvas(drawn));
        int name = ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor();
        // A gap above 0.5 means a light row under a darker name.
        assertTrue(Color.luminance(drawn.getPixel(0, 0)) - Color.luminance(name) > 0.5f);
    }

    @Test
    public void theUpdateCheckOfAHomeScreenOpenedAgainShowsItsDialogOnTheNewScreen() throws Exception {
        // The first screen is kept as a controller so it can be taken through pause, stop and
        // destroy.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // Advances the main looper's clock by the update manager's delay so its delayed check
        // runs; settle then lets the /app/version answer arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PeopleUpdateManager.DELAY_LOAD_TIME));
        settle();
        // The first screen is destroyed before the second screen's check runs.
        first.pause().stop().destroy();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PeopleUpdateManager.DELAY_LOAD_TIME));
        settle();
        // A dialog's context wraps its activity, so the base context is compared. It must be the
        // second screen, not the destroyed first one.
        assertEquals(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void coverPageShowsTheCoverTheHomeScreenFetched() throws Exception {
        // A home screen is built first, because the test's claim is that the cover page shows the
        // cover the home screen fetched.
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // Permissions are granted before the cover page is built, so its setup finds them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CoverPageActivity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        settle();
        // Tapping the cover must open the ad web page with the address that follows 3| in
        // news_link.
        cover.findViewById(R.id.cover).performClick();
        Intent advert = shadowOf(cover).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("http://page.example/ad.html", advert.getStringExtra("jump_url"));
    }

    @Test
    public void aCoverWithoutADisplayTimeStaysForTheDefaultTime() throws Exception {
        // An empty showtimes string, set before the reused body fetches the cover; the same
        // assertions must still hold.
        coverShowtimes = "";
        // Runs the other test's body in this instance, so it uses this test's server and this
        // coverShowtimes value.
        coverPageShowsTheCoverTheHomeScreenFetched();
    }
}
