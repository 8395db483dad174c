/*
 * Gathers, in one flat object, what a live room shows: identifiers, title and summary, comment and
 * like switches, pop-ups, stream and room data, a cover and the image list. The five-argument
 * constructor is the main path. It reads NewsDetailBean and LiveInfo once and fills the fields
 * through the class's own setters. setFullColumnImgUrls also derives the text-live cover from the
 * list, so the cover and the list stay in step only when the list goes through that setter. The
 * one-argument constructor fills the same fields with fixed literal values instead of reading any
 * bean. getStringValue and isBlank are static helpers that need no instance.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MliveBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ConvertLiveBean extends BaseBean {

    /**
     * Holds the bean the full constructor read from. The one-argument constructor leaves it null,
     * so callers of getNewsDetailBean must allow for that.
     */
    private NewsDetailBean newsDetailBean;
    private String oldNewsId;
    private String newsId;
    private String liveId;
    private String contentType;
    private String status;
    private String title;
    private String description;
    private String planStartTime;
    private String mliveId;
    private String roomId;
    /**
     * Both relation fields start as "0" and keep that value until replaced. The full constructor
     * copies its arguments over them even when those arguments are null.
     */
    private String contentRelId = "0";
    private String relType = "0";
    private int liveStyle;
    private int backgroundStyle;
    /**
     * Starts at 2 instead of the int default 0. Neither constructor changes it, so callers see 2
     * until setBestNoticer runs.
     */
    private int bestNoticer = 2;
    private int visitorComment;
    private int liveWay;
    private int openComment;
    private String likesStyle;
    private int preCommentFlag;
    private int likeEnable;
    private List<VliveBean> liveSourceList;
    private ShareInfoBean shareInfo;
    private MliveBean mliveBean;
    /**
     * These public fields are written directly by the full constructor, from LiveInfo and
     * NewsDetailBean, and have no accessors. The one-argument constructor leaves them null.
     */
    public String startTime;
    public String endTime;
    public LiveInfo.BackgroundBean background;
    public String newIntroduction;
    /**
     * Derived cover that starts as "" and is only replaced by a non-empty url inside
     * setFullColumnImgUrls, so getTextLiveCover never returns null. It has no setter of its own.
     */
    private String TextLiveCover = "";
    public String previewPicUrl;
    private String handAngleImageUri;
    private String handAngleLink;
    private boolean handAngleSwitch;
    /**
     * 横屏封面数据
     */
    private String liveLandScape;
    private List<ManuscriptImageBean> fullColumnImgUrls;
    private RoomDataBean roomDataBean;
    private String notice;
    private boolean isLike;
    private PeopleMasterBean rmhInfo;


    private String fromPage;
    /**
     * Starts at -1 and neither constructor sets it, so -1 stands until setRmhPlatform or a direct
     * write changes it.
     */
    public int rmhPlatform = -1;
    /**
     * 0普通视频  1  特效视频
     */
    private int previewType;
    private String previewSourceUrl;
    /**
     * 拉流地址
     */
    private List<GetPullAddressBean> getPullAddressBeanList;
    /**
     * Kept apart from the list above. Nothing in this class picks it out of the list, so the two
     * are set independently.
     */
    private GetPullAddressBean getPullAddressBean;
    /**
     * 视频推流方式
     * 0：rtmp
     * 1：云导播H264
     * 2：云导播HEVC自适应
     */
    private String liveStreamType = "";
    /**
     * The full constructor sets this to true only when LiveInfo reports a VR type of exactly 1;
     * any other number gives false.
     */
    private boolean vrType = false;

    /**
     * pad端数据字段
     */
    private int tplId;
    private String createUserId;
    private String createUserName;
    private String padImageUri;
    private List<PopUpsBean> popUps;

    /**
     * Raw string form of the pop-up flag; isHasPopUp parses it.
     */
    private String hasPopUp;

    /**
     * Neither constructor sets this, so it is false until assigned. By default, then,
     * unBarrageAndCanComment depends only on openComment and liveStyle.
     */
    public boolean barrageEnable;

    /**
     * True only when barrage is off, openComment is exactly 1 and liveStyle is not 2. Example:
     * barrageEnable false, openComment 1 and liveStyle 0 give true. The same values with liveStyle
     * 2 give false, and openComment 0 or barrageEnable true give false for any style.
     */
    public boolean unBarrageAndCanComment() {
        return !barrageEnable && openComment == 1 && 2 != liveStyle;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public List<GetPullAddressBean> getGetPullAddressBeanList() {
        return getPullAddressBeanList;
    }

    public void setGetPullAddressBeanList(List<GetPullAddressBean> getPullAddressBeanList) {
        this.getPullAddressBeanList = getPullAddressBeanList;
    }

    public GetPullAddressBean getGetPullAddressBean() {
        return getPullAddressBean;
    }

    public void setGetPullAddressBean(GetPullAddressBean getPullAddressBean) {
        this.getPullAddressBean = getPullAddressBean;
    }

    public NewsDetailBean getNewsDetailBean() {
        return newsDetailBean;
    }

    public boolean isHandAngleSwitch() {
        return handAngleSwitch;
    }

    public void setHandAngleSwitch(boolean handAngleSwitch) {
        this.handAngleSwitch = handAngleSwitch;
    }

    public String getHandAngleImageUri() {
        return handAngleImageUri;
    }

    public void setHandAngleImageUri(String handAngleImageUri) {
        this.handAngleImageUri = handAngleImageUri;
    }

    public String getHandAngleLink() {
        return handAngleLink;
    }

    public void setHandAngleLink(String handAngleLink) {
        this.handAngleLink = handAngleLink;
    }

    public String getTextLiveCover() {
        return TextLiveCover;
    }

    public int getBestNoticer() {
        return bestNoticer;
    }

    public void setBestNoticer(int bestNoticer) {
        this.bestNoticer = bestNoticer;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    /**
     * Needs a non-null list, since both loops iterate it directly. It updates TextLiveCover before
     * storing the list. Example: entries {landscape 0, url "a"} and {landscape 1, url "b"} give
     * cover "b". Entries {landscape 0, url ""} and {landscape 0, url "c"} have no landscape match,
     * so the second pass gives "c".
     */
    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        // prefer a landscape image as cover, otherwise fall back to the first image with a url
        for (ManuscriptImageBean item : fullColumnImgUrls) {
            // A landscape match overwrites any cover from an earlier call. When the new list has
            // no such match, the earlier cover stays and the fallback pass is skipped, because
            // that pass only runs while the cover is empty.
            if (1 == item.landscape && !TextUtils.isEmpty(item.url)) {
                this.TextLiveCover = item.url;
                break;
            }
        }
        if (TextUtils.isEmpty(this.TextLiveCover)) {
            for (ManuscriptImageBean item : fullColumnImgUrls) {
                if (!TextUtils.isEmpty(item.url)) {
                    this.TextLiveCover = item.url;
                    break;
                }
            }
        }
        // The list is stored as passed, not copied. Later changes to it show through
        // getFullColumnImgUrls but do not recompute the cover.
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public int getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(int liveStyle) {
        this.liveStyle = liveStyle;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public int getLiveWay() {
        return liveWay;
    }

    public void setLiveWay(int liveWay) {
        this.liveWay = liveWay;
    }

    public int getOpenComment() {
        return openComment;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    public String getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(String likesStyle) {
        this.likesStyle = likesStyle;
    }

    public int getPreCommentFlag() {
        return preCommentFlag;
    }

    public void setPreCommentFlag(int preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public int getLikeEnable() {
        return likeEnable;
    }

    public void setLikeEnable(int likeEnable) {
        this.likeEnable = likeEnable;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLiveLandScape() {
        return liveLandScape;
    }

    public void setLiveLandScape(String liveLandScape) {
        this.liveLandScape = liveLandScape;
    }


    public MliveBean getMliveBean() {
        return mliveBean;
    }

    public void setMliveBean(MliveBean mliveBean) {
        this.mliveBean = mliveBean;
    }

    public RoomDataBean getRoomDataBean() {
        return roomDataBean;
    }

    public void setRoomDataBean(RoomDataBean roomDataBean) {
        this.roomDataBean = roomDataBean;
    }

    public PeopleMasterBean getRmhInfo() {
        return rmhInfo;
    }

    public void setRmhInfo(PeopleMasterBean rmhInfo) {
        this.rmhInfo = rmhInfo;
    }

    public boolean isVrType() {
        return vrType;
    }

    public void setVrType(boolean vrType) {
        this.vrType = vrType;
    }

    public String getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(String hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * Returns false when hasPopUp is null or empty, which is the state after the full constructor
     * when the news detail has an empty value. Throws NumberFormatException when it is not a whole
     * number. Only "1" (or another spelling of 1, such as "01") gives true.
     */
    public boolean isHasPopUp() {
        return !TextUtils.isEmpty(hasPopUp) && Integer.parseInt(hasPopUp) == 1;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public String getPadImageUri() {
        return padImageUri;
    }

    public void setPadImageUri(String padImageUri) {
        this.padImageUri = padImageUri;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(String liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    /**
     * Expects non-null newsDetailBean and liveInfo, since both are dereferenced at once. Optional
     * values are copied only when present. Missing ones leave the field defaults (null, 0 or the
     * initial values above) in place rather than overwriting them.
     */
    public ConvertLiveBean(NewsDetailBean newsDetailBean, LiveInfo liveInfo, String relType
            , String contentRelId, String cover) {
        startTime = liveInfo.getStartTime();
        endTime = liveInfo.getEndTime();
        background = liveInfo.getBackground();
        this.newsDetailBean = newsDetailBean;
        ShareInfoBean shareInfo = newsDetailBean.getShareInfo();
        if (shareInfo != null) {
            setShareInfo(shareInfo);
        }
        setVisitorComment(newsDetailBean.getVisitorComment());
        setOldNewsId(newsDetailBean.getOldNewsId());
        setNewsId(newsDetailBean.getNewsId());
        // liveId and newsId both take the news id; this constructor reads no separate live id.
        setLiveId(newsDetailBean.getNewsId());
        setContentType(newsDetailBean.getNewsType());
        //设置title 简介
        setTitle(newsDetailBean.getNewsTitle());
        setDescription(newsDetailBean.getNewsSummary());
        newIntroduction = newsDetailBean.getNewIntroduction();
        setRelType(relType);
        setContentRelId(contentRelId);
        // A non-empty template id must be a whole number, or Integer.valueOf throws
        // NumberFormatException and construction fails. When it is empty, tplId stays 0.
        if (!StringUtils2.isEmpty(liveInfo.getTplId())) {
            setTplId(Integer.valueOf(liveInfo.getTplId()));
        }
        if (!StringUtils2.isEmpty(liveInfo.getCreateUserId())) {
            setCreateUserId(liveInfo.getCreateUserId());
        }
        if (!StringUtils2.isEmpty(liveInfo.getCreateUserName())) {
            setCreateUserName(liveInfo.getCreateUserName());
        }
        if (!StringUtils2.isEmpty(liveInfo.getPadImageUri())) {
            setPadImageUri(liveInfo.getPadImageUri());
        }
        // An empty pop-up list is treated like a missing one, so popUps stays null rather than
        // holding an empty list.
        if (newsDetailBean.getPopUps() != null && newsDetailBean.getPopUps().size() > 0) {
            setPopUps(newsDetailBean.getPopUps());
        }

        if (!StringUtils2.isEmpty(newsDetailBean.getHasPopUp())) {
            setHasPopUp(newsDetailBean.getHasPopUp());
        }
        if (newsDetailBean.getRmhInfo() != null) {
            setRmhInfo(newsDetailBean.getRmhInfo());
        }
        setLiveStyle(liveInfo.getLiveStyle());
        setLiveWay(liveInfo.getLiveWay());
        setBackgroundStyle(liveInfo.getBackgroundStyle());
        setOpenComment(liveInfo.getOpenComment());
        setLikesStyle(liveInfo.getLikesStyle());
        setPreCommentFlag(liveInfo.getPreCommentFlag());
        setLikeEnable(liveInfo.getLikeEnable());
        // The cover argument is used only when the news detail has no full-column images. It is
        // wrapped as one landscape entry so that the first pass of setFullColumnImgUrls takes it.
        // Example: cover "x" with no images gives a one-item list and TextLiveCover "x". With
        // neither images nor cover, the list stays null and the cover stays "".
        if (newsDetailBean.getFullColumnImgUrls() != null && newsDetailBean.getFullColumnImgUrls().size() > 0) {
            setFullColumnImgUrls(newsDetailBean.getFullColumnImgUrls());
        } else if (!TextUtils.isEmpty(cover)) {
            List<ManuscriptImageBean> fullColumnImgUrls = new ArrayList<>();
            ManuscriptImageBean manuscriptImageBean = new ManuscriptImageBean();
            manuscriptImageBean.landscape = 1;
            manuscriptImageBean.url = cover;
            fullColumnImgUrls.add(manuscriptImageBean);
            setFullColumnImgUrls(fullColumnImgUrls);
        }
        setVrType(liveInfo.getVrType() == 1);
        MliveBean mliveBean = liveInfo.getMlive();
        // Without an mlive block, mliveId, roomId and mliveBean all stay null.
        if (mliveBean != null) {
            setMliveId(mliveBean.getMliveId());
            setRoomId(mliveBean.getRoomId());
            setMliveBean(mliveBean);
        }
        // getStringValue turns a null live state into "", so status is never null after this
        // constructor.
        setStatus(getStringValue(liveInfo.getLiveState()));
        setHandAngleSwitch(liveInfo.isHandAngleSwitch());
        setHandAngleImageUri(liveInfo.getHandAngleImageUri());
        setHandAngleLink(liveInfo.getHandAngleLink());
    }

    /**
     * Sets fixed literal values rather than reading response data. newsDetailBean, the public time
     * and background fields and every field not set below keep their defaults.
     */
    public ConvertLiveBean(String liveId) {
        setLiveId(liveId);
        setContentType(contentType);

        setStatus("wait");

        setTitle("云守护｜春暖花开，又见神鸟出没林间，“东方宝石”朱鹮云守护｜春暖花开，又见神鸟出没林间，“东方宝石”朱鹮");

        setDescription("云守护｜春暖花开，又见神鸟出没林间，“东方宝石”朱鹮云守护｜春暖花开，又见神鸟出没林间，“东方宝石”朱鹮");
        setPreviewSourceUrl("https://live.video.weibocdn.com/4898082770127687_index.m3u8");
        setPreviewType(1);
        liveSourceList = new ArrayList<>();
        liveSourceList.add(new VliveBean("2312"));

        // The plan start time is kept as a string of digits; this class never parses it.
        setPlanStartTime("1683700913");

        setMliveId("20000000886");
        setRoomId("e825b8ad-3bd0-422a-ab35-39f73d742c15");
        setTplId(5);
        setLiveStreamType("1");
        setShareInfo(null);
        setCreateUserId("1311");
        setCreateUserName("createUserName测试直播房主");
        setPadImageUri(padImageUri);
        setPopUps(popUps);
        // "0" parses to 0, so isHasPopUp returns false for an object built this way.
        setHasPopUp("0");
        setVrType(false);
    }

    public String getOldNewsId() {
        return oldNewsId;
    }

    public void setOldNewsId(String oldNewsId) {
        this.oldNewsId = oldNewsId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreviewSourceUrl() {
        return previewSourceUrl;
    }

    public void setPreviewSourceUrl(String previewSourceUrl) {
        this.previewSourceUrl = previewSourceUrl;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getMliveId() {
        return mliveId;
    }

    public void setMliveId(String mliveId) {
        this.mliveId = mliveId;
    }

    /**
     * Writes the isLike field; the accessor pair uses the LiveIsLike name rather than the field
     * name.
     */
    public void setLiveIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getLiveIsLike() {
        return isLike;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<VliveBean> getLiveSourceList() {
        return liveSourceList;
    }

    public void setLiveSourceList(List<VliveBean> liveSourceList) {
        this.liveSourceList = liveSourceList;
    }

    public int getVisitorComment() {
        return visitorComment;
    }

    public void setVisitorComment(int visitorComment) {
        this.visitorComment = visitorComment;
    }

    /**
     * Maps null and "" to "" and returns any other value unchanged, including whitespace-only
     * strings such as " ".
     */
    public static String getStringValue(String strValue) {
        if (isBlank(strValue)) {
            return "";
        } else {
            return strValue;
        }
    }

    /**
     * Blank here means only null or zero length, so " " and "\t" count as not blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }

        return false;
    }
}
