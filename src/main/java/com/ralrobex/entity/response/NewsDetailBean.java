/*
 * Carries one news article detail response: identifiers, text, media, display switches and related
 * accounts, mostly as plain get/set pairs on top of BaseBean. A few getters derive their result
 * instead of returning a field. getAppStyle falls back to the alternate appstyle spelling, and
 * getUrl picks a replay link for an ended live or else the first video's URL. isHasPopUp,
 * isShowComment and getVisitorComment turn string or int flags into a boolean or 0/1. A
 * PlayStateChangedListener can be registered and read back, but nothing in this class invokes it.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.PeopleUserInforBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchActivitingBean.SubjectBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应接口新闻内容
 */
public class NewsDetailBean extends BaseBean {
    /**
     * Public field, read and written directly with no accessor; starts at 0.
     */
    public int rmhPlatform = 0;
    private String newsId;
    private String newsTitle;
    /**
     * Held as one string; getNewTags returns it as is, without splitting it into separate tags.
     */
    private String newTags;
    private String publishTime;
    /**
     * Two spellings of the style value live in separate fields; getAppStyle returns appStyle
     * unless it is empty and appstyle is not.
     */
    private String appStyle;
    private String appstyle;
    private String newsType;
    private String newsSummary;
    private String newsSource;
    private String newsContent;

    private String newsLinkUrl;

    private List<SubjectBean> subjectList;
    private String audioUrl;
    /**
     * Kept as raw text; isHasPopUp counts only the exact string "1" as true, so "true", " 1" or
     * null all read as false.
     */
    private String hasPopUp;
    /**
     * Uses the share info type nested inside HistoryPushMsgBean.ListBean rather than a type of its
     * own.
     */
    private ShareInfoBean shareInfo;
    private int topMargin;
    private int bottomMargin;
    private String newsBodyTitle;
    private LiveInfo liveInfo;
    /**
     * Accessed as isGray() and setGray(boolean), so by the JavaBeans naming rule the property is
     * called gray.
     */
    private boolean isGray;

    /**
     * Starts at 1, not 0, so getMenuShow returns 1 until setMenuShow is called.
     */
    private int menuShow = 1;//新闻详情页工具栏显示
    private int commentDisplay;//评论列表显示配置

    private int commentEntryFlag;//进入评论列表出现模式
    private int posterFlag;// 打开海报弹层模式

    /**
     * These int switches start at 0 and are returned unchanged by their getters, with no range
     * check.
     */
    private int openLikes;
    private int likesStyle;

    private int openComment;

    /**
     * isShowComment is true only when this equals 1; 0, 2 or any other value reads as false.
     */
    private int preCommentFlag;

    private int openAudio;

    private String pageName;

    private String specialColumnId;

    /**
     * A string starting at "1"; getIsDetail returns it as text, with no parsing.
     */
    private String isDetail = "1";
    //在线参会回复热度标记
    private int bestNoticer = 2;
    private List<ActivityInfo> activityInfos;

    private RelInfoBean reLInfo;    //关联信息实体
    private String newIntroduction; //撰稿人简介
    private String newsSourceName;
    private List<ManuscriptImageBean> fullColumnImgUrls; //同版面的其他图片bean
    /**
     * audioVo holds a single audio item and audioList several; the two fields are set separately
     * and nothing here keeps them in step.
     */
    private AudioBean audioVo;
    private String sceneId;//大场景id/人民号id
    private String subSceneId;//小场景id
    private List<AudioBean> audioList;//自定义组件的音频播放器使用
    private String expIds;  //实验组id
    private String albumCoverUrl;
    private String channelId;
    private String firstFrameImageUri;  //视频首帧
    private String itemId;
    private String itemType;
    private String traceInfo;
    private String traceId;
    private String readFlag;  //阅读量控制
    private String fromPage; //推荐二级页面
    private String oldNewsId;
    private String recommendShow;//相关推荐控制
    /**
     * Kept as text, so callers that need a number must parse it themselves.
     */
    private String viewCount;//阅读量
    private String coverUrl;//封面图地址
    /**
     * Stored as a string but read back as an int: getVisitorComment gives 1 only when
     * StringUtils2.equals matches it to "1", and 0 otherwise, for example for "0" or "yes".
     */
    private String visitorComment; //0不支持 1支持 游客发表开关
    private String keyArticle;  //是否是“重点推荐”
    /**
     * Unlike keyArticle, which starts null, this starts as "0", so getLeaderArticle returns "0"
     * until set.
     */
    private String leaderArticle = "0";//是否是“领袖文章”
    private List<PopUpsBean> popUps;
    /**
     * Boxed Integer, so it is null until set; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer currentPoliticsFlag;

    private PeopleMasterBean rmhInfo; //人民号信息的对象
    private PeopleUserInforBean userInfo;

    /**
     * A list even when only one video is set; getUrl reads only its first element.
     */
    private List<VideoInfo> videoInfo;
    /**
     * Same type as rmhInfo but a separate field; setPeopleAccountInfo writes only this field, even
     * though its parameter is named rmhInfo.
     */
    private PeopleMasterBean peopleAccountInfo;
    private SerialsInfo serials;
    private List<AuthorBean> authorList;

