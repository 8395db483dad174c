/*
 * Subclasses call initPlayer before bindPlayerListeners, since the latter uses playerView;
 * starting playback is left to them. showPadImageLoad swaps the source while the player is
 * stopped. The player's events leave by three routes: state to the overridable onPlayStateChanged,
 * video size to the LiveRoomManager's listener if there is one, and errors posted to the
 * LiveDataBus. Each track method builds a TrackContentBean tagged as the live detail page and
 * sends one event, returning without a sound on null input.
 */
package com.ralrobex.daily.live.living.view;

import com.aliyun.player.bean.ErrorInfo;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.common.LiveRoomManager;
import com.ralrobex.daily.live.common.play.AliLivePlayerView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;

/**
 * Base of the live pages: the room player (initPlayer makes it, bindPlayerListeners hands it a room's
 * stream), the page's easter-egg popup and the live tracking events.
 */
public abstract class LiveBaseActivity extends BaseActivity {
    /** The room player, made by initPlayer and released with the page. */
    protected AliLivePlayerView playerView;
    /** Set by the audio float-window listener. */
    protected int forLiveDataBus;

    /**
     * Null until initPlayer has run.
     */
    public AliLivePlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Makes a new room player drawing into a SurfaceView; starting and buffering each give up after three
     * waits of 10 s.
     */
    protected void initPlayer() {
        playerView = new AliLivePlayerView(this);
        playerView.setSurfaceType(AliLivePlayerView.SurfaceType.SURFACE_VIEW);
        playerView.setStartTimeouts(10 * 1000, 3);
        playerView.setLoadingTimeouts(10 * 1000, 3);
    }

    /**
     * Hands the player the room's stream (the address LiveRoomPullManager keeps) without starting it; its
     * state changes go to onPlayStateChanged, its size to the room's size listener, its errors to the
     * "pybk_error" bus.
     */
    protected void bindPlayerListeners(LiveRoomManager roomManager) {
        // The room manager is captured, so every state change reaches onPlayStateChanged with that
        // same room.
        playerView.setOnStateChangedListener(state -> onPlayStateChanged(state, roomManager));
        playerView.setOnVideoSizeChangedListener((width, height) -> {
            // Looked up at each event, so a listener that is set or cleared later on the room
            // manager is still seen.
            if (roomManager.getVideoSizeListener() != null) {
                roomManager.getVideoSizeListener().onVideoSizeChanged(width, height);
            }
        });
        // Posted with postValue, so observers get the error on the main thread, and only the
        // latest one if several come in quick succession.
        playerView.setOnErrorListener(errorInfo -> LiveDataBus.getInstance().getLiveData("pybk_error", ErrorInfo.class).postValue(errorInfo));
        // The address is read once, at bind time; a later change needs showPadImageLoad with the
        // new address.
        playerView.setDataSourceWithoutStart(LiveRoomPullManager.getInstance().getUrl());
    }

    /** The player's state (Aliyun's: 3 started, 4 paused, 5 stopped, 6 completed, 7 error). */
    public void onPlayStateChanged(int state, LiveRoomManager roomManager) {
    }

    /** Loads the stream again from its address (a room page shown again); the next play prepares it. */
    protected void showPadImageLoad(String url, int liveStreamType) {
        startLoading();
        // Stopped before the source changes, so the old stream is not playing while the new one is
        // set.
        playerView.stopPlayback();
        playerView.setDataSourceWithoutStart(url);
    }

    /** The live's easter-egg popup, if the back end gave one with its details. */
    protected void showPopUps(ConvertLiveBean liveBean) {
        if (liveBean == null || liveBean.getNewsDetailBean() == null) {
            return;
        }
        NewsDetailBean detail = liveBean.getNewsDetailBean();
        // Returns null when there is nothing to show, and the popup is then skipped.
        PopUpsBean popUps = PopUpsUtils.handlerPopUps(detail.isHasPopUp(), detail.getPopUps(), "popup_page");
        if (popUps == null) {
            return;
        }
        PopUpsUtils.showEasterEggsDialog(this, popUps, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                PopUpsUtils.easterEggsDialogJump(popUps);
            }

            // Closing needs no action.
            @Override
            public void onClose() {
            }
        });
    }

    private TrackContentBean trackBean(ConvertLiveBean liveBean) {
        TrackContentBean bean = new TrackContentBean(liveBean);
        // Every event from these methods carries the same page name and id.
        bean.setPage_name("liveDetailPage");
        bean.setPage_id("liveDetailPage");
        return bean;
    }

    protected void trackPageExposure(ConvertLiveBean liveBean) {
        if (liveBean == null) {
            return;
        }
        TrackContentBean bean = trackBean(liveBean);
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    protected void trackPlayError(ConvertLiveBean liveBean, ErrorInfo errorInfo) {
        if (liveBean == null || errorInfo == null) {
            return;
        }
        TrackContentBean bean = trackBean(liveBean);
        // Only the error's message is tracked, not its code.
        bean.setError_information(errorInfo.getMsg());
        CommonTrack.getInstance().pybkErrorTrack(bean);
    }

    /** The time from startTime (ms) to now, as the live's watching time. */
    protected void trackPositivePlay(ConvertLiveBean liveBean, Long startTime) {
        if (liveBean == null || startTime == null) {
            return;
        }
        TrackContentBean bean = trackBean(liveBean);
        // The elapsed time is in ms, cast to int; for example, a start 90,000 ms ago gives 90000.
        bean.setTime_consuming((int) (TimeUtils.currentMillis() - startTime));
        CommonTrack.getInstance().livePositivePybkTrack(bean);
    }

    protected void trackVideoEnd(ConvertLiveBean liveBean, Long startTime) {
        if (liveBean == null || startTime == null) {
            return;
        }
        TrackContentBean bean = trackBean(liveBean);
        // The same elapsed ms as in trackPositivePlay, but kept as a long and sent as the duration
        // of the quit event.
        bean.setDuration(TimeUtils.currentMillis() - startTime);
        CommonTrack.getInstance().quitLiveClickTrack(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initPlayer never ran.
        if (playerView != null) {
            playerView.release();
        }
    }
}
