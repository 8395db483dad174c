/*
 * Holds the fields of an Alipay OAuth token answer as strings: the access and refresh tokens, the
 * user id and both expiry values. The fields are private and have only getters, so they can be
 * filled only by code that sets fields by reflection, such as a JSON mapper.
 */
package com.gartefen.activity.manager.alipay;

import java.io.Serializable;
import java.util.List;

public class AlipayResponse implements Serializable {
    private String access_token;
    private String alipay_user_id;
    private String expires_in;
    private String re_expires_in;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getAlipay_user_id() {
        return alipay_user_id;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getRe_expires_in() {
        return re_expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
