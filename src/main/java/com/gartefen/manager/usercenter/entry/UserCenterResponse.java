/*
 * Carries one user-centre reply as a plain bean holding the signed-in user's profile, an error
 * message, a set of authorisation values and two region lists, each reached only through its
 * getter and setter. Nothing is checked or derived here, so every field holds exactly what the
 * producer set. Unset strings and lists stay null while gender stays 0. The class is Serializable
 * so it can travel inside UserCenterResult as responseObj.
 */
package com.gartefen.manager.usercenter.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user centre's response object: the user (id, names, avatar, session, bound phone and mail,
 * gender, region), an error message, the Alipay authorisation and the region lists.
 */
public class UserCenterResponse implements Serializable {

    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String sessionId;
    private String userType;
    private String authPhone;
    private String authEmail;
    /**
     * gender is a primitive int, so a reply that never sets it reads as 0 rather than null, and a
     * caller cannot tell an absent value from an explicit 0.
     */
    private int gender;
    private String regionName;
    private String rmwId;
    private String peopleId;
    private String errorMsg;
    private String access_token;
    private String alipay_user_id;
    /**
     * expires_in and auth_timestamp are kept as strings like the other authorisation values, so
     * any numeric use needs the reader to parse them.
     */
    private String expires_in;
    private String auth_timestamp;
    /**
     * Both region lists are stored and returned by reference, not copied, so editing the list from
     * getAllRegions or getHotRegions edits this object. Java serialization of this object also
     * needs Regions to be serializable whenever a list is set.
     */
    private ArrayList<Regions> allRegions;
    private ArrayList<Regions> hotRegions;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getAuthPhone() { return authPhone; }
    public void setAuthPhone(String authPhone) { this.authPhone = authPhone; }
    public String getAuthEmail() { return authEmail; }
    public void setAuthEmail(String authEmail) { this.authEmail = authEmail; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getRegionName() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public String getRmwId() { return rmwId; }
    public void setRmwId(String rmwId) { this.rmwId = rmwId; }
    public String getPeopleId() { return peopleId; }
    public void setPeopleId(String peopleId) { this.peopleId = peopleId; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getAlipay_user_id() { return alipay_user_id; }
    public void setAlipay_user_id(String alipay_user_id) { this.alipay_user_id = alipay_user_id; }
    public String getExpires_in() { return expires_in; }
    public void setExpires_in(String expires_in) { this.expires_in = expires_in; }
    public String getAuth_timestamp() { return auth_timestamp; }
    public void setAuth_timestamp(String auth_timestamp) { this.auth_timestamp = auth_timestamp; }
    public ArrayList<Regions> getAllRegions() { return allRegions; }
    public void setAllRegions(ArrayList<Regions> allRegions) { this.allRegions = allRegions; }
    public ArrayList<Regions> getHotRegions() { return hotRegions; }
    public void setHotRegions(ArrayList<Regions> hotRegions) { this.hotRegions = hotRegions; }
}
