/*
 * Registers an image file that is already on disk with the system media store so it appears in the
 * gallery, choosing one of two paths by platform level. insertImageToGallery is the entry point:
 * below Android 10 it writes a row of column values itself through the content resolver, otherwise
 * it passes the file path to MediaStore.Images.Media.insertImage, which decodes the file and
 * inserts the image.
 */
package com.ralrobex.umeng.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.calnolor.wheat.ability.util.GlobalContext;

import java.io.File;

public class MediaStoreUtils {

    public static void insertImageToGallery(Context context, File file, String id) {
        if (SdkVersionUtils.isBelowAndroid10()) {
            insertImageRecord(context, file);
        } else {
            // The id becomes the title of the media entry; the context argument is not passed on,
            // because insertImage takes its context from GlobalContext.
            insertImage(file.getAbsolutePath(), id);
        }
    }

    //图片插入媒体库
    public static void insertImage(String imagePath, String shareId) {
        Context context = GlobalContext.getContext();
        // Any exception, such as one for a missing file, is printed and swallowed, so callers get
        // no sign of failure.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, shareId, "this image is from Example Reader");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //图片插入媒体库-记录，此方案虽然还未被废弃，但是TAG有@Deprecated标签
    public static void insertImageRecord(Context context, File file) {
        // The file must already be fully written at this point, because SIZE is read from
        // file.length() when the row is built.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // DATE_TAKEN uses the current time in milliseconds; DATE_MODIFIED and DATE_ADDED use seconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The returned Uri of the new row is discarded.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
}
