/*
 * Measures and empties the app's internal and external cache folders. size walks each tree and
 * adds up file lengths. delete empties a tree from the leaves up. getTotalCacheSize turns the
 * total into a short text with a unit.
 */
package com.gartefen.activity.utills;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: their size as text, and clearing them.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // For example, 512 bytes gives "512B", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A missing folder, such as a null external cache dir, counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }

    private static void delete(File dir) {
        // Subfolders are emptied before their own delete, because a folder must be empty to be
        // removed; the two cache folders themselves are kept.
        File[] children = dir == null ? null : dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                delete(children[i]);
            }
            children[i].delete();
        }
    }
}
