/*
 * Drives the ask-a-question, my-messages, message-detail, evaluation and certification screens end
 * to end under Robolectric, with a MockWebServer as back end. Each flow opens a screen through the
 * app's routes; `opened` then takes the started intent off the application and builds that
 * activity. Results between screens are handed over by hand with `receiveResult`. The dispatcher
 * looks up canned bodies in `answers`, keyed by path or by path plus page number, and records
 * every request so tests can read bodies afterwards. Each built screen is kept in `screens` so
 * `tearDown` can take it down its lifecycle.
 */
package com.ralrobex.daily.convenience;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.daily.convenience.activity.AskQuestionActivity;
import com.ralrobex.daily.convenience.activity.AttestationActivity;
import com.ralrobex.daily.convenience.activity.EvaluateActivity;
import com.ralrobex.daily.convenience.activity.LeaveMessageActivity;
import com.ralrobex.daily.convenience.activity.LeaveMessageDetailActivity;
import com.ralrobex.daily.convenience.activity.LeaveWordActivity;
import com.ralrobex.daily.convenience.activity.SolveActivity;
import com.ralrobex.daily.convenience.adapter.EvaluateAdapter;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.module_convenience.R;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.room.entity.PublishMediumBean;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.toolset.file.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Asking the government and leaving a message: a question is written in three steps and sent with a picture
 * uploaded through the OSS stand-in; the user's messages are listed (component's page); a message's detail shows its answer and the asker's evaluation, and an
 * answer still open to evaluation is rated on the evaluation screen. The back end is a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceTest {
    /**
     * Server paths the dispatcher matches exactly against a request's encoded path, with the query
     * left off.
     */
    private static final String OSS_CONFIGS = "/api/rmrb-bff-display-zh/content/zh/c/oss/configs";
    private static final String STS_TOKEN = "/api/rmrb-bff-display-zh/content/zh/c/oss/stsToken/v2";
    private static final String SUBMIT_FILE = "/api/rmrb-content-center/zh/c/ask/submitFile";
    private static final String SUBMIT_ASK = "/api/rmrb-content-center/zh/c/ask/submitAsk";
    private static final String DETAIL = "/api/rmrb-content-search/zh/c/ask/myAsk/detail";
    private static final String CERT_REGISTER = "/api/rmrb-user-center/user/zh/c/ask/certRegister";
    private static final String MY_ASKS = "/api/rmrb-content-search/zh/c/ask/myAsk";
    private static final String FEEDBACK = "/api/rmrb-content-center/zh/c/ask/feedback";

    private Application app;
    private MockWebServer server;
    private long launchTime;
    /**
     * Written by the test thread and read on the server's threads, hence a concurrent map; a test
     * may add an answer mid-flow before the request that needs it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Appended on the server's threads while `requestsTo` iterates on the test thread; a
     * copy-on-write list lets both happen without locking.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Every controller `start` built, in order, so `tearDown` can release them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init(app);
        com.hjq.toast.Toaster.init(app);
        // a response's timestamp becomes the launch time: other tests count from the real one
        launchTime = LaunchTime.startTime;
        // Two upload configs, one for images and one for videos; `"ask/"` is the image upload path
        // that the picture test later expects in the file record.
        answers.put(OSS_CONFIGS, "{\"code\":200,\"data\":[{\"type\":\"publishImage\",\"bucketName\":\"pics\","
                + "\"uploadPath\":\"ask/\",\"endPoint\":\"oss.example\"},{\"type\":\"publishVideo\",\"bucketName\":\"vods\","
                + "\"uploadPath\":\"askvod/\",\"endPoint\":\"oss.example\"}]}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"ak\",\"rmrbTerm2\":\"sk\",\"rmrbSts\":\"sts\"}}");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // a list's pages are answered by page number where the test says so
                String body = answers.getOrDefault(request.getRequestUrl().encodedPath() + "?"
                        + request.getRequestUrl().queryParameter("pageNum"), answers.get(request.getRequestUrl().encodedPath()));
                // Any path without an answer gets code 200 with null data, so unscripted calls
                // succeed but carry no content.
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"message\":\"ok\",\"data\":null}");
            }
        });
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        Routes.forgetLastTap();
        // Granted up front so the album and picture flows do not stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            // The state is read once, before any call. For example, RESUMED gets pause, stop and
            // destroy; CREATED gets only destroy; DESTROYED gets nothing.
            Lifecycle.State state = ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                screen.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                screen.stop();
            }
            if (state != Lifecycle.State.DESTROYED) {
                screen.destroy();
            }
        }
        // Restores the value saved in `setUp`.
        LaunchTime.startTime = launchTime;
        server.shutdown();
    }

    /**
     * Filters by exact path and ignores the query, in order of arrival, so index 0 is the first
     * such request.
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

    /** the screen a route opened, built from the intent it started */
    private <T extends Activity> T opened(Class<T> type) {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = new Intent[1];
        // Each `getNextStartedActivity` call consumes one intent, so the loop keeps polling until
        // the route's start arrives. The route may start the screen asynchronously, hence the
        // wait.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The asserted class and the intent's target match, so the screen is built as that route
        // would have launched it.
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setup()` takes the activity through create, start and resume; the controller is kept
        // for `tearDown`.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        // Runs work the screen posted while it came up, such as adapter setup or the first
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** the screen the host last started for a result, by its class */
    private static Intent startedForResult(Activity host, String screen) {
        Intent found = null;
        // Drains every pending for-result start and keeps the last matching one. This empties the
        // queue, so a later call only sees newer starts. Implicit intents have no component and
        // are skipped.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && screen.equals(started.intent.getComponent().getClassName())) {
                found = started.intent;
            }
        }
        assertNotNull(screen + " was not started", found);
        return found;
    }

    /** a photo in the device's media store, as the album lists it */
    private Item photo(String name) throws IOException {
        // A 40 by 30 bitmap in one colour, JPEG at quality 90, gives a small real image file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The media store assigns the file location. The `DATA` column is read back so the bytes
        // can be written where the album would look for them.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor file = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            file.moveToFirst();
            File where = new File(file.getString(0));
            where.getParentFile().mkdirs();
            java.nio.file.Files.write(where.toPath(), jpeg.toByteArray());
            // Duration 0, since the item is a still image; the size is the encoded JPEG's byte
            // count.
            return new Item(ContentUris.parseId(uri), "image/jpeg", jpeg.size(), 0, where.getPath());
        }
    }

    /** a tap, long enough after the one before to pass the app's double-tap guard */
    private static void tap(View view) {
        // The wait comes before the click, so even the first tap of a test is spaced from whatever
        // tap came before it.
        SystemClock.sleep(600);
        view.performClick();
        // Runs what the click posted, so the next line sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Lays the window out at a fixed 1080 by 1920. Without a layout a RecyclerView creates no
        // view holders, and `findViewHolderForAdapterPosition` gives null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** every text the user sees under a view */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Only shown text counts, so texts inside GONE or INVISIBLE parents are left out. Edit
        // fields count too, since they are TextViews.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            // Depth-first in child order, so the list follows the view tree's order.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        // Expects a TextView with that id on the screen; otherwise the cast or the lookup fails
        // the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void questionWithPictureIsSentAndEmptyContentRefused() throws Exception {
        // The photo is inserted before the screen opens.
        Item photo = photo("streetlight.jpg");
        ProcessUtils.jumpAskQuestionPage(0, "张三", "13800000000");
        AskQuestionActivity ask = opened(AskQuestionActivity.class);
        TextView next = ask.findViewById(R.id.tv_next_or_submit);
        // choose the leader, then the type: the next step first shows the message-board rules
        tap(next);
        tap(next);
        // The rules screen is only started for a result; it is built here from that intent.
        Intent rulesIntent = startedForResult(ask, LeaveMessageActivity.class.getName());
        LeaveMessageActivity rules = start(LeaveMessageActivity.class, rulesIntent);
        TextView agree = rules.findViewById(R.id.tv_confirm);
        // The confirm button starts disabled.
        assertFalse(agree.isEnabled());
        // Advances the main looper's clock by 6 s, enough for the timed wait before the button can
        // enable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ((android.widget.CheckBox) rules.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(agree);
        assertTrue(rules.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the rules
        // screen's code and intent are delivered to the asking screen here.
        shadowOf(ask).receiveResult(rulesIntent, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // After consent the button reads "提交" (submit): the form is on its last step.
        assertEquals("提交", next.getText().toString());

        // title and code but no content: refused
        ((EditText) ask.findViewById(R.id.et_message_title)).setText("路灯不亮");
        ((EditText) ask.findViewById(R.id.et_verification_code)).setText("1234");
        tap(next);
        // Without content the toast reports the 20-character minimum and no question is sent.
        assertEquals("留言内容不能少于20字", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo(SUBMIT_ASK).isEmpty());

        // the content, and a picture from the album
        String content = "小区门口的路灯已经坏了一个多月，晚上出行很不方便，请尽快修理。";
        ((EditText) ask.findViewById(R.id.et_message_content)).setText(content);
        // Lays the form out so the picture grid's first view holder, which holds the add button,
        // exists.
        layOut(ask);
        RecyclerView pictures = ask.findViewById(R.id.rv_message_content);
        tap(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add));
        Intent album = startedForResult(ask, "com.ralrobex.matisse.ui.MatisseActivity");
        Intent picked = new Intent();
        // The three extras give the same photo as a URI, a file path and an album item, the forms
        // an album result can carry.
        picked.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(photo.uri)));
        picked.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.path)));
        picked.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_ITEM, new ArrayList<>(Collections.singletonList(photo)));
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // One photo picked leaves the grid with two items.
        assertEquals(2, pictures.getAdapter().getItemCount());

        // sent: the picture is uploaded, its record handed in, then the question with it
        answers.put(SUBMIT_FILE, "{\"code\":200,\"data\":{\"submitFileList\":[{\"ossRelativeUrl\":\"ask/p1.png\",\"originalType\":1,\"isPublic\":1}]}}");
        tap(next);
        await(() -> requestsTo(SUBMIT_ASK).size() == 1);
        // `readUtf8` drains the recorded body, so each body can be read only once.
        String file = requestsTo(SUBMIT_FILE).get(0).getBody().readUtf8();
        // The uploaded picture's record uses the image upload path from the config answer.
        assertTrue(file, file.contains("\"ossRelativeUrl\":\"ask/"));
        String question = requestsTo(SUBMIT_ASK).get(0).getBody().readUtf8();
        // The question carries the title, content, name, stored picture path and code together.
        assertTrue(question, question.contains("路灯不亮") && question.contains(content)
                && question.contains("张三") && question.contains("ask/p1.png") && question.contains("1234"));
        // Success shows as a dialog whose title reads "提交成功" (submitted); it appears after the
        // network round trip, hence the wait.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.txt_title) != null
                && "提交成功".equals(((TextView) dialog.findViewById(R.id.txt_title)).getText().toString())));
    }

    @Test
    public void myMessagesAreListed() {
        // Page 1 has two messages; other pages fall back to the empty list below, with `hasNext`
        // 0.
        answers.put(MY_ASKS + "?1", "{\"code\":200,\"data\":{\"totalCount\":2,\"hasNext\":0,\"list\":["
                + "{\"askId\":301,\"title\":\"路灯不亮\",\"forumName\":\"市城管局\",\"stateInfo\":2},"
                + "{\"askId\":302,\"title\":\"公交改线\",\"forumName\":\"市交通局\",\"stateInfo\":1}]}}");
        answers.put(MY_ASKS, "{\"code\":200,\"data\":{\"totalCount\":2,\"hasNext\":0,\"list\":[]}}");
        ProcessUtils.goLeaveWordActivity("-1001");
        LeaveWordActivity messages = opened(LeaveWordActivity.class);
        // Waits for the second title, so both rows have been bound before checking.
        await(() -> texts(messages.getWindow().getDecorView()).contains("公交改线"));
        List<String> shown = texts(messages.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("我的留言") && shown.contains("市城管局") && shown.contains("路灯不亮"));
        // Exactly one occurrence guards against the first page being shown twice.
        assertEquals(1, Collections.frequency(shown, "路灯不亮"));
    }

    /**
     * One reply with `canFeedback` 1, shared by the detail tests; with no feedback list the
     * evaluate button should show.
     */
    private static final String ANSWER = "{\"organization\":\"市城管局\",\"content\":\"已安排维修\",\"dateline\":\"1700000000000\",\"answerType\":1,\"canFeedback\":1}";

    private LeaveMessageDetailActivity openDetail(String detail) {
        // Wraps the given detail as `data` in a code-200 answer.
        answers.put(DETAIL, "{\"code\":200,\"data\":" + detail + "}");
        ProcessUtils.goLeaveMessageDetailActivity("r1", "ra1", true, "301", "0", "16", false, "");
        LeaveMessageDetailActivity screen = opened(LeaveMessageDetailActivity.class);
        // The reply list and its adapter appear only after the detail request is answered, hence
        // the wait.
        await(() -> screen.findViewById(R.id.rvreply) != null
                && ((RecyclerView) screen.findViewById(R.id.rvreply)).getAdapter() != null);
        layOut(screen);
        return screen;
    }

    @Test
    public void messageDetailShowsItsAnswerAndEvaluation() {
        LeaveMessageDetailActivity detail = openDetail("{\"title\":\"路灯不亮\",\"content\":\"小区门口的路灯坏了\","
                + "\"askId\":301,\"createDateline\":\"1700000000000\",\"traceState\":1,\"stateInfo\":2,\"answerList\":[" + ANSWER + "],"
                + "\"feedbackList\":[{\"satisfactionNew\":5,\"stateInfo\":\"满意\",\"content\":\"修得很快\",\"gradeLevel\":5,"
                + "\"gradeManner\":4,\"gradeSpeed\":3,\"dateline\":1700000100000}]}");
        // The second route argument goes out as the detail request's `realAskId` query parameter.
        assertEquals("ra1", requestsTo(DETAIL).get(0).getRequestUrl().queryParameter("realAskId"));
        assertEquals("路灯不亮", text(detail, R.id.tvtitle));
        assertEquals("小区门口的路灯坏了", text(detail, R.id.tv_des));
        View reply = ((RecyclerView) detail.findViewById(R.id.rvreply)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("市城管局", ((TextView) reply.findViewById(R.id.tvcentername)).getText().toString());
        assertEquals("已安排维修", ((TextView) reply.findViewById(R.id.tvcentertitle)).getText().toString());
        assertEquals("满意", ((TextView) reply.findViewById(R.id.tvauthorevaluationstate)).getText().toString());
        assertEquals("修得很快", ((TextView) reply.findViewById(R.id.tvauthorevaluationcontent)).getText().toString());
        // With a feedback entry present, the evaluate button on the reply stays hidden.
        assertEquals(View.GONE, reply.findViewById(R.id.tvprice).getVisibility());
    }

    @Test
    public void answerOpenToEvaluationIsRatedOnTheEvaluationScreen() {
        LeaveMessageDetailActivity detail = openDetail("{\"title\":\"路灯不亮\",\"content\":\"小区门口的路灯坏了\","
                + "\"askId\":301,\"createDateline\":\"1700000000000\",\"traceState\":1,\"stateInfo\":2,\"answerList\":[" + ANSWER + "]}");
        View reply = ((RecyclerView) detail.findViewById(R.id.rvreply)).findViewHolderForAdapterPosition(0).itemView;
        TextView evaluate = reply.findViewById(R.id.tvprice);
        // Without a feedback list and with `canFeedback` 1, the evaluate button shows.
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        tap(evaluate);
        EvaluateActivity rating = opened(EvaluateActivity.class);
        TextView submit = rating.findViewById(R.id.tvsubmit);
        // Picks satisfied, then grades of 5, 4 and 3, which the sent body must carry as
        // `gradeLevel`, `gradeManner` and `gradeSpeed`.
        tap(rating.findViewById(R.id.ivsatisfied));
        tap(rating.findViewById(R.id.ivresolutionefforts5));
        tap(rating.findViewById(R.id.ivcommunicationattitude4));
        tap(rating.findViewById(R.id.ivprocessingtimelimit3));
        ((EditText) rating.findViewById(R.id.etevaluate)).setText("修得很快，谢谢");
        tap(submit);
        await(() -> requestsTo(FEEDBACK).size() == 1);
        String sent = requestsTo(FEEDBACK).get(0).getBody().readUtf8();
        // Besides the grades and comment, the body must carry the message's `askId` 301 and
        // `tagType` 5.
        assertTrue(sent, sent.contains("\"askId\":301") && sent.contains("\"gradeLevel\":5") && sent.contains("\"gradeManner\":4")
                && sent.contains("\"gradeSpeed\":3") && sent.contains("\"tagType\":5") && sent.contains("修得很快，谢谢"));
        // The screen closes after the server answers, then a toast reads "评价完成！" (evaluation
        // complete).
        await(rating::isFinishing);
        assertEquals("评价完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginOnTheMessageDetailKeepsOneDetail() {
        LeaveMessageDetailActivity detail = openDetail("{\"title\":\"路灯不亮\",\"content\":\"小区门口的路灯坏了\","
                + "\"askId\":301,\"createDateline\":\"1700000000000\",\"traceState\":1,\"stateInfo\":2}");
        // Posts the login signal on the main thread, as a login elsewhere in the app would.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(detail);
        // The detail content appears once, so handling the login does not add a second copy of the
        // detail.
        assertEquals(1, Collections.frequency(texts(detail.getWindow().getDecorView()), "小区门口的路灯坏了"));
    }

    @Test
    public void aPhotoTakenForTheEvaluationJoinsItsPictures() throws Exception {
        Item photo = photo("reply.jpg");
        LeaveMessageDetailActivity detail = openDetail("{\"title\":\"路灯不亮\",\"content\":\"小区门口的路灯坏了\","
                + "\"askId\":301,\"createDateline\":\"1700000000000\",\"traceState\":1,\"stateInfo\":2,\"answerList\":[" + ANSWER + "]}");
        tap(((RecyclerView) detail.findViewById(R.id.rvreply)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvprice));
        EvaluateActivity rating = opened(EvaluateActivity.class);
        layOut(rating);
        RecyclerView pictures = rating.findViewById(R.id.rvsupplementaryexplanation);
        tap(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add));
        Intent camera = startedForResult(rating, "com.ralrobex.matisse.ui.MatisseActivity");
        // The result carries a medium type of 1 and the photo's URI under `filePath`.
        shadowOf(rating).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("mediumType", 1).putExtra("filePath", photo.uri));
        shadowOf(Looper.getMainLooper()).idle();
        // The taken photo joins the grid, which then holds two items.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void certificationRefusesAWrongIdThenRegistersAndLeadsToTheQuestionPage() {
        ProcessUtils.jumpAttestationActivity(0);
        AttestationActivity attestation = opened(AttestationActivity.class);
        ((EditText) attestation.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) attestation.findViewById(R.id.tv_num)).setText("11010519491231002x");
        tap(attestation.findViewById(R.id.tv_confirm));
        assertEquals(View.VISIBLE, attestation.findViewById(R.id.tv_tip).getVisibility());
        // The refusal shows a tip on screen, and no registration request is sent.
        assertTrue(requestsTo(CERT_REGISTER).isEmpty());

        // registered; with no question yet the user reads how questions are handled, then asks
        answers.put(CERT_REGISTER, "{\"code\":200,\"data\":{\"userName\":\"张三\",\"userPhone\":\"13800000000\"}}");
        ((EditText) attestation.findViewById(R.id.tv_num)).setText("11010519491231002X");
        tap(attestation.findViewById(R.id.tv_confirm));
        // After registering, the user's questions are fetched once. The default answer has null
        // data, so there is no question yet.
        await(() -> requestsTo(MY_ASKS).size() == 1);
        await(attestation::isFinishing);
        SolveActivity solve = opened(SolveActivity.class);
        TextView ask = solve.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, ask.getVisibility());
        tap(ask);
        AskQuestionActivity question = opened(AskQuestionActivity.class);
        // A new question starts on its first step, labelled "下一步" (next).
        assertEquals("下一步", text(question, R.id.tv_next_or_submit));
    }

    @Test
    public void theEvaluationMediaGridShowsItsAddTileAndATapOnItAsksForMedia() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener count calls.
        int[] asked = new int[1];
        EvaluateAdapter adapter = new EvaluateAdapter(host, new EvaluateAdapter.MediaActionListener() {
            @Override
            public void onAddMedia() {
                asked[0]++;
            }

            @Override
            public void onClearMedia() {
            }
        });
        RecyclerView grid = new RecyclerView(host);
        // Three columns; the adapter is tested on its own in a plain activity, away from the
        // evaluation screen.
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        grid.setAdapter(adapter);
        host.setContentView(grid);
        // The first layout attaches the empty grid. The second, after `setMediums`, creates and
        // binds the new item's view holder.
        layOut(host);
        PublishMediumBean add = new PublishMediumBean();
        // Medium type 3 is the entry this test treats as the add tile.
        add.mediumType = 3;
        adapter.setMediums(new ArrayList<>(Collections.singletonList(add)));
        layOut(host);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        // The add tile shows no delete icon.
        assertEquals(View.GONE, tile.findViewById(R.id.ivdel).getVisibility());
        tap(tile);
        // One tap asks for media exactly once.
        assertEquals(1, asked[0]);
    }
}
