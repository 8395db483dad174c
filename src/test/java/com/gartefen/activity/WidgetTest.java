/*
 * Tests that the paper and morning/evening widgets are filled from the back end, open the right
 * screens when tapped, and that the share callback screen closes. addWidget lets Robolectric's
 * AppWidgetManager shadow create a widget, and the provider's update starts a service.
 * runStartedService checks that started intent and runs the service through a ServiceController
 * kept in service, which tearDown destroys. await then polls the widget's view until its texts and
 * pictures appear. Taps go through tap, which builds the trampoline activity from its recorded
 * intent so its route runs, and opened reads where that route went.
 */
package com.gartefen.activity;

import static com.gartefen.activity.DisplayUiBackend.API;
import static com.ralrobex.common.Await.await;
import static com.gartefen.activity.DisplayUiBackend.mainScreen;
import static com.gartefen.activity.DisplayUiBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gartefen.activity.activity.CommonSubjectActivity;
import com.gartefen.activity.activity.PaperActivity;
import com.gartefen.activity.ddshare.DDShareActivity;
import com.gartefen.activity.service.MorningAndEveningPostService;
import com.gartefen.activity.service.PaperService;
import com.gartefen.activity.widget.MorningAndEveningPostWidgetProvider;
import com.gartefen.activity.widget.PaperWidgetProvider;
import com.gartefen.activity.widget.WidgetNoViewActivity;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The two home-screen widgets (the day's paper page; the morning/evening page's three items), filled by their
 * services from the back end, their taps through the trampoline, and the DingTalk share callback. The widget
 * host is Robolectric's AppWidgetManager; the back end a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Rule
    public final DisplayUiBackend backend = new DisplayUiBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by runStartedService; null in tests that start no service, which is why tearDown
     * checks it.
     */
    private ServiceController<?> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** a widget of the provider added to the home screen: the host sends it its update */
    private int addWidget(Class<? extends AppWidgetProvider> provider) {
        // The loading layout is the initial view; the provider's update replaces it.
        return host().createWidget(provider, R.layout.widget_display_loading);
    }

    private ShadowAppWidgetManager host() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** the service the widget's update started, run as the system runs it */
    private void runStartedService(Class<? extends Service> type) {
        // The intent is taken off the queue, so each call sees the next service started after the
        // previous one.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Created, then started with flags 0 and start id 1, the way the system delivers a first
        // start.
        service = Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private String text(int widget, int id) {
        return ((TextView) host().getViewFor(widget).findViewById(id)).getText().toString();
    }

    private boolean pictureShown(int widget, int id) {
        // A BitmapDrawable on the view means the picture was loaded, not just a placeholder set.
        return ((ImageView) host().getViewFor(widget).findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void thePaperWidgetShowsTodaysFirstPage() {
        // One day with two pages; the widget must show that day's date and its first page.
        backend.answers.put(API + "paperApi/paperTime", "[{\"date\":\"2024-05-01\","
                + "\"list\":[{\"pageNum\":\"01\"},{\"pageNum\":\"02\"}]}]");
        // The picture URLs point at the mock server itself, so the image download is answered too.
        backend.answers.put(API + "paperApi/paperList", "{\"list\":["
                + "{\"pageName\":\"01 要闻\",\"pagePic\":\"" + backend.server.url("/img/p1.png") + "\"},"
                + "{\"pageName\":\"02 要闻\",\"pagePic\":\"" + backend.server.url("/img/p2.png") + "\"}]}");
        int widget = addWidget(PaperWidgetProvider.class);
        // Adding the widget must have set the stored flag that marks the paper widget as enabled.
        assertTrue(AppConfigStore.isPaperWidgetEnabled());
        runStartedService(PaperService.class);

        await(() -> host().getViewFor(widget).findViewById(R.id.iv_widget_paper_page) != null
                && pictureShown(widget, R.id.iv_widget_paper_page));
        assertEquals("01 要闻", text(widget, R.id.tv_widget_paper_name));
        assertEquals("2024-05-01", text(widget, R.id.tv_widget_paper_date));
    }

    @Test
    public void theMorningAndEveningWidgetShowsThreeItemsOfItsPage() {
        backend.answers.put(API + "dailyPaperTopic", "{\"id\":\"p25\",\"name\":\"早晚报\",\"groups\":[{\"id\":\"g1\"}]}");
        StringBuilder items = new StringBuilder();
        // Four items are served although the widget has three slots, so the check on the third
        // shows the list is cut after three, not before.
        for (int i = 1; i <= 4; i++) {
            items.append(i > 1 ? "," : "").append("{\"newsTitle\":\"要闻").append(i).append("\",\"coverUrl\":\"")
                    .append(backend.server.url("/img/" + i + ".png")).append("\"}");
        }
        backend.answers.put(API + "compInfo", "{\"id\":\"g1\",\"comps\":[{\"operDataList\":[" + items + "]}]}");
        int widget = addWidget(MorningAndEveningPostWidgetProvider.class);
        runStartedService(MorningAndEveningPostService.class);

        await(() -> host().getViewFor(widget).findViewById(R.id.iv_widget_post_3) != null
                && pictureShown(widget, R.id.iv_widget_post_1) && pictureShown(widget, R.id.iv_widget_post_3));
        assertEquals("早晚报", text(widget, R.id.tv_widget_post_title));
        assertEquals("要闻1", text(widget, R.id.tv_widget_post_1));
        assertEquals("要闻3", text(widget, R.id.tv_widget_post_3));
    }

    @Test
    public void anUpdateWhileTheSystemRefusesABackgroundServiceStillShowsTheStoredPage() {
        // A page stored ahead of time is the only source for the title, since no service can run
        // in this test.
        AppConfigStore.setMorningAndEveningPostPageBean("{\"id\":\"p25\",\"name\":\"早晚报\"}");
        int widget = addWidget(MorningAndEveningPostWidgetProvider.class);
        // Android 8 and later: the periodic update arrives while the app is in the background
        ContextWrapper background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        };
        new MorningAndEveningPostWidgetProvider().onUpdate(background, AppWidgetManager.getInstance(app), new int[]{widget});
        assertEquals("早晚报", text(widget, R.id.tv_widget_post_title));
    }

    /** the main screen up, as the launcher opens it once the agreement was accepted */
    private void mainScreenUp() {
        // The agreement tip is switched off first, so the main screen opens directly rather than
        // stopping at it.
        AppConfigStore.disableAppFirstAgreementTip();
        mainScreen();
    }

    /** a tap on the widget's view: the trampoline it opens, run as the system runs it */
    private void tap(int widget, int id) {
        // Earlier starts are cleared so that started finds the trampoline this tap launches.
        shadowOf(app).clearNextStartedActivities();
        host().getViewFor(widget).findViewById(id).performClick();
        // Only create is run on the trampoline, enough for its route to start the next activity.
        Robolectric.buildActivity(WidgetNoViewActivity.class, started(WidgetNoViewActivity.class)).create();
    }

    /** the page the last route opened */
    private Intent opened(Class<?> type) {
        // The route may start its screen later, so the wait comes before started reads the intent.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return started(type);
    }

    @Test
    public void aTapOnThePaperWidgetOpensTheEPaper() {
        mainScreenUp();
        int widget = addWidget(PaperWidgetProvider.class);
        tap(widget, R.id.ll_widget_paper);
        opened(PaperActivity.class);
    }

    @Test
    public void aTapOnTheMorningAndEveningWidgetOpensItsPageAsAFloorPage() {
        backend.answers.put(API + "dailyPaperTopic", "{\"id\":\"p25\",\"name\":\"早晚报\"}");
        mainScreenUp();
        int widget = addWidget(MorningAndEveningPostWidgetProvider.class);
        tap(widget, R.id.ll_widget_post);
        Intent floor = opened(CommonSubjectActivity.class);
        // The route's parameters arrive as JSON text inside the ActionBean under the "action_key"
        // extra.
        JSONObject params = JSONObject.parseObject(((ActionBean) floor.getSerializableExtra("action_key")).paramBean.params);
        assertEquals("p25", params.getString("page_id"));
        assertEquals(25, (int) params.getInteger("content_type"));
        assertEquals("早晚报", params.getString("page_title"));
    }

    @Test
    public void aMissingMorningAndEveningPageIsToldNoData() {
        mainScreenUp();
        int widget = addWidget(MorningAndEveningPostWidgetProvider.class);
        tap(widget, R.id.ll_widget_post);
        await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDingTalkCallbackScreenClosesAfterTheResult() {
        // An empty intent carries no share result; finishing right after create is all that is
        // checked.
        DDShareActivity callback = Robolectric.buildActivity(DDShareActivity.class, new Intent()).create().get();
        assertTrue(callback.isFinishing());
    }
}
