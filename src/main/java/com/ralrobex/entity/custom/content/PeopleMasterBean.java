/*
 * Holds a user's identity, account profile (the rmh fields) and behaviour-control flags, mostly as
 * Strings. Most getters return fields as stored, but a few derive their result. The comment and
 * like controls prefer isComment/isLike when non-empty, and attention status is parsed to an int
 * with 1 as the fallback. The poster-share flag is inverted, and a null head URL becomes an empty
 * string. Several fields are public and can be read or written directly, bypassing these getters.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class PeopleMasterBean extends BaseBean {

    /**
     * 用户id (用户 openId)
     */
    private String userId;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 关注状态
     */
    public String followStatus;

    public String fansNum;

    /**
     * 人民号信息
     */
    public String rmhName;

    public String rmhHeadUrl;

    public String rmhId;

    public String rmhDesc;

    /**
     * 用户行为管控
     * 评论管控 无论是否有管控，都不返回(0:无管控；1：开启禁止评论、赞)
     */
    private String cnIsComment;

    /**
     * isComment and isLike have no setter in this class. When either is non-empty, it overrides
     * the matching cn value in its getter.
     */
    private String isComment;

    private String cnIsLike;

    /**
     * cnlsComment and cnlsLike are fields separate from cnIsComment and cnIsLike, with their own
     * getters. getCnIsComment and getCnIsLike never read them.
     */
    private String cnlsComment;

    private String cnlsLike;

    private String isLike;

    public String cnShareControl;

    /**
     * 主号关联自定义人民号 不传，返回0无管控;传0，返回1无管控，返回0有管控
     */
    public String cnMainControl;

    /**
     * Starts at -1 rather than 0, so an object whose setBanControl was never called reads -1.
     */
    private int banControl = -1;//用户禁言管控


    /**
     * uca取消关注人民号返回值
     */
    public String cnIsAttention;

    public String cnAttention;

    public String posterShareControl;

    private String authIcon;
    private String authTitle;
    private String authTitle2;
    private String avatarFrame;
    private String honoraryTitle;
    private String honoraryIcon;


    public String getCnlsComment() {
        return cnlsComment;
    }

    public void setCnlsComment(String cnlsComment) {
        this.cnlsComment = cnlsComment;
    }

    public String getCnlsLike() {
        return cnlsLike;
    }

    public void setCnlsLike(String cnlsLike) {
        this.cnlsLike = cnlsLike;
    }


    public String getRmhDesc() {
        return rmhDesc;
    }

    public void setRmhDesc(String rmhDesc) {
        this.rmhDesc = rmhDesc;
    }

    public String getRmhName() {
        return rmhName;
    }

    public void setRmhName(String rmhName) {
        this.rmhName = rmhName;
    }

    public String getRmhId() {
        return rmhId;
    }

    public void setRmhId(String rmhId) {
        this.rmhId = rmhId;
    }

    public String getRmhHeadUrl() {
        // A null value becomes an empty string, so the result can go straight to string methods;
        // an empty value stays empty.
        if (rmhHeadUrl == null) {
            return "";
        }
        return rmhHeadUrl;
    }

    public void setRmhHeadUrl(String rmhHeadUrl) {
        this.rmhHeadUrl = rmhHeadUrl;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }




    public String getCnIsComment() {
        // isComment wins when non-empty: isComment "1" with cnIsComment "0" returns "1". If
        // isComment is null or "", the method falls back to cnIsComment, which may itself be null.
        if (!TextUtils.isEmpty(isComment)){
            return isComment;
        }
    return cnIsComment;
    }

    public void setCnIsComment(String cnIsComment) {
        this.cnIsComment = cnIsComment;
    }

    /**
     * Uses the same precedence as getCnIsComment, taking isLike over cnIsLike.
     */
    public String getCnIsLike() {
        if (!TextUtils.isEmpty(isLike)){
            return isLike;
        }
        return cnIsLike;
    }

    public String getCnShareControl() {
        return cnShareControl;
    }

    public void setCnIsLike(String cnIsLike) {
        this.cnIsLike = cnIsLike;
    }

    public String getCnMainControl() {
        return cnMainControl;
    }

    public void setCnMainControl(String cnMainControl) {
        this.cnMainControl = cnMainControl;
    }


    /**
     * A null or empty value returns 1; otherwise the parsed number is returned, so "0" gives 0. An
     * unparsable value like "abc" has its exception swallowed and also gives 1.
     */
    public int getCnIsAttention() {
        if (TextUtils.isEmpty(cnIsAttention)) {
            return 1;
        } else {
            try {
                return Integer.parseInt(cnIsAttention);
            } catch (NumberFormatException e) {
            }
            return 1;
        }
    }

    public void setCnIsAttention(String cnIsAttention) {
        this.cnIsAttention = cnIsAttention;
    }

    public String getCnAttention() {
        return cnAttention;
    }

    public void setCnAttention(String cnAttention) {
        this.cnAttention = cnAttention;
    }

    public String getPosterShareControl() {
        // Inverts the stored flag: "0" returns "1", and every other value, including null and "1",
        // returns "0".
        if ("0".equals(posterShareControl)){
            return "1";
        }
        return "0";
    }

    public void setPosterShareControl(String posterShareControl) {
        this.posterShareControl = posterShareControl;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getAuthTitle2() {
        return authTitle2;
    }

    public void setAuthTitle2(String authTitle2) {
        this.authTitle2 = authTitle2;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public String getHonoraryIcon() {
        return honoraryIcon;
    }

    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }

    public String getHonoraryTitle() {
        return honoraryTitle;
    }

    public void setHonoraryTitle(String honoraryTitle) {
        this.honoraryTitle = honoraryTitle;
    }
    public int getBanControl() {
        return banControl;
    }

    public void setBanControl(int banControl) {
        this.banControl = banControl;
    }

    /**
     * @return 是否是非人民号认证用户（userType 为 "1" 时是人民号）
     */
    public boolean isMaterUser(){
    // True for any userType other than "1", including null.
    return  !"1".equals(userType);
    }
}
