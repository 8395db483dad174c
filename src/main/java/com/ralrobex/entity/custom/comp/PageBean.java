/*
 * Models one page of comps as loaded for display: colours, icons, baseline text, groups, topic and
 * channel info, ad and pop-up data, and two growing lists of CompBean. requestLayerCompList
 * gathers comps added per request, while pageAllShowCompList accumulates every comp added for
 * display. Each list is created on first add and emptied in place by its clear method, not reset
 * to null. Flag helpers turn raw string and int fields into booleans, and public fields hold
 * refresh, insert and count state that callers set directly.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.pop.PopUpsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable directly rather than extending BaseBean. Every non-null field object
 * reachable from an instance must also be serializable, or Java serialization throws
 * NotSerializableException at runtime.
 */
public class PageBean implements Serializable {
    private String id;

    /**
     * 当前comp内的请求使用
     */
    private String level1ChannelId;

    private String name;

    private String description;

    private String backgroundColor;

    private String titleColor;

    private String statusBarColor;

    private String baselineCopywriting;

    private String baselineColor;

    private String baselineShow;

    private String backgroundImgUrl;

    private String backIconUrl;

    private String shareIconUrl;

    /**
     * Starts as an empty list, so a fresh page never returns null from getGroups. setGroups can
     * still replace it with null.
     */
    private List<GroupBean> groups = new ArrayList<>();

    private String pageType;

    /**
     * 是否有广告信息 1：有
     */
    private int hasAdInfo;
    /**
     * 客户端是否有对应的弹框 0：无  1：有
     */
    private int hasPopUp;

    /**
     * 专题信息
     */
    private TopicInfoBean topicInfo;

    /**
     * 人民号主体名称
     */
    public String newsTitle;

    /**
     * These public flags default to false. They are plain fields with no accessors, so they are
     * read and written directly.
     */
    public boolean isLocalCache = false;

    public boolean needRefresh = false;

    public boolean moreRefresh = false;

    public boolean pageInforRefresh = false;

    /**
     * Counters for comps on the page, both starting at 0. insertPosition and insertTotalNum have
     * no explicit initializer and also start at 0.
     */
    public int totalCompSize = 0;

    public int insertPosition;

    public int insertTotalNum;

    public int pageCompNum = 0;
    /**
     * 人民号组件
     */
    private GroupBean compInfo;

    /**
     * The vote display flag defaults to true, unlike the other public flags, which start false.
     */
    public boolean voteShowFlag = true;

    public boolean oneKeyPlayShowFlag = false;

    /**
     * 栏目角标词
     */
    private List<CompAdvBean> cornersAdv2;
    /**
     * 整页wifi弱网显示配置
     */
    private boolean isWeakNet=false;

    /**
     * Holds a refresh time as a long. It is 0 until set, and this class never updates it on its
     * own.
     */
    private long refreshTime;

    private AdvsRuleBean cornersAdv;

    /**
     * md5 and fmd5 are separate strings with independent setters. Nothing here compares or syncs
     * them.
     */
    private String md5;

    public String getBaselineCopywriting() {
        return baselineCopywriting;
    }

    public void setBaselineCopywriting(String baselineCopywriting) {
        this.baselineCopywriting = baselineCopywriting;
    }

    /**
     * 本页面原始MD5
     */
    private String fmd5;

    public List<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * Alias accessor for baselineCopywriting. The getter and setter pairs under both names read
     * and write the same field.
     */
    public String getBaselineHint() {
        return baselineCopywriting;
    }

    public void setBaselineHint(String baselineHint) {
        this.baselineCopywriting = baselineHint;
    }

    public String getBaselineColor() {
        return baselineColor;
    }

