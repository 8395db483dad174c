/*
 * Decides whether a host or URL may be loaded, using two static allow sets. init() seeds both sets
 * with built-in hosts. download() fetches a JSON list into the cache directory, and
 * loadWhitelistFile() then merges that list's whiteurls array into both sets. While enabled is
 * false, or while the relevant set is empty, both checks return true, so the checks restrict
 * anything only once enabled is set and entries exist.
 */
package com.ralrobex.toolset.permission;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralrobex.toolset.file.FileUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

@NBSInstrumented
public class WhiteHostManager {


    /**
     * Name of the cache file that download writes and loadWhitelistFile reads. download also
     * derives its temp name from it.
     */
    private final String fileName = "h5_white_host.txt";


    public static WhiteHostManager instance;

    /**
     * Creates the instance lazily under the class lock. Because the sets are static, every
     * instance shares the same entries.
     */
    public static WhiteHostManager getInstance() {
        if (instance == null) {
           synchronized (WhiteHostManager.class) {
               if (instance == null) {
                   instance = new WhiteHostManager();
               }
           }
        }
        return instance;
    }

    //是否开启白名单
    public static boolean enabled;


    /**
     * Hosts checked by isHostAllowed. Entries only accumulate: duplicates collapse, and nothing in
     * this class removes them.
     */
    private final static  Set<String> hostWhitelist = new HashSet<>();

    /**
     * Hosts or URLs checked by isUrlAllowed, filled from the same sources as hostWhitelist.
     */
    private final static Set<String> urlWhitelist = new HashSet<>();



    /**
     * Repeat calls add nothing new because both sets ignore duplicates.
     */
    public void init(){

        //加载默认白名单
        loadDefaultHosts();
        loadDefaultUrls();

    }



    /**
     * 初始化默认的H5网址host白名单
     */
    private static void loadDefaultHosts() {
        if (hostWhitelist != null) {
            hostWhitelist.add("cdn-dev.media.example");//开发域名
            hostWhitelist.add("cdn-sit.media.example");//sit域名
            hostWhitelist.add("cdn-uat.media.example");//uat域名
            hostWhitelist.add("cdn.media.example");//生产cdn域名
            hostWhitelist.add("api-uat.service.example");//uat服务器域名
            hostWhitelist.add("api-sit.service.example");//sit服务器域名
            hostWhitelist.add("api-dev.service.example");//开发服务器域名
            hostWhitelist.add("www.portal.example");//生产服务器域名
            hostWhitelist.add("h5.portal.example");//生产H5域名
        }
    }

    /**
     * 初始化默认的H5网址url白名单
     */
    private static void loadDefaultUrls() {
        if (urlWhitelist != null) {
            urlWhitelist.add("cdn-dev.media.example");//开发域名
            urlWhitelist.add("cdn-sit.media.example");//sit域名
            urlWhitelist.add("cdn-uat.media.example");//uat域名
            urlWhitelist.add("cdn.media.example");//生产cdn域名
            urlWhitelist.add("api-uat.service.example");//uat服务器域名
            urlWhitelist.add("api-sit.service.example");//sit服务器域名
            urlWhitelist.add("api-dev.service.example");//开发服务器域名
            urlWhitelist.add("www.portal.example");//生产服务器域名
            urlWhitelist.add("h5.portal.example");//生产H5域名
        }
    }

