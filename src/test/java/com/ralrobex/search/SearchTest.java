/*
 * Opens SearchActivity through ProcessUtils.toSearchActivity and drives it through its real views,
 * while a MockWebServer answers each API path with canned data wrapped in a code-200 envelope.
 * Search history lives in the real database through SearchDaoHelper, under the guest id. Replies
 * arrive on network threads and UI updates land on the main looper, so runUntil alternates looper
 * idling with short sleeps until a condition holds. tearDown destroys every screen that was built
 * and resets the static singletons and the start time.
 */
package com.ralrobex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.room.SearchDaoHelper;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.search.index.view.SearchActivity;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;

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
 * The search page opened as the home page's search box opens it (ProcessUtils): a search lists the back end's
 * results as cards and keeps the keyword in the history, the history is cleared, the hot list shows. The back end
 * is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The paths the dispatcher keys its answers on; a path without an entry answers with null
     * data.
     */
    private static final String HOTS = "/api/rmrb-search-api/zh/c/hots";
    private static final String COUNT = "/api/rmrb-search-api/zh/c/count";
    private static final String SEARCH = "/api/rmrb-search-api/zh/c/search";
    private static final String INTERACT = "/api/rmrb-contact/contact/zh/c/content/interactData";
    private static final String TOKEN = "/api/rmrb-search-api/zh/c/display/search/token";

    private Application app;
    private long launchTime;
    private MockWebServer server;
    /**
     * Tests fill this map on their own thread while the dispatcher reads it on server threads.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String data = answers.get(request.getRequestUrl().encodedPath());
                // Every reply carries code 200; an unmapped path gets "data":null, so the page has
                // to cope with empty data.
                return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":" + (data != null ? data : "null") + "}");
            }
        });
        server.start();
        // every answer sets the app's clock (LaunchTime) to its timestamp: restored after the test
        launchTime = LaunchTime.startTime;
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // The token is cleared, so history is read and written under ScreenUtils2.getGuestId().
        AppConfigStore.setUserToken("");
        // Activities left on ActivityStack by earlier tests are removed, so this test's page
        // starts on an empty stack.
        for (androidx.fragment.app.FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, stopped and destroyed so its callbacks do not run into the
            // next test.
            screen.pause().stop().destroy();
        }
        // the database and its helper are process-wide singletons
        // left open, as the app leaves it: closing it while a pool thread opens it deadlocks in Room
        WDDatabase.instance = null;
        SearchDaoHelper.instance = null;
        LaunchTime.startTime = launchTime;
        server.shutdown();
    }

    /** the search page as the home page's search box opens it */
    private SearchActivity openSearch() {
        ProcessUtils.toSearchActivity(-1, "首页");
        // The route fires its intent on the application's shadow, where it is picked up here and
        // used to build the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void search(SearchActivity page, String keyword) {
        EditText input = page.findViewById(R.id.tip_tv);
        input.setText(keyword);
        // This simulates the keyboard's search key, which is how the page starts a search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> history() {
        List<String> names = new ArrayList<>();
        for (SearchHistoryModel model : SearchDaoHelper.getInstance(app).getSearchHistory(ScreenUtils2.getGuestId())) {
            names.add(model.getName());
        }
        return names;
    }

    @Test
    public void aSearchListsTwoResultsAndTheKeywordEntersTheHistory() {
        answers.put(COUNT, "{\"keyword\":\"春运\",\"allTotal\":2,\"cmsTotal\":2}");
        answers.put(SEARCH, "{\"list\":[" + result("a1", "春运首日客流") + "," + result("a2", "春运返程高峰") + "]}");
        answers.put(INTERACT, "[]");
        SearchActivity page = openSearch();

        // an empty keyword (and no hint words from the back end) is refused
        search(page, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The empty keyword is refused before any request, so no count call is recorded.
        assertTrue(requestsTo(COUNT).isEmpty());

        search(page, "春运");
        // Results arrive asynchronously, so the test waits until the second title is visible.
        runUntil(() -> texts(page.findViewById(R.id.fl_search_container)).contains("春运返程高峰"));
        List<String> shown = texts(page.findViewById(R.id.fl_search_container));
        assertTrue(shown.toString(), shown.contains("春运首日客流"));
        assertEquals("春运", requestsTo(SEARCH).get(0).getRequestUrl().queryParameter("keyword"));
        runUntil(() -> history().contains("春运"));

        // each result tab's word shows whole, inside its tab's padding (which clips what lies outside)
        for (String name : new String[]{"全部", "精选"}) {
            ArrayList<View> found = new ArrayList<>();
            page.findViewById(R.id.tab_layout).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            View word = found.get(0);
            // The word's grandparent is taken as the tab view whose padding bounds the word.
            View tab = (View) word.getParent().getParent();
            int[] at = new int[2];
            int[] tabAt = new int[2];
            word.getLocationInWindow(at);
            tab.getLocationInWindow(tabAt);
            // For a tab at x 100, width 200 and padding 12 each side, the word must start at 112
            // or later and end by 288.
            assertTrue(name, at[0] >= tabAt[0] + tab.getPaddingLeft()
                    && at[0] + word.getWidth() <= tabAt[0] + tab.getWidth() - tab.getPaddingRight());
        }
    }

    @Test
    public void theHistoryIsShownAndCleared() {
        SearchDaoHelper.getInstance(app).saveSearch(new SearchHistoryModel("两会", ScreenUtils2.getGuestId()));
        SearchDaoHelper.getInstance(app).saveSearch(new SearchHistoryModel("春运", ScreenUtils2.getGuestId()));
        SearchActivity page = openSearch();
        ViewGroup tags = page.findViewById(R.id.flow_list);
        runUntil(() -> tags.getChildCount() == 2);
        // The word saved last shows first.
        assertEquals(List.of("春运", "两会"), texts(tags));

        page.findViewById(R.id.iv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In this dialog the btn_neg button is the one that clears the history.
        ShadowDialog.getLatestDialog().findViewById(com.ralrobex.daily.common.R.id.btn_neg).performClick();
        runUntil(() -> tags.getChildCount() == 0);
        assertEquals(View.GONE, page.findViewById(R.id.iv_clear).getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void theHotListShowsFromTheBackEnd() {
        answers.put(HOTS, "[{\"hotEntry\":\"两会\",\"mark\":1},{\"hotEntry\":\"春运\",\"mark\":2}]");
        SearchActivity page = openSearch();
        RecyclerView ranking = page.findViewById(R.id.recycleView_ranking);
        runUntil(() -> ranking.getChildCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hot_ranking).getVisibility());
        // Rows keep the order the back end sends.
        assertEquals(List.of("两会", "春运"), texts(ranking));
    }

    @Test
    public void aHotWordOrAHistoryTagTappedIsSearchedAndComesFirstInTheHistory() {
        SearchDaoHelper.getInstance(app).saveSearch(new SearchHistoryModel("两会", ScreenUtils2.getGuestId()));
        SearchDaoHelper.getInstance(app).saveSearch(new SearchHistoryModel("春运", ScreenUtils2.getGuestId()));
        // The hot word has surrounding spaces; both the request and the history must use the
        // trimmed word.
        answers.put(HOTS, "[{\"hotEntry\":\" 高考 \",\"mark\":0}]");
        SearchActivity page = openSearch();
        RecyclerView ranking = page.findViewById(R.id.recycleView_ranking);
        ViewGroup tags = page.findViewById(R.id.flow_list);
        runUntil(() -> ranking.getChildCount() == 1 && tags.getChildCount() == 2);

        // the hot word, trimmed, is searched and saved first
        ranking.getChildAt(0).performClick();
        runUntil(() -> history().equals(List.of("高考", "春运", "两会")));
        assertEquals("高考", requestsTo(COUNT).get(0).getRequestUrl().queryParameter("keyword"));

        // an older tag is searched again and moves to the front, not stored twice
        ViewGroup tag = (ViewGroup) tags.getChildAt(2);
        assertEquals(List.of("两会"), texts(tag));
        tag.findViewById(R.id.ll_item).performClick();
        // Searching the tag again moves it to the front without storing it twice.
        runUntil(() -> history().equals(List.of("两会", "高考", "春运")));
        assertEquals("两会", requestsTo(COUNT).get(1).getRequestUrl().queryParameter("keyword"));
    }

    @Test
    public void theVoiceButtonOpensSpeechsDialogAndItsTextIsSearched() {
        answers.put(TOKEN, "{\"accessToken\":\"t1\"}");
        SearchActivity page = openSearch();
        // the voice button does nothing until the token's answer has readied the speech SDK
        runUntil(() -> {
            try {
                java.lang.reflect.Field ready = SearchActivity.class.getDeclaredField("speechReady");
                ready.setAccessible(true);
                return ready.getBoolean(page);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        page.findViewById(R.id.clVoiceSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.ralrobex.speech.R.id.cd_et_input)).setText("春运");
        dialog.findViewById(com.ralrobex.speech.R.id.cd_tv_publish_btn).performClick();
        runUntil(() -> !requestsTo(COUNT).isEmpty());
        assertEquals("春运", ((EditText) page.findViewById(R.id.tip_tv)).getText().toString());
        assertEquals("春运", requestsTo(COUNT).get(0).getRequestUrl().queryParameter("keyword"));
    }

    private static String result(String id, String title) {
        // One cms result whose title is the text the page must show.
        return "{\"resultType\":\"cms\",\"data\":{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"appStyle\":\"3\",\"searchType\":\"8\",\"relId\":\"r" + id + "\",\"relType\":\"1\"}}";
    }

    private List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (path.equals(request.getRequestUrl().encodedPath())) {
                found.add(request);
            }
        }
        return found;
    }

    /** the texts a user sees under this view */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // An invisible view is skipped together with its children, so hidden text never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // EditText is left out so the search box's own input is not counted, and empty texts are
        // skipped.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private void runUntil(BooleanSupplier condition) {
        // Up to 500 rounds of 10 ms looper time each, with a 5 ms real sleep so network threads
        // can deliver their replies.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // On a timeout the failure message lists every requested path, showing which call never
        // came.
        assertTrue("requests: " + requests.stream().map(r -> r.getRequestUrl().encodedPath()).collect(java.util.stream.Collectors.toList()),
                condition.getAsBoolean());
    }
}
