/*
 * Drives the app's screens under Robolectric against a MockWebServer whose dispatcher, installed
 * before each test, answers each known back-end path with fixed JSON and gives 404 to anything it
 * does not recognise. Each test builds an activity, triggers its views, then uses takeRequest to
 * find the request it expects among those the server recorded, and settle or shownOnceLoaded to
 * let the main looper run the responses before it checks views, toasts, started intents or stored
 * state. The latch roomLaidOut is shared by the server's thread and openLaidOutRoom. Some tests
 * wrap the dispatcher or shut the server down to change what the back end returns.
 */
package com.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.activity.ui.CommentEditActivity;
import com.gartefen.activity.ui.CommentsActivity;
import com.gartefen.activity.ui.FlexibleFormActivity;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PeopleLoginActivity;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.ui.ask.AskEditStep2Activity;
import com.gartefen.activity.ui.ask.AskSuccessActivity;
import com.gartefen.activity.ui.ask.EditAskPresenter;
import com.gartefen.entry.Ask;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.Question;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.dd.music.audio.DDAudioManager;
import com.gartefen.utils.HttpUtil;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.DownloadManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.MyAskManager;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.service.LivePollingService;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.ralrobex.common.Await;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The old screens doing their work on the test's input, against the back end (a MockWebServer):
 * news detail, comments (an empty one refused; a comment's replies under it), search, the audio subject list, settings, sign-in,
 * asking the government, the live room.
 */
@RunWith(RobolectricTestRunner.class)
public class G2WorkTest {

    /**
     * The result object placed under "result" in most canned bodies, so each of those answers
     * reports errorCode 0 and hasMoreData false.
     */
    private static final String OK = "{\"errorCode\":0,\"hasMoreData\":false,\"responseTimestamp\":\"1\"}";
    /**
     * A fresh server for each test, started in setUp and shut down in tearDown; its root URL
     * becomes the app's server URL.
     */
    private MockWebServer server;
    /** the live room's details are answered once the test has laid the room out, as a device would have by then */
    private final CountDownLatch roomLaidOut = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The dispatcher runs on the server's thread, not the test's, so its blocking wait on
        // roomLaidOut holds back only that one response while the test goes on laying the room
        // out.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Checks run top-down and the first match wins; /content/getdetail is checked
                // twice, first only for the live articles 104 and 106, and every other detail
                // request falls through to the news answer further down.
                String path = request.getPath();
                if (path.startsWith("/search/search")) {
                    // Two news hits; the search test expects both titles in the result list
                    // together with the count line.
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":["
                            + "{\"id\":\"n1\",\"title\":\"搜到的新闻1\",\"short_title\":\"搜到的新闻1\",\"news_link\":\"1|n1\",\"type\":\"news\"},"
                            + "{\"id\":\"n2\",\"title\":\"搜到的新闻2\",\"short_title\":\"搜到的新闻2\",\"news_link\":\"1|n2\",\"type\":\"news\"}]}");
                }
                // Two audio items whose links point back at this server's /audio/ path, so playing
                // and downloading them also hit this dispatcher; the group with style 2 carries
                // the album title the player shows.
                if (path.startsWith("/content/getlistentopiclist")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":[{\"group_style\":\"1\",\"group_data\":["
                            + "{\"id\":\"a1\",\"short_title\":\"音频一\",\"type\":\"audio\",\"audio_link\":\"" + server.url("/audio/a1.mp3") + "\"},"
                            + "{\"id\":\"a2\",\"short_title\":\"音频二\",\"type\":\"audio\",\"audio_link\":\"" + server.url("/audio/a2.mp3") + "\"}]},"
                            + "{\"group_style\":\"2\",\"group_data\":[{\"id\":\"s1\",\"short_title\":\"一张专辑\",\"description\":\"专辑简介\"}]}]}");
                }
                // Any /audio/ path, including v1.mp4 in the plain download test, gets this same
                // short body, which that test compares byte for byte with the saved file.
                if (path.startsWith("/audio/")) {
                    return new MockResponse().setBody("ID3 audio bytes");
                }
                // Sign-in answers in a different shape from the rest: result is the string
                // "success" and the user sits under responseObj, whose nickName the test expects
                // as the stored user name.
                if (path.startsWith("/usercenter/sso/rmwReg")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"responseObj\":{\"userId\":\"u1\","
                            + "\"userName\":\"tester01\",\"nickName\":\"测试用户\",\"sessionId\":\"s1\"}}");
                }
                // clone() reads a copy of the body, so the buffer stays intact for later reads
                // here and in the tests. The body decides the room: "articleid=106" gives "106",
                // anything else "104". A detail request for 301 thus gets room "104", fails the
                // next check because its body lacks articleid=104, and is answered as news.
                String room = request.getBody().clone().readUtf8().contains("articleid=106") ? "106" : "104";
                if (path.startsWith("/content/getdetail") && request.getBody().clone().readUtf8().contains("articleid=" + room)) {
                    try {
                        // Waits at most five seconds for openLaidOutRoom's countDown, then answers
                        // anyway; with a count of one, every wait after the countdown returns at
                        // once.
                        roomLaidOut.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Keeps the interrupt visible to the server's thread instead of swallowing
                        // it.
                        Thread.currentThread().interrupt();
                    }
                    // 104 shows its live tab, 106 its chat tab, whose messages can be liked
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"id\":\"" + room + "\",\"title\":\"一场直播\","
                            + "\"type\":\"live\",\"show_part\":[\"" + ("106".equals(room) ? "2" : "1") + "\"]}}");
                }
                // The first fetch gets l2 then l1; a fetch whose body holds sinceid=l2 gets l4
                // then l3. In each answer the higher id is listed first.
                if (path.startsWith("/live/getlist")) {
                    String body = request.getBody().clone().readUtf8();
                    String first = body.contains("sinceid=l2") ? "l3" : "l1";
                    String second = body.contains("sinceid=l2") ? "l4" : "l2";
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"comments\":["
                            + "{\"comment_id\":\"" + second + "\",\"content\":\"直播消息" + second + "\"},"
                            + "{\"comment_id\":\"" + first + "\",\"content\":\"直播消息" + first + "\"}]}}");
                }
                // Every other detail request is answered as article 301 with comment_count 12,
                // which the news test expects to see as the count label.
                if (path.startsWith("/content/getdetail")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"id\":\"301\",\"title\":\"一篇新闻\","
                            + "\"type\":\"news\",\"comment_count\":\"12\",\"orgid\":\"org301\",\"content\":\"<p>正文</p>\"}}");
                }
                // One domain d1 and one type t1, so picking position 0 in each grid yields exactly
                // the ids the submit test looks for in the sent form.
                if (path.startsWith("/ask/getasktypeanddomain")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"domain\":[{\"id\":\"d1\",\"name\":\"教育\"}],"
                            + "\"type\":[{\"id\":\"t1\",\"name\":\"建言\"}]}}");
                }
                // The code Q100 must come back on the form handed to the success screen.
                if (path.startsWith("/ask/submitask")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"question_code\":\"Q100\"}}");
                }
                // Form 105 has no fields, so what the collection screen shows comes from the
                // comment list answer.
                if (path.startsWith("/form/get")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"id\":\"105\",\"form\":[]}}");
                }
                // One comment c1 with two replies, r1 and r2, while count is "3"; the two-replies
                // test expects both replies in content_lay.
                if (path.startsWith("/comments/list")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":{\"count\":\"3\",\"comments\":[{\"comment_id\":\"c1\","
                            + "\"content\":\"一条评论\",\"user\":{\"name\":\"读者甲\"},\"reply_comment\":["
                            + "{\"comment_id\":\"r1\",\"content\":\"第一条回复\",\"user\":{\"name\":\"读者乙\"}},"
                            + "{\"comment_id\":\"r2\",\"content\":\"第二条回复\",\"user\":{\"name\":\"读者丙\"}}]}]}}");
                }
                if (path.startsWith("/collect/add")) {
                    return new MockResponse().setBody("{\"result\":" + OK + "}");
                }
                // The catch-all for posts: any other request whose non-empty body contains
                // "content" gets a success answer, whatever its path.
                if (request.getBody().size() > 0 && request.getBody().clone().readUtf8().contains("content")) {
                    return new MockResponse().setBody("{\"result\":" + OK + "}");
                }
                // Anything still unmatched, such as a bodiless request to an unknown path, gets a
                // 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The app's relative paths are resolved against this root, so they arrive with the
        // prefixes checked above.
        HttpUtil.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Twenty rounds of a 50 ms sleep followed by running the main looper's queued work, about one
     * second in all. This gives worker threads and the server time to answer and then runs the
     * callbacks they posted; anything posted after the last round stays queued.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first, in child order, adds the trimmed text of every TextView (buttons and edit
     * fields included, as subclasses). Visibility is not checked, so hidden text views are
     * collected too.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Counts the views with this id that isShown reports as visible, meaning the view and all its
     * ancestors are visible. For example, a button inside a GONE container counts 0.
     */
    private static int shown(View view, int id) {
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    /**
     * Takes recorded requests in arrival order, waiting up to two seconds for each, and returns
     * the first whose path or body contains part. Requests skipped on the way are consumed and no
     * later call can find them; null means two seconds passed with nothing new.
     */
    private RecordedRequest takeRequest(String part) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().contains(part) || r.getBody().clone().readUtf8().contains(part)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void commentEditorRefusesAnEmptyCommentAndSendsAWrittenOne() throws Exception {
        // Comments screen for news 101. The editor is started for a result, so its intent is read
        // back from the shadow and built as a separate activity.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("news_id", "101");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, list).setup().get();
        comments.startActivityToEditComment("101", "", "", "", "", "1", "news", "");
        Intent editIntent = shadowOf(comments).getNextStartedActivityForResult().intent;
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, editIntent).setup().get();

        // With the field still empty the save click must only raise the toast and leave the editor
        // open.
        editor.findViewById(R.id.save).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.edit)).setText("写得好");
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        // Robolectric does not deliver results between activities, so the editor's result is
        // handed to the comments screen by hand. The post that follows must carry both the written
        // text and the news id 101.
        shadowOf(comments).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        RecordedRequest sent = takeRequest("写得好");
        assertNotNull(sent);
        assertTrue(sent.getBody().readUtf8().contains("101"));
    }

    @Test
    public void newsDetailShowsTheArticleAboveItsBarAndSharesAndCollectsIt() throws Exception {
        // A bare activity only supplies the context DetailsDispatcher needs to build the detail
        // intent; link 1|301 leads to the server's fallback detail answer.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DetailsDispatcher.getDetailIntent(from, "1", "1|301", "news", "一篇新闻", new HashMap<String, String>(), false);
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        NewsDetailActivity detail = controller.get();
        assertNotNull(takeRequest("/content/getdetail"));
        // The request alone is not enough; settle lets the answer reach the views and raise the
        // guide dialog.
        settle();
        // the first visit's guide covers the screen, and a tap on it closes it
        View guide = ShadowDialog.getLatestDialog().findViewById(R.id.iv_bg);
        // The guide must have a real height equal to its parent's, so it fills the dialog.
        assertTrue(guide.getHeight() > 0 && guide.getHeight() == ((View) guide.getParent()).getHeight());
        guide.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("12评", ((TextView) detail.findViewById(R.id.good_num)).getText().toString());
        // the bar is a row at the bottom; the article's page takes the rest of the screen
        View bottomBar = detail.findViewById(R.id.layout_bottom);
        View page = ((ViewGroup) detail.findViewById(R.id.new_detail_center_view_web_layout)).getChildAt(0);
        // The bar must be shown with a height, and the page must be more than four bar-heights
        // tall, so the page fills most of the screen.
        assertTrue(bottomBar.isShown() && bottomBar.getHeight() > 0 && page.getHeight() > 4 * bottomBar.getHeight());

        // back on the screen, the page is told whether its office is subscribed
        controller.pause().resume();
        assertEquals("javascript:indexRender.appActions.orgStatus(false)",
                shadowOf(((com.tencent.smtt.sdk.WebView) page).getView()).getLastLoadedUrl());

        detail.findViewById(R.id.text_comment_share).performClick();
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.shareGridView);
        // The share sheet must offer eight platforms; it is dismissed before the collect check so
        // a later latest-dialog lookup does not return it.
        assertEquals(8, platforms.getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        ImageView collect = detail.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.bottom_down_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // Article 301 must start uncollected. After the tap, the /collect/add answer and a settle,
        // the manager must report it collected, the toast must show, and the icon must switch
        // drawables.
        assertFalse(CollectManager.getInstance().query("301"));
        collect.performClick();
        assertNotNull(takeRequest("/collect/add"));
        settle();
        assertTrue(CollectManager.getInstance().query("301"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bottom_down_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aCommentsTwoRepliesShowOneUnderTheOther() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DetailsDispatcher.getDetailIntent(from, "1", "1|105", "collection", "一份表单", new HashMap<String, String>(), false);
        FlexibleFormActivity form = Robolectric.buildActivity(FlexibleFormActivity.class, intent).setup().get();
        // Waits until content_lay exists before settling and measuring the replies.
        Await.await(() -> form.findViewById(R.id.content_lay) != null);
        settle();
        ViewGroup replies = form.findViewById(R.id.content_lay);
        assertEquals(2, replies.getChildCount());
        View first = replies.getChildAt(0);
        View second = replies.getChildAt(1);
        for (View reply : new View[]{first, second}) {
            // Each reply must be on screen, as wide as the container and not empty; the second
            // must then start at or below the first's bottom.
            assertTrue(reply.getGlobalVisibleRect(new Rect()) && reply.getWidth() == replies.getWidth() && reply.getHeight() > 0);
        }
        assertTrue(second.getTop() >= first.getBottom());
        List<String> shown = new ArrayList<>();
        texts(second, shown);
        assertTrue(shown.toString(), shown.contains("第二条回复"));
    }

    /** The collection form 1|105, the back end answering its comment list with this data. */
    private FlexibleFormActivity openFormWithComments(String data) {
        // Wraps the dispatcher in place: only /comments/list is answered with the given data,
        // placed as-is under "data", and every other request goes to the earlier dispatcher. It
        // must be installed before the activity is built, because setup already sends the
        // requests.
        Dispatcher backEnd = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/comments/list")) {
                    return new MockResponse().setBody("{\"result\":" + OK + ",\"data\":" + data + "}");
                }
                return backEnd.dispatch(request);
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DetailsDispatcher.getDetailIntent(from, "1", "1|105", "collection", "一份表单", new HashMap<String, String>(), false);
        return Robolectric.buildActivity(FlexibleFormActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aCommentWithoutItsUserShowsUnderANetizensName() throws Exception {
        // The comment has no user object, so the test expects a fallback name string next to its
        // text.
        FlexibleFormActivity form = openFormWithComments("{\"count\":\"1\",\"comments\":["
                + "{\"comment_id\":\"c1\",\"content\":\"一条没有署名的评论\"}]}");
        assertNotNull(takeRequest("/comments/list"));
        settle();
        List<String> shown = new ArrayList<>();
        texts(form.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("一条没有署名的评论") && shown.contains("网友"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aTapOnAReplyWithoutItsUserOpensTheEditorForThatReply() throws Exception {
        FlexibleFormActivity form = openFormWithComments("{\"count\":\"2\",\"comments\":[{\"comment_id\":\"c1\","
                + "\"content\":\"一条评论\",\"user\":{\"name\":\"读者甲\"},\"reply_comment\":["
                + "{\"comment_id\":\"r1\",\"content\":\"一条没有署名的回复\"}]}]}");
        Await.await(() -> form.findViewById(R.id.content_lay) != null);
        settle();
        ((ViewGroup) form.findViewById(R.id.content_lay)).getChildAt(0).performClick();
        Intent editor = shadowOf(form).getNextStartedActivity();
        assertEquals(CommentEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("r1", editor.getStringExtra(CommentEditActivity.REPCOMMENTID));
    }

    @Test
    public void askingTheGovernmentSendsTheQuestionWithItsFieldAndTypeAndShowsItsCode() throws Exception {
        AskEditForm form = new AskEditForm();
        form.setGid("g1");
        form.setTitle("校门口的路灯坏了");
        form.setContent("学校门口的路灯已经坏了一个月，晚上放学很不安全，希望尽快修好。");
        Activity step1 = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity stands in for step one; submitStep1 starts step two for a result, and
        // that intent is used to build AskEditStep2Activity.
        new EditAskPresenter().submitStep1(step1, form);
        AskEditStep2Activity step2 = Robolectric.buildActivity(AskEditStep2Activity.class,
                shadowOf(step1).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(takeRequest("/ask/getasktypeanddomain"));
        settle();

        // A tap before any choice must name the field as the first missing choice.
        step2.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择领域", ShadowToast.getTextOfLatestToast());
        for (int grid : new int[]{R.id.gv_field, R.id.gv_type}) {
            GridView choices = step2.findViewById(grid);
            // getView builds row 0 outside the window, and clicking it runs its own click handler,
            // picking d1 in the field grid and then t1 in the type grid.
            choices.getAdapter().getView(0, null, choices).performClick();
        }
        ((EditText) step2.findViewById(R.id.ed_name)).setText("张三");
        step2.findViewById(R.id.btn_ok).performClick();
        String sent = takeRequest("/ask/submitask").getBody().readUtf8();
        // The form body is URL-encoded, so the real name set in ed_name arrives as UTF-8 percent
        // escapes.
        assertTrue(sent, sent.contains("gid=g1") && sent.contains("domain=d1") && sent.contains("type=t1")
                && sent.contains("userrealname=%E5%BC%A0%E4%B8%89"));
        settle();
        // After settle, step two must have started the success screen for a result, carrying the
        // form with the returned code Q100.
        Intent success = shadowOf(step2).getNextStartedActivityForResult().intent;
        assertEquals(AskSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("Q100", ((AskEditForm) success.getSerializableExtra("form")).getQuestionId());
    }

    @Test
    public void aQuestionWhoseSendingFailedCanBeSentAgain() throws Exception {
        AskEditForm form = new AskEditForm();
        form.setGid("g1");
        // Step two is built straight from an intent holding a form with only a gid; no step one is
        // involved.
        AskEditStep2Activity step2 = Robolectric.buildActivity(AskEditStep2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskEditStep2Activity.class).putExtra("form", form)).setup().get();
        assertNotNull(takeRequest("/ask/getasktypeanddomain"));
        settle();
        for (int grid : new int[]{R.id.gv_field, R.id.gv_type}) {
            GridView choices = step2.findViewById(grid);
            choices.getAdapter().getView(0, null, choices).performClick();
        }
        // With the server gone, the submit cannot connect. The test then expects the button
        // clickable again, its label shown and its progress bar hidden.
        server.shutdown();
        step2.findViewById(R.id.btn_ok).performClick();
        Await.await(() -> step2.findViewById(R.id.btn_ok).isClickable());
        assertTrue(step2.findViewById(R.id.btn_ok_msg).isShown() && !step2.findViewById(R.id.btn_ok_progressbar).isShown());
    }

    /** The live room of this link, laid out on a phone's screen before its details are let through. */
    private LiveRoomActivity openLaidOutRoom(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DetailsDispatcher.getDetailIntent(from, "1", link, "live", "一场直播", new HashMap<String, String>(), false);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        View decor = room.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080 by 2340 pixels, as a phone screen would
        // be. Only after that does countDown free the dispatcher's held detail answer.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        roomLaidOut.countDown();
        return room;
    }

    @Test
    public void liveRoomShowsTheBackEndsMessagesAndPollsForNewOnes() throws Exception {
        LiveRoomActivity room = openLaidOutRoom("1|104");
        // The first /live/getlist answer carries l1 and l2; both must appear in the list.
        List<String> shown = shownOnceLoaded(room, "直播消息l1", "直播消息l2");
        assertTrue(shown.toString(), shown.contains("直播消息l1") && shown.contains("直播消息l2"));

        // the poll the room scheduled: the service fetches what came since and the list shows it
        AlarmManager alarms = (AlarmManager) room.getSystemService(Context.ALARM_SERVICE);
        // Alarms do not fire under Robolectric. The intent saved in the next scheduled alarm's
        // PendingIntent is therefore pulled out and used to start LivePollingService by hand.
        Intent poll = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(LivePollingService.class, poll).create().startCommand(0, 1);
        // The poll must ask since l2, the highest id of the first answer; the server then returns
        // l3 and l4, and the list must show l3 beside the earlier l1.
        assertNotNull(takeRequest("sinceid=l2"));
        shown = shownOnceLoaded(room, "直播消息l3", "直播消息l1");
        assertTrue(shown.toString(), shown.contains("直播消息l3") && shown.contains("直播消息l1"));
    }

    @Test
    public void liveChatShowsMessagesThatCarryNoLikeCount() throws Exception {
        // Room 106 opens its chat tab, whose canned messages carry no like count field.
        LiveRoomActivity room = openLaidOutRoom("1|106");
        List<String> shown = shownOnceLoaded(room, "直播消息l1", "直播消息l2");
        assertTrue(shown.toString(), shown.contains("直播消息l1") && shown.contains("直播消息l2"));
    }

    /** The live list's texts, once both expected ones show or ten seconds have passed (the list loads on a worker). */
    private static List<String> shownOnceLoaded(Activity room, String first, String second) throws InterruptedException {
        // Up to ten rounds of settle, about ten seconds in all. Each round measures and lays the
        // list out at 1080 by 4000 so its rows get bound, then collects the texts afresh, so the
        // result reflects only the latest round.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 10 && !(shown.contains(first) && shown.contains(second)); i++) {
            settle();
            View list = room.findViewById(R.id.live_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            shown.clear();
            texts(list, shown);
        }
        return shown;
    }

    @Test
    public void searchShowsWhatTheBackEndFindsForTheKeyword() throws Exception {
        // by day and at night (its night layouts): the count line above the news found
        for (boolean night : new boolean[] {false, true}) {
            // The static night setting is put back to day in finally, so a failing night pass
            // cannot leave later tests in night mode.
            SettingManager.setNightMode(night, App.getInstance());
            try {
                SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
                ((TextView) search.findViewById(R.id.searchEt)).setText("两会");
                search.findViewById(R.id.searchBtn).performClick();
                RecordedRequest sent = takeRequest("/search/search");
                // The keyword arrives in the form body as UTF-8 percent escapes.
                assertTrue(sent.getBody().readUtf8().contains("keyword=%E4%B8%A4%E4%BC%9A"));
                settle();
                View results = search.findViewById(R.id.list_view);
                // The result list is measured and laid out by hand so its rows exist before their
                // texts are collected.
                results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                results.layout(0, 0, 1080, 4000);
                List<String> shown = new ArrayList<>();
                texts(results, shown);
                assertTrue(shown.toString(), shown.contains("为您找到相关的文字结果") && shown.contains("搜到的新闻1") && shown.contains("搜到的新闻2"));
            } finally {
                SettingManager.setNightMode(false, App.getInstance());
            }
        }
    }

    @Test
    public void audioSubjectListShowsItsItemsPlaysTheFirstAndDownloadsOne() throws Exception {
        for (String id : new String[]{"a1", "a2"}) {
            // ShadowMediaPlayer needs media info registered for a data source before a player is
            // given it; each audio URL gets a 60000 ms track here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/audio/" + id + ".mp3").toString()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DetailsDispatcher.getDetailIntent(from, "5", "6|203", "audio", "专辑", new HashMap<String, String>(), false);
        TestListenSubjectListActivity screen = Robolectric.buildActivity(TestListenSubjectListActivity.class, intent).setup().get();
        assertNotNull(takeRequest("/content/getlistentopiclist"));
        settle();
        DDAudioManager audio = DDAudioManager.getInstance(screen);
        // Both audio items must be in the player's list, with a1, the first, current and playing.
        assertEquals(2, audio.getMusicList().size());
        assertEquals("a1", audio.getCurrentMusicId());
        assertTrue(audio.isPlaying());
        // the rows as the screen lays them out
        View list = screen.findViewById(R.id.lv_extendReading);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("音频一") && shown.contains("音频二"));

        // the first row's download button, on a mobile network: asked, then the file is downloaded and kept
        View download = ((ViewGroup) list.findViewById(R.id.tv_listen_item_title).getParent()).findViewById(R.id.iv_listen_item_download);
        assertTrue(download.getGlobalVisibleRect(new Rect()));
        download.performClick();
        ((LocalDialog) ShadowDialog.getLatestDialog()).getLeft_btn().performClick();
        assertNotNull(takeRequest("/audio/a1.mp3"));
        String url = server.url("/audio/a1.mp3").toString();
        // Polls the download status for up to ten settle rounds, stopping as soon as it reads
        // DOWNLOADED.
        for (int i = 0; i < 10 && MediaDownLoadManager.getInStance(10).getStatus(url, "audio") != MediaDownLoadManager.DOWNLOADED; i++) {
            settle();
        }
        assertEquals(MediaDownLoadManager.DOWNLOADED, MediaDownLoadManager.getInStance(10).getStatus(url, "audio"));

        // the album's title in the player above the list; at a phone's height the list gets the room down to the bottom bar, its last row above the bar
        assertEquals("一张专辑", ((TextView) screen.findViewById(R.id.tv_subject_title)).getText().toString());
        RecyclerView rows = screen.getListView().getRecyclerView();
        rows.scrollToPosition(1);
        // Runs the main looper for 100 ms so the scroll is applied and row 1 is laid out before
        // the layout manager is asked for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View last = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("音频二", ((TextView) last.findViewById(R.id.tv_listen_item_title)).getText().toString());
        Rect lastRect = new Rect();
        Rect bar = new Rect();
        assertTrue(last.getGlobalVisibleRect(lastRect) && screen.findViewById(R.id.commentViewRl).getGlobalVisibleRect(bar));
        // The last row must be wholly visible, its visible height equal to its full height, must
        // end at or above the bar's top, and the list must be more than two bars tall.
        assertTrue(lastRect.height() == last.getHeight() && lastRect.bottom <= bar.top && list.getHeight() > 2 * bar.height());
        // previous and next, beside play, have a size, and each its own picture
        for (int id : new int[]{R.id.player_btn_previous, R.id.player_btn_next}) {
            View button = screen.findViewById(id);
            assertTrue(button.getGlobalVisibleRect(new Rect()) && button.getWidth() > 0 && button.getHeight() > 0);
            // only the player's own pair is shown, no second, dead pair under it
            assertEquals(1, shown(screen.getWindow().getDecorView(), id));
        }
        assertEquals(R.drawable.g2_player_prev, shadowOf(((ImageView) screen.findViewById(R.id.player_btn_previous)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.g2_player_next, shadowOf(((ImageView) screen.findViewById(R.id.player_btn_next)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPlainDownloadToANewFileFetchesItAndReportsItsPath() throws Exception {
        // The /audio/ prefix answers this path too, so the saved file should hold the same short
        // body.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v1.mp4");
        // A one-element array lets the anonymous listener hand back its result: null until a
        // callback runs, the path on success, "failed" on failure.
        final String[] done = new String[1];
        DownloadManager.download(server.url("/audio/v1.mp4").toString(), target.getPath(), new DownloadManager.IDownloadFinishListener() {
            @Override
            public void onSuccess(String url, String path) {
                done[0] = path;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail() {
                done[0] = "failed";
            }
        });
        // Waits up to ten settle rounds for either callback.
        for (int i = 0; i < 10 && done[0] == null; i++) {
            settle();
        }
        assertEquals(target.getPath(), done[0]);
        assertEquals("ID3 audio bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void settingsSwitchStoresTheImagesOnlyOnWifiChoice() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Compared against whatever was stored before, so the test passes from either starting
        // value; one click must flip it.
        boolean before = SettingManager.getWifiDownloadImage(settings);
        settings.findViewById(R.id.switchWifiImg).performClick();
        assertEquals(!before, SettingManager.getWifiDownloadImage(settings));
    }

    @Test
    public void fontSizeLabelNamesTheSizeChosenInTheSheet() throws Exception {
        // the size is stored through App, which keeps the application of the test that first asked for it
        java.lang.reflect.Field app = App.class.getDeclaredField("instance");
        app.setAccessible(true);
        // The field is static, so set(null, null) clears it with no instance needed.
        app.set(null, null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each pair is a label shown in the sheet and the size number its choice must store; for
        // example, the first pair expects 1.
        String[][] choices = {{"特小号字", "1"}, {"特大号字", "5"}};
        for (String[] choice : choices) {
            settings.findViewById(R.id.contentSize).performClick();
            // The sheet is the first child of the dialog's content frame. The loop casts every
            // child to TextView, so each row of the sheet must be a text view.
            ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < sheet.getChildCount(); i++) {
                if (choice[0].equals(((TextView) sheet.getChildAt(i)).getText().toString())) {
                    sheet.getChildAt(i).performClick();
                }
            }
            assertEquals(Integer.parseInt(choice[1]), SettingManager.getFontSize(settings));
            assertEquals(choice[0], ((TextView) settings.findViewById(R.id.fontSizeTv)).getText().toString());
        }
    }

    @Test
    public void signInStoresTheUserTheBackEndReturns() throws Exception {
        PeopleLoginActivity login = Robolectric.buildActivity(PeopleLoginActivity.class).setup().get();
        // the fields, each with its hint, then 登录 under them, on screen
        TextView name = login.findViewById(R.id.username);
        TextView password = login.findViewById(R.id.password);
        View button = login.findViewById(R.id.login);
        assertEquals("用户名", name.getHint().toString());
        assertEquals("密码", password.getHint().toString());
        // The fields must be stacked with the button below them, on screen, and every one of them
        // must have a height.
        assertTrue(name.getHeight() > 0 && name.getBottom() <= password.getTop() && password.getBottom() <= button.getTop()
                && button.getGlobalVisibleRect(new Rect()) && button.getHeight() > 0);
        name.setText("tester01");
        password.setText("pass1234");
        button.performClick();
        settle();
        // The request body is JSON whose requestBody field is itself a JSON string, so it is
        // parsed twice to reach userName and password.
        JSONObject sent = new JSONObject(new JSONObject(takeRequest("rmwReg").getBody().readUtf8()).getString("requestBody"));
        assertEquals("tester01", sent.getString("userName"));
        assertEquals("pass1234", sent.getString("password"));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(UserCenterManager.isLogined(login));
        assertEquals("测试用户", UserCenterManager.getUserName(login));
        // After a successful sign-in the screen must return RESULT_OK and finish.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theAsksHandedToMyAskManagerAreTheOnesItStores() {
        Ask ask = new Ask();
        ask.setCode("Q1");
        List<Ask> asks = new ArrayList<>();
        asks.add(ask);
        MyAskManager.getInstance().init(asks);
        // What getSyn returns must be the list given to init, checked through the code Q1 of its
        // first entry.
        List<Ask> stored = MyAskManager.getInstance().getSyn();
        assertNotNull(stored);
        assertEquals("Q1", stored.get(0).getCode());
    }

    @Test
    public void unfollowingTheLastFollowedQuestionLeavesNoneFollowedAfterARestart() {
        Question question = new Question();
        question.setId("q1");
        List<Question> followed = new ArrayList<>();
        followed.add(question);
        // Following q1 and syncing, then setting an empty list and syncing again, must leave a
        // freshly constructed manager with no followed questions; the fresh instance stands for
        // the app after a restart.
        MyAskManager.getInstance().setMyAttention(followed);
        MyAskManager.getInstance().synAttentionList();
        MyAskManager.getInstance().setMyAttention(new ArrayList<Question>());
        MyAskManager.getInstance().synAttentionList();
        assertTrue(new MyAskManager().getAttentionList().isEmpty());
    }
}
