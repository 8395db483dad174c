/*
 * Writes a share bitmap to a file named by the share id, in JPEG or PNG, then registers it in the
 * gallery and shows a success or failure toast. Both public savers call saveImage and differ only
 * in the format flag.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.perloader.IoCloseHelper;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.toolset.file.FileUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class ShareImageSaver {

    /**
     * 保存图片到相册
     */
    public static void saveToAlbum(final Bitmap shareBitmap, Context context, String shareId) {
        saveImage(shareBitmap, context, shareId, false);
    }

    /**
     * 保存图片为Jpeg格式
     */
    public static void saveAsJpeg(final Bitmap shareBitmap, Context context, String shareId) {
        saveImage(shareBitmap, context, shareId, true);
    }

    public static void saveImage(final Bitmap shareBitmap, Context context, String shareId, boolean isJpeg) {
        // The bitmap goes through ShareUtils.addBackgroundColor with white first, and that result,
        // not the original bitmap, is what gets encoded.
        Bitmap bmpWhite = ShareUtils.addBackgroundColor(shareBitmap, Color.WHITE);
        File file = FileUtils.createFile("Share", shareId);
        // When no regular file could be created, nothing is written and no toast is shown.
        if (file.isFile() && file.exists()) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                if (isJpeg) {
                    // JPEG is saved at quality 50; PNG is lossless, so its quality value of 100
                    // does not change the output.
                    bmpWhite.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                } else {
                    bmpWhite.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                // Gallery registration and the success toast come after encoding; an IOException
                // from opening the stream skips both and shows the failure toast instead.
                MediaStoreUtils.insertImageToGallery(context, file, shareId);
                ToastUtils2.show(ResUtils.getString5(R.string.save_image_album_success));
            } catch (IOException e) {
                ToastUtils2.show(ResUtils.getString5(R.string.save_image_album_fail));
            } finally {
                IoCloseHelper.closeQuietly(outputStream, outputStream);
            }
        }
    }
}
