/*
 * Supplies OAuth 1.0 header and signature parameters on top of the shared HttpHeaderFactory, using
 * WyWeibo's app key as the consumer key and as the source parameter.
 */
package com.gartefen.share.wy;

import com.gartefen.share.sina.HttpHeaderFactory;
import com.gartefen.share.sina.Token;
import com.gartefen.share.sina.WeiboException;
import com.gartefen.share.sina.WeiboParameters;

public abstract class WyHttpHeaderFactory extends HttpHeaderFactory{

    @Override
    protected WeiboParameters generateSignatureParameters(WeiboParameters oauthHeaderParams,
            WeiboParameters postParams, String url) throws WeiboException {
        // The signature set merges, in this order, the OAuth header fields, the app key as source,
        // the POST parameters and any query parameters parsed out of url. It is then handed to
        // generateSignatureList, whose result is returned.
        WeiboParameters signatureParams = new WeiboParameters();
        signatureParams.addAll(oauthHeaderParams);
        signatureParams.add("source", WyWeibo.getAppKey());
        signatureParams.addAll(postParams);
        parseUrlParameters(url, signatureParams); //如果url带参数，把解析出来的参数加入到WeiboParameters中
        WeiboParameters lsp = generateSignatureList(signatureParams);
        return lsp;
    }

    @Override
    protected WeiboParameters generateAuthParameters(long nonce, long timestamp, Token token) {
        WeiboParameters oauthHeaderParams = new WeiboParameters();
        oauthHeaderParams.add("oauth_consumer_key",  WyWeibo.getAppKey());
        oauthHeaderParams.add("oauth_nonce", String.valueOf(nonce)); //随机的字符串
        oauthHeaderParams.add("oauth_signature_method", "HMAC-SHA1"); //用HMAC_SHA1 加密
        oauthHeaderParams.add("oauth_timestamp", String.valueOf(timestamp));
        oauthHeaderParams.add("oauth_version", "1.0");
        // With no token the header carries the app key as source in place of oauth_token; the
        // timestamp and nonce come from the caller unchanged.
        if (token != null) {
            oauthHeaderParams.add("oauth_token", token.getToken());
        } else {
            oauthHeaderParams.add("source", WyWeibo.getAppKey());
        }
        return oauthHeaderParams;
    }
}
