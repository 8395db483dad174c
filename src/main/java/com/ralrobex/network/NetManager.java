/*
 * Holds process-wide network settings in a lazily created singleton: the base URL, token, version
 * code, a map of common header values, and a Builder of OkHttp timeout and cache settings that
 * RetrofitClient reads when it builds its client. getUrlTag reads and persists an environment tag
 * through AppConfigStore and falls back to the release tag. All values are plain fields with no
 * change notification, so any setting the HTTP client copies at build time must be set before that
 * client is built.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.ralrobex.toolset.AppConfigStore;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * 网络基础配置类
 */

public class NetManager {

    private String baseUrl;
    private String mToken;
    private String mVersionCode;
    private Map<String, String> mHeaderMap = new HashMap<>();

    public static final String BASE_URL_SIT ="1";
    public static final String BASE_URL_UAT ="2";
    public static final String BASE_URL_REL ="3";
    public static final String BASE_URL_DEV ="4";
    /**
     * Environment tags are short strings persisted by getUrlTag, and the default is the release
     * tag "3".
     */
    public static final String BASE_URL_DEFAULT = BASE_URL_REL;

    public static String baseUrlSit = "https://sit.api.example/";
    public static String baseUrlUat = "https://uat.api.example/";
    public static String baseUrlRel = "https://api.example/";
    public static String baseUrlDev = "https://dev.api.example/";

    /**
     * Created once in the private constructor, and callers change its settings in place through
     * this public field.
     */
    public Builder builder;//接口请求参数

    private NetManager() {
        builder = new Builder();
    }


    /**
     * 在单例中定义初始值
     */
    private static NetManager instance;

    public static NetManager getNetManager() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    // Double-checked creation: the lock is taken only while instance is still
                    // null, and the second check stops two threads that both passed the first
                    // check from creating two managers.
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return mToken;
    }


    //================================== 初始化出来就是正式的包 ==============================================
    public void setBaseUrl(String baseUrl){
        // Null or empty input is ignored, so this cannot clear a URL set earlier.
        if (!TextUtils.isEmpty(baseUrl)){
            this.baseUrl = baseUrl;
        }
    }

    /**
     * An empty field falls back to the release address and is cached there, until setBaseUrl
     * gives another one.
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = baseUrlRel;
        }
        return baseUrl;
    }

    public void setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
    }

    /**
     * 添加公共请求参数
     */
    public void addHeaderParameter(Map<String, String> headerParameter) {
        if (headerParameter != null && headerParameter.size() > 0) {
            // Merges into the existing map, and a key already present is overwritten by the new
            // value.
            mHeaderMap.putAll(headerParameter);
        }
    }

    public static String getUrlTag() {
        String baseUrlTag = AppConfigStore.getBaseUrlTag();
        if (TextUtils.isEmpty(baseUrlTag)){
            // The first read with no stored tag writes the default back, so later reads also
            // return "3" from AppConfigStore.
            AppConfigStore.setBaseUrlTag(NetManager.BASE_URL_DEFAULT);
            baseUrlTag = NetManager.BASE_URL_DEFAULT;
        }
        return baseUrlTag;
    }

    public void addHeaderKey(String key, String value) {
        // A null or empty value is stored as "", so the key stays present in the map.
        mHeaderMap.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public void clearHeaderParameter() {
        mHeaderMap.clear();
    }

    public Map<String, String> getHeaderParameter() {
        // Returns the live map itself, so any change the caller makes alters the shared headers.
        return mHeaderMap;
    }


    public static class Builder {
        private long connectTimeout;//连接超时时长x秒
        private long writeTimeout;//写操作 超时时间x秒
        private long readTimeout;//读操作超时时间x秒
        private String cacheFile;//缓存文件名
        private long cacheTime;//缓存时间S（3600s*72）
        private Interceptor mInterceptor;


        public Builder() {
            // Defaults are 10 for each timeout, which RetrofitClient applies in seconds, and
            // cacheTime is 60 * 60 * 72 = 259200 seconds, which is 72 hours.
            this.connectTimeout = 10L;
            this.readTimeout = 10L;
            this.writeTimeout = 10L;
            this.cacheFile = "api_cache";
            this.cacheTime = 60 * 60 * 72L;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public long getWriteTimeout() {
            return writeTimeout;
        }

        /**
         * 添加连接超时时间
         *
         * @param connectTimeout
         */
        public void setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        /**
         * 添加读取超时
         *
         * @param readTimeout
         */
        public void setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
        }

        /**
         * 添加写入超时时间
         *
         * @param writeTimeout
         */
        public void setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
        }

        /**
         * 添加自定义拦截器
         *
         * @param interceptor
         */
        public void setInterceptor(Interceptor interceptor) {
            this.mInterceptor = interceptor;
        }

        public Interceptor getInterceptor() {
            return mInterceptor;
        }

        public String getCacheFile() {
            return cacheFile;
        }

        public void setCacheFile() {
        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }
    }
}
