/*
 * Wraps one TokenData object whose single string is read through getData().getRy_token(); getData
 * returns null when nothing was set.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class IMTokenBean implements Serializable {

    public static class TokenData implements Serializable {
        private String ry_token;

        public String getRy_token() {
            return ry_token;
        }

    }

    private TokenData data;

    public TokenData getData() {
        return data;
    }
}
