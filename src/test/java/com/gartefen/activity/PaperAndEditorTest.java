/*
 * Robolectric tests that open the e-paper, the paper widget's test page and the channel editor
 * through the app's own navigation calls, against the shared DisplayUiBackend rule. servePaper
 * answers the paper's date and page list paths with today's date; the editor tests answer the
 * bottom navigation paths with channels built by channel(). Each test then polls with runUntil
 * until adapters, views, the channel store or started intents show the expected state, and drives
 * taps and drags with raw touch events. The helpers home, tabs and names read the news home's
 * channel tabs and the stored channel order, so the same order can be checked on screen and in the
 * store.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.API;
import static com.gartefen.activity.DisplayUiBackend.mainScreen;
import static com.gartefen.activity.DisplayUiBackend.opened;
import static com.gartefen.activity.DisplayUiBackend.runUntil;
import static com.gartefen.activity.DisplayUiBackend.started;
import static com.gartefen.activity.DisplayUiBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.activity.PaperActivity;
import com.gartefen.activity.activity.PaperWidgetActivity;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.paper.PaperDateUtils;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.module_displayui.ImageActivity;
import com.ralrobex.daily.module_displayui.NavigationBarActivity;
import com.ralrobex.daily.module_displayui.TestActivity;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.data.ActionBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The e-paper, the paper widget's test page and the channel editor, opened as the app opens them. The back end is
 * a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAndEditorTest {

    /**
     * Two areas given as x,y corners joined by ";": 501 spans 0 to 50 on both axes and 502 spans
     * 60 to 120, so the widget test's tap at 90,90 falls only inside 502.
     */
    private static final String PAGE_WITH_AREAS = "{\"pageName\":\"要闻\",\"pageNum\":\"01\",\"pagePic\":\"http://img.example/1.jpg\","
            + "\"items\":[{\"newsId\":\"501\",\"newsType\":9,\"points\":\"0,0;50,0;50,50;0,50\"},"
            + "{\"newsId\":\"502\",\"newsType\":9,\"points\":\"60,60;120,60;120,120;60,120\"}]}";

    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built and written back in tearDown, so a value set during
     * this test doesn't reach the next one.
     */
    private final long launchTime = LaunchTime.startTime;

    @After
    public void tearDown() {
        // Runs main-looper work still queued from this test before its state is put back.
        shadowOf(Looper.getMainLooper()).idle();
        LaunchTime.startTime = launchTime;
    }

    private void servePaper() {
        // The answer and the assertions use the same formatToday, so the date written here always
        // matches the date the app sends.
        String today = TimeUtils.formatToday();
        // Today has pages 01 and 02, both marked as existing.
        backend.answers.put(API + "paperApi/paperTime", "[{\"date\":\"" + today + "\",\"list\":[{\"pageNum\":\"01\",\"exist\":true},{\"pageNum\":\"02\",\"exist\":true}]}]");
        // Two pages, the second with no items, so the page adapter ends up with 2 entries.
        backend.answers.put(API + "paperApi/paperList", "{\"list\":[" + PAGE_WITH_AREAS + ",{\"pageName\":\"国内\",\"pageNum\":\"02\",\"items\":[]}]}");
    }

    @Test
    public void theEPaperOpensTodaysPaperWithItsPages() {
        servePaper();
        mainScreen();
        ProcessUtils.goToPaperActivity();
        PaperActivity paper = opened(PaperActivity.class);
        RecyclerView pages = paper.findViewById(R.id.rv_act_paper_content_image);
        runUntil(20, () -> pages.getAdapter().getItemCount() == 2);
        String today = TimeUtils.formatToday();
        // The first request to the page list must ask for today's date.
        RecordedRequest list = backend.requests.stream().filter(r -> r.getPath().contains("paperList")).findFirst().get();
        assertEquals(today, list.getRequestUrl().queryParameter("date"));
        // The title shows the same date in the dotted form PaperDateUtils gives.
        assertEquals(PaperDateUtils.toDotted(today), ((TextView) paper.findViewById(R.id.tv_act_paper_bar_title_date)).getText().toString());
        assertEquals("01", ((TextView) paper.findViewById(R.id.tvNewsNo)).getText().toString());

        // The back button finishes the paper rather than returning to an earlier page.
        paper.findViewById(R.id.img_act_paper_bar_title_back).performClick();
        assertTrue(paper.isFinishing());
    }

    @Test
    public void thePageListOpenedOnALaterPageKeepsThatPage() {
        servePaper();
        mainScreen();
        ProcessUtils.goToPaperActivity();
        PaperActivity paper = opened(PaperActivity.class);
        RecyclerView pages = paper.findViewById(R.id.rv_act_paper_content_image);
        runUntil(20, () -> pages.getAdapter().getItemCount() == 2);
        // the next page, then the list of pages: it opens on that page, and the paper stays there
        paper.findViewById(R.id.ll_act_paper_content_image_indicator_container).performClick();
        runUntil(20, () -> "02".equals(((TextView) paper.findViewById(R.id.tvNewsNo)).getText().toString()));
        paper.findViewById(R.id.llReadList).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // The list dialog is bound asynchronously, so its rows are waited for before they are
        // read.
        runUntil(20, () -> list.isShowing() && ((RecyclerView) list.findViewById(R.id.rvContentList)).getChildCount() > 0);
        // findViewById returns the first matching view, so the list's first page label must
        // already read 02.
        assertEquals("02", ((TextView) list.findViewById(R.id.tvListNewsNo)).getText().toString());
        assertEquals("02", ((TextView) paper.findViewById(R.id.tvNewsNo)).getText().toString());
    }

    @Test
    public void thePaperWidgetTestPageShowsAPagesAreasAndATapOpensItsArticle() {
        servePaper();
        // The widget page is reached through the test page's button, as the app opens it.
        ProcessUtils.goTestPage();
        opened(TestActivity.class).findViewById(R.id.test_video_detail).performClick();
        PaperWidgetActivity widget = opened(PaperWidgetActivity.class);
        // The first row has to be bound before its area image can be tapped.
        runUntil(20, () -> widget.recyclerView.getAdapter().getItemCount() == 2 && widget.recyclerView.getChildCount() > 0);
        // Row 0 is page 01, the page carrying both areas.
        View page = widget.recyclerView.getChildAt(0).findViewById(R.id.aimg_item_paper_area);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap at 90,90 in the image's coordinates.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 90, 90, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 90, 0));
        Intent article = started(ImageActivity.class);
        ActionBean action = (ActionBean) article.getSerializableExtra("action_key");
        // content_id 502 proves the tap hit the second area, not the first.
        assertEquals("502", JSONObject.parseObject(action.paramBean.params).getString("content_id"));
    }

    @Test
    public void theChannelEditorMovesAndDeletesAndTheNewsHomeFollowsAndSelects() {
        backend.answers.put(API + "bottomNavGroup", "{\"bottomNavList\":[{\"name\":\"首页\",\"type\":\"1\",\"topStyle\":\"11\",\"pageId\":\"p24\",\"id\":\"n24\"}]}");
        // Channel 104 has myChannel 0, so only 要闻, 体育 and 财经 become tabs; 104 stays among the
        // other channels.
        backend.answers.put(API + "bottomNavGroup/detail", "{\"topNavChannelList\":[" + channel("101", "要闻", 1) + "," + channel("102", "体育", 1)
                + "," + channel("103", "财经", 1) + "," + channel("104", "科技", 0) + "]}");
        AppMainActivity main = mainScreen();
        // The home's tabs show the three chosen channels in answer order before editing starts.
        runUntil(20, () -> home(main) != null && tabs(home(main)).equals("要闻|体育|财经|"));

        home(main).findViewById(R.id.img_search_manage).performClick();
        NavigationBarActivity editor = opened(NavigationBarActivity.class);
        RecyclerView mine = editor.findViewById(R.id.rv_my_channels);
        runUntil(20, () -> mine.getChildCount() == 3);
        // a long press begins editing; 财经 is dragged onto 体育
        mine.getChildAt(0).performLongClick();
        // The delete icon showing means editing has begun.
        runUntil(20, () -> mine.getChildAt(0).findViewById(R.id.iv_channel_delete).getVisibility() == View.VISIBLE);
        // Child 2 is 财经; the drag starts from its centre.
        View from = mine.getChildAt(2);
        float y = from.getTop() + from.getHeight() / 2f;
        float x = from.getLeft() + from.getWidth() / 2f;
        touch(mine, MotionEvent.ACTION_DOWN, x, y);
        // Three moves to the same point, 1.2 widths left of the centre, put the dragged item over
        // 体育's slot; the repeats give the drag time between events.
        for (int i = 0; i < 3; i++) {
            touch(mine, MotionEvent.ACTION_MOVE, x - from.getWidth() * 1.2f, y);
        }
        touch(mine, MotionEvent.ACTION_UP, x - from.getWidth() * 1.2f, y);
        // The news home follows the edited order while the editor is still open.
        runUntil(20, () -> tabs(home(main)).equals("要闻|财经|体育|"));
        // 要闻 is deleted: it goes to the other channels
        mine.getChildAt(0).findViewById(R.id.iv_channel_delete).performClick();
        runUntil(20, () -> tabs(home(main)).equals("财经|体育|"));
        // The store holds the new selected order, not only the screen.
        assertEquals("财经,体育", names(ChannelDaoHelper.getInstance(app).getSelectedChannels()));
        assertTrue(names(ChannelDaoHelper.getInstance(app).getOtherChannels()).contains("要闻"));

        // a tap on 体育 closes the editor and the news home shows it
        mine.getChildAt(1).performClick();
        // Tapping a channel closes the editor.
        assertTrue(editor.isFinishing());
        ViewPager2 pager = home(main).findViewById(R.id.tab_fragment_container);
        // Index 1 is 体育 in the order 财经|体育.
        runUntil(20, () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void aChannelDraggedPastTwoOthersShiftsThemAndKeepsTheirOrder() {
        backend.answers.put(API + "bottomNavGroup", "{\"bottomNavList\":[{\"name\":\"首页\",\"type\":\"1\",\"topStyle\":\"11\",\"pageId\":\"p24\",\"id\":\"n24\"}]}");
        backend.answers.put(API + "bottomNavGroup/detail", "{\"topNavChannelList\":[" + channel("101", "要闻", 1) + "," + channel("102", "体育", 1)
                + "," + channel("103", "财经", 1) + "]}");
        AppMainActivity main = mainScreen();
        runUntil(20, () -> home(main) != null && tabs(home(main)).equals("要闻|体育|财经|"));
        home(main).findViewById(R.id.img_search_manage).performClick();
        RecyclerView mine = opened(NavigationBarActivity.class).findViewById(R.id.rv_my_channels);
        runUntil(20, () -> mine.getChildCount() == 3);
        mine.getChildAt(0).performLongClick();
        runUntil(20, () -> mine.getChildAt(0).findViewById(R.id.iv_channel_delete).getVisibility() == View.VISIBLE);
        // 财经 is dragged at once onto 要闻
        View from = mine.getChildAt(2);
        float y = from.getTop() + from.getHeight() / 2f;
        float x = from.getLeft() + from.getWidth() / 2f;
        // The drop point is child 0's centre moved 0.2 widths further left. With 100 px wide
        // children at lefts 0, 100 and 200: x = 250, so toX = 250 - 200 - 20 = 30.
        float toX = x - (from.getLeft() - mine.getChildAt(0).getLeft()) - from.getWidth() * 0.2f;
        touch(mine, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < 3; i++) {
            touch(mine, MotionEvent.ACTION_MOVE, toX, y);
        }
        touch(mine, MotionEvent.ACTION_UP, toX, y);
        // Both passed channels move right by one and keep their order.
        runUntil(20, () -> tabs(home(main)).equals("财经|要闻|体育|"));
        assertEquals("财经,要闻,体育", names(ChannelDaoHelper.getInstance(app).getSelectedChannels()));
    }

    /**
     * Every channel is given movePermitted and delPermitted of 1, so the editor lets each be
     * dragged or deleted; mine fills myChannel.
     */
    private static String channel(String id, String name, int mine) {
        return "{\"channelId\":\"" + id + "\",\"pageId\":\"h" + id + "\",\"name\":\"" + name + "\",\"myChannel\":\"" + mine
                + "\",\"movePermitted\":1,\"delPermitted\":1}";
    }

    private static View home(AppMainActivity main) {
        // Null until the first tab's fragment is added, and its view is null until created;
        // callers poll through both.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        return home == null ? null : home.getView();
    }

    /** the news home's channel tabs, in order */
    private static String tabs(View home) {
        // Each tab's text is followed by "|", so three tabs read like "要闻|体育|财经|".
        return texts(home.findViewById(R.id.tab_layout));
    }

    private static String names(List<ChannelBean> channels) {
        // Joined with "," in list order, so the comparison checks order as well as membership.
        return channels.stream().map(ChannelBean::getName).collect(Collectors.joining(","));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, so every event looks like the start of a gesture
        // to the view's timing.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Advancing the looper by 50 ms between events lets the drag's posted work and animations
        // move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
