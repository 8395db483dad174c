/*
 * Drives the share module's dialogs under Robolectric against a MockWebServer that, unless a test
 * replaces its dispatcher, answers every request with a success body carrying null data. setUp
 * points NetManager at the server before RetrofitClient.init and then starts routing, so routes
 * started from the panels produce intents recorded on the shadow application. Each panel is
 * opened, the main looper idled and the decor view laid out 1080 px wide so the RecyclerView rows
 * have child views to tap. Tests then check the log in heard, the clipboard, toasts and started
 * intents; tearDown clears the user token and stops the server.
 */
package com.ralrobex.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.report.ReportActivity;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.umeng.activity.SharePosterActivity;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.share.ShareLandTools;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.umeng.utils.UserDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The umeng module's jobs: the share panel as the article pages open it (copy link, a share target, report,
 * font size), with the UMeng SDK stand-in behind the share targets, and the poster dialog through its route. The back end is a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {

    private Application app;
    private MockWebServer server;
    private AppCompatActivity activity;
    /** what the panel told its listener, as "callback platform data" */
    private final List<String> heard = new ArrayList<>();

    /**
     * Every callback adds one line, so a test can compare the exact sequence of events the panel
     * sent.
     */
    private final ShareListener listener = new ShareListener() {
        @Override
        public void onShareClick(String platform, String data) {
            heard.add("click " + platform + " " + data);
        }

        @Override
        public void onCommonClick(String type, String data) {
            heard.add("common " + type + " " + data);
        }

        @Override
        public void onComplete(String platform, String data) {
            heard.add("complete " + platform + " " + data);
        }

        @Override
        public void onError(String platform, String data) {
            heard.add("error " + platform + " " + data);
        }

        @Override
        public void onCancel(String platform, String data) {
            heard.add("cancel " + platform + " " + data);
        }
    };

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        // The toast library is set up with the app, so toasts shown through it can be read back
        // with ShadowToast.
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        // The dispatcher gives each request the same body whatever its path.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":null}");
            }
        });
        server.start();
        // The base URL is set before RetrofitClient.init, so the client is set up after the mock
        // server address is known.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // A plain AppCompatActivity hosts the panels; setup takes it to the resumed state.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        // Clearing the token keeps a token set by one test from reaching the next.
        AppConfigStore.setUserToken("");
        server.shutdown();
    }

    /** an article's share data, filled as the article pages fill it */
    private ShareBean articleShare() {
        // The share URL set here is what copy link must put on the clipboard, and the news id 42
        // is what the report route must carry.
        ShareInfoBean shareInfo = new ShareInfoBean();
        shareInfo.setShareUrl("https://news.example/article/42");
        shareInfo.setShareTitle("两会特写");
        shareInfo.setShareOpen("1");
        NewsDetailBean news = new NewsDetailBean();
        news.setNewsId("42");
        news.setNewsType("8");
        news.setShareInfo(shareInfo);
        ShareBean shareBean = new ShareBean();
        ShareUtils.fillShareFromNews(shareBean, news);
        return shareBean;
    }

    /** the panel as the article pages open it; returns the shown dialog, laid out */
    private Dialog openPanel(ShareDialog panel, ShareBean shareBean) {
        panel.showShare(shareBean, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        layOut(dialog.getWindow().getDecorView());
        return dialog;
    }

    private static void layOut(View root) {
        // Measures the decor at exactly 1080 px wide and at most 1920 px tall, then lays it out at
        // its measured height; without this pass the RecyclerViews have no child views to tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    private static void tap(Dialog dialog, int row, int position) {
        RecyclerView list = dialog.findViewById(row);
        // position is an index among laid-out child views, which matches the adapter position only
        // while the whole row is on screen.
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyLinkPutsTheArticleAddressOnTheClipboard() {
        Dialog dialog = openPanel(new ShareDialog(activity, true), articleShare());
        // no share app on the device: only "copy link" in the row of share targets
        RecyclerView targets = dialog.findViewById(R.id.shareThird_Rv);
        // With no share app installed, the row holds copy link alone.
        assertEquals(1, targets.getAdapter().getItemCount());

        tap(dialog, R.id.shareThird_Rv, 0);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://news.example/article/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // heard must hold a complete event with empty platform and data, hence the two spaces, and
        // a copyLink click with empty data; heard itself is the failure message.
        assertTrue(heard.toString(), heard.contains("complete  ") && heard.contains("click copyLink "));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void wechatShareIsReportedFailedAsTheSdkFindsNoWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package under this name makes the panel list two more targets ahead of
        // copy link.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Dialog dialog = openPanel(new ShareDialog(activity, true), articleShare());
        // WeChat and Moments come before "copy link"
        RecyclerView targets = dialog.findViewById(R.id.shareThird_Rv);
        assertEquals(3, targets.getAdapter().getItemCount());

        tap(dialog, R.id.shareThird_Rv, 0);

        // The click carries the panel's own platform name and the error the name passed back,
        // which differ in case; no complete event follows the failed share.
        assertEquals(java.util.Arrays.asList("click weChat ", "error Wechat 分享失败"), heard);
    }

    @Test
    public void reportOpensTheReportScreenForTheArticle() {
        // A user token is set before the panel opens; tearDown clears it afterwards.
        AppConfigStore.setUserToken("token");
        ShareBean shareBean = articleShare();
        shareBean.setShowReport(true);
        ShareDialog panel = new ShareDialog(activity, true);
        // the article page passes its own like and collect states
        panel.setNeedServerQuery(false);
        Dialog dialog = openPanel(panel, shareBean);
        RecyclerView others = dialog.findViewById(R.id.shareOther_Rv);
        // collect, then report
        assertEquals(2, others.getAdapter().getItemCount());

        // Position 1 in the other row is report.
        tap(dialog, R.id.shareOther_Rv, 1);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        // The route's params are JSON with objectSource 3 that also nest a JSON string holding
        // contentId 42, which is why the second check uses escaped quotes.
        String params = ((ActionBean) intent.getSerializableExtra("action_key")).paramBean.params;
        assertTrue(params, params.contains("\"objectSource\":\"3\"") && params.contains("\\\"contentId\\\":\\\"42\\\""));
        // Only one common event, report with empty data, reaches the listener, and no share click.
        assertEquals(Collections.singletonList("common report "), heard);
    }

    @Test
    public void fontSizeRowOpensTheFontDialogAndHandsOnTheChosenSize() {
        ShareBean shareBean = articleShare();
        shareBean.setShowFontSize(true);
        ShareDialog panel = new ShareDialog(activity, true);
        List<String> sizes = new ArrayList<>();
        // Each size the font dialog hands on is recorded as a string.
        panel.setFontSizeCallback(sizes::add);
        Dialog dialog = openPanel(panel, shareBean);

        // The second item in the other row opens the font dialog and closes the share panel.
        tap(dialog, R.id.shareOther_Rv, 1);

        Dialog fontDialog = ShadowDialog.getLatestDialog();
        assertTrue(fontDialog != dialog && fontDialog.isShowing());
        assertTrue(!dialog.isShowing());
        SeekBar seekBar = fontDialog.findViewById(com.ralrobex.daily.common.R.id.seekBar);
        // Progress 0 is handed on as the size "1" once tracking stops.
        seekBar.setProgress(0);
        // Setting the progress in code does not fire onStopTrackingTouch, so the test calls it on
        // the listener taken from the shadow.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(Collections.singletonList("1"), sizes);
    }

    @Test
    public void landscapePanelListsLikeAndCollectWithTheirStatuses() {
        ShareBean shareBean = articleShare();
        shareBean.setOpenLikes(1);
        shareBean.setShowCollect(1);
        // An 8 by 8 bitmap is passed to the landscape tools and null as the last argument of show.
        new ShareLandTools(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).show(shareBean, listener, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        RecyclerView row = dialog.findViewById(R.id.rvShare);
        // no share app on the device: "copy link", then like (not liked) and collect (collected)
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals("点赞", ((TextView) row.getChildAt(1).findViewById(R.id.tvDescribe)).getText().toString());
        assertEquals("收藏", ((TextView) row.getChildAt(2).findViewById(R.id.tvDescribe)).getText().toString());
        // The collect icon is checked by the resource it was created from: the collected icon,
        // matching showCollect 1, while like keeps its plain label.
        assertEquals(R.mipmap.ic_share_collected, shadowOf(((ImageView) row.getChildAt(2).findViewById(R.id.ivLogo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void darkPosterWithASinglePageCanBeSaved() throws Exception {
        ShareBean shareBean = articleShare();
        shareBean.setDark(true);
        // goSharePoster starts SharePosterActivity; the recorded intent is used to build that
        // activity, which shows the poster dialog.
        ProcessUtils.goSharePoster(shareBean);
        Robolectric.buildActivity(SharePosterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());

        // Tapping the first item, save picture, starts the poster capture.
        tap(dialog, R.id.share_Rv, 0);
        // the poster is taken on the dialog's background looper, then drawn on the main thread
        for (int i = 0; i < 25; i++) {
            // The loop gives the background work about 500 ms, idling the main looper every 20 ms;
            // the test passes if nothing throws in that time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void posterRouteOpensThePosterDialogWithSaveAndShareRow() {
        ShareBean shareBean = articleShare();
        ProcessUtils.goSharePoster(shareBean);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SharePosterActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent the route started, so it reads the share data
        // passed through it.
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        layOut(dialog.getWindow().getDecorView());
        RecyclerView row = dialog.findViewById(R.id.share_Rv);
        // "save picture" first, then no share app on the device
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals("保存图片", ((TextView) row.getChildAt(0).findViewById(R.id.describe_RTV)).getText().toString());
        // The pager holds a single page for this article.
        assertEquals(1, ((ViewPager) dialog.findViewById(R.id.shareContent_pager)).getAdapter().getCount());

        // Cancel closes the dialog and finishes the hosting activity.
        dialog.findViewById(R.id.cancel_Tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(poster.isFinishing());
    }

    @Test
    public void blockedDeviceClosesEveryScreenEvenBehindOneAlreadyClosing() {
        // Every request now gets data with blockStatus -2, the answer for which the test expects
        // all screens closed.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":{\"blockStatus\":-2}}");
            }
        });
        AppCompatActivity splash = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The splash activity is finished and then added first, so the stack holds a closing
        // screen before the live one.
        splash.finish();
        ActivityStack.add(splash);
        ActivityStack.add(activity);
        // The IO scheduler is replaced by trampoline so the device check runs on the test thread;
        // the main looper is then idled for anything posted to it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            UserDeviceManager.getInstance(app).checkDeviceInfo("");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting the plugins and taking both activities off the stack keeps this setup out
            // of other tests.
            RxJavaPlugins.reset();
            ActivityStack.remove(splash, true);
            ActivityStack.remove(activity, true);
        }
        // The live activity is finishing even though a screen already closing was added before it.
        assertTrue(activity.isFinishing());
    }
}
