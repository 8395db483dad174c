/*
 * Exercises the Matisse picker from configuration to result. A ContentProvider registered under
 * the media store authority answers the picker's query with rows that each test supplies. Each
 * test configures Matisse from a plain caller activity and builds MatisseActivity from the intent
 * the caller recorded. It then taps grid cells after forcing a layout and reads the result intent
 * the picker sets. setUp routes the io and main-thread RxJava schedulers through trampoline so
 * loading and callbacks finish inside each call, and tearDown resets both plugins. The last test
 * drives CoverSelectionActivity with frames registered on ShadowMediaMetadataRetriever.
 */
package com.ralrobex.matisse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.ui.CoverSelectionActivity;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.util.MaxSizeFilter;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Picking from the media store with the picker and handing the result back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MatisseTest {
    private Activity caller;

    @Before
    public void setUp() {
        // Trampoline runs scheduled work on the calling thread, so the cursor load and its UI
        // update are done when setup() returns and cell counts can be asserted right away.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        // the file provider keeps the folders of the test that first asked it for a file: each test has its own
        try {
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails setUp outright instead of letting the test run
            // with the previous cache.
            throw new AssertionError(e);
        }
        // The caller is the activity Matisse.from wraps; its shadow records the picker start that
        // openPicker consumes.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** rows of _id, mime_type, _size, duration, _data */
    private static void mediaStore(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATA});
        for (Object[] row : rows) {
            // Each call replaces the static cursor and registers the provider again, so a test
            // sees only its own rows; a call with no rows gives an empty store.
            cursor.addRow(row);
        }
        MediaProvider.rows = cursor;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** the device's media store, holding the rows a test gives it */
    public static class MediaProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider from its class; mediaStore
         * sets it before registering.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the external Files URI gets the rows, so the picker's query must target that
            // collection; any other URI yields null.
            return MediaStore.Files.getContentUri("external").equals(uri) ? rows : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private MatisseActivity openPicker(int requestCode) {
        // getNextStartedActivityForResult removes the recorded start, and the request code must be
        // the one passed to forResult.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(MatisseActivity.class, started.intent).setup().get();
    }

    /** the grid cell at a position, laid out as the screen shows it after the last change */
    private static View cell(MatisseActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.matisse_grid);
        // Measuring and laying out on every call rebinds the grid after a click changed the
        // selection, so the returned cell and its check text are current.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String check(MatisseActivity picker, int position) {
        // With countable on, the check view shows the selection order as text, and it is empty for
        // an unselected cell.
        return ((TextView) cell(picker, position).findViewById(R.id.matisse_check)).getText().toString();
    }

    @Test
    public void pickedImagesComeBackAsUrisPathsAndItems() {
        // The JPEG/PNG choice drops the video, leaving three cells: a.jpg at 0, big.png (4096
        // bytes) at 1 and c.png (300 bytes) at 2.
        mediaStore(new Object[]{1L, "image/jpeg", 500L, null, "/sdcard/DCIM/a.jpg"},
                new Object[]{2L, "video/mp4", 900L, 3000L, "/sdcard/DCIM/v.mp4"},
                new Object[]{3L, "image/png", 4096L, null, "/sdcard/DCIM/big.png"},
                new Object[]{4L, "image/png", 300L, null, "/sdcard/DCIM/c.png"});
        Matisse.from(caller)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                .countable(true)
                .maxSelectable(2)
                .imageEngine(new GlideImageLoader())
                .addFilter(new MaxSizeFilter(1024))
                .forResult(7);
        // Request code 7 must match the forResult call above.
        MatisseActivity picker = openPicker(7);

        RecyclerView grid = picker.findViewById(R.id.matisse_grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        cell(picker, 0).performClick();
        cell(picker, 1).performClick();
        // big.png is over the 1024-byte limit of MaxSizeFilter, so its tap is refused with the
        // size toast and it gets no number.
        assertEquals("文件大小不能超过0M", ShadowToast.getTextOfLatestToast());
        cell(picker, 2).performClick();
        // The numbers follow tap order: a.jpg is 1, c.png is 2 and the refused cell stays blank,
        // within the limit of two.
        assertEquals("1", check(picker, 0));
        assertEquals("", check(picker, 1));
        assertEquals("2", check(picker, 2));
        picker.findViewById(R.id.matisse_apply).performClick();

        assertTrue(picker.isFinishing());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Paths, content URIs and Items come back in selection order, and each URI is built from
        // the row's _id under the images collection, 1 and 4.
        assertEquals(List.of("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.png"), Matisse.obtainPathResult(data));
        assertEquals(List.of(Uri.parse("content://media/external/images/media/1"),
                Uri.parse("content://media/external/images/media/4")), Matisse.obtainResult(data));
        List<Item> items = Matisse.obtainItemResult(data);
        // The second item is c.png, whose size column was 300; the first, a.jpg, is not a video.
        assertEquals(300L, items.get(1).size);
        assertFalse(items.get(0).isVideo());
    }

    @Test
    public void aVideoUsesTheOneVideoSlotAndCannotBeMixedWithImages() {
        mediaStore(new Object[]{10L, "video/mp4", 1000L, 5000L, "/sdcard/v1.mp4"},
                new Object[]{11L, "video/quicktime", 1000L, 6000L, "/sdcard/v2.mov"},
                new Object[]{12L, "image/jpeg", 100L, null, "/sdcard/p.jpg"});
        // Under the "5,1" limit the picker admits at most one video, and images cannot be added
        // once a video is chosen.
        Matisse.from(caller).choose(MimeType.ofAll()).maxSelectable("5,1").forResult(8);
        MatisseActivity picker = openPicker(8);

        cell(picker, 0).performClick();
        cell(picker, 1).performClick();
        // The second video is refused with the one-video toast.
        assertEquals("最多只能选择1个视频", ShadowToast.getTextOfLatestToast());
        cell(picker, 2).performClick();
        // The image is then refused because a video is already selected.
        assertEquals("不能同时选择图片和视频", ShadowToast.getTextOfLatestToast());
        // The first video's 5000 ms duration is shown as 00:05.
        assertEquals("00:05", ((TextView) cell(picker, 0).findViewById(R.id.matisse_duration)).getText().toString());
        picker.findViewById(R.id.matisse_apply).performClick();

        List<Item> items = Matisse.obtainItemResult(shadowOf(picker).getResultIntent());
        // Only the first video survives both refusals, and it keeps its duration column.
        assertEquals(1, items.size());
        assertTrue(items.get(0).isVideo());
        assertEquals(5000L, items.get(0).duration);
    }

    @Test
    public void captureAsksTheCallerForTheCameraThenReturnsTheShotThroughTheFileProvider() {
        // An empty store leaves the capture cell alone at position 0.
        mediaStore();
        List<Boolean> asked = new ArrayList<>();
        Matisse.from(caller)
                .choose(EnumSet.of(MimeType.JPEG), true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                .setMatisseCallback((granted, host) -> asked.add(granted))
                .forResult(9);
        MatisseActivity picker = openPicker(9);
        // With CAMERA denied, the capture tap reports false to the caller's MatisseCallback and
        // starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        cell(picker, 0).performClick();
        assertEquals(List.of(false), asked);
        assertEquals(null, shadowOf(picker).getNextStartedActivityForResult());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE in the shadow package manager gives the
        // second tap a camera to resolve, and the permission is granted this time.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cell(picker, 0).performClick();

        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI uses the authority given in CaptureStrategy, so the shot is written to a
        // file exposed through that FileProvider.
        assertEquals("com.gartefen.activity.fileprovider", output.getAuthority());
        // The camera returns RESULT_OK with no data, so the picker must rely on the EXTRA_OUTPUT
        // URI it chose.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent data = shadowOf(picker).getResultIntent();
        // A capture result carries mediumType 1 and the file URI under filePath instead of an Item
        // list, so obtainItemResult yields null.
        assertEquals(1, data.getIntExtra("mediumType", 0));
        assertEquals(output, data.getParcelableExtra("filePath"));
        assertEquals(null, Matisse.obtainItemResult(data));
    }

    @Test
    public void coverSelectionCropsAVideoFrameAndReturnsItsPath() {
        // FileUtils is initialised with the application before the cover screen writes its file.
        FileUtils.init(RuntimeEnvironment.getApplication());
        Uri video = Uri.parse("content://media/external/video/media/5");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The duration is 10000 ms, and a frame is registered at each whole second from 1 s to 10
        // s (times in microseconds), which gives the strip ten entries.
        for (int i = 1; i <= 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(source, i * 1_000_000L, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }
        // The cover screen reads the video URI and videoType from these extras.
        Intent open = new Intent(caller, CoverSelectionActivity.class).putExtra("filePath", video).putExtra("videoType", 2);
        CoverSelectionActivity cover = Robolectric.buildActivity(CoverSelectionActivity.class, open).setup().get();
        // Idling runs the main-looper work still queued after setup, so the strip is filled before
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView frames = cover.findViewById(R.id.frameRecycleView);
        assertEquals(10, frames.getAdapter().getItemCount());
        cover.findViewById(R.id.tvconfirmselection).performClick();

        // The screen finishes with its own result code and the path of the saved frame under
        // coverPath; a non-empty file shows the crop was written.
        assertEquals(2023, shadowOf(cover).getResultCode());
        File cropped = new File(shadowOf(cover).getResultIntent().getStringExtra("coverPath"));
        assertTrue(cropped.length() > 0);
        assertTrue(cover.isFinishing());
    }
}
