/*
 * One stream entry of a live, held in LiveInfo's vlive list: stream URLs, cover image, name,
 * serial number, shiftEnable flag, type, and flags for selection and tablet display. The
 * no-argument constructor leaves the public fields at their defaults. The one-argument constructor
 * fills the descriptive fields with fixed preset values and takes only the type from the caller.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.live.WatermarkBean;

public class VliveBean extends BaseBean {

    public String liveStreamManagerId;
    public String coverImageUrl;
    public String liveUrl;
    public String name;
    public String replayUri;
    public String serialNum;
    /**
     * Boxed Boolean, so it is null unless set, and unboxing a null here throws
     * NullPointerException.
     */
    public Boolean shiftEnable;
    public String type;
    private String liveStreamType;
    public String vliveId;
    /**
     * showPad and mSelect start false, so their getters return null only if a caller explicitly
     * sets null.
     */
    private Boolean showPad = false;
    private Boolean mSelect = false;
    public WatermarkBean watermarkBean;
    public String recordUrl;

    public String getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(String liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public Boolean getmSelect() {
        return mSelect;
    }

    public void setmSelect(Boolean select) {
        mSelect = select;
    }

    public Boolean getShowPad() {
        return showPad;
    }

    public void setShowPad(Boolean showPad) {
        this.showPad = showPad;
    }

    /**
     * Only type comes from the argument; the other descriptive fields get fixed values, while
     * liveStreamManagerId, liveStreamType, watermarkBean and recordUrl stay null.
     */
    public VliveBean(String type) {
        coverImageUrl = "http://content.example/3486/image/display/20230221/021c707f22aa4e5d846a898b44a989ae.png?x-oss-process=image/resize,l_550/auto-orient,1/quality,q_90/format,jpg";
        liveUrl = "https://live.video.weibocdn.com/4898082770127687_index.m3u8";
        name = "测试name";
        replayUri = "https://live.video.weibocdn.com/4898082770127687_index.m3u8";
        serialNum = "1";
        shiftEnable = true;
        this.type = type;
        vliveId = "13212";
    }

    /**
     * Leaves every public field null; showPad and mSelect still start false from their
     * initialisers.
     */
    public VliveBean() {
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplayUri() {
        return replayUri;
    }

    public void setReplayUri(String replayUri) {
        this.replayUri = replayUri;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public Boolean getShiftEnable() {
        return shiftEnable;
    }

    public void setShiftEnable(Boolean shiftEnable) {
        this.shiftEnable = shiftEnable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVliveId() {
        return vliveId;
    }

    public void setVliveId(String vliveId) {
        this.vliveId = vliveId;
    }
}
