/*
 * Holds the state of the live room being opened in a process-wide singleton. The two start methods
 * copy the live id, template id, stream type and first source URL out of a ConvertLiveBean into
 * fields, then launch the vertical live detail page through ProcessUtils. Other screens read and
 * adjust that state through the getters and setters, such as the playing source index, back URL,
 * creator id and the VR and personal homepage flags. The fields persist from one room to the next,
 * so any value a start method does not reset keeps whatever the previous room set.
 */
package com.ralrobex.common;

import android.text.TextUtils;

import com.ralrobex.entity.response.ConvertLiveBean;

public class LiveRoomPullManager {

    private static LiveRoomPullManager instance;
    private String url;
    public ConvertLiveBean getOneLiveRoomListInforBean;

    private String liveId;
    //CMS所使用的tplId
    private String TplId;
    private String backUrl;
    private String creatorId;
    /**
     * Parsed from the first source's stream type string, where -1 marks a missing value and 0 is
     * the value before any room is opened.
     */
    private int liveStreamType = 0;
    //正在播放的源的下标
    private int playSubscript = 0;

    private boolean isVR = false;

    public boolean isVR() {
        return isVR;
    }

    public void setVR(boolean VR) {
        isVR = VR;
    }

    private String definitions = "lsd";

    private String streamTypes = "m3u8";

    private boolean isPersonalHomepage = false;

    public boolean isPersonalHomepage() {
        return isPersonalHomepage;
    }

    public void setPersonalHomepage(boolean personalHomepage) {
        isPersonalHomepage = personalHomepage;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getPlaySubscript() {
        return playSubscript;
    }

    public void setPlaySubscript(int playSubscript) {
        this.playSubscript = playSubscript;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getTplId() {
        return TplId;
    }

    public void setTplId(String tplId) {
        TplId = tplId;
    }

    public void setGetOneLiveRoomListInforBean(ConvertLiveBean getOneLiveRoomListInforBean) {
        this.getOneLiveRoomListInforBean = getOneLiveRoomListInforBean;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public ConvertLiveBean getGetOneLiveRoomListInforBean() { return getOneLiveRoomListInforBean;}

    public String getUrl() { return url;}

    public String getLiveId() { return liveId;}

    public static LiveRoomPullManager getInstance(){
        if (instance == null) {
            synchronized (LiveRoomPullManager.class) {
                instance = new LiveRoomPullManager();
            }
        }
        return instance;
    }

    /**
     * 打开直播间
     * @param liveBean
     */
    public void startLiveRoomPullActivity(ConvertLiveBean liveBean){
        getOneLiveRoomListInforBean = liveBean;
        liveId = liveBean.getLiveId();
        TplId = liveBean.getTplId() + "";

        if(TextUtils.isEmpty("" + liveBean.getTplId())){
            liveBean.setTplId(1);
            TplId = "1";
        }

        // Only the first entry of the source list is read, so the list must hold at least one
        // source. A non-empty stream type must be a plain integer, because parseInt throws on text
        // such as "hls".
        if(TextUtils.isEmpty(liveBean.getLiveSourceList().get(0).getLiveStreamType())){
            liveStreamType = -1;
        } else {
            liveStreamType = Integer.parseInt(liveBean.getLiveSourceList().get(0).getLiveStreamType());
        }

        // The URL is cached before the page launches, so it is available through getUrl once that
        // page starts.
        url = liveBean.getLiveSourceList().get(0).getLiveUrl();
        ProcessUtils.startLiveActivity(liveBean, "/live/LiveDetailActivityVertical");
    }

    /**
     * 打开回看直播间
     * @param liveBean
     */
    public void startPlaybackLiveRoomPullActivity(ConvertLiveBean liveBean){
        // Performs the same steps as startLiveRoomPullActivity and opens the same page, so only
        // the caller's choice of method marks the room as playback.
        getOneLiveRoomListInforBean = liveBean;

        liveId = liveBean.getLiveId();
        TplId = liveBean.getTplId() + "";

        if(TextUtils.isEmpty("" + liveBean.getTplId())){
            liveBean.setTplId(1);
            TplId = "1";
        }

        if(TextUtils.isEmpty(liveBean.getLiveSourceList().get(0).getLiveStreamType())){
            liveStreamType = -1;
        } else {
            liveStreamType = Integer.parseInt(liveBean.getLiveSourceList().get(0).getLiveStreamType());
        }

        url = liveBean.getLiveSourceList().get(0).getLiveUrl();
        ProcessUtils.startLiveActivity(liveBean, "/live/LiveDetailActivityVertical");
    }

}
