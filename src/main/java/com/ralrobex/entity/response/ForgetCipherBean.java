/*
 * Holds two token strings, jwtToken and tempToken, with plain getters and setters and no base
 * class or checks.
 */
package com.ralrobex.entity.response;

public class ForgetCipherBean {

    private String jwtToken;
    private String tempToken;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }
}
