/*
 * Turns player events and user actions for the news item at `position` into tracking reports sent
 * through the VideoTrackReporter singleton. bindPlayer sets player listeners that keep
 * currentPosition and playCompleted up to date, and reportPlayTrace uses them to send a
 * detail-show report and a video-end report. bindActions sets listeners on the header and cover
 * tiles to report collect, share, like and follow. pageEnterTime, set by markStayStart or
 * markVodStart, gives the stay duration reported by reportStayTime and onDestroy. Every report
 * reads position, newsList and vodDetail, so their setters must run first, and bindActions also
 * needs setTileActions.
 */
package com.ralrobex.module_player.adapter.tile;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutRenderingTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.track.VideoTrackReporter;
import com.ralrobex.module_player.ui.track.listener.OnPageActionListener;
import com.ralrobex.module_player.ui.track.listener.OnSelectListener;
import com.ralrobex.module_player.ui.track.listener.OnStateChangeListener;
import com.ralrobex.module_player.ui.track.listener.OnTrackEventListener;
import com.ralrobex.videoplayer.listener.ErrorListener;
import com.ralrobex.videoplayer.listener.InfoBeanConsumer;
import com.ralrobex.videoplayer.listener.PlayingFlagListener;
import com.ralrobex.videoplayer.listener.RenderStartObserver;

import java.util.List;

/**
 * 	播放轨迹及打点数据上报
 */
public class TrackTile extends BaseTile<ListPlayerController, LayoutRenderingTileBinding> {

    /**
     * Wall-clock start of stay timing in milliseconds; 0 means timing never started, and the stay
     * is then reported as 0 seconds.
     */
    private long pageEnterTime;
    private List<NewsDetailBean> newsList;
    private int position;
    private TileContainerManager tileActions;
    public VodDetailIntentBean vodDetail;
    /**
     * Last playback position in milliseconds, taken from CurrentPosition info events.
     */
    private long currentPosition;
    private boolean playCompleted;
    /**
     * Index of the selected page, -1 until recordPageSelected runs; a detail-show report is sent
     * only when it equals position.
     */
    private int playTracePosition = -1;
    private long lastEventTime;
    /**
     * Last computed stay time in whole seconds.
     */
    private long stayDuration;

