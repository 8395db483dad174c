/*
 * Holds three strings from a credential response. Each has a getter and setter that only copy the
 * value, and there is no expiry or refresh logic.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * OSS 临时授权（STS）：AccessKeyId、AccessKeySecret、SecurityToken
 */
public class OssTokenBean extends BaseBean {
    private String rmrbTerm1;
    private String rmrbTerm2;
    private String rmrbSts;

    public String getRmrbTerm1() {
        return rmrbTerm1;
    }

    public void setRmrbTerm1(String rmrbTerm1) {
        this.rmrbTerm1 = rmrbTerm1;
    }

    public String getRmrbTerm2() {
        return rmrbTerm2;
    }

    public void setRmrbTerm2(String rmrbTerm2) {
        this.rmrbTerm2 = rmrbTerm2;
    }

    /**
     * Returns null until set; nothing here checks that all three strings are present together.
     */
    public String getRmrbSts() {
        return rmrbSts;
    }

    public void setRmrbSts(String rmrbSts) {
        this.rmrbSts = rmrbSts;
    }
}
