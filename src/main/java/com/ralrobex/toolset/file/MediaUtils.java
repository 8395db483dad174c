/*
 * Static helpers that inspect media files by path: file name, video duration and frame size via
 * MediaMetadataRetriever, byte size via a FileChannel, and numeric video and image type codes
 * taken from the file suffix. Failures to read a file come back as zero values rather than
 * exceptions.
 */
package com.ralrobex.toolset.file;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MediaUtils {
    /**
     * 根据 url 获取视频文件名称
     */
    public static String getFileName(String filePath){
        // With no '/', lastIndexOf gives -1 and the whole string is returned; "a/b.mp4" gives
        // "b.mp4".
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * 根据视频文件路径获取视频总时长（毫秒）
     */
    public static long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Milliseconds; stays 0 when the source can't be opened or the duration is missing or not
        // a number.
        long duration = 0;
        try {
            retriever.setDataSource(videoPath);
            String durationS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationS)) {
                try {
                    duration = Long.parseLong(durationS);
                } catch (NumberFormatException e) {
                    // 解析失败时时长按0处理
                }
            }
        } catch (Exception e) {
            // 读取失败时时长按0处理
        } finally {
            try {
                // Released in finally so the retriever is freed after both success and failure.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return duration;
    }

    public static Pair<Integer, Integer> getVideoSize(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Width and height are those of a decoded frame rather than metadata values.
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                Integer videoWidth = bitmap.getWidth();
                Integer videoHeight = bitmap.getHeight();

                return new Pair<>(videoWidth, videoHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null frame or any failure gives (0, 0).
        return new Pair(0, 0);
    }

    /**
     * 根据文件路径获取文件大小
     * filePath 文件路径
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        FileChannel fc = null;
        try {
            File f = new File(filePath);
            // A missing path or a directory is logged and gives 0.
            if (f != null && f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                size = fc.size();
            } else {
                Log.e("getFileSize", "file doesn't exist or is not a file");
            }
        } catch (FileNotFoundException e) {
            Log.e("getFileSize", e.getMessage());
        } catch (IOException e) {
            Log.e("getFileSize", e.getMessage());
        } finally {
            if (null != fc) {
                try {
                    // Closing in finally covers both a successful size read and a failed one.
                    fc.close();
                } catch (IOException e) {
                    Log.e("getFileSize", e.getMessage());
                }
            }
        }
        return size;
    }

    /**
     * 根据后缀名判断视频类型
     * @param filePath
     * @return mp4或无后缀返回1，否则返回2
     */
    public static int getVideoType(String filePath) {
        int type =  1;
        String end="";
        // No dot means no suffix, which counts as mp4 (1).
        if (!filePath.contains(".")){
            return type;
        }
        try {
            // The suffix runs from the last dot anywhere in the path, so "/a.b/clip" yields
            // ".b/clip" and type 2.
            end = filePath.substring(filePath.lastIndexOf("."));
        } catch (Exception e) {
            end = ".mp4";
        }
        // Compared case-insensitively, so "x.MP4" gives 1 and "x.mov" gives 2.
        if (".mp4".equalsIgnoreCase(end)) {
            type =  1;
        }else{
            type =  2;
        }
        return type;
    }

    /**
     * 根据后缀名判断图片类型
     * @param filePath
     * @return jpg返回2，gif返回3，webp返回4，其他返回1
     */
    public static int getImageType(String filePath) {
        int type = 1; // 默认作为PNG类型的图片处理
        String end="";
        if (!filePath.contains(".")){
            return type;
        }
        try {
            end = filePath.substring(filePath.lastIndexOf("."));
        } catch (Exception e) {
            end = ".png";
        }
        // Only ".jpg" maps to 2, so "x.jpeg" falls to the default 1, as do ".png" and unknown
        // suffixes.
        if (".jpg".equalsIgnoreCase(end)) {
            type = 2;
        } else if (".png".equalsIgnoreCase(end)) {
            type = 1;
        } else if (".gif".equalsIgnoreCase(end)) {
            type = 3;
        } else if (".webp".equalsIgnoreCase(end)) {
            type = 4;
        } else {
            type = 1; // 默认作为PNG类型的图片处理
        }
        return type;
    }
}
