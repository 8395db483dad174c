/*
 * Sends analytics events for the video detail page through CommonTrack. Every report method except
 * reportShareType picks an action and forms the position as "videoDetailPage_" plus that action.
 * Each method builds a TrackContentBean with TrackContentMapper.TrackContentBuilder from the given
 * beans and event values, then passes it to the matching CommonTrack method. One shared instance
 * is exposed through getInstance, and the class holds no other state.
 */
package com.ralrobex.module_player.ui.track;

import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

public class VideoTrackReporter {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final VideoTrackReporter instance = new VideoTrackReporter();

    public static VideoTrackReporter getInstance() {
        return instance;
    }

    public void reportChannelExposure(long timeConsuming, NewsDetailBean newsDetail, VodDetailIntentBean vodDetailIntentBean) {
        String action = "browse";
        String position = "videoDetailPage_" + action;
        // The elapsed time is passed as duration and ends up in pybkDuration, whereas
        // reportDetailPageShow passes its time as time consumed.
        TrackContentBean trackContentBean = new TrackContentMapper.TrackContentBuilder().setNewsDetail(newsDetail).setVodDetail(vodDetailIntentBean).setAction(action).setDuration(timeConsuming).setPosition(position).build();
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * 统计进入&驻留
     */
    public void reportDetailPageShow(long timeConsuming, NewsDetailBean newsDetail, VodDetailIntentBean vodDetailIntentBean) {
        String action = "detailPageShow";
        String position = "videoDetailPage_" + action;
        // Here the time goes to time_consuming, narrowed to int by the mapper, and a value of 0 is
        // left unset.
        TrackContentBean trackContentBean = new TrackContentMapper.TrackContentBuilder().setNewsDetail(newsDetail).setTimeConsuming(timeConsuming).setVodDetail(vodDetailIntentBean).setAction(action).setPosition(position).build();
        CommonTrack.getInstance().videoPositivePybkTrack(trackContentBean);
    }

    /**
     * 分享
     */
    public void reportShare(NewsDetailBean newsDetailBean, VodDetailIntentBean vodDetailIntentBean, String shareType) {
        String action = "share";
        String position = "videoDetailPage_" + action;
        // shareType fills both the bean's share_type and the trace's shareChannel.
        TrackContentBean track = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetailBean).setVodDetail(vodDetailIntentBean)
                .setAction(action).setShareType(shareType).setPosition(position)
                .build();
        CommonTrack.getInstance().shareClickTrack(track);
    }

    public void reportShareType(int type, String title, String imgUrl, List<NewsDetailBean> list, String position) {
        // Only the list item at index type is passed in, fetched with CollectionUtils.getItem. The
        // action is set on the finished bean, so the trace's action and every position field stay
        // unset.
        TrackContentBean trackContent = new TrackContentMapper.TrackContentBuilder().setNewsDetail(CollectionUtils.getItem(list, type)).build();
        trackContent.setAction("share");
        CommonTrack.getInstance().shareTypeClickTrack(trackContent);
    }
    /**
     * 进行视频播放完成时
     */
    public void reportVideoEnd(boolean isComplete ,long timeConsuming, NewsDetailBean newsDetail, VodDetailIntentBean vodDetailIntentBean) {
        String completeRate;
        // Completion is sent as the string "1" or "0", which the mapper parses into a completion
        // rate of 1 or 0.
        if (isComplete) {
            completeRate = "1";
        } else {
            completeRate = "0";
        }
        String action = "browse";
        String position = "videoDetailPage_" + action;
        // The play time goes into duration, so a time of 0 is not reported.
        TrackContentBean track = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetail).setVodDetail(vodDetailIntentBean)
                .setAction(action).setPosition(position).setCompleteRate(completeRate)
                .setDuration(timeConsuming).build();
        CommonTrack.getInstance().videoEndPybkTrack(track);
    }

    /**
     * 统计视频播放错误信息
     */
    public void reportPlaybackError(NewsDetailBean newsDetailBean, VodDetailIntentBean vodDetailIntentBean, String error) {
        String action = "browse";
        String position = "videoDetailPage_" + action;
        TrackContentBean track = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetailBean).setVodDetail(vodDetailIntentBean)
                .setAction(action)
                .setPosition(position)
                .setErrorInfo(error)
                .build();
        CommonTrack.getInstance().pybkErrorTrack(track);
    }
    /**
     * 点赞
     */
    public void reportLike(boolean isLike, NewsDetailBean newsDetail, VodDetailIntentBean vodDetailIntentBean) {
        // A dislike gets its own action and position, "videoDetailPage_dislike", and isLike is
        // also passed to CommonTrack.
        String action = isLike ? "like" : "dislike";
        String position = "videoDetailPage_" + action;
        TrackContentBean track = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetail).setVodDetail(vodDetailIntentBean)
                .setAction(action)
                .setPosition(position)
                .build();
        CommonTrack.getInstance().contentLikeTrack(track, isLike);
    }

    /**
     * 收藏
     */
    public void reportCollect(String currentCollectState, NewsDetailBean newsDetail, VodDetailIntentBean vodDetailIntentBean) {
        // The current state decides the action: "1" yields "uncollect" and any other value yields
        // "collect". equals is called on currentCollectState, so a null state throws
        // NullPointerException. The raw state is also forwarded to CommonTrack.
        boolean isCollect = currentCollectState.equals("1");
        String action = isCollect ? "uncollect" : "collect";
        String position = "videoDetailPage_" + action;
        TrackContentBean track = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetail).setVodDetail(vodDetailIntentBean)
                .setAction(action)
                .setPosition(position)
                .build();
        CommonTrack.getInstance().collectClickTrack(track, currentCollectState);
    }

    public void reportFollow(boolean isFollow,NewsDetailBean newsDetail,VodDetailIntentBean vodDetailIntentBean, String followUserId, String followUserName) {
        // The action is "follow" whether isFollow is true or false; only the flag passed to
        // CommonTrack carries the direction.
        String action = "follow";
        String position = "videoDetailPage_" + action;
        // The follow user id lands in the bean's followPDUserId and the name in followUserName,
        // each only when non-empty.
        TrackContentBean trackContent = new TrackContentMapper.TrackContentBuilder()
                .setNewsDetail(newsDetail).setVodDetail(vodDetailIntentBean)
                .setAction(action)
                .setPosition(position)
                .setFollowUserId(followUserId).setFollowUserName(followUserName)
               .build();
        CommonTrack.getInstance().contentFollowTrack(trackContent, isFollow);
    }
}
