/*
 * Carries the result of a login or phone binding: the numeric user id and type, the jwtToken and
 * refreshToken with their lifetime, a tempToken, the endPoint and bucketName values, two avatar
 * URLs and several string marks. Fields are only stored and returned; nothing here checks,
 * refreshes or expires a token. The lifetime is a duration, not a timestamp, so an expiry moment
 * needs the receive time added.
 */
package com.ralrobex.entity.login;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 登录（或绑定手机号）成功后返回的数据
 */
public class AppLoginDataBean extends BaseBean {
    /**
     * Numeric user id held as a long; it reads as 0 when absent.
     */
    private long id;
    private int userType;
    private String jwtToken;
    /**
     * Kept beside jwtToken but not linked to it, so replacing one token here does not touch the
     * other.
     */
    private String refreshToken;
    /**
     * token 有效期，单位秒
     */
    private long tokenExpiredSeconds;
    private String tempToken;
    private String endPoint;
    private String bucketName;
    /**
     * Two separate avatar URLs; neither overrides the other here, and choosing between them is up
     * to the caller.
     */
    private String rmrbHeadImg;
    private String thirdHeadImg;
    /**
     * "1" 首次登录
     */
    private String firstLoginMark;
    /**
     * firstMark is kept separately from firstLoginMark; the code stores both without relating
     * them.
     */
    private String firstMark;
    /**
     * "1" 长时间未登录
     */
    private String longTimeNoLoginMark;
    /**
     * "1" 老平台用户
     */
    private String oldPlatformUser;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Returns a count of seconds, for example 7200 for two hours; 0 means the value was never set
     * or was sent as 0.
     */
    public long getTokenExpiredSeconds() {
        return tokenExpiredSeconds;
    }

    public void setTokenExpiredSeconds(long tokenExpiredSeconds) {
        this.tokenExpiredSeconds = tokenExpiredSeconds;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getRmrbHeadImg() {
        return rmrbHeadImg;
    }

    public void setRmrbHeadImg(String rmrbHeadImg) {
        this.rmrbHeadImg = rmrbHeadImg;
    }

    public String getThirdHeadImg() {
        return thirdHeadImg;
    }

    public void setThirdHeadImg(String thirdHeadImg) {
        this.thirdHeadImg = thirdHeadImg;
    }

    /**
     * Returns the raw string, so compare it with "1" as text and allow for null when the mark is
     * absent.
     */
    public String getFirstLoginMark() {
        return firstLoginMark;
    }

    public void setFirstLoginMark(String firstLoginMark) {
        this.firstLoginMark = firstLoginMark;
    }

    public String getFirstMark() {
        return firstMark;
    }

    public void setFirstMark(String firstMark) {
        this.firstMark = firstMark;
    }

    public String getLongTimeNoLoginMark() {
        return longTimeNoLoginMark;
    }

    public void setLongTimeNoLoginMark(String longTimeNoLoginMark) {
        this.longTimeNoLoginMark = longTimeNoLoginMark;
    }

    public String getOldPlatformUser() {
        return oldPlatformUser;
    }

    public void setOldPlatformUser(String oldPlatformUser) {
        this.oldPlatformUser = oldPlatformUser;
    }
}
