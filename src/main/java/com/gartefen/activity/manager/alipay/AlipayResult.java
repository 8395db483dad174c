/*
 * Wraps the token answer in its single field, alipay_system_oauth_token_response, read through the
 * getter.
 */
package com.gartefen.activity.manager.alipay;

import java.io.Serializable;
import java.util.List;

public class AlipayResult implements Serializable {
    private AlipayResponse alipay_system_oauth_token_response;

    public AlipayResponse getAlipay_system_oauth_token_response() {
        return alipay_system_oauth_token_response;
    }
}
