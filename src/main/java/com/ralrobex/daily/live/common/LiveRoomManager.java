/*
 * Holds the current room data, its host info, a video-size listener and the LiveRoomBase
 * controller for a live page. setLiveBean ignores null input and copies the host info out of the
 * bean.
 */
package com.ralrobex.daily.live.common;

import com.aliyun.player.IPlayer;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.ConvertLiveBean;

public class LiveRoomManager {
    private ConvertLiveBean liveBean;

    // 号主信息
    private PeopleMasterBean masterBean = new PeopleMasterBean();

    // 视频大小变化的监听
    private IPlayer.OnVideoSizeChangedListener videoSizeListener;

    public ConvertLiveBean getLiveBean() {
        return liveBean;
    }

    public void setVideoSizeListener(
            IPlayer.OnVideoSizeChangedListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public IPlayer.OnVideoSizeChangedListener getVideoSizeListener() {
        return videoSizeListener;
    }

    public void setLiveBean(ConvertLiveBean liveBean) {
        // Null input is only logged, and the previous bean and host info are kept.
        if (liveBean == null) {
            com.orhanobut.logger.Logger.t("输入数据").d((Object) "输入数据: LiveRoom == null");
            return;
        }
        com.orhanobut.logger.Logger.t("输入数据").d((Object) ("输入数据: LiveRoom" + liveBean.toString()));

        this.liveBean = liveBean;

        // The initial empty host bean is replaced, and becomes null if the room has no host info.
        masterBean = liveBean.getRmhInfo();
    }

    /**
     * 直播间control
     */
    private LiveRoomBase liveBase;

    public LiveRoomBase getLiveBase() {
        return liveBase;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public LiveRoomManager setLiveBase(LiveRoomBase liveBase) {
        this.liveBase = liveBase;
        return this;
    }

    public LiveRoomManager() {
    }

    public PeopleMasterBean getMasterBean() {
        return masterBean;
    }
}