    private List<PhotoBean> photoList;
    /**
     * Read with isSummaryCanExpand() and written with setSummaryCanExpand(boolean); false until
     * set.
     */
    private boolean isSummaryCanExpand;//摘要是否可扩展

    private DisplayWorkInfoBean displayWorkInfoBean;

    private InteractResponseDataBean interact;
    private MasterFollowsStatusBean followsStatusBean;
    private List<MainChannel> channelList; // 新闻频道信息

    public AudioBean getAudioVo() {
        return audioVo;
    }

    public void setAudioVo(AudioBean audioVo) {
        this.audioVo = audioVo;
    }

    public String getNewIntroduction() {
        return newIntroduction;
    }

    public void setNewIntroduction(String newIntroduction) {
        this.newIntroduction = newIntroduction;
    }

    public String getNewsSourceName() {
        return newsSourceName;
    }

    public void setNewsSourceName(String newsSourceName) {
        this.newsSourceName = newsSourceName;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public DisplayWorkInfoBean getDisplayWorkInfoBean() {
        return displayWorkInfoBean;
    }

    public void setDisplayWorkInfoBean(DisplayWorkInfoBean displayWorkInfoBean) {
        this.displayWorkInfoBean = displayWorkInfoBean;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl;
    }

    public void setAlbumCoverUrl(String albumCoverUrl) {
        this.albumCoverUrl = albumCoverUrl;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public String getExpIds() {
        return expIds;
    }

    public void setExpIds(String expIds) {
        this.expIds = expIds;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public InteractResponseDataBean getInteract() {
        return interact;
    }

    public void setInteract(InteractResponseDataBean interact) {
        this.interact = interact;
    }

    public MasterFollowsStatusBean getFollowsStatusBean() {
        return followsStatusBean;
    }

    public void setFollowsStatusBean(MasterFollowsStatusBean followsStatusBean) {
        this.followsStatusBean = followsStatusBean;
    }

    public PeopleMasterBean getRmhInfo() {
        return rmhInfo;
    }

    public void setRmhInfo(PeopleMasterBean rmhInfo) {
        this.rmhInfo = rmhInfo;
    }

    public PeopleUserInforBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PeopleUserInforBean userInfo) {
        this.userInfo = userInfo;
    }

    /*
    * 视频播放状态监听
    */
    public PlayStateChangedListener getPlayStateChangedListener() {
        return mPlayStateChangedListener;
    }

    /**
     * Holds one listener at a time: a new call replaces the previous one and null clears it.
     */
    public void setPlayStateChangedListener(PlayStateChangedListener playStateChangedListener) {
        mPlayStateChangedListener = playStateChangedListener;
    }

    /**
     * Starts null; since getPlayStateChangedListener returns it unchecked, callers must test for
     * null before calling onPlayStateChanged.
     */
    private PlayStateChangedListener mPlayStateChangedListener;
    /**
     * Single-method callback, so a lambda can implement it; this class only stores the listener
     * and never calls it.
     */
    public interface PlayStateChangedListener {
        public void onPlayStateChanged(int which, boolean arg1);
    }

    public String getNewsId(){
        return newsId;
    }

    public void setNewsId(String newsId){
        this.newsId=newsId;
    }

    public String getNewsTitle(){
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle){
        this.newsTitle=newsTitle;
    }

    //获取标签列表
    public String getNewTags() {
        return newTags;
    }

    public void setNewTags(String newTags) {
        this.newTags = newTags;
    }

    //获取渠道列表
    public List<MainChannel> getChannelList() {
        return channelList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getChannelList.
     */
    public void setChannelList(List<MainChannel> channelList) {
        this.channelList=channelList;
    }

    public String getPublishTime(){
        return publishTime;
    }

    public void setPublishTime(String publishTime){
        this.publishTime=publishTime;
    }

    /**
     * Worked cases: appStyle null and appstyle "2" gives "2"; appStyle "1" and appstyle "2" gives
     * "1"; both empty gives appStyle as stored, which may be null. Emptiness is judged by
     * StringUtils2.isEmpty.
     */
    public String getAppStyle() {
        if (StringUtils2.isEmpty(appStyle) && !StringUtils2.isEmpty(appstyle)) {
            return appstyle;
        }
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    /**
     * Returns the alternate field as stored, without the fallback that getAppStyle applies.
     */
    public String getAppstyle() {
        return appstyle;
    }

    /**
     * Stores its argument into appstyle, the value getAppStyle falls back to; it is the only
     * method here that writes that field.
     */
    public void getAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getNewsType(){
        return newsType;
    }

    public void setNewsType(String newsType){
        this.newsType=newsType;
    }

    public String getNewsSummary(){
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary){
        this.newsSummary=newsSummary;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNewsContent(){
        return newsContent;
    }

    public void setNewsContent(String newsContent){
        this.newsContent=newsContent;
    }

    public List<AuthorBean> getAuthorList() { return authorList; }

    public void setAuthorList(List<AuthorBean> authorList) {
        this.authorList = authorList;
    }

    public List<SubjectBean> getSubjectList(){
        return subjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList){
        this.subjectList=subjectList;
    }

    public String getAudioUrl(){
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl){
        this.audioUrl=audioUrl;
    }

    public String getHasPopUp(){
        return hasPopUp;
    }

    public void setHasPopUp(String hasPopUp){
        this.hasPopUp=hasPopUp;
    }

    public Integer getCurrentPoliticsFlag() {
        return currentPoliticsFlag;
    }

    public void setCurrentPoliticsFlag(Integer currentPoliticsFlag) {
        this.currentPoliticsFlag = currentPoliticsFlag;
    }

    public List<PopUpsBean> getPopUps(){
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps){
        this.popUps=popUps;
    }

    public String getPosterUrl(){
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl){
        this.posterUrl=posterUrl;
    }
    /**
     * Declared after its accessors; it starts null and changes only through setPosterUrl.
     */
    private String posterUrl;

    public ShareInfoBean getShareInfo(){
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo){
        this.shareInfo=shareInfo;
    }

    public List<PhotoBean> getPhotoList(){
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList){
        this.photoList=photoList;
    }

    public List<VideoInfo> getVideoInfo(){
        return videoInfo;
    }

    public void setVideoInfo(List<VideoInfo> videoInfo){
        this.videoInfo=videoInfo;
    }

    /**
     * Replaces any existing list with a new one-element list, so earlier entries are dropped and
     * the old list object is left untouched; passing null gives a list holding one null, which
     * getUrl reports as no URL.
     */
    public void setVideoInfo(VideoInfo videoInfo){
        this.videoInfo=new ArrayList<VideoInfo>();
        this.videoInfo.add(videoInfo);
    }

    public String getNewsBodyTitle() {
        return newsBodyTitle;
    }

    public void setNewsBodyTitle(String newsBodyTitle) {
        this.newsBodyTitle = newsBodyTitle;
    }

    public LiveInfo getLiveInfo(){
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo){
        this.liveInfo=liveInfo;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public String getFirstFrameImageUri(){
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri){
        this.firstFrameImageUri=firstFrameImageUri;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public boolean isSummaryCanExpand() {
        return isSummaryCanExpand;
    }

    public void setSummaryCanExpand(boolean isSummaryCanExpand) {
        this.isSummaryCanExpand = isSummaryCanExpand;
    }

    public SerialsInfo getSerials() {
        return serials;
    }

    public void setSerials(SerialsInfo serials) {
        this.serials = serials;
    }

    public PeopleMasterBean getPeopleAccountInfo() {
        return peopleAccountInfo;
    }

    public void setPeopleAccountInfo(PeopleMasterBean rmhInfo) {
        this.peopleAccountInfo = rmhInfo;
    }

    /**
     * Examples: "1" gives true; "0", "" or null gives false, since equals is called on the
     * literal.
     */
    public boolean isHasPopUp() {
        return "1".equals(hasPopUp);
    }

    public boolean isGray() {
        return isGray;
    }

    public void setGray(boolean gray) {
        this.isGray = gray;
    }

    public int getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }

    public int getOpenComment() {
        return openComment;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    public int getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(int likesStyle) {
        this.likesStyle = likesStyle;
    }

    public int getPreCommentFlag() {
        return preCommentFlag;
    }

    /**
     * Goes through getPreCommentFlag rather than the field, so a subclass overriding that getter
     * changes this result too.
     */
    public boolean isShowComment() {
        return getPreCommentFlag()==1 ? true : false;
    }

    public void setPreCommentFlag(int preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public int getCommentDisplay() {
        return commentDisplay;
    }

    public void setCommentDisplay(int commentDisplay) {
        this.commentDisplay = commentDisplay;
    }

    public int getCommentEntryFlag() {
        return commentEntryFlag;
    }

    public void setCommentEntryFlag(int commentEntryFlag) {
        this.commentEntryFlag = commentEntryFlag;
    }

    public int getPosterFlag() {
        return posterFlag;
    }

    public void setPosterFlag(int posterFlag) {
        this.posterFlag = posterFlag;
    }

    public int getMenuShow() {
        return menuShow;
    }

    public void setMenuShow(int menuShow) {
        this.menuShow = menuShow;
    }

    public int getOpenAudio() {
        return openAudio;
    }

    public void setOpenAudio(int openAudio) {
        this.openAudio = openAudio;
    }

    public RelInfoBean getReLInfo() {
        return reLInfo;
    }

    public void setReLInfo(RelInfoBean reLInfo) {
        this.reLInfo = reLInfo;
    }

    public void setNewsLinkUrl(String newsLinkUrl){
        this.newsLinkUrl=newsLinkUrl;
    }

    public String getNewsLinkUrl(){
        return newsLinkUrl;
    }

    /**
     * Chooses one source: an ended live with at least one vlive entry yields the first entry's
     * replay URI, or null if that entry is null or its URI is empty; in every other case the first
     * videoInfo element supplies videoUrl. Only index 0 of either list is read.
     */
    public String getUrl() {
        // The getVlive() null check guards the size call; a live in any state other than exactly
        // "end", or with an empty vlive list, takes the video branch.
        if (liveInfo != null && liveInfo.getLiveState() != null && "end".equals(liveInfo.getLiveState())
                && liveInfo.getVlive() != null && liveInfo.getVlive().size() > 0) {
            VliveBean vliveBean = liveInfo.getVlive().get(0);
            // TextUtils.isEmpty treats null and "" alike, so an ended live with a blank replay URI
            // returns null and does not fall back to videoInfo.
            if (vliveBean != null && !TextUtils.isEmpty(vliveBean.getReplayUri())) {
                return vliveBean.getReplayUri();
            } else {
                return null;
            }
        } else {
            // Reads through getVideoInfo, so a subclass override of it is honored here.
            List<VideoInfo> vis = getVideoInfo();
            // No list or an empty list yields null, as does a null first element below.
            if (vis == null || vis.size() == 0) {
                return null;
            } else {
                VideoInfo vi = vis.get(0);
                if (vi == null) {
                    return null;
                } else {
                    // Returned as stored, so it may still be null or empty; no emptiness check is
                    // made on this branch.
                    return vi.videoUrl;
                }
            }
        }
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioBean> audioList) {
        this.audioList = audioList;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getSpecialColumnId() {
        return specialColumnId;
    }

    public void setSpecialColumnId(String specialColumnId) {
        this.specialColumnId = specialColumnId;
    }

    public String getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(String isDetail) {
        this.isDetail = isDetail;
    }

    public int getBestNoticer() {
        return bestNoticer;
    }

    public void setBestNoticer(int bestNoticer) {
        this.bestNoticer = bestNoticer;
    }

    public List<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(List<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getRecommendShow() {
        return recommendShow;
    }

    public void setRecommendShow(String recommendShow) {
        this.recommendShow = recommendShow;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Converts the stored string into 0 or 1, so this getter returns int while setVisitorComment
     * takes a String.
     */
    public int getVisitorComment() {
        return StringUtils2.equals("1", visitorComment) ? 1 : 0;
    }

    public void setVisitorComment(String visitorComment) {
        this.visitorComment = visitorComment;
    }

    public String getOldNewsId() {
        return oldNewsId;
    }

    public void setOldNewsId(String oldNewsId) {
        this.oldNewsId = oldNewsId;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }
}
