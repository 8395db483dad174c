/*
 * Exercises the toolset helpers under Robolectric: each test builds a HostActivity in setUp after
 * pointing GlobalContext at the test application, then drives one helper and checks what it
 * reports back. Work posted to the main looper only runs when a test idles that looper, so tests
 * idle it explicitly. For work that finishes on another thread, such as the image load or the
 * whitelist download, waitFor repeats idling with short sleeps. WhiteHostManager is a shared
 * singleton with a static enabled flag, so the whitelist tests switch the flag on only inside try
 * blocks and switch it off in finally.
 */
package com.ralrobex.toolset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.toolset.notify.PermissNotifier;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.toolset.string.CommitButtonInputFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The toolset's settings, image loading, permission, notification and input helpers. */
@RunWith(RobolectricTestRunner.class)
public class ToolsetTest {
    /** a 2x2 red PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGO4wCQNRAwQCgAczgO1dKthNwAAAABJRU5ErkJggg==";

    /**
     * A plain screen. On a device an Activity's context is tied to its display; Robolectric's is not, so
     * getDisplay (asked by AlertTipDialog) answers with the window's display here.
     */
    public static class HostActivity extends Activity {
        @Override
        public Display getDisplay() {
            // Answers with the window manager's default display, so a caller that asks the
            // activity for its display gets a real one under Robolectric.
            return getWindowManager().getDefaultDisplay();
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // The context is set before the activity is built, so any helper reached during activity
        // setup or a test finds the test application in GlobalContext.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so it has a window and
        // decor view for the dialog and notifier tests to search.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Polls condition until it holds or ten seconds of wall-clock time pass, then throws
     * AssertionError. Each round runs pending main-looper tasks and then sleeps 20 ms, so a
     * background thread has time to post its result.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Idling is what delivers results posted to the main thread; sleeping alone would
            // leave them queued on Robolectric's paused looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void imageLoaderPutsALocalPictureIntoTheView() throws Exception {
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The base64 constant is decoded and written as a real file, so the loader reads
            // actual image bytes from disk by path.
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        ImageView imageView = new ImageView(activity);
        // A fixed 120 by 120 size, followed by an idle, lets layout run before the load starts.
        activity.setContentView(imageView, new ViewGroup.LayoutParams(120, 120));
        shadowOf(Looper.getMainLooper()).idle();

        ImageLoader.getInstance().loadImage(imageView, picture.getAbsolutePath());

        // The load completes asynchronously, so the drawable is polled for rather than checked
        // once; the test passes as soon as one appears.
        waitFor(() -> imageView.getDrawable() != null);
    }

    @Test
    public void settingsKeepTheStoredTagTokenAndLastPositiveExpiry() {
        AppConfigStore.setBaseUrlTag(NetManager.BASE_URL_UAT);
        // An empty tag after a real one leaves the stored tag in place, and NetManager.getUrlTag
        // reads that stored value back.
        AppConfigStore.setBaseUrlTag("");
        assertEquals(NetManager.BASE_URL_UAT, NetManager.getUrlTag());

        AppConfigStore.setUserToken("token-kept");
        // The literal string "null" counts as no token, so the earlier token stays.
        AppConfigStore.setUserToken("null");
        assertEquals("token-kept", AppConfigStore.getUserToken());

        // before is taken ahead of the first expiry write, so the stored expiry time can be
        // checked as computed no earlier than this moment.
        long before = System.currentTimeMillis();
        AppConfigStore.setTokenExpireSeconds(3600);
        // Zero is ignored and the expiry stays at 3600 seconds; only a positive value replaces the
        // stored one.
        AppConfigStore.setTokenExpireSeconds(0);
        assertEquals(3600L, AppConfigStore.getTokenExpireSeconds());
        assertTrue(AppConfigStore.getTokenExpireTime() >= before);
    }

