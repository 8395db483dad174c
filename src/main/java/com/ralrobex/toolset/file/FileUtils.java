/*
 * Static helpers for app file work: they resolve a storage root, create directories and files
 * under it, write bitmaps as JPEG or PNG, copy files and streams, extract zip archives from assets
 * or from disk, map a Uri to a file path and read files back as bytes or text. init must run
 * before getBasePath, getOrCreateDir, createFile or the saveJpeg methods, because those build
 * paths from the static basePath that init sets. Both unzip methods check each entry's target with
 * isInsideDir and skip entries that resolve outside the destination. Most failures are logged or
 * printed and turned into a return value rather than thrown. SaveBitmapTask wraps a bitmap write
 * as a Runnable that reports the saved path through a callback.
 */
package com.ralrobex.toolset.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * <p>
 * 说明: 文件相关工具类
 * <p>
 */
@NBSInstrumented
public class FileUtils {

    /**
     * Root for all relative directories; it stays null until init runs, and then
     * getOrCreateDir("x") builds the path "null/x".
     */
    private static String basePath;

    private static final Pattern videoPattern = Pattern.compile(".(mp4|wmv|avi|mpeg|rm|rmvb|flv|3gp|mov|mkv|mod|)");

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Must be called once, with a Context, before any method that depends on getBasePath.
     */
    public static void init(Context context) {
        initBasePath(context);
    }

    private static void initBasePath(Context context) {
        basePath = resolveBasePath(context);
    }

    /**
     * An empty or missing root is only logged, not replaced, so callers still receive null or ""
     * and build paths from it.
     */
    public static String getBasePath() {
        if (TextUtils.isEmpty(basePath)) {
            Logger.t(getLogTag()).e("BASE_PATH is empty");
        }
        return basePath;
    }

    /**
     * Tag used only by unzipFile; the other methods log under the tag returned by getLogTag.
     */
    private static String logTag = "MyFileUtils";

    /**
     * On Android Q and later the app-specific external files directory is used; on earlier
     * versions the external storage root is used. When external storage is not mounted, the fixed
     * internal path "/data/data" is returned.
     */
    public static String resolveBasePath(Context context) {
        String baseUrl;
        if (isExternalStorageMounted()) {
            File path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    context.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
            baseUrl = path.toString();
        } else {
            baseUrl = "/data/data";
        }
        return baseUrl;
    }

