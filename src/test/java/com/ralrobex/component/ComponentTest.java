/*
 * Robolectric tests drive the component module against a MockWebServer whose dispatcher records
 * each request and answers it by its encoded path from the answers map, wrapped in a code-200
 * envelope. setUp points NetManager at the server before RetrofitClient and the router are
 * initialised, and clears the last tap, the user token and the activity stack. tearDown destroys
 * every hosted screen, restores LaunchTime.startTime, clears the user credentials and shuts the
 * server down. Page tests fill answers with servePage, then host a ColumnFragment with showPage,
 * which runs the main looper through runUntil until an expected title shows. Other tests build
 * cards, adapters, widgets, the parser or the nav fetcher directly and check their views, the
 * recorded requests or the data they return.
 */
package com.ralrobex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.Routes;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.daily.lib_library.LaunchTime;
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
import org.robolectric.annotation.Config;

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
 * The component module's card jobs: a channel page lays out the back end's page as cards, a tap on a card opens
 * its detail, a card's follow button sends the follow; then the rules the cards rest on. The back end is a
 * MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ComponentTest {

    /**
     * Each path is matched exactly against a request's encoded path, so query parameters play no
     * part; a path with no entry in answers is answered with "data":null.
     */
    private static final String PAGE = "/api/rmrb-bff-display-zh/display/zh/c/pageInfo";
    private static final String GROUP = "/api/rmrb-bff-display-zh/display/zh/c/compInfo";
    private static final String FOLLOW = "/api/rmrb-interact/interact/zh/c/attention/operation";
    private static final String INTERACT = "/api/rmrb-contact/contact/zh/c/content/interactData";
    private static final String LIKE_STATES = "/api/rmrb-interact/interact/zh/c/batchLikeAndCollect/status";
    private static final String LIKE = "/api/rmrb-interact/interact/zh/c/like/executeLike";
    private static final String FOLLOW_STATES = "/api/rmrb-interact/interact/zh/c/batchAttention/status";

    private Application app;
    private long launchTime;
    private MockWebServer server;
    /**
     * Maps a path to the raw JSON placed as the envelope's data field; it is a concurrent map
     * because MockWebServer reads it on its own threads while the test thread writes it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request the server received, in arrival order; copy-on-write so requestsTo and
     * runUntil can iterate while the server thread appends.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Every activity controller a test creates, so tearDown can take each one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The global context is set to the Robolectric application before the toaster, network and
        // router are initialised with it.
        GlobalContext.setContext(app);
        com.hjq.toast.Toaster.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request is recorded before it is answered, so requestsTo sees it even when
                // the answer is never used.
                requests.add(request);
                String data = answers.get(request.getRequestUrl().encodedPath());
                // For example, answers.put(INTERACT, "[]") makes the body
                // {"code":200,"message":"","data":[]}, and an unset path gives data null.
                return new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":" + (data != null ? data : "null") + "}");
            }
        });
        server.start();
        // every answer sets the app's clock (LaunchTime) to its timestamp: restored after the test
        launchTime = LaunchTime.startTime;
        // The network layer is pointed at the mock server's root before RetrofitClient.init runs,
        // so the order of these two calls matters.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // The last tap is forgotten and the token emptied, so each test starts as a logged-out
        // user; tests that need a login set the token and user id themselves.
        Routes.forgetLastTap();
        AppConfigStore.setUserToken("");
        // ActivityStack is static state, so activities left over from an earlier test are removed
        // here.
        for (androidx.fragment.app.FragmentActivity screen : ActivityStack.getActivityList()) {
            ActivityStack.remove(screen, true);
        }
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            // Each controller is paused, stopped and destroyed, the reverse of the lifecycle that
            // setup ran.
            screen.pause().stop().destroy();
        }
        LaunchTime.startTime = launchTime;
        // The token and user id some tests set are emptied, so they do not leak into later tests.
        AppConfigStore.setUserToken("");
        AppConfigStore.setUserId("");
        server.shutdown();
    }

    /** a screen that hosts one channel page, as the home tabs host theirs */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // The player's short-video layout supplies the container view that showPage puts the
            // page fragment into.
            return com.ralrobex.module_player.R.layout.activity_short_video;
        }

        @Override
        protected String getTag() {
            return "Host";
        }

        /**
         * The lifecycle hooks are empty, so the host loads nothing of its own and the fragment
         * drives every request.
         */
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

    /** one comp of the given type and style holding one content */
    private static String comp(String type, String style, String id, String objectType, String title, String extra) {
        // For example, comp("appStyle","3","a1","8","T","") gives
        // {"id":"ca1","compType":"appStyle","compStyle":"3","operDataList":[{"objectId":"a1","objectType":"8","appStyle":"3","newsTitle":"T"}]}.
        // extra is spliced in before the closing brace, so it must start with a comma. No value is
        // escaped, so none may contain a quote.
        return "{\"id\":\"c" + id + "\",\"compType\":\"" + type + "\",\"compStyle\":\"" + style + "\",\"operDataList\":[{\"objectId\":\""
                + id + "\",\"objectType\":\"" + objectType + "\",\"appStyle\":\"" + style + "\",\"newsTitle\":\"" + title + "\"" + extra + "}]}";
    }

    /** the channel page (its own id in each test: the app keeps pages it has shown): one group with these comps */
    private void servePage(String pageId, String... comps) {
        // The page holds one group, g1, whose comps the GROUP answer supplies.
        answers.put(PAGE, "{\"id\":\"" + pageId + "\",\"name\":\"要闻\",\"groups\":[{\"id\":\"g1\"}]}");
        answers.put(GROUP, "{\"id\":\"g1\",\"comps\":[" + String.join(",", comps) + "]}");
        // Interaction, follow-state and like-state calls answer with empty lists, so those
        // follow-up requests get data rather than null.
        answers.put(INTERACT, "[]");
        answers.put(FOLLOW_STATES, "[]");
        answers.put(LIKE_STATES, "[]");
    }

    /** the channel page as the home tab makes it, shown in its host, once its list shows the given text */
    private RecyclerView showPage(String pageId, String lastTitle) {
        ColumnFragment page = ColumnFragment.newInstance(pageId);
        // setup() takes the host through create, start and resume before the fragment is added.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        screens.add(controller);
        // commitNow attaches the fragment synchronously, so its view exists before polling starts.
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(com.ralrobex.module_player.R.id.container, page).commitNow();
        try {
            runUntil(() -> texts(page.getView()).contains(lastTitle));
        } catch (AssertionError e) {
            // On timeout the assertion is rethrown with the page's visible texts as its message,
            // which shows what did appear.
            throw new AssertionError(texts(page.getView()), e);
        }
        // find returns the first RecyclerView met in a depth-first walk of the page's view.
        return find(page.getView(), RecyclerView.class);
    }

    @Test
    public void aChannelPageShowsTheBackEndsCardsOfThreeKinds() {
        // Three styles (3, 13 and 2) with two comps each; the style-2 comps carry objectType 1 and
        // the others 8.
        servePage("p1", comp("appStyle", "3", "a1", "8", "文字新闻一", ""), comp("appStyle", "3", "a2", "8", "文字新闻二", ""),
                comp("appStyle", "13", "b1", "8", "小图新闻一", ""), comp("appStyle", "13", "b2", "8", "小图新闻二", ""),
                comp("appStyle", "2", "v1", "1", "大图视频一", ""), comp("appStyle", "2", "v2", "1", "大图视频二", ""));
        RecyclerView list = showPage("p1", "大图视频二");
        // The first page request must carry the page id as its pageId query parameter.
        assertEquals("p1", requestsTo(PAGE).get(0).getRequestUrl().queryParameter("pageId"));
        String shown = texts(list);
        for (String title : new String[]{"文字新闻一", "文字新闻二", "小图新闻一", "小图新闻二", "大图视频一", "大图视频二"}) {
            assertTrue(shown, shown.contains(title));
        }
        // each kind is drawn by its own card
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Here a card's view type is a layout resource id, so its entry name names the layout
            // that draws it.
            kinds.add(app.getResources().getResourceEntryName(list.getAdapter().getItemViewType(i)));
        }
        assertTrue(kinds.toString(), kinds.containsAll(java.util.Arrays.asList("comp_txt_01", "comp_small_image_01", "comp_big_image_01")));
    }

    @Test
    public void aTapOnACardOpensItsDetail() throws InterruptedException {
        servePage("p2", comp("appStyle", "3", "v1", "1", "视频新闻", ""), comp("appStyle", "3", "a2", "8", "文字新闻", ""));
        RecyclerView list = showPage("p2", "文字新闻");
        // Waits 10 ms past BaseClickListener.MIN_CLICK_DELAY_TIME, so the tap falls outside that
        // delay.
        Thread.sleep(com.ralrobex.common.viewclick.BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        list.getChildAt(0).performClick();
        // Idling runs the posted work, so the screen is started before the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no screen", detail);
        assertEquals(com.ralrobex.module_player.ui.ShortVideoActivity.class.getName(), detail.getComponent().getClassName());
        // The router's ActionBean travels under "action_key", and its params JSON must name the
        // tapped content, v1.
        String params = ((com.ralrobex.router.data.ActionBean) detail.getExtras().get("action_key")).paramBean.params;
        assertTrue(params, params.contains("\"contentId\":\"v1\""));
    }

    @Test
    public void aCardsFollowButtonSendsTheFollow() {
        AppConfigStore.setUserToken("token");
        AppConfigStore.setUserId("me");
        // The author block is passed as extra; r1 is the rmhId the follow request must carry.
        String author = ",\"rmhInfo\":{\"rmhId\":\"r1\",\"userId\":\"u1\",\"userType\":\"2\",\"rmhName\":\"示例号作者\",\"cnIsAttention\":\"1\",\"followStatus\":\"0\"}";
        servePage("p3", comp("appStyle", "12", "a1", "8", "作者的文章", author), comp("appStyle", "3", "a2", "8", "文字新闻", ""));
        // the author is not followed yet (the card says so, as the follow states answer does later)
        answers.put(FOLLOW_STATES, "[{\"creatorId\":\"r1\",\"status\":\"0\"}]");
        RecyclerView list = showPage("p3", "文字新闻");
        View card = list.getChildAt(0);
        assertTrue(texts(card), texts(card).contains("示例号作者"));
        View follow = card.findViewById(R.id.attention_lay);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The follow is sent asynchronously, so the test polls until the server has recorded it.
        runUntil(() -> !requestsTo(FOLLOW).isEmpty());
        String sent = requestsTo(FOLLOW).get(0).getBody().readUtf8();
        // The body must name r1 and carry the numeric status 1, the opposite of the "0" state that
        // was served.
        assertTrue(sent, sent.contains("\"attentionCreatorId\":\"r1\"") && sent.contains("\"status\":1"));
    }

    @Test
    public void aCardsLikeStaysAfterTheCardIsBoundAgainAndASecondTapTakesItBack() {
        AppConfigStore.setUserToken("token");
        AppConfigStore.setUserId("me");
        // Likes are opened and the content starts unliked with likeStatus "0".
        String author = ",\"openLikes\":1,\"likeStatus\":\"0\",\"rmhInfo\":{\"rmhId\":\"r1\",\"userId\":\"u1\",\"userType\":\"2\",\"rmhName\":\"示例号作者\",\"cnIsLike\":\"1\"}";
        servePage("p7", comp("appStyle", "12", "a1", "8", "作者的文章", author), comp("appStyle", "3", "a2", "8", "文字新闻", ""));
        RecyclerView list = showPage("p7", "文字新闻");
        list.getChildAt(0).findViewById(R.id.praise_lay).performClick();
        runUntil(() -> requestsTo(LIKE).size() == 1);
        // The first tap sends the like with the string status "1".
        assertTrue(requestsTo(LIKE).get(0).getBody().readUtf8().contains("\"status\":\"1\""));

        // the card is bound again, as when it scrolls back into view
        list.getAdapter().notifyItemChanged(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A selected praise image shows the like survived the rebind; the second tap must then
        // send status "0".
        assertTrue(list.getChildAt(0).findViewById(R.id.praise_img).isSelected());
        list.getChildAt(0).findViewById(R.id.praise_lay).performClick();
        runUntil(() -> requestsTo(LIKE).size() == 2);
        assertTrue(requestsTo(LIKE).get(1).getBody().readUtf8().contains("\"status\":\"0\""));
    }

    @Test
    public void anAuthorsAuthIconShowsAfterTheirNameInTheFollowGrid() {
        com.ralrobex.entity.response.FollowBean author = new com.ralrobex.entity.response.FollowBean();
        author.setUserName("认证作者");
        // The icon is an inline data URI, so loading it needs no request to the mock server.
        author.setAuthIcon("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR4nGP4z8DwHx9mGBkKAMLXf4EvceABAAAAAElFTkSuQmCC");
        com.ralrobex.entity.custom.comp.CompBean comp = new com.ralrobex.entity.custom.comp.CompBean();
        comp.setFollowListBean(new com.ralrobex.entity.response.FollowListIndexBean());
        comp.getFollowListBean().setList(new ArrayList<>(java.util.Collections.singletonList(author)));
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        screens.add(controller);
        androidx.fragment.app.Fragment page = new androidx.fragment.app.Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        // The grid card gets a fragment and a section built straight from the comp, with no page
        // or parser; the anonymous section only fills in the abstract hooks.
        com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout01 card = new com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout01();
        card.setFragment(page);
        card.setSection(new com.ralrobex.component.comp.layoutdata.BaseItemSection<com.ralrobex.entity.custom.item.ItemBean>(null, comp) {
            @Override
            protected void initItemBean(List<com.ralrobex.entity.custom.item.ItemBean> itemBeans) {
            }

            @Override
            public Class<com.ralrobex.entity.custom.item.ItemBean> getDataClazz() {
                return com.ralrobex.entity.custom.item.ItemBean.class;
            }

            @Override
            public String getLogTag() {
                return "grid";
            }
        });
        // The card's item view type is its layout resource id, inflated here without a parent.
        View view = android.view.LayoutInflater.from(controller.get()).inflate(card.getItemViewType(), null);
        // A 1080×1000 slot in the activity gives the inner list room to lay out its child.
        controller.get().addContentView(view, new ViewGroup.LayoutParams(1080, 1000));
        card.prepareItem(view, 0);
        // prepareItem runs before bindItem, the same order the ad-card test uses, and bindItem is
        // given null data.
        card.bindItem(view, 0, null);
        runUntil(() -> ((RecyclerView) view.findViewById(R.id.contentRv)).getChildCount() == 1);
        TextView name = ((RecyclerView) view.findViewById(R.id.contentRv)).getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("认证作者", name.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable. The test polls until it is a
        // BitmapDrawable holding a bitmap, since the icon arrives after the name.
        runUntil(() -> name.getCompoundDrawables()[2] != null
                && ((android.graphics.drawable.BitmapDrawable) name.getCompoundDrawables()[2]).getBitmap() != null);
    }

    @Test
    public void eachItemOfASingleColumnCompIsACardAndAStyleNoCardDrawsIsLeftOut() {
        // Style 7 has no card (see aCompsTypeAndStyleChooseItsCard), so its title must be absent.
        // The single-column comp's two items must each become a comp_big_image_01 card.
        servePage("p4", comp("appStyle", "7", "x1", "8", "无卡片的样式", ""),
                "{\"id\":\"c2\",\"compType\":\"ZH_SINGLE_COLUMN\",\"compStyle\":\"Zh_Single_Column-03\",\"operDataList\":["
                        + "{\"objectId\":\"b1\",\"objectType\":\"8\",\"newsTitle\":\"单列第一条\"},"
                        + "{\"objectId\":\"b2\",\"objectType\":\"8\",\"newsTitle\":\"单列第二条\"}]}");
        RecyclerView list = showPage("p4", "单列第二条");
        assertTrue(texts(list).contains("单列第一条"));
        assertTrue(!texts(list).contains("无卡片的样式"));
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            kinds.add(app.getResources().getResourceEntryName(list.getAdapter().getItemViewType(i)));
        }
        assertEquals(2, java.util.Collections.frequency(kinds, "comp_big_image_01"));
    }

    @Test
    public void anAdCompWhoseEntryHasNoExtraDataLeavesTheOtherCardsShown() {
        servePage("p5", comp("customStyle", "Comp_Ad_02", "ad1", "8", "广告", ""), comp("appStyle", "3", "a2", "8", "广告后的新闻", ""));
        RecyclerView list = showPage("p5", "广告后的新闻");
        // The trailing | means some TextView's whole text ends with this title.
        assertTrue(texts(list).contains("广告后的新闻|"));
    }

    @Test
    public void anActivityCompWhoseEntryHasNoActivityLeavesTheOtherCardsShown() {
        servePage("p6", comp("customStyle", "CompActivity01", "e1", "8", "活动", ""), comp("appStyle", "3", "a2", "8", "活动后的新闻", ""));
        RecyclerView list = showPage("p6", "活动后的新闻");
        assertTrue(texts(list).contains("活动后的新闻|"));
    }

    @Test
    public void aCompsTypeAndStyleChooseItsCard() {
        com.ralrobex.component.comp.parser.ChannelSectionParser parser = new com.ralrobex.component.comp.parser.ChannelSectionParser();
        // Keys are type$style, as the map lookup expects.
        assertTrue(parser.parseLayoutManager("appStyle$3") instanceof com.ralrobex.component.comp.layoutmanager.channel.CompTxt01);
        assertTrue(parser.parseLayoutManager("appStyle$12") instanceof com.ralrobex.component.comp.layoutmanager.channel.CompTxt01);
        // a style number need not match the card's number
        assertTrue(parser.parseLayoutManager("ZH_SINGLE_ROW$Zh_Single_Row-03") instanceof com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow06);
        assertTrue(parser.parseLayoutManager("customStyle$CompBigImage01") instanceof com.ralrobex.component.comp.layoutmanager.channel.CompBigImage02);
        // no card for a style the table lacks, nor for the type alone
        assertEquals(null, parser.parseLayoutManager("appStyle$7"));
        assertEquals(null, parser.parseLayoutManager("appStyle"));
    }

    @Test
    public void aSimilarResultListWithAnEmptyEntryMapsItsOtherItems() {
        com.ralrobex.entity.response.SearchResultBean result = new com.ralrobex.entity.response.SearchResultBean();
        result.setAppStyle("CompBeSimilarMore");
        com.ralrobex.entity.response.SearchResultBean similar = new com.ralrobex.entity.response.SearchResultBean();
        similar.setTitle("相似新闻");
        // The null entry comes first, so the mapping must skip it and keep only the second.
        result.sameContentList = java.util.Arrays.asList(null, similar);
        List<com.ralrobex.entity.custom.content.ContentBean> beans = new ArrayList<>();
        com.ralrobex.component.ui.commonpage.SearchResultMapper.addSearchResult(result, "新闻", beans, "all");
        // One content bean remains under the first mapped bean: the non-null similar item.
        assertEquals(1, beans.get(0).contentBeans.size());
        assertEquals("相似新闻", beans.get(0).contentBeans.get(0).getNewsTitle());
    }

    @Test
    public void thePaperChoiceListShowsItsItemsAndATapReportsItsPosition() {
        com.ralrobex.component.ui.paper.adpter.PageChoosePWAdapter adapter = new com.ralrobex.component.ui.paper.adpter.PageChoosePWAdapter();
        adapter.setData(java.util.Arrays.asList("第一版", "第二版"));
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(tapped::add);
        // createItemHolder then bindItem(holder, 1) shows the second item, 第二版.
        com.ralrobex.component.ui.paper.adpter.PageChoosePWAdapter.ViewHolder holder = adapter.createItemHolder(new android.widget.FrameLayout(app), 0);
        adapter.bindItem(holder, 1);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        assertEquals(2, adapter.getItemCount());
        assertEquals("第二版", name.getText().toString());
        name.performClick();
        // A tap on the name reports position 1, the position it was bound with.
        assertEquals(java.util.Collections.singletonList(1), tapped);
    }

    @Test
    public void aSidewaysGridSpacesItsItemsAndEndsWithTheEndGap() {
        com.ralrobex.component.ui.paper.adpter.PageChoosePWAdapter adapter = new com.ralrobex.component.ui.paper.adpter.PageChoosePWAdapter();
        adapter.setData(java.util.Arrays.asList("一", "二", "三", "四"));
        RecyclerView list = new RecyclerView(app);
        // A horizontal grid with 2 rows puts items 0 and 1 in column one and items 2 and 3 in
        // column two, so item 3 is the bottom of the last column.
        androidx.recyclerview.widget.GridLayoutManager grid = new androidx.recyclerview.widget.GridLayoutManager(app, 2, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(grid);
        // Judging by the asserts, 10 is the gap beside columns and 6 the gap between rows.
        list.addItemDecoration(new com.ralrobex.component.ui.widget.assist.GridSpacingItemDecorationH(2, 10, 6));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 500);
        // the first column's top item has a gap left and below; the last column's bottom item ends with the gap right
        View first = grid.findViewByPosition(0);
        View last = grid.findViewByPosition(3);
        assertEquals(10, grid.getLeftDecorationWidth(first));
        assertEquals(6, grid.getBottomDecorationHeight(first));
        assertEquals(0, grid.getRightDecorationWidth(first));
        assertEquals(0, grid.getBottomDecorationHeight(last));
        assertEquals(10, grid.getRightDecorationWidth(last));
    }

    @Test
    public void aScaledTitleShrinksAsItsPageIsLeftAndGrowsAsItsPageIsEntered() {
        com.ralrobex.component.ui.widget.commonnavigator.titles.ScaleTransitionPagerTitleView title =
                new com.ralrobex.component.ui.widget.commonnavigator.titles.ScaleTransitionPagerTitleView(app);
        // Both expected values fit a linear blend between 1 and 0.75: leaving at 0.2 gives 1 −
        // 0.25×0.2 = 0.95, and entering gives 0.75 + 0.25×0.2 = 0.8.
        title.onLeave(0, 2, 0.2f, true);
        assertEquals(0.95f, title.getScaleX(), 0.001f);
        title.onEnter(0, 2, 0.2f, true);
        assertEquals(0.8f, title.getScaleY(), 0.001f);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPercentBarFillsItsShareOfTheTrack() {
        com.ralrobex.component.ui.widget.PercentBarView bar = new com.ralrobex.component.ui.widget.PercentBarView(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.startColor, "#FF0000").addAttribute(R.attr.endColor, "#FF0000").build());
        bar.layout(0, 0, 100, 10);
        // One of four is a quarter of the 100 px track, about 25 px. Pixel x=12 must be red and
        // x=50 the track colour 0xffefefef.
        bar.setProgress(1, 4);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(100, 10, android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        // Hex strings make a failure print readable colours.
        assertEquals(Integer.toHexString(0xffff0000), Integer.toHexString(drawn.getPixel(12, 5)));
        assertEquals(Integer.toHexString(0xffefefef), Integer.toHexString(drawn.getPixel(50, 5)));
    }

    @Test
    public void theCompServiceMakesTheVideoTabsWithTheirPages() {
        com.ralrobex.component.comp.CompServiceImpl service = new com.ralrobex.component.comp.CompServiceImpl();
        androidx.fragment.app.Fragment video = service.createShortVideoFragment("p9", 0xFF000000);
        assertTrue(video instanceof com.ralrobex.module_player.ui.ShortVideoFragment);
        // The player reads its parameters as a JSON string under "video_detail_params"; the tab
        // must carry page p9 and type 5.
        String params = video.getArguments().getString("video_detail_params");
        assertTrue(params, params.contains("\"pageId\":\"p9\"") && params.contains("\"type\":5"));
        // the live channel's list carries the page title in its channel id
        androidx.fragment.app.Fragment live = service.createLiveChannelFragment(true, "c1", "p8", "直播");
        assertTrue(live instanceof com.ralrobex.module_player.ui.ShortVideoListFragment);
        params = live.getArguments().getString("video_detail_params");
        assertTrue(params, params.contains("\"pageId\":\"p8\"") && params.contains("\"channelId\":\"直播\""));
    }

    @Test
    public void aCardColoursItsTitleAsReadOrUnreadOnTheMainThread() {
        List<Thread> colouredOn = new CopyOnWriteArrayList<>();
        // The overridden setTextColor records the thread of each call.
        TextView title = new TextView(app) {
            @Override
            public void setTextColor(int color) {
                colouredOn.add(Thread.currentThread());
                super.setTextColor(color);
            }
        };
        com.ralrobex.entity.custom.content.ContentBean news = new com.ralrobex.entity.custom.content.ContentBean();
        news.setObjectId("a1");
        new com.ralrobex.component.comp.layoutmanager.channel.CompTxt01().setReadState(title, news, 0);
        // runUntil idles the main looper until a colour is set, then checks that the main thread
        // set it.
        runUntil(() -> !colouredOn.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), colouredOn.get(0));
    }

    @Test
    public void anAdCardBoundAgainListsTheEntriesItIsBoundWith() {
        com.ralrobex.component.comp.layoutmanager.channel.CompAdvVideoEx card = new com.ralrobex.component.comp.layoutmanager.channel.CompAdvVideoEx();
        View view = android.view.LayoutInflater.from(app).inflate(card.getItemViewType(), new android.widget.FrameLayout(app), false);
        for (String title : new String[]{"第一条广告", "刷新后的广告"}) {
            // The same view is prepared and bound twice with different data, as on a refresh;
            // firstEntry must show the second entry.
            card.prepareItem(view, 1);
            card.bindItem(view, 1, ad(title));
        }
        assertEquals("刷新后的广告", firstEntry(view));
        // bound on another view of its kind, as after a recycle
        View other = android.view.LayoutInflater.from(app).inflate(card.getItemViewType(), new android.widget.FrameLayout(app), false);
        card.prepareItem(other, 1);
        card.bindItem(other, 1, ad("回收后的广告"));
        assertEquals("回收后的广告", firstEntry(other));
    }

    @Test
    public void aRefreshOverTheCachedNavigationKeepsTheChannelsTheUserChose() {
        com.ralrobex.common.Stores.forgetAnswers();
        // Cached answers and the pending config value are cleared before the fetch.
        com.ralrobex.daily.lib_library.config.AppConfig.pendingValue = "";
        String cached = "{\"topNavChannelList\":[{\"channelId\":\"101\",\"name\":\"要闻\",\"myChannel\":\"1\"},"
                + "{\"channelId\":\"102\",\"name\":\"体育\",\"myChannel\":\"1\"}]}";
        // The cache key ends in n7, the navigation id later passed to fetchNavData.
        com.ralrobex.network.cachedata.CacheData.saveDataToPreferenceNoClear("channel_data_cache_id_n7",
                com.ralrobex.toolset.params.GsonUtils.fromJson(cached, com.ralrobex.entity.response.PageTopNavBean.class), "m1");
        // the user has taken 要闻 out of the channels
        com.ralrobex.room.ChannelDaoHelper channels = com.ralrobex.room.ChannelDaoHelper.getInstance(app);
        // The stored choice keeps 体育 (102) and drops 要闻 (101) with myChannel "0", though the cache
        // lists both as chosen.
        channels.saveChannels(java.util.Arrays.asList(com.ralrobex.toolset.params.GsonUtils.fromJson(
                "[{\"channelId\":\"102\",\"name\":\"体育\",\"myChannel\":\"1\"},{\"channelId\":\"101\",\"name\":\"要闻\",\"myChannel\":\"0\"}]",
                com.ralrobex.room.entity.ChannelBean[].class)));
        List<String> shown = new ArrayList<>();
        new com.ralrobex.component.ui.channel.fetch.NavDataFetcher(new com.ralrobex.component.ui.channel.vm.PageFetchListener() {
            @Override
            public void onPageDataSuccess(com.ralrobex.component.comp.layoutdata.Page page, com.ralrobex.entity.custom.comp.PageBean pageBean) {
            }

            @Override
            public void onPageDataSuccess(com.ralrobex.entity.custom.SimpleTabBean tabs) {
                tabs.getTopNavChannelList().forEach(channel -> shown.add(channel.getName()));
            }

            @Override
            public void onPageDataFailed(String msg) {
            }
        }).fetchNavData("n7", true);
        // The check runs right after fetchNavData with no polling, so the tab callback must
        // already have run.
        assertEquals(java.util.Collections.singletonList("体育"), shown);
        // The stored selection must still be just 体育 after the refresh.
        assertEquals("体育", channels.getSelectedChannels().stream().map(c -> c.getName()).collect(java.util.stream.Collectors.joining(",")));
    }

    /** an ad card's data with one entry of this title */
    private static com.ralrobex.entity.custom.label.CompAdv01Bean ad(String title) {
        com.ralrobex.entity.custom.content.ContentBean entry = new com.ralrobex.entity.custom.content.ContentBean();
        entry.setNewsTitle(title);
        com.ralrobex.entity.custom.label.CompAdv01Bean ad = new com.ralrobex.entity.custom.label.CompAdv01Bean();
        // The entry list is a mutable copy, so the card may change it.
        ad.adContentBeanList = new ArrayList<>(java.util.Collections.singletonList(entry));
        return ad;
    }

    private static String firstEntry(View card) {
        RecyclerView entries = card.findViewById(R.id.content_Rv);
        // The entries list's adapter is a BaseQuickAdapter whose first data item is read as a
        // ContentBean.
        return ((com.ralrobex.entity.custom.content.ContentBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) entries.getAdapter()).getData().get(0)).getNewsTitle();
    }

    /**
     * Returns a new list of the recorded requests to exactly this path, in arrival order; the
     * query string plays no part.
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

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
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

    /** the texts a user sees under view, each followed by | (ComponentUiTest reads pages the same way) */
    static String texts(View view) {
        StringBuilder found = new StringBuilder();
        // A null view, or one that is INVISIBLE or GONE, adds nothing, and neither do its
        // children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // For example, a layout holding TextViews "A" then "B" gives "A|B|".
            found.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }

    private void runUntil(BooleanSupplier condition) {
        // Up to 500 rounds, each advancing the main looper clock by 10 ms (about 5 s of looper
        // time in all) and sleeping 5 ms of real time so server and background threads can run.
        // The loop stops as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // If the condition still fails, the message lists every requested path in order.
        assertTrue("requests: " + requests.stream().map(r -> r.getRequestUrl().encodedPath()).collect(java.util.stream.Collectors.toList()),
                condition.getAsBoolean());
    }
}
