/*
 * Builds the media JSON for publishing a draft. Selected images or videos are first copied under a
 * per-user, per-draft folder in the external opus directory, then each copy's path becomes a url
 * entry, with videos also getting a PNG cover and a duration. The directory constants are computed
 * once at class load from FileUtils and the global context, which must be ready before this class
 * is first used. unzipEditor extracts the editor asset into the internal cache, and clearDirectory
 * empties a folder tree.
 */
package com.ralrobex.toolset.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishHelper {
    //Basic folder
    public static final String baseDir = FileUtils.getBasePath();
    /**
     * Internal cache path; the publish and richeditor folders beneath it are deleted by
     * CacheCleaner.clearCache along with the rest of the cache.
     */
    public static final String cacheDir = GlobalContext.getContext().getCacheDir().getPath();
    public static final String publishDir = cacheDir + File.separator + "publish";
    public static final String publishExternalDir = baseDir + File.separator + "publish";
    public static final String richEditorDir = publishDir + File.separator + "richeditor";
    public static final String richEditorVersionDir = richEditorDir + File.separator + "0.1.0";
    /**
     * Media is laid out as opus/<userId>/<draftId>/images or videos/..., a shape shared by
     * copyMediaFiles and buildVideoCover.
     */
    public static final String opusDir = publishExternalDir + File.separator + "opus";

    /**
     * 发布图集时构造 images json 数据
     */
    public static String buildImagesJson(List<String> pathList, String draftId) {
        // Copying first makes each url point at the app's own copy rather than the caller's path.
        List<String> copyList = copyMediaFiles(pathList, draftId, "images");
        // Nothing copied yields an empty string, whereas a JSON failure below yields null.
        if (CollectionUtils.isEmpty(copyList)) {
            return "";
        }
        try {
            JSONArray imagesArray = new JSONArray();
            for (int i = 0; i < copyList.size(); i++) {
                JSONObject imagesObject = new JSONObject();
                // putOpt skips null values, so if copyFile returns null the array gets an empty
                // object {}.
                imagesObject.putOpt("url", copyList.get(i));
                imagesArray.put(imagesObject);
            }
            return imagesArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发布视频时构造 videos json 数据
     */
    public static String buildVideosJson(List<String> pathList, String draftId) {
        List<String> videoList = copyMediaFiles(pathList, draftId, "videos");
        if (CollectionUtils.isEmpty(videoList)) {
            return "";
        }
        try {
            JSONArray videosArray = new JSONArray();
            for (int i = 0; i < videoList.size(); i++) {
                JSONObject videosObject = new JSONObject();
                videosObject.putOpt("url", videoList.get(i));
                // The cover and the duration are both read from the copied video, not the original
                // path.
                videosObject.putOpt("coverUrl", buildVideoCover(videoList.get(i), draftId));
                // Integer division turns milliseconds into whole seconds, so 12,345 ms becomes 12;
                // an unreadable video gives 0.
                videosObject.putOpt("duration", MediaUtils.getVideoDuration(videoList.get(i)) / 1000);
                videosArray.put(videosObject);
            }
            return videosArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildVideoCover(String filePath, String draftId) {
        Bitmap bitmap = FileUtils.getVideoFrame(filePath);
        String name = new File(filePath).getName();
        // The cover folder is named after the video file, the same shape copyMediaFiles uses for
        // each video.
        String coverDir = opusDir + File.separator + AppConfigStore.getUserId() + File.separator + draftId
                + File.separator + "videos" + File.separator + name;
        // The millisecond timestamp in the name keeps covers made at different moments from
        // sharing a file name.
        return FileUtils.savePngToDir(bitmap, "plublish_video_cover_" + TimeUtils.currentMillis() + ".png", coverDir);
    }

    /**
     * 根据数据存储拷贝到自己的目录集合文件
     */
    public static List<String> copyMediaFiles(List<String> fileList, String draftId, String saveName) {
        if (CollectionUtils.isEmpty(fileList)) {
            // Returns null, not an empty list, when there is no input.
            return null;
        }
        List<String> copyList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            String path = fileList.get(i);
            String saveDir = opusDir + File.separator + AppConfigStore.getUserId()
                    + File.separator + draftId
                    + File.separator + saveName;
            if (StringUtils2.isEqual("videos", saveName)) {
                String fileName = new File(path).getName();
                // Each video gets its own folder named after its file, while all images share the
                // images folder.
                saveDir = saveDir + File.separator + fileName;
            }
            //拷贝文件到自己的目录
            copyList.add(FileUtils.copyFile(path, saveDir));
        }
        return copyList;
    }

    public static void unzipEditor(Context applicationContext) {
        // Extracts editor.zip from the assets into the versioned richeditor folder in the internal
        // cache.
        FileUtils.unzipAssets(applicationContext, "editor.zip", richEditorVersionDir);
    }

    /**
     * Empties the tree depth-first but keeps the given folder itself; a missing folder is left
     * alone.
     */
    public static void clearDirectory(File dataBaseFolder) {
        if (dataBaseFolder.exists()){
            File[] files = dataBaseFolder.listFiles();
            if (files != null) {
                for (File d: files) {
                    if (d.isDirectory()){
                        clearDirectory(d);
                    }
                    // Runs after the recursive call so each subdirectory is already empty when
                    // deleted; delete results are ignored.
                    d.delete();
                }
            }
        }

    }
}
