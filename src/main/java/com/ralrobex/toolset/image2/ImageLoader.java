/*
 * Wraps Glide behind a lazily created singleton so image views, background containers and custom
 * targets can be filled from URLs, files, URIs or resource ids, using a small set of
 * request-option factories. Most URL entry points follow one path. An empty URL loads a
 * placeholder and resets the view tag, shouldReload uses the tag to skip repeat requests for the
 * URL already shown, GIF URLs lose their query string, and everything else goes through Glide with
 * disk caching of the source data. loadCachedBitmap adds its own map of soft references, plus a
 * static last-shown bitmap that doubles as the error image. Menu icons pick a GIF, an animated PAG
 * file on a PAGView, or a static image, and GIF playback can report its end by summing frame
 * delays read through reflection. Static helpers cover blocking downloads, bitmap scaling and
 * cropping, and sizing an image view from the image's aspect ratio.
 */
package com.ralrobex.toolset.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.toolset.DoubleUtils;
import com.ralrobex.daily.toolset.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.TextColorUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image.GlideOptions;
import com.ralrobex.toolset.image.GlideUtils;
import com.calnolor.wheat.ability.util.BitmapUtils;
import com.calnolor.wheat.ability.util.DensityUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Every loader and factory builds fresh RequestOptions on each call, so options set for one
 * request never carry over to another; the only state kept between calls is bitmapCache and the
 * static currentBitmap.
 */
@NBSInstrumented
public class ImageLoader {
    /**
     * Private, so getInstance is the only way to reach the shared instance; the static helpers
     * need no instance at all.
     */
    private ImageLoader() {}

