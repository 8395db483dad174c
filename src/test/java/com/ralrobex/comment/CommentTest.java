/*
 * Robolectric tests that drive the comment screens (the article's comment fragment, the comment
 * sheet dialog and the user's own comment list) against a MockWebServer. The server's dispatcher
 * records each request and answers it from the answers map by its exact encoded path. Each test
 * first puts the answers it needs in that map, then opens a Host screen. It polls with await until
 * the list adapter reaches an expected item count, then checks the rows shown and the JSON bodies
 * that were sent. setUp signs a reader in and points the network layer at the server; tearDown
 * destroys every host and restores the launch time, token and user id.
 */
package com.ralrobex.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.fragment.CommentFragment;
import com.ralrobex.comment.fragment.MyCommentListFragment;
import com.ralrobex.common.Routes;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.report.ReportActivity;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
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
import java.lang.reflect.Proxy;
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
 * The comment module's jobs: an article's comment list, posting a comment, liking one, reporting one, and the
 * signed-in user's own comments. The back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Each path is matched against encodedPath, which excludes the query string, so a list request
     * carrying contentId or pageNum parameters still matches.
     */
    private static final String LIST = "/api/rmrb-comment/comment/zh/c/contentCommentList";
    private static final String PUBLISH = "/api/rmrb-comment/comment/zh/c/publish";
    private static final String LIKE = "/api/rmrb-comment/comment/zh/c/commentLike";
    private static final String STATUS = "/api/rmrb-comment/comment/zh/c/batchCommentStatus";
    private static final String MY_LIST = "/api/rmrb-comment/comment/zh/c/myCommentList";
    /**
     * No test puts an answer for this path, so the dispatcher's default answer with null data is
     * what the module gets for it.
     */
    private static final String MASTERS = "/api/rmrb-contact/contact/zh/c/master/detailList";

    /** two comments of an article, as the back end sends them */
    private static final String TWO_COMMENTS = "{\"code\":200,\"data\":{\"totalCommentNum\":2,\"hasNext\":0,\"list\":["
            + comment(1, "张三", "第一条评论", 3) + "," + comment(2, "李四", "第二条评论", 0) + "]}}";

    /**
     * The application's shadow also records activities started by taps, which the report test
     * reads.
     */
    private Application app;
    /**
     * Holds LaunchTime.startTime from before the test so tearDown can put it back and one test's
     * changes don't carry into the next.
     */
    private long launchTime;
    /**
     * Every controller opened by newHost, kept so tearDown can destroy each one.
     */
    private final List<ActivityController<Host>> hosts = new ArrayList<>();
    private MockWebServer server;
    /**
     * Written by the test thread and read on the server's dispatch thread, hence a concurrent map;
     * a path with no entry gets the default answer.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Appended on the server thread while await and requestsTo iterate it on the test thread; the
     * copy-on-write list allows that and keeps arrival order.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * Builds one top-level comment (level 1, parentId -1, rootCommentId equal to its own id) on
     * content c1 of type 8. fromUserId is "u" + id + "0", so comment 3 gets "u30", which the
     * deletion test uses as the signed-in user's id. likeNum is sent as a string.
     */
    private static String comment(int id, String name, String content, int likes) {
        return "{\"id\":" + id + ",\"uuid\":\"uuid-" + id + "\",\"commentLevel\":1,\"parentId\":-1,\"rootCommentId\":" + id
                + ",\"fromUserId\":\"u" + id + "0\",\"fromUserType\":\"1\",\"fromUserName\":\"" + name
                + "\",\"commentContent\":\"" + content + "\",\"checkStatus\":2,\"likeNum\":\"" + likes
                + "\",\"targetId\":\"c1\",\"targetType\":\"8\",\"targetTitle\":\"一篇文章\"}";
    }

    @Before
    public void setUp() throws IOException {
        // The global context is set before the toaster and the network layers are initialised with
        // the same application.
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        // The dispatcher is installed before start, so every request, including the first, goes
        // through the path lookup and is recorded.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // A path with no answer falls back to code 200 with null data, so an unplanned
                // lookup succeeds and returns nothing.
                String body = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"message\":\"\",\"data\":null}");
            }
        });
        server.start();
        // The base URL is the server's root, taken after start, so the module's relative API paths
        // resolve to this server.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // Captured after the router and Routes setup, so tearDown restores the value as it stood
        // when the test began.
        launchTime = LaunchTime.startTime;
        // a signed-in reader
        AppConfigStore.setUserToken("token");
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<Host> host : hosts) {
            // Pausing, stopping and destroying each host tears down its fragments, so a later
            // test's sign-in does not reach screens left over from an earlier one.
            host.pause().stop().destroy();
        }
        LaunchTime.startTime = launchTime;
        // Clears the token and the user id set by a test (u30 in the deletion test), so the next
        // test starts from setUp's state.
        AppConfigStore.setUserToken("");
        AppConfigStore.setUserId("");
        server.shutdown();
    }

    /** a screen on the common base that hosts a fragment, as the article and user-centre screens do */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getTag() {
            return "Host";
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initViewModel() {
        }
    }

    /**
     * Polls for up to ten seconds. Each round idles the main looper, so callbacks posted from
     * network threads run, then sleeps 10 ms so the server thread can answer. On timeout it fails
     * with the paths requested so far, which shows which call never happened.
     */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; requests " + requests.stream().map(r -> r.getRequestUrl().encodedPath()).collect(java.util.stream.Collectors.toList()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    /**
     * Returns the recorded requests for one exact path in arrival order, so get(0) is the first
     * such call and size() counts the calls.
     */
    private List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (path.equals(request.getRequestUrl().encodedPath())) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Measures and lays out at exactly 1080 by 1920. Without a layout pass a RecyclerView may have
     * no child views yet, and getChildCount would stay 0.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** the texts a view shows, its own and its children's */
    private static String texts(View view) {
        StringBuilder found = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }

    /** the row of a list that shows the text */
    private static View row(RecyclerView list, String text) {
        layOut(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** a host screen, destroyed after the test (its fragments would answer later tests' sign-ins) */
    private Host newHost() {
        // setup() takes the activity through create, start and resume, so the host is resumed
        // before a fragment is added.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        hosts.add(controller);
        return controller.get();
    }

    private Host host(Fragment fragment) {
        Host host = newHost();
        // commitNow adds the fragment synchronously, so its views, such as comment_Rv, can be
        // found as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** an article's comment list, as the article screen embeds it, with the back end's two comments */
    private RecyclerView openArticleComments(CommentFragment fragment) {
        answers.put(LIST, TWO_COMMENTS);
        // The like-status lookup marks only comment 2 with status 1, so only its row should show
        // as liked.
        answers.put(STATUS, "{\"code\":200,\"data\":[{\"commentId\":2,\"uuid\":\"uuid-2\",\"status\":1}]}");
        Host host = host(fragment);
        RecyclerView list = host.findViewById(R.id.comment_Rv);
        // a title, two comments and the end of the list
        await(() -> list.getAdapter().getItemCount() == 4);
        return list;
    }

    /**
     * Builds the article the fragment belongs to (content c1, type 8) with an empty share bean;
     * the tests expect these id and type values in the list request and in sent bodies.
     */
    private static CommentFragment articleCommentFragment() {
        TransparentBean article = new TransparentBean();
        article.setContentId("c1");
        article.setContentType("8");
        article.setContentTitle("一篇文章");
        article.setShareBean(new ShareBean());
        return CommentFragment.newInstance(article, true, true);
    }

    /**
     * The first list request carries the article's id and type and asks for page 1. The rows then
     * show both comments, the title row, the end row, and a like state taken from the status
     * answer.
     */
    @Test
    public void commentListShowsTheTwoCommentsFromTheBackEnd() {
        RecyclerView list = openArticleComments(articleCommentFragment());

        RecordedRequest request = requestsTo(LIST).get(0);
        assertEquals("c1", request.getRequestUrl().queryParameter("contentId"));
        assertEquals("8", request.getRequestUrl().queryParameter("contentType"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageNum"));
        assertTrue(texts(row(list, "张三")).contains("第一条评论"));
        assertTrue(texts(row(list, "李四")).contains("第二条评论"));
        row(list, "最新评论");
        row(list, "已经到底了");
        // the reader's own like, from the like-status lookup
        assertTrue(row(list, "李四").findViewById(R.id.like_Iv).isSelected());
        assertFalse(row(list, "张三").findViewById(R.id.like_Iv).isSelected());
    }

    @Test
    public void commentListWithoutAnswerShowsTheEmptyView() {
        // A code-500 answer leaves the list with two items, the title and the empty placeholder,
        // instead of the four of a successful load.
        answers.put(LIST, "{\"code\":500,\"message\":\"服务异常\",\"data\":null}");
        Host host = host(articleCommentFragment());
        RecyclerView list = host.findViewById(R.id.comment_Rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        // the "评论" title over the empty placeholder
        assertEquals(CommentListAdapter.COMMENT_TYPE_TITLE, list.getAdapter().getItemViewType(0));
        assertEquals(CommentListAdapter.COMMENT_TYPE_EMPTY, list.getAdapter().getItemViewType(1));
        layOut(list.getRootView());
        assertTrue(texts(list.getChildAt(0)).startsWith("评论"));
        assertNotNull(list.getChildAt(1).findViewById(R.id.defaultview));
    }

    /** the comment sheet the player screens open over an article, with the back end's two comments */
    private CommentSheetDialog openCommentSheet() {
        // The sheet gets its comments through a CommentViewModel; the test wires the model's
        // results into the sheet by hand before showing it.
        answers.put(LIST, TWO_COMMENTS);
        Host host = newHost();
        CommentSheetDialog sheet = new CommentSheetDialog(host).builder();
        // the player screens hand the view model's results to the sheet
        CommentViewModel viewModel = new ViewModelProvider(host).get(CommentViewModel.class);
        // A dynamic proxy implements the listener and forwards only three callbacks by method
        // name, casting their arguments by position; every other callback is ignored and returns
        // null.
        viewModel.observeCommentListener(host, (ICommentDataNewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICommentDataNewListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGetCommentListSuccess")) {
                        sheet.setCommentData((CommentListBean) args[0]);
                    } else if (method.getName().equals("onGetAllDataSuccess")) {
                        sheet.setAllList((List) args[0], (List) args[1], (List) args[2], (int) args[3], (int) args[4]);
                    } else if (method.getName().equals("onSubmitPushCommentSuccess")) {
                        sheet.submitCommentSuccess((CommentItem) args[0], (int) args[1], (String) args[2]);
                    }
                    return null;
                }));
        // The view model and the article are given to the sheet before show, so content c1 of type
        // 8 is set before the sheet is shown.
        sheet.setViewModel(viewModel);
        TransparentBean article = new TransparentBean();
        article.setContentId("c1");
        article.setContentType("8");
        sheet.setInitData(article);
        sheet.show();

        // The sheet's list has no title row (the title is the separate pop_Title_Tv), so success
        // here is three items: two comments and the end row.
        RecyclerView list = sheet.getRootView().findViewById(R.id.commentList_Rv);
        // two comments and the end of the list
        await(() -> list.getAdapter().getItemCount() == 3);
        return sheet;
    }

    @Test
    public void commentSheetShowsTheTwoCommentsFromTheBackEnd() {
        CommentSheetDialog sheet = openCommentSheet();
        RecyclerView list = sheet.getRootView().findViewById(R.id.commentList_Rv);
        assertEquals("最新评论", ((TextView) sheet.getRootView().findViewById(R.id.pop_Title_Tv)).getText().toString());
        assertTrue(texts(row(list, "张三")).contains("第一条评论"));
        assertTrue(texts(row(list, "李四")).contains("第二条评论"));
    }

    /**
     * The publish answer rewrites comment 3 into a reply (level 2, parentId 1, rootCommentId 1) to
     * comment 1. The list grows from 3 to 4 with the reply at position 1, under comment 1 at
     * position 0. The bar shows 3: the back end's total of 2 plus the new reply.
     */
    @Test
    public void aReplyInTheCommentSheetToACommentWithoutRepliesShowsUnderItAndIsCounted() throws Exception {
        CommentSheetDialog sheet = openCommentSheet();
        RecyclerView list = sheet.getRootView().findViewById(R.id.commentList_Rv);
        answers.put(PUBLISH, "{\"code\":200,\"message\":\"评论成功\",\"data\":" + comment(3, "我自己", "说得对", 0)
                .replace("\"commentLevel\":1,\"parentId\":-1,\"rootCommentId\":3", "\"commentLevel\":2,\"parentId\":1,\"rootCommentId\":1") + "}");

        // 张三's comment came without a list of replies
        row(list, "张三").findViewById(R.id.commentReply_Tv).performClick();
        // Idling lets the reply tap open the input dialog, so getLatestDialog returns it and not
        // an earlier dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.cd_et_input)).setText("说得对");
        input.findViewById(R.id.cd_tv_publish_btn).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);

        assertEquals("1", new JSONObject(requestsTo(PUBLISH).get(0).getBody().readUtf8()).getString("parentId"));
        layOut(list.getRootView());
        assertTrue(texts(list.getChildAt(1)).contains("说得对"));
        // the sheet's bar counts the reply
        assertEquals("3", ((TextView) sheet.getRootView().findViewById(R.id.ci_tv_comment_num)).getText().toString());
    }

    /** the input dialog the article screen opens below its comment list */
    private Dialog openInput(CommentFragment fragment) {
        // Idling after the call lets the dialog be shown before the test checks isShowing and
        // reads its views.
        fragment.showInputDialog(-1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * After a successful post the list grows from 4 to 5 and the new comment sits at position 1,
     * just below the title at 0. The body carries commentType "2" and parentId "-1" for a
     * top-level comment, the dialog closes, and the answer's message is toasted.
     */
    @Test
    public void postingACommentSendsItAndShowsItFirstAmongTheNewOnes() throws Exception {
        CommentFragment fragment = articleCommentFragment();
        RecyclerView list = openArticleComments(fragment);
        answers.put(PUBLISH, "{\"code\":200,\"message\":\"评论成功\",\"data\":"
                + comment(3, "我自己", "我也来说两句", 0) + "}");
        Dialog input = openInput(fragment);

        ((EditText) input.findViewById(R.id.cd_et_input)).setText("我也来说两句");
        input.findViewById(R.id.cd_tv_publish_btn).performClick();
        await(() -> list.getAdapter().getItemCount() == 5);

        JSONObject sent = new JSONObject(requestsTo(PUBLISH).get(0).getBody().readUtf8());
        assertEquals("我也来说两句", sent.getString("commentContent"));
        assertEquals("2", sent.getString("commentType"));
        assertEquals("c1", sent.getString("targetId"));
        assertEquals("-1", sent.getString("parentId"));
        assertFalse(input.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // right under the "new comments" title
        layOut(list.getRootView());
        assertTrue(texts(list.getChildAt(1)).contains("我也来说两句"));
    }

    /**
     * replace("}") only touches the built comment's closing brace, which is its only one, so
     * creatorFlag 1 and fromCreatorId m1 are added at its end. MASTERS keeps the default null-data
     * answer, yet the comment must still be inserted. The body is cloned before reading so the
     * recorded buffer is not consumed.
     */
    @Test
    public void aCreatorsPostedCommentIsShownWhenTheBackEndHasNoMasterInfo() {
        CommentFragment fragment = articleCommentFragment();
        RecyclerView list = openArticleComments(fragment);
        // the master info lookup gets the default answer, without data
        answers.put(PUBLISH, "{\"code\":200,\"message\":\"评论成功\",\"data\":"
                + comment(3, "我自己", "我也来说两句", 0).replace("}", ",\"creatorFlag\":1,\"fromCreatorId\":\"m1\"}") + "}");
        Dialog input = openInput(fragment);

        ((EditText) input.findViewById(R.id.cd_et_input)).setText("我也来说两句");
        input.findViewById(R.id.cd_tv_publish_btn).performClick();
        await(() -> list.getAdapter().getItemCount() == 5);

        // the creator's master info was asked for
        assertTrue(requestsTo(MASTERS).stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("m1")));
        layOut(list.getRootView());
        assertTrue(texts(list.getChildAt(1)).contains("我也来说两句"));
    }

    /**
     * A GIF is set on the dialog and then removed. A one-photo list is posted on EventBus, as the
     * picture chooser does, and the body that is sent must not name the removed GIF. The assertion
     * message is the body itself, so a failure shows what was sent.
     */
    @Test
    public void aGifTakenOutBeforeAPictureIsPickedIsNotSentWithTheComment() throws Exception {
        CommentFragment fragment = articleCommentFragment();
        openArticleComments(fragment);
        Dialog input = openInput(fragment);

        ((CommentCommitDialog) input).uploadImgGif("https://gif.example/wave.gif");
        input.findViewById(R.id.cd_iv_del_img).performClick();
        // the picture chooser hands back a photo
        EventBus.getDefault().post(new ArrayList<>(java.util.Collections.singletonList("/sdcard/DCIM/photo.jpg")));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) input.findViewById(R.id.cd_et_input)).setText("我也来说两句");
        input.findViewById(R.id.cd_tv_publish_btn).performClick();
        await(() -> requestsTo(PUBLISH).size() == 1);

        String sent = requestsTo(PUBLISH).get(0).getBody().readUtf8();
        assertFalse(sent, sent.contains("wave.gif"));
    }

    /**
     * Whitespace-only input counts as blank: a toast is shown and no publish request is made, so
     * after one idle the PUBLISH list must still be empty.
     */
    @Test
    public void aBlankCommentIsRefusedAndNothingIsSent() {
        CommentFragment fragment = articleCommentFragment();
        openArticleComments(fragment);
        Dialog input = openInput(fragment);

        ((EditText) input.findViewById(R.id.cd_et_input)).setText("   ");
        input.findViewById(R.id.cd_tv_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您还未输入任何信息", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo(PUBLISH).isEmpty());
    }

    /**
     * Comment 1 starts with 3 likes. One tap sends status 1 with commentId "1" and rootCommentId
     * -1 and shows 4 with the icon selected; a second tap sends status 0 and shows 3 again. The
     * row is found again after each wait because the adapter may rebind its views.
     */
    @Test
    public void likingACommentSendsTheLikeAndRaisesItsCountAndAgainTakesItBack() throws Exception {
        RecyclerView list = openArticleComments(articleCommentFragment());

        row(list, "张三").findViewById(R.id.like_Iv).performClick();
        await(() -> requestsTo(LIKE).size() == 1);
        View liked = row(list, "张三");
        assertEquals("4", ((TextView) liked.findViewById(R.id.likeNum_Tv)).getText().toString());
        assertTrue(liked.findViewById(R.id.like_Iv).isSelected());
        JSONObject sent = new JSONObject(requestsTo(LIKE).get(0).getBody().readUtf8());
        assertEquals("1", sent.getString("commentId"));
        assertEquals(1, sent.getInt("status"));
        assertEquals(-1, sent.getInt("rootCommentId"));

        row(list, "张三").findViewById(R.id.like_Iv).performClick();
        await(() -> requestsTo(LIKE).size() == 2);
        assertEquals(0, new JSONObject(requestsTo(LIKE).get(1).getBody().readUtf8()).getInt("status"));
        assertEquals("3", ((TextView) row(list, "张三").findViewById(R.id.likeNum_Tv)).getText().toString());
    }

    /** a long press on the row opens the comment's poster; one of its comment actions is tapped */
    private static void posterAction(RecyclerView list, String rowText, String action) {
        row(list, rowText).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog poster = ShadowDialog.getLatestDialog();
        layOut(poster.getWindow().getDecorView());
        RecyclerView actions = poster.findViewById(com.ralrobex.umeng.R.id.shareOther_Rv);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (texts(actions.getChildAt(i)).contains(action)) {
                actions.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the poster offers no " + action);
    }

    /**
     * The report action starts ReportActivity. Its action_key extra is an ActionBean whose params
     * JSON holds objectBean as a string, which is parsed a second time to reach commentId and
     * contentId.
     */
    @Test
    public void reportingACommentFromItsPosterOpensTheReportScreen() throws Exception {
        RecyclerView list = openArticleComments(articleCommentFragment());

        // a long press opens the comment's poster, whose last action is "report"
        posterAction(list, "张三", "举报");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ActionBean action = (ActionBean) intent.getSerializableExtra("action_key");
        JSONObject reported = new JSONObject(new JSONObject(action.paramBean.params).getString("objectBean"));
        assertEquals("1", reported.getString("commentId"));
        assertEquals("c1", reported.getString("contentId"));
    }

    /**
     * Comment 1 gets childCommentNum 2 but only one child in childComments, so the list shows the
     * reply and then a more-replies row. That makes six items: title, comment, reply, more row,
     * second comment and end row.
     */
    @Test
    public void deletingTheLastReplyShownUnderACommentKeepsTheCommentsMoreRepliesRow() {
        // the reader wrote the reply 3 under 张三's comment, which has two replies, so a "more replies" row follows it
        AppConfigStore.setUserId("u30");
        String reply = comment(3, "我自己", "我的回复", 0).replace("\"commentLevel\":1,\"parentId\":-1,\"rootCommentId\":3",
                "\"commentLevel\":2,\"parentId\":1,\"rootCommentId\":1");
        answers.put(LIST, TWO_COMMENTS.replace(comment(1, "张三", "第一条评论", 3), comment(1, "张三", "第一条评论", 3)
                .replace("}", ",\"childCommentNum\":2,\"childComments\":[" + reply + "]}")));
        Host host = host(articleCommentFragment());
        RecyclerView list = host.findViewById(R.id.comment_Rv);
        // a title, the comment, its reply, its "more replies" row, the second comment and the end of the list
        await(() -> list.getAdapter().getItemCount() == 6);

        posterAction(list, "我的回复", "删除");
        // In this flow, tapping btn_neg on the confirmation dialog carries out the delete, as the
        // following drop in item count shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        await(() -> list.getAdapter().getItemCount() < 6);
        // An extra idle after the count first drops lets any follow-up updates finish before the
        // exact count of 5 is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, list.getAdapter().getItemCount());
        row(list, "展开更多回复");
    }

    /** the signed-in user's comments, as the user centre shows them */
    private RecyclerView openMyComments() {
        // Two of the user's own comments, 7 with 5 likes and 8 with none; the status answer marks
        // only 7 as liked.
        answers.put(MY_LIST, "{\"code\":200,\"data\":{\"totalCount\":2,\"hasNext\":0,\"list\":["
                + comment(7, "我", "写得真好", 5) + "," + comment(8, "我", "支持", 0) + "]}}");
        answers.put(STATUS, "{\"code\":200,\"data\":[{\"commentId\":7,\"uuid\":\"uuid-7\",\"status\":1}]}");
        Host host = host(MyCommentListFragment.newInstance("u1", "1", "", true, null, null));
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        // The like statuses arrive in a separate STATUS call, so the wait needs both that request
        // and at least two rows before returning.
        await(() -> !requestsTo(STATUS).isEmpty() && list.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void myCommentsListShowsTheUsersCommentsWithTheirArticlesAndLikes() {
        RecyclerView list = openMyComments();

        // The first own-comments request asks for page 1, and a row shows the title of the article
        // its comment was made on.
        assertEquals("1", requestsTo(MY_LIST).get(0).getRequestUrl().queryParameter("pageNum"));
        View first = row(list, "写得真好");
        assertTrue(texts(first).contains("一篇文章"));
        // the like statuses come in a second answer, on a worker
        await(() -> row(list, "写得真好").findViewById(R.id.iv_like).isSelected());
        assertFalse(row(list, "支持").findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void myCommentsListShowsAReplyToACommentWhoseAuthorHasNoName() {
        // The parent comment has content and no author name; its content must still appear in the
        // row.
        answers.put(MY_LIST, "{\"code\":200,\"data\":{\"totalCount\":1,\"hasNext\":0,\"list\":["
                + comment(7, "我", "写得真好", 5).replace("}", ",\"parentCommentVo\":{\"commentContent\":\"原来的评论\"}}") + "]}}");
        Host host = host(MyCommentListFragment.newInstance("u1", "1", "", true, null, null));
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        // STATUS is left at the default null-data answer, so the wait only needs the status
        // request to have been made.
        await(() -> !requestsTo(STATUS).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(row(list, "写得真好")).contains("原来的评论"));
    }

    @Test
    public void eachReplyFromMyCommentsGoesToTheCommentItWasOpenedOn() throws Exception {
        RecyclerView list = openMyComments();
        // Replies to 7 and then to 8 in turn. Each round records the publish count and waits for
        // one more request, so the second reply cannot be confused with the first. The two bodies
        // must carry parentId 7 and 8, so the second reply must not reuse the first reply's
        // target.
        for (String[] reply : new String[][]{{"写得真好", "7"}, {"支持", "8"}}) {
            int sent = requestsTo(PUBLISH).size();
            posterAction(list, reply[0], "回复");
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.cd_et_input)).setText("回复一下");
            input.findViewById(R.id.cd_tv_publish_btn).performClick();
            await(() -> requestsTo(PUBLISH).size() == sent + 1);
        }
        assertEquals("7", new JSONObject(requestsTo(PUBLISH).get(0).getBody().readUtf8()).getString("parentId"));
        assertEquals("8", new JSONObject(requestsTo(PUBLISH).get(1).getBody().readUtf8()).getString("parentId"));
    }
}
