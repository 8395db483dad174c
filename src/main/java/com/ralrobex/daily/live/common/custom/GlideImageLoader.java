/*
 * Glide-backed ImageLoader for the preview library. Still images load as fit-centred bitmaps into
 * a custom target. When a bitmap is over 5 MB it is halved in width and height before it is shown.
 * GIFs load into the view with disk caching and a shared placeholder/error drawable. Both paths
 * report to the given ImageLoadCallback, and pauseLoading and clearMemory2 hand off to Glide's
 * per-fragment request manager and global memory cache.
 */
package com.ralrobex.daily.live.common.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.daily.live.common.custom.previewlibrary.loader.ImageLoadCallback;
import com.ralrobex.daily.live.common.custom.previewlibrary.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void loadImage(Fragment fragment, String url, final ImageView imageView, final ImageLoadCallback callback) {
        // The request is bound to the fragment's lifecycle through Glide.with. The target is a raw
        // SimpleTarget, so the resource arrives as Object and is cast to Bitmap in
        // onResourceReady.
        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .fitCenter())
                .into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    // The callback is told the resource is ready before the bitmap is set on the
                    // view.
                    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        callback.onResourceReady();
                        // Example: a 2000x1500 ARGB_8888 bitmap uses 12,000,000 bytes, above
                        // 5,242,880, so it is shown at 1000x750 (3,000,000 bytes).
                        if (isLargeBitmap(bitmap, 5)) {
                            int originalWidth = bitmap.getWidth();
                            int originalHeight = bitmap.getHeight();
                            // Halving is done once with integer division, so odd sizes round down
                            // (1001 gives 500). A 4000x3000 ARGB_8888 image still comes out at
                            // 12,000,000 bytes.
                            int newWidth = originalWidth / 2;
                            int newHeight = originalHeight / 2;
                            Bitmap scaledBitmap = scaleBitmap(bitmap, newWidth, newHeight);
                            imageView.setImageBitmap(scaledBitmap);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Super runs first, then the failure and Glide's error drawable are passed
                        // on to the callback.
                        super.onLoadFailed(errorDrawable);
                        callback.onLoadFailed(errorDrawable);
                    }
                });
    }

    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        // The true flag asks for filtered (bilinear) scaling, which smooths the downscaled result.
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }

    public boolean isLargeBitmap(Bitmap bitmap, int maxSizeInMB) {
        int bitmapSize = bitmap.getByteCount();
        // Megabytes here are mebibytes: 5 becomes 5 * 1024 * 1024 = 5,242,880 bytes. The test is
        // strictly greater, so a bitmap of exactly that size is not halved.
        int byteCount = maxSizeInMB * 1024 * 1024;
        boolean isLarge = bitmapSize > byteCount;
        return isLarge;
    }

    @Override
    public void loadGif(Fragment fragment, String url, ImageView view, final ImageLoadCallback callback) {
        // The catch only covers exceptions thrown while the request is built and started. Load
        // failures come back later through the listener.
        try {
            Glide.with(fragment)
                    .asGif()
                    .load(url)
                    .apply(buildOptions())
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Unlike the bitmap path, the GIF path always reports a null drawable
                            // on failure.
                            callback.onLoadFailed(null);
                            // Returning false lets Glide go on with its normal handling, so the
                            // error drawable from buildOptions is still set on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            callback.onResourceReady();
                            return false;
                        }
                    })
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在 fragment onStop() 时停止 Glide 的加载
     */
    @Override
    public void pauseLoading(Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    /**
     * 清除 Glide 的内存缓存
     */
    @Override
    public void clearMemory2(Context context) {
        Glide.get(context).clearMemory();
    }

    private RequestOptions buildOptions() {
        // DATA caches the original source bytes on disk rather than decoded results. The same
        // mipmap serves as both placeholder and error image.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(com.ralrobex.daily.live.R.mipmap.sweep_deep)
                .error(com.ralrobex.daily.live.R.mipmap.sweep_deep);
    }
}
