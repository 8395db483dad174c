/*
 * Names files in the image cache directory by key, either as the key's MD5 or as the key plus a
 * suffix; the lone shared instance holds no state.
 */
package com.gartefen.base;

import com.gartefen.utils.MD5Util;

import java.io.File;

/**
 * 图片缓存目录里的文件：以键的 MD5 为名，或直接以键为名
 */
public class ImageCache {

    private static ImageCache instance;

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public File getFileForKey(String key) {
        return new File(FileCache.getAppImageCacheDirectory(), MD5Util.getMD5(key.getBytes()));
    }

    public File getFileForKeyWithoutMd5(String key, String suffix) {
        // The key goes in as is, so a separator in it places the file in a subfolder.
        return new File(FileCache.getAppImageCacheDirectory(), key + suffix);
    }
}
