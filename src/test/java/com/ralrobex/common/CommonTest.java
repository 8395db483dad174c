/*
 * Robolectric tests that drive the common module's real screens, dialogs, views and helpers
 * against a MockWebServer started in setUp. The dispatcher records every request and answers from
 * a per-path map, so a test puts a path's answer first, then triggers the code, waits with await
 * for the asynchronous result and reads the recorded bodies through requestsTo. Settings in
 * AppConfigStore, Constants.taskRuleSwitchBean, AppConfig.channel, LaunchTime and the
 * OssUploadUtil singleton are static and outlive a test, so tests set what they depend on and put
 * some of it back. Frames are paused in setUp, so views are only laid out where a test calls
 * layOut or unpauses the choreographer itself.
 */
package com.ralrobex.common;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interact.master.model.PersonalCenterDataFetcher;
import com.ralrobex.common.interact.master.vm.PersonalCenterInfoListener;
import com.ralrobex.common.interfaces.MyClickListener;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.oss.IOssUploadCallBack;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.report.ReportActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.alertdialog.FontSizeSetDialogHelper;
import com.ralrobex.common.widget.expand.ExpandTextView;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The common module's jobs: the report screen, the dialogs, swipe-back, the status-bar styles, the like,
 * collect and follow helpers, the OSS upload, the incentive-task and analytics rules and the network-state
 * receiver. The back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /**
     * The dispatcher compares these with the request's encoded path exactly, query left out, so an
     * answer stored under a path reaches only calls to that path; every other path gets the
     * default success body.
     */
    private static final String TYPE_LIST = "/api/rmrb-interact/interact/zh/c/report/typeList";
    private static final String DO_REPORT = "/api/rmrb-interact/interact/zh/c/report/doReport";
    private static final String LIKE = "/api/rmrb-interact/interact/zh/c/like/executeLike";
    private static final String COLLECT = "/api/rmrb-interact/interact/zh/c/collect/executeCollcetRecord";
    private static final String FOLLOW = "/api/rmrb-interact/interact/zh/c/attention/operation";
    private static final String STS_TOKEN = "/api/rmrb-bff-display-zh/content/zh/c/oss/stsToken/v2";
    private static final String POINT = "/api/rmrb-user-point/auth/pointLevel/zh/operate";

    private Application app;
    /**
     * Captured at the end of setUp and written back in tearDown.
     */
    private long launchTime;
    private MockWebServer server;
    /**
     * Filled on the test thread but read by the dispatcher, which MockWebServer runs on its own
     * threads, hence a concurrent map.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Appended by the server threads while the test thread reads it in await conditions, so a
     * copy-on-write list gives readers a stable snapshot.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // what the app does as it starts: context, toasts, back end, routes
        app = RuntimeEnvironment.getApplication();
        // the report screen asks for a new layout at every layout pass (keeping its form above the keyboard),
        // which an idling looper would run without end: frames run only when a test lays views out itself
        ShadowChoreographer.setPaused(true);
        // The global context and the toast helper are set before any code below can show a toast
        // or ask for a context.
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getRequestUrl().encodedPath());
                // Unknown paths still get code 200 with null data, so a call whose answer a test
                // does not care about succeeds instead of failing on an empty body.
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"message\":\"ok\",\"data\":null}");
            }
        });
        server.start();
        // server.url("/") ends with a slash, so the API paths append to the mock server's root.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // Read after the app's start-up calls have run, so this is the value tearDown restores.
        launchTime = LaunchTime.startTime;
    }

    @After
    public void tearDown() throws IOException {
        // a response's timestamp becomes the launch time: other tests count from the real one
        LaunchTime.startTime = launchTime;
        // An empty setting means following the system's mode; statusBarStyles switches to day
        // mode, and this puts the next test back.
        AppConfigStore.setNightMode("");
        server.shutdown();
    }

    /**
     * Returns matches in arrival order, empty when none came; callers that take get(0) fail with
     * an index error if the request was never sent.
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

    /** the report screen as ProcessUtils.goReport opens it, for a comment, with its reasons loaded */
    private ReportActivity openReport() {
        // The comment case opens with object source "0"; the other overload lets a test pass null.
        return openReport("0");
    }

    private ReportActivity openReport(String objectSource) {
        // Two reasons, ids 3 and 7, in that order; the answer must be stored before the route
        // opens the screen, since the screen asks for the list as it starts.
        answers.put(TYPE_LIST, "{\"code\":200,\"data\":[{\"id\":\"3\",\"classifyName\":\"低俗色情\"},"
                + "{\"id\":\"7\",\"classifyName\":\"谣言\"}]}");
        // The tests below expect this commentId in the report body together with complaintTarget
        // 1.
        ProcessUtils.goReport("{\"contentId\":\"c1\",\"contentTitle\":\"标题\",\"contentType\":\"8\",\"commentId\":\"m9\"}", objectSource);
        // getNextStartedActivity removes and returns the intent the route started; null means
        // goReport started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the route's own intent gives the screen the extras goReport put in, rather
        // than an empty intent.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(com.ralrobex.daily.common.R.id.rl_type);
        // The list arrives from the mock server asynchronously; a count of 2 means both reasons
        // from the answer above are bound.
        await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        // With frames paused the RecyclerView has no child rows until this explicit pass, and the
        // tests reach rows through getChildAt.
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /** a layout pass of the screen's views at a phone's size */
    private static void layOut(View root) {
        // Exact specs give the whole tree a fixed phone-sized bounds, so children measured at
        // MATCH_PARENT get a real width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void reportScreenFromRouteSubmitsTheChosenReason() throws Exception {
        ReportActivity activity = openReport();
        // The reason list is requested with typeCode 1 as a query parameter, which requestsTo
        // ignores when matching.
        assertEquals("1", requestsTo(TYPE_LIST).get(0).getRequestUrl().queryParameter("typeCode"));
        RecyclerView types = activity.findViewById(com.ralrobex.daily.common.R.id.rl_type);
        // The first row is the reason with id 3, so the body must carry types "3".
        types.getChildAt(0).findViewById(com.ralrobex.daily.common.R.id.parentRelative).performClick();
        ((EditText) activity.findViewById(com.ralrobex.daily.common.R.id.et_content)).setText("内容不实");

        activity.findViewById(com.ralrobex.daily.common.R.id.submit).performClick();
        // The submit request is asynchronous; a successful answer (the default 200 here) is what
        // finishes the screen.
        await(() -> activity.isFinishing());

        // getBody returns the buffer the server recorded; reading it consumes it, so each test
        // reads a body only once.
        String body = requestsTo(DO_REPORT).get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"types\":\"3\""));
        assertTrue(body, body.contains("\"complaintTarget\":1"));
        assertTrue(body, body.contains("\"commentId\":\"m9\""));
        assertTrue(body, body.contains("\"complaintContent\":\"内容不实\""));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportOfACommentWithoutSourceIsSent() {
        // A null object source must still produce a comment report: the body is expected to carry
        // complaintTarget 1 and the commentId.
        ReportActivity activity = openReport(null);
        RecyclerView types = activity.findViewById(com.ralrobex.daily.common.R.id.rl_type);
        types.getChildAt(0).findViewById(com.ralrobex.daily.common.R.id.parentRelative).performClick();
        activity.findViewById(com.ralrobex.daily.common.R.id.submit).performClick();
        await(() -> activity.isFinishing());
        String body = requestsTo(DO_REPORT).get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"complaintTarget\":1") && body.contains("\"commentId\":\"m9\""));
    }

    @Test
    public void reportWithoutReasonIsNotSent() {
        ReportActivity activity = openReport();
        activity.findViewById(com.ralrobex.daily.common.R.id.submit).performClick();
        // Runs everything queued on the main looper, so any request the click had started would be
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requestsTo(DO_REPORT).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportFailureKeepsTheScreenOpen() {
        // Stored before opening the screen so the submit gets code 400, which is expected to show
        // the failure toast.
        answers.put(DO_REPORT, "{\"code\":400,\"message\":\"bad\",\"data\":null}");
        ReportActivity activity = openReport();
        RecyclerView types = activity.findViewById(com.ralrobex.daily.common.R.id.rl_type);
        // The second row, reason id 7, is chosen here.
        types.getChildAt(1).findViewById(com.ralrobex.daily.common.R.id.parentRelative).performClick();
        activity.findViewById(com.ralrobex.daily.common.R.id.submit).performClick();
        // The toast appears only after the asynchronous answer, so the check waits for its text.
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    private ReportActivity plainReportScreen() {
        // Built without an intent: no route extras, just a host activity for dialogs and
        // status-bar styles; idling runs the work it posts while starting.
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void alertDialogRunsTheTappedButtonAndCloses() {
        ReportActivity activity = plainReportScreen();
        List<String> tapped = new ArrayList<>();
        // The positive button is labelled 取消 and the negative 删除; tapping btn_neg must run only
        // the negative listener.
        AlertDialog dialog = new AlertDialog(activity).builder().setTitle("删除草稿").setMsg("删除后无法恢复")
                .setPositiveButton("取消", v -> tapped.add("cancel"))
                .setNegativeButton("删除", v -> tapped.add("delete"));
        dialog.show();
        // ShadowDialog.getLatestDialog returns the last platform dialog shown, the one AlertDialog
        // wraps.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShow());
        assertEquals("删除草稿", ((TextView) shown.findViewById(com.ralrobex.daily.common.R.id.txt_title)).getText().toString());

        shown.findViewById(com.ralrobex.daily.common.R.id.btn_neg).performClick();
        assertEquals(Collections.singletonList("delete"), tapped);
        // The tap must also dismiss the dialog, so isShow turns false after the listener runs.
        assertFalse(dialog.isShow());
    }

    @Test
    public void bottomFontSizeDialogStoresTheChosenSize() {
        ReportActivity activity = plainReportScreen();
        List<String> chosen = new ArrayList<>();
        FontSizeSetDialogHelper.getInstance().create(activity).setFontSizeSetCallBack(chosen::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gravity.BOTTOM on the window attributes is what places the dialog at the screen's
        // bottom.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);

        SeekBar seekBar = dialog.findViewById(com.ralrobex.daily.common.R.id.seekBar);
        // Setting progress programmatically does not call onStopTrackingTouch, so the release is
        // delivered by hand below; a progress of 100 is expected to map to size "4".
        seekBar.setProgress(100);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(Collections.singletonList("4"), chosen);
        // The chosen size is both passed to the callback and stored in AppConfigStore.
        assertEquals("4", AppConfigStore.getFontSizeSetting());
    }

    @Test
    public void fontSizeDialogReleasedWithoutAMoveKeepsTheSize() {
        ReportActivity activity = plainReportScreen();
        // Size "3" is stored before the dialog opens, so the bar starts from it.
        AppConfigStore.setFontSizeSetting("3");
        FontSizeSetDialogHelper.getInstance().create(activity).show();
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(com.ralrobex.daily.common.R.id.seekBar);
        // Releasing without a progress change must leave the stored size unchanged.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("3", AppConfigStore.getFontSizeSetting());
    }

    @Test
    public void loadingDialogShowsAndStops() {
        ReportActivity activity = plainReportScreen();
        // startLoading shows a dialog whose content holds a PageLoadingView; stopLoading must
        // dismiss that same dialog.
        activity.startLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(com.ralrobex.daily.common.R.id.channelSmallLoading) instanceof PageLoadingView);
        activity.stopLoading();
        assertFalse(loading.isShowing());
    }

    /** a screen on the common base with nothing of its own: a text */
    public static class PlainScreen extends com.ralrobex.common.base.BaseActivity {
        @Override
        protected int getLayoutId() {
            // A platform layout keeps the screen free of module views, so only BaseActivity's own
            // setup, including its swipe-back layout, is exercised.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getTag() {
            return "PlainScreen";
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void expandTextWithoutItsExpandWordShortensALongText() {
        // setup runs create, start and resume, so the base class's setup is done before views are
        // added.
        PlainScreen activity = Robolectric.buildActivity(PlainScreen.class).setup().get();
        ExpandTextView text = new ExpandTextView(activity);
        activity.addContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sixty copies of a seven-character phrase give 420 characters, far more than the
        // collapsed text shows in 1080 pixels.
        text.setContent(String.join("", Collections.nCopies(60, "一段很长的正文")));
        // NATIVE graphics mode measures real glyphs, so this pass gives the text real line counts
        // and lets the view decide to shorten it.
        layOut(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, text.findViewById(com.ralrobex.daily.common.R.id.expand_ll).getVisibility());
        // A shortened text is expected to end with the ellipsis character U+2026 and the expand
        // row to be visible.
        assertTrue(text.getTvContent().getText().toString().endsWith("\u2026"));
    }

    @Test
    public void flowLayoutWhoseOnlyChildIsGoneIsLaidOutEmpty() {
        PlainScreen activity = Robolectric.buildActivity(PlainScreen.class).setup().get();
        FlowLayout flow = new FlowLayout(activity);
        TextView tag = new TextView(activity);
        tag.setText("标签");
        flow.addView(tag);
        activity.addContentView(flow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The only child is hidden after being added, so the flow layout must skip it and measure
        // to zero height.
        tag.setVisibility(View.GONE);
        layOut(activity.getWindow().getDecorView());
        assertEquals(0, flow.getHeight());
    }

    @Test
    public void dragFromTheLeftEdgeClosesTheScreen() {
        PlainScreen activity = Robolectric.buildActivity(PlainScreen.class).setup().get();
        View layout = activity.getSwipeBackLayout();
        // The layout gets its 1080 by 1920 bounds here; before this pass its width and height
        // would be 0 and the drag distances meaningless.
        layOut(activity.getWindow().getDecorView());
        int y = layout.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // The finger goes down 2 pixels from the left, inside the edge region, at half the height.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        // With a width of 1080 the finger moves in 40-pixel steps from 40 to 720, two thirds of
        // the width, eighteen moves 16 ms apart.
        for (int x = 40; x <= layout.getWidth() * 2 / 3; x += 40) {
            t += 16;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Before release the content view, the layout's first child, must already be shifted right
        // by the drag.
        assertTrue("the content follows the finger", ((android.view.ViewGroup) layout).getChildAt(0).getTranslationX() > 0);
        // the slide-out is an animation: frames run
        ShadowChoreographer.setPaused(false);
        // The release is at two thirds of the width, beyond where a drag is expected to close the
        // screen.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, layout.getWidth() * 2f / 3, y, 0));
        // One second of looper time lets the slide-out animation finish and call finish on the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragFromTheEdgeKeepsTheScreen() {
        PlainScreen activity = Robolectric.buildActivity(PlainScreen.class).setup().get();
        View layout = activity.getSwipeBackLayout();
        layOut(activity.getWindow().getDecorView());
        int y = layout.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        // A move of only 60 pixels, 300 ms after the down, then a release at the same place: the
        // test expects that to be too short and slow to close.
        layout.dispatchTouchEvent(MotionEvent.obtain(t + 300, t + 300, MotionEvent.ACTION_MOVE, 60, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 600, MotionEvent.ACTION_UP, 60, y, 0));
        // Idling a full second lets any settle-back animation run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void statusBarStyles() {
        // following the system's night mode (the setting left empty), a plain screen has a dark bar, white icons
        AppConfigStore.setNightMode("");
        ReportActivity night = plainReportScreen();
        // In night mode the bar colour is expected to be 0xFF161827 with the light-status flag
        // cleared, which gives white icons.
        assertEquals(0xFF161827, night.getWindow().getStatusBarColor());
        assertEquals(0, night.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // the day mode chosen: white bar, black icons
        AppConfigStore.setNightMode("日间");
        // A new screen is needed because the night setting is read as a screen starts.
        ReportActivity activity = plainReportScreen();
        // Day mode gives a white bar, and the light-status flag gives black icons.
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // FULLSCREEN_DARK_ENUM lays content under the bar, clears the light flag and makes the bar
        // colour 0, fully transparent.
        activity.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(0, activity.getWindow().getStatusBarColor());

        activity.setStatusBarStyle(StatusBarStyleEnum.STATE_BAR_STYLE_BLACK);
        // STATE_BAR_STYLE_BLACK sets the window's FLAG_FULLSCREEN, which hides the status bar.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void likeSendsTheRequestAndPostsTheNewState() {
        // A non-empty token counts as signed in; with an empty one the like fails without a
        // request, as a later test shows.
        AppConfigStore.setUserToken("token");
        List<EventMessage> events = new ArrayList<>();
        // The observer stays registered for the rest of the run; events from this like arrive on
        // the main thread.
        LiveDataBus.getInstance().getLiveData("zan_creator_event").observeForever(value -> events.add((EventMessage) value));
        List<String> results = new ArrayList<>();
        // Status "1" asks for a like; the title carries <em> tags that must be gone from the
        // request body.
        LikeTools.getInstance().userContentExecuteLike("c1", "8", "0", "0", "1", "<em>标题</em>", "ch1", new LikeCallback() {
            @Override
            public void onSuccess(String result, String status, String isLike) {
                results.add(status + "/" + isLike);
            }

            @Override
            public void onFailed(String msg) {
                results.add("failed");
            }
        });
        await(() -> !results.isEmpty() && !events.isEmpty());
        // The callback is expected to receive status "1" and isLike "0", joined here as "1/0".
        assertEquals(Collections.singletonList("1/0"), results);
        assertTrue(events.get(0).getBooleanExtra("is_zan", false));
        String body = requestsTo(LIKE).get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"status\":\"1\"") && body.contains("\"title\":\"标题\""));
        // The body must not carry a contentRelId field at all.
        assertFalse(body, body.contains("contentRelId"));
    }

    @Test
    public void eachLikeReportsToItsOwnCaller() {
        AppConfigStore.setUserToken("token");
        List<String> results = new CopyOnWriteArrayList<>();
        LikeTools tools = LikeTools.getInstance();
        // Two likes are started back to back; each callback records its own captured id, so two
        // distinct ids show each result went to its own caller.
        for (String id : new String[]{"c1", "c2"}) {
            tools.userContentExecuteLike(id, "8", "0", "0", "1", "", "ch1", new LikeCallback() {
                @Override
                public void onSuccess(String result, String status, String isLike) {
                    results.add(id);
                }

                @Override
                public void onFailed(String msg) {
                    results.add("failed");
                }
            });
        }
        await(() -> results.size() == 2);
        // containsAll checks both ids without depending on the order the answers came back.
        assertTrue(results.toString(), results.containsAll(Arrays.asList("c1", "c2")));
    }

    @Test
    public void likeWithoutSignInSendsNothing() {
        AppConfigStore.setUserToken("");
        List<String> results = new ArrayList<>();
        LikeTools.getInstance().userContentExecuteLike("c1", "8", "0", "0", "1", "", "ch1", new LikeCallback() {
            @Override
            public void onSuccess(String result, String status, String isLike) {
                results.add("ok");
            }

            @Override
            public void onFailed(String msg) {
                results.add("failed");
            }
        });
        // Checked without waiting: with no token the failure is reported before
        // userContentExecuteLike returns.
        assertEquals(Collections.singletonList("failed"), results);
        assertTrue(requestsTo(LIKE).isEmpty());
    }

    @Test
    public void collectSendsTheContentAndPostsIt() {
        AppConfigStore.setUserToken("token");
        List<Object> events = new ArrayList<>();
        // The event on this key is expected to carry the content id, "c2", as its value.
        LiveDataBus.getInstance().getLiveData("un_collect_content_event").observeForever(events::add);
        AddDelCollectBean bean = new AddDelCollectBean();
        bean.setStatus("1");
        AddDelCollectBean.ContentListBean item = new AddDelCollectBean.ContentListBean();
        item.setContentId("c2");
        item.setContentType("1");
        List<AddDelCollectBean.ContentListBean> items = new ArrayList<>();
        items.add(item);
        bean.setContentList(items);
        List<String> results = new ArrayList<>();
        // Status "1" with one item, content id c2 of type 1; the last argument is passed as null.
        CollectTools.getInstance().addToDelCollect(app, bean, new CollectCallback() {
            @Override
            public void onSuccess(String success) {
                results.add("ok");
            }

            @Override
            public void onFailed(String failed) {
                results.add("failed");
            }
        }, null);
        await(() -> !results.isEmpty() && !events.isEmpty());
        assertEquals(Collections.singletonList("ok"), results);
        assertEquals("c2", events.get(0));
        String body = requestsTo(COLLECT).get(0).getBody().readUtf8();
        // The body must carry both the item's contentId and the status.
        assertTrue(body, body.contains("\"contentId\":\"c2\"") && body.contains("\"status\":\"1\""));
    }

    @Test
    public void followSendsTheRequestAndPostsTheNewState() {
        AppConfigStore.setUserToken("token");
        List<EventMessage> events = new ArrayList<>();
        LiveDataBus.getInstance().getLiveData("follow_creator_event").observeForever(value -> events.add((EventMessage) value));
        // Status 1 is expected to post is_follow true along with the creator id cr5 passed here.
        new FollowDataFetcher().operation("u5", "2", "cr5", 1);
        await(() -> !events.isEmpty());
        assertTrue(events.get(0).getBooleanExtra("is_follow", false));
        assertEquals("cr5", events.get(0).getStringExtra("creatorId"));
        String body = requestsTo(FOLLOW).get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"attentionCreatorId\":\"cr5\"") && body.contains("\"status\":1"));
    }

    @Test
    public void anotherUsersProfileKeepsTheSignedInUsersCommentFlag() {
        AppConfigStore.setUserId("me");
        // The channel is static; it is saved, set to "0" for the call and restored below before
        // any assertion can fail.
        String channel = AppConfig.channel;
        AppConfig.channel = "0";
        // This path has no constant; the answer sets cnCommentAllowed for the profile being
        // viewed.
        answers.put("/api/rmrb-contact/contact/zh/c/master/detail", "{\"code\":200,\"data\":{\"cnCommentAllowed\":\"1\"}}");
        List<PersonalInfoBean> loaded = new ArrayList<>();
        PersonalCenterDataFetcher fetcher = new PersonalCenterDataFetcher();
        fetcher.setPersonalCenterInfoListener(new PersonalCenterInfoListener() {
            @Override
            public void onGetPersonalInfoSuccess(PersonalInfoBean infoBean, boolean showSubList) {
                loaded.add(infoBean);
            }

            @Override
            public void onGetUserInfoFailed(String msg, boolean showSubList) {
            }
        });
        // Viewing user u2 while the signed-in user id is "me", so this is another user's profile.
        fetcher.getPersonalCenterInfo("u2", "1", "", false);
        await(() -> !loaded.isEmpty());
        // Read before restoring: the fetch must not have changed the global channel, so "0" is
        // expected.
        String after = AppConfig.channel;
        AppConfig.channel = channel;
        assertEquals("1", loaded.get(0).getCnCommentAllowed());
        assertEquals("0", after);
    }

    @Test
    public void ossUploadStoresThePickedFile() throws IOException {
        // The token answer carries the three credential fields the uploader needs.
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"ak\",\"rmrbTerm2\":\"sk\",\"rmrbSts\":\"sts\"}}");
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Five bytes written, so the stored copy is expected to be exactly 5 bytes long.
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        List<String> results = new ArrayList<>();
        // Endpoint, bucket and object key; the callback is expected to get the key back.
        OssUploadUtil.getInstance(app).uploadFile("oss.example", "pics", "report/2024/a.jpg", picked.getPath(), new IOssUploadCallBack() {
            @Override
            public void onOssUploadOk(String key) {
                results.add(key);
            }

            @Override
            public void onOssUploadFailure(String msg) {
                results.add("failed: " + msg);
            }
        });
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("report/2024/a.jpg"), results);
        // The test expects the object to be written under the app's files directory at oss, then
        // the bucket, then the key.
        File stored = new File(app.getFilesDir(), "oss/pics/report/2024/a.jpg");
        assertEquals(5, stored.length());
    }

    @Test
    public void ossUploadFailsWhenTheTokenIsRefused() throws IOException {
        // no credentials kept from an earlier upload: the token is asked for
        OssUploadUtil.instance = null;
        // Code 500 refuses the token, so the upload must end in onOssUploadFailure.
        answers.put(STS_TOKEN, "{\"code\":500,\"message\":\"busy\",\"data\":null}");
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<String> results = new ArrayList<>();
        OssUploadUtil.getInstance(app).uploadFile("oss.example", "pics", "k.jpg", picked.getPath(), new IOssUploadCallBack() {
            @Override
            public void onOssUploadOk(String key) {
                results.add(key);
            }

            @Override
            public void onOssUploadFailure(String msg) {
                results.add("failed");
            }
        });
        await(() -> !results.isEmpty());
        // Only the failure must be reported, never an upload success.
        assertEquals(Collections.singletonList("failed"), results);
    }

    @Test
    public void ossUploadOfAMissingFileFailsAtOnce() {
        List<String> results = new ArrayList<>();
        // The file is never created; the failure message is expected before uploadFile returns,
        // with no wait.
        OssUploadUtil.getInstance(app).uploadFile("oss.example", "pics", "k.jpg", new File(app.getCacheDir(), "gone.jpg").getPath(), new IOssUploadCallBack() {
            @Override
            public void onOssUploadOk(String key) {
                results.add(key);
            }

            @Override
            public void onOssUploadFailure(String msg) {
                results.add(msg);
            }
        });
        assertEquals(Collections.singletonList("上传文件不存在或者无法访问"), results);
    }

    @Test
    public void twoSeparateTapsAreReportedTwice() {
        List<String> reports = new ArrayList<>();
        // The callback separates a single tap (oneClick) from a run of taps (continuousClick).
        MyClickListener listener = new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                reports.add("one");
            }

            @Override
            public void continuousClick() {
                reports.add("series");
            }
        });
        View view = new View(app);
        // Two downs with 350 ms of looper time after each; the test expects that gap to make them
        // two separate taps.
        for (int tap = 0; tap < 2; tap++) {
            long t = SystemClock.uptimeMillis();
            listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(350, TimeUnit.MILLISECONDS);
        }
        // A further second lets any delayed single-tap report still queued be delivered before
        // counting.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("one", "one"), reports);
    }

    @Test
    public void incentiveTaskIsReportedOncePerDayWhenLimited() {
        AppConfigStore.setUserToken("token");
        // Empty finish data means no task has yet been recorded as done today.
        AppConfigStore.setTaskFinishData("");
        // The main switch and the like type are on, following off, for the checks below.
        Constants.taskRuleSwitchBean.setOperateSwitch(true);
        Constants.taskRuleSwitchBean.getOperateTypes().setLike(true);
        Constants.taskRuleSwitchBean.getOperateTypes().setFollow(false);
        // limitFlag true marks the rule as limited per day, so the finish data must record operate
        // type 5 after this answer.
        answers.put(POINT, "{\"code\":200,\"data\":{\"ruleName\":\"点赞\",\"rulePoint\":\"2\",\"limitFlag\":true}}");
        TaskManager.getInstance().executePointLevelOperate("5");
        // The finish record is written after the answer arrives, so the wait covers both the
        // request and the stored data.
        await(() -> !requestsTo(POINT).isEmpty() && !AppConfigStore.getTaskFinishData().isEmpty());
        assertTrue(requestsTo(POINT).get(0).getBody().readUtf8().contains("\"operateType\":\"5\""));
        assertTrue(AppConfigStore.getTaskFinishData(), AppConfigStore.getTaskFinishData().contains("\"operateType\":\"5\""));

        // the day's limit is reached: a second like earns nothing and sends nothing
        TaskManager.getInstance().executePointLevelOperate("5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requestsTo(POINT).size());

        // following is switched off on its own, and with the main switch off nothing is reported
        TaskManager.getInstance().executePointLevelOperate("6");
        Constants.taskRuleSwitchBean.setOperateSwitch(false);
        TaskManager.getInstance().executePointLevelOperate("10");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requestsTo(POINT).size());
        // The switches are static: the main switch is put back on and the like type turned off so
        // later tests start without it.
        Constants.taskRuleSwitchBean.setOperateSwitch(true);
        Constants.taskRuleSwitchBean.getOperateTypes().setLike(false);
    }

    @Test
    public void analyticsCommonParametersFallBackForMissingTraceFields() {
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("reportCommentsPage");
        // An empty TraceBean: every trace field missing, so each parameter below takes its
        // fallback value.
        bean.setTraceBean(new com.ralrobex.entity.analytics.TraceBean());
        Map<String, Object> params = CommonTrack.getInstance().handleCommonParam(bean);
        assertEquals("reportCommentsPage", params.get("pageId"));
        // Missing trace fields fall back to sceneId "9999", cnsTraceId "selfHold" and an empty
        // itemId.
        assertEquals("9999", params.get("sceneId"));
        assertEquals("selfHold", params.get("cnsTraceId"));
        assertEquals("", params.get("itemId"));
    }

    @Test
    public void networkStateReceiverPostsTheConnectionType() {
        List<Object> states = new ArrayList<>();
        LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change").observeForever(states::add);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A connected Wi-Fi network is expected to post type "1".
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetStateChangeReceiver().onReceive(app, intent);
        // The bus delivers on the main looper, so idling is needed before the count.
        shadowOf(Looper.getMainLooper()).idle();
        // The same intent is reused; putExtra replaces the network info with a disconnected mobile
        // one, expected as type "2".
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        new NetStateChangeReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Each broadcast must post exactly one message, in order.
        assertEquals(2, states.size());
        assertEquals("1", ((NetStateMessage) states.get(0)).type);
        assertEquals("2", ((NetStateMessage) states.get(1)).type);
    }
}
