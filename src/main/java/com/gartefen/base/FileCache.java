/*
 * Returns absolute paths of fixed subdirectories under the app's internal files directory,
 * creating any that are missing on each call so callers can write into them at once.
 */
package com.gartefen.base;

import java.io.File;

/**
 * 应用的文件目录：拍照目录、图片缓存、分享用的默认图
 */
public class FileCache {

    private static String dir(String name) {
        File dir = new File(App.getInstance().getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getSystemCameraDirectory() {
        return dir("camera");
    }

    public static String getAppImageCacheDirectory() {
        return dir("image_cache");
    }

    public static String getDefaultLogoPath() {
        return dir("logo");
    }
}
