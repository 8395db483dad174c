/*
 * Tests that routes into the subject pages open the right screen and that it shows the served
 * news, comments or error view. Each test registers JSON answers in backend.answers, keyed by API
 * path and, for page and group requests, by "?" plus the page id. It then starts a route
 * (ProcessUtils with a card built by card, a click in a news home built by newsHome, or a
 * LiveDataBus event) and picks up the started screen with opened. runUntil then polls shows, which
 * searches the texts of the screen's decor view. setUp empties ActivityStack first, so every route
 * starts from this test's application.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.GROUP;
import static com.gartefen.activity.DisplayUiBackend.NAV;
import static com.gartefen.activity.DisplayUiBackend.PAGE;
import static com.gartefen.activity.DisplayUiBackend.opened;
import static com.gartefen.activity.DisplayUiBackend.runUntil;
import static com.gartefen.activity.DisplayUiBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.gartefen.activity.activity.ChannelSubjectActivity;
import com.gartefen.activity.activity.CommonSubjectActivity;
import com.gartefen.activity.activity.HighQualityCommentsActivity;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The subject pages: the floor page of a level-25 topic (from a card and from the news home's 早晚报 entry), a channel
 * subject, the high-quality comments page, and the error page with its retry (a failed page info, a failed channel
 * list). The back end is a MockWebServer answering by path (and page id).
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectPagesTest {

    /**
     * Request paths that no shared constant of DisplayUiBackend names; PUBLISH and the others are
     * matched with startsWith against recorded request paths.
     */
    private static final String DAILY_PAPER = "/api/rmrb-bff-display-zh/display/zh/c/dailyPaperTopic";
    private static final String HIGH_QUALITY = "/api/rmrb-comment/comment/zh/c/highQuality";
    private static final String PUBLISH = "/api/rmrb-comment/comment/zh/c/publish";
    private static final String INTERACT = "/api/rmrb-contact/contact/zh/c/content/interactData";

    /**
     * Holds the answer map and the list of recorded requests that every test reads; as a JUnit
     * rule it is set up around each test.
     */
    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    /**
     * The application every screen, string resource and started-activity check in this class goes
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Code that reaches the application through GlobalContext gets this test's application
        // rather than one an earlier test left behind.
        GlobalContext.setContext(app);
        // Screens that ask for interaction data get an empty list instead of an unanswered
        // request.
        backend.answers.put(INTERACT, "[]");
        // the screens earlier tests left open are gone: a route starts from this test's application
        for (FragmentActivity open : ActivityStack.getActivityList()) {
            ActivityStack.remove(open, true);
        }
    }

    /**
     * a page of one group listing these news titles: each in its own card, or for a topic of type 25 (the morning and
     * evening news) all in the one single-column comp such a page expands into its news items
     */
    private void servePage(String pageId, int topicType, String... titles) {
        // Example: servePage("p25", 25, "A", "B") serves page p25 with group gp25 and a topicInfo
        // of topicType 25. For topicType 0 the topicInfo key is left out entirely.
        backend.answers.put(PAGE + "?" + pageId, "{\"id\":\"" + pageId + "\",\"name\":\"专题\",\"groups\":[{\"id\":\"g" + pageId + "\"}]"
                + (topicType == 0 ? "" : ",\"topicInfo\":{\"topicType\":" + topicType + ",\"topicPattern\":1,\"title\":\"专题标题\"}") + "}");
        StringBuilder comps = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // Each item's objectId is the page id plus its index, so "p25" yields "p250" and
            // "p251" and ids never repeat across pages.
            String item = "{\"objectId\":\"" + pageId + i + "\",\"objectType\":\"8\",\"appStyle\":\"3\",\"newsTitle\":\"" + titles[i] + "\"}";
            // Outside type 25 each item is wrapped in its own appStyle comp with id "c" + pageId +
            // index. For type 25 the bare items are only collected here, to sit together in one
            // comp.
            comps.append(i == 0 ? "" : ",").append(topicType == 25 ? item : "{\"id\":\"c" + pageId + i
                    + "\",\"compType\":\"appStyle\",\"compStyle\":\"3\",\"operDataList\":[" + item + "]}");
        }
        // For type 25 the single ZH_SINGLE_COLUMN comp, id "c" + pageId, holds every item in its
        // operDataList; otherwise the separate comps go straight into the group.
        backend.answers.put(GROUP + "?" + pageId, "{\"id\":\"g" + pageId + "\",\"comps\":[" + (topicType == 25
                ? "{\"id\":\"c" + pageId + "\",\"compType\":\"ZH_SINGLE_COLUMN\",\"compStyle\":\"Zh_Single_Column-999\",\"operDataList\":[" + comps + "]}"
                : comps) + "]}");
    }

    /** a topic card as a page lists it */
    private static ContentBean card(String objectType, String level, String pageId, String title) {
        ContentBean content = new ContentBean();
        content.setObjectType(objectType);
        content.setObjectLevel(level);
        // The object id is derived from the page id, so each card's object is distinct per page.
        content.setObjectId("o" + pageId);
        content.setPageId(pageId);
        content.setNewsTitle(title);
        return content;
    }

    @Test
    public void aLevel25CardOpensTheFloorPageWithItsNews() {
        servePage("p25", 25, "早报第一条", "早报第二条");
        // Object type "5" with level "25" is the card that routes to CommonSubjectActivity, as the
        // opened check on the next line requires.
        ProcessUtils.processPage(card("5", "25", "p25", "早晚报"));
        CommonSubjectActivity floor = opened(CommonSubjectActivity.class);
        runUntil(10, () -> shows(floor, "早报第一条|") && shows(floor, "早报第二条|"));
        // the morning and evening news page of topic type 25: its title bar names the morning edition
        assertTrue(shows(floor, app.getString(R.string.comp_subject_news_zao)));
    }

    @Test
    public void aFloorPageWhoseTopicIsNotTheMorningAndEveningNewsShowsAsATopicPage() {
        servePage("p5", 1, "专题第一条", "专题第二条");
        // The same kind of card as the previous test, but the served page's topicType is 1, so the
        // floor page shows it as a topic page.
        ProcessUtils.processPage(card("5", "25", "p5", "两会专题"));
        CommonSubjectActivity floor = opened(CommonSubjectActivity.class);
        runUntil(10, () -> shows(floor, "专题第一条|") && shows(floor, "专题第二条|"));
        // the topic page heads its news with the topic's title
        assertTrue(shows(floor, "专题标题|"));
    }

    @Test
    public void theNewsHomesMorningAndEveningEntryOpensTheFloorPageOfTheDailyPaper() {
        // One channel whose page h1 gets a plain page, so the news home has a first channel to
        // show before the daily-paper entry is used.
        backend.answers.put(NAV, "{\"id\":\"n1\",\"topNavChannelList\":[{\"channelId\":\"101\",\"pageId\":\"h1\",\"name\":\"要闻\"}]}");
        servePage("h1", 0, "要闻新闻");
        // The daily-paper answer names page p26, and the next line serves that page; the floor
        // page therefore must follow the id from this answer.
        backend.answers.put(DAILY_PAPER, "{\"id\":\"p26\",\"name\":\"晚报\"}");
        servePage("p26", 25, "晚报第一条", "晚报第二条");
        NewsHomeFragment home = newsHome("n1");
        // The entry view appears only after the news home has loaded, so its existence is awaited
        // before the click.
        runUntil(10, () -> home.getView().findViewById(R.id.llDialyNews) != null);
        home.getView().findViewById(R.id.llDialyNews).performClick();
        // The route may start the activity after the click returns, so opened is called only once
        // a start is recorded.
        runUntil(10, () -> shadowOf(app).peekNextStartedActivity() != null);
        CommonSubjectActivity floor = opened(CommonSubjectActivity.class);
        runUntil(10, () -> shows(floor, "晚报第一条|") && shows(floor, "晚报第二条|"));
    }

    @Test
    public void aChannelSubjectOpensWithItsPage() {
        servePage("p11", 0, "频道第一条", "频道第二条");
        // Object type "11" with no level routes to ChannelSubjectActivity.
        ProcessUtils.processPage(card("11", null, "p11", "频道专题"));
        ChannelSubjectActivity channel = opened(ChannelSubjectActivity.class);
        runUntil(10, () -> shows(channel, "频道第一条|") && shows(channel, "频道第二条|"));
        assertTrue(shows(channel, "频道专题|"));
    }

    @Test
    public void aChannelSubjectRefreshedHoldsOnlyItsNewPage() {
        servePage("p12", 0, "频道新闻");
        ProcessUtils.processPage(card("11", null, "p12", "频道专题"));
        ChannelSubjectActivity channel = opened(ChannelSubjectActivity.class);
        runUntil(10, () -> shows(channel, "频道新闻|"));

        // a refresh builds the page again: its new channel page takes the old one's place
        LiveDataBus.getInstance().getLiveData("two_page_refresh" + "p12", Boolean.class).setValue(true);
        // Two first-page group requests mean the first load and the rebuilt one; only after the
        // second is the fragment count meaningful.
        runUntil(10, () -> backend.requests.stream().filter(r -> r.getPath().startsWith(GROUP) && r.getPath().contains("pageNum=1&")).count() == 2);
        runUntil(10, () -> shows(channel, "频道新闻|"));
        // Exactly one ColumnFragment must remain, so a rebuilt page must remove the fragment it
        // replaces.
        assertEquals(1, channel.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ColumnFragment).count());
    }

    @Test
    public void subjectPagesOpenedWithoutParamsStayOpen() {
        // Both screens are built with no intent extras at all.
        CommonSubjectActivity floor = Robolectric.buildActivity(CommonSubjectActivity.class).setup().get();
        ChannelSubjectActivity channel = Robolectric.buildActivity(ChannelSubjectActivity.class).setup().get();
        int[] steps = {0};
        // The condition turns true only on its 101st check, keeping runUntil going long enough for
        // a finish triggered by the missing parameters to take effect.
        runUntil(10, () -> ++steps[0] > 100);
        assertTrue(!floor.isFinishing() && !channel.isFinishing());
    }

    @Test
    public void theHighQualityCommentsPageListsItsComments() {
        backend.answers.put(HIGH_QUALITY, "{\"list\":[{\"id\":1,\"fromCreatorId\":\"u1\",\"commentContent\":\"第一条好评\",\"fromUserName\":\"读者甲\",\"targetTitle\":\"原文一\"},"
                + "{\"id\":2,\"fromCreatorId\":\"u2\",\"commentContent\":\"第二条好评\",\"fromUserName\":\"读者乙\",\"targetTitle\":\"原文二\"}]}");
        ProcessUtils.toHighQualityCommentsPage();
        HighQualityCommentsActivity comments = opened(HighQualityCommentsActivity.class);
        runUntil(10, () -> shows(comments, "第一条好评|") && shows(comments, "第二条好评|"));
        assertTrue(shows(comments, "读者乙|"));
        // the commenter's name beside the likes has room on the card
        ArrayList<View> names = new ArrayList<>();
        comments.getWindow().getDecorView().findViewsWithText(names, "读者乙", View.FIND_VIEWS_WITH_TEXT);
        // A width above zero shows the name view was actually laid out, not merely present with
        // zero size.
        assertTrue(names.get(0).getWidth() > 0);
    }

    @Test
    public void aReplyOnTheCommentsPageGoesToTheCommentRepliedTo() {
        // A user token is set so that publishing a reply is allowed; the finally block resets it
        // to empty so later tests start without it.
        AppConfigStore.setUserToken("jwt-r1");
        try {
            // Each comment carries its own targetId (a1, a2), which is what a reply must be
            // published against.
            backend.answers.put(HIGH_QUALITY, "{\"list\":[{\"id\":1,\"fromCreatorId\":\"u1\",\"commentContent\":\"第一条好评\",\"targetId\":\"a1\",\"targetTitle\":\"原文一\"},"
                    + "{\"id\":2,\"fromCreatorId\":\"u2\",\"commentContent\":\"第二条好评\",\"targetId\":\"a2\",\"targetTitle\":\"原文二\"}]}");
            ProcessUtils.toHighQualityCommentsPage();
            HighQualityCommentsActivity comments = opened(HighQualityCommentsActivity.class);
            runUntil(10, () -> shows(comments, "第一条好评|") && shows(comments, "第二条好评|"));

            // a reply to the first comment, then one to the second: each goes to its own comment's article
            reply("1", "回复第一条");
            reply("2", "回复第二条");
            List<String> published = backend.requests.stream().filter(r -> r.getPath().startsWith(PUBLISH))
                    .map(r -> r.getBody().clone().readUtf8()).collect(Collectors.toList());
            assertEquals(2, published.size());
            // Only the second publish is checked for a2, the case where reusing the first
            // comment's target would show.
            assertTrue(published.get(1), published.get(1).contains("回复第二条") && published.get(1).contains("\"targetId\":\"a2\""));
        } finally {
            AppConfigStore.setUserToken("");
        }
    }

    /** a reply to the comment of this id, as the comment's poster offers it, published with this text */
    private void reply(String commentId, String text) {
        // Publishes already recorded are counted first, so the wait further down can tell this
        // reply's request from earlier ones.
        int sent = (int) backend.requests.stream().filter(r -> r.getPath().startsWith(PUBLISH)).count();
        // The bus event names the comment by id, as the comment's poster would; the screen answers
        // by opening the reply dialog fetched on the next line.
        LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class).setValue(new CommentOperationBean(0, commentId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        runUntil(10, dialog::isShowing);
        ((EditText) dialog.findViewById(R.id.cd_et_input)).setText(text);
        dialog.findViewById(R.id.cd_tv_publish_btn).performClick();
        // The count rising above the earlier value means this reply's publish request has reached
        // the back end.
        runUntil(10, () -> backend.requests.stream().filter(r -> r.getPath().startsWith(PUBLISH)).count() > sent);
    }

    @Test
    public void anEmptyCommentsAnswerShowsTheCommentsPagesEmptyView() {
        backend.answers.put(HIGH_QUALITY, "{\"list\":[]}");
        ProcessUtils.toHighQualityCommentsPage();
        HighQualityCommentsActivity comments = opened(HighQualityCommentsActivity.class);
        runUntil(10, () -> shows(comments, app.getString(R.string.default_no_content) + "|"));
    }

    @Test
    public void aPageInfoErrorShowsTheErrorViewAndItsRetryLoadsThePage() {
        // A body of "fail" for page p27 makes the page-info request fail, so the floor page shows
        // its error text.
        backend.answers.put(PAGE + "?p27", "fail");
        ProcessUtils.processPage(card("5", "25", "p27", "早晚报"));
        CommonSubjectActivity floor = opened(CommonSubjectActivity.class);
        runUntil(10, () -> shows(floor, app.getString(R.string.default_get_content_failed) + "|"));

        // The real page is served only after the error is shown, so the retry's request is the one
        // that gets it.
        servePage("p27", 25, "重试后第一条", "重试后第二条");
        floor.findViewById(R.id.default_btn).performClick();
        runUntil(10, () -> shows(floor, "重试后第一条|") && shows(floor, "重试后第二条|"));
    }

    @Test
    public void aChannelListThatFailsShowsTheErrorPageAndItsRetryLoadsTheChannels() {
        // The channel list fails first; the host activity then shows the failed-content text with
        // its retry button.
        backend.answers.put(NAV, "fail");
        FragmentActivity host = newsHome("n5").requireActivity();
        runUntil(10, () -> shows(host, app.getString(R.string.default_get_content_failed) + "|"));

        backend.answers.put(NAV, "{\"id\":\"n5\",\"topNavChannelList\":[{\"channelId\":\"501\",\"pageId\":\"h2\",\"name\":\"地方\"}]}");
        servePage("h2", 0, "地方新闻");
        host.findViewById(R.id.default_btn).performClick();
        runUntil(10, () -> shows(host, "地方新闻|"));
    }

    /** the news home of a bottom tab, as the main screen shows it */
    private static NewsHomeFragment newsHome(String navId) {
        MenuBean menu = new MenuBean();
        menu.setNavId(navId);
        NewsHomeFragment home = NewsHomeFragment.newInstance(menu);
        // commitNow attaches the fragment immediately, so its view exists as soon as newsHome
        // returns.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, home).commitNow();
        return home;
    }

    private static boolean shows(Activity activity, String text) {
        // A plain substring search of what texts returns; callers append "|" to the text they look
        // for.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
