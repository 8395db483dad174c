/*
 * Drives the app's startup against Robolectric and a local MockWebServer that answers every
 * request with an empty JSON object. The tests cover the launcher handing over to the main screen,
 * the first-start agreement dialog (agreeing and declining) and a later start with the agreement
 * already given. They also check where a cropped picture is written. They share static process
 * state: `Constants.MPAAS_INIT`, the agreement flag and the memory cache. `setUp` and `tearDown`
 * reset these so each test begins as a first start. Startup work runs on worker threads, so
 * `runUntil` alternates sleeping with draining the main looper until a condition holds.
 */
package com.ralrobex.daily.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.china.application.MyApplication;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.ValueHolder;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app shell: MyApplication starts the program and the launcher opens the main screen; on the first start the
 * main screen asks for the agreement, and agreeing runs the startup tasks (mPaaS start, privacy task) and the
 * delayed ones. The back end (MockWebServer) answers every request with an empty answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // A single dispatcher answers every path, so no startup request fails for want of a route;
        // the tests check startup effects, not response contents.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        // Points the app's network client at the local server; this must happen before any screen
        // or application start issues a request.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        // The flag is static and outlives a test; resetting it to 0 lets each test observe the
        // startup task set it to 1 (or not).
        Constants.MPAAS_INIT = 0;
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        // the memory cache outlives the test's application: a first start again
        CacheUtils.remove("netWorkData");
        AppConfigStore.enableAppFirstAgreementTip();
    }

    @Test
    public void theLauncherOpensTheMainScreen() {
        assertTrue(app instanceof MyApplication);
        // Resolves the launcher entry from the manifest, so the test enters through the real entry
        // point instead of naming the activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // `getNextStartedActivity` takes the oldest started intent off the application's queue;
        // here that is the welcome screen's hand-off.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void agreeingOnTheFirstStartRunsTheStartupTasksOnce() {
        Dialog agreement = openMainScreen();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement_content)).getText().toString().contains("隐私"));
        // The dialog is still up, so the startup tasks have not run yet: 0 shows they wait for
        // consent.
        assertEquals(0, Constants.MPAAS_INIT);

        agreement.findViewById(R.id.tv_agree).performClick();
        // The tasks run on worker threads and post back to the main looper, so the flag is polled
        // rather than checked once.
        runUntil(() -> Constants.MPAAS_INIT == 1);
        assertFalse(agreement.isShowing());
        assertFalse(AppConfigStore.isAppFirstAgreementTipEnabled());
        // each startup task was made once (TaskFactory logs the tasks it makes), the delayed ones too
        assertEquals(1, tasksMade("MpaasTask"));
        assertEquals(1, tasksMade("PrivatePolicyTask"));
        assertEquals(1, tasksMade("LocalTask"));
    }

    @Test
    public void decliningTheAgreementQuitsTheApp() {
        Dialog agreement = openMainScreen();
        // `System.exit` would end the JVM running the tests; this manager turns an exit into a
        // `SecurityException` that carries the status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            // The click is expected to call `System.exit(0)`; the assertion on `"exit 0"` pins
            // status 0.
            agreement.findViewById(R.id.tv_disagree).performClick();
            fail("the app did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit 0", quit.getMessage());
        } finally {
            // Removed in `finally` so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertFalse(agreement.isShowing());
        // Declining leaves the first-start flag on, so the next start asks again, and no startup
        // task ran.
        assertTrue(AppConfigStore.isAppFirstAgreementTipEnabled());
        assertEquals(0, Constants.MPAAS_INIT);
    }

    private static long tasksMade(String name) {
        // Counts log entries under that tag whose message equals `name` exactly, so `"MpaasTask"`
        // entries are not counted by a query for `"LocalTask"`.
        return ShadowLog.getLogsForTag("==ALPHA==").stream().filter(log -> name.equals(log.msg)).count();
    }

    @Test
    public void aLaterStartRunsTheDelayedTasksAsTheApplicationStarts() {
        // an earlier start: the agreement given, the back end's bottom navigation cached
        AppConfigStore.disableAppFirstAgreementTip();
        // A navigation bean with two entries, built as the back end would return it.
        BottomNavBean nav = GsonUtils.fromJson("{\"bottomNavList\":[{\"name\":\"新闻\"},{\"name\":\"视频\"}]}",
                BottomNavBean.class);
        // Written to the preference cache under the same key that the later assertion reads back.
        CacheData.saveDataToPreference("bottom_cache_data_key", nav, "m1");
        // Reruns the application's start on the existing instance, now with consent recorded and
        // navigation cached.
        app.onCreate();

        // the cached navigation is ready in memory for the main screen; the startup tasks wait for it
        runUntil(() -> CacheUtils.getString("netWorkData") != null);
        // The memory copy must be the same string that the preference cache holds as its network
        // data.
        assertEquals(CacheData.getLocalCacheData("bottom_cache_data_key").getNetWorkData(), CacheUtils.getString("netWorkData"));
        assertEquals(1, tasksMade("UmengInit"));
        // With the agreement already given, the first-start task does not run on this start.
        assertEquals(0, tasksMade("MpaasTask"));
        assertEquals("official", ValueHolder.getValue());
    }

    @Test
    public void aCroppedPictureIsWrittenUnderTheAppsOwnFilesFolder() throws IOException {
        // Mounted storage makes `getExternalFilesDir(null)` return a directory for the comparison
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.onCreate();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        ToolsUtil.photoCrop(screen, photo);

        // The crop screen's output location travels in this extra of the started intent.
        Uri output = shadowOf(screen).getNextStartedActivity().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The path doubles as the failure message, so a wrong location shows in the report.
        assertTrue(output.getPath(), output.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
    }

    /** the launcher, then the main screen it opens: the agreement dialog it shows on a first start */
    private Dialog openMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Robolectric.buildActivity(AppMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Runs what the main screen posted during setup so the agreement dialog is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        return agreement;
    }

    /** runs the main thread while the startup tasks' workers and the back end answer, until done holds (at most 3 s) */
    private static void runUntil(BooleanSupplier done) {
        // At most 30 rounds of 100 ms, about 3 s. The condition is checked before each sleep, so a
        // condition that already holds returns at once. On timeout the method returns quietly and
        // the caller's next assertion fails.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of continuing with a shortened
                // wait.
                throw new AssertionError(e);
            }
            // Runs the main-thread work that the workers posted while the test slept.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
