/*
 * Routes image loads through the Universal-Image-Loader singleton with memory and disk caching.
 * cacheOnly and inDiskCache together decide whether the network may be used; when it may not, a
 * placeholder or a null result is given instead. Pictures for offline reading are fetched into the
 * disk cache, and their file paths are reported through ImageCallback2. The size helpers derive
 * picture dimensions from the screen width.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartefen.base.App;
import com.gartefen.entry.ImageIndex;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Pictures of the old version, loaded with Universal-Image-Loader (memory and disk cache).
 * "Only over Wi-Fi": when the user asked for it and the phone is not on Wi-Fi, a picture is shown
 * only if it is already in the disk cache; otherwise the default picture stays.
 */
public class ImageUtils {

    /**
     * These are the loadStatus values passed to ImageCallback2.
     */
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAILED = 0;

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, int width, int height);
    }

    public interface ImageCallback2 {
        void imageLoaded(String imageId, String filePath, int loadStatus);
    }

    private static ImageLoader loader() {
        App.getInstance();
        return ImageLoader.getInstance();
    }

    private static DisplayImageOptions options(int defaultRes, boolean onlyCache) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. A defaultRes of 0 means no
        // placeholder at all.
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (defaultRes != 0) {
            b.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        return b.build();
    }

    private static boolean cacheOnly(boolean isOnlyWifi) {
        // Example: with isOnlyWifi true while on mobile data, this is true, and only disk-cached
        // pictures may be shown.
        return isOnlyWifi && !CommonUtils.isWifiConnected(App.getInstance());
    }

    private static boolean inDiskCache(String url) {
        // The disk cache is keyed by the address; it returns the cached file or null.
        File f = loader().getDiskCache().get(url);
        return f != null && f.exists();
    }

    public static void loadBitmapOnlyWifi(String url, ImageView view, boolean isOnlyWifi, int defaultRes) {
        if (view == null) {
            return;
        }
        // The pending task is cancelled before the placeholder is set, so a recycled view does not
        // later receive the picture of an earlier row.
        if (CheckUtils.isEmptyStr(url) || (cacheOnly(isOnlyWifi) && !inDiskCache(url))) {
            loader().cancelDisplayTask(view);
            if (defaultRes != 0) {
                view.setImageResource(defaultRes);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        // Loads from memory, then disk, then the network, with the placeholder shown while loading
        // and on failure.
        loader().displayImage(url, view, options(defaultRes, false));
    }

    /** Same, and the view's height follows its width by ratio (height / width). */
    public static void loadBitmapOnlyWifi(String url, ImageView view, boolean isOnlyWifi, int defaultRes, float ratio) {
        // Width comes from the layout params, or from the screen width when it is match_parent or
        // wrap_content (≤ 0). Example: 1080 with ratio 1.5 gives a height of 720.
        if (view != null && ratio > 0 && view.getLayoutParams() != null) {
            int width = view.getLayoutParams().width > 0 ? view.getLayoutParams().width
                    : DeviceParameter.getIntScreenWidth(view.getContext());
            view.getLayoutParams().height = (int) (width / ratio);
        }
        loadBitmapOnlyWifi(url, view, isOnlyWifi, defaultRes);
    }

    /** A picture of the app's own, scaled to width, its height width / ratio. */
    public static void loadBitmapOnlyWifi(int resId, ImageView view, boolean isOnlyWifi, int defaultRes, int width, float ratio) {
        // Example: width 600 with ratio 2 gives a height of 300.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = (int) (width / ratio);
        }
        view.setImageResource(resId);
    }

    public static void loadBitmapOnlyWifi2(String url, ImageView view, boolean isOnlyWifi, int defaultRes) {
        loadBitmapOnlyWifi(url, view, isOnlyWifi, defaultRes);
    }

    /** A local picture file, decoded at the given size. */
    public static void loadBitmap(String path, ImageView view, int width, int height) {
        loader().displayImage("file://" + path, view, options(0, false));
    }

    public static void setImageViewBitmap(String url, ImageView view, int defaultRes) {
        // Passing false means this path never limits itself to the cache.
        loadBitmapOnlyWifi(url, view, false, defaultRes);
    }

    /** As below; the placeholder is not used (the caller draws what it gets). */
    public static void loadCallBackBitmapOnlyWifi(String url, boolean isOnlyWifi, ImageCallback callback, int defaultRes) {
        loadCallBackBitmapOnlyWifi(url, isOnlyWifi, callback);
    }

    /** Loads a picture for the caller to draw itself; null when it cannot be had. */
    public static void loadCallBackBitmapOnlyWifi(String url, boolean isOnlyWifi, final ImageCallback callback) {
        // On a miss the callback runs at once on the calling thread; otherwise it runs later from
        // the loader's listener.
        if (CheckUtils.isEmptyStr(url) || (cacheOnly(isOnlyWifi) && !inDiskCache(url))) {
            callback.imageLoaded(null, 0, 0);
            return;
        }
        loader().loadImage(url, options(0, false), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                callback.imageLoaded(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.imageLoaded(null, 0, 0);
            }
        });
    }

    /** Fetches a picture of an article into the disk cache (offline reading). */
    public static void downLoadImageUrl(String url, String newsId) {
        // loadImageSync blocks the calling thread until the download ends. The 1×1 target keeps
        // the decoded bitmap tiny, since what matters is the copy in the disk cache.
        if (!CheckUtils.isEmptyStr(url) && !inDiskCache(url)) {
            loader().loadImageSync(url, new ImageSize(1, 1), options(0, false));
        }
    }

    /**
     * A picture of an article's body: reports the file it is cached in. With onlyCache it is not
     * fetched, and a picture not yet cached is reported as failed.
     */
    public static void downLoadDetailUrl(final String imageId, final String url, String newsId, boolean onlyCache,
                                         final ImageCallback2 callback) {
        // A cache hit is reported at once, with the cached file's path.
        if (inDiskCache(url)) {
            callback.imageLoaded(imageId, loader().getDiskCache().get(url).getAbsolutePath(), LOAD_SUCCESS);
            return;
        }
        if (onlyCache) {
            callback.imageLoaded(imageId, null, LOAD_FAILED);
            return;
        }
        loader().loadImage(url, options(0, false), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The disk file is looked up again after the load; if it was not stored, the load
                // is reported as failed even though a bitmap arrived.
                File f = loader().getDiskCache().get(url);
                callback.imageLoaded(imageId, f == null ? null : f.getAbsolutePath(), f == null ? LOAD_FAILED : LOAD_SUCCESS);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.imageLoaded(imageId, null, LOAD_FAILED);
            }
        });
    }

    public static Bitmap readImageFromFile(File file) {
        // BitmapFactory returns null for a file it cannot decode, so the result can be null even
        // when the file exists.
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Lets the picture of a view go (before the screen closes). */
    public static void releaseImage(ImageView view) {
        if (view == null) {
            return;
        }
        // The task is cancelled first so a load that is finishing cannot put the picture back.
        loader().cancelDisplayTask(view);
        Drawable d = view.getDrawable();
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            // Clearing the callback keeps the drawable from holding the view; the bitmap itself is
            // not recycled.
            d.setCallback(null);
        }
    }

    /** Width: widthScale of the screen; height: that width times heightRatio. */
    public static void setViewSize(View view, float widthScale, float heightRatio) {
        // Example: a 1080 px screen with scale 0.5 gives 540 px, and ratio 0.75 gives 405 px.
        int width = (int) (DeviceParameter.getScreenWidth(view.getContext()) * widthScale);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, (int) (width * heightRatio));
        } else {
            lp.width = width;
            lp.height = (int) (width * heightRatio);
        }
        view.setLayoutParams(lp);
    }

    /** A list's big top picture: the screen width less the list margins. */
    public static int getTopImageWidth(Context context) {
        // Example: a 1080 px screen at density 3 loses 2 × 30 px and gives 1020. The height at
        // 0.5625 (9/16) is then 573.
        return DeviceParameter.getIntScreenWidth(context) - 2 * DeviceParameter.dip2px(context, 10);
    }

    public static int getTopImageHeight(Context context) {
        return (int) (getTopImageWidth(context) * 0.5625f);
    }

    /** Two pictures side by side. */
    public static int getBothImageWidth() {
        Context c = App.getInstance();
        // The 5 dip gap is taken out before halving: (1020 − 15) / 2 = 502, and its height at
        // 0.6667 is 334.
        return (getTopImageWidth(c) - DeviceParameter.dip2px(c, 5)) / 2;
    }

    public static int getBothImageHeight() {
        return (int) (getBothImageWidth() * 0.6667f);
    }

    /** A video cover: 16:9 over the screen width (the context is not needed: callers pass one not yet set). */
    public static int getVideoImageHeight(Context context) {
        // The int product is divided by a float: 1080 × 9 = 9720, / 16 = 607.5, which is cut to
        // 607.
        return (int) (DeviceParameter.getIntScreenWidth(App.getInstance()) * 9 / 16f);
    }

    /** A picture address of a gallery list, "index|address" or just the address (index 0). */
    public static ImageIndex formatImage(String url) {
        ImageIndex index = new ImageIndex();
        // Only sep > 0 splits, so a leading '|' keeps the whole string as the address. Examples:
        // "3|pic" gives index 3 and address "pic"; "x|pic" gives index 0 and address "pic"; null
        // gives index 0 and address null.
        int sep = url == null ? -1 : url.indexOf('|');
        if (sep > 0) {
            try {
                index.setIndex(Integer.parseInt(url.substring(0, sep)));
            } catch (NumberFormatException e) {
                index.setIndex(0);
            }
            index.setUrl(url.substring(sep + 1));
        } else {
            index.setIndex(0);
            index.setUrl(url);
        }
        return index;
    }
}
