package com.ralrobex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.AppConfigStore;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import retrofit2.http.Header;

/** Requests through RetrofitClient and BaseObserver against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    interface NewsApi {
        @GET("api/news")
        Observable<BaseResponse<News>> news();

        @GET("api/news")
        Observable<BaseResponse<News>> newsFrom(@Header("urlname") String domain);
    }

    static class News {
        String title;
        int count;
        long total;
        double score;
        String summary;
    }

    static class Recorder<T> extends BaseObserver<T> {
        T data;
        MetaBean meta;
        Integer specialCode;
        String specialMessage;
        Integer errorCode;
        String errorTip;

        @Override
        protected void dealSpecialCode(int code, String msg) {
            specialCode = code;
            specialMessage = msg;
        }

        @Override
        protected void onSuccess(T data) {
            this.data = data;
        }

        @Override
        protected void onSuccess(T data, MetaBean meta, String message, int code) {
            this.meta = meta;
        }

        @Override
        protected void _onErrorWithCode(int code, String msg) {
            errorCode = code;
        }

        @Override
        protected void _onError(String msg) {
            errorTip = msg;
        }
    }

    private MockWebServer server;
    private long launchTime;

    @Before
    public void setUp() throws Exception {
        launchTime = LaunchTime.startTime;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        RetrofitClient.init(app);
        server = new MockWebServer();
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        LaunchTime.startTime = launchTime;
        NetManager.getNetManager().clearHeaderParameter();
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private <T> Recorder<T> request(Observable<BaseResponse<T>> observable) {
        Recorder<T> recorder = new Recorder<>();
        RetrofitClient.execute(observable, recorder);
        return recorder;
    }

    private NewsApi api() {
        return RetrofitClient.getInstance().create(NewsApi.class);
    }

    @Test
    public void requestCarriesTokenAndCommonHeadersAndDeliversData() throws Exception {
        AppConfigStore.setUserToken("token-a");
        NetManager.getNetManager().addHeaderKey("RMRB-X-DEVICE", "device-1");
        server.enqueue(json("{\"code\":0,\"message\":\"ok\",\"timestamp\":1700000000123,"
                + "\"meta\":{\"md5\":\"m1\"},\"data\":{\"title\":\"头条\",\"count\":3}}"));

        Recorder<News> recorder = request(api().news());

        assertEquals("头条", recorder.data.title);
        assertEquals(3, recorder.data.count);
        assertEquals("m1", recorder.meta.getMd5());
        assertEquals(1700000000123L, LaunchTime.startTime);
        RecordedRequest sent = server.takeRequest();
        assertEquals("/api/news", sent.getPath());
        assertEquals("token-a", sent.getHeader("RMRB-X-TOKEN"));
        assertEquals("RMRB-X-TOKEN=token-a", sent.getHeader("cookie"));
        assertEquals("device-1", sent.getHeader("RMRB-X-DEVICE"));
    }

    @Test
    public void urlnameHeaderSendsTheRequestToThatDomain() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start();
        try {
            other.enqueue(json("{\"code\":200,\"data\":{\"title\":\"other\"}}"));

            Recorder<News> recorder = request(api().newsFrom(other.url("/").toString()));

            assertEquals("other", recorder.data.title);
            RecordedRequest sent = other.takeRequest();
            assertEquals("/api/news", sent.getPath());
            assertNull(sent.getHeader("urlname"));
            assertEquals(0, server.getRequestCount());
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void httpErrorsGiveTheHttpCodeAndThePageTipOnlyWhenNot500() {
        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder<News> serverError = request(api().news());
        assertEquals(ExceptionHandle.Error.HTTP_ERROR, (int) serverError.errorCode);
        assertEquals("", serverError.errorTip);

        server.enqueue(new MockResponse().setResponseCode(404));
        Recorder<News> notFound = request(api().news());
        assertEquals(ExceptionHandle.Error.HTTP_ERROR, (int) notFound.errorCode);
        assertEquals(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE, notFound.errorTip);
        assertNull(notFound.data);
    }

    @Test
    public void unreadableBodyIsAParseError() {
        server.enqueue(json("{\"code\":0,\"data\":{\"count\":\"three\"}}"));

        Recorder<News> recorder = request(api().news());

        assertEquals(ExceptionHandle.Error.PARSE_ERROR, (int) recorder.errorCode);
        assertNull(recorder.data);
    }

    @Test
    public void businessCodeOtherThanSuccessGoesToDealSpecialCode() {
        server.enqueue(json("{\"code\":400,\"message\":\"参数错误\",\"data\":null}"));

        Recorder<News> recorder = request(api().news());

        assertEquals(400, (int) recorder.specialCode);
        assertEquals("参数错误", recorder.specialMessage);
        assertNull(recorder.data);
    }

    @Test
    public void forbiddenRefreshesTheTokenAndRetriesWithTheNewOne() throws Exception {
        AppConfigStore.setUserToken("old-token");
        AppConfigStore.setRefreshToken("refresh-1");
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(json("{\"code\":0,\"data\":{\"jwtToken\":\"new-token\",\"refreshToken\":\"refresh-2\"}}"));
        server.enqueue(json("{\"code\":0,\"data\":{\"title\":\"again\"}}"));

        Recorder<News> recorder = request(api().news());

        assertEquals("again", recorder.data.title);
        assertEquals("old-token", server.takeRequest().getHeader("RMRB-X-TOKEN"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/api/rmrb-user-center/auth/zh/c/refreshToken", refresh.getPath());
        assertTrue(refresh.getBody().readUtf8().contains("\"refreshToken\":\"refresh-1\""));
        assertEquals("new-token", server.takeRequest().getHeader("RMRB-X-TOKEN"));
        assertEquals("new-token", AppConfigStore.getUserToken());
        assertEquals("refresh-2", AppConfigStore.getRefreshToken());
    }

    @Test
    public void forbiddenWithABodyStillRetriesWithTheNewToken() {
        AppConfigStore.setUserToken("old-token");
        AppConfigStore.setRefreshToken("refresh-1");
        server.enqueue(json("{\"code\":403}").setResponseCode(403));
        server.enqueue(json("{\"code\":0,\"data\":{\"jwtToken\":\"new-token\",\"refreshToken\":\"refresh-2\"}}"));
        server.enqueue(json("{\"code\":0,\"data\":{\"title\":\"again\"}}"));

        Recorder<News> recorder = request(api().news());

        assertEquals("again", recorder.data == null ? null : recorder.data.title);
    }

    @Test
    public void rejectedRefreshTokenForcesLogoutAndKeepsTheError() {
        AppConfigStore.setHttp377(false);
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(json("{\"code\":377,\"message\":\"expired\"}"));

        Recorder<News> recorder = request(api().news());

        assertEquals(ExceptionHandle.Error.HTTP_ERROR, (int) recorder.errorCode);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfigStore.isHttp377());
        assertEquals(Boolean.TRUE, LiveDataBus.getInstance().getLiveData("force_user_login_out").getValue());
        assertEquals(2, server.getRequestCount());
    }

    static class Numbers {
        int count;
        Integer boxed;
        long total;
        double score;
        String summary;
    }

    @Test
    public void defaultAdaptersReadEmptyAndNullAsZeroOrEmptyAndRejectText() {
        Gson gson = RetrofitClient.buildGson();

        Numbers numbers = gson.fromJson(
                "{\"count\":\"\",\"boxed\":\"null\",\"total\":\"12\",\"score\":\"\",\"summary\":null}", Numbers.class);

        assertEquals(0, numbers.count);
        assertEquals(Integer.valueOf(0), numbers.boxed);
        assertEquals(12L, numbers.total);
        assertEquals(0.0, numbers.score, 0.0);
        assertEquals("", numbers.summary);
        try {
            gson.fromJson("{\"count\":\"many\"}", Numbers.class);
            throw new AssertionError("text for an int must not parse");
        } catch (JsonSyntaxException expected) {
        }
    }
}
