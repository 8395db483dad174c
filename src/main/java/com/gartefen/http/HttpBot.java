/*
 * Each HttpBot holds its own timeouts and the last call it started. Every request builds a fresh
 * OkHttpClient from the current timeouts, runs the call synchronously on the caller's thread, and
 * returns the body as text. Timeout setters therefore have to run before the request they should
 * affect. close() cancels that instance's latest call, which only works when the caller keeps the
 * same instance it sent the request on.
 */
package com.gartefen.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.gartefen.utils.HttpUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The old versions' HTTP client (G1's managers, G2's requests): GET, form POST and multipart POST,
 * answering the body as text; a status other than 2xx is an exception, so a caller can try again.
 * Every request goes where {@link HttpUtil#setServerUrl}, the old back end's one setting, sends it.
 */
public class HttpBot {

    /**
     * Milliseconds. client() reads them at every request, so a change applies from the next
     * request of this instance.
     */
    private int connectTimeOut = 20000;
    private int readTimeOut = 20000;
    /**
     * Overwritten by every execute and not cleared when a call finishes. close() acts on whichever
     * call is stored here.
     */
    private Call call;

    /**
     * Returns a new object every time, so timeouts and close() apply only to the instance that the
     * caller holds.
     */
    public static HttpBot getInstance() {
        return new HttpBot();
    }

    /** The address a request actually goes to. */
    public static String route(String url) {
        return HttpUtil.toServer(url);
    }

    public void setConnectTimeOut(int millis) {
        this.connectTimeOut = millis;
    }

    public void setReadTimeOut(int millis) {
        this.readTimeOut = millis;
    }

    /**
     * Builds a new client for every request, carrying this instance's timeouts at that moment.
     */
    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    protected String execute(Request request) throws IOException {
        call = client().newCall(request);
        // try-with-resources closes the response and releases the connection even when the status
        // check throws.
        try (Response response = call.execute()) {
            // Only 200 to 299 pass. A 404, for example, becomes IOException "HTTP 404 <url>".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // string() reads the whole body into memory at once.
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
                // A null value goes out as an empty string, so every key in the map is still sent.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(route(url)).post(form.build()).build());
    }

    public String postFile(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // FORM type makes a multipart/form-data body, so text fields and files travel together.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                hasPart = true;
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                // A null file is skipped and adds no part.
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue().getName(),
                            RequestBody.create(e.getValue(), MediaType.get("application/octet-stream")));
                    hasPart = true;
                }
            }
        }
        // MultipartBody refuses to build with no parts, so an empty request gets one blank field.
        if (!hasPart) {
            body.addFormDataPart("", "");
        }
        return execute(new Request.Builder().url(route(url)).post(body.build()).build());
    }

    /** Cancels the request under way, if any. */
    public void close() {
        // Cancelling makes an execute() blocked on another thread fail with an IOException.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
