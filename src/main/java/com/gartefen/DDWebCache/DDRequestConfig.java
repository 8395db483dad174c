/*
 * Mutable holder of per-request settings read by the fetchers and DDNetTask: url and params, HTTP
 * method, optional upload files and JSON parser, and cache flags. The defaults are a GET request
 * with file caching on and asset caching off. The url here is the address actually requested; the
 * separate url passed to the fetchers serves as the cache key.
 */
package com.gartefen.DDWebCache;

import com.gartefen.manager.parser.json.BaseJsonParser;

import java.io.File;
import java.util.Map;

/**
 *
 * http 请求基本类，用于携带DDWebCache的各个操作相关的参数信息
 *
 */
public class DDRequestConfig
{
    /**
     * httpType is compared with these constants using equals; any other value makes
     * DDBaseWebFetcher send nothing.
     */
    public final static String GET = "GET";
    public final static String POST = "POST";

    private String url;//请求地址
    private Map<String,String> params;//参数

    public final static boolean DEFAULT_NEED_FILE_CACHE = true;//是否需要文件缓存
    /**
     * This flag makes DDWebCache read the file cache before the web request, and makes
     * DDBaseWebFetcher save successful responses.
     */
    private boolean needCache = DEFAULT_NEED_FILE_CACHE;

    public final static boolean DEFAULT_NEED_ASSERT_CACHE = false;//是否需要asset缓存
    private boolean needAssertCache = DEFAULT_NEED_ASSERT_CACHE;

    private String assertPath;//assert缓存地址
    private String httpType = GET;//默认为get请求

    private BaseJsonParser jsonParser;//json解析的对象

    /**
     * When non-null, the files switch the request to a multipart upload through postFile, whatever
     * httpType holds.
     */
    private Map<String, File> files;

    public DDRequestConfig()
    {

    }

    public String getHttpType() {
        return httpType;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public BaseJsonParser getJsonParser() {
        return jsonParser;
    }

    public void setJsonParser(BaseJsonParser jsonParser) {
        this.jsonParser = jsonParser;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedAssertCache() {
        return needAssertCache;
    }

    public void setNeedAssertCache(boolean needAssertCache) {
        this.needAssertCache = needAssertCache;
    }

    public String getAssertPath() {
        return assertPath;
    }

    public void setAssertPath(String assertPath) {
        this.assertPath = assertPath;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public void setFiles(Map<String, File> files) {
        this.files = files;
    }
}
