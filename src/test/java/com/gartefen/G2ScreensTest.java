package com.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.AboutActivity;
import com.gartefen.activity.ui.AlipayInfoActivity;
import com.gartefen.activity.ui.AdWebActivity;
import com.gartefen.activity.ui.AskDetailActivity;
import com.gartefen.activity.ui.AskRankActivity;
import com.gartefen.activity.ui.AskTopicActivity;
import com.gartefen.activity.ui.BigImageActivity;
import com.gartefen.activity.ui.ChannelSelectedActivity;
import com.gartefen.activity.ui.CollectionActivity;
import com.gartefen.activity.ui.CommentsActivity;
import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.ui.FeedbackActivity;
import com.gartefen.activity.ui.FlexibleFormActivity;
import com.gartefen.activity.ui.FontSizeActivity;
import com.gartefen.activity.ui.GuidePageActivity;
import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.activity.ui.InstitutionDetailActivity;
import com.gartefen.activity.ui.LifeServiceActivity;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.ui.LoadingAdWebActivity;
import com.gartefen.activity.ui.MyCommentActivity;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.ui.MyQuestionActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PayActivity;
import com.gartefen.activity.ui.PeopleLoginActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.activity.ui.SubjectActivity;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.ui.ask.AskEditStep1Activity;
import com.gartefen.entry.GroupData;
import com.gartefen.utils.HttpUtil;
import com.ralrobex.common.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The old version's screens: each content type of a list item goes through DetailsDispatcher to
 * its screen, and every screen opens when started as its old callers start it.
 */
@RunWith(RobolectricTestRunner.class)
public class G2ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().startsWith("/ask/areasearch")) {
                    return new MockResponse().setBody("{\"result\":{\"errorCode\":0},\"data\":[{\"id\":\"11\",\"name\":\"北方省\",\"short_name\":\"北方\",\"has_child\":\"1\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        HttpUtil.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void dispatcherSendsEachContentTypeToItsScreenWhichOpens() throws Exception {
        Object[][] items = {
                {"1|101", "news", NewsDetailActivity.class},
                {"1|102", "ask", AskDetailActivity.class},
                {"1|103", "pics", PictureDetailActivity.class},
                {"1|104", "live", LiveRoomActivity.class},
                {"1|105", "collection", FlexibleFormActivity.class},
                {"1|106", "ask_topic", AskTopicActivity.class},
                {"1|107", "ask_rank", AskRankActivity.class},
                {"3|http://page.example/a.html", "news", AdWebActivity.class},
                {"4|201", "government", InstitutionDetailActivity.class},
                {"5|202", "subject", SubjectActivity.class},
                {"6|203", "audio", TestListenSubjectListActivity.class},
                {"31|http://page.example/ad.html", "news", LoadingAdWebActivity.class},
                {"32|http://page.example/life.html", "news", LifeServiceActivity.class},
        };
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] item : items) {
            HashMap<String, String> extension = new HashMap<>();
            extension.put("id", "ad1");
            Intent intent = DetailsDispatcher.getDetailIntent(list, "1", (String) item[0], (String) item[1], "标题", extension, false);
            assertNotNull((String) item[0], intent);
            assertEquals((String) item[0], ((Class<?>) item[2]).getName(), intent.getComponent().getClassName());
            assertFalse((String) item[0], open(intent).isFinishing());
        }

        GroupData news = new GroupData();
        news.setId("101");
        news.setShort_title("标题");
        DetailsDispatcher.jumpToCommentsActivity(list, news);
        assertOpens(list, CommentsActivity.class);
        DetailsDispatcher.jumpToBigImage(list, "http://img.example/1.jpg");
        assertOpens(list, BigImageActivity.class);
    }

    private static void assertOpens(Activity from, Class<?> screen) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertFalse(screen.getName(), open(started).isFinishing());
    }

    @Test
    public void askStep1sLeaderRowOpensThePickerWithTheProvinces() throws Exception {
        Activity ask = open(new Intent(app, AskEditStep1Activity.class));
        View picker = ask.findViewById(R.id.layout_expand);
        assertFalse(picker.isShown());
        ask.findViewById(R.id.layout2).performClick();
        assertTrue(picker.isShown() && ask.findViewById(R.id.layout_city_label).isShown() && ask.findViewById(R.id.btn_leader_ok).isShown());
        ask.findViewById(R.id.layout_province_label).performClick();
        GridView provinces = ask.findViewById(R.id.gv_province);
        Await.await(() -> provinces.getChildCount() > 0);
        assertTrue(provinces.isShown());
        assertEquals("北方", ((TextView) provinces.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ask.findViewById(R.id.layout2).performClick();
        assertFalse(picker.isShown());
    }

    @Test
    public void screensOpenAsTheirCallersStartThem() throws Exception {
        Class<?>[] screens = {CoverPageActivity.class, GuidePageActivity.class, HomeTabActivity.class,
                SearchActivity.class, SettingActivity.class, PeopleLoginActivity.class, AskEditStep1Activity.class,
                MyLoadActivity.class, CollectionActivity.class, MyCommentActivity.class, MyLoveActivity.class,
                MyQuestionActivity.class, FeedbackActivity.class, AboutActivity.class, FontSizeActivity.class,
                ChannelSelectedActivity.class, AlipayInfoActivity.class, PayActivity.class};
        for (Class<?> screen : screens) {
            assertFalse(screen.getName(), open(new Intent(app, screen)).isFinishing());
        }
    }
}