    /**
     * The JVM initializes this holder class only on the first getInstance call, so INSTANCE is
     * created lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Binds the request to the application context, so it follows the application's lifecycle
     * rather than a screen's. DATA keeps the downloaded source bytes on disk, and HIGH priority
     * moves the request ahead of normal ones. No tag check is made, so every call issues a new
     * request.
     */
    public void loadImage(ImageView imageView, String url) {
        if (imageView == null) return;

        try {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * size is used as a drawable resource id for both the placeholder and the error image, not as
     * a dimension. Using the view's context ties the request to the lifecycle of the screen that
     * hosts the view. loadIconOrPag relies on this method to show its default icon when the URL is
     * empty or fails.
     */
    public void loadImageSized(ImageView imageView, String url, int size) {
        if (imageView == null) return;

        try {
            GlideUtils.withContext(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .placeholder(size)
                    .error(size)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view or a null file returns without loading. The listener receives both the failure
     * and the ready callbacks for this file.
     */
    public void loadFile(ImageView imageView, File file, RequestListener<Drawable> listener) {
        if (imageView == null || file == null) return;
        try {
            GlideUtils.withContext(imageView.getContext())
                    .load(file)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .addListener(listener)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    

    /**
     * Maps a URL to the bitmap that loadCachedBitmap last sized for it. Soft references let the
     * garbage collector reclaim entries under memory pressure, and a cleared entry stays in the
     * map with a null referent. Only loadCachedBitmap reads or writes this map.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Public and static. loadCachedBitmap sets it before each non-GIF load to the bitmap cached
     * for the view's previous URL, or to null, and passes it to createErrorOptions so that a
     * failed load leaves the previous image in place.
     */
    public static Bitmap currentBitmap;
    private static boolean initialized;

    /**
     * limitWidth is passed to resizeBitmap as the height bound, and 0 there means the screen
     * height. errorImg is the resource used when no previous bitmap is available. The Glide target
     * scales each result to the screen width, shows it and records it in bitmapCache under the
     * URL.
     */
    public void loadCachedBitmap(ImageView imageView, int limitWidth, final String url, int errorImg) {
        if (imageView == null) return;

        try {
            // GIFs bypass the resize, the cache, the fallback bitmap and the tag, and go straight
            // into the view with disk caching only.
            if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createCacheOptions())
                        .into(imageView);
                return;
            }

            // Reset first, so a bitmap left by an earlier call for another view is never used as
            // this view's error image.
            currentBitmap = null;

            if (!TextUtils.isEmpty(url)) {
                // The tag still holds the URL shown before this call, because shouldReload below
                // has not yet replaced it, so that URL's cached bitmap becomes the fallback. The
                // cast requires the tag to be a String.
                if (imageView.getTag() != null) {
                    String oldUrl = (String) imageView.getTag();
                    if (bitmapCache.containsKey(oldUrl)) {
                        SoftReference<Bitmap> bitmapRef = bitmapCache.get(oldUrl);
                        if (bitmapRef != null) {
                            currentBitmap = bitmapRef.get();
                        }
                    }
                }

                // Returns when the tag already equals url, leaving the current image in place;
                // otherwise the tag becomes url from here on.
                if (!shouldReload(imageView, url)) {
                    return;
                }

                // A live cached bitmap is shown directly and no Glide request is made.
                if (!TextUtils.isEmpty(url) && bitmapCache.containsKey(url)) {
                    SoftReference<Bitmap> bitmapRef = bitmapCache.get(url);
                    // A soft reference can be cleared by the GC, in which case the url is loaded
                    // again below.
                    Bitmap cached = bitmapRef != null ? bitmapRef.get() : null;
                    if (cached != null) {
                        imageView.setImageBitmap(cached);
                        return;
                    }
                }
            } else {
                // An empty url clears the tag, so the next non-empty URL always loads. The request
                // below then has nothing valid to load and ends on the error drawable.
                imageView.setTag(null);
            }

            GlideUtils.withContext(GlobalContext.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(createErrorOptions(currentBitmap, errorImg, limitWidth))
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource == null) return;

                            // Width 0 means the screen width, and limitWidth caps the height. For
                            // example, a 500x1000 result on a 1080-pixel-wide screen is scaled to
                            // 1080x2160, and anything below the cap is then cut off the bottom.
                            Bitmap bitmap = resizeBitmap(resource, 0, limitWidth, true);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);

                                // Only the first bitmap stored for a URL is kept. Later loads of
                                // the same URL never replace the entry, even after its soft
                                // reference has been cleared, because the key is still present.
                                if (!bitmapCache.containsKey(url)) {
                                    Bitmap cachedBitmap = Bitmap.createBitmap(
                                            bitmap.getWidth(),
                                            bitmap.getHeight(),
                                            bitmap.getConfig()
                                    );
                                    Canvas canvas = new Canvas(cachedBitmap);
                                    Paint paint = new Paint();
                                    canvas.drawBitmap(bitmap, new Matrix(), paint);
                                    SoftReference<Bitmap> bitmapRef = new SoftReference<>(bitmap);
                                    bitmapCache.put(url, bitmapRef);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Uses the caller's context with no null checks, so context and imageView must both be
     * non-null. frame(0) picks the frame at time zero when the URL points to a video, and
     * centerCrop fills the view's bounds.
     */
    public void loadImageCenterCrop(Context context, String url,ImageView imageView){
        Glide
                .with(context)
                .load(url)
                .apply(new RequestOptions().frame(0).centerCrop())
                .into(imageView);
    }

  
    /**
     * Same request as loadImageCenterCrop, keyed by a Uri instead of a string.
     */
    public void loadUriCenterCrop(Context context, Uri uri, ImageView imageView){
        Glide
                .with(context)
                .load(uri)
                .apply(new RequestOptions().frame(0).centerCrop())
                .into(imageView);
    }


    public void loadImageWithPlaceholder(ImageView imageView, String url) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            // The tag reset matters because shouldReload compares against the tag. If a view shows
            // A, then an empty URL, then A again, the empty string makes the second A load;
            // without the reset the tag would still be A, that load would be skipped, and the
            // placeholder would stay.
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) {
            return;
        }

        try {
            // For example, "a.gif?w=200" loads as "a.gif". contains matches ".gif" anywhere, so a
            // URL that has ".gif" only in its query string is also cut at the first question mark.
            // The GIF branch leaves out dontAnimate so the GIF keeps animating, while the static
            // branch uses dontAnimate, which makes any animated source decode as a single still
            // image.
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createDefaultPlaceholderOptions())
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createDefaultOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadImageWithPlaceholder, it neither checks nor writes the view tag, so the same URL
     * is requested again on every call. A later tag-checking call on this view compares against
     * whatever tag was there before.
     */
    public void loadImageSimple(ImageView imageView, String url) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createDefaultPlaceholderOptions())
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createDefaultOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadImageWithPlaceholder, with the caller's listener attached in both branches;
     * listener() replaces any listener set earlier on this builder. The listener is not called for
     * an empty URL or a repeated URL, because both return before it is attached.
     */
    public void loadImageWithListener(ImageView imageView, String url, RequestListener<Drawable> listener) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) {
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .listener(listener)
                        .apply(createDefaultPlaceholderOptions())
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .listener(listener)
                        .apply(createDefaultOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The GIF branch sets only an error image, so the view is empty while loading. The static
     * branch adds dontAnimate, which decodes animated sources as a still frame. An empty URL still
     * shows the shared placeholder.
     */
    public void loadImageNoPlaceholder(ImageView imageView, String url) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) {
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createErrorOnlyOptions())
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createNoAnimateOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same branches as loadImageWithPlaceholder without the repeat check, so every call loads
     * again. An empty URL still resets the tag.
     */
    public void loadImageDefault(ImageView imageView, String url) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createDefaultPlaceholderOptions())
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createDefaultOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Uri shows the shared placeholder. Any other Uri is loaded on every call, because the
     * tag is written only on the null path.
     */
    public void loadUri(ImageView imageView, Uri uri) {
        if (imageView == null) return;

        if (uri == null) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(R.drawable.rmrb_placeholder_compe_all)
                    .apply(createDefaultOptions())
                    .into(imageView);
            return;
        }

        try {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(uri)
                    .apply(createDefaultOptions())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the switch reads "1" and the active network is not wifi, only the placeResouse resource
     * is shown, with a cross-fade, and no remote request is made. Switch "1" on wifi, or any other
     * switch value, takes the URL path through loadImageWithResPlaceholder.
     */
    public void loadImageCrossFade(ImageView imageView, String url, int placeResouse) {
        String string = AppConfigStore.getWifiLoadImgSwitch();
        if (!isWifiConnected() && StringUtils2.isEqual("1", string)) {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(placeResouse)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(createPlaceholderOptions(placeResouse, placeResouse))
                    .into(imageView);
        } else {
            loadImageWithResPlaceholder(imageView, url, placeResouse);
        }
    }

    /**
     * Checks only the active network's type through the older NetworkInfo API. A missing
     * ConnectivityManager or no active network both count as not wifi.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) GlobalContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * resId serves as both placeholder and error image in every branch, and the tag handling
     * matches loadImageWithPlaceholder. The GIF and static factories build identical options, so
     * the two branches differ only in the stripped query string.
     */
    public void loadImageWithResPlaceholder(ImageView imageView, String url, int resId) {
        if (imageView == null) return;

        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(resId)
                    .apply(createPlaceholderOptions(resId, resId))
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) {
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createErrorPlaceholderOptions(resId, resId))
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createPlaceholderOptions(resId, resId))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a bundled drawable through Glide so it is decoded and cached like a remote image, with
     * the shared placeholder and error image.
     */
    public void loadResource(ImageView imageView, int resId) {
        if (imageView == null) return;

        try {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(resId)
                    .apply(createDefaultPlaceholderOptions())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * placeholderId shows while resId decodes, and errorId replaces it if decoding fails.
     */
    public void loadResourceWithError(ImageView imageView, int resId, int placeholderId, int errorId) {
        if (imageView == null) return;

        try {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(resId)
                    .apply(createErrorPlaceholderOptions(placeholderId, errorId))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener returns true on success, which tells Glide the result was handled so the
     * preload target is not notified. Returning false on failure keeps Glide's normal failure
     * handling.
     */
    public void preload2(Context context, String url) {
        preloadWithListener(context, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return true;
            }
        });
    }

    /**
     * Fetches the URL into Glide's caches without any view. DATA keeps the source bytes on disk,
     * so a later DATA-cached load of the same URL can use them. A null context or an empty URL
     * does nothing.
     */
    public void preloadWithListener(Context context, String url, RequestListener<Drawable> listener) {
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                GlideUtils.withContext(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(listener)
                        .preload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * itemIndex is used as a drawable resource id for the placeholder, and also for the error
     * image in the GIF branch. padding is a dp value converted to pixels for the rounded outline,
     * and setClipToOutline makes the view clip its drawing to that outline. Both run before the
     * repeat check, so the outline updates even when the image is not reloaded.
     */
    public void loadRoundedImage(ImageView imageView, String url, int itemIndex, int padding) {
        if (imageView == null) return;
        imageView.setOutlineProvider(
                new RoundOutlineProvider(DimenUtil.dipToPxWithApp(padding))
        );
        imageView.setClipToOutline(true);

        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(itemIndex)
                    .apply(createCenterCropOptions(itemIndex))
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) {
            return;
        }

        try {
            if (url.contains(".gif")) {
                String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(path)
                        .apply(createBasicOptions(itemIndex, itemIndex))
                        .into(imageView);
            } else {
                // thumbnail(0.1f) first shows the same image at a tenth of the target size while
                // the full one loads. The RESOURCE strategy in createCenterCropOptions stores the
                // cropped result on disk rather than the source.
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .thumbnail(0.1f)
                        .apply(createCenterCropOptions(itemIndex))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a load should go ahead. An empty URL always goes ahead and leaves the tag
     * alone; otherwise a tag equal to url means the view already shows or is loading it. For
     * example, a first call with "a.jpg" sets the tag and returns true, a second returns false,
     * and "b.jpg" sets the tag and returns true. The tag is written before the request runs, so a
     * failed load is not retried by a later call with the same url. The tag must be a String or
     * null.
     */
    private boolean shouldReload(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return true;

        if (imageView != null) {
            if (imageView.getTag() == null || !url.equals((String) imageView.getTag())) {
                imageView.setTag(url);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * cornerRadius goes to RoundedCornersTransformation together with the application context. The
     * empty-URL branch applies the same rounding to the placeholder resource itself.
     */
    public void loadImageTransform(ImageView imageView, String url, int placeholderId, int cornerRadius) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(placeholderId)
                    .apply(createTransformOptions(placeholderId, imageView, cornerRadius))
                    .into(imageView);
            return;
        }
        if (!shouldReload(imageView, url)) return;

        try {
            // The GIF branch also sets placeholderId as the error image and skips the memory
            // cache; the static branch has no error image, so a failure falls back to the
            // placeholder.
            if (url.contains(".gif")) {
                String gifUrl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(gifUrl)
                        .apply(createRoundedOptions(placeholderId, placeholderId, imageView, cornerRadius))
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .apply(createTransformOptions(placeholderId, imageView, cornerRadius))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches crop the image to a circle, and placeholderId also serves as the error image.
     */
    public void loadImageWithSize(ImageView view, String url, int placeholderId) {
        if (view == null) return;

        if (TextUtils.isEmpty(url)) {
            view.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(placeholderId)
                    .apply(createCircleOptions(placeholderId, placeholderId))
                    .into(view);
            return;
        }

        if (!shouldReload(view, url)) return;

        try {
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(url)
                    .apply(createCircleOptions(placeholderId, placeholderId))
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked once by loadGifWithCallback, after the sum of the GIF's frame delays has elapsed.
     */
    public interface ActionCallback {
        void onFinished();
    }

    /**
     * requestListener is a raw type and is attached in every branch, including the empty-URL
     * placeholder load. The URL branches build their thumbnail request with the given context, so
     * a null context throws inside the try and that load is skipped.
     */
    public void loadImageFull(Context context, ImageView imageView, String url, int resIdLoading,
                              int resIdError, RequestListener requestListener) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideUtils.withContext(GlobalContext.getContext())
                    .load(resIdLoading)
                    .listener(requestListener)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(createPlaceholderOptions(resIdLoading, resIdError))
                    .into(imageView);
            return;
        }

        if (!shouldReload(imageView, url)) return;

        try {
            if (url.contains(".gif")) {
                String gifUrl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                // The thumbnail request shows resIdLoading until the main image arrives, and
                // crossFade blends from it to the image. The GIF branch also rounds the corners
                // with a fixed radius of 6.
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(gifUrl)
                        .listener(requestListener)
                        .thumbnail(Glide.with(context).load(resIdLoading))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(createRoundedOptions(resIdLoading, resIdError, imageView, 6))
                        .into(imageView);
            } else {
                GlideUtils.withContext(GlobalContext.getContext())
                        .load(url)
                        .listener(requestListener)
                        .thumbnail(Glide.with(context).load(resIdLoading))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(createPlaceholderOptions(resIdLoading, resIdError))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder and error can be different images. DATA caches the untransformed source on disk.
     */
    private static RequestOptions createPlaceholderOptions(int placeholderId, int errorId) {
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * The shared default. The common drawable covers loading and failure, and dontAnimate makes
     * animated sources decode as one still image.
     */
    private static RequestOptions createDefaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_compe_all)
                .error(R.drawable.rmrb_placeholder_compe_all)
                .dontAnimate();
    }

    /**
     * Chooses the error drawable in this order: the bitmap passed in, which is the view's previous
     * image; then errorId decoded and resized like a loaded image, so it fills the same area; then
     * errorId as a plain resource when decoding yields null, as it does for drawables that are not
     * bitmaps.
     */
    private RequestOptions createErrorOptions(Bitmap bitmap, int errorId, int limitWidth) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();

        if (bitmap != null) {
            options.error(new BitmapDrawable(GlobalContext.getContext().getResources(), bitmap));
        } else {
            Bitmap errorBitmap = NBSBitmapFactoryInstrumentation.decodeResource(GlobalContext.getContext().getResources(), errorId);
            if (errorBitmap != null) {
                Bitmap resizedBitmap = resizeBitmap(errorBitmap, 0, limitWidth, true);
                options.error(new BitmapDrawable(GlobalContext.getContext().getResources(), resizedBitmap));
            } else {
                options.error(errorId);
            }
        }
        return options;
    }

    /**
     * circleCrop crops the result to a circle fitted to the target size.
     */
    private static RequestOptions createCircleOptions(int placeholderId, int errorId) {
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(errorId)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * No error image is set, so Glide shows the placeholder again when the load fails. RESOURCE
     * caches the cropped result on disk instead of the source data.
     */
    private static RequestOptions createCenterCropOptions(int placeholderId) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * Builds the same options as createPlaceholderOptions and createErrorPlaceholderOptions; here
     * it is used by the GIF branch of loadRoundedImage.
     */
    private static RequestOptions createBasicOptions(int placeholderId, int errorId) {
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * centerCrop followed by a rounded-corner transformation with cornerRadius. With no error
     * image, a failure shows the placeholder.
     */
    private static RequestOptions createTransformOptions(int placeholderId, ImageView imageView, int cornerRadius) {
        return new RequestOptions()
                .centerCrop()
                .transform(new RoundedCornersTransformation(GlobalContext.getContext(), cornerRadius))
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Skips the memory cache, so each load decodes again from disk or network, and rounds the
     * corners without a crop.
     */
    private static RequestOptions createRoundedOptions(int placeholderId, int errorId, ImageView imageView, int cornerRadius) {
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(errorId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new RoundedCornersTransformation(GlobalContext.getContext(), cornerRadius));
    }

    private static RequestOptions createErrorPlaceholderOptions(int placeholderId, int errorId) {
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Like createDefaultOptions but without dontAnimate, so GIFs loaded with it keep animating.
     */
    private static RequestOptions createDefaultPlaceholderOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_compe_all)
                .error(R.drawable.rmrb_placeholder_compe_all);
    }

    /**
     * With no placeholder, the view is empty while loading; a failure shows the shared image.
     */
    private static RequestOptions createErrorOnlyOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.rmrb_placeholder_compe_all);
    }

    /**
     * Disk caching of the source only, with no placeholder or error image, so a failed load leaves
     * the view empty.
     */
    private static RequestOptions createCacheOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * No placeholder, the shared error image, and static decoding of animated sources.
     */
    private static RequestOptions createNoAnimateOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.rmrb_placeholder_compe_all)
                .dontAnimate();
    }

    /**
     * Blocks on the network in the calling thread, so it must run off the Android main thread,
     * where network access throws. Returns null on any IOException, such as a malformed URL or a
     * connection or read failure, and also whenever decoding yields null.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            InputStream inputStream = imageUrl.openStream();
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    /**
     * Colors follow a fixed order of precedence: immersive first, then following the system night
     * mode, then normal. Each case uses the item's own color string and falls back to a fixed hex
     * color when that string is empty. The selected and unselected states read separate fields and
     * have separate fallbacks.
     */
    public void setNameColor(TextView textView, MenuBean item, boolean isSelected, boolean isImmersive) {
        if (isSelected) {
            if (isImmersive) {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getImmersiveNameCColor()) ? "#ED2800" : item.getImmersiveNameCColor());
            } else if (AppConfigStore.isFollowSystemNightMode()) {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getNightNameCColor()) ? "#ED2800" : item.getNightNameCColor());
            } else {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getNameCColor()) ? "#CB0000" : item.getNameCColor());
            }
        } else {
            if (isImmersive) {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getImmersiveNameColor()) ? "#999999" : item.getImmersiveNameColor());
            } else if (AppConfigStore.isFollowSystemNightMode()) {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getNightNameColor()) ? "#666666" : item.getNightNameColor());
            } else {
                TextColorUtil.setTextColorSafely(textView, StringUtils2.isEmpty(item.getNameColor()) ? "#999999" : item.getNameColor());
            }
        }
    }

    /**
     * Selected state uses the night or selected URL with the local selected icon; unselected uses
     * the night or normal URL with the local icon. Immersive mode uses the immersive URL whatever
     * the night mode. For example, when selected and getLocalImmerseIconC() returns 0, the
     * immersive default falls back to getLocalIconC(). The PAG asset name depends on immersive
     * mode only when selected. item must be non-null.
     */
    public void loadMenuIcon(final PAGView pagView, ImageView imageView, MenuBean item, boolean isSelected, boolean isImmersive) {
        if (imageView == null) return;

        String pag = item.getLocalPag();
        int defaultIconColor;
        int immersiveDefaultIcon;
        String immersiveUrl;
        String url;

        if (isSelected) {
            url = AppConfigStore.isFollowSystemNightMode() ? item.getNightIconCUrl() : item.getSelIcon();
            defaultIconColor = item.getLocalIconC();
            immersiveDefaultIcon = item.getLocalImmerseIconC() == 0 ? item.getLocalIconC() : item.getLocalImmerseIconC();
            immersiveUrl = item.getImmersiveIconCUrl();
            pag = isImmersive ? item.getLocalImmPage() : item.getLocalPag();
        } else {
            url = AppConfigStore.isFollowSystemNightMode() ? item.getNightIconUrl() : item.getNormalIcon();
            defaultIconColor = item.getLocalIcon();
            immersiveDefaultIcon = item.getLocalIcon();
            immersiveUrl = item.getImmersiveIconUrl();
        }

        if (isImmersive) {
            loadIconOrPag(pagView, imageView, immersiveUrl, immersiveDefaultIcon, pag, isSelected);
        } else {
            loadIconOrPag(pagView, imageView, url, defaultIconColor, pag, isSelected);
        }
    }

    /**
     * Routes on the marker in the URL. ".gif" shows the ImageView and hides the PAGView; ".pag"
     * does the opposite and plays the file once; anything else, including an empty URL, shows a
     * static image with defaultColor as placeholder and error. defaultColor is a drawable resource
     * id, not a color. Hiding uses INVISIBLE plus alpha 0, so the PAGView keeps its layout space.
     */
    private void loadIconOrPag(final PAGView pagView, ImageView imageView, String url, int defaultColor, final String pag, boolean isSelected) {
        if (!TextUtils.isEmpty(url)) {
            if (url != null && url.contains(".gif")) {
                imageView.setVisibility(View.VISIBLE);
                if (pagView != null) {
                    pagView.setVisibility(View.INVISIBLE);
                    pagView.setAlpha(0f);
                }
                // The literal "default.gif" selects the bundled GIF: passing an empty URL makes
                // loadGifWithCallback load defaultColor as a resource instead.
                if ("default.gif".equals(url)) {
                    loadGif(imageView, "", defaultColor);
                } else {
                    loadGif(imageView, url, defaultColor);
                }
            } else if (url != null && url.contains(".pag")) {
                // With no PAGView, the ImageView is still hidden and nothing is loaded.
                imageView.setVisibility(View.INVISIBLE);
                if (pagView != null) {
                    pagView.setVisibility(View.VISIBLE);
                    pagView.setAlpha(1f);
                    PAGFile.LoadAsync(url, new PAGFile.LoadListener() {
                        @Override
                        public void onLoad(PAGFile pagFile) {
                            // fall back to the bundled asset when the remote file cannot be loaded
                            if (pagFile == null) {
                                pagFile = PAGFile.Load(pagView.getContext().getAssets(), pag);
                            }
                            pagView.setComposition(pagFile);
                            // A repeat count of 1 plays the composition once, and play starts it
                            // only after setComposition has attached it.
                            pagView.setRepeatCount(1);
                            pagView.play();
                        }
                    });
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                if (pagView != null) {
                    pagView.setVisibility(View.INVISIBLE);
                    pagView.setAlpha(0f);
                }
                loadImageSized(imageView, url, defaultColor);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (pagView != null) {
                pagView.setVisibility(View.INVISIBLE);
                pagView.setAlpha(0f);
            }
            // The empty URL reaches loadImageSized as well, where the load fails and defaultColor
            // shows as its error image.
            loadImageSized(imageView, url, defaultColor);
        }
    }

    /**
     * imageView must be non-null, since the static path reads its context. GIFs have their query
     * string cut and go through loadGif with resource 0, so they play once with no fallback
     * resource. Every other URL, null included, gets a plain high-priority load.
     */
    public void loadImageOrGif(ImageView imageView, String appearDynamicUrl) {
        if (appearDynamicUrl != null && appearDynamicUrl.contains(".gif")) {
            String url = appearDynamicUrl.contains("?") ? appearDynamicUrl.substring(0, appearDynamicUrl.indexOf("?")) : appearDynamicUrl;
            loadGif(imageView, url, 0);
        } else {
            GlideUtils.withContext(imageView.getContext())
                    .load(appearDynamicUrl)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        }
    }

    /**
     * Plays the GIF once with no end callback. resId is loaded only when url is empty and resId is
     * positive.
     */
    public void loadGif(ImageView imageView, String url, int resId) {
        loadGifWithCallback(url, imageView, null, resId);
    }

    /**
     * Skips the memory cache, so each call decodes the GIF again instead of reusing a cached
     * drawable. Loads from url when it is non-empty, otherwise from resId when it is positive.
     * Both listener methods return false, so Glide still delivers the drawable or the error to
     * imageView.
     */
    public void loadGifWithCallback(String url, ImageView imageView, final ActionCallback callback, int resId) {
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true);
        try {
            RequestBuilder<GifDrawable> requestBuilder = GlideUtils.withContext(GlobalContext.getContext()).asGif();
            if (!TextUtils.isEmpty(url)) {
                requestBuilder.load(url);
            } else if (resId > 0) {
                requestBuilder.load(resId);
            }
            requestBuilder.apply(requestOptions).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Any field or class missing from this chain throws before setLoopCount, so
                    // the GIF then loops normally and the callback is never scheduled.
                    try {
                        // reach the internal GifDecoder to read each frame's delay
                        Field field = GifDrawable.class.getDeclaredField("state");
                        field.setAccessible(true);
                        Field fieldGifState = Class
                                .forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                .getDeclaredField("frameLoader");
                        fieldGifState.setAccessible(true);
                        Field fieldGifFrameLoader = Class
                                .forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                .getDeclaredField("gifDecoder");
                        fieldGifFrameLoader.setAccessible(true);
                        Object state = field.get(gifDrawable);
                        Object gifFrameLoader = fieldGifState.get(state);
                        Object gifDecoder = fieldGifFrameLoader.get(gifFrameLoader);

                        Class claGifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Method getDelay = claGifDecoder.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);

                        // A loop count of 1 stops the drawable after one pass, which matches the
                        // single loop whose length is summed below.
                        gifDrawable.setLoopCount(1);

                        if (callback != null) {
                            // total duration of one loop, after which the callback fires
                            int delayAll = 0;
                            // For example, three frames with delays of 100, 100 and 200 ms give
                            // delayAll = 400, so onFinished runs 400 ms after the resource is
                            // ready.
                            int count = gifDrawable.getFrameCount();
                            for (int i = 0; i < count; i++) {
                                int delay = (Integer) getDelay.invoke(gifDecoder, i);
                                delayAll += delay;
                            }
                            // Posting on imageView runs the callback on the main thread; if the
                            // view is not attached, the platform holds the runnable until it is.
                            imageView.postDelayed(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (callback != null) {
                                        callback.onFinished();
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            }, delayAll);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales x and y by separate factors, so the aspect ratio is not kept. For example, 200x100
     * scaled to 100x100 gives factors 0.5 and 1.0. createBitmap with filter set to true smooths
     * the result. A null origin returns null.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Cuts the centered square whose side is the shorter dimension, then scales it to newwidth x
     * newHeight. For example, 300x200 gives x = 50 and a 200x200 square from (50, 0), and 200x300
     * gives y = 50 and a square from (0, 50).
     */
    public Bitmap cropSquareBitmap(Bitmap origin, int newwidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();

        Bitmap newbitmap = null;
        if (width > height) {
            int x = (width - height) / 2;
            newbitmap = Bitmap.createBitmap(origin, x, 0, height, height);

        } else if (width < height) {
            int y = (height - width) / 2;
            newbitmap = Bitmap.createBitmap(origin, 0, y, width, width);

        } else {
            newbitmap = Bitmap.createBitmap(origin, 0, 0, width, width);
        }
        return scaleBitmap(newbitmap, newwidth, newHeight);
    }

    /**
     * Scales origin to newWidth keeping its aspect ratio, then, when forContent is set, cuts
     * anything below newHeight so the top part stays. A bound of 0 means the screen width or
     * height. The height uses integer math: a 500x1000 bitmap at width 1080 gives 1000 * 1080 /
     * 500 = 2160. A null origin returns null.
     */
    private Bitmap resizeBitmap(Bitmap origin, int newWidth, int newHeight, boolean forContent) {
        if (origin == null) return null;
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();

        if (newWidth == 0) newWidth = ScreenUtils2.getScreenWidth();
        if (newHeight == 0) newHeight = ScreenUtils2.getScreenHeight();

        int scaledHeight = originHeight * newWidth / originWidth;
        Bitmap bitmap = BitmapUtils.zoomBitmap(origin, newWidth, scaledHeight);

        if (forContent) {
            // Both branches crop to newHeight when the image is too tall. The landscape branch
            // tests the computed scaledHeight and the portrait branch the zoomed bitmap's actual
            // height. For example, 1000x500 at width 1080 gives 540, which is cut to 400 when
            // newHeight is 400.
            if (originWidth > originHeight) {
                if (scaledHeight > newHeight) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), newHeight);
                }
            } else {
                if (bitmap.getHeight() > newHeight) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), newHeight);
                }
            }
        }
        return bitmap;
    }

    /**
     * Blocks the calling thread until Glide has fetched url into its disk cache, then returns the
     * File held in the future's private resource field; it must not run on the main thread, where
     * the wait would freeze the UI. It returns null after a reflection failure or an interrupt.
     */
    public static File downloadFile(Context context, String url) {
        RequestFutureTarget<File> fileFutureTarget = (RequestFutureTarget) GlideUtils.withContext(context)
                .downloadOnly()
                .load(url)
                .apply(new GlideOptions().skipMemoryCache(true))
                .submit();

        Class clazz = fileFutureTarget.getClass();
        try {
            // block until the request completes, then read its private result field
            synchronized (fileFutureTarget) {
                // Relies on the future target calling notifyAll on itself when the load finishes;
                // the done check skips the wait when that has already happened.
                while (!fileFutureTarget.isDone()) {
                    fileFutureTarget.wait();
                }
            }
            Field resource;
            resource = clazz.getDeclaredField("resource");
            resource.setAccessible(true);
            return (File) resource.get(fileFutureTarget);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    /**
     * A null context returns without loading. Otherwise the decoded bitmap, or the failure, goes
     * to target, which decides what happens next.
     */
    public static void loadBitmapTarget(Context context, String url, final CustomTarget<Bitmap> target) {
        if (context == null) return;

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();

        GlideUtils.withContext(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Sets the decoded bitmap as the container's background. A null resource or a cleared request
     * restores defaultBackgroundResId, so the container lets go of the bitmap once Glide releases
     * it. A failed load leaves the current background unchanged, since onLoadFailed is not
     * overridden.
     */
    public static void setBackgroundImage(Context context, String imageUrl, final ViewGroup container, final int defaultBackgroundResId) {
        if (context == null) return;

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();

        GlideUtils.withContext(context)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            BitmapDrawable background = new BitmapDrawable(container.getContext().getResources(), resource);
                            container.setBackground(background);
                        } else {
                            container.setBackgroundResource(defaultBackgroundResId);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        container.setBackgroundResource(defaultBackgroundResId);
                    }
                });
    }

    /**
     * frame(0) picks the first frame when the Uri is a video, and centerCrop fills the size the
     * target requests.
     */
    public void loadUriTarget(Context context, Uri uri, final CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().frame(0).centerCrop();
        GlideUtils.withContext(context)
                .asBitmap()
                .apply(options)
                .load(uri)
                .into(target);
    }

    /**
     * Rounds the corners by 4 dp converted to pixels, as the only bitmap transformation, and hands
     * the transformed bitmap to the callback. onLoadCleared does nothing, so the callback is not
     * told when Glide clears the target.
     */
    public void loadBitmapCallback(Context context, String url, final BitmapCallback callback) {
        int cornerRadius = DimenUtil.dipToPxWithApp(4.0f);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        GlideUtils.withContext(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapLoaded(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Applies ColorBackgroundTransformation to the decoded bitmap before it reaches target. No
     * caching options are set, so Glide's defaults apply.
     */
    public void preloadTarget(Context context, String url, final CustomTarget<Bitmap> target) {
        GlideUtils.withContext(context)
                .asBitmap()
                .load(url)
                .transform(new ColorBackgroundTransformation())
                .into(target);
    }

    /**
     * Only the listener uses the bitmap, passing it to PaletteUtils.extractBgColor. Returning
     * false lets the empty target receive it as usual. A failed load never reaches the callback.
     */
    public void loadWithPaletteCallback(Context context, String url, final PaletteUtils.BgColorCallback callback) {
        GlideUtils.withContext(context)
                .asBitmap()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        PaletteUtils.extractBgColor(resource, callback);
                        return false;
                    }
                })
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Sets the view's height from the image's aspect ratio, measured against the real screen width
     * less 60 dp, then loads the image. Images at least 1.34 times as tall as wide are capped at
     * 1.333 times that width, images more than twice as wide as tall at half of it, and the rest
     * follow their own ratio. coverView becomes visible only in the two capped branches, and only
     * when computeSampleSize is non-zero.
     */
    public static void adjustImageLayout(int imageWidth, int imageHeight, ImageView imageView, View coverView, String imageUrl) {
        ViewGroup.LayoutParams imgLp = imageView.getLayoutParams();
        try {
            int screenWidth = ScreenUtil.getRealWidth() - DensityUtils.dp2px(60);
            if (imageHeight > imageWidth) {
                // For example, with a computed width of 960, a 1000x2500 image gets a height of
                // round(960 * 1.333) = 1280 and computeSampleSize returns 1, so the cover shows. A
                // 1000x1500 image gets the same height but computeSampleSize returns 0, so the
                // cover is gone.
                if (imageHeight >= imageWidth * 1.34) {
                    imgLp.height = (int) Math.round(screenWidth * 1.333);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (computeSampleSize(imageWidth, imageHeight) == 0) {
                        coverView.setVisibility(View.GONE);
                    } else {
                        coverView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Moderately tall images use the height-to-width ratio from
                    // DoubleUtils.divideWithScale at scale 2, and the cover stays invisible.
                    imgLp.height = (int) Math.round(screenWidth * DoubleUtils.divideWithScale(imageHeight, imageWidth, 2));
                    coverView.setVisibility(View.INVISIBLE);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else if (imageWidth > imageHeight * 2) {
                // This branch requires the width to exceed twice the height, which is exactly the
                // test that makes computeSampleSize return 2, so the cover ends up visible.
                imgLp.height = (int) Math.round(DoubleUtils.divideWithScale(screenWidth, 2.0, 2));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (computeSampleSize(imageWidth, imageHeight) == 0) {
                    coverView.setVisibility(View.GONE);
                } else {
                    coverView.setVisibility(View.VISIBLE);
                }
            } else {
                // imageWidth is used as a divisor here, so a width of 0 reaches DoubleUtils.divideWithScale,
                // and any exception it throws is caught below.
                imgLp.height = (int) Math.round(screenWidth * DoubleUtils.divideWithScale(imageHeight, imageWidth, 2));
                coverView.setVisibility(View.INVISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // loadImageWithPlaceholder applies the repeat check, so when imageUrl is unchanged
            // only the layout is updated.
            ImageLoader.getInstance().loadImageWithPlaceholder(imageView, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the bounds through inJustDecodeBounds, so no pixels are allocated, and formats
     * them as width*height, for example "800*600". A null file returns the empty string.
     */
    public static String getImageSize(File file) {
        String size = "";
        if (file == null) return size;
        String filePath = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        size = options.outWidth + "*" + options.outHeight;
        return size;
    }

    /**
     * Classifies the aspect ratio rather than computing a real sample size: 1 when the width is
     * under half the height, 2 when the width is more than twice the height, 0 otherwise. For
     * example, 400x1000 gives 1, 1000x400 gives 2, 500x600 gives 0, and a square reaches 0 through
     * the first branch.
     */
    public static int computeSampleSize(int width, int height) {
        if (height >= width) {
            if (width < height * 0.5) {
                return 1;
            }
        } else {
            if (width > height * 2) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Receives the rounded bitmap from loadBitmapCallback; it is not called when the load fails.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
