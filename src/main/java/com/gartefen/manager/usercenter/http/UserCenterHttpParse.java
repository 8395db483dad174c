/*
 * Turns a JSON response body into a UserCenterResult, using the shared Gson instance from
 * HttpParseUtils.
 */
package com.gartefen.manager.usercenter.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.usercenter.entry.UserCenterResult;

public class UserCenterHttpParse {

    public static UserCenterResult parseUserCenterResult(String content){
        UserCenterResult mode = null;
        // Null or empty content yields null without parsing, and malformed JSON makes Gson throw.
        if (!TextUtils.isEmpty(content)) {

            Gson gson = HttpParseUtils.getGsonInstance();
            mode = gson.fromJson(content, UserCenterResult.class);
        }
        return mode;
    }
}
