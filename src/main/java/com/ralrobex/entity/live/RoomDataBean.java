/*
 * Holds live-room counters as strings (page views, likes, barrage and subscribe counts) along with
 * an option type and a live id. All the fields are public and also have accessors.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class RoomDataBean extends BaseBean {
    public String optionType;
    public String pv;
    public String likeNum;//点赞数量
    public String barrageNum;//消息弹幕数量
    public String subscribeNum;//预约数量
    public String liveId;//直播id

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getBarrageNum() {
        return barrageNum;
    }

    public void setBarrageNum(String barrageNum) {
        this.barrageNum = barrageNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Takes pv, likeNum, barrageNum, subscribeNum and liveId from the source, but not optionType,
     * which stays null in the copy. This is the only constructor, so new always needs an existing
     * instance, and a null argument throws NullPointerException on the first getter.
     */
    public RoomDataBean(RoomDataBean roomDataBean){
        this.pv = roomDataBean.getPv();
        this.likeNum = roomDataBean.getLikeNum();
        this.barrageNum = roomDataBean.getBarrageNum();
        this.subscribeNum = roomDataBean.getSubscribeNum();
        this.liveId = roomDataBean.getLiveId();
    }
}
