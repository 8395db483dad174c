package com.gartefen.share.sina;

/**
 * Stand-in for the Sina Weibo SDK's OAuth 2 header: the access token alone authorises a request.
 */
public class Oauth2AccessTokenHeader extends HttpHeaderFactory {

    @Override
    protected WeiboParameters generateSignatureParameters(WeiboParameters oauthHeaderParams,
            WeiboParameters postParams, String url) {
        return new WeiboParameters();
    }

    @Override
    protected WeiboParameters generateAuthParameters(long nonce, long timestamp, Token token) {
        WeiboParameters params = new WeiboParameters();
        if (token != null) {
            params.add("access_token", token.getToken());
        }
        return params;
    }
}
