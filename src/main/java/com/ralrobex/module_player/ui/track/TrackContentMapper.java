/*
 * Turns news and video detail beans plus event values into a TrackContentBean that carries a
 * TraceBean for analytics. Callers chain setters on the nested TrackContentBuilder and call build,
 * which creates a mapper and runs toTrackContent. toTrackContent copies page, content, author,
 * channel and event fields into the bean, and fillTraceFields then copies scene, item, trace and
 * experiment ids and the event fields into the attached TraceBean. Most values are copied only
 * when non-empty or non-zero, so an unset input leaves the bean's own default in place rather than
 * overwriting it.
 */
package com.ralrobex.module_player.ui.track;

import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 把外界的数据对象转成埋点遍历的TrackContent数据对象
 */
public class TrackContentMapper {
    /**
     * The trace is attached before anything is filled, so fillTraceFields writes into the same
     * TraceBean the returned bean holds; a null builder yields a bean whose trace has no fields
     * set here.
     */
    private TrackContentBean toTrackContent(TrackContentBuilder builder) {
        TrackContentBean track = new TrackContentBean();
        TraceBean trace = new TraceBean();
        track.setTraceBean(trace);
        if (builder == null) return track;
        VodDetailIntentBean vodDetail = builder.getVodDetail();
        if (vodDetail != null) {
            String pageId = vodDetail.getPageId();
            if (StringUtils2.isNotEmpty(pageId)) track.setPage_id(pageId);
            // When a video detail bean is present but has no page name, the page name falls back
            // to "videoDetailPage"; with no video bean the page name is not touched.
            String pageName = vodDetail.getPageName();
            if (StringUtils2.isNotEmpty(pageName)) track.setPage_name(pageName);
            else
                track.setPage_name("videoDetailPage");
            String contentType = vodDetail.getContentType();
            if (StringUtils2.isNotEmpty(contentType))
                track.setContent_type(contentType);
        }
        NewsDetailBean newsDetail = builder.getNewsDetail();
        if (newsDetail != null) {
            // -1 marks an unset platform and is skipped, so any other value, including 0, is
            // copied.
            if (newsDetail.rmhPlatform != -1)
                track.setRmhPlatform(newsDetail.rmhPlatform);
            String contentTitle = newsDetail.getNewsTitle();
            if (StringUtils2.isNotEmpty(contentTitle))
                track.setContent_name(contentTitle);
            String contentId = newsDetail.getNewsId();
            if (StringUtils2.isNotEmpty(contentId))
                track.setContent_id(contentId);
            PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
            // Author name and id are copied as returned, without the empty checks applied to the
            // other fields.
            if (rmhInfo != null) {
                track.author_name = rmhInfo.getRmhName();
                track.author_id = rmhInfo.getRmhId();
            }
            RelInfoBean relInfo = newsDetail.getReLInfo();
            // The channel source comes from relInfo whenever relInfo exists, and nothing is set if
            // its channel id is empty; the news bean's own channel id is used only when relInfo is
            // null and that id is not blank.
            if (relInfo != null) {
                String channelId = relInfo.getChannelId();
                if (StringUtils2.isNotEmpty(channelId))
                    track.channelSourceId = channelId;
            } else if (StringUtils2.isNotBlank(newsDetail.getChannelId())) {
                track.channelSourceId = newsDetail.getChannelId();
            }
        }
        String action = builder.getAction();
        if (StringUtils2.isNotEmpty(action))
            track.setAction(action);
        String followUserId = builder.getFollowUserId();
        if (StringUtils2.isNotEmpty(followUserId))
            track.followPDUserId = followUserId;
        String followUserName = builder.getFollowUserName();
        if (StringUtils2.isNotEmpty(followUserName))
            track.followUserName = followUserName;
        String position = builder.getPosition();
        // The same position is written to both position and saPosition here, and to the trace's
        // saPosition in fillTraceFields.
        if (StringUtils2.isNotEmpty(position)) {
            track.position = position;
            track.saPosition = position;
        }
        String shareType = builder.getShareType();
        if (StringUtils2.isNotEmpty(shareType))
            track.setShare_type(shareType);
        String completeRate = builder.getCompleteRate();
        if (StringUtils2.isNotEmpty(completeRate)) {
            // The rate is parsed as a base-10 int, so "1" becomes 1 and "0" becomes 0; a
            // non-numeric string throws NumberFormatException out of build.
            track.setComplet_rate(Integer.parseInt(completeRate));
        }
        long duration = builder.getDuration();
        // Zero is treated as unset, so a genuine zero duration is not copied.
        if (duration != 0)
            track.pybkDuration = duration;
        long timeConsuming = builder.getTimeConsuming();
        // The long is narrowed to int, so values above Integer.MAX_VALUE wrap, e.g. 2147483648
        // becomes -2147483648.
        if (timeConsuming != 0)
            track.setTime_consuming((int) timeConsuming);
        String error = builder.getErrorInfo();
        if (StringUtils2.isNotEmpty(error))
            track.setError_information(error);
        // Runs last and fills the trace already attached at the start.
        fillTraceFields(builder, trace);
        return track;
    }


