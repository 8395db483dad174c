/*
 * Represents one playable audio or video item: its id, cover, url, title and artist, together with
 * playback speed settings, formatted duration and publish time, and flags for likes, comments,
 * posters and menus. Fields come from the constructor and setters, or in bulk from setVoiceInfo
 * with an AudioBean or from setNewsDetailBean with a news detail. Both bulk setters derive
 * duration text, publish time and speed settings as they copy. Both of them write url, duration
 * and speed fields, so whichever runs last decides those values. Getters turn a missing id or url
 * into an empty string and the speed text into a float, and isSameObject compares items by
 * objectId.
 */
package com.ralrobex.entity.music.bean.base;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 音频+视频信息
 */
public class BaseMusicItem<A extends BaseArtistItem> extends BaseBean {

    /**
     * Source type value that setNewsDetailBean matches against each audio entry to pick the one
     * whose speed settings, url and duration are copied.
     */
    public static final String StringNumberThree = "3";
    //基本属性
    private String objectId;
    private String coverImg; //封面
    private String url;  //路径
    private String title;
    private A artist;

    //特有的属性
    public String duration = ""; //时长
    /**
     * Set directly, or by setNewsDetailBean, which stores the whole detail object here as well as
     * copying its fields into this item.
     */
    private NewsDetailBean audioDetailBean;  //播放需要的信息
    private boolean isSelectedOld = false; //播放列表选中的item
    public String publishTime = "";
    private String newsSourceName;

    //默认倍速
    private String defaultMultiple;
    //是否调整播放器倍数
    private String openMultipleAdjustment;
    //接口信息
    private String relId;

    //赞  评论
    private String keyArticle;
    private int openLikes; //是否开通赞
    private int openComment;//是否开通评论
    private int likesStyle; //点赞样式
    private int preCommentFlag;//是否预发评论
    private int commentDisplay;//评论入口显示时机
    private int commentEntryFlag;//评论入口样式
    private int posterFlag; //海报
    private int menuShow;//更多菜单
    //是否开通伴音乐
    private int openAudio;
    private ShareInfoBean shareInfo;
    private boolean hasNewsContent;

    /**
     * Unformatted voice duration from setVoiceInfo, whereas duration holds the text produced after
     * scaling that value by 1000.
     */
    public long orgDuration;

    private int relType = 0;
    /**
     * The string 0 counts as unset, so getContentRelId then falls back to relId.
     */
    private String contentRelId = "0";
    private String contentType;

    public BaseMusicItem() {
    }

