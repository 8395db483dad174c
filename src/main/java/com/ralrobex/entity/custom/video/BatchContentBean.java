/*
 * Carries a list of content ids and a position, plus user, tab, activity and playback details, on
 * top of BaseBean. Most values are plain fields with accessors. The user id and user type getters
 * return an empty string instead of null, while the other string getters pass null through
 * unchanged. The list and the position have no setters in this class, so only the two-argument
 * constructor assigns them.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class BatchContentBean extends BaseBean {
    /**
     * Candidate string values for tabType. setTabType stores any string, so nothing here limits
     * tabType to these four.
     */
    public static final String VIDEO_ALBUM_TAB_TYPE = "video_album_tab_type";
    public static final String WORK_TAB_TYPE = "work_tab_type";
    public static final String EXAMPLE_TAB_TYPE = "example_tab_type";
    public static final String SUBMIT_TAB_TYPE = "submit_tab_type";

    private List<String> contentIds;
    private int position;
    private String userId;
    private String userType;

    private int checkType;
    private String tabType;
    private String activityId;
    private String contentId;
    private String serialId;
    private boolean showAlbumDialog;
    private long curProgressTimeMs;

    /**
     * Leaves contentIds null and position 0, and no setter in this class can fill them afterwards.
     */
    public BatchContentBean() {

    }

    /**
     * Stores the given list reference as is, so any later change the caller makes to that list
     * shows through getContentIds. A null list stays null.
     */
    public BatchContentBean(int position, List<String> contentIds) {
        this.position = position;
        this.contentIds = contentIds;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getContentIds() {
        return contentIds;
    }


    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType == null ? "" : userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public boolean isShowAlbumDialog() {
        return showAlbumDialog;
    }

    public void setShowAlbumDialog(boolean showAlbumDialog) {
        this.showAlbumDialog = showAlbumDialog;
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public void setCurProgressTimeMs(long curProgressTimeMs) {
        this.curProgressTimeMs = curProgressTimeMs;
    }
}
