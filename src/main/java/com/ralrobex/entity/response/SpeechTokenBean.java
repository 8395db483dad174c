/*
 * Holds one access token string with a plain getter and setter; nothing here tracks when it
 * expires.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 语音识别服务的访问令牌
 */
public class SpeechTokenBean extends BaseBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
