/*
 * Provides area tree data in two separate ways. requestAreas compares launch-page info with the
 * stored md5 mark and the cached file. It either downloads the area JSON again, or delivers the
 * list stored in AppConfigStore through areaCallback. A download is written to a temp file in the
 * cache dir, renamed into place, and its "data" array is parsed. The parsed list and the md5 are
 * saved, then handed to areaCallback; any failure falls back to the stored list. fetchAreaTree
 * instead calls the Retrofit tree endpoint and reports to treeCallback.
 */
package com.ralrobex.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 地区相关接口数据获取
 */
@NBSInstrumented
public class AreaFetcher extends BaseDataFetcher {

    /**
     * Receives every requestAreas result, both fresh downloads and cached fallbacks. Its onFailed
     * is never called.
     */
    private AreaCallback areaCallback;

    /**
     * Used only by fetchAreaTree, for both success and failure.
     */
    private AreaCallback treeCallback;

    public void setAreaCallback(AreaCallback areaCallback) {
        this.areaCallback = areaCallback;
    }

    public void setTreeCallback(AreaCallback treeCallback) {
        this.treeCallback = treeCallback;
    }

    // ------------------------------------------------------------------------
    // 解析地区树
    // ------------------------------------------------------------------------

    private List<AreaTreeselectBean> loadCachedAreas() {
        // Returns an empty list when no JSON has been stored yet.
        List<AreaTreeselectBean> areas = new ArrayList<>();
        String areasJson = AppConfigStore.getAreaTreeData();
        if (StringUtils2.isNotEmpty(areasJson)) {
            areas = GsonUtils.parseList(areasJson, AreaTreeselectBean.class);
        }
        return areas;
    }

    // ------------------------------------------------------------------------
    // 下载地区列表
    // ------------------------------------------------------------------------

    public void requestAreas(LaunchPageBean.AreasBean areasBean) {
        // A missing bean skips the network and serves the stored list.
        if (areasBean == null) {
            deliverCachedAreas();
        } else {
            String newMd5 = areasBean.getMd5();
            // Downloads again when the md5 differs from the stored mark, or when the cache file is
            // gone even though the md5 matches. A null md5 never equals a stored mark, so it also
            // forces a download.
            if (!AppConfigStore.getAreaTreeMarkFlag().equals(newMd5) || isAreasFileMissing()) {
                String url = areasBean.getAreasUrl();
                // An empty URL falls back to the stored list even when the data is out of date.
                if (StringUtils2.isEmpty(url)) {
                    deliverCachedAreas();
                } else if (StringUtils2.isNotEmpty(url)) {
                    downloadAreas(url, newMd5);
                }
            } else {
                deliverCachedAreas();
            }
        }
    }

    /**
     * Called directly, this skips the md5 comparison. The md5 is saved only after the downloaded
     * file parses successfully.
     */
    public void downloadAreas(String url, final String md5) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // OkHttp runs enqueue callbacks on its own worker thread, so areaCallback is invoked off
        // the main thread on this path.
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure serves the stored list instead.
                deliverCachedAreas();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int len;
                byte[] data = new byte[2048];
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    is = response.body().byteStream();
                    String cachePath = getCachePath("areas_file_name.txt");
                    // With the default name, the download is written to "areas_file_name.temp"
                    // next to the real file. A download that fails partway therefore never
                    // overwrites the previous complete file.
                    String tempPath = "";
                    if (cachePath.contains(".")) {
                        tempPath = cachePath.substring(0, cachePath.lastIndexOf(".")) + "." + "temp";
                    }
                    // If the path has no dot, the download is written straight to the final file.
                    File file = new File(TextUtils.isEmpty(tempPath) ? cachePath : tempPath);
                    fileOutputStream = new FileOutputStream(file);

                    while ((len = is.read(data)) != -1) {
                        fileOutputStream.write(data, 0, len);
                    }
                    fileOutputStream.flush();

