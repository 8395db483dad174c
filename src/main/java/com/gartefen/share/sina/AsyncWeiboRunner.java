/*
 * Runs one Weibo request per call on a new background thread and passes the response text or the
 * WeiboException to a RequestListener, calling it on that worker thread rather than the caller's.
 */
package com.gartefen.share.sina;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {
    private Weibo mWeibo;

    public AsyncWeiboRunner(Weibo weibo) {
        mWeibo = weibo;
    }

    /**
     * 异步请求，传过来的是普通的URL还有参数
     */
    public void request(final Context context, final String url, final WeiboParameters params,
            final String method, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The access token is read from the wrapped Weibo when the thread runs, not
                    // when request was called.
                    String resp = mWeibo.request(context, url, params, method, mWeibo.getAccessToken());
                    listener.onComplete(resp);
                } catch (WeiboException e) {
                    listener.onError(e);
                }
            }
        }.start();
    }

    public interface RequestListener {
        /**
         * 请求完成
         */
        public void onComplete(String response);

        public void onIOException(IOException e);

        public void onError(WeiboException e);
    }
}
