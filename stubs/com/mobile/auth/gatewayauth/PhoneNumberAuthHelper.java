/*
 * Stand-in for the one-key (phone-number) login SDK (com.mobile.auth.gatewayauth), which is not
 * served by any registry and needs the carriers' gateway. This stand-in offers no service: every
 * environment check and token request is answered at once with a failure ("service unavailable"),
 * so the app falls back to its password login. No token is ever produced.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The result code of every answer of this stand-in. */
    public static final String CODE_SERVICE_UNAVAILABLE = "-1";
    public static final String MSG_SERVICE_UNAVAILABLE = "本机号码认证服务不可用";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String authInfo) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable(int type) {
        refuse();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        refuse();
    }

    public void getVerifyToken(int timeoutMillis) {
        refuse();
    }

    public void accelerateVerify(int timeoutMillis, PreLoginResultListener preLoginListener) {
        if (preLoginListener != null) {
            preLoginListener.onTokenFailed(null, unavailable());
        }
    }

    public void setUIClickListener(AuthUIControlClickListener clickListener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** No login page is ever shown, so there is nothing to hide or quit. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    /**
     * The failure reaches the listener on the calling thread, before checkEnvAvailable,
     * getLoginToken or getVerifyToken returns. The SDK answers later, after it has reached the
     * carrier gateway, so code that runs after such a call now runs after its callback.
     */
    private void refuse() {
        TokenResultListener current = listener;
        if (current != null) {
            current.onTokenFailed(unavailable());
        }
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", CODE_SERVICE_UNAVAILABLE).put("msg", MSG_SERVICE_UNAVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's log reporter; this stand-in keeps no log. */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
