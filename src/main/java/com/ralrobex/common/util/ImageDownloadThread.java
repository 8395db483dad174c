/*
 * Saves an image, given as a path string or a Uri, into the device's shared picture collection on
 * a background thread. run() has Glide fetch the image into a local file, names it after the
 * uptime clock with a .gif or .jpg suffix chosen from the source path, and inserts it through the
 * MediaStore content resolver. Exactly one callback method fires from the finally block, on this
 * worker thread, so listeners that touch views must switch threads themselves. It is used by
 * constructing it with a context and callback, then calling start().
 */
package com.ralrobex.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image.GlideUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class ImageDownloadThread extends Thread {
    private ImageDownLoadCallBack mCallBack;
    private String mUrl;
    private Uri mUri;
    /**
     * True when built from a path string and false when built from a Uri; run() uses it to choose
     * between mUrl and the Uri's path.
     */
    private boolean isUrl;
    private Context mContext;

    public ImageDownloadThread(Context context, String path, ImageDownLoadCallBack callBack) {
        mUrl = path;
        isUrl = true;
        mCallBack = callBack;
        mContext = context;
    }

    public ImageDownloadThread(Context context, Uri uri, ImageDownLoadCallBack callBack) {
        mUri = uri;
        isUrl = false;
        mCallBack = callBack;
        mContext = context;
    }

    @Override
    public void run() {
        boolean isSuccess = false;
        try {
            String path;
            if (isUrl) {
                path = mUrl;
            } else {
                // Only the path part of the Uri is used, so the scheme and authority are dropped
                // before loading.
                path = mUri.getPath();
            }
            // submit().get() blocks this thread until Glide has the file, which is why the work
            // runs off the main thread. Any load failure throws into the catch below, and failure
            // is reported.
            File temp = GlideUtils.withContext(mContext)
                    .asFile()
                    .load(path)
                    .submit()
                    .get();

            // Uptime in milliseconds gives a name such as 123456.jpg. The extension also decides
            // the MIME type stored with the image.
            String filenameTemp = SystemClock.uptimeMillis() + "";
            boolean isGif = false;
            // The format is judged only from the path's ending, ignoring case, so a GIF whose path
            // lacks a .gif suffix is saved as .jpg.
            if(!TextUtils.isEmpty(path)){
               String pathLower = path.toLowerCase();
                if(pathLower.endsWith(".gif")){
                    isGif = true;
                }
            }
            if (isGif) {
                filenameTemp = filenameTemp + ".gif";
            }else{
                filenameTemp = filenameTemp + ".jpg";
            }
            isSuccess = insertImage(mContext,filenameTemp,temp);
            // Before Android Q, a media-scanner broadcast for the downloaded file is sent as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(temp)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isSuccess) {
                mCallBack.onDownLoadSuccess();
            } else {
                mCallBack.onDownLoadFailed();
            }
        }
    }

    /**
     * Maps the file extension to a MIME type; any unrecognised extension defaults to image/jpeg.
     */
    private String getPhotoMimeType(String filename) {
        String mimeType = "image/jpeg";

        String filenameTemp = filename.toLowerCase();
        if (filenameTemp.endsWith("jpg") || filenameTemp.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (filenameTemp.endsWith("png")) {
            mimeType = "image/png";
        }else if (filenameTemp.endsWith("gif")) {
            mimeType = "image/gif";
        }
        return mimeType;
    }

    /**
     * Returns false when the resolver does not create a row for the image.
     */
    private boolean insertImage(Context context, String filename, File file) {

        Uri imageCollection;
        // From Android Q the primary external volume's collection is used; earlier versions use
        // the legacy external content URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            imageCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }else{
            imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        ContentValues newImageDetails = new ContentValues();
        newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME,filename);
        newImageDetails.put(MediaStore.Images.Media.MIME_TYPE,getPhotoMimeType(filename));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // IS_PENDING hides the new entry from other apps while the bytes are written. It is
            // set back to 0 after the copy so the image becomes visible.
            newImageDetails.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Uri uri = resolver.insert(imageCollection, newImageDetails);
        if(uri!=null){
            OutputStream out = null;
            FileInputStream in = null;
            try {
                out = resolver.openOutputStream(uri);
                in = new FileInputStream(file);
                FileUtils.copyStream(in, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The two streams are closed separately, so a failure closing one does not skip
                // closing the other.
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(out != null){
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newImageDetails.clear();
            newImageDetails.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, newImageDetails, null, null);
        }

        return true;
    }


    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }

}
