/*
 * Stores and reads a token in a private SharedPreferences file named after this class's package.
 * The key is built from the app id plus the user, transaction type and auth type taken from
 * IfaaBaseInfo. getToken and saveToken both rebuild the key on each call and record it in lastKey.
 */
package com.valmeza.etas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * <p>
 * token管理器
 */
public class TokenStore {
    private SharedPreferences prefs = null;
    private IfaaBaseInfo ifaaBaseInfo = null;
    private String packageName = TokenStore.class.getPackage().getName();

    private String lastKey;

    public TokenStore(IfaaBaseInfo ifaaBaseInfo) {
        this.ifaaBaseInfo = ifaaBaseInfo;
        prefs = ifaaBaseInfo.getContext().getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    private boolean saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and reports whether the write succeeded, and saveToken
        // returns that result.
        return editor.commit();
    }

    public String getToken() {
        // The parts are joined without separators, and a null app id appears in the key as the
        // text null.
        lastKey = "KEY_IFAA_TOKEN_" + AppUtils.getAppId(ifaaBaseInfo.getContext()) + ifaaBaseInfo.getUserID()
                + ifaaBaseInfo.getTransactionType() + ifaaBaseInfo.getAuthType();
        String ifaaToken = prefs.getString(lastKey, null);
        SdkLogger.logInfo("key:"+lastKey);
        SdkLogger.logDebug("获取ifaaToken : " + ifaaToken);
        return ifaaToken;
    }

    public boolean saveToken(String ifaaToken) {
        lastKey = "KEY_IFAA_TOKEN_" + AppUtils.getAppId(ifaaBaseInfo.getContext()) + ifaaBaseInfo.getUserID()
                + ifaaBaseInfo.getTransactionType()+ifaaBaseInfo.getAuthType();
        SdkLogger.logInfo("保存 ifaaToken = " + ifaaToken);
        boolean ret = saveString(lastKey, ifaaToken);
        if (!ret) {
            SdkLogger.logError("ifaaToken 保存失败");
        }
        return ret;
    }

}
