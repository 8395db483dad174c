/*
 * Serializable read-only pair of an Alipay user id and access token, both kept as strings.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AlipayBean implements Serializable {
    private String alipay_user_id;
    private String access_token;

    public String getAlipay_user_id() {
        return alipay_user_id;
    }

    public String getAccess_token() {
        return access_token;
    }
}