    /**
     * Joins basePath and name with the platform separator, so name may hold nested segments that
     * mkdirs creates in one call.
     */
    public static File getOrCreateDir(String name) {
        String dirPath = getBasePath() + File.separator + name;
        File dir = new File(dirPath);
        // File.delete removes a directory only when it is empty, so an existing directory with
        // content survives this step and the following mkdirs is skipped.
        if (dir.exists()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The parent directory comes from getOrCreateDir, so dir is relative to basePath, not an
     * absolute path.
     */
    public static File createFile(String dir, String name) {
        File fileParDir = getOrCreateDir(dir);
        File finalFile = new File(fileParDir, name);
        if (fileParDir.exists()) {
            Logger.t(getLogTag()).i("createFile is success ? " + fileParDir.getName());
        }
        try {
            // createNewFile returns false when the file already exists; that case is only logged,
            // and the existing file is returned and later overwritten by the callers' output
            // streams.
            boolean isSuccess = finalFile.createNewFile();
            Logger.t(getLogTag()).i("createFile is success ? " + isSuccess);
        } catch (IOException e) {
            Logger.t(getLogTag()).e(e.getMessage());
        }
        return finalFile;
    }


    /**
     * Shortcut for saveJpegWithQuality with quality 95.
     */
    public static String saveJpeg(Bitmap bitmap, String dir, String filename) {
        return saveJpegWithQuality(bitmap, dir, filename, 95);
    }


    /**
     * Writes the bitmap to basePath/dir/filename.jpg, for example dir "shots" and filename "a"
     * give "<basePath>/shots/a.jpg". The absolute path is returned whenever createFile returned a
     * File, even if compression or flushing failed; null is returned only if createFile itself
     * threw.
     */
    public static String saveJpegWithQuality(Bitmap bitmap, String dir, String filename, int quality) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            file = createFile(dir, filename + ".jpg");
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            Logger.t(getLogTag()).e(e.getMessage());
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Same result as saveJpeg: fixed quality 95, ".jpg" appended, and the path returned under the
     * same conditions.
     */
    public static String saveJpegToFile(Bitmap bitmap, String dir, String filename) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            file = createFile(dir, filename + ".jpg");
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            Logger.t(getLogTag()).e(e.getMessage());
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }


    /**
     * The prefix is wrapped in single quotes so SimpleDateFormat prints it literally instead of
     * reading its letters as pattern symbols; prefix "IMG" yields text of the form
     * IMG_yyyyMMdd_HHmmss in the default locale.
     */
    private static String formatTimestamp(String prefix) {
        Date curDate = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("'" + prefix + "'_yyyyMMdd_HHmmss", Locale.getDefault()).format(curDate);
    }

    /**
     * The suffix is given without its dot, so generateFileName("IMG", "jpg") returns
     * "IMG_<date>_<time>.jpg". Two calls within the same second return the same name.
     */
    public static String generateFileName(String prefix, String suffix) {
        String fileName = formatTimestamp(prefix);
        fileName += "." + suffix;
        return fileName;
    }

    /**
     * Any exception, such as the NullPointerException thrown by new File(null), is swallowed and
     * reported as false.
     */
    public static boolean fileExists(String pathFile) {
        try {
            File f = new File(pathFile);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static String getLogTag() {
        return "FileUtils";
    }

    /**
     * The array is sized from available() and filled by one read call, whose return count is not
     * checked. I/O errors propagate to the caller, and the stream is closed in every case.
     */
    public static byte[] readBytes(File file) throws IOException {
        FileInputStream in = null;
        byte[] bytes = null;
        try {
            in = new FileInputStream(file);
            bytes = new byte[in.available()];
            in.read(bytes);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return bytes;
    }

    /**
     * outputDir is not created here, so it must already exist. The joined path is returned on
     * success and an empty string on failure.
     */
    public static String savePngToDir(Bitmap bitmap, String filename, String outputDir) {
        String outputFile = outputDir + File.separator + filename;
        if (savePng(bitmap, outputFile)) {
            return outputFile;
        } else {
            return "";
        }
    }


    /**
     * PNG is lossless, so the quality value 100 does not change the output. Returns true only
     * after compress and flush both finish without an exception; the stream is closed on both
     * paths.
     */
    public static boolean savePng(Bitmap bitmap, String outputFile) {
        FileOutputStream fileOutputStream = null;
        File file = new File(outputFile);
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Grabs the sync frame closest to time 0, which is usually the first key frame. The retriever
     * is released before returning, and an IOException from release is ignored.
     */
    public static Bitmap getVideoFrame(String filePath) {
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        mediaMetadata.setDataSource(filePath);
        Bitmap bitmap = mediaMetadata.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            mediaMetadata.release();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    /**
     * The destination keeps the source file name, so copyFile("/a/b.txt", "/c") writes "/c/b.txt".
     * The destination path string is returned even when the copy threw an IOException.
     */
    public static String copyFile(String source, String destDir) {
        String destination = "";
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            File sourceFile = new File(source);
            String fileName = sourceFile.getName();
            destination = destDir + File.separator + fileName;
            File destinationFile = new File(destination);
            // Parent directories are created only when the destination file is absent; an existing
            // file is truncated and overwritten by the FileOutputStream.
            if (!destinationFile.exists()) {
                File parentDir = destinationFile.getParentFile();
                parentDir.mkdirs();
            }
            inputChannel = new FileInputStream(sourceFile).getChannel();
            outputChannel = new FileOutputStream(destinationFile).getChannel();
            // A single transferFrom call with the whole source size copies the file channel to
            // channel.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputChannel != null) {
                try {
                    outputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destination;
    }

    /**
     * Extracts a zip bundled in the app's assets into unzipDestDir. Files that already exist at
     * their target path are left unchanged and their entry data is skipped.
     */
    public static void unzipAssets(Context context, String assetsFileName, String unzipDestDir) {
        ZipInputStream zipInputStream = null;
        String szName = "";
        FileOutputStream fileOutputStream = null;
        try {
            InputStream inputStream = context.getAssets().open(assetsFileName);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry szEntry;
            File unzipDestFile = new File(unzipDestDir);
            if (!unzipDestFile.exists()) {
                unzipDestFile.mkdirs();
            }
            // Canonical root that each entry path is checked against, so a name such as "../x"
            // cannot place output outside unzipDestDir.
            File unzipRoot = new File(unzipDestDir + File.separator);
            while ((szEntry = zipInputStream.getNextEntry()) != null) {
                if (szEntry.isDirectory()) {
                    szName = szEntry.getName();
                    // Drops the last character of a directory entry name, which is its trailing
                    // "/", so "img/" becomes the folder "img".
                    szName = szName.substring(0, szName.length() - 1);
                    String dirPath = unzipDestDir + File.separator + szName;
                    File folder = new File(dirPath);
                    if (!isInsideDir(unzipRoot, folder)) {
                        continue;
                    }
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    String filePath = unzipDestDir + File.separator + szEntry.getName();
                    File file = new File(filePath);
                    if (!isInsideDir(unzipRoot, file)) {
                        continue;
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                        // One stream per file entry; it is closed right after that entry is
                        // written, and the finally block closes only the last one opened.
                        fileOutputStream = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        // ZipInputStream.read returns data for the current entry only and signals
                        // its end, so the loop stops at the entry boundary.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" for a null Uri. A file Uri, or one with no scheme, gives its path part; a content
     * Uri gives the first row's MediaStore DATA column. Null is returned when the column is
     * missing, the cursor is null or empty, or the scheme is anything else.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String pathString;
        String scheme = uri.getScheme();
        if (scheme == null)
            pathString = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            pathString = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        pathString = cursor.getString(index);
                    } else {
                        pathString = null;
                    }
                } else {
                    pathString = null;
                }
                cursor.close();
            } else {
                pathString = null;
            }
        } else {
            pathString = null;
        }

        return pathString;
    }

    /**
     * Copies input to output in 2048-byte chunks, then closes both streams, so the caller must not
     * use them afterwards. Copy errors are printed, not thrown.
     */
    public static void copyStream(FileInputStream input, OutputStream output) {
        if (input == null || output == null) {
            return;
        }
        try {
            byte[] buffer = new byte[2048];
            int count = input.read(buffer);
            while (count != -1) { // -1，表示已被读完
                output.write(buffer, 0, count);
                count = input.read(buffer);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a bitmap to a timestamp-named file under the app's internal files directory, in a
     * Pictures subfolder, at quality 100 as PNG or JPEG. It then hands the absolute path to the
     * listener and passes the folder to FileTrimmer.trimOldFiles.
     */
    @NBSInstrumented
    public static class SaveBitmapTask implements Runnable {

        /**
         * Instrumentation handle kept alongside the preRunMethod and sufRunMethod calls that
         * bracket run.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private final Context context;
        private final boolean isPng;
        private final ResultCallback2 listener;
        private Bitmap bitmap;

        public SaveBitmapTask(Context context, Bitmap bitmap, boolean isPng, ResultCallback2 listener) {
            this.context = context;
            this.listener = listener;
            this.isPng = isPng;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            String suffix = isPng ? ".png" : ".jpg";
            File dir = new File(context.getFilesDir() + File.separator + Environment.DIRECTORY_PICTURES);
            // The name is the current time in milliseconds plus the suffix, so two saves in the
            // same millisecond target the same file.
            File outPutFile = new File(dir, System.currentTimeMillis() + suffix);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outPutFile);
                Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                bitmap.compress(format, 100, fos);
                if (listener != null) {
                    listener.onResult(outPutFile.getAbsolutePath());
                }
                FileTrimmer.trimOldFiles(dir);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Placed in finally so the instrumentation end call pairs with preRunMethod even
                // when the save throws.
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }

    }


    /**
     * Extracts srcFile into destFilePath, deletes srcFile once every entry has been handled, and
     * returns true only if no exception occurred. The ZipInputStream is used to list entries and
     * the ZipFile to read each entry's data.
     */
    public static boolean unzipFile(File srcFile, File destFilePath) {
        if (srcFile == null || destFilePath == null) {
            return false;
        }
        boolean isSuccess = false;
        if (!destFilePath.exists()) {
            destFilePath.mkdirs();
        }
        ZipFile zipFile = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            int len = -1;
            byte[] buf = new byte[1024];
            zipFile = new ZipFile(srcFile);
            zipInputStream = new ZipInputStream(new FileInputStream(srcFile));
            for (ZipEntry zipEntry = null; ((zipEntry = zipInputStream.getNextEntry()) != null); ) {
                String fileName = zipEntry.getName();
                Logger.t(logTag).d((Object) ("fileName:" + fileName));
                int fileNameLength = fileName.length();

                // For names with a "/", the first segment is dropped: "root/a/b.txt" becomes
                // "/a/b.txt", which puts the contents of one top-level folder straight into
                // destFilePath. A name without a slash is kept whole, and "root/" splits into one
                // element, so it is kept as well.
                String[] splits = fileName.split("/");
                if (splits.length > 1) {
                    // Top-level "__MACOSX" entries are skipped here; deeper ones are caught by the
                    // contains check further down.
                    if (splits[0].equals("__MACOSX")) {
                        continue;
                    }
                    fileName = fileName.substring(splits[0].length(), fileNameLength);
                }

                // The stripped name starts with "/", so the joined path holds a doubled separator;
                // File normalizes it before the canonical check.
                File entryTarget = new File(destFilePath.getAbsolutePath() + File.separator + fileName);
                if (!isInsideDir(destFilePath, entryTarget)) {
                    continue;
                }

                // The parent directory is created here so that a file entry can be written even
                // when the archive has no separate directory entry for it. mkdirs creates every
                // missing level.
                int sepIndex = fileName.lastIndexOf('/');
                // For "/a/b.txt" the last "/" is at index 2, so dirName is "/a" and the folder
                // created is destFilePath/a.
                if (sepIndex != -1) {
                    String dirName = fileName.substring(0, sepIndex);
                    File dirFile = new File(destFilePath + "/" + dirName);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                }
                Logger.t(logTag).d((Object) ("parse name:" + fileName));
                String entryFilePath = destFilePath.getAbsolutePath() + File.separator + fileName;
                Logger.t(logTag).d((Object) ("~~是否是文件夹:" + zipEntry.isDirectory()));
                Logger.t(logTag).d((Object) ("entryFilePath:" + entryFilePath));
                // Catches "__MACOSX" anywhere in the original entry name, including entries the
                // first-segment check did not reach.
                if (zipEntry.getName().contains("__MACOSX")) {
                    continue;
                }
                Logger.t(logTag).d((Object) ("entry:" + zipEntry));
                if (zipEntry.isDirectory()) {
                    Logger.t(logTag).d((Object) ("entry isDirectory" + zipEntry));
                    File dir = new File(entryFilePath);
                    if (!dir.exists()) {
                        // A single mkdir is enough here because the parent levels were already
                        // created above.
                        dir.mkdir();
                    }
                    continue;
                }
                File destFile = new File(entryFilePath);
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                // The output is opened by path, which truncates any existing file, so entries
                // overwrite earlier extractions.
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(entryFilePath));
                bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                while ((len = bufferedInputStream.read(buf, 0, 1024)) != -1) {
                    bufferedOutputStream.write(buf, 0, len);
                }
                bufferedOutputStream.flush();
                bufferedInputStream.close();
                bufferedOutputStream.close();
            }
            // The archive is deleted only after the loop finishes; if an exception occurs, it is
            // kept and false is returned.
            if (srcFile.exists()) {
                srcFile.delete();
            }
            isSuccess = true;
        } catch (Exception e) {
            Logger.t(logTag).e(e.getMessage());
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * to the prefix so that "/out" does not accept "/outside/x"; a target equal to the directory
     * itself also counts as inside.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return targetPath.equals(dirPath) || targetPath.startsWith(prefix);
    }

    /**
     * Reads one byte at a time and casts each byte to a char, so every byte maps to one char from
     * 0 to 255 and multi-byte UTF-8 is not decoded. On an error the text read so far is returned.
     */
    public static String readText(File path) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = new FileInputStream(path);
            int content;
            while ((content = is.read()) != -1) {
                sb.append((char) content);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
