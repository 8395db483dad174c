package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's DownloadListener: told of a download the page asks for. */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
