/*
 * The host implements this hook, and the token comes back as the method's return value, so the
 * SDK's caller waits for the exchange to finish.
 */
package com.meltera.tallario.callback;

import com.meltera.tallario.dto.AccessTokenInfoResult;
import com.meltera.tallario.dto.FetchAccessTokenRequest;

/**
 * Supplied by the host app: exchanges the SDK's signed request for an access token with the
 * host's own back end.
 */
public interface FetchAccessTokenCallBack {
    AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest request);
}
