/*
 * Media picker screen driven by the shared MatisseConfig. onCreate copies the preselected items,
 * sizes the grid and starts a background media-store query, whose result replaces the adapter's
 * list on the main thread. A tap on a cell goes through toggle(), which checks filters, duration,
 * type and count limits before adding the item; apply() returns the uris, paths and items. When
 * capture is on, position 0 is a camera cell. Its flow (permission, FileProvider file, camera
 * result) finishes the activity with the captured uri instead, and the capture state is saved
 * across recreation so that result can still be delivered.
 */
package com.ralrobex.matisse.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.R;
import com.ralrobex.matisse.filter.Filter;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.IncapableCause;
import com.ralrobex.matisse.internal.entity.Item;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相册页面：按 MatisseConfig 从系统媒体库列出图片/视频，选择后把 uri、路径和媒体项返回给调用方；
 * 配置了拍摄时网格第一格为拍摄，拍好后返回 "mediumType"（1 图片，2 视频）和 "filePath"（uri）
 */
public class MatisseActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_CAPTURE = 24;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 25;
    /**
     * These view types tell the camera cell from media cells and choose each cell's layout.
     */
    private static final int VIEW_TYPE_CAPTURE = 0;
    private static final int VIEW_TYPE_MEDIA = 1;

    /**
     * The same instance MatisseConfig.getCurrent() returned at creation; a later reset() creates a
     * new object that this field does not see.
     */
    private MatisseConfig config;
    /**
     * Filled only by the loadMedia callback on the main thread; the adapter indexes it after
     * subtracting the capture offset.
     */
    private final List<Item> media = new ArrayList<>();
    /**
     * Kept in tap order, and countable mode shows index + 1 from this order. Items compare by uri,
     * so a preselected item matches its reloaded copy.
     */
    private final List<Item> selected = new ArrayList<>();
    private MediaAdapter adapter;
    private TextView applyView;
    private TextView emptyView;
    private int thumbnailSize;
    /**
     * startCapture() sets the capture fields and onCreate restores them, because the activity may
     * be recreated while the camera app is in front.
     */
    private Uri captureUri;
    private String capturePath;
    private int captureType;
    /**
     * Disposed in onDestroy so a late query result is not applied to a destroyed activity.
     */
    private Disposable loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        config = MatisseConfig.getCurrent();
        if (config.orientation != -1) {
            setRequestedOrientation(config.orientation);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("matisse_capture_uri");
            capturePath = savedInstanceState.getString("matisse_capture_path");
            captureType = savedInstanceState.getInt("matisse_capture_type");
        }
        setContentView(R.layout.matisse_activity_matisse);
        // The selection is copied, not shared, so selecting and unselecting here never changes
        // config.selectedItems.
        selected.addAll(config.selectedItems);

        findViewById(R.id.matisse_back).setOnClickListener(v -> finish());
        applyView = findViewById(R.id.matisse_apply);
        applyView.setOnClickListener(v -> apply());
        emptyView = findViewById(R.id.matisse_empty);
        ((TextView) findViewById(R.id.matisse_title)).setText(config.onlyVideo()
                ? R.string.matisse_title_video : R.string.matisse_title_media);

        RecyclerView grid = findViewById(R.id.matisse_grid);
        int span = spanCount();
        // Integer division happens first: 1080 px over 3 columns gives 360, and 360 × 0.5 gives a
        // 180 px request per thumbnail.
        thumbnailSize = (int) (getResources().getDisplayMetrics().widthPixels / span * config.thumbnailScale);
        grid.setLayoutManager(new GridLayoutManager(this, span));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        // Runs before loading so the apply button starts disabled or shows the preselected count.
        updateApply();
        loadMedia();
    }

    private int spanCount() {
        // An explicit spanCount wins. Otherwise the width is divided by the expected cell size and
        // rounded, never below 1: 1080 / 250 = 4.32 gives 4 columns. With neither set, the grid
        // has 3 columns.
        if (config.spanCount > 0) {
            return config.spanCount;
        }
        if (config.gridExpectedSize > 0) {
            return Math.max(1, Math.round((float) getResources().getDisplayMetrics().widthPixels / config.gridExpectedSize));
        }
        return 3;
    }

    private void loadMedia() {
        ContentResolver resolver = getContentResolver();
        // The query runs on the io scheduler and the result is applied on the main thread, the
        // only thread that touches media and the adapter.
        loading = Observable.fromCallable(() -> queryMedia(resolver, config))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    media.clear();
                    media.addAll(items);
                    // The empty hint stays hidden when capture is on, because the camera cell
                    // still fills the grid.
                    emptyView.setVisibility(media.isEmpty() && !config.capture ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }, error -> {
                    // A failed query keeps the previous list and only shows the empty hint, unless
                    // capture is on.
                    emptyView.setVisibility(config.capture ? View.GONE : View.VISIBLE);
                });
    }

    /**
     * 媒体库中所选类型的文件，新的在前
     */
    static List<Item> queryMedia(ContentResolver resolver, MatisseConfig config) {
        // The chosen MIME types are reduced to media-store categories, so the SQL filter is coarse
        // and isChosenType trims by exact MIME afterwards. For {JPEG, MP4}, both images and videos
        // are queried, but PNGs and WebMs are dropped.
        boolean images = false;
        boolean videos = false;
        for (MimeType type : config.mimeTypes) {
            if (type.isVideo()) {
                videos = true;
            } else {
                images = true;
            }
        }
        List<String> mediaTypes = new ArrayList<>();
        if (images) {
            mediaTypes.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (videos) {
            mediaTypes.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        List<Item> items = new ArrayList<>();
        // With no types chosen there is no query, and the list is empty.
        if (mediaTypes.isEmpty()) {
            return items;
        }
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATA};
        // Adds one placeholder per category, giving "media_type IN (?,?) AND _size > 0" when both
        // are chosen; rows with zero size are left out.
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (");
        for (int i = 0; i < mediaTypes.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(" > 0");
        // Rows come newest-modified first. Try-with-resources closes the cursor, and a null cursor
        // yields no items.
        try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection,
                selection.toString(), mediaTypes.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Item item = Item.valueOf(cursor);
                if (isChosenType(config, item)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static boolean isChosenType(MatisseConfig config, Item item) {
        for (MimeType type : config.mimeTypes) {
            if (type.matches(item.mimeType)) {
                return true;
            }
        }
        return false;
    }

    private void toggle(Item item) {
        // A second tap on a selected item always removes it, with no checks, even if the item
        // would now fail them.
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged();
            updateApply();
            return;
        }
        // The limits are checked only when an item is added.
        String cause = incapableCause(item);
        if (cause != null) {
            Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        adapter.notifyDataSetChanged();
        updateApply();
    }

    /**
     * 不能再选这一项的原因；能选时为 null
     */
    private String incapableCause(Item item) {
        // Filters run in list order and the first non-null cause wins; its form is ignored, and
        // the message is always shown as a toast.
        for (Filter filter : config.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause.message;
            }
        }
        // Duration is in milliseconds and the limit in seconds: with a 15 s limit, a 15,000 ms
        // clip passes and a 15,001 ms clip is refused.
        if (item.isVideo() && config.maxVideoDuration > 0 && item.duration > config.maxVideoDuration * 1000L) {
            return getString(R.string.matisse_over_duration, config.maxVideoDuration);
        }
        // One pass counts the selected videos and checks type exclusivity; adding the other kind
        // fails at the first selected item.
        int videos = 0;
        for (Item chosen : selected) {
            if (chosen.isVideo()) {
                videos++;
            }
            if (config.mediaTypeExclusive && chosen.isVideo() != item.isVideo()) {
                return getString(R.string.matisse_type_exclusive);
            }
        }
        // The total is checked before the video count, so with both limits at 1, a second video
        // reports the total limit.
        if (selected.size() >= config.maxSelectable) {
            return getString(R.string.matisse_over_max_count, config.maxSelectable);
        }
        // Images never hit the video limit.
        if (item.isVideo() && videos >= config.maxVideoSelectable) {
            return getString(R.string.matisse_over_max_video, config.maxVideoSelectable);
        }
        return null;
    }

    private void updateApply() {
        // Apply is disabled when nothing is selected; otherwise its label shows the count.
        applyView.setEnabled(!selected.isEmpty());
        applyView.setText(selected.isEmpty() ? getString(R.string.matisse_apply)
                : getString(R.string.matisse_apply_count, selected.size()));
    }

    private void apply() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            uris.add(item.uri);
            // Uses the uri's string form when the media store gave no path, so both lists hold one
            // entry per item, in selection order.
            paths.add(item.path != null ? item.path : item.uri.toString());
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_ITEM, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    private void onCaptureClick() {
        // With a callback, it is told whether the permission is granted and handles the denied
        // case; without one, the activity requests the permission itself. A granted permission
        // always starts capture here, so a callback that also starts capture when granted would
        // launch the camera twice.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (config.callback != null) {
            config.callback.onCapture(granted, this);
        } else if (!granted) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
        if (granted) {
            startCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Capture resumes only when the single requested permission was granted; a denial does
        // nothing.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        }
    }

    /**
     * 打开相机拍照（只选视频时录像），文件由 FileProvider 交给相机
     */
    public void startCapture() {
        // Records video only when every chosen type is a video; image-only or mixed configs take a
        // photo.
        boolean video = config.onlyVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.matisse_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the app-specific external folder, or an internal "capture" folder when external
        // storage is unavailable. If the folder can't be created, it stops with a toast.
        File dir = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "capture");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.matisse_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the type prefix plus current millis, such as IMG_<millis>.jpg or
        // VID_<millis>.mp4.
        File file = new File(dir, String.format(Locale.ROOT, "%s_%d.%s", video ? "VID" : "IMG",
                System.currentTimeMillis(), video ? "mp4" : "jpg"));
        // Without a capture strategy the authority is the package name plus ".fileprovider", which
        // has to match a provider declared for the app or getUriForFile fails.
        String authority = config.captureStrategy != null ? config.captureStrategy.authority
                : getPackageName() + ".fileprovider";
        captureUri = FileProvider.getUriForFile(this, authority, file);
        capturePath = file.getAbsolutePath();
        captureType = video ? 2 : 1;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        // The read and write grants let the camera app write to the FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    public void capture() {
        startCapture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the picker open, and a missing captureUri means
        // there is nothing to return.
        if (requestCode != REQUEST_CODE_CAPTURE || resultCode != RESULT_OK || captureUri == null) {
            return;
        }
        // Only public strategies pass the file to the media scanner; the scan is started and not
        // waited on.
        if (config.captureStrategy != null && config.captureStrategy.isPublic) {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{capturePath}, null, null);
        }
        Intent result = new Intent();
        // The capture result uses different extras from apply(): a type code (1 image, 2 video)
        // and the FileProvider uri rather than a path.
        result.putExtra("mediumType", captureType);
        result.putExtra("filePath", captureUri);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back.
        outState.putParcelable("matisse_capture_uri", captureUri);
        outState.putString("matisse_capture_path", capturePath);
        outState.putInt("matisse_capture_type", captureType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dispose();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * With capture on, every media position is shifted by one.
         */
        private int offset() {
            return config.capture ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? VIEW_TYPE_CAPTURE : VIEW_TYPE_MEDIA;
        }

        @Override
        public int getItemCount() {
            return media.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(viewType == VIEW_TYPE_CAPTURE ? R.layout.matisse_item_capture
                    : R.layout.matisse_item_media, parent, false);
            // The cell height equals the column width, so cells are square; before the grid is
            // measured, the screen width is used instead.
            int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / spanCount()
                    : getResources().getDisplayMetrics().widthPixels / spanCount();
            view.getLayoutParams().height = side;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_CAPTURE) {
                holder.itemView.setOnClickListener(v -> onCaptureClick());
                return;
            }
            Item item = media.get(position - offset());
            ImageView thumbnail = holder.itemView.findViewById(R.id.matisse_thumbnail);
            TextView check = holder.itemView.findViewById(R.id.matisse_check);
            TextView duration = holder.itemView.findViewById(R.id.matisse_duration);
            // Without an engine, thumbnails stay blank.
            if (config.imageEngine != null) {
                config.imageEngine.loadCenterCropBitmap(MatisseActivity.this, Math.max(1, thumbnailSize), null,
                        thumbnail, item.uri);
            }
            int index = selected.indexOf(item);
            check.setSelected(index >= 0);
            // A selected cell shows its 1-based place in the selection when countable, and a check
            // mark otherwise.
            check.setText(index < 0 ? "" : config.countable ? String.valueOf(index + 1) : "✓");
            if (item.isVideo()) {
                // Shown as minutes:seconds with truncation, so 125,900 ms becomes "02:05"; minutes
                // are never carried into hours.
                long seconds = item.duration / 1000;
                duration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
                duration.setVisibility(View.VISIBLE);
            } else {
                duration.setVisibility(View.GONE);
            }
            // The listener holds this position's item, and rebinding the cell replaces it.
            holder.itemView.setOnClickListener(v -> toggle(item));
        }
    }
}
