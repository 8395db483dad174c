/*
 * Opens real app screens under Robolectric and checks the asset files they load or the pages they
 * open. setUp points the network layer at a MockWebServer that answers each path from the answers
 * map. It also initializes routing and clears state that outlives a test's application: stored
 * agreement links, pooled web views and the activity stack. Screens are started through the app's
 * own navigation calls. opened takes the next started intent, checks its target class, builds that
 * activity with the intent and records its controller so tearDown can destroy it. The view helpers
 * walk the view tree depth-first to find a view by type or by text, or to collect all text.
 */
package com.ralrobex.webview;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.gartefen.activity.ui.UserSortActivity;
import com.gartefen.manager.usercenter.entry.Regions;
import com.gartefen.utils.HttpUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.module_login.auth.AppAuthLoginActivity;
import com.ralrobex.module_login.login.LoginActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.personalcenter.activity.AboutActivity;
import com.ralrobex.personalcenter.activity.AccountSafetyActivity;
import com.ralrobex.publish.activity.PublishArticleActivity;
import com.ralrobex.richeditor.RichEditor;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ProtocolUrls;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.file.PublishHelper;
import com.ralrobex.webview.protocol.PureTextActivity;
import com.ralrobex.webview.ui.ArticleDetailActivity;
import com.ralrobex.webview.ui.NativeWebView;
import com.ralrobex.webview.ui.WebViewPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The files the jobs read from the assets: the presets a first start shows, the article page, the editor page of
 * the article post, the agreement pages, the older version's city list. No script runs under Robolectric: what a page's script does is read from
 * the page. The back end is a MockWebServer answering `{}` where a test gives no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetFilesTest {

    /**
     * Request path of the article detail; a test puts the article JSON under this key in answers.
     */
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";

    private Application app;
    private MockWebServer server;
    /**
     * Keyed by encoded path without the query. The dispatcher reads it on MockWebServer's own
     * threads, so it is a concurrent map.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every activity built by opened, kept in order so tearDown can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        // Storage is reported mounted before FileUtils.init runs, so the file utilities start with
        // mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers by path alone, ignoring query parameters, so every detail request gets
                // the same article whatever id it names.
                return new MockResponse().setBody(answers.getOrDefault(request.getRequestUrl().encodedPath(), "{}"));
            }
        });
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        Routes.forgetLastTap();
        AppConfigStore.setUserToken("");
        // the store keeps the agreements' links the back end gave an earlier test's start
        AppConfigStore.setUserAgreeUrl("");
        AppConfigStore.setPrivateAgreeUrl("");
        AppConfigStore.setLogOutAgreementUrl("");
        // the pool keeps the web views of an earlier test's pages
        WebViewPool.getInstance().clearCachedWebViewStackArticle();
        // ActivityStack is static and keeps screens from earlier tests; removing them means
        // navigation starts from an empty stack.
        for (androidx.fragment.app.FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        // Destroys every screen built by opened before the server stops. The city-list test sets
        // HttpUtil's server URL, so it is reset to null, and the first-agreement tip is enabled
        // again for the next test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.shutdown();
        HttpUtil.setServerUrl(null);
        AppConfigStore.enableAppFirstAgreementTip();
    }

    @Test
    public void aFirstStartWithAnEmptyBackEndShowsThePresetTabsAndTheNewsChannel() {
        // a first start: the release back end (the presets are its own) and no navigation kept (the memory cache
        // outlives the test's application)
        AppConfigStore.setBaseUrlTag(NetManager.BASE_URL_REL);
        // The network cache and the netWorkData entry are both cleared, so the navigation can come
        // only from the presets.
        AppConfigStore.clearNetworkCache();
        CacheUtils.remove("netWorkData");
        // The launcher intent starts WelcomeActivity the way the system starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The welcome screen is built but not tracked; the AppMainActivity it starts is the one
        // opened picks up and checks.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        AppMainActivity main = opened(AppMainActivity.class);

        // The tabs appear after setup, so await waits until exactly three are present before their
        // texts are read.
        await(() -> main.mainTabLayout.getTabCount() == 3);
        assertEquals("新闻", main.mainTabLayout.getTabAt(0).getText().toString());
        assertEquals("视频", main.mainTabLayout.getTabAt(1).getText().toString());
        assertEquals("我的", main.mainTabLayout.getTabAt(2).getText().toString());
        // the news home shows the preset channel of its navigation
        await(() -> texts(main.getWindow().getDecorView()).contains("要闻"));
    }

    @Test
    public void theArticlePageLoadsItsTemplateWhoseHandlerTheBridgeHandsTheArticle() throws Exception {
        // Any detail request gets this one-article answer, because the dispatcher ignores the
        // requested id.
        answers.put(DETAIL, "{\"code\":0,\"message\":\"\",\"data\":[{\"newsId\":\"a1\",\"newsType\":\"8\","
                + "\"newsTitle\":\"春天的第一场雨\",\"newsContent\":\"<p>细雨落在城市的屋顶上</p>\"}]}");
        ContentBean article = new ContentBean();
        article.setObjectId("a1");
        // The article is opened by its id only; its title and body come from the server's answer.
        ProcessUtils.goToArticleDetailPage(article);
        ArticleDetailActivity page = opened(ArticleDetailActivity.class);
        // The NativeWebView is the first child of the page's web-view container.
        NativeWebView web = (NativeWebView) ((ViewGroup) page.findViewById(R.id.layou_webview)).getChildAt(0);
        // Robolectric only records the loaded URL, so the template's script is checked by reading
        // the asset text below.
        String template = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/apph5/index.html", template);

        // the page registers its handler when the bridge announces itself
        String html = asset("apph5/index.html");
        assertTrue(html.contains("addEventListener('WebViewJavascriptBridgeReady', init)"));
        assertTrue(html.contains("registerHandler('jsCall_receiveAppData', receiveAppData)"));
        // BRIDGE_JS is a private static field of BridgeWebView, read by reflection. The script it
        // injects must dispatch the same event the template listens for.
        java.lang.reflect.Field bridge = BridgeWebView.class.getDeclaredField("BRIDGE_JS");
        bridge.setAccessible(true);
        assertTrue(((String) bridge.get(null)).contains("dispatchEvent(new Event('WebViewJavascriptBridgeReady'))"));

        // once the page has loaded, the article goes to that handler
        shadowOf(web).getWebViewClient().onPageFinished(web, template);
        // onPageFinished is called by hand just before, since no page really loads. String.valueOf
        // turns a missing script into the text "null", so the condition is false instead of
        // throwing.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("春天的第一场雨"));
        String message = shadowOf(web).getLastEvaluatedJavascript();
        // The message must be the native-to-page call naming the handler the template registers.
        assertTrue(message, message.startsWith("WebViewJavascriptBridge._handleMessageFromNative({\"handlerName\":\"jsCall_receiveAppData\""));
    }

    @Test
    public void thePublishEditorLoadsItsPageFromTheUnzippedArchive() throws IOException {
        // The editor page sits in the versioned directory that PublishHelper unzips into.
        File editorPage = new File(PublishHelper.richEditorVersionDir, "index.html");
        // Emptying the editor directory first shows the page is produced by opening the screen,
        // not left over from an earlier run.
        PublishHelper.clearDirectory(new File(PublishHelper.richEditorDir));
        assertFalse(editorPage.exists());
        AppConfigStore.setUserId("u1");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ProcessUtils.jumpPublishArticlePage();
        PublishArticleActivity publish = opened(PublishArticleActivity.class);
        RichEditor editor = publish.findViewById(R.id.rich_editor);
        // The editor loads the unzipped file by a file URL built from the same path.
        assertEquals("file://" + editorPage.getPath(), shadowOf(editor).getLastLoadedUrl());
        String html = new String(Files.readAllBytes(editorPage.toPath()), StandardCharsets.UTF_8);
        // The unzipped page's script must define getEditorContent and call didInputed.
        assertTrue(html.contains("window.getEditorContent = function"));
        assertTrue(html.contains("app().didInputed("));
    }

    @Test
    public void eachAgreementLinkOpensItsAgreementPage() {
        ProcessUtils.toLoginActivity();
        LoginActivity login = opened(LoginActivity.class);
        // Each link is checked against its asset URL through assertOpens, one tap at a time.
        assertOpens(login.findViewById(R.id.tv_agreement), ProtocolUrls.protocolAssetUrl1005);
        assertOpens(login.findViewById(R.id.tv_private_policy), ProtocolUrls.protocolAssetUrl1001);

        ProcessUtils.jumpAppAuthPage("qr-token");
        AppAuthLoginActivity auth = opened(AppAuthLoginActivity.class);
        // These links are found by their displayed string resources instead of by view ids.
        assertOpens(withText(auth.getWindow().getDecorView(), app.getString(R.string.login_agreement)), ProtocolUrls.protocolAssetUrl1005);
        assertOpens(withText(auth.getWindow().getDecorView(), app.getString(R.string.login_privacy)), ProtocolUrls.protocolAssetUrl1001);

        ProcessUtils.goAboutPage();
        AboutActivity about = opened(AboutActivity.class);
        assertOpens(about.findViewById(R.id.ll_protocol01), ProtocolUrls.protocolAssetUrl1005);
        assertOpens(about.findViewById(R.id.ll_protocol02), ProtocolUrls.protocolAssetUrl1001);

        // the account page asks whether a password is set (without an answer it opens the password page)
        answers.put("/api/rmrb-user-center/user/zh/c/ifSetPassword", "{\"code\":200,\"data\":{\"hasSet\":\"1\"}}");
        ProcessUtils.toAccountSafetyActivity();
        AccountSafetyActivity safety = opened(AccountSafetyActivity.class);
        // This link is checked against protocolUrl1003, not one of the asset URLs.
        assertOpens(safety.findViewById(R.id.tv_logout_protocol), ProtocolUrls.protocolUrl1003);
    }

    @Test
    public void theCityListOfTheOlderVersionFallsBackOnTheBundledCities() {
        // the older version's user centre gets no list of regions from this back end
        HttpUtil.setServerUrl(server.url("/").toString());
        // Built directly instead of through navigation, so it is not added to screens and tearDown
        // does not destroy it.
        UserSortActivity cities = Robolectric.buildActivity(UserSortActivity.class, new Intent(app, UserSortActivity.class))
                .setup().get();
        // find returns the first ListView in depth-first order.
        ListView list = find(cities.getWindow().getDecorView(), ListView.class);
        // the hot cities, then all of them by their initials
        await(() -> list.getAdapter().getCount() == 6);
        // Each item is a Regions object; the one at index 3 must be the bundled entry checked
        // here.
        assertEquals("成都", ((Regions) list.getAdapter().getItem(3)).getRegionName());
        // A filled adapter is not enough: a height of zero would mean the list was laid out with
        // no room to show it.
        assertTrue("the list has no room", list.getHeight() > 0);
    }

    /** a tap on the link opens the agreement page, which loads the agreement and stays open */
    private void assertOpens(View link, String url) {
        // Consumes the next started intent through opened. A tap that starts nothing fails there,
        // and a tap that starts another screen fails the class check.
        link.performClick();
        PureTextActivity page = opened(PureTextActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    /**
     * Reads the whole asset as UTF-8 text; try-with-resources closes the stream.
     */
    private String asset(String name) throws IOException {
        try (InputStream in = app.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** the screen the last start opened, built as the system would */
    private <T extends Activity> T opened(Class<T> type) {
        // Idles first so starts posted by the tap or call are recorded, and idles again after
        // setup so the screen's posted work runs. getNextStartedActivity removes the intent it
        // returns, so each start is checked once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Returns the view itself if it matches, otherwise the first match among its children in index
     * order, otherwise null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * contentEquals compares the String with the CharSequence from getText, which may be styled.
     * The first exact match in depth-first order wins.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins every TextView's text, each followed by '|', with parents before children. A tree with
     * no text views gives an empty string.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
