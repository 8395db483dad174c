/*
 * Drives the upgrade prompt and the version check under Robolectric. Each prompt test builds an
 * answer with answer(), hands it to UpgradeDialog through show(), which drains the main looper and
 * returns the newest dialog, then reads or clicks the dialog's views by id. The dismissed list
 * collects the dismiss callback that every show() call passes. The forced-upgrade test serves the
 * package bytes from a MockWebServer and polls for the download progress and then for the
 * installer intent. The last two tests run UpgradeHelper.checkNewVersion and record which listener
 * methods fire, and one of them switches RpcService.upgradeAnswer between two checks.
 */
package com.ralrobex.upgrade;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.mpaas.mpaasadapter.upgrade.UpgradeHelper;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.upgrade.ui.UpgradeCheckAdapter;
import com.ralrobex.upgrade.ui.UpgradeCheckListener;
import com.ralrobex.upgrade.ui.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The upgrade prompt built from an upgrade answer (optional and forced), its update button (download through the
 * mPaaS upgrade fragments, then the installer), and the version check against the update-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private Application app;
    private Activity activity;
    /**
     * Gets one entry each time the dismiss callback given by show() runs; JUnit makes a new test
     * instance per test, so the list starts empty in each.
     */
    private final List<String> dismissed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // GlobalContext is given the application before any upgrade code runs, and the dialogs are
        // hosted by a fully set-up Activity.
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets newestVersion and upgradeVersion to the same value and uses a fixed two-line memo,
     * which the first test expects verbatim in version_desc; url may be null when the test never
     * starts a download.
     */
    private static ClientUpgradeRes answer(int status, String version, String url) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = status;
        res.newestVersion = version;
        res.upgradeVersion = version;
        res.guideMemo = "1. 新增语音搜索\n2. 修复已知问题";
        res.downloadURL = url;
        return res;
    }

    private Dialog show(ClientUpgradeRes res) {
        new UpgradeDialog().show(res, activity, new UpgradeHelper(), () -> dismissed.add("dismissed"));
        // Posted work must finish before the dialog is fetched; getLatestDialog returns the most
        // recently created dialog, so getting the earlier object back from a second call means no
        // new dialog was built.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsVersionNotesAndLaterClosesItOncePerVersion() {
        Dialog dialog = show(answer(202, "6.1.0", null));
        assertTrue(dialog.isShowing());
        assertEquals("V6.1.0版本更新说明", text(dialog, R.id.title));
        assertEquals("1. 新增语音搜索\n2. 修复已知问题", text(dialog, R.id.version_desc));
        assertEquals("立即更新", text(dialog, R.id.up_version));
        assertEquals(View.GONE, dialog.findViewById(R.id.tvtip).getVisibility());
        // channelId reads "1" while the prompt is open and "0" after the refusal below, so
        // clicking refuse resets AppConfig.channelId.
        assertEquals("1", AppConfig.channelId);

        dialog.findViewById(R.id.refuse_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), dismissed);
        assertEquals("0", AppConfig.channelId);

        // an optional upgrade is offered once per version
        assertEquals("6.1.0", AppConfigStore.getOnceUpdate());
        // After a refusal the version is stored as the once-offered one, so a second answer for
        // 6.1.0 builds no new dialog and the latest dialog is still the first one.
        assertEquals(dialog, show(answer(202, "6.1.0", null)));
    }

    @Test
    public void forcedUpgradeCannotBePutOffAndUpdateDownloadsAndInstalls() throws Exception {
        byte[] apk = "a package".getBytes();
        try (MockWebServer server = new MockWebServer()) {
            // The server holds a single queued response, the package bytes, which is checked
            // against the downloaded file and against the one recorded request path below.
            server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
            Dialog dialog = show(answer(203, "7.0.0", server.url("/app-7.0.0.apk").toString()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvtip).getVisibility());
            assertEquals("本次为重要更新，关闭将退出应用", text(dialog, R.id.tvtip));
            // With status 203 the tip is shown and a back press leaves the prompt open.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());

            // FileProvider keeps the folders of the first application it served (an earlier test's)
            Field folders = FileProvider.class.getDeclaredField("sCache");
            // The field is private and static, so it is made accessible and read with a null
            // receiver.
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();

            dialog.findViewById(R.id.up_version).performClick();
            // The button text changes as the download progresses; await polls until it reads the
            // completed value, which happens only after the whole body has arrived.
            await(() -> "下载中100%".equals(text(dialog, R.id.up_version)));
            // The download is looked up at the path UpdatePackageManager gives for version 7.0.0,
            // and its bytes must equal the served body exactly.
            File file = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath("7.0.0"));
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals("/app-7.0.0.apk", server.takeRequest().getPath());

            // the package goes to the installer; the dialog told the SDK not to quit the app
            Intent install = null;
            // The installer is started after the download on another path, so the loop polls
            // getNextStartedActivity every 10 ms for up to 10 seconds, stopping at the first
            // intent found.
            for (long end = System.currentTimeMillis() + 10_000; install == null && System.currentTimeMillis() < end; ) {
                install = shadowOf(app).getNextStartedActivity();
                SystemClock.sleep(10);
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A content URI means the file was shared through FileProvider, which is why its
            // cached folders were cleared first.
            assertEquals("content", install.getData().getScheme());
            assertTrue(dialog.isShowing());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void updateServerStandInAnswersNoNewVersion() {
        List<String> events = new CopyOnWriteArrayList<>();
        UpgradeHelper helper = new UpgradeHelper();
        helper.setCheckCallBack(new UpgradeCheckAdapter(activity, new UpgradeCheckListener() {
            @Override
            public void onStartCheck() {
                events.add("start");
            }

            @Override
            public void onUpgradeAvailable(ClientUpgradeRes upgradeRes) {
                events.add("upgrade " + upgradeRes.newestVersion);
            }

            @Override
            public void onUpdating() {
                events.add("updating");
            }

            @Override
            public void onException() {
                events.add("exception");
            }

            @Override
            public void onDataInvalid() {
                events.add("invalid");
            }

            @Override
            public void onNoNewVersion() {
                events.add("no new version");
            }

            @Override
            public void onLimited() {
                events.add("limited");
            }
        }));
        // The first check uses RpcService's default answer; the test waits for both callbacks and
        // then checks their exact order.
        helper.checkNewVersion(activity);
        await(() -> events.size() == 2);
        assertEquals(List.of("start", "no new version"), events);
        // A check that finds no new version creates no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLaterCheckAsksTheUpdateServerAgain() {
        List<String> events = new CopyOnWriteArrayList<>();
        UpgradeHelper helper = new UpgradeHelper();
        // A dynamic proxy records the name of every listener method called; returning null is fine
        // because each of these listener methods returns void.
        helper.setCheckCallBack(new UpgradeCheckAdapter(activity, (UpgradeCheckListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{UpgradeCheckListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                })));
        helper.checkNewVersion(activity);
        await(() -> events.size() == 2);
        // The static answer is used by the next check; the finally block puts back null so other
        // tests again get the no-new-version result.
        RpcService.upgradeAnswer = answer(204, "6.2.0", "https://dl.example/app-6.2.0.apk");
        try {
            helper.checkNewVersion(activity);
            // Waits for the second check's two events, so the list holds four entries in call
            // order.
            await(() -> events.size() == 4);
        } finally {
            RpcService.upgradeAnswer = null;
        }
        assertEquals(List.of("onStartCheck", "onNoNewVersion", "onStartCheck", "onUpgradeAvailable"), events);
    }
}
