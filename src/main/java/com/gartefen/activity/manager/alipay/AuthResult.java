package com.gartefen.activity.manager.alipay;

import java.io.Serializable;
import java.util.List;

public class AuthResult implements Serializable {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
