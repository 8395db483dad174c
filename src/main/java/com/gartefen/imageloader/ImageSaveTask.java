/*
 * Downloads one picture URL on a background thread into the camera directory. Back on the main
 * thread it can ask the media scanner to index the file, show a toast and inform the listener. The
 * file name is the MD5 of the URL's bytes plus .jpg, so saving the same URL again overwrites the
 * same file.
 */
package com.gartefen.imageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gartefen.base.FileCache;
import com.gartefen.http.HttpBot;
import com.gartefen.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture of an article or a gallery into the phone's photo folder (and, with
 * toGallery, tells the media scanner so it shows in the gallery). With showToast the user is told
 * the outcome; the listener gets the file's path ("success") or null ("fail").
 */
public class ImageSaveTask extends AsyncTask<String, Integer, String> {

    public interface OnFinishListener {
        void onFinish(String path, String type);
    }

    private final String url;
    private final Context context;
    private final boolean showToast;
    private final boolean toGallery;
    private final OnFinishListener listener;

    public ImageSaveTask(String url, Context context, boolean showToast, boolean toGallery, OnFinishListener listener) {
        this.url = url;
        this.context = context;
        this.showToast = showToast;
        this.toGallery = toGallery;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(FileCache.getSystemCameraDirectory(), MD5Util.getMD5(url.getBytes()) + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpBot.route(url)).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, from connecting to writing, removes the partly written file so no
            // broken picture is left, and returns null, which onPostExecute treats as failure.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // The scan is requested only for a saved file, and only when toGallery is set.
        if (path != null && toGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        if (showToast) {
            Toast.makeText(context, path != null ? "保存成功!" : "保存失败", Toast.LENGTH_SHORT).show();
        }
        // On failure the listener gets a null path with "fail", so callers must check the path
        // before using it.
        if (listener != null) {
            listener.onFinish(path, path != null ? "success" : "fail");
        }
    }
}
