/*
 * Runs the publish flows end to end on Robolectric. Routes start screens, and the test rebuilds
 * each one from the intent it started. Album, crop, camera and address screens are answered with
 * results, and the rich editor's scripts are answered by hand. A MockWebServer answers the back
 * end by path from the answers map and records every request. Because uploads and database writes
 * happen on pool threads, tests wait for requests and drafts with await. setUp resets app-wide
 * singletons and saves static config that tearDown restores; tearDown also takes down every screen
 * kept in screens.
 */
package com.ralrobex.publish;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.Routes;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.ui.RecordActivity;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.publish.activity.PublishActivity;
import com.ralrobex.publish.activity.PublishArticleActivity;
import com.ralrobex.publish.activity.PublishAtlasActivity;
import com.ralrobex.publish.activity.PublishVideoActivity;
import com.ralrobex.publish.activity.RecordPreviewActivity;
import com.ralrobex.publish.drafts.DraftsActivity;
import com.ralrobex.publish.drafts.helper.DraftsHelper;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.richeditor.RichEditor;
import com.ralrobex.richeditor.jsbridge.RichEditorJsBridge;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.file.PublishHelper;
import com.ralrobex.toolset.params.FastJsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Publishing: an article, an atlas and a video are written, kept as drafts, listed in the drafts box, reopened
 * and published (a fresh atlas straight away), their files uploaded through the OSS stand-in and the post submitted to the back end (a
 * MockWebServer). The rich editor's web page plays no part on the JVM: the test answers for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Paths are matched exactly against each request's encoded path; any path without an entry in
     * answers gets code 200 with null data.
     */
    private static final String BUCKET = "/api/rmrb-content-center/b/zh/aliyun/getOssBucketInfo";
    private static final String STS_TOKEN = "/api/rmrb-bff-display-zh/content/zh/c/oss/stsToken/v2";
    private static final String CLASSIFY = "/api/rmrb-content-center/b/zh/service/content-classify/treeListContentClassify";
    private static final String LABELS = "/api/rmrb-content-center/b/zh/service/content-tag/list";
    private static final String ACTIVITIES = "/api/rmrb-activity-manage/zh/b/activity/collect/list";
    private static final String PICTURE_ID = "/api/rmrb-content-center/b/zh/content/picture/add";
    private static final String VIDEO_ID = "/api/rmrb-content-center/b/zh/content/video/add";
    private static final String PUBLISH = "/api/rmrb-content-center/b/zh/content/publish";
    private static final String MY_DETAIL = "/api/rmrb-contact/contact/zh/c/my/detail";
    private static final String SEARCH_TIMES = "/api/rmrb-content-center/b/zh/content/operate/searchTimes";
    private static final String REMAINING = "/api/rmrb-creator-user/cn/c/creator/getRemainingDispatchNum";

    private Application app;
    private String appVersion;
    private String buildId;
    private long launchTime;
    private MockWebServer server;
    /**
     * A concurrent map, because the dispatcher reads it on the server's thread while tests put new
     * answers in the middle of a flow.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Appended on the server's thread and read by requestsTo on the test thread, hence a
     * copy-on-write list.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Every controller opened through openedScreen, so tearDown can walk each one down its
     * lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // what the app does as it starts: context, files, toasts, back end, routes
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init(app);
        com.hjq.toast.Toaster.init(app);
        // Default answers for every test; a test overrides one by putting a new body before the
        // request is made.
        answers.put(BUCKET, "{\"code\":200,\"data\":{\"endPoint\":\"oss.example\",\"pictureBucket\":\"pics\","
                + "\"pictureUrl1\":\"img\",\"pictureCdn\":\"https://cdn.example\",\"videoBucket\":\"vods\","
                + "\"videoUrl\":\"vod\",\"videoCdn\":\"https://vcdn.example\"}}");
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{\"rmrbTerm1\":\"ak\",\"rmrbTerm2\":\"sk\",\"rmrbSts\":\"sts\"}}");
        answers.put(CLASSIFY, "{\"code\":200,\"data\":[{\"id\":\"1\",\"classifyValue\":\"时政\",\"children\":"
                + "[{\"classifyValue\":\"要闻\"}]}]}");
        answers.put(LABELS, "{\"code\":200,\"data\":{\"list\":[]}}");
        answers.put(ACTIVITIES, "{\"code\":200,\"data\":[]}");
        answers.put(PICTURE_ID, "{\"code\":200,\"data\":\"pic-1\"}");
        answers.put(VIDEO_ID, "{\"code\":200,\"data\":{\"id\":77}}");
        answers.put(PUBLISH, "{\"code\":200,\"data\":\"c-1\"}");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request is recorded before it is answered, so requestsTo also sees
                // requests whose answer is the default.
                requests.add(request);
                String body = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"message\":\"ok\",\"data\":null}");
            }
        });
        server.start();
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        RetrofitClient.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        // the double-tap guard remembers the last tap of an earlier test, on an earlier clock
        Routes.forgetLastTap();
        // the file provider keeps the folders of the test that first asked it for a file: each test has its own
        try {
            // If the field cannot be found, the test fails with an AssertionError instead of
            // running against folders left by an earlier test.
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the drafts database is a singleton: each test opens its own
        WDDatabase.instance = null;
        DraftsDaoHelper.instance = null;
        // the publish checks keep the creator's rights in these two fields: each test starts from the build's
        appVersion = AppConfig.appVersion;
        buildId = AppConfig.buildId;
        // a response's timestamp becomes the launch time: other tests count from the real one
        launchTime = LaunchTime.startTime;
        // Drafts are stored and read under user "u1". An empty creator id is the default; tests
        // that need a creator set "c1".
        AppConfigStore.setUserId("u1");
        AppConfigStore.setCreatorId("");
        // Camera and storage permissions are granted up front, so the flows reach the album and
        // recorder without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws IOException {
        // screens end, so that what they listen to (the app-wide bus) lets them go
        for (ActivityController<?> screen : screens) {
            // Each screen is only taken through the steps its current state allows. For example,
            // the drafts box that reopenFromDrafts already paused and stopped is only destroyed.
            Lifecycle.State state = ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                screen.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                screen.stop();
            }
            if (state != Lifecycle.State.DESTROYED) {
                screen.destroy();
            }
        }
        // Clears the upload-in-progress flag a test may leave behind, so the next test's publish
        // is not blocked.
        AppConfigStore.markPublishUploadFinished();
        AppConfig.appVersion = appVersion;
        AppConfig.buildId = buildId;
        LaunchTime.startTime = launchTime;
        // left open, as the app leaves it: closing it while a pool thread opens it deadlocks in Room
        server.shutdown();
    }

    /** the OSS bucket the screen asked for as it opened has reached it */
    private void bucketArrived() throws InterruptedException {
        // The bucket response is handled off the main thread and posted back at a time the test
        // cannot know. So after the request is seen, the main looper is run repeatedly for 300 ms
        // of wall-clock time, sleeping 10 ms between runs.
        await(() -> requestsTo(BUCKET).size() > 0);
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A linear scan of everything recorded so far, in arrival order; an empty list means that path
     * was never requested.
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

    /** the screen a route opened, built from the intent it started */
    private <T extends Activity> T opened(Class<T> type) {
        return openedScreen(type).get();
    }

    /**
     * Takes the next started intent and fails if none exists or its class differs. setup() then
     * takes the screen built from that intent, extras included, through create, start and resume.
     */
    private <T extends Activity> ActivityController<T> openedScreen(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** the screen the host last started for a result, by its class */
    private static Intent startedForResult(Activity host, String screen) {
        Intent found = null;
        // Drains every intent started for a result and keeps the last one for the named class. The
        // rest are consumed, so a later call will not see them.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && screen.equals(started.intent.getComponent().getClassName())) {
                found = started.intent;
            }
        }
        assertNotNull(screen + " was not started", found);
        return found;
    }

    /** a file the device's media store holds, as the album lists it */
    private Item stored(String name, String mimeType, byte[] content) throws IOException {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Video mime types go to the video collection and all others to images. The path
        // Robolectric assigns in the DATA column is read back, and the bytes are written there, so
        // the album item points at a real file.
        Uri uri = app.getContentResolver().insert(mimeType.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor file = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            file.moveToFirst();
            File where = new File(file.getString(0));
            where.getParentFile().mkdirs();
            java.nio.file.Files.write(where.toPath(), content);
            // The id comes from the row's uri and the size from the bytes written.
            return new Item(ContentUris.parseId(uri), mimeType, content.length, 0, where.getPath());
        }
    }

    /** a photo in the media store */
    private Item photo(String name) throws IOException {
        // A 40 by 30 bitmap filled with one colour and compressed to JPEG at quality 90: a small
        // but decodable picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return stored(name, "image/jpeg", jpeg.toByteArray());
    }

    /** the album, started for a result, answers with the items the user picked */
    private void pick(Activity host, Item... picked) {
        Intent started = startedForResult(host, "com.ralrobex.matisse.ui.MatisseActivity");
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : picked) {
            uris.add(item.uri);
            paths.add(item.path);
        }
        Intent data = new Intent();
        // The result carries the selection three ways, as uris, as paths and as the items
        // themselves; receiveResult delivers it to the host's onActivityResult.
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_ITEM, new ArrayList<>(java.util.Arrays.asList(picked)));
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** the editor's page has loaded: scripts held until then run */
    private static void pageLoaded(RichEditor editor) {
        // Reports the editor's index.html under richEditorVersionDir as finished, then moves the
        // clock 200 ms so scripts delayed behind the load run.
        shadowOf(editor).getWebViewClient().onPageFinished(editor,
                "file://" + PublishHelper.richEditorVersionDir + File.separator + "index.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** the editor's page answers the script it was last asked to run */
    private void pageAnswers(RichEditor editor, String script, String value) {
        // Waits until the exact script text was the last one evaluated, then answers its callback.
        // The value is JSON-encoded, as a WebView returns it, so a string arrives wrapped in
        // quotes.
        await(() -> script.equals(shadowOf(editor).getLastEvaluatedJavascript()));
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    /** a tap, long enough after the one before to pass the app's double-tap guard */
    private static void tap(View view) {
        // SystemClock.sleep moves Robolectric's clock 600 ms without a real wait, putting each tap
        // beyond the guard's interval.
        SystemClock.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(View root) {
        // A 1080 by 1920 measure and layout makes RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** the classify row opens the classify dialog, where 时政/要闻 is chosen */
    private void chooseClassify(Activity activity) {
        // The classify tree must have been requested first. The row is then tapped on every poll
        // until the latest dialog is showing.
        await(() -> requestsTo(CLASSIFY).size() > 0);
        View row = activity.findViewById(R.id.layout_classify);
        await(() -> {
            row.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        RecyclerView children = dialog.findViewById(com.ralrobex.daily.common.R.id.rv_right);
        tap(children.findViewHolderForAdapterPosition(0).itemView);
        tap(dialog.findViewById(com.ralrobex.daily.common.R.id.tv_confirm));
        // The label joins the parent and child from the CLASSIFY answer with a slash: "时政" and
        // "要闻" give "时政/要闻".
        assertEquals("时政/要闻", ((TextView) activity.findViewById(R.id.tv_classify)).getText().toString());
    }

    /** the drafts box lists the one draft saved, by title and type; tapping it reopens the draft's screen */
    private <T extends Activity> T reopenFromDrafts(String title, String type, Class<T> screen) {
        ProcessUtils.jumpDrafts();
        ActivityController<DraftsActivity> box = openedScreen(DraftsActivity.class);
        DraftsActivity drafts = box.get();
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        // the draft and the end-of-list line
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(drafts.getWindow().getDecorView());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(type, ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.performClick();
        // the drafts box goes behind the screen it opened
        box.pause().stop();
        return opened(screen);
    }

    /** the draft the screen saved (its picture or video paths inside) */
    private DraftsModel savedDraft() {
        List<DraftsModel> drafts = DraftsDaoHelper.getInstance(app, "u1").getDrafts();
        // Exactly one draft is expected under "u1"; a leftover or missing save fails here.
        assertEquals(1, drafts.size());
        return drafts.get(0);
    }

    /** once the back end has the post, the draft it was published from is gone */
    private String published() throws InterruptedException {
        // A publish request alone is not enough: the draft's removal happens afterwards on another
        // thread, so both are awaited before the body is read.
        await(() -> requestsTo(PUBLISH).size() == 1);
        await(() -> DraftsDaoHelper.getInstance(app, "u1").getDrafts().isEmpty());
        return requestsTo(PUBLISH).get(0).getBody().readUtf8();
    }

    @Test
    public void articleIsSavedListedReopenedAndPublishedWithItsPicture() throws Exception {
        Item photo = photo("spring.jpg");
        ProcessUtils.jumpPublishArticlePage();
        PublishArticleActivity article = opened(PublishArticleActivity.class);
        RichEditor editor = article.findViewById(R.id.rich_editor);
        pageLoaded(editor);
        TextView next = article.findViewById(R.id.tvrightpublish);
        TextView save = article.findViewById(R.id.tvrightdrafts);

        // a picture from the album, and text typed into the page
        tap(article.findViewById(R.id.editor_pic_or_video));
        pick(article, photo);
        // The setEditorImg script shows that the picked picture reached the page.
        await(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).startsWith("javascript:window.setEditorImg("));
        // The bridge registered as "AndroidInterface" is called as the page would call it,
        // reporting an input length of 2.
        RichEditorJsBridge page = (RichEditorJsBridge) shadowOf(editor).getJavascriptInterface("AndroidInterface");
        page.didInputed("{\"inputedLenght\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        // without a title the next step is refused
        assertFalse(next.isEnabled());
        ((EditText) article.findViewById(R.id.et_title)).setText("春天的故事");
        assertTrue(next.isEnabled());

        save.performClick();
        // Saving asks the page for its content; the answer is a quoted HTML string.
        pageAnswers(editor, "javascript:window.getEditorContentSave();", "\"<p>春风</p>\"");
        await(article::isFinishing);
        // the draft is saved on a pool thread, which posts its toast to the main thread before it finishes the page
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the idle can the toast be read.
        assertEquals("已保存至草稿箱", ShadowToast.getTextOfLatestToast());

        // listed in the drafts box, and reopened from it
        PublishArticleActivity reopened = reopenFromDrafts("春天的故事", "文章", PublishArticleActivity.class);
        assertEquals("春天的故事", ((EditText) reopened.findViewById(R.id.et_title)).getText().toString());
        RichEditor editor2 = reopened.findViewById(R.id.rich_editor);
        pageLoaded(editor2);

        // the settings step: a classify, then publish
        TextView publish = reopened.findViewById(R.id.tvrightpublish);
        // The first tap opens the settings step; the second, after the classify and the bucket,
        // publishes.
        publish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseClassify(reopened);
        bucketArrived();
        assertTrue(publish.isEnabled());
        // The draft's file data holds the path of the picture's local copy. The answered HTML
        // refers to that copy so the upload can swap it for its CDN address.
        String copy = com.ralrobex.toolset.params.GsonUtils.parseList(savedDraft().getFileData(),
                com.ralrobex.daily.lib_library.entity.PublishFileBean.class).get(0).localPath;
        publish.performClick();
        String html = "\"<p>春风</p><img src=\\\"" + copy + "\\\">\"";
        // Publishing evaluates two scripts in turn, save then content, and each is answered with
        // the same HTML.
        pageAnswers(editor2, "javascript:window.getEditorContentSave();", html);
        pageAnswers(editor2, "javascript:window.getEditorContent();", html);

        String body = published();
        String name = new File(copy).getName();
        assertTrue(new File(app.getFilesDir(), "oss/pics/img/" + name).isFile());
        // The picture-id request names the uploaded file as its ossPictureId.
        assertTrue(requestsTo(PICTURE_ID).get(0).getBody().readUtf8().contains("\"ossPictureId\":\"" + name + "\""));
        assertTrue(body, body.contains("\"title\":\"春天的故事\""));
        // the picture in the text points at its copy on the CDN
        assertTrue(body, body.contains("<img src=\\\"https://cdn.example/img/" + name));
    }

    @Test
    public void atlasIsSavedReopenedAndPublishedWithItsPictureAndCover() throws Exception {
        Item photo = photo("lake.jpg");
        ProcessUtils.jumpPublishAtlasPage();
        PublishAtlasActivity atlas = opened(PublishAtlasActivity.class);
        ((EditText) atlas.findViewById(R.id.et_title)).setText("湖光");
        tap(atlas.findViewById(R.id.btn_add));
        pick(atlas, photo);
        // A title and one picture are enough to enable the next step.
        assertTrue(atlas.findViewById(R.id.tvrightpublish).isEnabled());
        atlas.findViewById(R.id.tvrightdrafts).performClick();
        await(atlas::isFinishing);

        PublishAtlasActivity reopened = reopenFromDrafts("湖光", "图集", PublishAtlasActivity.class);
        TextView publish = reopened.findViewById(R.id.tvrightpublish);
        publish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // an atlas needs a cover: the big one, picked and cropped
        tap(reopened.findViewById(R.id.img_big));
        pick(reopened, photo("cover.jpg"));
        // The crop screen writes to the uri given as its output. The test puts the lake photo at
        // that path and answers with the request's own extras, as a finished crop would.
        Intent crop = startedForResult(reopened, "com.yalantis.ucrop.UCropActivity");
        File cropped = new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        java.nio.file.Files.copy(new File(photo.path).toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(reopened).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));
        chooseClassify(reopened);
        bucketArrived();
        assertTrue(publish.isEnabled());
        publish.performClick();

        String body = published();
        // Two picture ids are requested: one for the atlas picture and one for the cropped cover.
        assertEquals(2, requestsTo(PICTURE_ID).size());
        assertTrue(new File(app.getFilesDir(), "oss/pics/img/" + new File(photo.path).getName()).isFile());
        assertTrue(new File(app.getFilesDir(), "oss/pics/img/" + cropped.getName()).isFile());
        // The atlas is posted with contentType "9".
        assertTrue(body, body.contains("\"contentType\":\"9\""));
        assertTrue(body, body.contains("\"title\":\"湖光\""));
    }

    @Test
    public void freshAtlasOfTwoPicturesIsPublishedByACreator() throws Exception {
        // a creator who may make atlases, with posts left today
        AppConfigStore.setCreatorId("c1");
        // These answers are in place before the page opens, so every creator check made on the way
        // reads them.
        answers.put(MY_DETAIL, "{\"code\":200,\"data\":{\"pictureCollectionCreation\":\"0\",\"speakControl\":\"0\",\"cnContentPublish\":\"0\"}}");
        answers.put(REMAINING, "{\"code\":200,\"data\":5}");
        answers.put(SEARCH_TIMES, "{\"code\":200,\"data\":0}");
        Item lake = photo("lake.jpg");
        ProcessUtils.jumpPublishAtlasPage();
        PublishAtlasActivity atlas = opened(PublishAtlasActivity.class);
        ((EditText) atlas.findViewById(R.id.et_title)).setText("山湖");
        tap(atlas.findViewById(R.id.btn_add));
        pick(atlas, lake, photo("hill.jpg"));
        // the next step: the cover, the classify
        TextView publish = atlas.findViewById(R.id.tvrightpublish);
        // The first tap moves to the settings step where the cover and classify are chosen.
        tap(publish);
        tap(atlas.findViewById(R.id.img_big));
        pick(atlas, photo("cover.jpg"));
        Intent crop = startedForResult(atlas, "com.yalantis.ucrop.UCropActivity");
        File cropped = new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        java.nio.file.Files.copy(new File(lake.path).toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(atlas).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));
        chooseClassify(atlas);
        bucketArrived();
        tap(publish);

        String body = published();
        // The STS token must have been asked for on the way to publishing.
        assertTrue(requestsTo(STS_TOKEN).size() > 0);
        // Three picture ids: the two atlas pictures and the cover.
        assertEquals(3, requestsTo(PICTURE_ID).size());
        assertTrue(body, body.contains("\"title\":\"山湖\""));
    }

    @Test
    public void videoIsSavedReopenedAndPublishedWithVideoAndCover() throws Exception {
        // The video file is 2048 zero bytes. Its duration of 15000 ms and a frame at time 0 are
        // registered for its path, so the page can read both without decoding the file.
        Item video = stored("river.mp4", "video/mp4", new byte[2048]);
        // what the device's decoder reads from the file
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF228844);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.path), 0, frame);

        ProcessUtils.toPublishVideoActivity();
        PublishVideoActivity page = opened(PublishVideoActivity.class);
        tap(page.findViewById(R.id.ll_add_video));
        pick(page, video);
        ((EditText) page.findViewById(R.id.et_title)).setText("江水");
        ((EditText) page.findViewById(R.id.et_content)).setText("春江水暖");
        // The save waits until the video preview is visible, the sign that the picked video was
        // taken in.
        await(() -> page.findViewById(R.id.rl_video_show).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tvrightdrafts).performClick();
        // Unlike the article, this save finishes the page at once, so no wait is needed.
        assertTrue(page.isFinishing());

        PublishVideoActivity reopened = reopenFromDrafts("江水", "视频", PublishVideoActivity.class);
        assertEquals("春江水暖", ((EditText) reopened.findViewById(R.id.et_content)).getText().toString());
        TextView publish = reopened.findViewById(R.id.tvrightpublish);
        chooseClassify(reopened);
        // where it was filmed: the address chooser answers
        tap(reopened.findViewById(R.id.layout_location));
        Intent chooser = startedForResult(reopened, "com.ralrobex.location.ChooseAddressActivity");
        // The chooser answers with an address and its codes; the adCode is the one that reaches
        // the post as districtCode.
        shadowOf(reopened).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("key_address", "北京市朝阳区")
                .putExtra("key_adCode", "110105").putExtra("key_cityCode", "010"));
        bucketArrived();
        assertTrue(publish.isEnabled());
        publish.performClick();

        String body = published();
        String name = new File(video.path).getName();
        assertTrue(new File(app.getFilesDir(), "oss/vods/vod/" + name).isFile());
        // One picture id besides the video id, for the cover.
        assertEquals(1, requestsTo(PICTURE_ID).size());
        assertTrue(requestsTo(VIDEO_ID).get(0).getBody().readUtf8().contains("\"ossVideoId\":\"" + name + "\""));
        assertTrue(body, body.contains("\"contentType\":\"1\""));
        assertTrue(body, body.contains("\"districtCode\":\"110105\""));
    }

    @Test
    public void recordedVideoReachesThePreviewWhoseNextOpensTheVideoPublishPageWithIt() throws Exception {
        // the device's camera app, which the mine tab's recorder hands the recording to
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // it records into the file it is handed (the app's movies folder, shared through its file provider), and says so
        ShadowActivity.IntentForResult shot = shadowOf(record).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), output.getLastPathSegment()).toPath(), new byte[1024]);
        shadowOf(record).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());

        RecordPreviewActivity preview = opened(RecordPreviewActivity.class);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.videoView).getVisibility());
        tap(preview.findViewById(R.id.ll_sure_use));
        // Using the recording routes to the video publish page; the intent is only inspected, not
        // built into a screen.
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        String params = ((ActionBean) publish.getSerializableExtra("action_key")).paramBean.params;
        // The route's params carry publish_local_path; a length of 1024 shows it is the recorded
        // file.
        assertEquals(1024, new File(FastJsonUtils.parseObject(params).getString("publish_local_path")).length());
    }

    @Test
    public void dynamicPostIsPublishedAndAnEmptyOneRefused() throws Exception {
        ProcessUtils.toPublishActivity();
        PublishActivity page = opened(PublishActivity.class);
        View send = page.findViewById(com.ralrobex.daily.common.R.id.title_bar_right_text);
        // Sending with no text is refused with a toast and the page stays open.
        send.performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_content)).setText("今天去了植物园");
        send.performClick();
        String body = published();
        assertTrue(page.isFinishing());
        // A dynamic post goes out with contentType "14" and the typed text as its description.
        assertTrue(body, body.contains("\"contentType\":\"14\""));
        assertTrue(body, body.contains("\"description\":\"今天去了植物园\""));
    }

    @Test
    public void creatorWithoutTheRightOrOverTheDailyLimitPublishesNothing() {
        AppConfigStore.setCreatorId("c1");
        // A creator whose detail sets videoCreation to "1" is refused with the no-right toast.
        answers.put(MY_DETAIL, "{\"code\":200,\"data\":{\"videoCreation\":\"1\"}}");
        ProcessUtils.toPublishVideoActivity();
        PublishVideoActivity page = opened(PublishVideoActivity.class);
        View publish = page.findViewById(R.id.tvrightpublish);
        publish.performClick();
        await(() -> "暂无发布视频的权限".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // allowed, but today's posts are used up: "否" leaves without a draft
        answers.put(MY_DETAIL, "{\"code\":200,\"data\":{\"videoCreation\":\"0\"}}");
        answers.put(REMAINING, "{\"code\":200,\"data\":0}");
        // The second tap reads the changed answers, so the detail is fetched again on each publish
        // attempt.
        publish.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("今日发布数量已达上限，是否保存至草稿箱？",
                ((TextView) limit.findViewById(com.ralrobex.daily.common.R.id.txt_title)).getText().toString());
        // The dialog's positive button leaves the page without publishing or saving a draft.
        limit.findViewById(com.ralrobex.daily.common.R.id.btn_pos).performClick();
        assertTrue(page.isFinishing());
        assertTrue(requestsTo(PUBLISH).isEmpty());
        assertTrue(DraftsDaoHelper.getInstance(app, "u1").getDrafts().isEmpty());
    }

    @Test
    public void refusedUploadKeepsTheDraftAndFreesTheNextPublish() throws Exception {
        // a creator's upload that OSS refuses: the request had no STS credentials
        AppConfigStore.setUserType(2);
        // The token answer has no data, so the upload is sent without credentials.
        answers.put(STS_TOKEN, "{\"code\":200,\"data\":{}}");
        // The draft is saved straight through the DAO. Its key ties the upload to it, and the
        // picture's parameters are filled from the photo's path with 5.
        DraftsModel draft = DraftsHelper.getInstance().fillBasicInfo(new DraftsModel(), DraftsConstant.TYPE_ATLAS);
        draft.setTitle("湖光");
        String key = DraftsDaoHelper.getInstance(app, "u1").saveDraft(draft, null).getKeys();
        PublishPicBean picture = new PublishPicBean();
        DraftsHelper.getInstance().fillPicParams(picture, photo("lake.jpg").path, 5);
        PublishCommonBean post = new PublishCommonBean();
        post.contentType = "9";
        post.title = "湖光";
        post.zhRmhContentPictureInputVoList.add(picture);
        // The bucket is built by hand with endpoint, picture bucket and folder only; startUpload
        // is given it directly rather than fetching it.
        OssBucketBean bucket = new OssBucketBean();
        bucket.endPoint = "oss.example";
        bucket.pictureBucket = "pics";
        bucket.pictureUrl1 = "img";

        PublishUploadManager.getInstance().startUpload(key, bucket, post);
        // The refusal ends with the save-draft toast. The uploading flag is cleared, nothing
        // reaches the picture-id or publish paths, and the draft stays.
        await(() -> "保存草稿成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppConfigStore.isPublishUploading());
        assertTrue(requestsTo(PICTURE_ID).isEmpty());
        assertTrue(requestsTo(PUBLISH).isEmpty());
        assertEquals("湖光", savedDraft().getTitle());
    }

    @Test
    public void postFromALiaoningDistrictCarriesLiaoningAsItsProvince() {
        // The district code is static app config, so finally clears it even if an assertion fails.
        AppConfigStore.setDistrictCode("211302");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PublishCommonBean bean = new PublishCommonBean();
            PublishDataHelper.getInstance().applyAddress(bean, new PublishBtmSettingView(activity));
            // From district 211302 the expected province keeps the first two digits and the city
            // the first four, each padded with zeros: 210000 and 211300.
            assertEquals("210000", bean.provinceCode);
            assertEquals("211300", bean.cityCode);
        } finally {
            AppConfigStore.setDistrictCode("");
        }
    }

    @Test
    public void draftsBoxDeletesTheSelectedDraftAndClearsTheRest() {
        DraftsDaoHelper store = DraftsDaoHelper.getInstance(app, "u1");
        for (String title : new String[]{"甲", "乙"}) {
            // Two article drafts are saved straight through the DAO. With the end-of-list line the
            // box shows three rows.
            DraftsModel draft = DraftsHelper.getInstance().fillBasicInfo(new DraftsModel(), DraftsConstant.TYPE_ARTICLE);
            draft.setTitle(title);
            store.saveDraft(draft, null);
        }
        ProcessUtils.jumpDrafts();
        DraftsActivity drafts = opened(DraftsActivity.class);
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        TextView edit = drafts.findViewById(com.ralrobex.daily.common.R.id.title_bar_right_text);
        assertEquals("编辑", edit.getText().toString());
        // The edit button switches the box into selection mode; tapping the first row selects it.
        edit.performClick();
        layOut(drafts.getWindow().getDecorView());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String chosen = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        tap(drafts.findViewById(R.id.tv_delete));
        // The confirm dialog's btn_neg is the button that carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById(com.ralrobex.daily.common.R.id.btn_neg).performClick();
        await(() -> store.getDrafts().size() == 1);
        // Comparing with the chosen title shows the selected draft went, whatever order the list
        // used.
        assertFalse(chosen.equals(store.getDrafts().get(0).getTitle()));

        // opened again, the box lists the one left; clearing empties it
        ProcessUtils.jumpDrafts();
        DraftsActivity again = opened(DraftsActivity.class);
        RecyclerView rest = again.findViewById(R.id.recycler_view);
        await(() -> rest.getAdapter().getItemCount() == 2);
        // With a draft left, the empty-state layout stays hidden; it is shown once clearing
        // empties the store.
        assertEquals(View.GONE, again.findViewById(R.id.default_root_layout).getVisibility());
        again.findViewById(com.ralrobex.daily.common.R.id.title_bar_right_text).performClick();
        tap(again.findViewById(R.id.tv_clear));
        ShadowDialog.getLatestDialog().findViewById(com.ralrobex.daily.common.R.id.btn_neg).performClick();
        await(() -> store.getDrafts().isEmpty());
        await(() -> again.findViewById(R.id.default_root_layout).getVisibility() == View.VISIBLE);
    }
}