    public BaseMusicItem(String objectId, String coverImg, String url, String title, A artist) {
        super();
        this.objectId = objectId;
        this.coverImg = coverImg;
        this.url = url;
        this.title = title;
        this.artist = artist;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    public void setLikesStyle(int likesStyle) {
        this.likesStyle = likesStyle;
    }

    public void setPreCommentFlag(int preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public void setCommentDisplay(int commentDisplay) {
        this.commentDisplay = commentDisplay;
    }

    public void setCommentEntryFlag(int commentEntryFlag) {
        this.commentEntryFlag = commentEntryFlag;
    }

    public void setPosterFlag(int posterFlag) {
        this.posterFlag = posterFlag;
    }

    public void setMenuShow(int menuShow) {
        this.menuShow = menuShow;
    }


    public void setOpenAudio(int openAudio) {
        this.openAudio = openAudio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * An empty input leaves the current value untouched, and if formatting throws, the old value
     * also stays.
     */
    public void setPublishTime(String publishTime) {
        // 格式化后含“-”的时间不显示
        if (!StringUtils2.isEmpty(publishTime)) {
            try {
                String timeLine = TimeUtils.formatTime(publishTime);
                // Only a non-empty formatted result without a hyphen is kept; any other result
                // clears the field to an empty string.
                if (!TextUtils.isEmpty(timeLine) && !timeLine.contains("-")) {
                    this.publishTime = TimeUtils.formatTime(publishTime);
                } else {
                    this.publishTime = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAudioDetailBean(NewsDetailBean audioDetailBean) {
        this.audioDetailBean = audioDetailBean;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getRelId() {
        return relId;
    }

    public void setOpenMultipleAdjustment(String openMultipleAdjustment) {
        this.openMultipleAdjustment = openMultipleAdjustment;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Reports whether setNewsDetailBean saw non-empty news content, or whatever setHasNewsContent
     * last stored.
     */
    public boolean getNewsContent() {
        return hasNewsContent;
    }

    public void setHasNewsContent(boolean hasNewsContent) {
        this.hasNewsContent = hasNewsContent;
    }

    /**
     * Returns an empty string for both null and empty ids, so callers never receive null.
     */
    public String getObjectId() {
        if (TextUtils.isEmpty(objectId)) return "";
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Only null is replaced; an empty url is returned as it is.
     */
    public String getUrl() {
        if (url == null) return "";
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Publish time is applied first, so it updates even when voiceInfo is null and the method
     * returns early.
     */
    public void setVoiceInfo(AudioBean voiceInfo, String publishTime) {
        setPublishTime(publishTime);
        if (voiceInfo == null) return;
        // A null voice url keeps the existing url, unlike setNewsDetailBean, which copies the url
        // from a matching entry as it is.
        if (voiceInfo.getVoiceUrl() != null) {
            this.url = voiceInfo.getVoiceUrl();
        }
        defaultMultiple = voiceInfo.getDefaultMultiple();
        openMultipleAdjustment = voiceInfo.getOpenMultipleAdjustment();

        // The long multiplier makes the product a long before formatting; for a voice duration of
        // 90 the formatter receives 90000.
        duration = TimeUtils.formatDuration(voiceInfo.getVoiceDuration() * 1000L);
        orgDuration = voiceInfo.getVoiceDuration();
    }

    /**
     * newsDetailBean must not be null because its getters are called right away; fields it has no
     * data for, such as the cover when the image list is empty, keep their earlier values.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        audioDetailBean = newsDetailBean;
        title = newsDetailBean.getNewsTitle();
        if (CommonUtils2.isNotEmpty(newsDetailBean.getFullColumnImgUrls())) {
            coverImg = newsDetailBean.getFullColumnImgUrls().get(0).url;
        }
        setPublishTime(newsDetailBean.getPublishTime());

        keyArticle = newsDetailBean.getKeyArticle();
        openLikes = newsDetailBean.getOpenLikes();
        openComment = newsDetailBean.getOpenComment();
        likesStyle = newsDetailBean.getLikesStyle();
        preCommentFlag = newsDetailBean.getPreCommentFlag();

        commentDisplay = newsDetailBean.getCommentDisplay();
        commentEntryFlag = newsDetailBean.getCommentEntryFlag();
        posterFlag = newsDetailBean.getPosterFlag();
        menuShow = newsDetailBean.getMenuShow();
        openAudio = newsDetailBean.getOpenAudio();
        newsSourceName = newsDetailBean.getNewsSourceName();
        shareInfo = newsDetailBean.getShareInfo();
        if (!TextUtils.isEmpty(newsDetailBean.getNewsContent())) {
            hasNewsContent = true;
        } else {
            hasNewsContent = false;
        }

        // Every entry whose source type equals StringNumberThree overwrites the speed, url and
        // duration fields, so with several matches the last one wins, and with none the previous
        // values stay.
        if (CommonUtils2.isNotEmpty(newsDetailBean.getAudioList())) {
            int size = newsDetailBean.getAudioList().size();
            for (int i = 0; i < size; i++) {
                AudioBean audio = newsDetailBean.getAudioList().get(i);
                if (StringUtils2.isEqual(StringNumberThree, audio.getSourceType())) {
                    defaultMultiple = audio.getDefaultMultiple();
                    openMultipleAdjustment = audio.getOpenMultipleAdjustment();

                    url = audio.getVoiceUrl();
                    this.duration = TimeUtils.formatDuration(audio.getDuration() * 1000);
                }
            }
        }
    }

    public void setDefaultMultiple(String defaultMultiple) {
        this.defaultMultiple = defaultMultiple;
    }

    public String getDefaultMultiple() {
        return this.defaultMultiple;
    }

    /**
     * Maps only the exact strings 0.5, 1.25, 1.5, 1.75 and 2.0; null, empty or any other text,
     * such as 2 or 0.75, gives 1.0.
     */
    public float getFloatMultiple() {
        if (TextUtils.isEmpty(defaultMultiple)) {
            return 1.0f;
        }
        if (defaultMultiple.equals("0.5")) {
            return 0.5f;
        } else if (defaultMultiple.equals("1.25")) {
            return 1.25f;
        } else if (defaultMultiple.equals("1.5")) {
            return 1.5f;
        } else if (defaultMultiple.equals("1.75")) {
            return 1.75f;
        } else if (defaultMultiple.equals("2.0")) {
            return 2.0f;
        } else {
            return 1.0f;
        }
    }

    public String getOpenMultipleAdjustment() {
        return openMultipleAdjustment;
    }

    /**
     * True only when the adjustment flag is exactly the string 1; null, empty or any other value
     * gives false.
     */
    public boolean isOpenAudioMultiplier() {
        if (TextUtils.isEmpty(openMultipleAdjustment)) return false;
        else {
            return "1".equals(openMultipleAdjustment);
        }
    }

    public String getVoiceDuration() {
        return this.duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public A getArtist() {
        return artist;
    }

    public void setArtist(A artist) {
        this.artist = artist;
    }

    public boolean isSelectedOld() {
        return isSelectedOld;
    }

    public void setSelectedOld(boolean selectedOld) {
        isSelectedOld = selectedOld;
    }

    public String getPublishTimeAfterFormat() {
        return "";
    }

    public String getNewsSourceName() {
        return newsSourceName;
    }

    public void setNewsSourceName(String newsSourceName) {
        this.newsSourceName = newsSourceName;
    }

    public NewsDetailBean getAudioDetailBean() {
        return audioDetailBean;
    }

    /**
     * Example: contentRelId 0 with relId 12 returns 12, while contentRelId 7 returns 7. The
     * fallback relId may itself be null.
     */
    public String getContentRelId() {
        if (!TextUtils.isEmpty(contentRelId) && !"0".equals(contentRelId)) {
            return contentRelId;
        }
        return relId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns false when the other item or its id is null or empty; otherwise the ids are compared
     * with equals, so a null id on this item gives false.
     */
    public boolean isSameObject(BaseMusicItem musicItem) {
        if (musicItem == null) return false;
        if (TextUtils.isEmpty(musicItem.getObjectId())) return false;
        if (musicItem.objectId.equals(objectId)) return true;
        else return false;
    }

    /**
     * Builds a throwaway item from the arguments and delegates to the item overload, so the result
     * follows that overload's objectId comparison.
     */
    public boolean isSameObject(String objectId, int relType, String contentRelId, String contentUrl) {
        BaseMusicItem musicItem = new BaseMusicItem();
        musicItem.objectId = objectId;
        musicItem.relType = relType;
        musicItem.contentRelId = contentRelId;
        musicItem.url = contentUrl;
        return isSameObject(musicItem);
    }
}
