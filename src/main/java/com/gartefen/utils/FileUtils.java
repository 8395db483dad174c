/*
 * Static file helpers rooted at files/people, with one folder per kind of data. Objects are
 * written with Java serialization. serializeObject, unserializeObject and appendKeyValue all lock
 * on the class, so a key/value file's read-modify-write runs as one step within the process. Files
 * under cache/ are emptied by deleteCacheFolder and measured by getAutoCacheSize, while the user/,
 * collect/, download/ and media/ folders are left alone.
 */
package com.gartefen.utils;

import com.gartefen.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * The old version's file cache: objects are kept as serialized files under the app's files
 * folder. The cache folder ("cache": lists and details fetched from the back end) can be cleared
 * from the settings; the user's own records (collections, praise, questions, downloads) live
 * beside it and stay.
 */
public class FileUtils {

    private static final String ROOT = "people";
    private static final String CACHE = "cache";

    /**
     * Needs App.getInstance() to return the running application before any path is built.
     */
    private static File root() {
        return new File(App.getInstance().getFilesDir(), ROOT);
    }

    /**
     * Creating the folder is a side effect of every path lookup, so a later write finds it in
     * place. A null name becomes a file literally named "null" through String.valueOf.
     */
    private static String path(String dir, String name) {
        File d = new File(root(), dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        return new File(d, String.valueOf(name)).getAbsolutePath();
    }

    // ---- serialized objects ----

    public static synchronized void serializeObject(String path, Object obj) {
        // Parent folders are made first so a new path can be written. A failed write is only
        // logged, and the caller is not told.
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * A missing file, a damaged file or a class that cannot be loaded all return null, so callers
     * cannot tell the three apart.
     */
    public static synchronized Object unserializeObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    /** A key/value map kept in one file: reads the value of key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> type, String path) {
        // If the file holds no map, or the stored value is not of the asked type, the result is
        // null.
        Object map = unserializeObject(path);
        if (map instanceof HashMap) {
            Object v = ((HashMap<String, Object>) map).get(key);
            return type.isInstance(v) ? type.cast(v) : null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized void appendKeyValue(String key, Object value, String path) {
        // A file that holds no map is replaced by a new map with only this key, and its old
        // content is lost.
        Object old = unserializeObject(path);
        HashMap<String, Object> map = old instanceof HashMap ? (HashMap<String, Object>) old : new HashMap<String, Object>();
        map.put(key, value);
        serializeObject(path, map);
    }

    // ---- paths ----

    /** A cached item: cache/dir/key. */
    public static String getFileUrl(String dir, String key) {
        // The key becomes the file name under cache/dir, so the item is removed when the cache is
        // cleared.
        return path(CACHE + File.separator + dir, key);
    }

    public static String getDirUrl(String dir) {
        // Unlike path(), this builds the folder under cache and calls mkdirs on every call.
        File d = new File(new File(root(), CACHE), dir);
        d.mkdirs();
        return d.getAbsolutePath();
    }

    public static String getCollectFileUrl(String name) {
        return path("collect", name);
    }

    public static String getDownloadFileUrl(String name) {
        return path("download", name);
    }

    public static String getMediaFilePath(String fileName) {
        return path("media", fileName);
    }

    public static boolean iaMediaFilePathDownloaded(String fileName) {
        // A zero-length file, such as one whose download was cut off, counts as not downloaded.
        File f = new File(getMediaFilePath(fileName));
        return f.exists() && f.length() > 0;
    }

    /** Where a downloaded installer is written: download/<last part of the address>. */
    public static File getApkSDUrl(String url) {
        // The name is what follows the last '/': "a/b/app.apk" gives "app.apk". Without a '/', the
        // whole string is used. A trailing '/' leaves an empty name, which falls back to
        // "update.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(path("download", name.length() == 0 ? "update.apk" : name));
    }

    /**
     * These user files sit outside cache/, so they survive deleteCacheFolder.
     */
    public static String getCollectFilePath() { return path("user", "collect"); }
    public static String getPraiseFilePath() { return path("user", "praise"); }
    public static String getMyLoveFilePath() { return path("user", "my_love"); }
    public static String getLoveRecomFilePath() { return path("user", "love_recommend"); }
    public static String getSubscribeFilePath() { return path("user", "subscribe"); }
    public static String getInputHistoryFilePath() { return path("user", "input_history"); }
    public static String getRedPacketFilePath() { return path("user", "red_packet"); }
    public static String getPaperDownloadFilePath() { return path("user", "paper_download"); }
    public static String getMyQuestionFilePath() { return path("user", "my_question"); }
    public static String getAskFollowFilePath() { return path("user", "ask_follow"); }
    public static String getAskPraiseFilePath() { return path("user", "ask_praise"); }
    public static String getAskSubjectPraiseFilePath() { return path("user", "ask_subject_praise"); }
    public static String getAskIsPressFilePath() { return path("user", "ask_is_press"); }
    public static String getAskEvaluateFilePath() { return path("user", "ask_evaluate"); }
    public static String getAskEvaluateSetp2FilePath() { return path("user", "ask_evaluate_step2"); }

    /**
     * These all live under cache/ and are removed when the cache is cleared.
     */
    public static String getAskFieldFilePath() { return getFileUrl("ask", "field"); }
    public static String getCountryFilePath() { return getFileUrl("ask", "country"); }
    public static String getAskDetailFilePath(String askId) { return getFileUrl("ask_detail", askId); }
    public static String getAskCommentFilePath(String askId) { return getFileUrl("ask_comment", askId); }
    public static String getAskRelatedFilePath(String askId) { return getFileUrl("ask_related", askId); }
    public static String getInstitutionAboutFilePath(String id) { return getFileUrl("institution_about", id); }
    public static String getLifeServiceFilePath() { return getFileUrl("life_service", "list"); }
    public static String getLocalWeatherFilePath(String categoryId) { return getFileUrl("weather", categoryId); }
    public static String getSubjectFilePath(String articleId) { return getFileUrl("subject", articleId); }

    // ---- deleting ----

    public static void delFile(String path) {
        File f = new File(path);
        // Folders are never removed here, and a failed delete is ignored.
        if (f.isFile()) {
            f.delete();
        }
    }

    /** Deletes everything under the folder (the folder stays). */
    public static void delAllFiles(String path) {
        File dir = new File(path);
        // listFiles returns null for a path that is not a folder or cannot be read; such a path is
        // treated as a single file.
        File[] files = dir.isDirectory() ? dir.listFiles() : null;
        if (files == null) {
            delFile(path);
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied first because File.delete cannot remove a folder that
                // still has content.
                delAllFiles(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    public static void deleteCacheFolder() {
        delAllFiles(new File(root(), CACHE).getAbsolutePath());
    }

    /** After the cache is cleared the details saved for offline reading are gone too: forget their ids. */
    public static void resetMArticleFile() {
        // paper_download lives under user/, not cache/, so it must be deleted separately.
        delFile(getPaperDownloadFilePath());
    }

    /** Size of the cache folder, as shown in the settings (e.g. "1.5M"). */
    public static String getAutoCacheSize() {
        // Example: 1572864 bytes / 1024 / 1024 = 1.5, which gives "1.5M". A missing folder counts
        // as 0 and gives "0.0M". The decimal separator follows the default locale.
        long size = sizeOf(new File(root(), CACHE));
        return new DecimalFormat("0.0").format(size / 1024.0 / 1024.0) + "M";
    }

    private static long sizeOf(File f) {
        // A path that is neither a readable folder nor a file adds 0.
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                total += sizeOf(c);
            }
        }
        return total;
    }
}
