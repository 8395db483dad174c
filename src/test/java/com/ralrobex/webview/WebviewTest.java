/*
 * Runs the article, H5, protocol and blocked web pages under Robolectric against a MockWebServer
 * whose dispatcher answers only the article detail for contentId a1 and the recommend list, and
 * gives 404 for everything else. setUp points NetManager at the server, initialises Retrofit, the
 * router and the route starter, and empties the web view pool and ActivityStack. Each test starts
 * a ProcessUtils navigation, and openRouted builds the screen from the next started intent,
 * keeping the controller so tearDown can destroy it. The page's bridge calls are made directly on
 * the WebJsInterface registered on the web view, and the app's answers to the page are read back
 * as the last evaluated JavaScript.
 */
package com.ralrobex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.ralrobex.webview.protocol.PureTextActivity;
import com.ralrobex.webview.ui.ArticleDetailActivity;
import com.ralrobex.webview.ui.H5Activity;
import com.ralrobex.webview.ui.H5BlockedActivity;
import com.ralrobex.webview.ui.NativeWebView;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The web pages' jobs: an article opened by its id gets the back end's article into its page; the page's bridge
 * calls (share, open a picture) reach their handlers and the page hears the answer; an H5 page and a protocol page
 * load their addresses; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /**
     * The dispatcher compares these against the request's encoded path, ignoring the query except
     * for contentId.
     */
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";
    private static final String RECOMMEND = "/api/rmrb-bff-display-zh/recommend/zh/c/list";

    private Application app;
    private MockWebServer server;
    /**
     * Every controller built by openRouted; tearDown pauses, stops and destroys each one in that
     * order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        // Answers are chosen per request rather than queued, so any number of requests in any
        // order get the same replies; an article id other than a1 gets 404, which the error test
        // relies on.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (DETAIL.equals(request.getRequestUrl().encodedPath())
                        && "a1".equals(request.getRequestUrl().queryParameter("contentId"))) {
                    // One article whose title and HTML body the first test looks for in the
                    // JavaScript sent to the page.
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":[{\"newsId\":\"a1\",\"newsType\":\"8\","
                            + "\"newsTitle\":\"春天的第一场雨\",\"newsContent\":\"<p>细雨落在城市的屋顶上</p>\"}]}");
                }
                if (RECOMMEND.equals(request.getRequestUrl().encodedPath())) {
                    // One recommended item, enough for the recommendations test to see the list
                    // area filled.
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":[{\"objectId\":\"r1\",\"objectType\":\"8\","
                            + "\"appStyle\":\"2\",\"newsTitle\":\"相关推荐的文章\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // url("/") ends with a slash, so the relative API paths are resolved under the server
        // root.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // Resets the stored user token to empty before each test.
        AppConfigStore.setUserToken("");
        // the pool keeps the web views of an earlier test's pages
        com.ralrobex.webview.ui.WebViewPool.getInstance().clearCachedWebViewStackArticle();
        // Removes every screen an earlier test left on ActivityStack, so this test starts with it
        // empty.
        for (androidx.fragment.app.FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.shutdown();
    }

    @Test
    public void anArticleOpenedByItsIdGetsItsTitleAndBodyIntoThePage() {
        NativeWebView web = openArticle("a1");
        // The app sends jsCall_receiveAppData once the detail answer arrives; runUntil gives the
        // network thread time to finish.
        runUntil(() -> js(web).contains("jsCall_receiveAppData"));
        String message = js(web);
        assertTrue(message, message.contains("春天的第一场雨"));
        assertTrue(message, message.contains("细雨落在城市的屋顶上"));
        // the page's answer reaches the app's callback, which the bridge then forgets
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"callbackId\":\"([^\"]+)\"").matcher(message);
        assertTrue(id.find());
        assertTrue(web.getCallbacks().containsKey(id.group(1)));
        // Answering with that id is how the page replies, and after the reply the id must be gone
        // from getCallbacks.
        bridge(web).response("ok", id.group(1));
        assertTrue(!web.getCallbacks().containsKey(id.group(1)));
    }

    @Test
    public void thePagesShareCallOpensTheSharePanelAndAnswersThePage() {
        NativeWebView web = openArticle("a1");
        // Kept so the share panel can be told apart from any dialog opened earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        bridge(web).jsCall_openAppShare("{\"webpageUrl\":\"https://news.example/a1\"}", "cb_7");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        assertTrue(panel != before && panel.isShowing());
        // The page's answer names the caller's id cb_7 as responseId and reports Success.
        assertTrue(js(web), js(web).contains("\"responseId\":\"cb_7\"") && js(web).contains("Success"));
    }

    @Test
    public void thePagesPictureCallOpensThePictureSlides() throws ReflectiveOperationException {
        NativeWebView web = openArticle("a1");
        // imgListData is itself a JSON string inside the JSON, hence the doubled escaping of the
        // picture list.
        bridge(web).jsCall_receiveH5Data("{\"dataSource\":\"3\",\"imgListData\":\"[{\\\"url\\\":\\\"p1.jpg\\\"}]\"}", "cb_8");
        shadowOf(Looper.getMainLooper()).idle();
        // RouterManager keeps the last Postcard in a private field, read by reflection to see
        // which route the bridge asked for and with which ActionBean under "action_key".
        java.lang.reflect.Field last = RouterManager.class.getDeclaredField("lastPostcard");
        last.setAccessible(true);
        Postcard card = (Postcard) last.get(RouterManager.getInstance());
        assertEquals("/display/detail/ImageSlideActivity", card.getPath());
        ActionBean action = (ActionBean) card.getExtras().getSerializable("action_key");
        assertTrue(action.paramBean.params, action.paramBean.params.contains("p1.jpg"));
        assertTrue(js(web).contains("\"responseId\":\"cb_8\""));
    }

    @Test
    public void thePagesDataShowsTheLikeOfAnArticleOpenToLikes() {
        NativeWebView web = openArticle("a1");
        // The web view's context is a ContextWrapper whose base context is the activity hosting
        // it.
        ArticleDetailActivity page = (ArticleDetailActivity) ((android.content.ContextWrapper) web.getContext()).getBaseContext();
        // The like area stays hidden until the page's data arrives with openLikes set to 1.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_like).getVisibility());
        bridge(web).jsCall_receiveH5Data("{\"dataSource\":\"1\",\"dataJson\":\"{\\\"newsId\\\":\\\"a1\\\",\\\"newsType\\\":\\\"8\\\",\\\"openLikes\\\":1,\\\"likesStyle\\\":1}\"}", "cb_9");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_like).getVisibility());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_bottom_action_right).getVisibility());
    }

    @Test
    public void anArticleThatShowsRecommendationsListsThemBelowIt() {
        NativeWebView web = openArticle("a1");
        ArticleDetailActivity page = (ArticleDetailActivity) ((android.content.ContextWrapper) web.getContext()).getBaseContext();
        bridge(web).jsCall_receiveH5Data("{\"dataSource\":\"1\",\"dataJson\":\"{\\\"newsId\\\":\\\"a1\\\",\\\"newsType\\\":\\\"8\\\",\\\"recommendShow\\\":\\\"1\\\"}\"}", "cb_10");
        // Showing recommendations makes a request to the recommend path, so the test waits until
        // the area becomes visible and then checks that the list fragment exists.
        runUntil(() -> page.findViewById(R.id.layout_recommend).getVisibility() == android.view.View.VISIBLE);
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.layout_rv_recommend));
    }

    @Test
    public void thePagesHeightBecomesTheHeightOfItsWebView() {
        NativeWebView web = openArticle("a1");
        ArticleDetailActivity page = (ArticleDetailActivity) ((android.content.ContextWrapper) web.getContext()).getBaseContext();
        // The page reports a height of 900 and the layout is expected to be (int)(901 × density)
        // pixels; at density 1.0 that is 901, at 2.0 it is 1802.
        bridge(web).jsCall_currentPageOperate("{\"operateType\":\"8\",\"webViewHeight\":\"900\"}", "cb_11");
        // The height change is applied after a delay, so 100 ms of looper time is run before
        // measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals((int) (901 * page.getResources().getDisplayMetrics().density), page.webViewLayout.getHeight());
    }

    @Test
    public void aVideoReplayedFromThePageHasOnePlayer() {
        NativeWebView web = openArticle("a1");
        ArticleDetailActivity page = (ArticleDetailActivity) ((android.content.ContextWrapper) web.getContext()).getBaseContext();
        // The same video call is made twice, and the check below expects only one player fragment
        // afterwards.
        for (int i = 0; i < 2; i++) {
            bridge(web).jsCall_currentPageOperate("{\"operateType\":\"9\",\"videoUrl\":\"https://v.example/1.mp4\"}", "cb_12");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the page is taller than the screen, and the reader scrolls it
        bridge(web).jsCall_currentPageOperate("{\"operateType\":\"8\",\"webViewHeight\":\"2000\"}", "cb_13");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.findViewById(R.id.scroll_view).scrollTo(0, 10);
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ralrobex.webview.ui.ArticleVideoPlayerFragment).count());
    }

    @Test
    public void aTipThePageAsksForAsADialogShowsItsText() throws InterruptedException {
        NativeWebView web = openArticle("a1");
        // the page's calls come on the bridge's own thread
        Thread bridgeThread = new Thread(() -> bridge(web).jsCall_showGeneralTips("{\"tipStyle\":\"2\",\"tipString\":\"投稿已提交\"}", "cb_14"));
        bridgeThread.start();
        // Joining makes sure the call has returned before the main looper is drained, so the
        // dialog it posted has been shown.
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The message view comes from the common module's layout, hence that module's R class.
        TextView text = tip.findViewById(com.ralrobex.daily.common.R.id.txt_msg);
        assertTrue(text.isShown());
        assertEquals("投稿已提交", text.getText().toString());
    }

    @Test
    public void anH5PageLoadsItsAddress() {
        ContentBean link = new ContentBean();
        link.setOpenType("1");
        link.setLinkUrl(server.url("/h5/activity.html").toString());
        // A ContentBean with openType "1" and a link URL routes to H5Activity, which must load
        // exactly that URL.
        ProcessUtils.goToH5Page(link);
        H5Activity page = openRouted(H5Activity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.url("/h5/activity.html").toString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aProtocolPageLoadsItsText() {
        // The protocol page takes its URL from the stored message-board private URL, so the stored
        // value is set before navigating.
        AppConfigStore.setMessageBoardPrivateUrl(server.url("/protocol/privacy.html").toString());
        ProcessUtils.goToProtocolPage("留言板隐私协议", "");
        PureTextActivity page = openRouted(PureTextActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.url("/protocol/privacy.html").toString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backOnAProtocolPagesCertificateQuestionCancelsTheLoad() {
        AppConfigStore.setMessageBoardPrivateUrl(server.url("/protocol/privacy.html").toString());
        ProcessUtils.goToProtocolPage("留言板隐私协议", "");
        PureTextActivity page = openRouted(PureTextActivity.class);
        WebView web = page.findViewById(R.id.webView);
        List<String> answers = new ArrayList<>();
        // The client's SSL error callback is called directly with a handler that records proceed
        // or cancel; the SslError argument is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Backing out of the question must call cancel once and never proceed.
        question.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("cancel"), answers);
    }

    @Test
    public void aBlockedAddressOpensTheBlockedPageWithTheAddress() {
        // The blocked page shows the address it was given, unchanged, in tvAddress.
        ProcessUtils.goToBlockedH5Page("https://elsewhere.example/page");
        H5BlockedActivity page = openRouted(H5BlockedActivity.class);
        assertEquals("https://elsewhere.example/page", ((TextView) page.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void anArticleTheBackEndDoesNotGiveTellsThePageOfTheError() {
        // No article a2 is served, so the detail request gets 404 and the page is still sent a
        // message.
        NativeWebView web = openArticle("a2");
        com.google.gson.JsonObject message = com.google.gson.JsonParser.parseString(
                js(web).replaceAll("^[^(]*\\(|\\);$", "")).getAsJsonObject();
        // The message's "data" field is a JSON string that is parsed again; its dataJson carries
        // netError "1" and the requested contentId.
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(message.get("data").getAsString()).getAsJsonObject();
        assertEquals("1", data.getAsJsonObject("dataJson").get("netError").getAsString());
        assertEquals("a2", data.getAsJsonObject("dataJson").get("contentId").getAsString());
    }

    /** the article page as the program opens it (ProcessUtils, by its id), its page loaded; returns its web view */
    private NativeWebView openArticle(String id) {
        ContentBean article = new ContentBean();
        article.setObjectId(id);
        ProcessUtils.goToArticleDetailPage(article);
        ArticleDetailActivity page = openRouted(ArticleDetailActivity.class);
        // The NativeWebView is the first child of the layou_webview container.
        NativeWebView web = (NativeWebView) ((ViewGroup) page.findViewById(R.id.layou_webview)).getChildAt(0);
        // The shadow web view never finishes loading by itself, so onPageFinished is called with
        // the last loaded URL to start the app's data send.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        runUntil(() -> js(web).contains("jsCall_receiveAppData"));
        return web;
    }

    private static WebJsInterface bridge(BridgeWebView web) {
        // The app registers the bridge object under the name WebViewJavascriptBridge, and it is
        // cast to WebJsInterface to make the page's calls directly.
        return (WebJsInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
    }

    private static String js(WebView web) {
        // Null until anything has been evaluated, and mapped to "" so contains checks fail instead
        // of throwing.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    private <T extends Activity> T openRouted(Class<T> screen) {
        // getNextStartedActivity takes the next intent the route started; failing here means the
        // navigation started no screen or the wrong one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the routed intent so it receives the extras the route set, and
        // it is recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** lets the network and the main looper run until it holds */
    private static void runUntil(BooleanSupplier condition) {
        // At most 500 rounds, each running 10 ms of looper time and sleeping 5 ms of real time,
        // about 2.5 seconds of real time in all; the final assert fails if the condition still
        // does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
