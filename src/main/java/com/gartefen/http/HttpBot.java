package com.gartefen.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The old version's HTTP client: GET, form POST and multipart POST, answering the body as text.
 * {@link #setServer} is the setting that sends every request of the old version to one server
 * (its scheme, host and port replace the request's; path and query stay) - tests point it at a
 * server on this machine.
 */
public class HttpBot {

    private static HttpBot instance;
    private static volatile HttpUrl server;

    private int connectTimeOut = 20000;
    private int readTimeOut = 20000;
    private Call call;

    public static synchronized HttpBot getInstance() {
        if (instance == null) {
            instance = new HttpBot();
        }
        return instance;
    }

    /** Sends the old version's requests to this server (null: to the addresses as written). */
    public static void setServer(String baseUrl) {
        server = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    /** The address a request actually goes to. */
    public static String route(String url) {
        HttpUrl target = HttpUrl.get(url);
        HttpUrl s = server;
        if (s == null) {
            return target.toString();
        }
        return target.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    public void setConnectTimeOut(int millis) {
        this.connectTimeOut = millis;
    }

    public void setReadTimeOut(int millis) {
        this.readTimeOut = millis;
    }

    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    protected String execute(Request request) throws IOException {
        call = client().newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body() == null ? null : response.body().string();
        }
    }

    public String get(String url) throws IOException {
        return execute(new Request.Builder().url(route(url)).get().build());
    }

    public String post(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(route(url)).post(form.build()).build());
    }

    public String postFile(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue().getName(),
                            RequestBody.create(e.getValue(), MediaType.get("application/octet-stream")));
                }
            }
        }
        if (params == null && files == null) {
            body.addFormDataPart("", "");
        }
        return execute(new Request.Builder().url(route(url)).post(body.build()).build());
    }

    /** Cancels the request under way, if any. */
    public void close() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