                    if (!TextUtils.isEmpty(tempPath)) {
                        file.renameTo(new File(cachePath));
                    }
                    // Parses from getAreasFile, which resolves to the same cache-dir path as
                    // cachePath because both join the cache dir with the same name.
                    saveAndParseAreas(md5);
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverCachedAreas();
                } finally {
                    // Errors while closing either stream are ignored, and the callback has already
                    // fired by then.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }

                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void saveAndParseAreas(String md5) {
        // If the file is missing or empty, or the text parses to a null object, no callback fires
        // at all.
        File areasFile = getAreasFile();
        if (areasFile != null && areasFile.exists()) {
            String jsonProvinces = FileUtils.readText(areasFile);
            if (StringUtils2.isNotEmpty(jsonProvinces)) {
                try {
                    // Each char up to U+00FF becomes one byte via ISO-8859-1, and those bytes are
                    // then decoded as UTF-8.
                    byte con[] = jsonProvinces.getBytes("iso-8859-1");
                    jsonProvinces = new String(con, "utf-8");
                    JSONObject jsonObject = JSONObject.parseObject(jsonProvinces);
                    if (jsonObject != null) {
                        // A missing "data" key yields null, so array.toString() throws; the catch
                        // block then serves the stored list.
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<AreaTreeselectBean> areas = GsonUtils.parseList(array.toString(), AreaTreeselectBean.class);
                        // The mark and data are stored only after a successful parse. A failed
                        // parse keeps the old md5, so the next requestAreas tries the download
                        // again.
                        AppConfigStore.setAreaTreeMarkFlag(md5);
                        AppConfigStore.setAreaTreeData(GsonUtils.toJson(areas));
                        if (areaCallback != null) {
                            areaCallback.onSuccess(areas);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverCachedAreas();
                }
            }
        }
    }

    /**
     * Must match the name passed to getCachePath in onResponse, or the parser reads a different
     * file from the one just written.
     */
    private final String fileName = "areas_file_name.txt";

    /**
     * Any exception, for example from a missing context, counts as missing, which triggers a
     * download.
     */
    public boolean isAreasFileMissing() {
        try {
            return !getAreasFile().exists();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private File getAreasFile() {
        Context context = GlobalContext.getContext();
        String parentPath = context.getCacheDir().getAbsolutePath();
        return new File(parentPath, fileName);
    }

    private static String getCachePath(String fileName) {
        File cacheFile = new File(GlobalContext.getContext().getCacheDir(), fileName);
        String cachePath = cacheFile.getAbsolutePath();
        return cachePath;
    }

    /**
     * Always delivers a new list, which is empty when nothing is stored.
     */
    private void deliverCachedAreas() {
        List<AreaTreeselectBean> areas = new ArrayList<>();
        areas.addAll(loadCachedAreas());
        if (areaCallback != null) {
            areaCallback.onSuccess(areas);
        }
    }

    // ------------------------------------------------------------------------
    // 拉取地区树
    // ------------------------------------------------------------------------

    public void fetchAreaTree() {
        request(getRetrofit().getTreeList(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                // The cast assumes the endpoint's data is a list of AreaTreeselectBean.
                deliverAreaTree((List<AreaTreeselectBean>) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (treeCallback != null) {
                    treeCallback.onFailed(msg);
                }
            }

            protected void deliverAreaTree(List<AreaTreeselectBean> list) {
                if (treeCallback != null) {
                    treeCallback.onSuccess(list);
                }
            }

            @Override
            public void _onError(String e) {
                if (treeCallback != null) {
                    treeCallback.onFailed(e);
                }
            }
        });
    }

    /**
     * 所有回调
     */
    public interface AreaCallback extends ObservableModel {
        /**
         * May receive an empty list when nothing has been cached and the download path failed.
         */
        void onSuccess(List<AreaTreeselectBean> list);

        void onFailed(String errorMsg);
    }
}