    /**
     * host当前是否在白名单中
     *
     * @param host 要判断的host,不带http地址
     */
    public boolean isHostAllowed(String host) {
        // The checks run in order: a disabled switch allows everything, an empty host is refused,
        // and an empty set allows everything.
        if (!enabled) {//白名单主开关为false,则不判断,直接返回true
            return true;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (CollectionUtils.isEmpty(hostWhitelist)) {//host白名单未加载成功或没有内容,则不判断,直接返回true
            return true;
        }
        // Any single matching entry allows the host.
        for (String allow : hostWhitelist) {
            if (matchesHost(host, allow)) {
                return true;
            }
        }
        return false;
    }

    /**
     * host与白名单项相同,或为其子域名
     */
    private static boolean matchesHost(String host, String allow) {
        if (TextUtils.isEmpty(allow)) {
            return false;
        }
        // Lowercasing both sides makes the comparison case-insensitive.
        String h = host.toLowerCase(Locale.ROOT);
        String a = allow.toLowerCase(Locale.ROOT);
        // Requiring the leading dot means entry a.b matches a.b and sub.a.b but not xa.b.
        return h.equals(a) || h.endsWith("." + a);
    }

    /**
     * 增加域名白名单
     *
     * @param list host白名单列表
     */
    public void addHosts(List<String> list) {
        // A null list makes addAll throw.
        if (hostWhitelist != null) {
            hostWhitelist.addAll(list);
        }
    }

    public void addUrls(List<String> list) {
        if (urlWhitelist != null) {
            urlWhitelist.addAll(list);
        }
    }

    /**
     * url当前是否在白名单中
     *
     * @param url 要判断的url
     */
    public boolean isUrlAllowed(String url) {
        // The checks run in the same order as in isHostAllowed: disabled allows, empty url
        // refuses, empty set allows.
        if (!enabled) {//白名单主开关为false,则不判断,直接返回true
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (CollectionUtils.isEmpty(urlWhitelist)) {//url白名单未加载成功或没有内容,则不判断,直接返回true
            return true;
        }
        // Only exact host equality counts here; there is no subdomain matching as in matchesHost.
        for (String allow : urlWhitelist) {
            try {
                // The url is parsed again for each entry. A malformed url throws on every pass, so
                // the loop ends in false.
                URL oriUrl = new URL(url);
                String host = oriUrl.getHost();
                // An entry containing a scheme is reduced to its host, and a bare entry is
                // compared as written. A malformed entry is skipped through the catch.
                String allowHost = allow.contains("://") ? new URL(allow).getHost() : allow;
                if (StringUtils2.isNotEmpty(host) && StringUtils2.isEqual(host, allowHost)) {
                    return true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Fetches the list asynchronously. The result is applied on the OkHttp callback, not on the
     * caller's thread.
     */
    public void download(String path) {
        Request request = new Request.Builder()
                .url(path)
                .build();
        OkHttpClient client = NBSOkHttp3Instrumentation.init();

        Call call = client.newCall(request);
        //加入队列
        call.enqueue(new Callback() {
            // A failed request changes nothing: the current file and sets stay as they were.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    String cachePath = getCachePath(fileName);
                    String tmpPath = "";
                    // The temp name replaces the extension, so …/h5_white_host.txt becomes
                    // …/h5_white_host.temp. The final name therefore appears only after the whole
                    // body is written.
                    if (cachePath.contains(".")) {
                        int dotIndex = cachePath.lastIndexOf(".");
                        String subName = cachePath.substring(0, dotIndex);
                        tmpPath = subName + ".temp";
                    }
                    File desFile = new File(TextUtils.isEmpty(tmpPath) ? cachePath : tmpPath);
                    fos = new FileOutputStream(desFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (!TextUtils.isEmpty(tmpPath)) {
                        File endFile = new File(cachePath);
                        // Moves the finished temp file onto the cache file name that
                        // loadWhitelistFile reads.
                        desFile.renameTo(endFile);
                    }
                    // Reloads right after the rename so the new entries are merged into both sets.
                    loadWhitelistFile();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even when writing fails, and close errors are
                    // ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 是否缺少白名单文件
     *
     * @return true:缺少文件
     */
    public boolean isWhitelistFileMissing() {
        // Any error while resolving the file is treated as the file being missing.
        try {
            File cacheFile = getCacheFile();
            return !cacheFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return true;//发生异常就说明没有检测到白名单文件
        }
    }

    /**
     * Resolves to the same file as getCachePath(fileName).
     */
    private File getCacheFile() {
        // 存放到Cache Dir里，方便管理(虽然用户看不到)
        String dir = null;
        dir = GlobalContext.getContext().getCacheDir()
                .getAbsolutePath();
        return new File(dir, fileName);
    }

    public static String getCachePath(String url) {
        File file = new File(GlobalContext.getContext().getCacheDir(), url);
        return file.getAbsolutePath();
    }

    public void loadWhitelistFile(){
        List<String> whiteUrls = new ArrayList<>();
        File file = getCacheFile();
        // A missing file or blank content leaves the sets unchanged.
        if(file != null && file.exists()){
            String content = FileUtils.readText(file);
            if (StringUtils2.hasText(content)) {
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // If whiteurls is absent, optJSONArray returns null. The toString call then
                    // throws into the catch, and nothing is added.
                    whiteUrls = JsonUtils2.parseArray(jsonObj.optJSONArray("whiteurls").toString(), String.class);
                    // Each entry goes into both sets, so one list feeds both the host check and
                    // the URL check.
                    addUrls(whiteUrls);
                    addHosts(whiteUrls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
