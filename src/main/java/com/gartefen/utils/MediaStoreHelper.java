/*
 * getPhotoDirs runs the image query on a new thread and posts the result to the main looper. query
 * reads every external image, newest first, and files each path both into the all-pictures group
 * and into a group for its folder name. The all-pictures group is always first in the result, even
 * when nothing is found.
 */
package com.gartefen.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.gartefen.entry.Photo;
import com.gartefen.entry.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读出媒体库里的照片，按所在目录分组；第一组为“所有图片”
 */
public class MediaStoreHelper {

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> dirs);
    }

    public static void getPhotoDirs(final Context context, Bundle args, final PhotosResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // Each call starts its own thread. The callback is posted to the main thread, so
                // it may touch views.
                final List<PhotoDirectory> dirs = query(context);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(dirs);
                    }
                });
            }
        }.start();
    }

    private static List<PhotoDirectory> query(Context context) {
        PhotoDirectory all = new PhotoDirectory();
        all.setName("所有图片");
        // Insertion order is kept, so groups follow the order in which their folders first appear.
        // With newest-first rows, the folder of the most recent photo comes first.
        Map<String, PhotoDirectory> byBucket = new LinkedHashMap<String, PhotoDirectory>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only the empty all-pictures group.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucket = cursor.getString(1);
                    // A null folder name is a valid key here, so such photos gather in one group
                    // with a null name.
                    PhotoDirectory dir = byBucket.get(bucket);
                    if (dir == null) {
                        dir = new PhotoDirectory();
                        dir.setName(bucket);
                        byBucket.put(bucket, dir);
                    }
                    Photo photo = new Photo();
                    photo.setPath(path);
                    dir.getPhotos().add(photo);
                    // The same Photo object is shared by both lists.
                    all.getPhotos().add(photo);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        List<PhotoDirectory> dirs = new ArrayList<PhotoDirectory>();
        dirs.add(all);
        dirs.addAll(byBucket.values());
        return dirs;
    }
}
