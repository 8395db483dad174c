/*
 * Robolectric tests of the app's start as the launcher opens it: the launch answer's ad,
 * agreements, areas, common settings and mourning list, and the first-run guide. Each test puts
 * bodies on the launch path and other paths of the shared DisplayUiBackend rule, starts through
 * start(first), and waits for values posted on the "welcome_end" LiveData, which setUp observes
 * into welcomeEnds. setUp clears kept network data, the floating view and the agreement-dialog
 * flag left by earlier tests; tearDown resets the stores and singletons the launch answer writes.
 * The helpers find a text in a view tree, find a channel page by its page id, and reach the mine
 * tab once the profile shows.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.BOTTOM_NAV;
import static com.gartefen.activity.DisplayUiBackend.NAV;
import static com.ralrobex.common.Await.await;
import static com.gartefen.activity.DisplayUiBackend.mainScreen;
import static com.gartefen.activity.DisplayUiBackend.set;
import static com.gartefen.activity.DisplayUiBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.gartefen.activity.activity.AppMainActivity;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.location.ChooseAddressActivity;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.publish.activity.PublishAtlasActivity;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start and the main screen's agreement updates and mourning mode: the launch answer's ad with its
 * countdown, or none; its areas, agreements, mourning and common settings handed on; the first-run guide. Started
 * from the launcher; the back end is a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Path of the launch answer, which carries the ad, areas, agreements and common settings these
     * tests hand on.
     */
    private static final String LAUNCH = "/api/rmrb-bff-display-zh/display/zh/c/launchPage";
    private static final String MOURNING = "/api/rmrb-contact/contact/zh/c/mourning/mode";
    /**
     * Profile path read by the mine tab; its name is what mineTab waits for.
     */
    private static final String MY_DETAIL = "/api/rmrb-contact/contact/zh/c/my/detail";
    /**
     * Answered with a bare count; the publish page opens only after this answer arrives.
     */
    private static final String DISPATCH = "/api/rmrb-creator-user/cn/c/creator/getRemainingDispatchNum";

    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every value posted on "welcome_end", in order; tests wait for true to appear in it.
     */
    private final List<Object> welcomeEnds = new CopyOnWriteArrayList<>();
    /**
     * One observer object, so the same instance registered in setUp is removed in tearDown.
     */
    private final Observer<Object> welcomeEnd = welcomeEnds::add;

    @Before
    public void setUp() {
        // observeForever has no lifecycle owner to end it, so tearDown must remove it or later
        // tests would keep writing into this list.
        LiveDataBus.getInstance().getLiveData("welcome_end").observeForever(welcomeEnd);
        // an installed app: no answers kept by earlier tests (their tabs would show), no floating player of theirs
        // (the start task that makes a new one takes the old one off this screen from its own thread)
        CacheUtils.remove("netWorkData");
        set(FloatWindow.class, null, "floatingView", null);
        // an agreement dialog an earlier test left open is not one of this start's
        Constants.agreepomentDialogIsShow = "0";
    }

    @After
    public void tearDown() {
        // Removed with the same object that was registered.
        LiveDataBus.getInstance().getLiveData("welcome_end").removeObserver(welcomeEnd);
        // the stores and singletons outlive the test's application
        AppConfigStore.setUserAgreeVersion("");
        // Both stored agreement versions start empty, so any version in a launch answer counts as
        // newer.
        AppConfigStore.setPrivateAgreeVersion("");
        Constants.easterEggsCanShow = "0";
        // Mourning state set by the mourning test would otherwise grey the next test's screens.
        GrayManager.getInstance().clearData();
        GrayManager.getInstance().switchOpen = false;
        set(ProvinceDataManager.class, ProvinceDataManager.getInstance(), "provinces", null);
        // A signed-in creator and the publish switch from the publish test are undone.
        AppConfigStore.setUserToken("");
        AppConfigStore.setCreatorId("");
        AppConfigStore.setLocationPermission(false);
        Constants.publishHideSwitch = true;
    }

    /** the main screen as the launcher opens it; a later start when the agreement was given before */
    private static AppMainActivity start(boolean first) {
        // A later start skips the first-run agreement tip and the guide behind it.
        if (!first) {
            AppConfigStore.disableAppFirstAgreementTip();
        }
        return mainScreen();
    }

    /** the first text view in the view's tree that shows this text */
    private static TextView find(View view, String text) {
        // contentEquals compares characters, so styled text matches too; depth first, the first
        // match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anImageAdShowsWithItsCountdownAndSkipOpensTheMainScreen() {
        // The ad image is served by the same back end; durations 3 sets the countdown.
        backend.answers.put(LAUNCH, "{\"launchPageInfo\":{\"bootScreenUrl\":\"" + backend.server.url("/ad/start-image.png")
                + "\",\"durations\":\"3\",\"objectType\":\"0\"}}");
        AppMainActivity main = start(false);
        TextView skip = main.findViewById(R.id.tv_splash_skip);
        await(() -> skip.getVisibility() == View.VISIBLE);
        // The countdown starts from durations, 3.
        assertEquals("3s 跳过", skip.getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_splash_ad)).getDrawable());
        // No end is posted while the ad shows.
        assertTrue(welcomeEnds.isEmpty());

        skip.performClick();
        await(() -> welcomeEnds.contains(true));
        // Skipping hides the whole ad container.
        assertEquals(View.GONE, main.findViewById(R.id.rl_splash_ad).getVisibility());
    }

    @Test
    public void aLaterStartShowsNoGuideAndWithoutAnAdGoesStraightOn() {
        // No launch answer is given, so there is no ad.
        AppMainActivity main = start(false);
        // The guide isn't in the layout at all on a later start.
        assertNull(main.findViewById(R.id.vp_guide));
        // No dialog of any kind was opened.
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> welcomeEnds.contains(true));
        assertEquals(View.GONE, main.findViewById(R.id.rl_splash_ad).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_splash_skip).getVisibility());
    }

    @Test
    public void theLaunchAnswersAreasReachTheAddressChooser() {
        // A three-level tree: province, city and district, 双塔区 at the bottom.
        backend.answers.put("/areas.json", "{\"data\":[{\"code\":\"210000\",\"label\":\"辽宁省\",\"children\":[{\"code\":\"211300\","
                + "\"label\":\"朝阳市\",\"children\":[{\"code\":\"211302\",\"label\":\"双塔区\"}]}]}]}");
        // The areas file is fetched from the URL in the launch answer, here the same back end.
        backend.answers.put(LAUNCH, "{\"areas\":{\"md5\":\"start-areas\",\"areasUrl\":\"" + backend.server.url("/areas.json") + "\"}}");
        start(false);
        // The areas are handed to ProvinceDataManager, which the chooser reads.
        await(() -> ProvinceDataManager.getInstance().getProvinces() != null);

        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        ((EditText) chooser.findViewById(R.id.editext)).setText("双塔");
        View screen = chooser.getWindow().getDecorView();
        await(() -> {
            // The list's rows only exist after layout, so each poll lays the window out at
            // 1080x1920 before searching.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return find(chooser.findViewById(R.id.listview), "双塔区") != null;
        });
    }

    @Test
    public void aFirstStartShowsTheGuideBehindTheAgreementAndItCanBeSwipedToTheEndAfterAgreeing() {
        AppMainActivity main = start(true);
        ViewPager2 guide = main.findViewById(R.id.vp_guide);
        // Five guide pages, so the last has index 4.
        assertEquals(5, guide.getAdapter().getItemCount());
        // Swiping stays off while the agreement dialog shows.
        assertFalse(guide.isUserInputEnabled());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tv_agree).performClick();
        // Agreeing turns swiping on.
        assertTrue(guide.isUserInputEnabled());
        // The jump skips the smooth scroll, so the last page shows without running the animation.
        guide.setCurrentItem(4, false);
        await(() -> find(guide, "立即体验") != null);
        // The click listener drops clicks closer together than MIN_CLICK_DELAY_TIME, so the test
        // waits 10 ms past it.
        SystemClock.sleep(BaseClickListener.MIN_CLICK_DELAY_TIME + 10);
        find(guide, "立即体验").performClick();
        await(() -> welcomeEnds.contains(true));
        // Finishing the guide removes it from the main screen.
        assertNull(main.findViewById(R.id.vp_guide));
    }

    @Test
    public void aNewerAgreementVersionAsksAgainAndAgreeingKeepsIt() {
        // Type 1 carries the user agreement at version 101, type 2 the privacy agreement at 102.
        backend.answers.put(LAUNCH, "{\"agreements\":{\"md5\":\"a1\",\"agreementList\":["
                + "{\"type\":\"1\",\"versionCode\":\"101\",\"linkUrl\":\"http://agreements.example/user\"},"
                + "{\"type\":\"2\",\"versionCode\":\"102\",\"linkUrl\":\"http://agreements.example/privacy\"}]}}");
        // A later start still asks, because the stored versions are empty and so older than these.
        start(false);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog agreement = ShadowDialog.getLatestDialog();

        // a name in the text opens that agreement
        TextView text = agreement.findViewById(R.id.tv_agreement_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Runs the start posted by the span's click.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first agreement name opens it in PureTextActivity.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("PureTextActivity"));

        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        // Agreeing stores type 1's version as the user version and type 2's as the privacy
        // version.
        assertEquals("101", AppConfigStore.getUserAgreeVersion());
        assertEquals("102", AppConfigStore.getPrivateAgreeVersion());
    }

    @Test
    public void agreeingAtTheFirstStartAgreesToTheLaunchAnswersVersionsSoALaterStartAsksNothing() {
        backend.answers.put(LAUNCH, "{\"agreements\":{\"md5\":\"a2\",\"agreementList\":["
                + "{\"type\":\"1\",\"versionCode\":\"105\",\"linkUrl\":\"http://agreements.example/user105\"},"
                + "{\"type\":\"2\",\"versionCode\":\"107\",\"linkUrl\":\"http://agreements.example/privacy107\"}]}}");
        // the location question (the system's screen, once the agreement is given) was answered before
        AppConfigStore.setLocationPermission(true);
        // A first start, so the agreement dialog shows at once, before the launch answer is handed
        // on.
        start(true);
        // The first start's agreement dialog, compared below with the latest after the second
        // start.
        Dialog agreement = ShadowDialog.getLatestDialog();
        // the answer's agreements are handed on while the first dialog shows
        await(() -> "http://agreements.example/user105".equals(AppConfigStore.getUserAgreeUrl()));
        // Agreeing here stores versions 105 and 107 from the launch answer, the versions the
        // second start compares against.
        agreement.findViewById(R.id.tv_agree).performClick();

        // The second start answers with the same versions, so nothing newer is asked.
        start(false);
        await(() -> welcomeEnds.contains(true));
        // The latest dialog is still the first start's, so the second start opened none.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        assertFalse(agreement.isShowing());
    }

    @Test
    public void aLaunchAnswerWhoseCommonsClearThePublishSwitchShowsACreatorsPublishEntriesOnTheMineTab() {
        // A signed-in user, so the mine tab shows a profile.
        AppConfigStore.setUserToken("jwt-s1");
        AppConfigStore.setLocationPermission(true);
        // The second tab has type 2 and is the mine tab.
        backend.answers.put(BOTTOM_NAV, "{\"bottomNavList\":[{\"name\":\"首页\",\"type\":\"1\",\"pageId\":\"p1\",\"id\":\"n1\"},"
                + "{\"name\":\"我的\",\"type\":\"2\",\"pageId\":\"p2\",\"id\":\"n2\"}]}");
        backend.answers.put(MY_DETAIL, "{\"rmhName\":\"晨光号\",\"userType\":\"2\",\"rmhId\":\"c5\",\"pictureCollectionCreation\":\"0\"}");
        backend.answers.put(DISPATCH, "3");
        // an answer without commons: the entries stay hidden
        View atlas = mineTab(start(false)).findViewById(R.id.layout_publish_atlas);
        // With no commons in the launch answer, the publish entries are hidden.
        assertFalse(atlas.isShown());

        // The second start's answer sets publishHideSwitch false.
        backend.answers.put(LAUNCH, "{\"commons\":{\"appPublish\":{\"publishHideSwitch\":false}}}");
        // Cleared so mineTab waits for the second start's welcome end, not the first one's.
        welcomeEnds.clear();
        View shownAtlas = mineTab(start(false)).findViewById(R.id.layout_publish_atlas);
        assertTrue(shownAtlas.isShown());
        shownAtlas.performClick();
        // the page opens once the back end says how many more the creator may publish
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The publish page is the one started once the count answer has arrived.
        started(PublishAtlasActivity.class);
    }

    /** the mine tab of this main screen once the launch answer is handed on and the signed-in user's profile shown */
    private AppMainActivity mineTab(AppMainActivity main) {
        // Both tabs from the bottom navigation answer are present once the welcome has ended.
        await(() -> welcomeEnds.contains(true) && main.mainTabLayout.getTabCount() == 2);
        // the tabs kept from the earlier start show first; the back end's answer may build them again, on the first tab
        await(() -> {
            // Selecting inside the poll repeats the selection if the answer rebuilds the tabs and
            // selects the first tab again.
            if (!main.mainTabLayout.getTabAt(1).isSelected()) {
                main.mainTabLayout.getTabAt(1).select();
            }
            // The profile's name shows only once the detail answer has been applied.
            return main.findViewById(R.id.tv_name) != null
                    && "晨光号".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText());
        });
        return main;
    }

    @Test
    public void aMourningAnswerTurnsTheListedChannelsGrey() {
        backend.answers.put(BOTTOM_NAV, "{\"bottomNavList\":[{\"name\":\"首页\",\"type\":\"1\",\"topStyle\":\"11\",\"pageId\":\"p1\",\"id\":\"n1\"}]}");
        // Two channels: 101 on page h1 and 102 on page h2.
        backend.answers.put(NAV, "{\"id\":\"n1\",\"topNavChannelList\":[{\"channelId\":\"101\",\"pageId\":\"h1\",\"name\":\"要闻\"},"
                + "{\"channelId\":\"102\",\"pageId\":\"h2\",\"name\":\"地方\"}]}");
        // Only 101 is listed, so only the h1 page is expected to turn grey.
        backend.answers.put(MOURNING, "{\"newsList\":[\"101\"]}");
        AppMainActivity main = start(false);
        await(() -> {
            // Looked up again on each poll, since the page may not exist yet.
            ColumnFragment listed = channelPage(main.getSupportFragmentManager(), "h1");
            // contryGrayFlag is the page's own flag for the listed channels.
            return listed != null && listed.contryGrayFlag;
        });
    }

    /** the channel page of this page id among the fragments shown */
    private static ColumnFragment channelPage(FragmentManager manager, String pageId) {
        for (Fragment fragment : manager.getFragments()) {
            // A page is matched by the "page_id" in its arguments.
            if (fragment instanceof ColumnFragment && pageId.equals(fragment.getArguments().getString("page_id"))) {
                return (ColumnFragment) fragment;
            }
            // Only fragments that are added are searched for children.
            ColumnFragment found = fragment.isAdded() ? channelPage(fragment.getChildFragmentManager(), pageId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
