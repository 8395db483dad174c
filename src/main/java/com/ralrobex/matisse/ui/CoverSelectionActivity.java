/*
 * Lets the user choose and crop a cover image for a video. On creation it reads the video source
 * and options from the launching intent and opens a MediaMetadataRetriever. It decodes the first
 * of ten evenly spaced frames on the main thread and the other nine on an RxJava IO thread, and
 * shows them in a horizontal snapping strip. The frame that settles under the strip's center, or
 * an image picked from the gallery through Matisse, is written to a JPEG and handed to a
 * UCropFragment at a 3:4 or 16:9 ratio. Confirming saves the crop and returns its file path to the
 * caller under result code 2023 and extra "coverPath".
 */
package com.ralrobex.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.R;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;

@NBSInstrumented
public class CoverSelectionActivity extends BaseAppCompatActivity implements View.OnClickListener, UCropFragmentCallback {

    /**
     * Set from the "filePath" extra; when present it is used as the retriever source in place of
     * videoUrl.
     */
    private Uri videoUri;
    private String videoUrl;
    private int fileType;
    private ImageView previewImage;
    private TextView tipView;
    private TextView confirmView;
    /**
     * Bitmap currently shown in the cropper; it is cropped again whenever the ratio changes.
     */
    private Bitmap currentCover;
    /**
     * Video length in milliseconds from the retriever metadata; it stays 0 when it cannot be read,
     * which puts every frame at time 0.
     */
    private int videoDuration;
    /**
     * true selects the 3:4 crop with side margins, false the 16:9 crop without them; set by
     * switchRatio.
     */
    private boolean portrait = true;
    private int proportion = 0;
    private MediaMetadataRetriever retriever;
    /**
     * 1-based number of the next frame to decode, out of 10; it is incremented after the first
     * frame and after each background frame.
     */
    private int frameIndex = 1;
    private CoverFrameListAdapter frameAdapter;
    /**
     * Decoded frames in strip order, shared with frameAdapter; entries may be null when decoding
     * failed.
     */
    private List<Bitmap> frames;
    private RecyclerView frameRecycler;
    private RelativeLayout controlLayout;
    private String draftsId;
    private TextView typeOneView;
    private TextView typeTwoView;
    private View lineOneView;
    private View lineTwoView;
    /**
     * The single crop fragment; startCropFragment reuses it for each new image, and it is cleared
     * only after a gallery pick so that a fresh one is added.
     */
    private UCropFragment cropFragment;
    private ConstraintLayout proportionLayout;
    /**
     * Handle of the background frame extraction, disposed in onDestroy.
     */
    private Disposable subscription;
    private List<Bitmap> thumbnails;
    private int videoType;
    private PublishTitlebar titlebar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // initData must run before initFrames, since initFrames fills the frames list and adapter
        // that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coverselection);
        initData();
        initFrames();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the intent extras, binds the views and wires the frame strip: a GalleryLayoutManager
     * that centers smooth-scroll targets, a snap helper, and a scroll listener that crops the
     * centered frame once scrolling stops.
     */
    protected void initData() {
        videoUri = getIntent().getParcelableExtra("filePath");
        videoUrl = getIntent().getStringExtra("fileFullUrl");
        fileType = getIntent().getIntExtra("fileType", 0);
        videoType = getIntent().getIntExtra("videoType", 0);
        draftsId = getIntent().getStringExtra("draftsID");
        proportion = getIntent().getIntExtra("proportionShow", 0);
        titlebar = (PublishTitlebar) findViewById(R.id.publishtitlebar);
        findViewById(R.id.tvrightdrafts).setVisibility(View.GONE);
        initTitlebar();
        frameRecycler = findViewById(R.id.frameRecycleView);
        controlLayout = findViewById(R.id.rl_l);
        previewImage = findViewById(R.id.ivw_to);
        tipView = findViewById(R.id.tvtip);
        confirmView = findViewById(R.id.tvconfirmselection);
        proportionLayout = findViewById(R.id.proportion_layout);
        initTypeViews();
        // fileType 1 hides the frame controls and 2 shows them; any other value keeps the
        // visibility set by the layout.
        if (fileType == 1) {
            controlLayout.setVisibility(View.GONE);
        } else if (fileType == 2) {
            controlLayout.setVisibility(View.VISIBLE);
        }
        confirmView.setOnClickListener(v -> onCropClick(v));
        GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(galleryLayoutManager);
        CoverItemDecoration decoration = new CoverItemDecoration();
        frameRecycler.addItemDecoration(decoration);
        MyLinearSnapHelper snapHelper = new MyLinearSnapHelper();
        snapHelper.attachToRecyclerView(frameRecycler);
        frameAdapter = new CoverFrameListAdapter();
        frames = new ArrayList<>();
        frameAdapter.setBitmaps(frames);
        frameRecycler.setAdapter(frameAdapter);
        // Tapping a frame only scrolls it to the center; the selection itself happens in the idle
        // scroll callback below.
        frameAdapter.setOnItemClickListener((position, view) -> scrollToFrame(position, view));
        frameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only once the strip has settled means the crop is not rebuilt for every
                // frame passed during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The child under the strip's midpoint is taken as the chosen frame.
                    View childUnderCenter = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getHeight() / 2);
                    int anchorPosition = recyclerView.getChildAdapterPosition(childUnderCenter);
                    Logger2.debug("CoverSelectionActivityTAG", "onScrollStateChanged position:" + anchorPosition);
                    // Without a valid adapter position the current cover and crop are left
                    // unchanged.
                    if (anchorPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    snapHelper.setSelectedPosition(anchorPosition);
                    // The entry may be null when its decode failed; startCrop then does nothing.
                    currentCover = frames.get(anchorPosition);
                    startCrop(currentCover, portrait);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Asks the attached crop fragment to crop and save; the outcome arrives later in onCropFinish.
     * Without an added fragment the click only reaches the tracking calls.
     */
    private void onCropClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (cropFragment != null && cropFragment.isAdded()) {
            cropFragment.cropAndSaveImage();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * GalleryLayoutManager handles this scroll and brings the frame to the center; the idle scroll
     * callback then crops it.
     */
    private void scrollToFrame(int position, View view) {
        frameRecycler.smoothScrollToPosition(position);
    }

    /**
     * Binds the two ratio tabs; videoType 1 starts in 16:9 and 2 in 3:4, and any other value keeps
     * the default portrait flag.
     */
    private void initTypeViews() {
        typeOneView = findViewById(R.id.typeOne);
        typeTwoView = findViewById(R.id.typeTwo);
        lineOneView = findViewById(R.id.lineOne);
        lineTwoView = findViewById(R.id.lineTwo);
        typeOneView.setOnClickListener(this);
        typeTwoView.setOnClickListener(this);
        if (videoType == 1) {
            switchRatio(false);
        } else if (videoType == 2) {
            switchRatio(true);
        }
    }

    /**
     * Replaces the frame-based cover with an image file picked from the gallery: hides the publish
     * button, the tip and the frame controls, then loads the bitmap through ImageLoader into a
     * CustomTarget.
     */
    private void loadVideoCover(String filePath) {
        findViewById(R.id.tvrightpublish).setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        ImageLoader.loadBitmapTarget(this, filePath, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                currentCover = resource;
                // Removing the old fragment and clearing the field makes startCropFragment add a
                // new fragment instead of handing the image to the removed one.
                removeCropFragment();
                cropFragment = null;
                startCrop(currentCover, portrait);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Decodes the first frame synchronously so a cover is cropped at once, then the rest in the
     * background. initRetriever must come first; if it found no source, retriever stays null and
     * each extractFrame returns null.
     */
    protected void initFrames() {
        thumbnails = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            thumbnails.add(null);
        }
        initRetriever();
        addFirstFrame();
        extractFramesAsync();
    }

    /**
     * Writes the bitmap to a JPEG, builds a UCrop request from it to an output file of the same
     * name in the cache directory, and passes that request to the crop fragment. A null bitmap is
     * ignored.
     */
    private void startCrop(Bitmap bitmap, boolean portrait) {
        if (bitmap == null) {
            return;
        }
        // The timestamp gives each crop input and output its own file.
        String fileName = "SampleCropImage" + System.currentTimeMillis();
        Uri sourceUri = saveCropImage(bitmap, fileName);
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        // Portrait crops get a side margin from the rmrb_dp42 dimension; landscape crops use the
        // full width.
        if (portrait) {
            Resources resources = GlobalContext.getContext().getResources();
            float sideMargin = resources.getDimension(R.dimen.rmrb_dp42);
            options.setExtraUcropSetSideMargin((int) sideMargin);
        } else {
            options.setExtraUcropSetSideMargin(0);
        }
        // Quality 100 keeps the saved crop at full JPEG quality.
        options.setCompressionQuality(100);
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), fileName)));
        // Both ratios cap the output at 1024 pixels per side.
        if (portrait) {
            uCrop = uCrop.withMaxResultSize(1024, 1024).withAspectRatio(3, 4);
        } else {
            uCrop = uCrop.withMaxResultSize(1024, 1024).withAspectRatio(16, 9);
        }
        uCrop = uCrop.withOptions(options);
        startCropFragment(uCrop);
    }

    /**
     * Returns a file Uri for the saved JPEG, or null when no file exists at the path FileUtils
     * returned.
     */
    private Uri saveCropImage(Bitmap bitmap, String fileName) {
        String absImagePath = FileUtils.saveJpeg(bitmap, "UCrop", fileName);
        File file = new File(absImagePath);
        if (file.exists()) {
            return Uri.fromFile(new File(absImagePath));
        } else {
            return null;
        }
    }

    /**
     * Reuses an existing fragment by giving it the new request's extras; otherwise it creates one
     * and adds it to fragment_container. commitAllowingStateLoss lets the commit go through
     * without an exception when this runs from a callback after the activity state was saved.
     */
    public void startCropFragment(@NonNull UCrop uCrop) {
        if (cropFragment != null) {
            cropFragment.setImageData(uCrop.getIntent(this).getExtras());
        } else {
            cropFragment = uCrop.getFragment(uCrop.getIntent(this).getExtras());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, cropFragment, UCropFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the fragment from the manager but leaves the field set; callers that want a fresh
     * fragment must clear it themselves, as loadVideoCover does.
     */
    public void removeCropFragment() {
        if (cropFragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(cropFragment).commit();
    }

    /**
     * Back closes the screen and the right button starts the gallery pick; drafts and title clicks
     * are ignored.
     */
    private void initTitlebar() {
        this.titlebar.init(5, this, new PublishTitlebar.OnTitlebarClickListener() {
            @Override
            public void onBackClick() {
                CoverSelectionActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                CoverSelectionActivity.this.requestPermissionAndPick();
            }

            @Override
            public void onDraftsClick() {
            }

            @Override
            public void onTitleClick() {
            }
        });
    }

    /**
     * Once storage permission is granted, opens Matisse for one still image, with camera capture
     * through a file provider, and waits for it under request code 102 in onActivityResult. Denial
     * does nothing.
     */
    private void requestPermissionAndPick() {
        PermissionHelper.requestStorage(this, new PermissionCallback() {
            @Override
            public void granted() {
                Matisse.from(CoverSelectionActivity.this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                        .imageEngine(new GlideImageLoader())
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .autoHideToolbarOnSingleTap(true)
                        .setPermissionCallback(CoverSelectionActivity.this.pickCallback)
                        .forResult(102);
            }

            @Override
            public void notGranted() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // typeOne selects the 3:4 portrait ratio and typeTwo the 16:9 landscape ratio; either way
        // the current cover is then cropped again with the new ratio.
        if (v.getId() == R.id.typeOne) {
            switchRatio(true);
        } else if (v.getId() == R.id.typeTwo) {
            switchRatio(false);
        }
        startCrop(currentCover,portrait);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The indicator lines are swapped only when the chosen one is hidden, so picking the current
     * choice again leaves them as they are; the portrait flag is set in every case.
     */
    private void switchRatio(boolean verilcal) {
        if (verilcal) {
            if (lineOneView.getVisibility() == View.INVISIBLE) {
                lineOneView.setVisibility(View.VISIBLE);
                lineTwoView.setVisibility(View.INVISIBLE);
            }
            portrait = true;
        } else {
            if (lineTwoView.getVisibility() == View.INVISIBLE) {
                lineOneView.setVisibility(View.INVISIBLE);
                lineTwoView.setVisibility(View.VISIBLE);
            }
            portrait = false;
        }
    }

    /**
     * Passed to Matisse through setPermissionCallback; the work is done in openGalleryIfGranted.
     */
    private MatisseCallback pickCallback = (checkPermission, host) -> openGalleryIfGranted(checkPermission, host);

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; other result codes are ignored.
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropResult(result.mResultData);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(result.mResultData);
                break;
        }
    }

    /**
     * Converts the output Uri to a file path, returns it to the caller as "coverPath" under result
     * code 2023, and closes the screen.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            Intent intent = new Intent();
            String pathFromUri = FileUtils.getPathFromUri(CoverSelectionActivity.this, resultUri);
            intent.putExtra("coverPath", pathFromUri);
            setResult(2023, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the crop error's message, or a generic text when UCrop supplied no error.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Logger2.debug("CoverSelectionActivityTAG", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the video from videoUri when set, otherwise from videoUrl with empty request headers,
     * and reads its duration. With neither source it returns and retriever stays null. A missing
     * duration string makes Integer.valueOf throw NumberFormatException, which the first catch
     * takes, so videoDuration stays 0.
     */
    private void initRetriever() {
        if (videoUri == null && StringUtils2.isEmpty(videoUrl)) {
            return;
        }
        try {
            retriever = new MediaMetadataRetriever();
            if (videoUri != null) {
                retriever.setDataSource(this, videoUri);
            } else {
                retriever.setDataSource(videoUrl, new Hashtable<>());
            }
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoDuration = Integer.valueOf(durationStr);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Frame 1 rather than 0 is used, so the first cover lies a tenth of the way into the video.
     * Afterwards frameIndex is 2, so extractFramesAsync decodes frames 2 to 10, which gives ten
     * strip entries in all.
     */
    private void addFirstFrame() {
        currentCover = extractFrame(frameIndex);
        frames.add(currentCover);
        frameAdapter.notifyDataSetChanged();
        frameIndex++;
        startCrop(currentCover, portrait);
    }

    /**
     * Example: for a 30000 ms video and i = 3 the time is 3 * 30000 * 1000 / 10 = 9000000
     * microseconds, or 9 s. The cast to long before multiplying matters: for i = 10 and a 300000
     * ms video the product 3000000000 would overflow an int. Decode errors are printed and give
     * null.
     */
    private Bitmap extractFrame(int i) {
        Bitmap bitmap = null;
        try {
            // frame i of 10 evenly spaced over the duration, in microseconds
            bitmap = retriever.getFrameAtTime((long) i * videoDuration * 1000 / 10,
                    MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes frames frameIndex through 10 off the main thread and appends them to the strip on
     * the main thread. Each flatMap call decodes synchronously on the single subscribing IO
     * thread, so frames arrive in index order.
     */
    private void extractFramesAsync() {
        List<Integer> indexs = new ArrayList<>();
        for (int i = frameIndex; i <= 10; i++) {
            indexs.add(i);
        }
        Observable.fromIterable(indexs).flatMap(new Function<Integer, ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> apply(Integer integer) throws Exception {
                long start = System.currentTimeMillis();
                Bitmap frame = extractFrame(integer);
                Logger2.debug("CoverSelectionActivityTAG", "getVideoThumbnail time:" + (System.currentTimeMillis() - start));
                return Observable.just(frame);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger2.debug("CoverSelectionActivityTAG", "onSubscribe");
                        // Kept so that onDestroy can stop delivery to a destroyed activity.
                        subscription = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Logger2.debug("CoverSelectionActivityTAG", "onNext");
                        frameIndex++;
                        // Null frames are appended too, so list positions still match frame order.
                        frames.add(bitmap);
                        frameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("CoverSelectionActivityTAG", "onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger2.debug("CoverSelectionActivityTAG", "onComplete");
                        // The retriever is released only after the last frame, because every
                        // decode uses it; a failure during release is printed.
                        try {
                            if (retriever != null) {
                                retriever.release();
                            }
                        } catch (RuntimeException | IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }


    /**
     * When checkPermission is false and a host is given, requests camera permission and, once
     * granted, starts capture if the host is a MatisseActivity. With checkPermission true it does
     * nothing.
     */
    private void openGalleryIfGranted(boolean checkPermission, Activity host) {
        if (!checkPermission) {
            if (host != null) {
                PermissionHelper.requestCamera(host, new PermissionCallback() {

                    @Override
                    public void granted() {
                        if (host instanceof MatisseActivity) {
                            ((MatisseActivity) host).startCapture();
                        }
                    }

                    @Override
                    public void notGranted() {

                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the first picked path from a successful request 102 and makes it the cover;
        // cancellation or an empty selection leaves the current crop in place.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            List<String> select = Matisse.obtainPathResult(data);
            if (select != null && select.size() > 0) {
                loadVideoCover(select.get(0));
            }
        }
    }

    /**
     * Required by UCropFragmentCallback; no loader is shown.
     */
    @Override
    public void loadingProgress(boolean showLoader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps pending frames from reaching the adapter after destroy.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * This override and the lifecycle overrides below only add NBS instrumentation hooks around
     * the default behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