    @Test
    public void whitelistAcceptsListedHostsAndTheirSubdomainsAndLoadsTheDownloadedList() throws Exception {
        WhiteHostManager manager = WhiteHostManager.getInstance();
        // init gives the manager its starting list, which already accepts cdn.media.example but
        // not news.partner.example.
        manager.init();
        WhiteHostManager.enabled = true;
        try {
            // Matching ignores case and accepts subdomains only on a dot boundary.
            // img.CDN.media.example passes, while cdn.media.example.evil.test (listed host
            // followed by more labels) and evilcdn.media.example (same letters with no dot before
            // them) are refused.
            assertTrue(manager.isHostAllowed("cdn.media.example"));
            assertTrue(manager.isHostAllowed("img.CDN.media.example"));
            assertFalse(manager.isHostAllowed("cdn.media.example.evil.test"));
            assertFalse(manager.isHostAllowed("evilcdn.media.example"));
            assertFalse(manager.isHostAllowed("news.partner.example"));

            MockWebServer server = new MockWebServer();
            // The downloaded body is JSON whose whiteurls array adds news.partner.example.
            server.enqueue(new MockResponse().setBody("{\"whiteurls\":[\"news.partner.example\"]}"));
            server.start();
            try {
                manager.download(server.url("/h5_white_host.txt").toString());
                // The download completes off the test thread, so the test waits until a subdomain
                // of the new host is accepted, which also shows that subdomain matching applies to
                // downloaded entries.
                waitFor(() -> manager.isHostAllowed("m.news.partner.example"));
            } finally {
                server.shutdown();
            }
            // After a successful download the manager no longer reports its whitelist file as
            // missing.
            assertFalse(manager.isWhitelistFileMissing());
        } finally {
            WhiteHostManager.enabled = false;
        }
        // With enabled switched off, a host on no list is allowed.
        assertTrue(manager.isHostAllowed("anything.test"));
    }

    @Test
    public void whitelistAllowsAUrlOnAListedHost() {
        WhiteHostManager manager = WhiteHostManager.getInstance();
        manager.init();
        WhiteHostManager.enabled = true;
        try {
            // The full URL is accepted under the list set up by init alone, without any download.
            assertTrue(manager.isUrlAllowed("https://h5.portal.example/topic/1.html"));
        } finally {
            WhiteHostManager.enabled = false;
        }
    }

    /**
     * Counts each callback, so a test can check both how many answers arrived and which way they
     * went.
     */
    static class Answer implements PermissionCallback {
        int granted;
        int notGranted;

        @Override
        public void granted() {
            granted++;
        }

        @Override
        public void notGranted() {
            notGranted++;
        }
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        // Granting the permission up front means requestCamera finds it held and calls granted at
        // once, before any looper idle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Answer answer = new Answer();

        PermissionHelper.requestCamera(activity, answer);

        assertEquals(1, answer.granted);
        assertEquals(0, answer.notGranted);
    }

    @Test
    public void deniedForeverPermissionShowsTheTipThenTheSettingsDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Answer answer = new Answer();

        PermissionHelper.requestMicrophone(activity, answer);
        shadowOf(Looper.getMainLooper()).idle();
        // The permission library adds a fragment tagged with its class name; the test keeps it to
        // feed a result back later.
        android.app.Fragment request = activity.getFragmentManager()
                .findFragmentByTag(com.hjq.permissions.PermissionFragment.class.getName());
        assertNotNull(request);
        // The request is recorded as an activity started for result, and its request code is
        // needed to answer it.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Idling 400 ms lets the explanatory tip appear over the activity while the request is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(findText(activity.getWindow().getDecorView(), "开启之后即可用于收录声音进行拍摄视频、语音搜索、语音评论功能"));

        // Answering with PERMISSION_DENIED delivers the result as if the user had refused.
        request.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);

