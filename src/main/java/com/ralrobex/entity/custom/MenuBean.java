/*
 * Describes one navigation entry or tab page: titles, icons and colours for normal, selected,
 * night and immersive display, plus page, channel and region data. Most members are plain
 * accessors. The search and top-nav flags come from the item's extra data, which is parsed from
 * JSON on first read and cached in extraDataMap. A set of is… predicates classify the entry by
 * exact string codes in type, topStyle and dataSourceType, and clearData resets four colour
 * fields.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.convenience.MoreItemBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.room.entity.ChannelBean;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class MenuBean extends ItemBean {
    private String name;
    private String nameColor;
    private String nameCColor;
    private String icon;//未选中 icon 显示url 或本地图片
    private String iconC;//选中icon 显示url 或本地图片
    /**
     * An int, unlike the String icon fields, so it reads 0 until set.
     */
    private int localIcon;
    private int localIconC;
    private String localPag;
    private String summary;
    private String extra;
    private int programType;
    private String pageId;
    /**
     * 2 我的
     * 1 常规
     */
    private String type;

    /**
     * Set to 0 explicitly, which is the same as the int default.
     */
    private int dropDownAnimationColor=0;

    private String rightIconUrl;
    private boolean delLayoutManager=false;
    /**
     * Cache for the parsed extra data. While it is non-null, parseExtraDataMap returns at once, so
     * later changes to the extra data are not parsed again.
     */
    private MasterObjectData extraDataMap;
    /**
     * Filled by parseExtraDataMap. It has no setter, so it stays false until a parse finds the
     * search key set to "1".
     */
    private boolean showSearch;
    /**
     * Written both by setHasNavBar and by parseExtraDataMap. A parse that succeeds overwrites any
     * value set before it.
     */
    private boolean hasNavBar;
    private String id;
    //Tab页的title config信息
    private PageBean pageInfor;
    private List<ChannelBean> topNavChannelList;
    /**
     * Public and without accessors; false until a caller assigns it.
     */
    public boolean pageOpenComment = false;
    private String topStyle;
