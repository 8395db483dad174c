/*
 * Checks picked files against a size limit written as text, and shrinks pictures into JPEG files
 * in the cache folder before they are sent. checkFileMaxSize wraps checkFileMaxSizeNoToast and
 * adds a toast, and both turn the limit into bytes with toBytes. compressLuban starts a new thread
 * for each call to run compress. onStart runs on the calling thread before the work begins, while
 * success or failure is posted to the main looper.
 */
package com.ralrobex.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import top.zibin.luban.OnCompressListener;

/**
 * Size limits of picked files ("2M", "500K"; empty: 10M) and picture compression before upload.
 */
public final class FileCheckSizeUtil {

    private static final String DEFAULT_MAX = "10M";
    /** the longest side of a compressed picture, in pixels */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 80;

    /**
     * Created eagerly as the single instance; the class holds no state that changes.
     */
    private static final FileCheckSizeUtil INSTANCE = new FileCheckSizeUtil();

    private FileCheckSizeUtil() {
    }

    public static FileCheckSizeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when the file is larger than {@code max}; the user is told so.
     */
    public boolean checkFileMaxSize(String path, String max) {
        boolean over = checkFileMaxSizeNoToast(path, max);
        if (over) {
            // The message shows the limit as it was given, or the default when it is empty.
            ToastUtils2.showToast(String.format(GlobalContext.getContext().getString(R.string.common_file_too_large),
                    TextUtils.isEmpty(max) ? DEFAULT_MAX : max));
        }
        return over;
    }

    /**
     * True when the file is larger than {@code max} ("10M", "500K", or bytes as a plain number).
     */
    public boolean checkFileMaxSizeNoToast(String path, String max) {
        // With no path there is nothing to check, so the result is false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A missing file has length 0 and so is never over the limit.
        return new File(path).length() > toBytes(TextUtils.isEmpty(max) ? DEFAULT_MAX : max);
    }

    private static long toBytes(String size) {
        // Case and surrounding spaces are ignored: " 2m " becomes "2M".
        String s = size.trim().toUpperCase(Locale.ROOT);
        long unit = 1;
        if (s.endsWith("M")) {
            unit = 1024L * 1024L;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("K")) {
            unit = 1024L;
            s = s.substring(0, s.length() - 1);
        }
        // Decimals are allowed: "1.5M" is 1.5 × 1048576 = 1572864 bytes. Text that is not a number
        // makes parseDouble throw NumberFormatException, which reaches the caller.
        return (long) (Double.parseDouble(s) * unit);
    }

    /**
     * Writes a JPEG copy of the picture, its longest side at most 1920 pixels, to the cache folder; the
     * listener hears start, then the new file or the failure, on the main thread.
     */
    public void compressLuban(final String path, final OnCompressListener listener) {
        // The handler is bound to the main looper, so results are delivered on the main thread
        // whatever thread calls this method.
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            try {
                File result = compress(path);
                main.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        }, "compress").start();
    }

    private static File compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the picture's size, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // inSampleSize doubles while the halved side still reaches 1920. A 5000 px side gives 2,
        // because 5000 / 4 = 1250 stops the loop, so the decoded side is about 2500 px.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can't read " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The sampled bitmap can still be too large, so it is scaled to a longest side of exactly
        // 1920 with its aspect kept: 2500 × 1875 becomes 1920 × 1440.
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(GlobalContext.getContext().getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when writing throws.
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        }
        return out;
    }
}
