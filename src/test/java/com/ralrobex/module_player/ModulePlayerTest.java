/*
 * Robolectric tests that drive the short-video module through its real routes, fragments and views
 * against a MockWebServer, then check both what it shows and what it sent. setUp points the app's
 * network base URL at the server and resets app-wide state that outlives a test: the sign-in
 * token, the tap guard and the activity stack. Each test first fills `answers`, then opens a
 * screen through a helper, then polls with runUntil. runUntil moves the main looper clock and also
 * sleeps in real time, so OkHttp threads can deliver their answers. The dispatcher appends to
 * `requests`, which requestsTo filters by path; `screens` holds every controller so tearDown can
 * destroy it.
 */
package com.ralrobex.module_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.model.album.AlbumContentFetcher;
import com.ralrobex.module_player.model.callback.AlbumListListener;
import com.ralrobex.module_player.ui.ShortVideoActivity;
import com.ralrobex.module_player.ui.ShortVideoAlbumDetailActivity;
import org.robolectric.shadows.ShadowDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.ui.tile.VideoListTile;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The short-video module's jobs: the feed (the video tab's list) loads its videos from the back end, plays the
 * first, a swipe moves to the next; like and the comment sheet; the album page; then the rules they rest on.
 * The back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulePlayerTest {

    /**
     * Request paths the dispatcher matches against the URL's encoded path, which never includes
     * the query string.
     */
    private static final String PAGE = "/api/rmrb-bff-display-zh/display/zh/c/pageInfo";
    private static final String GROUP = "/api/rmrb-bff-display-zh/display/zh/c/compInfo";
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";
    private static final String INTERACT = "/api/rmrb-contact/contact/zh/c/content/interactData";
    private static final String FOLLOW_STATES = "/api/rmrb-interact/interact/zh/c/batchAttention/status";
    private static final String LIKE_STATES = "/api/rmrb-interact/interact/zh/c/batchLikeAndCollect/status";
    private static final String LIKE = "/api/rmrb-interact/interact/zh/c/like/executeLike";
    private static final String COMMENTS = "/api/rmrb-comment/comment/zh/c/contentCommentList";
    private static final String ALBUM = "/api/rmrb-bff-display-zh/content/zh/c/serials/detail";
    private static final String ALBUM_LIST = "/api/rmrb-bff-display-zh/content/zh/c/serials/contentList";

    /**
     * Application under test; setUp fetches it anew for each test and hands it to the app's
     * context holders.
     */
    private Application app;
    /**
     * LaunchTime.startTime is static and would leak into the next test, so setUp saves it here and
     * tearDown puts it back.
     */
    private long launchTime;
    private MockWebServer server;
    /**
     * Keyed by path, or by path plus "?pageNum=N" for one page of a paged call; each value is the
     * JSON the dispatcher places in the "data" field. The map is concurrent because the dispatcher
     * reads it on the server's thread while the test thread writes it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request the server saw, in arrival order; copy-on-write so the test thread can iterate
     * it while the server thread appends.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Controllers of every activity a test built; tearDown walks them to take each screen down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        // Every answer, known path or not, is the envelope with code 200; only the "data" part
        // varies.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                String pageNum = request.getRequestUrl().queryParameter("pageNum");
                // the feed's group has one page: later pages are empty, unless a test answers that page
                String data = answers.containsKey(path + "?pageNum=" + pageNum) ? answers.get(path + "?pageNum=" + pageNum)
                        : GROUP.equals(path) && !"1".equals(pageNum) ? "{\"id\":\"g1\",\"comps\":[]}" : answers.get(path);
                // A path nobody answered yields "data":null, not a missing field, so the app sees
                // a successful call with nothing in it.
                return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":" + (data != null ? data : "null") + "}");
            }
        });
        server.start();
        launchTime = LaunchTime.startTime;
        // From here on every request the module makes goes to the mock server's root.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // a reader not signed in (earlier tests' preferences outlive them)
        AppConfigStore.setUserToken("");
        // the double-tap guard remembers the last tap of an earlier test, on an earlier clock
        Routes.forgetLastTap();
        // Screens that earlier tests left on the app-wide ActivityStack are removed, so a test
        // starts with an empty stack.
        for (androidx.fragment.app.FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        // Each screen goes through pause, stop and destroy in the order a real exit takes, so
        // players and listeners from this test do not run into the next.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // LaunchTime.startTime is static; putting the saved value back keeps later tests
        // independent of this one.
        LaunchTime.startTime = launchTime;
        AppConfigStore.setUserToken("");
        // Shutting the server down after the screens are destroyed means no screen is left to
        // issue a request to a closed port.
        server.shutdown();
    }

    /** a tab host on the common base, as the main screen hosts the video tab */
    public static class Host extends BaseActivity {
        /**
         * The short-video activity's layout supplies R.id.container, which showFeed replaces with
         * the feed fragment.
         */
        @Override
        protected int getLayoutId() {
            return com.ralrobex.module_player.R.layout.activity_short_video;
        }

        @Override
        protected String getTag() {
            return "Host";
        }

        @Override
        protected void initView() {
        }

        /**
         * initView, initData and initViewModel stay empty, so the host loads nothing of its own
         * and every request comes from the fragment.
         */
        @Override
        protected void initData() {
        }

        @Override
        protected void initViewModel() {
        }
    }

    /** the feed's page of the back end: one group with these videos (ids v1, v2, ...), each with 5, 6, ... likes */
    private void serveFeed(String... titles) {
        // The page answer names the one group, g1, and the loop fills four parallel JSON arrays
        // with one entry per title. With ("a", "b") these are: comps for v1 and v2, details with
        // their titles, interacts with likeNum 5 and 6, and states with likeStatus "0".
        answers.put(PAGE, "{\"id\":\"p1\",\"name\":\"视频\",\"groups\":[{\"id\":\"g1\"}]}");
        StringBuilder comps = new StringBuilder();
        StringBuilder details = new StringBuilder();
        StringBuilder interacts = new StringBuilder();
        StringBuilder states = new StringBuilder();
        // Indices start at 0 while ids start at 1, so titles[0] becomes v1. A separator is added
        // only before the second and later entries, which keeps each array valid JSON.
        for (int i = 0; i < titles.length; i++) {
            String id = "v" + (i + 1);
            String sep = i == 0 ? "" : ",";
            comps.append(sep).append("{\"operDataList\":[{\"objectId\":\"").append(id).append("\",\"objectType\":\"1\"}]}");
            details.append(sep).append("{\"newsId\":\"").append(id).append("\",\"newsType\":\"1\",\"newsTitle\":\"")
                    .append(titles[i]).append("\",\"openLikes\":1,\"openComment\":1,\"videoInfo\":[{\"videoUrl\":\"")
                    .append(server.url("/video/" + id + ".mp4")).append("\",\"videoDuration\":\"30\"}]}");
            // likeNum is i + 5, so the first video starts at 5, the count the like tests read
            // before tapping.
            interacts.append(sep).append("{\"contentId\":\"").append(id).append("\",\"contentType\":\"1\",\"likeNum\":")
                    .append(i + 5).append(",\"collectNum\":\"0\",\"commentNum\":\"2\"}");
            states.append(sep).append("{\"contentId\":\"").append(id).append("\",\"likeStatus\":\"0\",\"collectStatus\":\"0\"}");
        }
        answers.put(GROUP, "{\"id\":\"g1\",\"comps\":[" + comps + "]}");
        answers.put(DETAIL, "[" + details + "]");
        answers.put(INTERACT, "[" + interacts + "]");
        answers.put(LIKE_STATES, "[" + states + "]");
        // No creator is followed: the follow-state call gets an empty list, not null.
        answers.put(FOLLOW_STATES, "[]");
    }

    /** the video tab as the component service makes it (route, type 5, the page id), shown in its host */
    private ShortVideoFragment showFeed() {
        // The fragment comes from the router by its path, as the component service gets it. Its
        // arguments carry the bean's JSON under "video_detail_params", with type 5 and page id
        // "p1", the id PAGE answers with.
        Fragment fragment = RouterManager.getInstance().getFragmentByPageId("/listPlayer/ShortVideoFragment");
        VodDetailIntentBean bean = new VodDetailIntentBean();
        bean.setType(5);
        bean.setPageId("p1");
        Bundle bundle = new Bundle();
        bundle.putString("video_detail_params", JsonUtils2.toJson(bean));
        fragment.setArguments(bundle);
        // setup() takes the host through create, start and resume, and the controller is recorded
        // for tearDown.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        screens.add(controller);
        // commitNow attaches the fragment at once, so its view exists as soon as this returns.
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return (ShortVideoFragment) fragment;
    }

    /** the feed's list once its first video has a player */
    private VideoListTile openFeed(int videos) {
        ShortVideoFragment feed = showFeed();
        // The control tile sits behind a private field and is built after an answer arrives, so
        // each link is checked for null before the next is read.
        runUntil(() -> controlTile(feed) != null && controlTile(feed).getPagerAdapter() != null
                && controlTile(feed).getPagerAdapter().player != null);
        VideoListTile list = controlTile(feed);
        // The exact size is asserted, so a doubled or missing item fails here and not later in the
        // test.
        assertEquals(videos, list.newsList.size());
        return list;
    }

    @Test
    public void theFeedLoadsItsVideosPlaysTheFirstAndASwipeMovesToTheNext() {
        serveFeed("第一个视频", "第二个视频");
        VideoListTile list = openFeed(2);
        // The tile's RecyclerView is the pager: one item per video, one video per screen.
        RecyclerView pages = list.content.recyclerView;
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(texts(page(pages, 0)).contains("第一个视频"));

        // the first video plays in the first page
        runUntil(() -> list.getPagerAdapter().player.isPlaying());
        assertEquals(0, list.getPagerAdapter().getCurrentPosition());
        // The shared player's texture view must hang in the container of the page at position 0,
        // showing the player was moved onto that page.
        assertEquals(holder(pages, 0).getTextureContainer(), list.getPagerAdapter().player.getTextureView().getParent());

        // a swipe up settles on the second page, which plays the second video
        swipeUp(pages);
        // Both settle together: waiting only for the position would let the check run before the
        // player restarts on the new page.
        runUntil(() -> list.getPagerAdapter().getCurrentPosition() == 1 && list.getPagerAdapter().player.isPlaying());
        // The same texture view now belongs to page 1's container, so a single player instance
        // follows the swipe.
        assertEquals(holder(pages, 1).getTextureContainer(), list.getPagerAdapter().player.getTextureView().getParent());
        assertTrue(texts(page(pages, 1)).contains("第二个视频"));
    }

    @Test
    public void aLikeIsSentAndCountedAndTheCommentSheetListsTheComments() throws InterruptedException {
        // Signed in, so the like goes out; the signed-out case starts the sign-in instead.
        AppConfigStore.setUserToken("token");
        serveFeed("第一个视频", "第二个视频");
        // The comment list holds two top-level comments on v1, built by comment(), with hasNext 0
        // so no further page is asked for.
        answers.put(COMMENTS, "{\"totalCommentNum\":2,\"hasNext\":0,\"list\":[" + comment(1, "张三", "第一条评论") + ","
                + comment(2, "李四", "第二条评论") + "]}");
        VideoListTile list = openFeed(2);
        View first = page(list.content.recyclerView, 0);
        TextView likes = first.findViewById(R.id.tvLike);
        assertEquals("5", likes.getText().toString());

        // like: the count goes up at once and the like is sent for this video
        Thread.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        first.findViewById(R.id.llLike).performClick();
        // The count changes synchronously on the tap, before any answer from the back end.
        assertEquals("6", likes.getText().toString());
        runUntil(() -> !requestsTo(LIKE).isEmpty());
        // readUtf8 drains the recorded body, so it is read once and kept.
        String sent = requestsTo(LIKE).get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("\"contentId\":\"v1\"") && sent.contains("\"status\":\"1\""));

        // the comment sheet opens over the video with the video's comments (after the guard against double taps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        first.findViewById(R.id.llComment).performClick();
        idle();
        // The comment sheet is expected to be the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView comments = sheet.findViewById(com.ralrobex.comment.R.id.commentList_Rv);
        // At least two rows are awaited, rather than exactly two, so the count also holds if the
        // adapter adds rows of its own.
        runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() >= 2);
        // The sheet's rows are measured and laid out on a fixed 1080x1920 root, so they are bound
        // before texts() reads them.
        layOut(comments.getRootView());
        assertTrue(texts(comments).contains("第一条评论"));
        assertTrue(texts(comments).contains("第二条评论"));
    }

    @Test
    public void theAlbumPageListsTheAlbumsVideos() {
        answers.put(ALBUM, "{\"serialsName\":\"一个合集\",\"description\":\"合集的简介\",\"updateTime\":\"2023-11-14 22:13:20\"}");
        // Durations are strings of seconds, 90 and 30; the back end says two items in all.
        answers.put(ALBUM_LIST, "{\"pageNum\":1,\"pageSize\":10,\"totalCount\":2,\"list\":["
                + "{\"objectId\":\"v1\",\"newsTitle\":\"合集第一集\",\"videoInfo\":{\"videoDuration\":\"90\"}},"
                + "{\"objectId\":\"v2\",\"newsTitle\":\"合集第二集\",\"videoInfo\":{\"videoDuration\":\"30\"}}]}");
        // The interact answer carries only the like counts, 12 for v1 and 3 for v2.
        answers.put(INTERACT, "[{\"contentId\":\"v1\",\"likeNum\":12},{\"contentId\":\"v2\",\"likeNum\":3}]");
        ProcessUtils.goVideoCollectionActivity("s1");
        Activity album = openRouted(ShortVideoAlbumDetailActivity.class);
        RecyclerView videos = album.findViewById(R.id.rvAlbumList);
        runUntil(() -> videos.getChildCount() >= 2);
        // The album id given to the route comes back as the serialsId query parameter.
        assertEquals("s1", requestsTo(ALBUM_LIST).get(0).getRequestUrl().queryParameter("serialsId"));
        assertEquals("一个合集", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString().trim());
        // texts() joins visible TextViews with '|': 90 s shows as "01:30", then the title, then
        // the like count, each followed by the separator.
        assertEquals("01:30|合集第一集|12|", texts(videos.getChildAt(0)));
        assertEquals("00:30|合集第二集|3|", texts(videos.getChildAt(1)));
    }

    @Test
    public void anEmptyAlbumPageBringsBackNoneOfThePreviousPage() {
        answers.put(ALBUM_LIST, "{\"pageNum\":1,\"pageSize\":10,\"totalCount\":1,\"list\":[{\"objectId\":\"v1\",\"newsTitle\":\"合集第一集\"}]}");
        answers.put(INTERACT, "[{\"contentId\":\"v1\",\"likeNum\":12}]");
        List<String> pages = new CopyOnWriteArrayList<>();
        // The listener records each outcome as a string: "N videos" for a success, or the error
        // text as given.
        AlbumContentFetcher fetcher = new AlbumContentFetcher(new AlbumListListener() {
            @Override
            public void onDetailDataSuccess(List<AlbumListBean.AlbumBean> data, int count) {
                pages.add(data.size() + " videos");
            }

            @Override
            public void onDetailDataError(String error) {
                pages.add(error);
            }
        });
        // Page 1 of album s1; its answer holds one video.
        fetcher.loadPage("s1", "0", 1);
        runUntil(() -> pages.size() == 1);
        // past the last page the back end answers an empty list
        answers.put(ALBUM_LIST, "{\"pageNum\":2,\"pageSize\":10,\"totalCount\":1,\"list\":[]}");
        // Page 2 of the same album, now answered with an empty list.
        fetcher.loadPage("s1", "0", 2);
        runUntil(() -> pages.size() == 2);
        // The empty page is reported as the error "no data", not as a success that carries the
        // previous page's video again.
        assertEquals("[1 videos, no data]", pages.toString());
    }

    @Test
    public void leavingThePageStopsTheVideoAndComingBackPlaysItAgain() {
        serveFeed("第一个视频", "第二个视频");
        VideoListTile list = openFeed(2);
        runUntil(() -> list.getPagerAdapter().player.isPlaying());
        // The first controller is the host showFeed built, the only screen in this test.
        ActivityController<?> host = screens.get(0);

        // on Wi-Fi (on mobile data the video waits behind the data tip)
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        // Pausing the host is expected to stop the player; resuming, once Wi-Fi is active, is
        // expected to start it again on the same page.
        host.pause();
        runUntil(() -> !list.getPagerAdapter().player.isPlaying());
        host.resume();
        runUntil(() -> list.getPagerAdapter().player.isPlaying());
        assertEquals(0, list.getPagerAdapter().getCurrentPosition());
    }

    @Test
    public void theEndOfTheFeedAddsNoVideos() {
        serveFeed("第一个视频", "第二个视频");
        VideoListTile list = openFeed(2);
        // the next page was asked for (in advance) and came back empty
        runUntil(() -> requestsTo(GROUP).size() >= 2);
        // Half a second of looper time in 10 ms steps, so any late result of the empty page is
        // applied before the counts are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The list and the adapter both keep exactly the two videos of page 1.
        assertEquals(2, list.newsList.size());
        assertEquals(2, list.content.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aLikeSignedOutStartsTheSignInAndSendsNothing() throws InterruptedException {
        // the sign-in SDK as a fresh start has it: no token kept by an earlier test's start (it would not ask again)
        tallario.IfaaAuthManager.instance = null;
        serveFeed("第一个视频");
        VideoListTile list = openFeed(1);
        View first = page(list.content.recyclerView, 0);
        Thread.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        first.findViewById(R.id.llLike).performClick();
        // the one-key sign-in starts: it asks the back end for its token
        runUntil(() -> !requestsTo("/api/rmrb-user-center/auth/zh/c/fetchAccessToken").isEmpty());
        // The count stays at the served 5 and no like request goes out.
        assertEquals("5", ((TextView) first.findViewById(R.id.tvLike)).getText().toString());
        assertTrue(requestsTo(LIKE).isEmpty());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorViewAndRetryLoadsAgain() {
        serveFeed("第一个视频");
        // PAGE answers with null data, so the first page cannot load.
        answers.put(PAGE, "null");
        ShortVideoFragment fragment = showFeed();
        View page = fragment.getView();
        runUntil(() -> page.findViewById(R.id.flEmptyViewContainer).getVisibility() == View.VISIBLE);
        // The error view must show some text, not merely be visible.
        assertTrue(texts(page.findViewById(R.id.flEmptyViewContainer)).length() > 0);

        // the back end answers again: retry loads the feed
        serveFeed("第一个视频");
        // The retry button lives inside the empty-view container.
        page.findViewById(R.id.flEmptyViewContainer).findViewById(R.id.default_btn).performClick();
        // Success is the control tile holding the single served video; the error view is then
        // gone.
        runUntil(() -> controlTile(fragment).newsList.size() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.flEmptyViewContainer).getVisibility());
    }

    @Test
    public void leavingPictureInPictureOnAVideoWithoutVideoInfoShowsItsPageAgain() {
        serveFeed("第一个视频");
        // The one detail has no videoInfo and no openLikes, so this page has no video to play.
        answers.put(DETAIL, "[{\"newsId\":\"v1\",\"newsType\":\"1\",\"newsTitle\":\"第一个视频\",\"openComment\":1}]");
        VideoListTile list = openFeed(1);
        Activity host = screens.get(0).get();
        // Entering and leaving picture-in-picture is driven through the host's callback, with
        // idling after each step so posted work runs.
        host.onPictureInPictureModeChanged(true, host.getResources().getConfiguration());
        idle();
        host.onPictureInPictureModeChanged(false, host.getResources().getConfiguration());
        idle();
        // The page must still show its title once picture-in-picture ends.
        assertTrue(texts(page(list.content.recyclerView, 0)).contains("第一个视频"));
    }

    @Test
    public void recommendedVideosAfterOneWithoutIdGetTheirOwnLikeState() {
        AppConfigStore.setUserToken("token");
        serveFeed("第一个视频");
        // The detail screen asks for the first video's interact data on a separate v2 path that
        // returns a single object.
        answers.put("/api/rmrb-contact/contact/zh/c/v2/content/interactData", "{\"contentId\":\"v1\",\"likeNum\":5}");
        // the recommendations after the video: one without an id, then v2; the reader liked every video asked about
        answers.put("/api/rmrb-bff-display-zh/recommend/zh/c/videoList", "[{\"newsTitle\":\"无编号视频\",\"newsType\":\"1\"},"
                + "{\"newsId\":\"v2\",\"newsType\":\"1\",\"newsTitle\":\"第二个视频\"}]");
        // The like-state answer has one entry and no contentId at all.
        answers.put(LIKE_STATES, "[{\"likeStatus\":\"1\",\"collectStatus\":\"0\"}]");
        VodDetailIntentBean bean = new VodDetailIntentBean();
        // Type 1 with a content id opens the detail flow for v1, rather than the tab's page feed.
        bean.setType(1);
        bean.setContentId("v1");
        bean.setContentType("1");
        ProcessUtils.goVideoDetail(bean);
        ShortVideoActivity detail = openRouted(ShortVideoActivity.class);
        ShortVideoFragment fragment = (ShortVideoFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        // Three items: v1 followed by the two recommendations, the one without an id included.
        runUntil(() -> controlTile(fragment) != null && controlTile(fragment).newsList.size() == 3);
        assertEquals("v2", controlTile(fragment).newsList.get(2).getNewsId());
        // The item after the id-less one must still get a like state, and that state's likeStatus
        // must be "1".
        assertNotNull("v2 got no like state", controlTile(fragment).newsList.get(2).getDisplayWorkInfoBean());
        assertEquals("1", controlTile(fragment).newsList.get(2).getDisplayWorkInfoBean().getLikeStatus());
    }

    @Test
    public void aLoadMoreThatFindsNoMoreVideosAddsNoneOfTheLastPageAgain() throws InterruptedException {
        serveFeed("第一个视频", "第二个视频");
        VideoListTile list = openFeed(2);
        // the two pages asked for in advance come back empty
        runUntil(() -> requestsTo(GROUP).size() >= 3);
        // Looper time and real sleeps alternate, so network threads finish and their results reach
        // the main thread before the count is taken.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // pulling up loads the next page, which holds two videos
        int asked = requestsTo(GROUP).size();
        // Pages are assumed to be asked in order. With three requested so far, "?pageNum=4" is
        // answered with the two-video group, so this pull-up adds v1 and v2 again, for four items.
        answers.put(GROUP + "?pageNum=" + (asked + 1), answers.get(GROUP));
        list.content.refreshLayout.autoLoadMore();
        runUntil(() -> list.newsList.size() == 4);
        // pulling up again finds no more videos
        list.content.refreshLayout.autoLoadMore();
        // Exactly one more GROUP request; its page number has no entry, so it comes back empty.
        runUntil(() -> requestsTo(GROUP).size() == asked + 2);
        // The refresh layout must leave its loading state even when nothing is added.
        runUntil(() -> list.content.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertEquals(4, list.newsList.size());
        assertEquals(4, list.content.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aVideoPlayedToItsLastProgressTickCountsAsCompleted() throws ReflectiveOperationException {
        serveFeed("第一个视频", "第二个视频");
        VideoListTile list = openFeed(2);
        runUntil(() -> list.getPagerAdapter().player.isPlaying());
        // a video of 30 s whose last progress tick comes 200 ms before its end
        com.aliyun.player.AliPlayer engine = list.getPagerAdapter().player.getPlayer();
        // The duration is forced to 30000 ms; seeking to 29800 puts the last progress tick 200 ms
        // before the end.
        engine.getMediaInfo().setDuration(30000);
        engine.seekTo(29800);
        idle();
        // holderMap entry 0 is the first page's holder; its private floatTile field holds the
        // playCompleted flag this test reads.
        Object track = field(list.holderMap.get(0), "floatTile");
        assertEquals(true, field(track, "playCompleted"));
    }

    @Test
    public void theAlbumDialogShowsItsAlbumList() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        screens.add(host);
        // The dialog is built on a live host and must be showing, with its album list view found
        // through the common module's R.
        Dialog dialog = new com.ralrobex.module_player.ui.dialog.AlbumDialog(host.get()) {
        };
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(com.ralrobex.daily.common.R.id.rvAlbumList));
    }

    @Test
    public void aNewListOfOtherLengthIsReportedWithItsRowCount() {
        // The adapter is built with no context objects beyond the app and an empty map, enough for
        // setData and item counts.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(app, null, null, null, new java.util.HashMap<>(), null);
        int[] shown = {0};
        // The observer mirrors what the adapter reports: onChanged resets to the item count, while
        // inserts and removals adjust it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                shown[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                shown[0] -= itemCount;
            }
        });
        List<com.ralrobex.entity.response.NewsDetailBean> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            three.add(new com.ralrobex.entity.response.NewsDetailBean());
        }
        adapter.setData(three);
        assertEquals(3, shown[0]);
        // From three items to one: whether the adapter reports a full change or removes two rows,
        // the total must come out as 1.
        adapter.setData(new ArrayList<>(three.subList(0, 1)));
        assertEquals(1, shown[0]);
    }

    private static String comment(int id, String name, String content) {
        // A top-level comment: level 1, parentId -1, root being itself, checkStatus 2, on target
        // v1 of type 1.
        return "{\"id\":" + id + ",\"uuid\":\"uuid-" + id + "\",\"commentLevel\":1,\"parentId\":-1,\"rootCommentId\":" + id
                + ",\"fromUserId\":\"u" + id + "\",\"fromUserType\":\"1\",\"fromUserName\":\"" + name
                + "\",\"commentContent\":\"" + content + "\",\"checkStatus\":2,\"likeNum\":\"0\",\"targetId\":\"v1\",\"targetType\":\"1\"}";
    }

    private <T extends Activity> T openRouted(Class<T> screen) {
        // Route calls start activities through the application, so the intent is taken from the
        // shadow application's queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the routed intent, so its extras reach the screen as in the
        // app.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static RecyclerViewAdapter.RecyclerViewHolder holder(RecyclerView pages, int position) {
        // Returns null for a position that is not laid out, and page() then fails on it.
        return (RecyclerViewAdapter.RecyclerViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    private static View page(RecyclerView pages, int position) {
        return holder(pages, position).itemView;
    }

    /** a finger drawn up the list from its lower part to its upper part */
    private static void swipeUp(RecyclerView pages) {
        // One down event at 80% of the height, ten moves 10 ms apart, and an up event at 20%. At a
        // height of 1000 that is 800 to 200 in steps of 60, released 110 ms after the down event.
        long down = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f;
        float from = pages.getHeight() * 0.8f;
        float to = pages.getHeight() * 0.2f;
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to, 0));
    }

    private List<RecordedRequest> requestsTo(String path) {
        // The match is exact on the encoded path, so query parameters never keep a request out.
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (path.equals(request.getRequestUrl().encodedPath())) {
                found.add(request);
            }
        }
        return found;
    }

    private static void layOut(View root) {
        // Fixed EXACTLY specs force a full measure and layout, whatever size the window has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** the texts a view shows, its own and its shown children's */
    private static String texts(View view) {
        // Walks depth-first, adding each TextView's text and a '|'. A view that is not VISIBLE
        // contributes nothing, and neither does anything under it.
        StringBuilder found = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            found.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }

    private static VideoListTile controlTile(ShortVideoFragment feed) {
        try {
            // The tile hangs on the fragment's private "controller" field; null means the
            // controller has not been built yet.
            java.lang.reflect.Field f = ShortVideoFragment.class.getDeclaredField("controller");
            f.setAccessible(true);
            Object host = f.get(feed);
            return host == null ? null : ((com.ralrobex.module_player.ui.tile.host.PlayerTileHost) host).controlTile;
        } catch (ReflectiveOperationException e) {
            // A missing field turns into an assertion failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks at the runtime class only, so the field must be declared on that
        // class and not inherited.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void idle() {
        // Runs only the tasks due now; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the network and the main looper run (its clock moving on) until it holds */
    private void runUntil(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms looper time and 5 ms of real sleep, which is 5 s of looper
        // time. The condition is checked before each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt cuts one sleep short; the flag is restored and polling goes on.
                Thread.currentThread().interrupt();
            }
        }
        // On timeout the message lists every path requested, in order.
        assertTrue("requests: " + requests.stream().map(r -> r.getRequestUrl().encodedPath()).collect(java.util.stream.Collectors.toList()),
                condition.getAsBoolean());
    }
}
