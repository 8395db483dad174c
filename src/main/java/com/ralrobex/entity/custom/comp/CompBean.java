/*
 * Holds one page component as parsed from a server response, together with the page, channel,
 * tracking and layout fields read by display and reporting code. Most members are plain accessors,
 * but a few getters derive values. getSourceType and getSourceStyle fall back to compType and
 * compStyle when their own field is empty. getStartTimeStamp fixes a timestamp on first read, and
 * getCalHeightByW scales a height from the imgSize string. copyObject pulls identity and tracking
 * fields from another component, and compBeanToContentBean turns those fields into a ContentBean
 * that is built once and then reused. Any copy must therefore happen before the first conversion.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.MasterObjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 组件列表
 */
public class CompBean extends BaseBean {
    private String name;
    private String id;
    private String compStyle;
    private String compType;
    /**
     * Starts at -1, which is no valid list index, until setPosition assigns one; it is separate
     * from compPosition, and copyObject copies neither.
     */
    private int position = -1;
    private String objectType;
    private String objectLevel;
    private String objectId;
    private String objectTitle;
    private String objectSummary;
    private String linkUrl;
    /**
     * Raw extra data string, set by setExtraData(String) and read back only through
     * getExtraDataStr.
     */
    private String extraData;
    /**
     * Both item lists start as empty lists, but their setters accept any list, including null.
     */
    private List<ItemBean> originalItemBeans = new ArrayList<>();  //原始的组件列表ItemList
    private List<ItemBean> displayItemBeans = new ArrayList<>();    //可以显示的组件列表
    /**
     * Starts null, unlike the two item lists, so readers have to check it before iterating; the
     * same holds for audioDataList and tabOperDataList.
     */
    private List<ContentBean> operDataList;                         //组件中内容数组
    private List<ContentBean> audioDataList;                        //组件中音频数组
    private OperateBean operateBean;                                //数据获取后最外层的对象


    private String backgroundImgUrl;    //当前组件轮转背景图
    private String imgSize;             //图片宽高尺寸
    private String posterUrl;           //当前组件占位图
    private String posterSize;          //占位图宽高尺寸

    private String groupId;         //当前组件所属groupId
    private String pageId;          //当前组件所属页面id

    private String compInforPageId; //当前组件信息pageId
    private String pageName;        //当前组件所属页面名称
    private int compPosition;       //当前组件位于页面中的位置

    //埋点使用字段
    private int imageScale;           //组件中图片缩放比例
    private int contentBeanSize = 0;//组件中可以展示的个数
    private String expIds;//实验列表
    private int recommend;  //策略标签：0：非推荐、1：推荐
    private int sourceInterfaceVal;//当前组件所属接口类型
    /**
     * -1 is the value before any tag is assigned.
     */
    private int specTagVal = -1;        //扩展标签
    public boolean isStreamComp = true;  //当前组件是否是增量请求


    private String traceId;         //事件ID
    private String traceInfo;       //埋点信息
    private String itemId;          //对应频道id/专题id/流id
    private String itemType;        //对应类型
    private String sceneId;         //运营配置id

    private String bottomNavId;     //当前组件所属一级频道ID
    public int reviewListTotalCount;       //返回评论总数 解析数据时赋值
    public CompBean preCompBean = null;    //增量请求时：列表最后一个数据（用于拼接多个多页面组件数据）
    public CompBean nextCompBean = null;   //增量请求时：新一个请求请求到的数据第一条；
    /**
     * Defaults to 1, so haveMoreData reports true until this field holds another value such as 0.
     */
    private int hasMore = 1;  //是否有更多：0没有更多 1有更多

    private TopicInfoBean topicInfoBean;    //专题
    private ChannelInfoBean channelInfoBean;//频道


    private boolean pageGrayFlag; //全局灰度标记 false 不展示全局灰，true展示全局灰


    private String trackPageName;   //当前组件所属页面名称 用于 圈子业务埋点使用


    private FollowListIndexBean followListBean;      //订阅列表


