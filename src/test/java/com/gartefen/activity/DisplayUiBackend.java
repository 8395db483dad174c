/*
 * A JUnit rule that gives each display test its own local back end. before() installs a dispatcher
 * on the MockWebServer, starts it, points NetManager at it, and resets Routes and Stores, in that
 * order. Tests fill answers before the app asks for anything and can read requests afterwards.
 * after() stops the server and resets the config and process flags so the next test sees a first
 * start. The static helpers drive Robolectric's main looper, build the activity the app asked to
 * start, and read what a view tree shows.
 */
package com.gartefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.Stores;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The back end of module_displayui's tests and what they share: a MockWebServer the app's requests go to, answering
 * a path (or a path with its pageId, keyed "path?pageId") with the data put in {@link #answers}, in the back end's
 * envelope; "fail" answers 500, a .json path is a file served as it is, a .png path a small picture, and a group's
 * later pages are empty. Before each test the routes start from its application and the stores hold no answer kept
 * by an earlier one; after it, a first start again.
 */
class DisplayUiBackend extends ExternalResource {

    /**
     * Every key in answers must equal a request's encoded path exactly (optionally followed by "?"
     * and a pageId), so the other paths are built on this prefix.
     */
    static final String API = "/api/rmrb-bff-display-zh/display/zh/c/";
    static final String BOTTOM_NAV = API + "bottomNavGroup";
    static final String NAV = BOTTOM_NAV + "/detail";
    static final String PAGE = API + "pageInfo";
    static final String GROUP = API + "compInfo";
    /**
     * These bytes are served for any path ending in .png, so image loads get a decodable body
     * instead of the JSON envelope.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4o8QARwzEcQCPww7hIKcC5wAAAABJRU5ErkJggg==");

    final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher runs on the server's thread while the test thread writes, hence the
     * concurrent map; an absent key yields a null data value.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Appended from the server thread and read from the test thread; every request is kept,
     * pictures and failures included.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before any branch, so .png requests and requests answered 500 are
                // counted as well.
                requests.add(request);
                HttpUrl url = request.getRequestUrl();
                String path = url.encodedPath();
                if (path.endsWith(".png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
                }
                // The key with the pageId wins and the bare path is the fallback. For example,
                // PAGE with pageId=p2 uses PAGE + "?p2" if it is set, otherwise PAGE. Without a
                // pageId the first key is "path?null". With neither key set, data is null and the
                // envelope carries "data":null.
                String data = answers.getOrDefault(path + "?" + url.queryParameter("pageId"), answers.get(path));
                // Any compInfo request whose pageNum is not "1", a missing one included, gets an
                // empty comps list whatever answers holds, so a group's paging stops after its
                // first page.
                if (path.equals(GROUP) && !"1".equals(url.queryParameter("pageNum"))) {
                    data = "{\"comps\":[]}";
                }
                // This check runs after the compInfo override, so "fail" under GROUP fails only
                // the first page.
                if ("fail".equals(data)) {
                    return new MockResponse().setResponseCode(500);
                }
                // Only .json paths get data raw; every other path wraps it in the
                // code/message/data envelope, so answers hold just the data part.
                return new MockResponse().setBody(path.endsWith(".json") ? data
                        : "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
            }
        });
        // start() must come before server.url(), which needs the bound port.
        server.start();
        // Requests go to the mock server only if this is set before any activity issues one.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        Routes.startFrom(RuntimeEnvironment.getApplication());
        Stores.forgetAnswers();
    }

    @Override
    protected void after() {
        try {
            // A failed shutdown turns into an AssertionError, so the test fails instead of leaking
            // the server.
            server.shutdown();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // a first start again, nothing answered or kept; ProcessUtils.opened() keeps a positive answer for the process
        AppConfigStore.clearNetworkCache();
        AppConfigStore.enableAppFirstAgreementTip();
        set(ProcessUtils.class, null, "isopened", false);
    }

    /** sets a field by reflection (a static one when owner is null) */
    static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            // getDeclaredField sees only fields declared on type itself, not inherited ones; a
            // missing name ends as an AssertionError.
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** runs the main looper a step of its clock at a time, with 5 ms of real time between, until the condition holds, for 500 steps */
    static void runUntil(long stepMillis, BooleanSupplier condition) {
        // The loop stops as soon as the condition holds, or after 500 steps. With stepMillis 10
        // that is up to 5 s of looper clock and about 2.5 s of real sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            try {
                // The real sleep lets work on other threads, such as network replies, finish
                // before the looper runs what they posted.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on; only the step count ends
                // it.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the loop, so it may hold on the last step.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the screen the last route or start opened: its intent */
    static Intent started(Class<?> type) {
        // Idling first runs any posted startActivity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** the screen the last route or start opened, built as the system would */
    static <T extends Activity> T opened(Class<T> type) {
        // setup() takes the activity through create, start, post-create, resume and visible, with
        // the app's own intent.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** the main screen as the launcher opens it */
    static AppMainActivity mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the side effect matters here: WelcomeActivity, launched with the launcher's intent,
        // starts the main screen, which opened() then builds.
        Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return opened(AppMainActivity.class);
    }

    /** the view stands whole in its window, cut neither by the window's edges nor by its boxes */
    static void assertWholeInTheWindow(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect box = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when nothing of the view shows; a parent that clips it
        // makes the shown height smaller than its own.
        boolean whole = view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
        View window = view.getRootView();
        // For example, in an 800 px window a 40 px view at y 780 gives box bottom 820, which is
        // not contained, so the assertion fails.
        assertTrue(box + ", shown " + shown + ", in " + window.getHeight(),
                whole && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(box));
    }

    /** the texts a user sees under view, each followed by | */
    static String texts(View view) {
        // A hidden or gone view contributes nothing, and its children are skipped with it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder found = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // The instanceof check is part of the loop condition, so views that are not groups run the
        // loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found.toString();
    }
}