    /**
     * The news bean is read first and the video bean second, so a non-empty video value for
     * sceneId, subSceneId, traceId or itemId replaces the news value. For example, news sceneId
     * "a" and video sceneId "b" leave the trace with "b". expIds come only from the video bean.
     */
    private void fillTraceFields(TrackContentBuilder builder, TraceBean trace) {
        NewsDetailBean newsDetail = builder.getNewsDetail();
        if (newsDetail != null) {
            String itemId = newsDetail.getItemId();
            if (StringUtils2.isNotEmpty(itemId)) trace.itemId = itemId;
            String sceneId = newsDetail.getSceneId();
            if (StringUtils2.isNotEmpty(sceneId)) trace.sceneId = sceneId;
            String subSceneId = newsDetail.getSubSceneId();
            if (StringUtils2.isNotEmpty(subSceneId)) trace.subSceneId = subSceneId;
            String traceId = newsDetail.getTraceId();
            if (StringUtils2.isNotEmpty(traceId)) trace.traceId = traceId;
        }
        VodDetailIntentBean vodDetail = builder.getVodDetail();
        if (vodDetail != null) {
            String sceneId = vodDetail.getSceneId();
            if (StringUtils2.isNotEmpty(sceneId)) trace.sceneId = sceneId;
            String subSceneId = vodDetail.getSubSceneId();
            if (StringUtils2.isNotEmpty(subSceneId)) trace.subSceneId = subSceneId;
            String traceId = vodDetail.getTraceId();
            if (StringUtils2.isNotEmpty(traceId)) trace.traceId = traceId;
            String itemId = vodDetail.getItemId();
            if (StringUtils2.isNotEmpty(itemId)) trace.itemId = itemId;
            String expIds = vodDetail.getExpIds();
            if (StringUtils2.isNotEmpty(expIds)) trace.expIds = expIds;
        }

        String action = builder.getAction();
        if (StringUtils2.isNotEmpty(action)) trace.action = action;
        String position = builder.getPosition();
        if (StringUtils2.isNotEmpty(position)) trace.saPosition = position;
        // Always reset to 0 whatever the builder's duration, which reaches only the bean's
        // pybkDuration.
        trace.duration = 0L;
        String shareType = builder.getShareType();
        // The share type also serves as the trace's share channel.
        if (StringUtils2.isNotEmpty(shareType)) trace.shareChannel = shareType;
    }


    /**
     * Fluent holder for the mapper's inputs. Each setter returns this so calls chain, and every
     * build call produces a new bean from the current values.
     */
    public static class TrackContentBuilder {

        /**
         * Both beans start as fresh instances, so without a setter call toTrackContent still
         * enters its news and video branches. The video branch then sets the page name to
         * "videoDetailPage" unless that bean carries one. Passing null to a setter skips that
         * branch.
         */
        private NewsDetailBean newsDetail = new NewsDetailBean();
        private VodDetailIntentBean vodDetail = new VodDetailIntentBean();

        private String action;
        private String position;
        private String shareType;
        /**
         * Kept as a string and parsed to an int by the mapper.
         */
        private String completeRate;
        /**
         * A zero duration or zero time consumed is treated by the mapper as not set.
         */
        private long duration;
        private long timeConsuming;
        private String errorInfo;
        private String followUserId;
        private String followUserName;

        public NewsDetailBean getNewsDetail() {
            return newsDetail;
        }

        public TrackContentBuilder setNewsDetail(NewsDetailBean newsDetail) {
            this.newsDetail = newsDetail;
            return this;
        }

        public VodDetailIntentBean getVodDetail() {
            return vodDetail;
        }

        public TrackContentBuilder setVodDetail(VodDetailIntentBean vodDetail) {
            this.vodDetail = vodDetail;
            return this;
        }

        public String getAction() {
            return action;
        }

        public TrackContentBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public String getPosition() {
            return position;
        }

        public TrackContentBuilder setPosition(String position) {
            this.position = position;
            return this;
        }

        public String getShareType() {
            return shareType;
        }

        public TrackContentBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public String getCompleteRate() {
            return completeRate;
        }

        public TrackContentBuilder setCompleteRate(String completeRate) {
            this.completeRate = completeRate;
            return this;
        }

        public long getDuration() {
            return duration;
        }

        public TrackContentBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public TrackContentBuilder setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
            return this;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public TrackContentBuilder setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public String getFollowUserId() {
            return followUserId;
        }

        public TrackContentBuilder setFollowUserId(String followUserId) {
            this.followUserId = followUserId;
            return this;
        }

        public String getFollowUserName() {
            return followUserName;
        }

        public TrackContentBuilder setFollowUserName(String followUserName) {
            this.followUserName = followUserName;
            return this;
        }

        public TrackContentBean build() {
            // A new mapper is made per call; it holds no fields, so each build depends only on
            // this builder's values.
            return new TrackContentMapper().toTrackContent(this);
        }
    }
}
