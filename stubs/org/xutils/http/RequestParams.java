// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// A request: address, method, query parameters (sent in the address, for POST too, as xUtils does with
// query-string parameters), connect timeout and, for a download, the file to save to. toString gives the
// address with its parameters, so it also serves as a cache key.
package org.xutils.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, String> queryParameters = new LinkedHashMap<>();
    private HttpMethod method = HttpMethod.GET;
    private int connectTimeout = 15 * 1000;
    private String saveFilePath;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParameters.put(name, value);
    }

    public void removeParameter(String name) {
        queryParameters.remove(name);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    public String toString() {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
