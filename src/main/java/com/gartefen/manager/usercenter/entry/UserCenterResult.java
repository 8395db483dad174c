/*
 * Wraps a user-centre answer as a result string plus the UserCenterResponse with its details; both
 * stay null until set.
 */
package com.gartefen.manager.usercenter.entry;

import java.io.Serializable;

/**
 * The user centre's answer: result ("success", "fail", "to_check", "valid"...) and the response
 * object.
 */
public class UserCenterResult implements Serializable {

    private String result;
    private UserCenterResponse responseObj;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public UserCenterResponse getResponseObj() {
        return responseObj;
    }

    public void setResponseObj(UserCenterResponse responseObj) {
        this.responseObj = responseObj;
    }
}
