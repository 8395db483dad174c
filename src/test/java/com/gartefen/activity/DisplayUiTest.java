/*
 * Robolectric tests that open screens through ProcessUtils routes and a push entry point, then
 * check the opened activity's views, its fragment arguments or the extras of the intent that would
 * start it. The DisplayUiBackend rule holds a map of canned bodies, backend.answers, keyed by
 * request path. Each test fills that map before it triggers the screen. Its helpers build the main
 * screen (mainScreen) and pick up launched screens: opened yields the activity of the given class
 * and started only the launching Intent. runUntil, texts and assertWholeInTheWindow inspect a
 * window's text and layout.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.BOTTOM_NAV;
import static com.gartefen.activity.DisplayUiBackend.assertWholeInTheWindow;
import static com.ralrobex.common.Await.await;
import static com.gartefen.activity.DisplayUiBackend.mainScreen;
import static com.gartefen.activity.DisplayUiBackend.opened;
import static com.gartefen.activity.DisplayUiBackend.runUntil;
import static com.gartefen.activity.DisplayUiBackend.started;
import static com.gartefen.activity.DisplayUiBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.adapter.ActNewChannelAdapter;
import com.gartefen.activity.activity.CommonSubjectActivity;
import com.gartefen.activity.activity.WelcomeActivity;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.daily.module_displayui.ImageActivity;
import com.ralrobex.daily.module_displayui.ImageSlideActivity;
import com.ralrobex.daily.module_displayui.LiveChannelTwoPage;
import com.ralrobex.daily.module_displayui.MessageBoardActivity;
import com.ralrobex.daily.module_displayui.NavigationBarActivity;
import com.ralrobex.daily.module_displayui.TestActivity;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.CompLeaderList;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.push.jump.PushJumper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * module_displayui's jobs: the main screen's bottom tabs from the back end and the tab switch, the main screen
 * brought forward, the test screen, the routes' screens with their extras, a push tap on a cold start. The back
 * end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayUiTest {

    /**
     * Request paths that the image-route and reservations tests use as keys into backend.answers.
     */
    private static final String DETAIL = "/api/rmrb-bff-display-zh/content/zh/c/content/detail";
    private static final String SUBSCRIBE = "/api/live-center-message/zh/c/live/subscribe";

    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    /**
     * Application used with shadowOf in the push test to collect the intent the push entry point
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bottomTabsComeFromTheBackEndAndSwitchingShowsTheirPages() {
        // Three navigation entries, two of type "1" and one of type "2". The test expects all
        // three to become tabs whatever their type. The body is registered before mainScreen()
        // builds the activity.
        backend.answers.put(BOTTOM_NAV, "{\"bottomNavList\":["
                + "{\"name\":\"首页\",\"type\":\"1\",\"topStyle\":\"11\",\"pageId\":\"p1\",\"navId\":\"n1\"},"
                + "{\"name\":\"视频\",\"type\":\"1\",\"topStyle\":\"13\",\"pageId\":\"p2\",\"navId\":\"n2\"},"
                + "{\"name\":\"我的\",\"type\":\"2\",\"pageId\":\"p3\",\"navId\":\"n3\"}]}");
        AppMainActivity main = mainScreen();

        // Tabs appear only after the back end answers, so await polls for the count instead of
        // asserting at once.
        await(() -> main.mainTabLayout.getTabCount() == 3);
        assertEquals("视频", main.mainTabLayout.getTabAt(1).getText().toString());
        // Selecting tab 2 must move the ViewPager2 to item 2 and attach that page's fragment,
        // which shown() finds under tag "f2".
        main.mainTabLayout.getTabAt(2).select();
        await(() -> shown(main, 2) != null);
        assertEquals(2, main.mainViewPager.getCurrentItem());
        // Switching back to index 1 checks that its page is resumed as well as created.
        main.mainTabLayout.getTabAt(1).select();
        await(() -> shown(main, 1) != null);
        assertTrue(shown(main, 1).isResumed());
    }

    /** the page ViewPager2 shows for a tab (its fragments are tagged "f" + item id) */
    private static Fragment shown(AppMainActivity main, int position) {
        // Passing the position as the item id relies on the ids being equal to the positions; for
        // example, tab 2's page is found under "f2".
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void goMainPageBringsTheMainScreenForward() {
        // goMainPage is called with no screen open, and opened then expects the main activity to
        // have been started.
        ProcessUtils.goMainPage();
        AppMainActivity main = opened(AppMainActivity.class);
        assertEquals(View.VISIBLE, main.mainTabLayout.getVisibility());
    }

    @Test
    public void theTestScreenOpens() {
        // The test screen is identified by the text of its login button.
        ProcessUtils.goTestPage();
        TestActivity test = opened(TestActivity.class);
        assertEquals("一键登录", ((TextView) test.findViewById(R.id.test_login)).getText().toString());
    }

    @Test
    public void theImageSlideRouteShowsItsImagesFromTheGivenOne() {
        // imgIndex 1 with two entries in imgArr: the pager must hold 2 items and start on item 1,
        // the second picture because items count from zero. contentName becomes the page title.
        ProcessUtils.goToImageSlidePage("{\"contentName\":\"组图\",\"imgIndex\":1,"
                + "\"imgArr\":[{\"pic\":\"http://img.example/1.jpg\"},{\"pic\":\"http://img.example/2.jpg\"}]}");
        ImageSlideActivity slide = opened(ImageSlideActivity.class);
        ViewPager2 pager = slide.findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("组图", ((TextView) slide.findViewById(R.id.tv_page_title)).getText().toString());
    }

    @Test
    public void theImageRouteShowsTheAtlasOfItsContent() {
        // The DETAIL answer is an array with one content whose photoList has three pictures, so
        // the adapter must count 3. newsTitle becomes the title.
        backend.answers.put(DETAIL, "[{\"newsTitle\":\"图集标题\",\"photoList\":["
                + "{\"picPath\":\"http://img.example/a.jpg\"},{\"picPath\":\"http://img.example/b.jpg\"},"
                + "{\"picPath\":\"http://img.example/c.jpg\"}]}]");
        // These ids are what goToImageDetailPage is handed; the test checks only the screen's
        // result, not the request query.
        ContentBean content = new ContentBean();
        content.setObjectId("300001");
        content.setRelId("9");
        content.setRelType(1);
        ProcessUtils.goToImageDetailPage(content);
        ImageActivity image = opened(ImageActivity.class);
        ViewPager2 pager = image.findViewById(R.id.vp_images);
        // The adapter is set only after the detail arrives, so it is awaited before its count is
        // read.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("图集标题", ((TextView) image.findViewById(R.id.tv_page_title)).getText().toString());
    }

    @Test
    public void theNavigationBarRouteListsTheHandedChannelsAfterMine() {
        ChannelBean channel = new ChannelBean();
        channel.setName("体育");
        // tempAddList is static state that the navigation screen reads; it is reset at the end of
        // the test so later tests do not see this channel.
        ProcessUtils.tempAddList = Collections.singletonList(channel);
        mainScreen();
        ProcessUtils.goToNavBarActivity("n9");
        NavigationBarActivity navigation = opened(NavigationBarActivity.class);
        RecyclerView list = navigation.findViewById(R.id.rv_my_channels);
        // The channels handed in must be added after the user's own, so the last entry of "my
        // channels" is 体育.
        List<ChannelBean> mine = ((ActNewChannelAdapter) list.getAdapter()).getChannels();
        assertEquals("体育", mine.get(mine.size() - 1).getName());
        ProcessUtils.tempAddList = null;
    }

    @Test
    public void theTwoPageRouteShowsTheSearchResultsOfItsKeyword() {
        // The keyword and the "2" must reach the template page's MenuBean as its summary and
        // extra, with the search-result data source type.
        ProcessUtils.toSearchResultActivity("两会", "2");
        LiveChannelTwoPage page = opened(LiveChannelTwoPage.class);
        MenuBean menu = shownMenu(page);
        assertEquals("local_searchresultpage", menu.dataSourceType);
        assertEquals("两会", menu.getSummary());
        assertEquals("2", menu.getExtra());
    }

    @Test
    public void anEmptyReservationsPageShowsItsWordsInsideTheWindow() {
        // the empty view is as tall as the screen
        backend.answers.put(SUBSCRIBE, "{\"list\":[]}");
        // With SUBSCRIBE answering an empty list, the reservations page should show its empty
        // view.
        ProcessUtils.toSubscribeLiveListActivity();
        LiveChannelTwoPage page = opened(LiveChannelTwoPage.class);
        View window = page.getWindow().getDecorView();
        // Waits until the window's text holds the empty-list words before default_tv is measured.
        runUntil(10, () -> texts(window).contains("暂无预约|"));
        assertWholeInTheWindow(page.findViewById(R.id.default_tv));
    }

    @Test
    public void theMessageBoardRouteShowsTheLeadersBoard() {
        // The leader's fid, fname and provinceCode are expected back as the menu's fid, the page
        // title and proCode.
        CompLeaderList.LeaderBean leader = new CompLeaderList.LeaderBean();
        leader.setFid("f7");
        leader.setFname("市长");
        leader.provinceCode = "110000";
        mainScreen();
        ProcessUtils.goMessageBoardPage(leader, false);
        MessageBoardActivity board = opened(MessageBoardActivity.class);
        assertEquals("市长", ((TextView) board.findViewById(R.id.tv_page_title)).getText().toString());
        MenuBean menu = shownMenu(board);
        assertEquals("local_message_board", menu.dataSourceType);
        assertEquals("f7", menu.fid);
        assertEquals("110000", menu.proCode);
    }

    /** the data source of the template page a two-level page shows */
    private static MenuBean shownMenu(LiveChannelTwoPage page) {
        // The instanceof assertion fails with a clear message before the cast below could throw.
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.fl_page_content);
        assertTrue(fragment instanceof TemplateFragment);
        // The MenuBean travels in the fragment's arguments under the "page_infor_data" key.
        return (MenuBean) fragment.getArguments().getSerializable("page_infor_data");
    }

    @Test
    public void theCommonFloorRouteOpensTheFloorPageWithItsPage() {
        // objectLevel "25" is expected in the params as content_type, read as the integer 25, and
        // pageId as page_id.
        ContentBean content = new ContentBean();
        content.setObjectLevel("25");
        content.setPageId("p9");
        content.setNewsTitle("示例专题");
        mainScreen();
        ProcessUtils.goToCommonSubjectPage(content);
        // CommonSubjectActivity is not built, so only its intent is checked. The "action_key"
        // extra is an ActionBean whose paramBean.params is a JSON string.
        Intent intent = started(CommonSubjectActivity.class);
        JSONObject params = JSONObject.parseObject(((ActionBean) intent.getSerializableExtra("action_key")).paramBean.params);
        assertEquals("p9", params.getString("page_id"));
        assertEquals(25, (int) params.getInteger("content_type"));
    }

    @Test
    public void aPushTapWhileTheAppIsNotRunningGoesThroughTheLauncher() {
        // With no screen running, the push tap must save its payload in AppConfigStore and start
        // the launcher.
        PushJumper.startPushJump("{\"title\":\"要闻\"}", "m1", "t1");
        assertEquals("{\"title\":\"要闻\"}", AppConfigStore.getPushData());
        // The launcher is built from the very intent the push started, and it must lead on to the
        // main screen.
        Robolectric.buildActivity(WelcomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened(AppMainActivity.class);
    }
}
