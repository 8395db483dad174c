/*
 * Robolectric tests that open the "mine" tab's screens through their routes and taps, and check
 * both what they draw and what they send. A MockWebServer answers each request by its path without
 * the query string. The answer is the whole response body from `answers`, or OK when no test set
 * one. setUp signs a user in, pauses the choreographer and resets the tap guard; tearDown resets
 * the singletons a test leaves filled. Tests build screens with openRouted, press views with tap
 * and tapDialog, and wait with await. The draw checks, assertReadableOn and middle, need NATIVE
 * graphics mode.
 */
package com.ralrobex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.net.Uri;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.Await;
import com.ralrobex.common.Routes;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.personalcenter.activity.AboutActivity;
import com.ralrobex.personalcenter.activity.AccountSafetyActivity;
import com.ralrobex.personalcenter.activity.AddAppWidgetActivity;
import com.ralrobex.personalcenter.activity.FocusListActivity;
import com.ralrobex.personalcenter.history.activity.HistoryFavoriteEditActivity;
import com.ralrobex.personalcenter.incentive.level.UserLevelActivity;
import com.ralrobex.personalcenter.usercenter.index.view.PersonalCenterActivity;
import com.ralrobex.personalcenter.activity.FeedBackActivity;
import com.ralrobex.personalcenter.adapter.UserPhotosListAdapter;
import com.ralrobex.personalcenter.activity.FontSizeSettingActivity;
import com.ralrobex.personalcenter.activity.SettingActivity;
import com.ralrobex.personalcenter.incentive.integral.IntegralCenterActivity;
import com.ralrobex.personalcenter.message.activity.MailGroupActivity;
import com.ralrobex.personalcenter.message.activity.SystemMsgListActivity;
import com.ralrobex.personalcenter.trends.view.TrendsDetailActivity;
import com.ralrobex.personalcenter.incentive.integral.IntegralDetailActivity;
import com.ralrobex.personalcenter.userinfo.activity.EditNickNameActivity;
import com.ralrobex.personalcenter.userinfo.activity.EditProfileActivity;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.message.MailGroupItem;
import com.contrarywind.view.WheelView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.HistoryDaoHelper;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
 * The "mine" tab and the screens it opens, started as the app starts them (the tab's route, ProcessUtils routes,
 * taps), against a MockWebServer back end that answers what each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * The dispatcher matches these paths exactly; request() matches them as prefixes of the full
     * path, query included.
     */
    private static final String MY_DETAIL = "/api/rmrb-contact/contact/zh/c/my/detail";
    private static final String LOGOUT = "/api/rmrb-user-center/user/zh/c/appLogout";
    private static final String FEEDBACK_TYPES = "/api/rmrb-interact/interact/c/user/optionClassify/list";
    private static final String OSS_CONFIGS = "/api/rmrb-bff-display-zh/content/zh/c/oss/configs";
    private static final String STS_TOKEN = "/api/rmrb-bff-display-zh/content/zh/c/oss/stsToken/v2";
    private static final String FEEDBACK = "/api/rmrb-interact/interact/zh/c/user/feedBack";
    private static final String COMPLETE_INFO = "/api/rmrb-user-center/user/zh/c/completeUserInfo";
    private static final String USER_POINT = "/api/rmrb-user-point/auth/point/zh/c/queryUserPoint";
    private static final String POINT_FLOW = "/api/rmrb-user-point/auth/point/zh/c/queryUserPointFlow";
    private static final String MAIL_GROUPS = "/api/rmrb-inside-mail/zh/c/inside-mail/private/polymerizationInfo";
    private static final String MAIL_LIST = "/api/rmrb-inside-mail/zh/c/inside-mail/private";
    private static final String CONTENT_DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";
    private static final String HISTORY = "/api/rmrb-bff-display-zh/content/zh/c/interact";
    private static final String LIKE_STATES = "/api/rmrb-interact/interact/zh/c/batchLikeAndCollect/status";
    private static final String BROWS = "/api/rmrb-interact/interact/zh/c/brows/operate";
    private static final String MASTER_DETAIL = "/api/rmrb-contact/contact/zh/c/master/detail";
    private static final String WORKS_COUNT = "/api/rmrb-content-search/zh/c/article/count";
    private static final String WORKS = "/api/rmrb-content-search/zh/c/article/articleListSimple";
    private static final String SERIALS = "/api/rmrb-content-search/zh/c/article/getSerialsList";
    private static final String DIRECTORY = "/api/rmrb-creator-user/c/creatorDirectory/getCreatorDirectoryTree";
    private static final String FOLLOWS = "/api/rmrb-interact/interact/zh/c/attention/list";
    private static final String LEVEL_INFO = "/api/rmrb-user-point/auth/level/zh/c/levelInfo";
    private static final String USER_LEVEL = "/api/rmrb-user-point/auth/level/zh/c/queryUserLevel";
    private static final String EDIT_DETAIL = "/api/rmrb-user-center/user/zh/c/editUserDetail";
    private static final String FOLLOW_STATE = "/api/rmrb-interact/interact/zh/c/batchAttention/status";
    private static final String POINT_RULES = "/api/rmrb-user-point/auth/pointRule/zh/c/queryPagePointRule";
    private static final String SIGN_IN = "/api/rmrb-user-point/auth/point/zh/c/signIn";
    private static final String SECURITY = "/api/rmrb-user-center/user/zh/c/security/query";
    /**
     * The default body for any path no test answered: success with null data.
     */
    private static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":null}";

    private Application app;
    private MockWebServer server;
    /**
     * Whole response bodies keyed by path, written by the test thread and read on the server
     * thread, hence concurrent.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, appended by the server thread while tests read it.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * A bare activity to hold the mine fragment or a test-made view, with no layout of its own.
     */
    public static class Host extends AppCompatActivity {
    }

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
                // The query string is dropped before the lookup, so "/x?page=2" is answered from
                // the entry for "/x".
                String path = request.getPath().split("\\?")[0];
                // Unset paths get OK, so screens see success with no data rather than an error.
                return new MockResponse().setBody(answers.getOrDefault(path, OK));
            }
        });
        server.start();
        // The app's base URL points at the mock server, so every request ends up in the
        // dispatcher.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // The tap guard is reset, so the first tap of a test is not measured against a tap from an
        // earlier test.
        Routes.forgetLastTap();
        // frames come only as the clock moves (the feedback page asks for a new layout after each one)
        ShadowChoreographer.setPaused(true);
        // The paused clock moves a second on before any test runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every test starts signed in with this token and an empty user name; tests of a reader
        // not signed in clear the token themselves.
        AppConfigStore.setUserToken("jwt-77");
        AppConfigStore.setUserName("");
    }

    @After
    public void tearDown() throws IOException {
        AppConfigStore.setUserToken("");
        server.shutdown();
        // left open, as the app leaves it: closing it while a pool thread opens it deadlocks in Room
        WDDatabase.instance = null;
        // the area tree is held by a singleton that outlives the test's application
        ReflectionHelpers.setField(ProvinceDataManager.getInstance(), "provinces", null);
    }

    private void await(BooleanSupplier condition) {
        // Once the condition holds, the main looper runs what is queued, so UI work posted with
        // the awaited change is applied before views are read.
        Await.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first request whose path, query included, starts with the given path, or null. A
     * shorter path therefore also matches longer paths that begin with it.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        return null;
    }

    private RecordedRequest awaitRequest(String path) {
        // Once awaited, the same prefix lookup runs again to return the matching request.
        await(() -> request(path) != null);
        return request(path);
    }

    /** the screen the last route call started, built from that intent */
    private <T extends Activity> T openRouted(Class<T> screen) {
        // Route calls start screens through the application, so the intent is taken from the
        // shadow application; no intent means the route opened nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the routed intent and its extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // a few frames: the screen is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static void tap(Activity activity, int view) {
        // the screens' double-tap guard wants taps a moment apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A missing id fails here with a null pointer; idle() then runs what the click posted.
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the submit button's double-tap guard reads the wall clock */
    private static void realPause() {
        try {
            // 900 ms of real time; looper time alone does not satisfy that guard.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** a button of the dialog the screen showed last */
    private static void tapDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a dialog that has already closed fails here instead of clicking a hidden view.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int view) {
        // The view must be a TextView.
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /** the title the screen's title bar shows on screen, "" when it is not shown */
    private static String title(Activity activity) {
        TextView title = ((CustomTitleBar) activity.findViewById(R.id.title_bar)).getTitleView();
        // A title that is hidden, or not yet laid out (width 0), counts as "".
        return title.isShown() && title.getWidth() > 0 ? title.getText().toString() : "";
    }

    /** the word is drawn inside the view, on its background, and far from it in lightness (needs native graphics) */
    private static void assertReadableOn(View under, TextView word) {
        // a frame: the view is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both positions are window coordinates, so containment holds however deep each view is
        // nested.
        int[] at = at(under);
        int[] wordAt = at(word);
        // The word's box must lie fully inside the background view, on both axes.
        assertTrue(word.getText() + " is not drawn over its background", word.isShown() && word.getWidth() > 0
                && wordAt[0] >= at[0] && wordAt[0] + word.getWidth() <= at[0] + under.getWidth()
                && wordAt[1] >= at[1] && wordAt[1] + word.getHeight() <= at[1] + under.getHeight());
        assertNotNull(word.getText() + " has nothing drawn under it", under.getBackground());
        // Only the background is drawn, sized to the view, and the pixel at its centre stands for
        // the colour behind the word.
        Bitmap drawn = Bitmap.createBitmap(under.getWidth(), under.getHeight(), Bitmap.Config.ARGB_8888);
        under.getBackground().setBounds(0, 0, under.getWidth(), under.getHeight());
        under.getBackground().draw(new Canvas(drawn));
        int behind = drawn.getPixel(under.getWidth() / 2, under.getHeight() / 2);
        // Luminance runs from 0 to 1: white behind text of 0.2 differs by 0.8 and passes, while
        // grey 0.5 behind 0.3 differs by 0.2 and fails.
        assertTrue(word.getText() + " blends into its background",
                Math.abs(Color.luminance(behind) - Color.luminance(word.getCurrentTextColor())) > 0.4f);
    }

    /** the colour drawn in the middle of the view (needs native graphics) */
    private static int middle(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole view is drawn, children included, so the sampled pixel reflects what is on top
        // at the centre.
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        // The result is {x, y} in the window.
        view.getLocationInWindow(at);
        return at;
    }

    @Test
    public void mineTabShowsTheSignedInUserAndOpensSettings() {
        // The signed-in profile answer: reader type "1" with a display name.
        answers.put(MY_DETAIL, "{\"code\":200,\"message\":\"ok\",\"data\":{\"rmhName\":\"晨光读者\",\"userType\":\"1\"}}");
        // The tab fragment comes from ARouter by its path and is attached to the bare host at
        // once.
        Fragment mine = (Fragment) ARouter.getInstance().build("/personal/minefragment").navigation();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        // The request must go out first; the name then has to land in the header.
        awaitRequest(MY_DETAIL);
        await(() -> "晨光读者".equals(text(host, R.id.tv_name)));
        // The signed-in header is visible and the sign-in words are nowhere shown.
        assertTrue(host.findViewById(R.id.layout_mine_top_login).isShown());
        assertFalse(shows(host, "登录/注册"));

        // Each entry tap starts a screen, which openRouted builds from the started intent.
        tap(host, R.id.layout_setting);
        assertEquals("设置", title(openRouted(SettingActivity.class)));
        tap(host, R.id.layout_about);
        assertEquals("关于", title(openRouted(AboutActivity.class)));
    }

    @Test
    public void settingsClearTheCacheChangeTheFontSizeAndSignOut() throws IOException {
        // A 4 KB file in the cache dir, so the page starts with a size other than "0M".
        File cached = new File(app.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        ProcessUtils.goSettingPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so settings can be paused and resumed after the font page closes.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = controller.get();
        assertFalse("0M".equals(text(settings, R.id.tv_cache_size)));

        // clearing asks first; its confirm button empties the cache
        tap(settings, R.id.ll_clear_cachedata);
        // btn_neg is this dialog's confirm button.
        tapDialog(R.id.btn_neg);
        await(() -> "0M".equals(text(settings, R.id.tv_cache_size)));
        // The written file itself is gone, not only the size label.
        assertFalse(cached.exists());

        // the font size page: the slider let go at its right end sets the largest size
        tap(settings, R.id.ll_font_size);
        FontSizeSettingActivity font = openRouted(FontSizeSettingActivity.class);
        View bar = font.findViewById(R.id.seekBar);
        // Down and up at the bar's last pixel, its right end.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        // "4" is the largest size.
        assertEquals("4", AppConfigStore.getFontSizeSetting());
        // A pause and resume of settings makes the page read the stored size again, showing 特大.
        controller.pause().resume();
        assertEquals("特大", text(settings, R.id.tv_normal_size));

        // sign out from the account page: the back end is told, the token goes, settings close
        tap(settings, R.id.ll_account_cancellation);
        AccountSafetyActivity safety = openRouted(AccountSafetyActivity.class);
        assertEquals("账号与安全", title(safety));
        // A refresh token is set so the logout body can carry it; with an empty one, sign-out
        // fails and nothing is sent.
        AppConfigStore.setRefreshToken("refresh-77");
        tap(safety, R.id.btn_logout);
        // Here btn_pos confirms the sign-out.
        tapDialog(R.id.btn_pos);
        assertTrue(awaitRequest(LOGOUT).getBody().readUtf8().contains("refresh-77"));
        // Sign-out is complete only once the app no longer reports a login, after the back end has
        // been told.
        await(() -> !PDUtils.isLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // The settings screen that opened the account page finishes too.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fontSizePageShowsItsTitlePreviewAndSizeWordsAndSetsTheSizeTheSliderStopsAt() {
        // 标准 (the store outlives a test)
        AppConfigStore.setFontSizeSetting("2");
        ProcessUtils.goSettingPage();
        tap(openRouted(SettingActivity.class), R.id.ll_font_size);
        FontSizeSettingActivity font = openRouted(FontSizeSettingActivity.class);
        // The decor view's size is the screen the four views must fit in.
        View screen = font.getWindow().getDecorView();
        TextView title = font.findViewById(R.id.tv_text_title);
        TextView content = font.findViewById(R.id.tv_text_content);
        View bar = font.findViewById(R.id.seekBar);
        TextView name = ((CustomTitleBar) font.findViewById(R.id.title_bar)).getTitleView();
        assertEquals("字体大小", name.getText().toString());
        // Each view must be shown, have a size, and lie inside the screen's width and above its
        // bottom edge.
        for (View shown : new View[]{name, title, content, bar}) {
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0 && at(shown)[0] >= 0
                    && at(shown)[0] + shown.getWidth() <= screen.getWidth() && at(shown)[1] + shown.getHeight() <= screen.getHeight());
        }
        assertTrue(title.length() > 0 && content.length() > 0);
        // the slider draws the four size words, left to right, inside itself
        Canvas canvas = new Canvas();
        bar.draw(canvas);
        var drawn = shadowOf(canvas);
        String[] words = {"小", "标准", "大", "特大"};
        // Exactly four texts are drawn, with no extra labels.
        assertEquals(words.length, drawn.getTextHistoryCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], drawn.getDrawnTextEvent(i).text);
            // Each x is greater than the previous one, and every label lies within the bar's width
            // and height.
            assertTrue(drawn.getDrawnTextEvent(i).x > (i == 0 ? 0 : drawn.getDrawnTextEvent(i - 1).x)
                    && drawn.getDrawnTextEvent(i).x < bar.getWidth() && drawn.getDrawnTextEvent(i).y <= bar.getHeight());
        }
        // dragged to 大 and let go there: the size stored is 3 and the preview grows
        float size = content.getTextSize();
        // The drawn x of 大 is used as the touch point, so the drop lands on that stop whatever the
        // bar's width.
        float x = drawn.getDrawnTextEvent(2).x;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals("3", AppConfigStore.getFontSizeSetting());
        assertTrue(content.getTextSize() > size);
    }

    @Test
    public void feedbackSendsItsTextAndAnUploadedPicture() throws IOException {
        // Two feedback types with ids 4 and 7; the test picks the first.
        answers.put(FEEDBACK_TYPES, "{\"code\":200,\"data\":[{\"id\":\"4\",\"name\":\"功能问题\"},{\"id\":\"7\",\"name\":\"内容问题\"}]}");
        // The upload config for type "feedback": bucket fb, with keys under "feedback/".
        answers.put(OSS_CONFIGS, "{\"code\":200,\"data\":[{\"type\":\"feedback\",\"bucketName\":\"fb\",\"endPoint\":\"oss.example\",\"uploadPath\":\"feedback/\"}]}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"key\",\"rmrbTerm2\":\"secret\",\"rmrbSts\":\"sts\"}}");
        // Storage permissions are granted, so the add slot opens the album instead of asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProcessUtils.goFeekBackPage();
        FeedBackActivity feedback = openRouted(FeedBackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rl_type);
        await(() -> types.getChildCount() == 2);
        assertEquals("功能问题", ((TextView) types.getChildAt(0)).getText().toString());
        // Type 4 is chosen, which returns as classifyFlagIds "4" in the body.
        types.getChildAt(0).performClick();
        // The page fetches both the upload token and the config before it can upload.
        awaitRequest(STS_TOKEN);
        awaitRequest(OSS_CONFIGS);

        // no text: refused, nothing sent
        tap(feedback, R.id.btn_submit);
        // Text is checked before anything is sent.
        assertEquals("内容字数不符合要求", ShadowToast.getTextOfLatestToast());

        // a picture from the album: the add slot opens it, the picked file joins the list
        File picture = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        RecyclerView pictures = feedback.findViewById(R.id.rv_feedback_image);
        // Child 0 of the picture list is the add slot.
        pictures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album is started for a result; its intent is replayed below with the chosen file.
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals("com.ralrobex.matisse.ui.MatisseActivity", album.intent.getComponent().getClassName());
        Intent picked = new Intent();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picture));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Both extras are filled, the URIs and their file paths, as the album returns them.
        picked.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        picked.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        // The result goes to the page as if the album had returned.
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pictures.getAdapter().getItemCount());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("页面加载太慢了，请尽快优化一下");
        // The earlier refused tap counts for the guard, so real time must pass before the second
        // submit.
        realPause();
        tap(feedback, R.id.btn_submit);
        String sent = awaitRequest(FEEDBACK).getBody().readUtf8();
        assertTrue(sent.contains("页面加载太慢了，请尽快优化一下"));
        assertTrue(sent.contains("\"classifyFlagIds\":\"4\""));
        // The first key in imageUrls is pulled out of the sent JSON.
        String key = sent.replaceAll("(?s).*\"imageUrls\":\\[\"([^\"]+)\".*", "$1");
        assertTrue(key.startsWith("feedback/"));
        // The upload in tests lands as a file under oss/<bucket>/<key> in the files dir, so the
        // sent key must match a stored file.
        assertTrue(new File(app.getFilesDir(), "oss/fb/" + key).isFile());
        // The page closes after a successful send and then shows the success toast.
        await(feedback::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithTwoPicturesUploadsEachUnderItsOwnKey() throws IOException {
        answers.put(FEEDBACK_TYPES, "{\"code\":200,\"data\":[{\"id\":\"4\",\"name\":\"功能问题\"}]}");
        answers.put(OSS_CONFIGS, "{\"code\":200,\"data\":[{\"type\":\"feedback\",\"bucketName\":\"fb\",\"endPoint\":\"oss.example\",\"uploadPath\":\"feedback/\"}]}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"key\",\"rmrbTerm2\":\"secret\",\"rmrbSts\":\"sts\"}}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProcessUtils.goFeekBackPage();
        FeedBackActivity feedback = openRouted(FeedBackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rl_type);
        await(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        awaitRequest(STS_TOKEN);
        awaitRequest(OSS_CONFIGS);
        // two pictures picked at once in the album
        ((RecyclerView) feedback.findViewById(R.id.rv_feedback_image)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Two distinct files, chosen in one album result.
        for (String name : new String[]{"one.png", "two.png"}) {
            File picture = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{1, 2, 3, 4});
            }
            uris.add(Uri.fromFile(picture));
            paths.add(picture.getPath());
        }
        Intent picked = new Intent();
        picked.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        picked.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("页面加载太慢了，请尽快优化一下");
        realPause();
        tap(feedback, R.id.btn_submit);
        String sent = awaitRequest(FEEDBACK).getBody().readUtf8();
        // Everything inside the imageUrls brackets is pulled out.
        String keys = sent.replaceAll("(?s).*\"imageUrls\":\\[([^\\]]*)\\].*", "$1");
        // Two keys, each "feedback/", ten digits, a slash, 32 lower-case hex characters, ".png".
        assertTrue(sent, keys.matches("\"feedback/\\d{10}/[0-9a-f]{32}\\.png\",\"feedback/\\d{10}/[0-9a-f]{32}\\.png\""));
    }

    @Test
    public void feedbackWhosePictureHasNoFileStopsLoadingAndSaysItFailed() {
        answers.put(FEEDBACK_TYPES, "{\"code\":200,\"data\":[{\"id\":\"4\",\"name\":\"功能问题\"}]}");
        answers.put(OSS_CONFIGS, "{\"code\":200,\"data\":[{\"type\":\"feedback\",\"bucketName\":\"fb\",\"endPoint\":\"oss.example\",\"uploadPath\":\"feedback/\"}]}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"key\",\"rmrbTerm2\":\"secret\",\"rmrbSts\":\"sts\"}}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProcessUtils.goFeekBackPage();
        FeedBackActivity feedback = openRouted(FeedBackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rl_type);
        await(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        awaitRequest(STS_TOKEN);
        awaitRequest(OSS_CONFIGS);
        // a picture the album gives without a file path (as a photo it can't map to a file)
        ((RecyclerView) feedback.findViewById(R.id.rv_feedback_image)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        ArrayList<Uri> uris = new ArrayList<>();
        // A content URI whose path entry is null, so there is no file to upload.
        uris.add(Uri.parse("content://media/external/images/media/7"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(null);
        Intent picked = new Intent();
        picked.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        picked.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("页面加载太慢了，请尽快优化一下");
        realPause();
        tap(feedback, R.id.btn_submit);
        // The failure toast is awaited; the loading dialog must then be closed and no feedback
        // sent.
        await(() -> "反馈提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(request(FEEDBACK));
    }

    @Test
    public void thePhotoPickerShowsEachPhoto() throws IOException {
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // a 2x2 red PNG
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGO4wCQNRAwQCgAczgO1dKthNwAAAABJRU5ErkJggg==", 0));
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The adapter is given one file path and a name, in a plain list built in the test.
        RecyclerView photos = new RecyclerView(host);
        photos.setLayoutManager(new LinearLayoutManager(host));
        photos.setAdapter(new UserPhotosListAdapter(host, new ArrayList<>(List.of(photo.getPath())), "晨光读者"));
        host.setContentView(photos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView picture = photos.getChildAt(0).findViewById(R.id.user_img);
        // Passes once the row's image view holds a decoded drawable.
        await(() -> picture.getDrawable() != null);
    }

    @Test
    public void nicknameEditSavesAndRefusesAnEmptyName() {
        // User type 1 is the type these edit screens run under.
        AppConfigStore.setUserType(1);
        answers.put(COMPLETE_INFO, "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}");
        ProcessUtils.jumpEditNickName("晨光读者");
        EditNickNameActivity edit = openRouted(EditNickNameActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("晨光读者", name.getText().toString());

        // An empty name sends nothing.
        name.setText("");
        tap(edit, R.id.btn_save);
        assertNull(request(COMPLETE_INFO));

        name.setText("晨读者");
        // tv_num counts characters: 晨读者 is 3.
        assertEquals("3", text(edit, R.id.tv_num));
        tap(edit, R.id.btn_save);
        assertTrue(awaitRequest(COMPLETE_INFO).getBody().readUtf8().contains("userName"));
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new name is posted on the "edit_nick_name_success" LiveData for other screens.
        assertEquals("晨读者", LiveDataBus.getInstance().getLiveData("edit_nick_name_success").getValue());
    }

    @Test
    public void profileEditSendsTheAreaAndBirthdayChosenOnItsWheels() {
        AppConfigStore.setUserType(1);
        // Two provinces. 辽宁省 has one city, 朝阳市, holding 双塔区 and 朝阳县; 北京市 holds one district, 朝阳区.
        answers.put("/areas.json", "{\"data\":[{\"code\":\"110000\",\"label\":\"北京市\",\"children\":[{\"code\":\"110100\",\"label\":\"北京市\","
                + "\"children\":[{\"code\":\"110105\",\"label\":\"朝阳区\"}]}]},{\"code\":\"210000\",\"label\":\"辽宁省\",\"children\":["
                + "{\"code\":\"211300\",\"label\":\"朝阳市\",\"children\":[{\"code\":\"211302\",\"label\":\"双塔区\"},{\"code\":\"211321\",\"label\":\"朝阳县\"}]}]}]}");
        LaunchPageBean.AreasBean areas = new LaunchPageBean.AreasBean();
        areas.setMd5("md5-p");
        areas.setAreasUrl(server.url("/areas.json").toString());
        // The tree is loaded from the served URL and must be in memory before the profile page
        // opens.
        ProvinceDataManager.getInstance().initProvinceData(areas);
        await(() -> ProvinceDataManager.getInstance().getProvinces() != null);
        ProcessUtils.jumpEditProfile();
        EditProfileActivity edit = openRouted(EditProfileActivity.class);

        tap(edit, R.id.layout_address);
        Dialog area = ShadowDialog.getLatestDialog();
        // Choosing 辽宁省 leaves 朝阳市 as the only city, so only the province and county wheels are
        // dragged.
        choose(area.findViewById(R.id.options1), "辽宁省");
        choose(area.findViewById(R.id.options3), "朝阳县");
        area.findViewById(R.id.tv_save).performClick();
        String sent = awaitRequest(EDIT_DETAIL).getBody().readUtf8();
        // All three names are sent, the city included though it was never dragged.
        assertTrue(sent, sent.contains("\"province\":\"辽宁省\"") && sent.contains("\"city\":\"朝阳市\"") && sent.contains("\"county\":\"朝阳县\""));

        tap(edit, R.id.layout_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        // Wheel items are matched with equals, so the date wheels must hold Integers.
        choose(date.findViewById(R.id.year), 1990);
        choose(date.findViewById(R.id.month), 5);
        choose(date.findViewById(R.id.day), 20);
        date.findViewById(R.id.tv_save).performClick();
        // The birthday makes the second EDIT_DETAIL request; the last one must carry month and day
        // padded to two digits.
        await(() -> requests.stream().filter(r -> r.getPath().startsWith(EDIT_DETAIL)).count() == 2);
        assertTrue(requests.stream().filter(r -> r.getPath().startsWith(EDIT_DETAIL)).reduce((a, b) -> b).get()
                .getBody().readUtf8().contains("\"birthday\":\"1990-05-20\""));
    }

    @Test
    public void aSecondAvatarIsUploadedUnderTheAvatarFolderAsTheFirstWas() throws IOException {
        AppConfigStore.setUserType(1);
        // The config for type "userPhone": bucket heads, keys under "head/".
        answers.put(OSS_CONFIGS, "{\"code\":200,\"data\":[{\"type\":\"userPhone\",\"bucketName\":\"heads\",\"endPoint\":\"oss.example\",\"uploadPath\":\"head/\"}]}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"key\",\"rmrbTerm2\":\"secret\",\"rmrbSts\":\"sts\"}}");
        File photo = new File(app.getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // a 2x2 red PNG
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGO4wCQNRAwQCgAczgO1dKthNwAAAABJRU5ErkJggg==", 0));
        }
        ProcessUtils.jumpEditProfile();
        EditProfileActivity edit = openRouted(EditProfileActivity.class);
        awaitRequest(STS_TOKEN);
        awaitRequest(OSS_CONFIGS);
        for (int upload = 1; upload <= 2; upload++) {
            // the photo comes back from the crop screen
            com.ralrobex.common.util.ToolsUtil.photoCrop(edit, photo);
            Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
            // The crop's output URI comes from the started intent's extras.
            File cropped = new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
            java.nio.file.Files.copy(photo.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // The result intent carries the crop intent's extras, the output URI among them.
            shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));
            // An effectively final copy of the round number for the lambda.
            int sent = upload;
            await(() -> requests.stream().filter(r -> r.getPath().startsWith(EDIT_DETAIL)).count() == sent);
        }
        // Every profile update must carry a key of the form head/, ten digits, a slash, 32 hex
        // characters, ".png", with the file present under oss/heads.
        requests.stream().filter(r -> r.getPath().startsWith(EDIT_DETAIL)).forEach(r -> {
            String key = r.getBody().readUtf8().replaceAll("(?s).*\"headPhotoUrl\":\"([^\"]+)\".*", "$1");
            assertTrue(key, key.matches("head/\\d{10}/[0-9a-f]{32}\\.png"));
            assertTrue(new File(app.getFilesDir(), "oss/heads/" + key).isFile());
        });
    }

    /** a finger drags the picker's wheel (five items high) until the item is on its middle line */
    private static void choose(WheelView wheel, Object item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Linear search by equals; the item's type must match the wheel's items.
        int target = 0;
        while (target < wheel.getAdapter().getItemsCount() && !item.equals(wheel.getAdapter().getItem(target))) {
            target++;
        }
        assertTrue(item + " is not on the wheel", target < wheel.getAdapter().getItemsCount());
        // One item is a fifth of the wheel's height. At 500 px and a move from item 0 to 2 that
        // gives 200 px, and the finger moves up (negative y) to scroll forward.
        float drag = wheel.getHeight() / 5f * (target - wheel.getCurrentItem());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, -drag, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, -drag, 0));
        // the wheel settles on the item and tells the picker (frame by frame: one long idle leaves it unsettled)
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The wheel must come to rest exactly on the target index.
        assertEquals(target, wheel.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pointsCentreSignsInAndShowsPointsAndTheirDetail() {
        answers.put(USER_POINT, "{\"code\":200,\"data\":{\"pointValue\":\"1280\"}}");
        StringBuilder days = new StringBuilder();
        // Seven days of rule points: 5, 10, 15, up to 35.
        for (int day = 1; day <= 7; day++) {
            days.append(day == 1 ? "" : ",").append("{\"rulePoint\":").append(day * 5).append("}");
        }
        answers.put(POINT_RULES, "{\"code\":200,\"data\":{\"signIn\":[" + days + "]}}");
        // A third sign-in, and the first time today, which opens the points dialog.
        answers.put(SIGN_IN, "{\"code\":200,\"data\":{\"signCount\":\"3\",\"isFirstTime\":true}}");
        ProcessUtils.jumpIntegralCenterPage(1);
        IntegralCenterActivity centre = openRouted(IntegralCenterActivity.class);
        // Both the points text and the dialog's content must be present before the checks.
        await(() -> "1280".equals(text(centre, R.id.number_anim_tv))
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);

        // the sign-in's points on a card of their own; the week a row of days, today's word under its day
        TextView won = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        // The won text is checked against the card it sits on, its parent.
        assertReadableOn((View) won.getParent(), won);
        // The dialog's bottom area closes it.
        tapDialog(R.id.clBottom);
        int[] first = at(centre.findViewById(R.id.tv_integral_check_in_1));
        int[] last = at(centre.findViewById(R.id.tv_integral_check_in_7));
        View third = centre.findViewById(R.id.tv_integral_check_in_3);
        TextView today = centre.findViewById(R.id.tv_check_in_dec_3);
        int middle = at(today)[0] + today.getWidth() / 2;
        // Days 1 and 7 share one row, with day 7 to the right.
        assertTrue(first[1] == last[1] && last[0] > first[0]);
        assertEquals("今天", today.getText().toString());
        // "今天" sits under day 3, matching signCount 3: its centre x falls within that day and it
        // lies lower.
        assertTrue(middle > at(third)[0] && middle < at(third)[0] + third.getWidth() && at(today)[1] > at(third)[1]);

        // the points open their detail: each change with its rule and amount
        answers.put(POINT_FLOW, "{\"code\":200,\"data\":{\"totalCount\":2,\"list\":["
                + "{\"ruleName\":\"每日签到\",\"createTime\":\"2026-12-14 08:00:00\",\"changeValue\":\"10\"},"
                + "{\"ruleName\":\"阅读文章\",\"createTime\":\"2026-12-13 20:00:00\",\"changeValue\":\"5\"}]}}");
        tap(centre, R.id.layout_number);
        IntegralDetailActivity detail = openRouted(IntegralDetailActivity.class);
        RecyclerView flow = detail.findViewById(R.id.rv_integral_detail);
        await(() -> flow.getChildCount() == 2 && "1280".equals(text(detail, R.id.number_anim_tv)));
        // The second row holds the second entry, its change shown with a plus sign.
        assertEquals("阅读文章", ((TextView) flow.getChildAt(1).findViewById(R.id.tv_title_main)).getText().toString());
        assertEquals("+5", ((TextView) flow.getChildAt(1).findViewById(R.id.tv_add_number)).getText().toString());
    }

    @Test
    public void pointsDetailWithoutAnyChangeShowsItsEmptyState() {
        answers.put(POINT_FLOW, "{\"code\":200,\"data\":{\"totalCount\":0,\"list\":[]}}");
        ProcessUtils.jumpIntegralDetailPage();
        IntegralDetailActivity detail = openRouted(IntegralDetailActivity.class);
        awaitRequest(POINT_FLOW);
        // An empty list with a total of 0 shows the empty-state text.
        await(() -> shows(detail, "暂无内容"));
    }

    @Test
    public void messageGroupsListTwoMessagesAndOpenADetail() {
        // Group info: two system messages, the latest one titled 新功能上线.
        answers.put(MAIL_GROUPS, "{\"code\":200,\"data\":{\"systemCount\":2,"
                + "\"systemInfo\":{\"title\":\"新功能上线\",\"time\":\"2026-12-14 08:00:00\"}}}");
        // The remark is a JSON object escaped inside a JSON string, pointing at content c9.
        String remark = "{\\\"contentId\\\":\\\"c9\\\",\\\"contentRelId\\\":\\\"r9\\\",\\\"contentRelType\\\":1}";
        answers.put(MAIL_LIST, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":["
                + "{\"title\":\"新功能上线\",\"message\":\"动态可以配图了\",\"time\":\"2026-12-14 08:00:00\",\"contentType\":\"603\",\"remark\":\"" + remark + "\"},"
                + "{\"title\":\"系统维护\",\"message\":\"今晚维护一小时\",\"time\":\"2026-12-13 20:00:00\",\"contentType\":\"1\"}]}}");
        // c9 is type 15, which opens the post detail screen.
        answers.put(CONTENT_DETAIL, "{\"code\":200,\"data\":[{\"newsId\":\"c9\",\"newsType\":\"15\",\"newsTitle\":\"冬日的第一场雪\"}]}");
        ProcessUtils.goMailGroupPage();
        MailGroupActivity groups = openRouted(MailGroupActivity.class);
        RecyclerView rows = groups.findViewById(R.id.rvlist);
        // Four rows, the fourth being the system group, whose description is its latest message's
        // title.
        await(() -> rows.getChildCount() == 4 && "新功能上线".equals(((TextView) rows.getChildAt(3).findViewById(R.id.tv_message_desc)).getText().toString()));
        assertEquals("系统消息", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_message_title)).getText().toString());

        rows.getChildAt(3).performClick();
        SystemMsgListActivity list = openRouted(SystemMsgListActivity.class);
        RecyclerView messages = list.findViewById(R.id.root_recyclerview);
        await(() -> messages.getChildCount() >= 2);
        assertEquals("新功能上线", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("系统维护", ((TextView) messages.getChildAt(1).findViewById(R.id.tv_message_title)).getText().toString());

        // the first message is about a post: its detail opens
        messages.getChildAt(0).performClick();
        awaitRequest(CONTENT_DETAIL);
        // The detail opens only after c9's content has been fetched.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        TrendsDetailActivity detail = openRouted(TrendsDetailActivity.class);
        await(() -> detail.findViewById(R.id.tv_content) != null && "冬日的第一场雪".equals(text(detail, R.id.tv_content)));
    }

    @Test
    public void systemMessageWithoutAContentTypeIsListed() {
        answers.put(MAIL_LIST, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":["
                + "{\"title\":\"系统维护\",\"message\":\"今晚维护一小时\",\"time\":\"2026-12-13 20:00:00\"}]}}");
        MailGroupItem group = new MailGroupItem();
        // The system group is type "3".
        group.setType("3");
        ProcessUtils.goSystemMsgPage(group);
        SystemMsgListActivity list = openRouted(SystemMsgListActivity.class);
        RecyclerView messages = list.findViewById(R.id.root_recyclerview);
        await(() -> messages.getChildCount() >= 1);
        // A message without contentType is still listed, with its title.
        assertEquals("系统维护", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabsEntriesShowTheirWordsAndTheWidgetGuideItsTabs() {
        // A reader not signed in: the entries shown are those of the signed-out header.
        AppConfigStore.setUserToken("");
        Fragment mine = (Fragment) ARouter.getInstance().build("/personal/minefragment").navigation();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals("历史", word(host, R.id.layout_history_un_login));
        // the header's words, in the page's home colour, stand on the header picture
        View header = host.findViewById(R.id.img_top_bg);
        assertReadableOn(header, (TextView) ((ViewGroup) host.findViewById(R.id.layout_sign_in__un_login)).getChildAt(0));
        assertReadableOn(header, (TextView) ((ViewGroup) host.findViewById(R.id.layout_history_un_login)).getChildAt(0));
        assertEquals("收藏", word(host, R.id.layout_collect));
        assertEquals("设置", word(host, R.id.layout_setting));

        tap(host, R.id.layout_widget);
        AddAppWidgetActivity guide = openRouted(AddAppWidgetActivity.class);
        assertEquals("方式一", text(guide, R.id.tvHuaWeiTab));
        // The second tab shows its own guide and hides the first one's.
        tap(guide, R.id.tvXiaoMiTab);
        assertTrue(guide.findViewById(R.id.LLXiaomiWidgetTeaching).isShown());
        assertFalse(guide.findViewById(R.id.LLHuaweiWidgetTeaching).isShown());
    }

    /** the word of a mine tab's entry */
    private static String word(Activity activity, int entry) {
        // The entry's first child must be the TextView holding its word.
        return ((TextView) ((ViewGroup) activity.findViewById(entry)).getChildAt(0)).getText().toString();
    }

    /** the history page routed to, its list shown: the local history's stores afresh (singletons over an earlier test's database) */
    private HistoryFavoriteEditActivity openHistory() {
        // Both history singletons are reset so they open over this test's database, not an earlier
        // test's.
        HistoryDaoHelper.instance = null;
        HistoryDataHelper.getInstance().release();
        // Like states come back empty, so the list loads with no extra states.
        answers.put(LIKE_STATES, "{\"code\":200,\"data\":[]}");
        ProcessUtils.goHistoryFavoriteEditActivity(0);
        HistoryFavoriteEditActivity history = openRouted(HistoryFavoriteEditActivity.class);
        // The list is ready once the title bar's right text shows.
        await(() -> history.findViewById(R.id.title_bar).findViewById(R.id.title_bar_right_text).isShown());
        return history;
    }

    @Test
    public void historyEntersEditModeAndIsCleared() {
        answers.put(HISTORY, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":[{\"objectId\":\"h1\",\"objectType\":\"8\",\"appStyle\":\"2\",\"newsTitle\":\"冬日的第一场雪\"}]}}");
        HistoryFavoriteEditActivity history = openHistory();
        CustomTitleBar bar = history.findViewById(R.id.title_bar);
        // The right text switches from 编辑 to 取消 in edit mode.
        assertEquals("编辑", bar.getRightTxt());
        tap(history, R.id.title_bar_right_text);
        assertEquals("取消", bar.getRightTxt());

        tap(history, R.id.rtv_delete_all);
        tapDialog(R.id.btn_neg);
        // Clearing all sends delAll "1".
        assertTrue(awaitRequest(BROWS).getBody().readUtf8().contains("\"delAll\":\"1\""));
        // Once cleared, the text returns to 编辑 and is hidden, the list being empty.
        await(() -> "编辑".equals(bar.getRightTxt()) && !bar.findViewById(R.id.title_bar_right_text).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletingTwoOfAHistoryLongerThanTheScreenSendsTheirIdsFromTheBarOnScreen() {
        StringBuilder list = new StringBuilder();
        // Thirty items, more than fit on the screen.
        for (int i = 1; i <= 30; i++) {
            list.append(i == 1 ? "" : ",").append("{\"objectId\":\"h").append(i)
                    .append("\",\"objectType\":\"8\",\"appStyle\":\"2\",\"newsTitle\":\"第").append(i).append("条新闻\"}");
        }
        answers.put(HISTORY, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":[" + list + "]}}");
        HistoryFavoriteEditActivity history = openHistory();
        tap(history, R.id.title_bar_right_text);
        // a frame: the rows show their boxes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = history.findViewById(R.id.root_recyclerview);
        // The colour at the box's centre before any tick is kept for comparison.
        int unticked = middle(rows.getChildAt(0).findViewById(R.id.cbSelect));
        rows.getChildAt(0).findViewById(R.id.cbSelect).performClick();
        rows.getChildAt(1).findViewById(R.id.cbSelect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the two chosen rows' boxes are drawn ticked, not as the empty box they were
        assertNotEquals(unticked, middle(rows.getChildAt(0).findViewById(R.id.cbSelect)));
        assertNotEquals(unticked, middle(rows.getChildAt(1).findViewById(R.id.cbSelect)));
        // the bar stays in the window below the list
        TextView delete = history.findViewById(R.id.rtv_del_count);
        // The bar counts the two ticked rows.
        assertEquals("删除(2)", delete.getText().toString());
        assertTrue(delete.isShown() && delete.getHeight() > 0
                && at(delete)[1] + delete.getHeight() <= history.getWindow().getDecorView().getHeight());
        tap(history, R.id.rtv_del_count);
        tapDialog(R.id.btn_neg);
        // The two ids go out in tick order, with contentType as a number.
        assertTrue(awaitRequest(BROWS).getBody().readUtf8().contains(
                "\"contentList\":[{\"contentId\":\"h1\",\"contentType\":8},{\"contentId\":\"h2\",\"contentType\":8}]"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalCentreOpensForAReaderAndForACreatorWithTheirWorks() {
        answers.put(MASTER_DETAIL, "{\"code\":200,\"data\":{\"rmhName\":\"晨光读者\",\"userType\":\"1\"}}");
        // A reader with userType "1"; only the name has to appear.
        ProcessUtils.jumpToPersonalCenterActivity(0, "1", "u7", "1", "");
        PersonalCenterActivity reader = openRouted(PersonalCenterActivity.class);
        await(() -> "晨光读者".equals(text(reader, R.id.tv_user_name)));

        // a creator's works, each kind a list page: none of all kinds, one serial
        answers.put(MASTER_DETAIL, "{\"code\":200,\"data\":{\"rmhName\":\"晨光号\",\"userType\":\"2\",\"creatorId\":\"c8\"}}");
        answers.put(WORKS_COUNT, "{\"code\":200,\"data\":{\"publishCount\":1,\"serialsCount\":1}}");
        answers.put(WORKS, "{\"code\":200,\"data\":{\"list\":[]}}");
        answers.put(SERIALS, "{\"code\":200,\"data\":{\"list\":[{\"id\":\"s1\",\"title\":\"冬日合集\",\"productCount\":\"3\"}]}}");
        // Not followed (status "0"), so the button reads 关注.
        answers.put(FOLLOW_STATE, "{\"code\":200,\"data\":[{\"creatorId\":\"c8\",\"status\":\"0\"}]}");
        ProcessUtils.jumpToPersonalCenterActivity(0, "1", "u8", "2", "c8");
        PersonalCenterActivity creator = openRouted(PersonalCenterActivity.class);
        await(() -> "晨光号".equals(text(creator, R.id.tv_user_name)) && "关注".equals(text(creator, R.id.tv_follow)));
        assertReadableOn(creator.findViewById(R.id.fl_layout_follow), creator.findViewById(R.id.tv_follow));
        // The first works tab has an empty list and shows its empty text.
        await(() -> shows(creator, "暂无作品"));
        ((TabLayout) creator.findViewById(R.id.works_tab)).getTabAt(1).select();
        await(() -> shows(creator, "冬日合集"));
    }

    /** a laid-out view of the screen shows the text */
    private static boolean shows(Activity activity, String text) {
        // Each call moves the clock 20 ms, so await's polling lets the screen progress between
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case; only shown, laid-out
        // ones count.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(view -> view.isShown() && view.getWidth() > 0);
    }

    @Test
    public void focusListShowsTheFollowedAccounts() {
        // An empty creator directory, with one followed account.
        answers.put(DIRECTORY, "{\"code\":200,\"data\":[]}");
        answers.put(FOLLOWS, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":[{\"attentionUserId\":\"u9\",\"attentionUserName\":\"晨光号\",\"fansNum\":3}]}}");
        ProcessUtils.goFocusListPage(0);
        FocusListActivity focus = openRouted(FocusListActivity.class);
        await(() -> focus.findViewById(R.id.tv_author) != null && "晨光号".equals(text(focus, R.id.tv_author)));
    }

    @Test
    public void focusListOpenedByALinkWithoutATabShowsTheFollowedAccounts() {
        answers.put(DIRECTORY, "{\"code\":200,\"data\":[]}");
        answers.put(FOLLOWS, "{\"code\":200,\"data\":{\"hasNext\":\"0\",\"list\":[{\"attentionUserId\":\"u9\",\"attentionUserName\":\"晨光号\",\"fansNum\":3}]}}");
        ActionBean link = new ActionBean();
        link.paramBean.pageID = "/personal/FocusListActivity";
        // Params "{}" name no tab, so the page must fall back to its default one.
        link.paramBean.params = "{}";
        // The link is opened through the router from the app context, the way a link would be.
        RouterManager.getInstance().navigate(GlobalContext.getContext(), link);
        FocusListActivity focus = openRouted(FocusListActivity.class);
        await(() -> focus.findViewById(R.id.tv_author) != null && "晨光号".equals(text(focus, R.id.tv_author)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userLevelPageShowsTheLevel() {
        // Three levels with thresholds 0, 100 and 200.
        answers.put(LEVEL_INFO, "{\"code\":200,\"data\":[{\"level\":1,\"levelNum\":\"0\"},{\"level\":2,\"levelNum\":\"100\"},{\"level\":3,\"levelNum\":\"200\"}]}");
        // Level 2 with 120 growth points.
        answers.put(USER_LEVEL, "{\"code\":200,\"data\":{\"levelId\":2,\"levelNum\":120}}");
        answers.put(USER_POINT, "{\"code\":200,\"data\":{\"pointValue\":\"1280\"}}");
        ProcessUtils.jumpUserLevelPage();
        UserLevelActivity level = openRouted(UserLevelActivity.class);
        // the level and the points are two answers
        await(() -> "等级2".equals(text(level, R.id.tv_level)) && !text(level, R.id.tv_integral).isEmpty());
        assertEquals("120", text(level, R.id.tv_growth));
        assertEquals("1280", text(level, R.id.tv_integral));
        ArrayList<View> reached = new ArrayList<>();
        level.findViewById(R.id.viewpage_level).findViewsWithText(reached, "已获得", View.FIND_VIEWS_WITH_TEXT);
        // The reached tag is checked against its own background.
        assertReadableOn(reached.get(0), (TextView) reached.get(0));
        // a level not reached: its tag and its chips are grey on light
        ArrayList<View> locked = new ArrayList<>();
        level.findViewById(R.id.viewpage_level).findViewsWithText(locked, "未获得", View.FIND_VIEWS_WITH_TEXT);
        assertReadableOn(locked.get(0), (TextView) locked.get(0));
        // The chip shares a parent with the locked tag and names level 3.
        TextView chip = ((View) locked.get(0).getParent()).findViewById(R.id.tv_level_right);
        assertEquals("等级3", chip.getText().toString());
        // Its fill must be below alpha 0x20, that is under 32 of 255.
        assertTrue(Color.alpha(((GradientDrawable) chip.getBackground()).getColor().getDefaultColor()) < 0x20);
    }

    // the rules the jobs rest on

    @Test
    public void signedOutMineTabShowsTheSignInHeaderAndAsksForNoProfile() {
        // The tab opens with no token.
        AppConfigStore.setUserToken("");
        Fragment mine = (Fragment) ARouter.getInstance().build("/personal/minefragment").navigation();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(host.findViewById(R.id.layout_mine_top_un_login).isShown());
        // Every profile entry is hidden, not just empty.
        for (int entry : new int[]{R.id.img_head, R.id.layout_name, R.id.layout_sign_in, R.id.layout_collect, R.id.layout_history}) {
            assertFalse(host.findViewById(entry).isShown());
        }
        // A reader not signed in asks for no profile.
        assertNull(request(MY_DETAIL));
    }

    @Test
    public void feedbackWithoutATypeIsRefused() {
        ProcessUtils.goFeekBackPage();
        FeedBackActivity feedback = openRouted(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("页面加载太慢了，请尽快优化一下");
        // No type chosen: the tap is refused with a toast and nothing is sent.
        tap(feedback, R.id.btn_submit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertNull(request(FEEDBACK));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountPageAsksBeforeUnbindingAndSignOutWithoutARefreshTokenFails() {
        // An empty refresh token makes sign-out fail.
        AppConfigStore.setRefreshToken("");
        // One account linked; the other row shows 未绑定.
        answers.put(SECURITY, "{\"code\":200,\"data\":{\"qqBinding\":\"晨光\"}}");
        ProcessUtils.toAccountSafetyActivity();
        AccountSafetyActivity safety = openRouted(AccountSafetyActivity.class);
        await(() -> "晨光".equals(text(safety, R.id.tv_qq)));
        assertEquals("未绑定", text(safety, R.id.tv_wx));
        // the linked account's row asks, on the dialog's own background, before unbinding
        tap(safety, R.id.ll_qq);
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView unbind = ask.findViewById(R.id.tv_button);
        TextView cancel = ask.findViewById(R.id.tv_button_cancel);
        // The dialog box is the title's parent; both buttons are checked against it.
        View box = (View) ask.findViewById(R.id.tv_title).getParent();
        assertEquals("解绑", unbind.getText().toString());
        assertReadableOn(box, unbind);
        // a dialog's width, 取消 and 解绑 side by side as buttons
        assertTrue(box.getWidth() > 3 * (cancel.getPaint().measureText("取消") + unbind.getPaint().measureText("解绑")));
        // Same top, with 取消 fully to the left of 解绑.
        assertEquals(at(cancel)[1], at(unbind)[1]);
        assertTrue(at(cancel)[0] + cancel.getWidth() <= at(unbind)[0] && cancel.getHeight() > 0 && unbind.getHeight() > 0);
        // Cancelling leaves the account linked.
        tapDialog(R.id.tv_button_cancel);
        tap(safety, R.id.btn_logout);
        tapDialog(R.id.btn_pos);
        // The failure toast shows, no request goes out, and the user stays signed in.
        assertEquals("退出登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(request(LOGOUT));
        assertTrue(PDUtils.isLogin());
    }
}