    private String sourceType;  //数据来源的类型
    private String sourceStyle; //数据来源的样式

    private String startTimeStamp;//request 来的组件进页面的时间戳

    private boolean compShowTitle = true; //组件是否展示展示区域title

    private String relId;  //关联id
    private int relType = 0;  //关联类型

    /**
     * Only the exact string "1" makes showTitleView return true; null or any other value hides the
     * title view.
     */
    private String titleShowPolicy;
    private String dataSourceType;//数据来源策略字段

    //地方治理
    private Integer questionSection;//问题版本号（投票，随手拍，征集）
    private Integer localGovernance;//是否属于地方治理，（服务，回应）
    private String summaryName;//摘要名称（服务，回应）

    //标签展示字段
    private int titleShow;  //是否展示标题（1展示）
    private List<TabContentBean> tabOperDataList ;    //标签类型的组件内容数组


    public CompBean() {
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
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

    public List<ItemBean> getOriginalItemBeans() {
        return originalItemBeans;
    }

    public void setOriginalItemBeans(List<ItemBean> originalItemBeans) {
        this.originalItemBeans = originalItemBeans;
    }

    public List<ItemBean> getDisplayItemBeans() {
        return displayItemBeans;
    }

    public void setDisplayItemBeans(List<ItemBean> displayItemBeans) {
        this.displayItemBeans = displayItemBeans;
    }

    public String getObjectSummary() {
        return objectSummary;
    }

    public void setObjectSummary(String objectSummary) {
        this.objectSummary = objectSummary;
    }

    /**
     * Returns a new, empty MasterObjectData on every call and does not read the stored extraData
     * string.
     */
    @Deprecated
    public MasterObjectData getExtraData() {
        MasterObjectData data = new MasterObjectData();
        return data;
    }

    public String getExtraDataStr() {
        return extraData;
    }

    public List<ContentBean> getOperDataList() {
        return operDataList;
    }

    public void setOperDataList(List<ContentBean> operDataList) {
        this.operDataList = operDataList;
    }

    public int getImageScale() {
        return imageScale;
    }

    public void setImageScale(int imageScale) {
        this.imageScale = imageScale;
    }

    public int getContentBeanSize() {
        return contentBeanSize;
    }

    public void setContentBeanSize(int contentBeanSize) {
        this.contentBeanSize = contentBeanSize;
    }

    /**
     * Adds to the running count without any bound or check, so a recount has to start with
     * setContentBeanSize(0) or the old total is kept.
     */
    public void addContentBeanSize(int value) {
        this.contentBeanSize += value;
    }

    /**
     * 获取DataList元素，operateBean为空时返回空列表
     */
    public List<ContentBean> getDataList() {
        // While operateBean is null a fresh empty list comes back on each call, so items added to
        // it are not stored anywhere.
        if (operateBean == null) {
            return new ArrayList<>();
        }
        return operateBean.getDataList();
    }

    public OperateBean getOperateBean() {
        return operateBean;
    }

    public void setOperateBean(OperateBean operateBean) {
        this.operateBean = operateBean;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCompInforPageId() {
        return compInforPageId;
    }

    public void setCompInforPageId(String compInforPageId) {
        this.compInforPageId = compInforPageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getCompPosition() {
        return compPosition;
    }

    public void setCompPosition(int compPosition) {
        this.compPosition = compPosition;
    }


    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterSize() {
        return posterSize;
    }

    public void setPosterSize(String posterSize) {
        this.posterSize = posterSize;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getExpIds() {
        return expIds;
    }

    public void setExpIds(String expIds) {
        this.expIds = expIds;
    }

    public TopicInfoBean getTopicInfoBean() {
        return topicInfoBean;
    }

    public void setTopicInfoBean(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public String getOneChannelId() {
        return oneChannelId;
    }

    public void setOneChannelId(String oneChannelId) {
        this.oneChannelId = oneChannelId;
    }

    private String oneChannelId;    //所属频道ID


    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }


    /**
     * Only a recommend value of 1 counts as recommended; 0 and any other number give false.
     */
    public boolean isRecommendFlag() {
        return recommend == 1;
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

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }


    public int getSourceInterfaceVal() {
        return sourceInterfaceVal;
    }

    public void setSourceInterfaceVal(int sourceInterfaceVal) {
        this.sourceInterfaceVal = sourceInterfaceVal;
    }

    public int getSpecTagVal() {
        return specTagVal;
    }

    public void setSpecTagVal(int specTagVal) {
        this.specTagVal = specTagVal;
    }

    public boolean isPageGrayFlag() {
        return pageGrayFlag;
    }

    public void setPageGrayFlag(boolean pageGrayFlag) {
        this.pageGrayFlag = pageGrayFlag;
    }

    public String getTrackPageName() {
        return trackPageName;
    }

    public void setTrackPageName(String trackPageName) {
        this.trackPageName = trackPageName;
    }

    public FollowListIndexBean getFollowListBean() {
        return followListBean;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setFollowListBean(FollowListIndexBean followListBean) {
        this.followListBean = followListBean;
    }

    /**
     * Falls back to compType while sourceType is null or empty. With compType "a" and no
     * sourceType this returns "a", and once sourceType is "b" it returns "b".
     */
    public String getSourceType() {
        if (TextUtils.isEmpty(sourceType)) {
            return compType;
        }
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Same fallback for style: an empty sourceStyle yields compStyle, and compBeanToContentBean
     * passes this result on as the content's app style.
     */
    public String getSourceStyle() {
        if (TextUtils.isEmpty(sourceStyle)) {
            return compStyle;
        }
        return sourceStyle;
    }

    public void setSourceStyle(String sourceStyle) {
        this.sourceStyle = sourceStyle;
    }

    public Integer getQuestionSection() {
        return questionSection;
    }

    public void setQuestionSection(Integer questionSection) {
        this.questionSection = questionSection;
    }

    public Integer getLocalGovernance() {
        return localGovernance;
    }

    public void setLocalGovernance(Integer localGovernance) {
        this.localGovernance = localGovernance;
    }

    public String getSummaryName() {
        return summaryName;
    }

    public void setSummaryName(String summaryName) {
        this.summaryName = summaryName;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }

    public String getTitleShowPolicy() {
        return titleShowPolicy;
    }

    public void setTitleShowPolicy(String titleShowPolicy) {
        this.titleShowPolicy = titleShowPolicy;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public List<ContentBean> getAudioDataList() {
        return audioDataList;
    }

    public void setAudioDataList(List<ContentBean> audioDataList) {
        this.audioDataList = audioDataList;
    }

    public List<TabContentBean> getTabOperDataList() {
        return tabOperDataList;
    }

    public void setTabOperDataList(List<TabContentBean> tabOperDataList) {
        this.tabOperDataList = tabOperDataList;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    /**
     * The first read of an empty value stores the current wall-clock time in milliseconds as a
     * string, so later reads return that same moment. Setting null or an empty string makes the
     * next read stamp again.
     */
    public String getStartTimeStamp() { //组件的进页面的时间戳
        if (TextUtils.isEmpty(startTimeStamp)) {
            startTimeStamp = String.valueOf(System.currentTimeMillis());
        }
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public boolean isCompShowTitle() {
        return compShowTitle;
    }

    public void setCompShowTitle(boolean compShowTitle) {
        this.compShowTitle = compShowTitle;
    }

    public boolean showTitleView() {
        return "1".equals(titleShowPolicy);
    }

    /**
     * Depends on titleShow, which is separate from titleShowPolicy; the default 0 gives false.
     */
    public boolean showTitleContent() {
        return titleShow == 1;
    }



    //是否还有更多数据 true 还有更多
    public boolean haveMoreData() {
        return hasMore == 1;
    }

    /**
     * 原始的位置信息不用拷贝
     */
    public void copyObject(CompBean compBean) {
        setGroupId(compBean.getGroupId());
        setObjectType(compBean.getObjectType());
        setObjectLevel(compBean.getObjectLevel());
        setObjectId(compBean.getObjectId());
        setPageId(compBean.getPageId());
        setObjectTitle(compBean.getObjectTitle());
        setObjectSummary(compBean.getObjectSummary());
        setBottomNavId(compBean.getBottomNavId());
        setSourceInterfaceVal(compBean.getSourceInterfaceVal());

        setId(compBean.getId());
        setLinkUrl(compBean.getLinkUrl());
        setRelId(compBean.getRelId());
        setRelType(compBean.getRelType());

        setRecommend(compBean.getRecommend());
        setItemId(compBean.getItemId());
        setItemType(compBean.getItemType());
        setSceneId(compBean.getSceneId());
        setTraceId(compBean.getTraceId());
        setTraceInfo(compBean.getTraceInfo());
        setChannelInfoBean(compBean.getChannelInfoBean());
        setTopicInfoBean(compBean.getTopicInfoBean());
        setSourceInterfaceVal(compBean.getSourceInterfaceVal());
    }

    /**
     * Cache for compBeanToContentBean; it is null until that method's first call and nothing in
     * this class resets it.
     */
    private ContentBean compContentBean;

    /**
     * Builds the ContentBean only on the first call and returns the same instance afterwards, so
     * later changes to this component, for example by copyObject, do not reach it. objectTitle and
     * objectSummary become the news title and summary, and id becomes the comp id. The app style
     * comes from getSourceStyle, with its compStyle fallback.
     */
    public ContentBean compBeanToContentBean() {
        if (compContentBean == null) {
            compContentBean = new ContentBean();
            compContentBean.setObjectType(getObjectType());
            compContentBean.setObjectLevel(getObjectLevel());
            compContentBean.setObjectId(getObjectId());
            compContentBean.setPageId(getPageId());
            compContentBean.setNewsTitle(getObjectTitle());
            compContentBean.setNewsSummary(getObjectSummary());
            compContentBean.setTopicInfoBean(getTopicInfoBean());
            compContentBean.setChannelInfoBean(getChannelInfoBean());
            compContentBean.setBottomNavId(getBottomNavId());
            compContentBean.setSourceInterfaceVal(getSourceInterfaceVal());
            compContentBean.setDataSourceType(getDataSourceType());
            compContentBean.setCompId(getId());
            compContentBean.setLinkUrl(getLinkUrl());
            compContentBean.setAppStyle(getSourceStyle());

            compContentBean.setRecommend(getRecommend());
            compContentBean.setExpIds(getExpIds());
            compContentBean.setRelId(getRelId());
            compContentBean.setRelType(getRelType());

            compContentBean.setItemId(getItemId());
            compContentBean.setItemType(getItemType());
            compContentBean.setSceneId(getSceneId());
            compContentBean.setTraceId(getTraceId());
            compContentBean.setTraceInfo(getTraceInfo());
        }
        return compContentBean;
    }


    /**
     * 根据背景图尺寸获取图片宽度 和 高度，无背景图或尺寸无效时返回null
     */
    private int[] getImageWHArray() {
        String tepSize = imgSize;     //  imgSize: 758*75
        if (TextUtils.isEmpty(backgroundImgUrl) || TextUtils.isEmpty(tepSize)) {
            return null;
        }
        // The asterisk is escaped because split takes a regular expression.
        String[] backImgSize = tepSize.split("\\*");
        if (2 == backImgSize.length) {
            try {
                return new int[]{Integer.parseInt(backImgSize[0]), Integer.parseInt(backImgSize[1])};
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取比例尺，计算图片高度
     */
    public int getCalHeightByW(float scaleWidth) {
        int[] whs = getImageWHArray();
        if (null != whs) {
            int imgWidth = whs[0];
            int imgHeight = whs[1];
            // scaleWidth is a float, so the product and division run in float and only the final
            // cast drops the fraction.
            return (int) (scaleWidth * imgHeight / imgWidth);
        }
        return 0;
    }


    @Deprecated
    public void setExtraData(MasterObjectData extraData) {
    }
}
