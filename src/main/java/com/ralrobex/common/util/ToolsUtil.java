/*
 * Static Android helpers for media picking, camera capture, cropping, image compression,
 * status-bar styling, and lookups of like and collect icons and labels. The four select methods
 * build a Matisse picker from a common base of settings. Each adds size or duration filters from
 * its arguments and launches with the caller's request code. The static maxNum is the only shared
 * mutable state: setMaxNum changes the cap for every later picker launch, so it must run before
 * the select call it is meant to affect. openCamera gets its output path from createImageFile, and
 * luBanZip reports its result through a CompressListener instead of returning it. The icon, string
 * and animation lookups are plain mappings from integer codes and flags to resource ids or asset
 * names.
 */
package com.ralrobex.common.util;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MatisseBuilder;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.util.MaxSizeAndDurationFilter;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.toolset.bitmap.BitmapUtils;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image.CompressListener;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class ToolsUtil {

    /**
     * Shared selection cap, read by selectPicsAndVideo, selectPicsOrVideo, selectPhotos and
     * selectVideos at the moment each is called. It defaults to 6 and changes only through
     * setMaxNum, so a value set for one screen stays in force for later callers until it is set
     * again.
     */
    private static int maxNum = 6;//可选择的最大数
    /**
     * Passed to thumbnailScale in every picker built here.
     */
    private static final float SCALE = 0.85F;//缩略图缩放比例
    /**
     * Passed to maxOriginalSize by selectPicsAndVideo, selectPhotos and selectVideos;
     * selectPicsOrVideo does not set it.
     */
    private static final int MAX_ORIGINAL_SIZE = 10;//硬筛选文件大小
    private static final String IMAGE_DIR = "people_daily_client";
    /**
     * Directory name given to FileUtils.createFile for each crop output file made by photoCrop and
     * pictureCrop.
     */
    private static final String CROP_DIR = "crop_image";
    /**
     * Used as both the maximum width and the maximum height of crop results.
     */
    private static final int CROP_IMG_SIZE = 1024;//裁剪图片大小

    /**
     * Holds only static members, so the private constructor keeps it from being instantiated.
     */
    private ToolsUtil() {
    }

    /**
     * 设置图片最大可选择数量
     */
    public static void setMaxNum(int maxNum) {
        // No range check is made here; the value goes unchanged to maxSelectable on the next
        // picker launch.
        ToolsUtil.maxNum = maxNum;
    }

    /**
     * 相册照片和视频选择
     */
    public static void selectPicsAndVideo(Activity act, List<Item> selected, int requestCode, int imgMaxSize, int videoMaxSize, long maxDuration) {
        // Builds a picker over all media types with counters, preview, the original toggle and the
        // shared thumbnail scale and cell size. Unlike selectPicsOrVideo, it has no camera entry
        // and uses one maxSelectable limit for every type.
        MatisseBuilder matisseBuilder = Matisse.from(act)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .maxSelectable(maxNum)
                .selectedItems(selected)
                .gridExpectedSize(act.getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(SCALE)
                .imageEngine(new GlideImageLoader())
                .showPreview(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .enableOriginal(true)
                .tag("sel_all_type");
        // A positive imgMaxSize sets the image size filter; zero or negative falls back to 15 *
        // 1024 * 1024 = 15728640, so an image filter is always added.
        if (imgMaxSize > 0)
            matisseBuilder.addFilter(new MaxSizeFilter(imgMaxSize));//图片大小筛选
        else {
            matisseBuilder.addFilter(new MaxSizeFilter(15 * 1024 * 1024));//图片大小筛选
        }
        // The video filter is added only if at least one limit is positive, so with videoMaxSize 0
        // and maxDuration 0 no video filter exists. One positive and one zero limit still adds the
        // filter with both values as given.
        if (videoMaxSize > 0 || maxDuration > 0) {
            matisseBuilder.addFilter(new MaxSizeAndDurationFilter(videoMaxSize, maxDuration));//视频大小筛选
        }
        // Nothing is added to the builder after this call, so every filter must be attached above
        // it.
        matisseBuilder.forResult(requestCode);

    }

    /**
     * 拍照、相册照片和视频选择
     */
    public static void selectPicsOrVideo(Activity act, List<Item> selected, int requestCode, int imgMaxSize, int videoMaxSize, long maxDuration) {
        // Adds a camera entry, single-media-type mode and full screen on top of the common
        // settings. maxSelectable gets maxNum for images and 1 for videos, and capture uses the
        // same FileProvider authority as openCamera.
        MatisseBuilder matisseBuilder = Matisse.from(act)
                .choose(MimeType.ofAll(), true)
                .countable(true)
                .maxSelectable(maxNum, 1) // 视频最大为1
                .selectedItems(selected)
                .gridExpectedSize(act.getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(SCALE)
                .showSingleMediaType(true) //图片或者视频中的单一类型，要么图片要么视频
                .enableCamera(true)
                .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                .imageEngine(new GlideImageLoader())
                .showPreview(true)
                .enableOriginal(true)//可选择是否压缩
                .fullScreen(true)
                .tag("sel_all_type");
        // Same image filter rule as selectPicsAndVideo: a non-positive imgMaxSize means the
        // 15728640 default.
        if (imgMaxSize > 0)
            matisseBuilder.addFilter(new MaxSizeFilter(imgMaxSize));//图片大小筛选
        else {
            matisseBuilder.addFilter(new MaxSizeFilter(15 * 1024 * 1024));//图片大小筛选
        }
        if (videoMaxSize > 0 || maxDuration > 0) {
            matisseBuilder.addFilter(new MaxSizeAndDurationFilter(videoMaxSize, maxDuration));//视频大小筛选
        }
        matisseBuilder.forResult(requestCode);


    }

    /**
     * 相册照片选择
     */
    public static void selectPhotos(Activity act, List<Item> selected, int requestCode, int imgMaxSize) {
        // Limits the choice to JPEG, PNG, GIF and BMP; only the image size filter applies, so no
        // video limits are taken.
        MatisseBuilder matisseBuilder = Matisse.from(act)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                .countable(true)
                .maxSelectable(maxNum)
                .selectedItems(selected)
                .gridExpectedSize(act.getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(SCALE)
                .imageEngine(new GlideImageLoader())
                .showPreview(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .enableOriginal(true)
                .fullScreen(true)
                .tag("sel_image_type");
        if (imgMaxSize > 0)
            matisseBuilder.addFilter(new MaxSizeFilter(imgMaxSize));//图片大小筛选
        else {
            matisseBuilder.addFilter(new MaxSizeFilter(15 * 1024 * 1024));//图片大小筛选
        }
        matisseBuilder.forResult(requestCode);

    }

    /**
     * 相册视频选择
     */
    public static void selectVideos(Activity act, List<Item> selected, int requestCode, int videoMaxSize, long maxDuration) {
        // Video-only picker that adds no image size filter; if both videoMaxSize and maxDuration
        // are non-positive, it adds no filter at all.
        MatisseBuilder matisseBuilder = Matisse.from(act)
                .choose(MimeType.ofVideo(), true)
                .countable(true)
                .maxSelectable(maxNum)
                .selectedItems(selected)
                .gridExpectedSize(act.getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(SCALE)
                .imageEngine(new GlideImageLoader())
                .showPreview(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .enableOriginal(true)
                .fullScreen(true)
                .tag("sel_vod_vod");
        if (videoMaxSize > 0 || maxDuration > 0) {
            matisseBuilder.addFilter(new MaxSizeAndDurationFilter(videoMaxSize, maxDuration));//视频大小筛选
        }
        matisseBuilder.forResult(requestCode);


    }

    /**
     * 打开相机
     */
    public static String openCamera(Activity activity, int requestCode) {
        // Returns the absolute path of the file the camera app is asked to write, so the caller
        // can read the photo from there afterwards. An empty string means nothing was launched,
        // either because no activity resolves the capture intent or because createImageFile threw.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException is swallowed and leaves photoFile null, which the check below turns
            // into the empty-string return.
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(activity,
                            "com.gartefen.activity.fileprovider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(intent, requestCode);
                // The path is returned right after launch, while the file is still the empty
                // placeholder createTempFile made.
                return photoFile.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 裁剪图片
     */
    public static void photoCrop(Activity activity, File file) {
        // Each crop gets a fresh output file under CROP_DIR, named by FileUtils.generateFileName
        // with an IMG prefix and a jpg extension.
        File cropTempFile = FileUtils.createFile(CROP_DIR, FileUtils.generateFileName("IMG", "jpg"));

        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.res_color_common_C9));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.res_color_common_C9));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.res_color_common_C8));
        // Toolbar and status bar share one color resource; quality 100 keeps the JPEG encode at
        // its highest setting.
        options.setCompressionQuality(100);

        UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(cropTempFile));
        uCrop.withMaxResultSize(CROP_IMG_SIZE, CROP_IMG_SIZE)
                .withAspectRatio(1, 1).withOptions(options).start(activity);

    }

    /**
     * 裁剪图片,可设置标题
     */
    public static void pictureCrop(Activity activity, File file, int cropType) {
        // Delegates with the crop title taken from the res_str_crop string resource.
        pictureCrop(activity, file, cropType, ResUtils.getString5(R.string.res_str_crop));
    }

    /**
     * 裁剪图片,可设置标题
     */
    public static void pictureCrop(Activity activity, File file, int cropType, String intentTitle) {
        // Unlike photoCrop, this variant sets a caller-supplied toolbar title, turns off freestyle
        // cropping and uses a different toolbar widget color.
        File cropTempFile = FileUtils.createFile(CROP_DIR, FileUtils.generateFileName("IMG", "jpg"));

        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.res_color_common_C9));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.res_color_common_C9));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.res_color_general_000000));
        options.setCompressionQuality(100);
        options.setToolbarTitle(intentTitle);
        options.setFreeStyleCropEnabled(false);

        UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(cropTempFile));
        // cropType picks the ratio: 1 gives 1:1, 2 gives 16:9, 3 gives 3:4 and 4 gives 3:2, each
        // capped at 1024 by 1024. Any other value sets neither a ratio nor a maximum size, leaving
        // both at UCrop's defaults.
        if (cropType == 1) {
            uCrop.withMaxResultSize(CROP_IMG_SIZE, CROP_IMG_SIZE).withAspectRatio(1, 1);
        } else if (cropType == 2) {
            uCrop.withMaxResultSize(CROP_IMG_SIZE, CROP_IMG_SIZE).withAspectRatio(16, 9);
        } else if (cropType == 3) {
            uCrop.withMaxResultSize(CROP_IMG_SIZE, CROP_IMG_SIZE).withAspectRatio(3, 4);
        } else if (cropType == 4) {
            uCrop.withMaxResultSize(CROP_IMG_SIZE, CROP_IMG_SIZE).withAspectRatio(3, 2);
        }

        uCrop.withOptions(options).startPicCropActivity(activity);

    }

    /**
     * 创建图片文件
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp has one-second resolution, but createTempFile inserts generated characters
        // between prefix and suffix, so two calls in the same second still get distinct files:
        // JPEG_, the timestamp, an underscore, the generated part, then .jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If getExternalFilesDir returns null, createTempFile falls back to the system default
        // temporary directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile creates the empty file on disk, which is why openCamera can hand out its
        // path before the camera writes to it.
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * 变形机型
     */
    public static boolean isStrangePhone() {
        // Compares Build.DEVICE case-insensitively against a fixed list. Two entries also require
        // a matching Build.MANUFACTURER, so a device with the same code name from another maker
        // does not match.
        boolean strangeDevice = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        if (strangeDevice) {
            return true;
        }
        return false;

    }

    /****
     * double 除法运算
     *
     * @param num 分子
     * @param num2 分母
     * @return 商
     */
    public static double divNum(double num, double num2) {
        try {
            // Only an operand that is exactly zero yields 0 rather than a quotient, so a zero
            // divisor never reaches divide.
            if (num == 0 || num2 == 0) {
                return 0;
            }
            // valueOf goes through the double's canonical string, so 0.1 becomes exactly 0.1
            // rather than its binary expansion. NaN or an infinity makes it throw
            // NumberFormatException, a subclass of IllegalArgumentException, which the catch below
            // turns into 0.
            BigDecimal b1 = BigDecimal.valueOf(num);
            BigDecimal b2 = BigDecimal.valueOf(num2);
            // Rounds to two decimal places, half up: 2 / 3 gives 0.67, 10 / 4 gives 2.5, and 1 /
            // 400 gives 0.0025, which rounds to 0.00 and is returned as 0.0.
            double n3 = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return n3;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * 图片压缩
     */
    public static void luBanZip(Context context, File photo, int ignoreBy, CompressListener zipListener) {
        // The missing-file check runs on the caller's thread, so onError can fire before this
        // method returns; everything after it runs inside the submitted Runnable.
        if (photo == null || !photo.exists()) {
            if (zipListener != null)
                zipListener.onError("原始文件不存在");
            return;
        }
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    // onStart comes first, then onSuccess or onError from the steps below; a null
                    // listener simply gets no callbacks.
                    if (zipListener != null)
                        zipListener.onStart();
                    // The full bitmap is decoded without sampling; an undecodable file yields
                    // null, and any exception raised further on is reported through onError.
                    Bitmap bm = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    // The Exif rotation is read from the original file because decodeFile ignores
                    // orientation. A positive value goes to rotateBitmap; otherwise the decoded
                    // bitmap is used as is.
                    int w = BitmapUtils.readExifRotation(photo.getAbsolutePath());

                    Bitmap bm1 = null;
                    if (w > 0) {
                        bm1 = BitmapUtils.rotateBitmap(bm, w);
                    } else {
                        bm1 = bm;
                    }
                    // compressBitmapToSize receives ignoreBy unchanged, and the bitmap it returns
                    // is what gets written.
                    Bitmap bm2 = BitmapUtils.compressBitmapToSize(bm1, ignoreBy);

                    // Output goes to app-internal storage under a Pictures folder, named by
                    // SystemClock.uptimeMillis plus .jpg. The folder is created before the stream
                    // opens because FileOutputStream throws FileNotFoundException when the parent
                    // is missing.
                    File zipFile = new File(context.getFilesDir() + File.separator + Environment.DIRECTORY_PICTURES);
                    File newFile = new File(zipFile, SystemClock.uptimeMillis() + ".jpg");
                    if (!zipFile.exists()) {
                        zipFile.mkdirs();
                    }
                    fileOutputStream = new FileOutputStream(newFile);
                    // Written at JPEG quality 100, so any size reduction comes from
                    // compressBitmapToSize rather than from this encode.
                    bm2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    if (zipListener != null)
                        zipListener.onSuccess(newFile);
                    Logger.t("ToolsUtil").e("压缩图片~");

                } catch (Exception e) {
                    if (zipListener != null)
                        zipListener.onError(e.getMessage());
                } finally {
                    // Closing in finally releases the stream on both success and failure; a
                    // failing close is only printed.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * item 状态栏设置
     */
    public static void setStatusBarStyle(StatusBarStyleEnum style, int statusBarColor, Activity activity) {
        // A full-screen style with color id -1 takes the no-status-bar path; other full-screen
        // styles pass 0 and the given color with the label flag. Non-full-screen styles pass one
        // of two system UI flags, chosen by isLabelIsBlack, plus the style's color id, and
        // statusBarColor is unused on that path.
        if (style.isFullScreen()) {
            if (-1 == style.getColorId()) {
                //定制有特殊要求的适配
                StatusBarCompat.fullScreenNoStatusBar(activity, statusBarColor);
            } else {
                StatusBarCompat.fullScreenStatusBar(activity, 0, statusBarColor, style.isLabelIsBlack());
            }
        } else {
            StatusBarCompat.setStatusBar(activity, (style.isLabelIsBlack() ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR), style.getColorId());
        }
    }

    /**
     * 状态栏设置
     */
    public static void setStatusBarStyle(StatusBarStyleEnum style, Activity activity) {
        // A null activity returns early because the color lookup below needs a Context.
        if (activity == null) {
            return;
        }

        // The navigation bar color defaults to the common C8 color. An activity implementing
        // NavigationBarInterface supplies its own, which then replaces it on every branch below.
        int defaultNavigationBarColor = ContextCompat.getColor(activity, R.color.res_color_common_C8);
        if (activity instanceof StatusBarCompat.NavigationBarInterface) {
            StatusBarCompat.NavigationBarInterface navigationBarInterface = (StatusBarCompat.NavigationBarInterface) activity;
            defaultNavigationBarColor = navigationBarInterface.getNavigationBarBgColor();
        }

        if (style.isFullScreen()) {
            if (-1 == style.getColorId()) {
                //定制有特殊要求的适配
                StatusBarCompat.fullScreenNoStatusBar(activity, defaultNavigationBarColor);
            } else {
                StatusBarCompat.fullScreenStatusBar(activity, 0, defaultNavigationBarColor, style.isLabelIsBlack());
            }
        } else {

            // This overload also passes the navigation bar color, and on MIUI adds the MIUI
            // dark-mode call so the status bar text shade follows isLabelIsBlack there too.
            StatusBarCompat.setStatusBar(activity, (style.isLabelIsBlack() ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR), style.getColorId(), defaultNavigationBarColor);
            if (DeviceHelper.isMIUI()) {
                StatusBarCompat.setMiuiStatusBarDarkMode(style.isLabelIsBlack(), activity);
            }
        }

    }

    /**
     * 直播间点赞icon样式判断
     */
    public static int dealLiveRoomLikeStyle(String likeInfo, boolean isRedClick, int themeType, boolean isLiveLabelNight) {
        // Checks run in order and the first match wins: a match for " empty" returns -1, meaning
        // no icon, before isRedClick is looked at. For a selected icon, themeType 1 with mourning
        // gives the candle mode1 icon; otherwise pray is tested before mourning, so likeInfo
        // matching both gives the pray icon.
        if (StringUtils2.contains(" empty", likeInfo)) {
            return -1;
        } else if (isRedClick) {
            if (1 == themeType && StringUtils2.contains("mourning", likeInfo)) {
                return R.mipmap.icon_like_selected_candle_mode1;

            } else if (StringUtils2.contains("pray", likeInfo)) {
                return R.mipmap.icon_like_selected_pray;

            } else if (StringUtils2.contains("mourning", likeInfo)) {
                return R.mipmap.icon_like_selected_candle;

            } else {
                return R.mipmap.icon_like_selected_redheart;

            }
        } else {
            // Unselected icons use the light set only when themeType is 1 and the night label flag
            // is off. Every other combination uses the plain unselected set, with the same pray,
            // then mourning, then heart order.
            if (1 == themeType && !isLiveLabelNight) {
                if (StringUtils2.contains("pray", likeInfo)) {
                    return R.mipmap.icon_like_unselect_light_pray;

                } else if (StringUtils2.contains("mourning", likeInfo)) {
                    return R.mipmap.icon_like_unselect_light_candle;

                } else {
                    return R.mipmap.icon_like_unselect_light_redheart;

                }
            } else {
                if (StringUtils2.contains("pray", likeInfo)) {
                    return R.mipmap.icon_like_unselected_pray;

                } else if (StringUtils2.contains("mourning", likeInfo)) {
                    return R.mipmap.icon_like_unselected_candle;

                } else {
                    return R.mipmap.icon_like_unselected_redheart;
                }

            }
        }
    }

    /**
     * 点赞icon样式判断
     *
     * @param likeType 1：邻爱；2：祈福；3：嘉悼
     */
    public static int getLikeStyle(int likeType, int theme, boolean isClick) {
        // likeType 2 picks pray, 3 picks candle and 4 returns -1 for no icon; every other value,
        // not just 1, falls to the heart. Unselected icons vary by theme: 1 night, 2 grey, 3
        // video, anything else light.
        if (2 == likeType) {//2：祈福
            if (isClick) {
                return R.mipmap.icon_like_selected_pray;
            } else {
                if (1 == theme) {
                    return R.mipmap.icon_like_unselect_night_pray;
                } else if (2 == theme) {
                    return R.mipmap.icon_like_unselect_grey_pray;
                } else if (3 == theme) {
                    return R.mipmap.icon_like_unselect_video_pray;
                } else {
                    return R.mipmap.icon_like_unselect_light_pray;
                }
            }
        } else if (3 == likeType) {//3: 嘉悼
            if (isClick) {
                return R.mipmap.ic_red_candle_select_40;
            } else {
                if (1 == theme) {
                    return R.mipmap.icon_like_unselect_night_candle;
                } else if (2 == theme) {
                    return R.mipmap.icon_like_unselect_grey_candle;
                } else if (3 == theme) {
                    return R.mipmap.icon_like_unselect_video_candle;
                } else {
                    return R.mipmap.icon_like_unselect_light_candle;
                }
            }
        } else if (4 == likeType) {
            return -1;
        } else {//1：邻爱
            if (isClick) {
                return R.mipmap.icon_like_selected_redheart;
            } else {
                if (1 == theme) {
                    return R.mipmap.icon_like_unselect_night_redheart;
                } else if (2 == theme) {
                    return R.mipmap.icon_like_unselect_grey_redheart;
                } else if (3 == theme) {
                    return R.mipmap.icon_like_unselect_video_redheart;
                } else if (4 == theme) {
                    // Theme 4 has a comment-specific grey icon only for the heart type; for pray
                    // and candle, theme 4 falls to the light icon.
                    return R.mipmap.icon_like_unselect_grey_redheart_comment;
                } else {
                    return R.mipmap.icon_like_unselect_light_redheart;
                }
            }
        }
    }


    /**
     * 分享圈点赞icon
     */
    public static int getCircleLikeStyle(int likeType, boolean isLiked) {
        // Uses the same likeType codes as getLikeStyle but has no type 4 case, so 4 and any
        // unknown value map to the heart.
        if (2 == likeType) {//2：祈福
            if (isLiked) {
                return R.mipmap.icon_like_selected_light_pray_circle;
            } else {
                return R.mipmap.icon_like_unselect_light_pray_circle;
            }
        } else if (3 == likeType) {//3: 嘉悼
            if (isLiked) {
                return R.mipmap.icon_like_selected_light_candle_circle;
            } else {
                return R.mipmap.icon_like_unselect_light_candle_circle;
            }
        } else {//1：邻爱
            if (isLiked) {
                return R.mipmap.icon_like_selected_light_redheart_circle;
            } else {
                return R.mipmap.icon_like_unselect_light_redheart_circle;
            }
        }
    }

    /**
     * Types 2 and 3 share their labels with getShortVideoLikeName; only the fallback label differs
     * between the two methods.
     */
    public static int getCircleLikeName(int likeType) {
        if (2 == likeType) {//2：祈福
            return R.string.share_to_like_pray;
        } else if (3 == likeType) {//3: 嘉悼
            return R.string.share_to_like_silent;
        } else {
            return R.string.share_to_like;
        }
    }

    public static int getShortVideoLikeName(int likeType) {
        if (2 == likeType) {//2：祈福
            return R.string.share_to_like_pray;
        } else if (3 == likeType) {//3: 嘉悼
            return R.string.share_to_like_silent;
        } else {
            return R.string.short_video_to_like;
        }
    }

    /**
     * 收藏的样式
     */
    public static int getCollectStyle(int themeType, boolean isCollect) {
        // themeType 1, 2 and 3 each have their own icon, and any other value uses the light one,
        // in both the collected and uncollected branches.
        if (isCollect) {
            if (themeType == 1) {
                return R.mipmap.icon_collect_select_night;
            } else if (themeType == 2) {
                return R.mipmap.ic_share_collected;
            } else if (themeType == 3) {
                return R.mipmap.ic_collect_selected_video;
            } else {
                return R.mipmap.icon_collect_select_light;
            }
        } else {
            if (themeType == 1) {
                return R.mipmap.icon_collect_unselect_night;
            } else if (themeType == 2) {
                return R.mipmap.ic_collect_unselect_pop;
            } else if (themeType == 3) {
                return R.mipmap.ic_collect_unselected_video;
            } else {
                return R.mipmap.icon_collect_unselect_light;
            }
        }
    }

    /**
     * 展示收藏标签
     */
    public static void showAddCollectLabelDialog(Context context, List<CollectContentBean> list, AddFavoriteLabelCallback callback) {
        if (context == null) {
            return;
        }
        // Showing a dialog on a finishing or destroyed activity throws
        // WindowManager.BadTokenException, so those cases return silently. A non-Activity context
        // skips this check and goes straight to show.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        CollectDialog.createDialog(context, list, callback).show();
    }

    /**
     * 获取点赞动画
     */
    public static String getLikeStyleAnimation(int source) {
        // Returns an animation asset name for source 1, 2 or 3 and an empty string for anything
        // else, so callers must check for empty before loading.
        if (1 == source) {
            return "like_article.json";

        } else if (2 == source) {
            return "like_pray_40.json";

        } else if (3 == source) {
            return "like_candle_40.json";

        }
        return "";
    }

    /**
     * 获取点赞动画
     */
    public static String getLikeStyleSelJson(int source) {
        // Returns the same names for the same source values as getLikeStyleAnimation.
        if (1 == source) {
            return "like_article.json";

        } else if (2 == source) {
            return "like_pray_40.json";

        } else if (3 == source) {
            return "like_candle_40.json";

        }
        return "";
    }

}
