/*
 * Resolves a drawable for a URL and sample size through three tiers, keyed by both values. The
 * first tier is an in-memory map of soft references. The second is a file in the cache's image
 * directory, named from the sample size and the MD5 of the URL. The last is the network, on a pool
 * of five threads that also writes that file. Memory and disk hits call the callback at once on
 * the caller's thread; network results and the offline case are posted through the Handler. The
 * synchronized map is shared between caller and pool threads.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderTask {
	private Context context;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * Handler() binds to the Looper of the thread that constructs this object, so posted callbacks
	 * run there; that thread needs a Looper.
	 */
	private final Handler handler = new Handler();
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	public ImageLoaderTask(Context context) {
		this.context = context;
	}
	
	public interface ImageLoaderCallback {
        void imageLoaded(Drawable imageDrawable);
    }
	
	private void afterImageLoad(final Drawable drawable, final ImageLoaderCallback callback) {
		handler.post(new Runnable() {
            public void run() {
                callback.imageLoaded(drawable);
            }
        });
	}
	
	/**
	 * @param imageUrl 图片地址
	 * @param sampleSize 缩小比例
	 * @param callback 回调操作
	 */
	public void loadDrawable(final String imageUrl, final int sampleSize, final ImageLoaderCallback callback) {
		final String key = imageUrl + "_" + sampleSize;
		
		// An entry whose reference was cleared, or which holds null after a failed download, falls
		// through to the disk and network tiers.
		if (imageCache.containsKey(key)) {
			SoftReference<Drawable> softReference = imageCache.get(key);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				callback.imageLoaded(drawable);
                return;
			}
		}
		
		final String fileName = "img_" + sampleSize + "_" + MD5Util.getMD5(imageUrl.getBytes()) + ".jpg";
		
		File file = FileUtil.getFileFromPhoneCache(context, "image", fileName);
		if (file.exists()) {
			final Drawable drawable = Drawable.createFromPath(file.getPath());
			imageCache.put(key, new SoftReference<Drawable>(drawable));
            callback.imageLoaded(drawable);
            return;
		} else {
			if (CommonUtils.checkNetwork(context)) {
				executorService.submit(new Runnable() {
                    public void run() {
                        Drawable drawable = null;
                        try {
                        	if (sampleSize == 0) {
                        		drawable = HttpUtil.loadImageFromUrlWrite2Cache(context, imageUrl, "image", fileName, true);
                        	} else {
                        		drawable = HttpUtil.loadImageFromUrlWrite2Cache(context, imageUrl, sampleSize, "image", fileName, true);
                        	}
                        	// A failed download still stores a reference to null, and the callback
                        	// below receives null.
                        	imageCache.put(key, new SoftReference<Drawable>(drawable));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        afterImageLoad(drawable, callback);
                    }
                });
			} else {
				afterImageLoad(null, callback);
			}
		}
	}
	
	/**
	 * @param imageUrl 图片地址
	 * @param callback 回调操作
	 */
	public void loadDrawable(final String imageUrl, final ImageLoaderCallback callback) {
		loadDrawable(imageUrl, 0, callback);
	}
}