    public void setBaselineColor(String baselineColor) {
        this.baselineColor = baselineColor;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getBaselineShow() {
        return baselineShow;
    }

    public void setBaselineShow(String baselineShow) {
        this.baselineShow = baselineShow;
    }

    /**
     * True only when baselineShow is exactly "1". Null, "0" and any other text all mean hidden.
     */
    public boolean isShowBaseline() {
        return "1".equals(this.baselineShow);
    }

    public TopicInfoBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfoBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getHasAdInfo() {
        return hasAdInfo;
    }

    public void setHasAdInfo(int hasAdInfo) {
        this.hasAdInfo = hasAdInfo;
    }

    /**
     * True only when hasAdInfo equals 1. Any other int, including the default 0, means no ad info.
     */
    public boolean isHasAdInfo() {
        return this.hasAdInfo == 1;
    }

    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * Same rule as the ad check: only the value 1 counts as having a pop-up.
     */
    public boolean isHasPopUp() {
        return this.hasPopUp == 1;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Declared after its accessors, which is legal in Java. It starts null like the other object
     * fields.
     */
    private ChannelInfoBean channelInfo;

    public GroupBean getCompInfo() {
        return compInfo;
    }

    public void setCompInfo(GroupBean compInfo) {
        this.compInfo = compInfo;
    }

    /**
     * true 白色 false 黑色
     */
    public boolean statusBarColorFlag() {
        // An empty or null colour yields false, meaning black text, before the named checks run.
        if (TextUtils.isEmpty(this.statusBarColor)) {
            return false;
        } else {
            // The match is case-sensitive. "White" or "#FFFFFF" falls through to the final return
            // and gives false, so only the exact string "white" returns true.
            if ("black".equals(this.statusBarColor)) {
                return false;
            } else if ("white".equals(this.statusBarColor)) {
                return true;
            }
        }
        return false;
    }

    private List<PopUpsBean> popUps;

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public AdvsRuleBean getCornersAdv() {
        return cornersAdv;
    }

    public void setCornersAdv(AdvsRuleBean cornersAdv) {
        this.cornersAdv = cornersAdv;
    }

    public String getLevel1ChannelId() {
        return level1ChannelId;
    }

    public void setLevel1ChannelId(String level1ChannelId) {
        this.level1ChannelId = level1ChannelId;
    }

    private List<CompBean> requestLayerCompList;

    public List<CompBean> getRequestLayerCompList() {
        return requestLayerCompList;
    }

    /**
     * Stores the caller's list object directly. Later calls to addGroupCompList and
     * clearRequestLayerCompList change that same list.
     */
    public void setRequestLayerCompList(List<CompBean> dataList) {
        requestLayerCompList = dataList;
    }

    /**
     * Creates the list on first use, then appends. A null argument still leaves an empty list
     * behind instead of null.
     */
    public void addGroupCompList(List<CompBean> dataList) {
        if (requestLayerCompList == null) {
            requestLayerCompList = new ArrayList<>();
        }
        if (dataList != null) {
            requestLayerCompList.addAll(dataList);
        }
    }

    /**
     * Empties the existing list without replacing it. If the list was never created, it stays
     * null.
     */
    public void clearRequestLayerCompList() {
        if (requestLayerCompList != null) {
            requestLayerCompList.clear();
        }
    }

    private List<CompBean> pageAllShowCompList;

    public List<CompBean> getPageAllShowCompList() {
        return pageAllShowCompList;
    }

    /**
     * Appends to the running display list, creating it on first call. Duplicate comps are not
     * filtered, so adding the same list twice stores its items twice.
     */
    public void addNewPageCompData(List<CompBean> dataList) {
        if (pageAllShowCompList == null) {
            pageAllShowCompList = new ArrayList<>();
        }
        if (dataList != null) {
            pageAllShowCompList.addAll(dataList);
        }
    }

    /**
     * Returns the most recently appended comp, or null when the list is null or empty. For a list
     * of 3 comps it returns the item at index 2.
     */
    public CompBean getLastCompBean() {
        if (pageAllShowCompList != null) {
            int size = pageAllShowCompList.size();
            if (size > 0) {
                return pageAllShowCompList.get(size - 1);
            }
        }
        return null;
    }

    /**
     * Clears in place. A later getLastCompBean then returns null until new data is added.
     */
    public void clearPageAllShowCompList() {
        if (pageAllShowCompList != null) {
            pageAllShowCompList.clear();
        }
    }

    public boolean isNewsSubjectInfor() {
        TopicInfoBean topicInfoBean = getTopicInfo();
        // A page counts as a news subject page only when topic info exists and its topic type is
        // 25. With no topicInfo, the method returns false.
        if (topicInfoBean != null && 25 == topicInfoBean.getTopicType()) {
            return true;
        }
        return false;
    }

    public List<CompAdvBean> getCornersAdv2() {
        return cornersAdv2;
    }

    public void setCornersAdv2(List<CompAdvBean> cornersAdv2) {
        this.cornersAdv2 = cornersAdv2;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public boolean isWeakNet() {
        return isWeakNet;
    }

    /**
     * The field is named isWeakNet, but the accessors are isWeakNet and setWeakNet.
     * Reflection-based tools may see the property under either name.
     */
    public void setWeakNet(boolean weakNet) {
        isWeakNet = weakNet;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }
}
