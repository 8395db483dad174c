/*
 * Holds account-security details: a phone number, the binding state of three third-party logins,
 * and log-off wait text and message. Unlike the other response beans here, it does not extend
 * BaseBean. Every value is stored and returned unchanged.
 */
package com.ralrobex.entity.response;

public class SecurityBean {
    /**
     * A primitive int, so it reads 0 rather than null until set, unlike the String fields.
     */
    private int id;
    private String phone;//手机号
    private String qqBinding;
    private String wechatBinding;
    private String weiboBinding;
    /**
     * Wait time is text, so any unit or format comes from whoever sets it.
     */
    private String logOffWaitTime;
    private String logOffMsg;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }

    public String getWechatBinding() {
        return wechatBinding;
    }

    public void setWechatBinding(String wechatBinding) {
        this.wechatBinding = wechatBinding;
    }

    public String getWeiboBinding() {
        return weiboBinding;
    }

    public void setWeiboBinding(String weiboBinding) {
        this.weiboBinding = weiboBinding;
    }

    public String getLogOffWaitTime() {
        return logOffWaitTime;
    }

    public void setLogOffWaitTime(String logOffWaitTime) {
        this.logOffWaitTime = logOffWaitTime;
    }

    public String getLogOffMsg() {
        return logOffMsg;
    }

    public void setLogOffMsg(String logOffMsg) {
        this.logOffMsg = logOffMsg;
    }
}
