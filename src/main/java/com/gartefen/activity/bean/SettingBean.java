/*
 * Keeps a set of user settings and account-related values as one Serializable object, with
 * defaults set at construction and a few derived or lazily created values. Text size is stored as
 * a one-based index string and turned into a point size through a fixed five-entry table. Lists
 * and nested objects are created empty on first read, so their getters never return null and edits
 * to the returned objects stick. Changing the version code notifies an optional listener with the
 * old and new codes before the new one is stored.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.listener.interfaces.OnVersionUpdateListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingBean implements Serializable {
    /**
     * Static, so it is shared by all instances and is not written out when an instance is
     * serialized.
     */
    private static final int[] textSizes = {13, 15, 17, 21, 23};

    private String night = "0";
    private String push = "1";
    private String wifi = "0";
    private String textSize = "3";//1->13，2->15，3->17,4->21,5->23
    private String firstCollect = "0";
    private String firstComment = "0";
    private String firstLove = "0";
    private String firstUserInfo = "0";
    private String checkVesion;
    private String isShowIntro = "1";
    private int versionCode = 0;
    private List<String> searchRecord;
    private UserInfoBean userInfoBean;
    private AlipayInfo alipayInfo;
    private List<String> thirdPartyLoginIdList;//第三方登陆id集合

    private boolean isAuthAlipay = false;

    private String alipay_user_id;

    public String getAlipay_user_id() {
        return alipay_user_id;
    }

    public void setAlipay_user_id(String alipay_user_id) {
        this.alipay_user_id = alipay_user_id;
    }

    public boolean isAuthAlipay() {
        return isAuthAlipay;
    }

    public void setAuthAlipay(boolean authAlipay) {
        isAuthAlipay = authAlipay;
    }

    public String getFirstUserInfo() {
        return firstUserInfo;
    }

    public void setFirstUserInfo(String firstUserInfo) {
        this.firstUserInfo = firstUserInfo;
    }

    /**
     * Maps a one-based index to a table entry and falls back to the first entry when the index is
     * out of range. For example, 5 gives textSizes[4], which is 23, while 0 or 6 gives 13.
     */
    public static int getTextSizeAsIndex(int typeIdx) {
        if (typeIdx < 1 || typeIdx > textSizes.length)
            return textSizes[0];
        return textSizes[typeIdx - 1];
    }

    /**
     * Parses the stored index with Integer.valueOf, so a null or non-numeric textSize throws
     * NumberFormatException. The default "3" yields 17.
     */
    public int getRealTextSize() {
        return getTextSizeAsIndex(Integer.valueOf(textSize));
    }

    /**
     * Creates and stores an empty list when none is set, including after a setter stored null. The
     * returned list is therefore never null, and additions to it persist in this object.
     */
    public List<String> getThirdPartyLoginIdList() {
        if (thirdPartyLoginIdList == null) {
            thirdPartyLoginIdList = new ArrayList<>();
        }
        return thirdPartyLoginIdList;
    }

    public void setThirdPartyLoginIdList(List<String> thirdPartyLoginIdList) {
        this.thirdPartyLoginIdList = thirdPartyLoginIdList;
    }

    public AlipayInfo getAlipayInfo() {
        if (alipayInfo == null) {
            alipayInfo = new AlipayInfo();
        }
        return alipayInfo;
    }

    public void setAlipayInfo(AlipayInfo alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public UserInfoBean getUserInfoBean() {
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public List<String> getSearchRecord() {
        if (searchRecord == null) {
            searchRecord = new ArrayList<>();
        }
        return searchRecord;
    }

    public void setSearchRecord(List<String> searchRecord) {
        this.searchRecord = searchRecord;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getFirstCollect() {
        return firstCollect;
    }

    public void setFirstCollect(String firstCollect) {
        this.firstCollect = firstCollect;
    }

    public String getFirstLove() {
        return firstLove;
    }

    public void setFirstLove(String firstLove) {
        this.firstLove = firstLove;
    }

    public String getFirstComment() {
        return firstComment;
    }

    public void setFirstComment(String firstComment) {
        this.firstComment = firstComment;
    }

    public String getCheckVesion() {
        return checkVesion;
    }

    public void setCheckVesion(String checkVesion) {
        this.checkVesion = checkVesion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Calls the listener with the previous code first and the new one second, before assigning, so
     * the listener still sees the old value in the field. With a null listener the new code is
     * stored without notice.
     */
    public void setVersionCode(int versionCode, OnVersionUpdateListener onVersionUpdate) {
        if (onVersionUpdate != null) {
            onVersionUpdate.onVersionUpadate(this.versionCode, versionCode);
        }
        this.versionCode = versionCode;
    }

    public String getIsShowIntro() {
        return isShowIntro;
    }

    public void setIsShowIntro(String isShowIntro) {
        this.isShowIntro = isShowIntro;
    }
}