        // The callback is not told yet: after this refusal a dialog pointing to the settings is
        // shown first, and notGranted comes only when that dialog is declined.
        assertEquals(0, answer.notGranted);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(),
                "请开启“麦克风”权限，开启之后即可用于收录声音进行拍摄视频、语音搜索、语音评论功能。"));
        // The in-activity tip is gone once the settings dialog is showing.
        assertFalse(findText(activity.getWindow().getDecorView(), "开启之后即可用于收录声音进行拍摄视频、语音搜索、语音评论功能"));
        // Tapping the disagree button reports notGranted once and closes the dialog.
        dialog.findViewById(com.ralrobex.daily.toolset.R.id.tv_disagree).performClick();
        assertEquals(1, answer.notGranted);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly. A match
     * counts only if the view is shown; a hidden match makes that branch false and the search goes
     * on with later siblings.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void notifierShowsItsTextAndATapClosesIt() {
        List<Integer> clicks = new ArrayList<>();
        // setType(5) is passed as is; the notifier is placed at the top and its listener records
        // each int it receives.
        PermissNotifier notifier = new PermissNotifier.Builder(activity)
                .setText("请开启存储权限")
                .setType(5)
                .setGravity(Gravity.TOP)
                .setClickListener(clicks::add)
                .buildAndShow();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        assertTrue(findText(decor, "请开启存储权限"));
        // The notifier's panel is taken as the decor view's last child, the one added after the
        // activity's content.
        ViewGroup panel = (ViewGroup) ((ViewGroup) decor).getChildAt(((ViewGroup) decor).getChildCount() - 1);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a move or a long
        // press.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);

        // Exactly one click with 0 was reported, and the text is no longer shown, so one tap both
        // reports and closes the notifier.
        assertEquals(List.of(0), clicks);
        assertFalse(findText(decor, "请开启存储权限"));
        notifier.dismiss();
    }

    @Test
    public void keyboardListenerReportsALargeBottomShiftAsTheKeyboard() {
        FrameLayout root = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        KeyboardUtils.addKeyboardListener(root, new KeyboardUtils.SoftInputListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                events.add("shown " + keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                events.add("hidden");
            }
        });
        // Heights are taken relative to the real screen height, so the shifts below hold on any
        // configured device size.
        int height = com.ralrobex.toolset.ScreenUtil.getRealHeight();

        // Full height sets the baseline; the 10 px shrink is too small to count, the drop to half
        // height reports the keyboard shown, and the return to full height reports it hidden.
        root.layout(0, 0, 100, height);
        root.layout(0, 0, 100, height - 10);
        root.layout(0, 0, 100, height / 2);
        root.layout(0, 0, 100, height);

        // The shown height is measured from the previous layout, not the baseline: for a screen
        // height of 1000 it is 990 - 500 = 490.
        assertEquals(List.of("shown " + (height - 10 - height / 2), "hidden"), events);
    }

    @Test
    public void lengthFilterCutsOverlongInputAndTracksTheCommitButton() {
        EditText edit = new EditText(activity);
        List<Boolean> commit = new ArrayList<>();
        List<Boolean> overLength = new ArrayList<>();
        // The filter gets a limit of 5; commit::add records each commit-button state and
        // overLength::add records each over-length report.
        edit.setFilters(new InputFilter[]{new CommitButtonInputFilter(5, activity, commit::add, overLength::add)});

        // Seven characters are cut to the first five, over-length is reported once with true, and
        // the latest commit state is enabled.
        edit.setText("一二三四五六七");
        assertEquals("一二三四五", edit.getText().toString());
        assertEquals(List.of(true), overLength);
        assertEquals(Boolean.TRUE, commit.get(commit.size() - 1));

        edit.getText().clear();
        // Once the text is cleared, the latest commit state is disabled.
        assertEquals(Boolean.FALSE, commit.get(commit.size() - 1));
    }

    @Test
    public void theCachedRegionIsReadBackAfterARestart() throws Exception {
        AppConfigStore.setCachedRegion("1700000000000");
        // a new process holds nothing in memory
        Field held = AppConfigStore.class.getDeclaredField("cachedRegion");
        held.setAccessible(true);
        // With the in-memory field blanked, getCachedRegion returns the stored string unchanged.
        held.set(null, "");

        assertEquals("1700000000000", AppConfigStore.getCachedRegion());
    }

    @Test
    public void theScreenWidthAndHeightFollowARotation() {
        // At xhdpi one dp is two pixels, so 360 by 640 dp gives 720 by 1280 px.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-xhdpi");
        assertEquals(720, ScreenUtil.getScreenWidth());
        assertEquals(1280, ScreenUtil.getScreenHeight());

        // Adding land swaps the axes, so width and height trade values; both getters follow the
        // current configuration rather than the first values they returned.
        RuntimeEnvironment.setQualifiers("+land");

        assertEquals(1280, ScreenUtil.getScreenWidth());
        assertEquals(720, ScreenUtil.getScreenHeight());
    }

    @Test
    public void aQuotientOfValuesBelowOneHalfIsNotRoundedToZero() {
        // The expected 0.5 is compared with zero tolerance, so the quotient must come back exact.
        assertEquals(0.5, MathUtil.divide2(0.3, 0.6), 0);
    }

    @Test
    public void aPairIsReadWithItsValueOfTheGivenType() {
        // The class argument types the second value, so the JSON number 3 comes back as an
        // Integer.
        Pair<String, Integer> pair = GsonUtils.parsePair("{\"first\":\"页数\",\"second\":3}", Integer.class);
        assertEquals("页数", pair.first);
        assertEquals(Integer.valueOf(3), pair.second);
    }
}