/// ====================================为沉浸式模板tab添加的字段=============================================================/
    private String backgroundUrl;//  背景返回地址
    private String logoUrl;//   中间logo地址
    private String searchUrl;// 右侧文案
    private String morningAndEveningUrl;//一览天下返回地址
    private String searchBothColor;////  搜索 设置语音按钮的颜色(可用)
    private String channelChooseColor;//   导航符号 设置切换频道按钮的颜色(未用)
    private String channelChooseCColor;// 设置切换频道按钮的颜色(可用)
    private String channelChooseActionUrl;//切换频道按钮通过该链接跳转到频道分类界面
    private String homePageColor;//频道分类 设置首页icon的颜色
    private String noticeColor;//通知：（包括未读）节点，设置未读标记的颜色
    private String channelMoreColor;//设置更多-频道分类展开、收起按钮底色(未用)
    private String nightBackgroundColor;
    private String localImmPage;
    public String dataSourceType;
    /**
     * Boxed, so null can be told apart from an int value of 0.
     */
    private Integer statusBarColor;
    private int topMargin;
    private String nightIconUrl;
    private String nightNameColor;
    private String nightNameCColor;
    private String nightIconCUrl;
    private int localImmerseIcon;
    private int localImmerseIconC;
    private String immersiveIconUrl;
    private String immersiveIconCUrl;
    private String immersiveNameColor;
    private String immersiveNameCColor;
    /**
     * From here on, several fields are public and have no accessors, so they are read and written
     * directly.
     */
    public List<MoreItemBean> moreSelectList;
    public String jumpChannelId;
    public int errorCode;
    // 上一级沉浸式陈色模板的色值
    public int parentImmerseColor;
    private int position;// 频道在频道列表的位置
    private int pageIndex;// Viewpager的索引值
    private ChannelBean menuData;
    public String fid;

    /**
     * These three codes start as "" rather than null, so calling equals or length on them does not
     * throw while they are unset.
     */
    public String proCode="";
    public String cityCode="";
    public String districtCode="";
    public String getTopicTemplate() {
        return topicTemplate;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    /**
     * Declared after its accessors; the order of fields does not affect the accessors.
     */
    private String topicTemplate;
    public MenuBean() {
    }

    public ChannelBean getMenuData() {
        return menuData;
    }

    public void setMenuData(ChannelBean menuData) {
        this.menuData = menuData;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getNameCColor() {
        return nameCColor;
    }

    public void setNameCColor(String nameCColor) {
        this.nameCColor = nameCColor;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public int getLocalIconC() {
        return localIconC;
    }

    public void setLocalIconC(int localIconC) {
        this.localIconC = localIconC;
    }

    public String getLocalPag() {
        return localPag;
    }

    public void setLocalPag(String localPag) {
        this.localPag = localPag;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Reads the name field. The class has no getName, so the title accessors are the only way to
     * reach name.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Maps to the icon field; getSelIcon and setSelIcon below map to iconC.
     */
    public String getNormalIcon() {
        return icon;
    }

    public void setNormalIcon(String icon) {
        this.icon = icon;
    }

    public String getSelIcon() {
        return iconC;
    }

    public void setSelIcon(String iconC) {
        this.iconC = iconC;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getLocalImmerseIconC() {
        return localImmerseIconC;
    }

    public void setLocalImmerseIconC(int localImmerseIconC) {
        this.localImmerseIconC = localImmerseIconC;
    }

    public String getNightIconUrl() {
        return nightIconUrl;
    }

    public void setNightIconUrl(String nightIconUrl) {
        this.nightIconUrl = nightIconUrl;
    }

    public String getNightIconCUrl() {
        return nightIconCUrl;
    }

    public void setNightIconCUrl(String nightIconCUrl) {
        this.nightIconCUrl = nightIconCUrl;
    }

    public String getNightNameColor() {
        return nightNameColor;
    }

    public void setNightNameColor(String nightNameColor) {
        this.nightNameColor = nightNameColor;
    }

    public String getNightNameCColor() {
        return nightNameCColor;
    }

    public void setNightNameCColor(String nightNameCColor) {
        this.nightNameCColor = nightNameCColor;
    }

    public PageBean getPageInfor() {
        return pageInfor;
    }

    public void setPageInfor(PageBean pageInfor) {
        this.pageInfor = pageInfor;
    }

    public String getNightBackgroundColor() {
        return nightBackgroundColor;
    }

    public void setNightBackgroundColor(String nightBackgroundColor) {
        this.nightBackgroundColor = nightBackgroundColor;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public boolean isDelLayoutManager() {
        return delLayoutManager;
    }

    public void setDelLayoutManager(boolean delLayoutManager) {
        this.delLayoutManager = delLayoutManager;
    }

    /**
     * Runs the lazy parse first, so the first call may fill showSearch from the extra data.
     */
    public boolean isShowSearch() {
        parseExtraDataMap();
        return showSearch;
    }

    /**
     * Runs the same lazy parse as isShowSearch, so whichever of the two is called first does the
     * parsing for both.
     */
    public boolean hasNavBar() {
        parseExtraDataMap();
        return hasNavBar;
    }

    /**
     * If extraDataMap is still null and extra data is present, the next call to hasNavBar or
     * isShowSearch replaces this value with the parsed one.
     */
    public void setHasNavBar(boolean hasNavBar) {
        this.hasNavBar = hasNavBar;
    }

    /**
     * The id field is exposed only under the NavId name.
     */
    public String getNavId() {
        return id;
    }

    public void setNavId(String id) {
        this.id = id;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getImmersiveIconUrl() {
        return immersiveIconUrl;
    }

    public void setImmersiveIconUrl(String immersiveIconUrl) {
        this.immersiveIconUrl = immersiveIconUrl;
    }

    public String getImmersiveIconCUrl() {
        return immersiveIconCUrl;
    }

    public void setImmersiveIconCUrl(String immersiveIconCUrl) {
        this.immersiveIconCUrl = immersiveIconCUrl;
    }

    public String getImmersiveNameColor() {
        return immersiveNameColor;
    }

    public void setImmersiveNameColor(String immersiveNameColor) {
        this.immersiveNameColor = immersiveNameColor;
    }

    public String getImmersiveNameCColor() {
        return immersiveNameCColor;
    }

    public void setImmersiveNameCColor(String immersiveNameCColor) {
        this.immersiveNameCColor = immersiveNameCColor;
    }

    /**
     * Declared after its accessors, as topicTemplate is.
     */
    private String pageType;
    public int getLocalImmerseIcon() {
        return localImmerseIcon;
    }

    public void setLocalImmerseIcon(int localImmerseIcon) {
        this.localImmerseIcon = localImmerseIcon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public List<ChannelBean> getTopNavChannelList() {
        return topNavChannelList;
    }

    public void setTopNavChannelList(List<ChannelBean> topNavChannelList) {
        this.topNavChannelList = topNavChannelList;
    }

    // 从扩展数据中懒解析搜索与顶导开关
    private void parseExtraDataMap() {
        // The parse happens at most once; after a successful parse every later call returns here.
        if (extraDataMap != null) {
            return;
        }
        // With no extra data nothing is parsed, and both flags keep their current values.
        if (getExtraData()==null){
            return;
        }
        // All backslashes are removed before parsing. For example {\"haveSearch\":\"1\"} becomes
        // {"haveSearch":"1"}, which then yields showSearch = true.
        extraDataMap =
                JsonUtils2.fromJson(getExtraData().replace("\\", ""), MasterObjectData.class);
        // If parsing yields null, the cache stays empty, so the next call tries the parse again.
        if (extraDataMap== null) return;
        // Only a string equal to "1" turns a flag on. Any other value, or a missing key, sets the
        // flag to false.
        showSearch = StringUtils2.isEqual(extraDataMap.getString(HAVE_SEARCH_KEY), "1");
        hasNavBar = StringUtils2.isEqual(extraDataMap.getString(HAVE_NAV_BAR_KEY), "1");
    }

    /**
     * These JSON keys are read from the extra data; the search flag uses haveSearch and the
     * nav-bar flag uses haveTopNav.
     */
    private static final String HAVE_SEARCH_KEY = "haveSearch";
    private static final String HAVE_NAV_BAR_KEY = "haveTopNav";

    /**
     * Compares type as a string, so a type of "2" matches but the number 2 stored elsewhere would
     * not.
     */
    public boolean isMine() {
        return StringUtils2.isEqual(type, "2");
    }

    public boolean isCommonPage() {
        return StringUtils2.isEqual(type, "1");
    }
    /**
     * The tab-style checks below each test one exact topStyle code. Because the literal is the
     * receiver, a null topStyle returns false instead of throwing.
     */
    public boolean isTabNew() {
        return "11".equals(topStyle);
    }
    public boolean isTabRMH() {
        return "12".equals(topStyle);
    }
    public boolean isTabVideo() {
        return "13".equals(topStyle);
    }
    /**
     * Matches a single dataSourceType value exactly, and null gives false.
     */
    public boolean isSearchTab() {
        return "local_searchresulttab".equals(dataSourceType);
    }
    public boolean isFromSearchRecommend() {
        return "recommend_list_search".equals(dataSourceType);
    }
    public boolean isTabService() {
        return "14".equals(topStyle);
    }
    /**
     * True for either of two dataSourceType values. A search-result tab therefore counts both as a
     * template and as a search tab, and a leave-word page counts as both a template and a
     * leave-word page.
     */
    public boolean isTemplate() {
        return "local_politics_leaveword".equals(dataSourceType)||
                "local_searchresulttab".equals(dataSourceType);
    }
    public boolean isLeaveWord() {
        return "local_politics_leaveword".equals(dataSourceType);
    }

    public String getTopStyle() {
        return topStyle;
    }

    public void setTopStyle(String topStyle) {
        this.topStyle = topStyle;
    }

    /**
     * True for search-result tabs and for entries that came from search recommendations; every
     * other entry returns false.
     */
    public boolean forceRecreateTab(){
        return isFromSearchRecommend()||isSearchTab();
    }

    public Integer getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(Integer statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getMorningAndEveningUrl() {
        return morningAndEveningUrl;
    }

    public void setMorningAndEveningUrl(String morningAndEveningUrl) {
        this.morningAndEveningUrl = morningAndEveningUrl;
    }

    public String getSearchBothColor() {
        return searchBothColor;
    }

    public void setSearchBothColor(String searchBothColor) {
        this.searchBothColor = searchBothColor;
    }

    public String getChannelChooseColor() {
        return channelChooseColor;
    }

    public void setChannelChooseColor(String channelChooseColor) {
        this.channelChooseColor = channelChooseColor;
    }

    public String getChannelChooseCColor() {
        return channelChooseCColor;
    }

    public void setChannelChooseCColor(String channelChooseCColor) {
        this.channelChooseCColor = channelChooseCColor;
    }

    public String getChannelChooseActionUrl() {
        return channelChooseActionUrl;
    }

    public void setChannelChooseActionUrl(String channelChooseActionUrl) {
        this.channelChooseActionUrl = channelChooseActionUrl;
    }

    public String getHomePageColor() {
        return homePageColor;
    }

    public void setHomePageColor(String homePageColor) {
        this.homePageColor = homePageColor;
    }

    public String getNoticeColor() {
        return noticeColor;
    }

    public void setNoticeColor(String noticeColor) {
        this.noticeColor = noticeColor;
    }

    public String getChannelMoreColor() {
        return channelMoreColor;
    }

    public void setChannelMoreColor(String channelMoreColor) {
        this.channelMoreColor = channelMoreColor;
    }

    public void setLocalImmPage(String localImmPage) {
        this.localImmPage = localImmPage;
    }

    public String getLocalImmPage() {
        return localImmPage;
    }
    public int getDropDownAnimationColor() {
        return dropDownAnimationColor;
    }

    public void setDropDownAnimationColor(int dropDownAnimationColor) {
        this.dropDownAnimationColor = dropDownAnimationColor;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Resets only these four colour fields to null; all other colours, URLs and flags keep their
     * values.
     */
    public void clearData(){
        searchBothColor = null;
        channelChooseColor = null;
        channelChooseCColor = null;
        channelMoreColor = null;
    }
}
