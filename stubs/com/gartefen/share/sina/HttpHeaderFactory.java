/*
 * Unlike the Sina Weibo SDK's HttpHeaderFactory, this stub has no method that builds the
 * Authorization header value; it keeps only the signing helpers that subclasses override or call.
 */
package com.gartefen.share.sina;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK's HttpHeaderFactory, the OAuth header builder that services
 * subclass: the parameters of a URL's query, and a parameter list sorted for signing.
 */
public abstract class HttpHeaderFactory {

    protected abstract WeiboParameters generateSignatureParameters(WeiboParameters oauthHeaderParams,
            WeiboParameters postParams, String url) throws WeiboException;

    protected abstract WeiboParameters generateAuthParameters(long nonce, long timestamp, Token token);

    protected void parseUrlParameters(String url, WeiboParameters params) throws WeiboException {
        int q = url.indexOf('?');
        if (q < 0) {
            return;
        }
        try {
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new WeiboException(e.getMessage());
        }
    }

    protected WeiboParameters generateSignatureList(WeiboParameters params) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (int i = 0; i < params.size(); i++) {
            pairs.add(new String[] { params.getKey(i), params.getValue(i) });
        }
        Collections.sort(pairs, (a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        WeiboParameters sorted = new WeiboParameters();
        for (String[] pair : pairs) {
            sorted.add(pair[0], pair[1]);
        }
        return sorted;
    }
}