    public void setNewsList(List<NewsDetailBean> newsList, int pageType) {
        this.newsList = newsList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTileActions(TileContainerManager tileActions) {
        this.tileActions = tileActions;
    }

    public void setVodDetail(VodDetailIntentBean vodDetail) {
        this.vodDetail = vodDetail;
    }

    /**
     * Clears the completion flag and stores the newly selected page for the position check in
     * reportPlayTrace.
     */
    public void recordPageSelected(int newPosition) {
        Logger.t("TrackTile").d("onPageSelected:" + newPosition);
        this.playCompleted = false;
        this.playTracePosition = newPosition;
    }

    public void bindPlayer(ListPlayerController ctrl) {
        // Without a controller, a wrapped player and an underlying player no listeners are set.
        if (ctrl == null || ctrl.player == null || ctrl.player.getPlayer() == null) return;
        ctrl.player.setPlayingFlagListener(new PlayingFlagListener() {
            @Override
            public void onPlayingChanged(int i, boolean b) {
                Logger.t("TrackTile").d("onPlayStateChanged");
            }
        });
        ctrl.player.setInfoBeanConsumer(new InfoBeanConsumer() {
            @Override
            public void onInfo(int i, InfoBean of) {
                // Only progress events are handled; other info codes are ignored.
                if (of.getCode() == InfoCode.CurrentPosition) {
                    currentPosition = of.getExtraValue();
                    // Until the player knows the duration it may be 0, and then no tick counts as
                    // the end.
                    long duration = ctrl.player.getPlayer().getDuration();
                    // Progress comes every 500 ms (the player's default), so the final tick can
                    // fall short of the duration: a position within 500 ms of a known duration
                    // counts as the end.
                    if (duration > 0 && duration - currentPosition < 500) {
                        // Example: with duration 60000 and position 59600 the gap is 400, so
                        // playback counts as complete; at 59400 the gap is 600, and playCompleted
                        // is cleared.
                        Logger.t("TrackTile").d("播放完成");
                        playCompleted = true;
                        reportPlayTrace();
                    } else {
                        playCompleted = false;
                    }
                }
            }
        });
        ctrl.player.setRenderStartObserver(new RenderStartObserver() {
            @Override
            public void onRenderingStart() {
                // Time of the latest render start; the report methods shown do not read it.
                lastEventTime = System.currentTimeMillis();
            }
        });
        ctrl.player.setErrorListener(new ErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The failing item is looked up by this tile's position, not by the player's index
                // argument.
                VideoTrackReporter.getInstance().reportPlaybackError(
                    ArrayUtil.safeGet(position, newsList), vodDetail, errorInfo.getMsg());
            }
        });
    }

    /**
     * index is only logged; the report uses this tile's own position and the last progress value.
     */
    public void onPageRelease(int index) {
        Logger.t("TrackTile").d("onPageRelease:" + index + ",playTracePosition:" + playTracePosition);
        reportPlayTrace();
    }

    private void reportPlayTrace() {
        // currentPosition arrives in milliseconds and is converted to seconds for the report.
        long seconds = currentPosition / 1000;
        // Integer division truncates, so 7800 ms gives 7 s and qualifies, while 4999 ms gives 4 s
        // and does not. The video-end report below is sent in every case. reportPlayTrace runs on
        // the completion tick, on page release and on destroy, so one page can send more than one
        // end report.
        if (seconds >= 5 && playTracePosition == position) {
            // 正片播放 停留时长大于等于5秒时，正片播放埋点
            Logger.t("TrackTile").d("正片播放 停留时长大于等于5秒时，正片播放埋点(去重)");
            // The duration is the watched position in seconds.
            int duration = (int) seconds;
            VideoTrackReporter.getInstance().reportDetailPageShow(duration, ArrayUtil.safeGet(position, newsList), vodDetail);
        }

        VideoTrackReporter.getInstance().reportVideoEnd(
            playCompleted, seconds, ArrayUtil.safeGet(position, newsList), vodDetail);
    }

    /**
     * Needs tileActions with headerTile, its clayTile and coverTile already set.
     */
    public void bindActions(ListPlayerController ctrl) {
        tileActions.headerTile.clayTile.setCollectListener(new OnPageActionListener() {
            @Override
            public void onAction(String status) {
                Logger.t("TrackTile").d("collect");
                // "0".equals also handles null: a status of "0" is reported as "1", and any other
                // status, null included, as "0".
                String cmd = "0".equals(status) ? "1" : "0";
                VideoTrackReporter.getInstance().reportCollect(cmd, ArrayUtil.safeGet(position, newsList), vodDetail);
            }
        });

        tileActions.headerTile.setShareListener(new OnSelectListener() {
            @Override
            public void onSelected(String platform) {
                VideoTrackReporter.getInstance().reportShare(ArrayUtil.safeGet(position, newsList), vodDetail, platform);
            }
        });
        tileActions.coverTile.setShareListener(new OnSelectListener() {
            @Override
            public void onSelected(String platform) {
                // Unlike the header share, this one sends the position and the whole list instead
                // of the single item.
                VideoTrackReporter.getInstance().reportShareType(position, "share", "", newsList, platform);
            }
        });
        tileActions.headerTile.clayTile.setLikeListener(new OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isSelect) {
                VideoTrackReporter.getInstance().reportLike(isSelect, ArrayUtil.safeGet(position, newsList), vodDetail);
            }
        });
        tileActions.headerTile.clayTile.setFollowListener(new OnTrackEventListener() {
            @Override
            public void onTrackEvent(String contentElement, String contentModule, String buttonName) {
                // Always reported as a follow (true), with the module and button names taken from
                // the event.
                VideoTrackReporter.getInstance().reportFollow(true, ArrayUtil.safeGet(position, newsList), vodDetail, contentModule, buttonName);
            }
        });
    }

    /**
     * Starts stay timing whatever the content type.
     */
    public void markStayStart() {
        pageEnterTime = System.currentTimeMillis();
    }

    /**
     * Starts stay timing only for type 5; vodDetail must be set or this throws.
     */
    public void markVodStart() {
        if (vodDetail.getType() == 5) {
            pageEnterTime = System.currentTimeMillis();
        }
    }
    public void reportStayTime() {
        if (vodDetail.getType() == 5) { // 仅类型为5时上报停留时长
            long exitTime = System.currentTimeMillis();
            // Example: enter at 10000 and exit at 73500 gives (73500-10000)/1000 = 63 seconds.
            if (pageEnterTime == 0) {
                stayDuration = 0;
            } else {
                stayDuration = (exitTime - pageEnterTime) / 1000;
            }
            VideoTrackReporter.getInstance().reportChannelExposure(stayDuration,
                ArrayUtil.safeGet(position, newsList), vodDetail);
        }
    }

    @Override
    public void initView() {
        // 不需要初始化视图
    }

    @Override
    public void onDestroy() {
        // Sends the last play trace first, then the channel exposure; unlike reportStayTime, this
        // exposure report is not limited to type 5.
        reportPlayTrace();

        // 页面停留时间
        long exitTime = System.currentTimeMillis();
        if (pageEnterTime == 0) {
            stayDuration = 0;
        } else {
            stayDuration = (exitTime - pageEnterTime) / 1000;
        }
        VideoTrackReporter.getInstance().reportChannelExposure(stayDuration,
                ArrayUtil.safeGet(position, newsList), vodDetail);

        // Clears the context taken in attach.
        if (context != null) {
            context = null;
        }
    }
}
