/*
 * Turns a menu entry's data source into a page of components. It picks a request, fetches the
 * data, wraps each returned item in a ContentBean or CompBean, and passes the result to the page
 * listener. loadPage is the entry point. It resets or keeps the inherited pageBean depending on
 * the page number, then loadByDataSource sets page name and id, status-request flags and forced
 * component styles on the superclass before firing one request. Every response handler ends the
 * same way: it builds components with buildComps or applyComps, then reports through onDataLoaded,
 * onPageDataSuccess or onGetFailed. Two pieces of state outlive a single call and tie later pages
 * to earlier ones: the search sameIds kept on channel and the list of push-list dates already
 * given a header.
 */
package com.ralrobex.component.ui.commonpage;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.WorksDataHelper;
import com.ralrobex.component.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.RecListBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.convenience.AskBean;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.convenience.MoreItemBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.act.ActivityList;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GoldenPositionExtraBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.ContentPageListBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.entity.response.LiveSubscribeBean;
import com.ralrobex.entity.response.LiveSubscribeObj;
import com.ralrobex.entity.response.SearchCommonDataBean;
import com.ralrobex.entity.response.SearchResultBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.room.SubscribeLivingDaoHelper;
import com.ralrobex.room.entity.SubscribeLivingModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of CommonPageFetcher, which supplies pageBean, page, channel, pageListener, the request
 * helpers and the status flags used throughout. Only one request path runs per loadPage call.
 */
public class CommonPageLoader extends CommonPageFetcher {

    /**
     * Day strings that already have a date header in the push-message list for the current run of
     * pages. It is created on first use, cleared when page 1 loads, and extended after each page
     * so later pages do not repeat a header.
     */
    private List<String> shownPushDates = null;

    /**
     * Compared against "-1001" and "-1002" in loadByDataSource, where it selects the two ask-list
     * pages. It must be set before loadPage for those branches to be reached.
     */
    private String channelId;

    /**
     * Replaces the listener that every response handler reports to. Calling it mid-request changes
     * where the pending response is delivered.
     */
    public void setCallback(TemplatePageDataListener callback) {
        this.pageListener = callback;
    }

    /**
     * Preloaded items for the "recommend_list" data source. That branch makes no network call and
     * renders only what is stored here, so it must be set before loadPage.
     */
    private RecListBean recommendList;

    /**
     * The stored bean is used as is, and its items' appStyle values are rewritten in place when
     * the recommend_list branch runs.
     */
    public void setRecommendList(RecListBean recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * The listener given here is the same field setCallback later overwrites.
     */
    public CommonPageLoader(TemplatePageDataListener callback) {
        this.pageListener = callback;
    }

    /**
     * A value of "-1001" or "-1002" routes loading to the "my asks" or "followed asks" lists, but
     * only when no earlier dataSourceType branch matched first.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Starts loading one page. Page 1 resets the loader and binds a fresh PageBean. Any other page
     * reuses the bean from the previous call and only clears needRefresh, so pages after the first
     * assume page 1 was loaded on this instance.
     */
    public void loadPage(Context context, final int pageNum, final int pageSize
            , final int loadType, final MenuBean item, final int textLength) {
        // On page 1, initPage runs before the new PageBean is bound. This gives the page a bottom
        // baseline marked shown ("1") with the end-of-list hint from resources, and needRefresh
        // true so the list is replaced rather than appended.
        if (pageNum == 1) {
            initPage();
            PageBean pageBean = new PageBean();
            pageBean.needRefresh = true;
            pageBean.setBaselineShow("1");
            pageBean.setBaselineHint(ResUtils.getString5(R.string.res_show_end));
            this.bindPageBean(pageBean);
        } else {
            // The null check only protects this flag. loadByDataSource, which runs next, still
            // calls pageBean.setWeakNet unconditionally.
            if (null != this.pageBean) {
                this.pageBean.needRefresh = false;
            }
        }
        // textLength is only used by the two search data sources, and loadType only by the
        // message-board branch.
        loadByDataSource(context, pageNum, pageSize, loadType, item, textLength);
    }


    /**
     * Inserts a block of search content into the current page at insertPosition rather than
     * appending. The page is marked as the search page, and every status flag this path uses is
     * switched on before the components are built, so the inserted items get their statuses
     * requested too.
     */
    public void insertData(List<ContentBean> contentList, int insertPosition) {

        if (contentList != null) {
            // insertTotalNum records how many items go in at insertPosition. For example, 4 beans
            // at position 3 give insertPosition 3 and insertTotalNum 4.
            this.pageBean.insertPosition = insertPosition;
            this.pageBean.insertTotalNum = contentList.size();
            this.pageBean.setName("searchPage");
            this.pageBean.setId("searchPage");
            // These flags are superclass fields that stay set after this call. This class only
            // resets needPersonalInfo and showSpecTag elsewhere.
            needInteractStatus = true;
            needPersonalInfo = true;
            needLevelInfo = true;
            needMasterFollowsStatus = true;
            this.needRmhInfoStatus = true;
            // showSpecTag is true only while buildComps runs for this batch and is turned off
            // right after, so it does not carry into later loads.
            this.showSpecTag = true;
            // The second argument true builds in append mode even when the page is new, because
            // the data joins an existing page.
            buildComps(contentList, true);
            if (pageListener != null) {
                pageListener.onInsertDataToPage();
            }
            // The listener is told about the insertion before showSpecTag is reset and before the
            // paged follow-up load runs.
            this.showSpecTag = false;
            // Follows the insertion with a superclass load for the same items with argument 2. It
            // runs after the listener has already been told about the insertion.
            loadPagedContent(contentList, 2);
        }
    }


    /**
     * Dispatches on item.dataSourceType, with channelId checked partway through the chain. The
     * first match wins, so order matters. For example, with channelId "-1001" and dataSourceType
     * "local_message_board", the "-1001" check comes first and the my-asks list loads. item must
     * be non-null and pageBean must already be bound. If nothing matches, no request is sent and
     * the listener hears nothing.
     */
    private void loadByDataSource(Context context, int pageNum, int pageSize, int loadType,
                                  MenuBean item, int textLength) {
        // Clears the weak-network marker before each load. Only the leave-word error path in this
        // class sets it back to true.
        pageBean.setWeakNet(false);
        // Horizontal live-card pages ask the live channel list with type 1. The reservation page
        // below uses type 2 against the same endpoint.
        if ("LIVE_HORIZONTAL_CARD".equals(item.dataSourceType)) {
            needInteractStatus = true;
            needMasterFollowsStatus = true;
            needRmhInfoStatus = true;
            needsReadLogic = false;
            showPublishData = true;
            // Read logic is turned off and publish times are shown for live cards. The status
            // flags make the follow-up requests fetch interaction, follow and account info for the
            // returned items.
            loadLiveChannelList(pageNum, pageSize, 1);
        } else if ("LIVE_RESERVATION".equals(item.dataSourceType)) {
            this.pageBean.setName("liveSubscribeListPage");
            this.pageBean.setId("liveSubscribeListPage");
            this.needAppointmentStatus = true;
            // Every item on the reservation page is rendered as CompBigImage01 under
            // customStyleType, whatever style the server sends.
            this.forcedCompStyle = "CompBigImage01";
            this.forcedCompType = customStyleType;
            showPublishData = true;
            loadLiveChannelList(pageNum, pageSize, 2);
        } else if ("local_my_subscribe".equals(item.dataSourceType)) {
            this.pageBean.setName("mySavedLivePage");
            this.pageBean.setId("mySavedLivePage");
            this.forcedCompStyle = "CompBigImage01";
            this.forcedCompType = customStyleType;
            showPublishData = true;
            loadLiveSubscribeList(context, pageNum, pageSize, "mySavedLivePage");
        } else if ("recommend_list".equals(item.dataSourceType)) {
            needInteractStatus = true;
            this.pageBean.setName("articleDetailPage");
            this.pageBean.setId("articleDetailPage");
            needsReadLogic = false;
            // showSpecTag is switched on here and not reset in this branch.
            if (recommendList != null && !CollectionUtils.isEmpty(recommendList.getList())) {
                this.showSpecTag = true;
                List<ContentBean> list = recommendList.getList();
                for (ContentBean bean : list) {
                    String appStyle = bean.getAppStyle();
                    // appStyle must be a numeric string. Integer.parseInt throws
                    // NumberFormatException on null or non-numeric text, which aborts the loop
                    // part-way with earlier beans already rewritten. The mapped number is stored
                    // back as a string.
                    bean.setAppStyle("" + WorksDataHelper.changeCommon(Integer.parseInt(appStyle)));
                }
                // pageNum > 1 appends to the existing components, and page 1 replaces them. The
                // same pattern is used by every buildComps and applyComps call here.
                buildComps(list, pageNum > 1);
                onDataLoaded(list);
            }
        } else if ("-1001".equals(channelId)) {
            this.pageBean.setName("myAskPage");
            this.pageBean.setId("myAskPage");
            showPublishData = true;
            loadLeaveWordList(pageNum, pageSize);
        } else if ("local_message_board".equals(item.dataSourceType)) {
            showPublishData = true;
            needsReadLogic = false;
            // String.valueOf(23) produces "23", the same style string the leave-word and search
            // paths set directly.
            this.forcedCompStyle = String.valueOf(23);
            this.forcedCompType = appStyleType;
            loadAskList(pageNum, pageSize, loadType, item);
        } else if ("-1002".equals(channelId)) {
            this.pageBean.setName("myFollowAskPage");
            this.pageBean.setId("myFollowAskPage");
            showPublishData = true;
            loadCareLeaveWordList(pageNum, pageSize);
        } else if ("local_highqualitycommentspagecard".equals(item.dataSourceType)) {
            this.forcedCompStyle = "HighQualityCommentsPageCard";
            this.forcedCompType = customStyleType;
            loadHighQualityComments(pageNum, pageSize);
        } else if ("GOLDEN_TWO_PAGE".equals(item.dataSourceType)) {
            this.pageBean.setName("diamondDetailPage");
            this.pageBean.setId("diamondDetailPage");
            needInteractStatus = true;
            needMasterFollowsStatus = true;
            needRmhInfoStatus = true;
            showPublishData = true;
            needsReadLogic = false;
            // The extra JSON is parsed only once per loader and cached in goldenPositionExtra.
            // Later pages reuse that object and only change its paging fields.
            if (goldenPositionExtra == null)
                goldenPositionExtra = GsonUtils.fromJson(item.getExtra(), GoldenPositionExtraBean.class);
            // An empty extra reports failure code -1 with a fixed message, and no request is sent.
            if (!TextUtils.isEmpty(item.getExtra())) {
                goldenPositionExtra.pageNum = pageNum;
                goldenPositionExtra.pageSize = pageSize;
                loadThemeList(pageNum, GsonUtils.toJson(goldenPositionExtra));
            } else {
                if (pageListener != null)
                    pageListener.onGetFailed(-1, "extra拓展字段中参数有误");
            }
        } else if ("recommend_list_search".equals(item.dataSourceType)) {
            needMasterFollowsStatus = true;
            needInteractStatus = true;
            // needPersonalInfo is set false for this source, while interaction, follow and account
            // status stay requested.
            needPersonalInfo = false;
            needRmhInfoStatus = true;
            this.pageBean.setName("searchPage");
            this.pageBean.setId("searchPage");
            needsReadLogic = false;
            this.showPublishData = true;
            loadRecommendList(pageNum);
        } else if ("local_searchresulttab".equals(item.dataSourceType)) {
            this.pageBean.setName("searchPage");
            this.pageBean.setId("searchPage");
            needsReadLogic = false;
            showPublishData = true;


            // channel.getPageId() is passed where loadSearchResult expects the keyword, and
            // myChannel where it expects the search type.
            loadSearchResult(pageNum, pageSize,
                    channel.getPageId(), channel.myChannel, channel.sameIds,
                    textLength);
        } else if ("local_searchresultpage".equals(item.dataSourceType)) {
            String pageId = item.getSummary();
            String myChannel = item.getExtra();
            this.pageBean.setName("searchPage");
            this.pageBean.setId("searchPage");
            needsReadLogic = false;
            showPublishData = true;
            loadSearchResult(pageNum, pageSize, pageId, myChannel, null, textLength);
        } else if ("local_activity_channel_page".equals(item.dataSourceType)) {
            this.pageBean.setName("activityChannelPage");
            this.pageBean.setId("activityChannelPage");
            this.forcedCompStyle = "CompActivity01";
            this.forcedCompType = customStyleType;
            loadActivityList(pageNum);
        } else if ("local_push_msg_list".equals(item.dataSourceType)) {
            needInteractStatus = true;
            needMasterFollowsStatus = true;
            needRmhInfoStatus = true;
            showPublishData = true;
            needsReadLogic = false;
            // The push list uses a fixed page size of 20 and does not use the pageSize passed to
            // loadPage.
            streamComp = true;
            this.pageBean.setName("myNotificationPage");
            this.pageBean.setId("myNotificationPage");
            loadPushList(pageNum);
        }
    }

    /**
     * Only page 1 triggers the request. Each returned activity becomes one ContentBean with
     * objectType "3" holding the activity bean.
     */
    private void loadActivityList(final int pageNum) {
        // The activity list is delivered in a single page
        if (pageNum > 1) {
            // For later pages, buildComps is called with null in append mode and success is
            // reported at once. pageListener is not null-checked here, unlike the other paths.
            this.buildComps(null, pageNum > 1);
            pageListener.onPageDataSuccess(page, this.pageBean);
            return;
        }
        // The request carries no parameters, because the whole list arrives in one response.
        final HashMap<String, Object> paramsMap = new HashMap<>();
        this.request(
                this.getRetrofit().queryActivityList(paramsMap)
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleActivityList((ActivityList) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // A null response or null list still builds an empty component list and
                    // reports success, so the page shows as empty rather than failed.
                    public void handleActivityList(ActivityList value) {
                        if (pageListener != null) {
                            List<ContentBean> contentBeans = new ArrayList<>();
                            if (value != null && value.getList() != null) {
                                for (BaseActivityBean bean : value.getList()) {
                                    ContentBean contentBean = new ContentBean();
                                    // objectType "3" marks these beans as activities. The content
                                    // is carried in itemActivity, not in the bean's own fields.
                                    contentBean.setObjectType(String.valueOf(3));
                                    contentBean.itemActivity = bean;
                                    contentBeans.add(contentBean);
                                }
                            }
                            // pageNum > 1 is always false when this handler runs, since later
                            // pages return before the request.
                            buildComps(contentBeans, pageNum > 1);
                            pageListener.onPageDataSuccess(page, pageBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }

                }
        );
    }


    /**
     * channelType is sent as "type": 1 from the horizontal card branch and 2 from the reservation
     * branch. pageNum and pageSize are sent unchanged.
     */
    private void loadLiveChannelList(final int pageNum, int pageSize, int channelType) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", channelType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        this.request(
                this.getRetrofit().queryLiveChannelList(map)
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLiveChannelList((ContentPageListBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // Uses the response list directly when present. A null response or null list
                    // is turned into an empty list, so buildComps and onDataLoaded always get a
                    // non-null list.
                    public void handleLiveChannelList(ContentPageListBean pageListBean) {
                        if (pageListener != null) {
                            List<ContentBean> contentBeanList = null;
                            if (pageListBean == null) {
                                contentBeanList = new ArrayList<>();
                            } else if (pageListBean.getList() == null) {
                                contentBeanList = new ArrayList<>();
                            } else {
                                contentBeanList = pageListBean.getList();
                            }
                            // Components are built before onDataLoaded, and onDataLoaded receives
                            // the same beans.
                            buildComps(contentBeanList, pageNum > 1);
                            onDataLoaded(contentBeanList);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }

                }
        );
    }

    /**
     * Sends one search request. pageId is the keyword and myChannel the search type. textLength is
     * only sent when non-zero, and sameIdArr is only sent for pages after the first.
     */
    private void loadSearchResult(final int pageNum,
                                  int pageSize,
                                  final String pageId,
                                  final String myChannel, String[] sameIdArr,
                                  int textLength) {
        HashMap<String, Object> map = new HashMap<>();
        // With pageId "news", myChannel "message", pageNum 2 and pageSize 20, the map holds
        // keyword "news", searchType "message", pageNum 2 and pageSize 20.
        map.put("keyword", pageId);
        map.put("searchType", myChannel);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Zero is treated as "not set" and the key is left out.
        if (textLength != 0) {
            map.put("textLength", textLength);
        }

        // Later pages send the ids already returned, comma separated
        if (sameIdArr != null && sameIdArr.length > 0 && pageNum != 1) {
            // Joins ids with commas and no trailing comma. For example, {"a", "b", "c"} becomes
            // "a,b,c" and a single {"a"} becomes "a".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sameIdArr.length; i++) {
                stringBuilder.append(sameIdArr[i]);
                if (i != sameIdArr.length - 1) {
                    stringBuilder.append(",");
                }
            }
            String ids = stringBuilder.toString();
            map.put("sameIds", ids);
        }
        this.request(
                this.getRetrofit().executeSearch(map)
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseSearchTempIndexBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }


                    // The keyword and search type captured by the enclosing call are passed along
                    // so the results are tagged with the tab that asked for them.
                    public void handleResponse(BaseSearchTempIndexBean resultBean) {

                        handleSearchResult(resultBean, myChannel, pageId, pageNum);
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }
                }
        );
    }

    /**
     * Turns a search response into content beans and picks an appStyle for each result. Results
     * from the "onlyRmh", "message" and "activity" tabs get a fixed style. Otherwise the style
     * depends on which text fields are filled and on resultType. It then builds components and
     * decides which status requests follow.
     */
    private void handleSearchResult(BaseSearchTempIndexBean value,
                                    String searchPageSource,
                                    String keyword, int pageNum) {
        // A null response clears or extends the page with no components and still reports success.
        if (value == null) {
            if (pageListener != null) {
                this.applyComps(null, pageNum > 1);
                pageListener.onPageDataSuccess(page, this.pageBean);
            }
            return;
        }
        // New sameIds replace the channel's copy only when the response carries at least one. An
        // absent or empty array keeps the previous ids for the next page.
        if (this.channel != null && value.sameIds != null && value.sameIds.length > 0) {
            this.channel.sameIds = value.sameIds;
        }
        List<ContentBean> contentBeanList = new ArrayList<>();
        ContentBean contentBean;
        // Null entries in the result list are skipped. An empty or null list goes to the final
        // else branch, which builds an empty page and reports success.
        List<SearchCommonDataBean> resultList = value.getList();
        if (!CommonUtils2.isEmpty(resultList)) {
            for (SearchCommonDataBean searchCommonDataBean : resultList) {
                if (searchCommonDataBean == null) {
                    continue;
                }
                // The requesting tab is stored on each raw result before it is mapped.
                searchCommonDataBean.localSearchTabType = searchPageSource;
                // These three tabs set a fixed style and continue, so they never reach the
                // similar-content step at the end of the loop.
                if ("onlyRmh".equals(searchPageSource)) {
                    if (searchCommonDataBean.getData() != null)
                        searchCommonDataBean.getData().setAppStyle("CompAllResultPeoplesAccount");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                    continue;
                } else if ("message".equals(searchPageSource)) {
                    if (searchCommonDataBean.getData() != null)
                        searchCommonDataBean.getData().setAppStyle("23");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                    continue;
                } else if ("activity".equals(searchPageSource)) {
                    if (searchCommonDataBean.getData() != null)
                        searchCommonDataBean.getData().setAppStyle("CompActivity01");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                    continue;
                } else if (searchCommonDataBean.getData() != null &&
                        (StringUtils2.isNotEmpty(searchCommonDataBean.getData().getShoulderTitle()) || StringUtils2.isNotEmpty(searchCommonDataBean.getData().getSubTitle()))) {
                    // Results with a shoulder title or subtitle take CompShoulderSubTitle. This
                    // check comes before the main-text check, so a result with both a subtitle and
                    // an introduction gets the subtitle style.
                    searchCommonDataBean.getData().setAppStyle("CompShoulderSubTitle");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                } else if (searchCommonDataBean.getData() != null &&
                        (StringUtils2.isNotEmpty(searchCommonDataBean.getData().introduction) || StringUtils2.isNotEmpty(searchCommonDataBean.getData().getZhDescription()) || StringUtils2.isNotEmpty(searchCommonDataBean.getData().contentText))) {
                    // Matches when an introduction, a description or contentText is present.
                    // Results reach here only if they had no shoulder title or subtitle.
                    searchCommonDataBean.getData().setAppStyle("CompHitTheMainText");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                } else if ("rmh".equals(searchCommonDataBean.getResultType())) {
                    if (searchCommonDataBean.getDataList() != null && searchCommonDataBean.getDataList().size() > 0) {
                        // A single account becomes its own CompAllResultPeoplesAccount bean with
                        // keyword and tab tagged and extra fields filled by the mapper.
                        if (searchCommonDataBean.getDataList().size() == 1) {
                            SearchResultBean searchResultBean = searchCommonDataBean.getDataList().get(0);
                            contentBean = SearchResultMapper.toContentBean(searchResultBean);
                            contentBean.setKeyWord(keyword);
                            contentBean.setAppStyle("CompAllResultPeoplesAccount");
                            contentBean.localFieldCommon = searchPageSource;
                            SearchResultMapper.fillTypeExtras(searchResultBean, contentBean);
                            SearchResultMapper.fillExtraInfo(searchResultBean, contentBean);
                            contentBeanList.add(contentBean);
                        } else {
                            // Two or more accounts are grouped into one
                            // CompAllSearchPeoplesAccount bean whose contentBeans holds the mapped
                            // accounts.
                            contentBean = new ContentBean();
                            contentBean.setAppStyle("CompAllSearchPeoplesAccount");
                            // Caps the group at 10. For example, 14 accounts give len 10 and the
                            // last 4 are dropped, while 3 accounts give len 3.
                            int len = searchCommonDataBean.getDataList().size() < 10 ? searchCommonDataBean.getDataList().size() : 10;
                            List<ContentBean> contentBeans = new ArrayList<>();
                            for (int k = 0; k < len; k++) {
                                SearchResultBean searchResultBean = searchCommonDataBean.getDataList().get(k);
                                ContentBean tmpContentBean = SearchResultMapper.toContentBean(searchResultBean);
                                tmpContentBean.setKeyWord(keyword);
                                tmpContentBean.localFieldCommon = searchPageSource;
                                SearchResultMapper.fillTypeExtras(searchResultBean, tmpContentBean);
                                SearchResultMapper.fillExtraInfo(searchResultBean, tmpContentBean);
                                contentBeans.add(tmpContentBean);
                            }
                            contentBean.contentBeans = contentBeans;
                            contentBeanList.add(contentBean);
                        }
                    }
                } else if ("message".equals(searchCommonDataBean.getResultType())) {
                    // Message results outside the message tab are also shown in style "23".
                    // getData() is called without the null check used in the branches above.
                    searchCommonDataBean.getData().setAppStyle("23");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                } else {
                    // Any other result is added with the appStyle the server sent.
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                }
                // A result with similar content is added a second time, after its normal entry,
                // with its style changed to CompBeSimilarMore.
                if (searchCommonDataBean.getData() != null
                        && searchCommonDataBean.getData().sameContentList != null
                        && searchCommonDataBean.getData().sameContentList.size() > 0) {
                    searchCommonDataBean.getData().setAppStyle("CompBeSimilarMore");
                    SearchResultMapper.addSearchResult(searchCommonDataBean.getData(), keyword, contentBeanList, searchPageSource);
                }
            }
            // An empty list can still happen here when every result was null or had no usable
            // data. It then builds an empty page and reports success without status requests.
            if (CommonUtils2.isEmpty(contentBeanList)) {
                if (pageListener != null) {
                    this.buildComps(contentBeanList, pageNum > 1);
                    pageListener.onPageDataSuccess(page, this.pageBean);
                }
            } else {
                if (pageListener != null) {
                    this.buildComps(contentBeanList, pageNum > 1);
                    // The accounts-only tab requests just follow status. needPersonalInfo stays
                    // false.
                    if ("onlyRmh".equals(searchPageSource)) {
                        needMasterFollowsStatus = true;
                        needPersonalInfo = false;
                        onDataLoaded(contentBeanList);
                    } else if ("message".equals(searchPageSource) || "activity".equals(searchPageSource)) {
                        pageListener.onPageDataSuccess(page, this.pageBean);
                    } else {
                        // Every other tab requests follow, interaction and account status.
                        needMasterFollowsStatus = true;
                        needInteractStatus = true;
                        needPersonalInfo = false;
                        needRmhInfoStatus = true;
                        // Similar-content and divider items are left out of the status requests
                        List<ContentBean> contentBeanRemoveSome = new ArrayList<>();
                        // Keeps only beans whose style is neither CompBeSimilarMore nor
                        // CompLine02. For example, [article, similar, article] sends the two
                        // articles to onDataLoaded, while all three remain as components.
                        for (int i = 0; i < contentBeanList.size(); i++) {
                            if (!contentBeanList.get(i).getAppStyle().equals("CompBeSimilarMore") && !contentBeanList.get(i).getAppStyle().equals("CompLine02")) {
                                contentBeanRemoveSome.add(contentBeanList.get(i));
                            }
                        }
                        onDataLoaded(contentBeanRemoveSome);
                    }
                }
            }
        } else {
            if (pageListener != null) {
                this.buildComps(contentBeanList, pageNum > 1);
                pageListener.onPageDataSuccess(page, this.pageBean);
            }
        }
    }

    /**
     * Loads search recommendations. pageNum is only used to decide whether a header goes at the
     * top and whether to append.
     */
    private void loadRecommendList(final int pageNum) {
        // The three empty strings and the value 2 are passed to the shared getRecList call
        // unchanged.
        CommonNetUtils.getInstance().getRecList("", "", "", 2, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                handleRecommendList((List<ContentBean>) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (pageListener != null) {
                    pageListener.onGetFailed(code, msg);
                }
            }

            // Uses the response list as received and does not call onDataLoaded, so no status
            // requests follow for recommendations.
            protected void handleRecommendList(List<ContentBean> contentBeans) {
                // On page 1, a non-empty list gets a bare SearchRrecommendationsTop bean inserted
                // at index 0. For example, 5 items become 6 with the header first. An empty or
                // null list gets no header.
                if (pageNum == 1) {
                    if (contentBeans != null && contentBeans.size() > 0) {
                        ContentBean contentBean = new ContentBean();
                        contentBean.setAppStyle("SearchRrecommendationsTop");
                        contentBeans.add(0, contentBean);
                    }
                }
                // This is the only buildComps call in the class with a third argument.
                buildComps(contentBeans, pageNum > 1, 1);
                if (pageListener != null) {
                    pageListener.onPageDataSuccess(page, pageBean);
                }
            }

            @Override
            protected void _onError(String message) {
                if (pageListener != null) {
                    pageListener.onGetFailed(-1, message);
                }
            }
        });
    }

    /**
     * Loads the message-board ask list. Paging, the area codes from the menu item and the filter
     * choices are sent as query parameters. Each returned ask item becomes one ContentBean with
     * objectType "16".
     */
    private void loadAskList(final int pageNum,
                             int pageSize,
                             int type, MenuBean menuBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("position", type);
        // Page 1 records LaunchTime.startTime into startTime and later pages send that recorded
        // value. Every page of one run therefore carries the same refreshTime, even if
        // LaunchTime.startTime changes in between.
        if (pageNum == 1) {
            startTime = LaunchTime.startTime;
            map.put("refreshTime", LaunchTime.startTime);
        } else {
            map.put("refreshTime", startTime);
        }
        // Each area code and fid is sent only when non-empty, so an empty province code leaves the
        // key out instead of sending "".
        if (!TextUtils.isEmpty(menuBean.proCode))
            map.put("provinceCode", menuBean.proCode);
        if (!TextUtils.isEmpty(menuBean.cityCode))
            map.put("cityCode", menuBean.cityCode);
        if (!TextUtils.isEmpty(menuBean.districtCode))
            map.put("districtCode", menuBean.districtCode);
        if (!TextUtils.isEmpty(menuBean.fid))
            map.put("fid", menuBean.fid);
        // Filters are applied only when the menu item's position is 0. classType 1 maps to typeId,
        // 2 to domainId and 3 to replyStatus. An itemId of "-1" is skipped, which leaves that key
        // out.
        if (menuBean.moreSelectList != null && menuBean.getPosition() == 0) {
            for (MoreItemBean moreItemBean : menuBean.moreSelectList) {
                // If two entries share a classType, the later one overwrites the earlier key.
                // Entries with other classType values are ignored.
                if (moreItemBean.classType == 1) {
                    if (("-1").equals(moreItemBean.getItemId())) {
                        continue;
                    }
                    map.put("typeId", moreItemBean.getItemId());
                } else if (moreItemBean.classType == 2) {
                    if (("-1").equals(moreItemBean.getItemId())) {
                        continue;
                    }
                    map.put("domainId", moreItemBean.getItemId());
                } else if (moreItemBean.classType == 3) {
                    if (("-1").equals(moreItemBean.getItemId())) {
                        continue;
                    }
                    map.put("replyStatus", moreItemBean.getItemId());
                }
            }
        }
        this.request(
                this.getRetrofit().askList(map)
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        handleAskList((AskBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // Builds one bean per ask item and keeps a running count in
                    // pageBean.pageCompNum so the end tag can be decided.
                    public void handleAskList(AskBean askBean) {
                        if (pageListener != null) {
                            List<ContentBean> askBeanList = new ArrayList<>();
                            if (askBean != null) {
                                // totalCount is cast to int before it is compared with the running
                                // count.
                                int totalCount = (int) askBean.totalCount;
                                List<AskItemBean> bizAskList = askBean.list;
                                if (bizAskList != null) {
                                    // Page 1 resets the count and later pages add to it. For
                                    // example, with totalCount 25, pages of 10, 10 and 5 give 10,
                                    // 20 and 25, and only the third turns showSpecTag on.
                                    int realNum = bizAskList.size();
                                    if (pageNum > 1) {
                                        pageBean.pageCompNum += realNum;
                                    } else {
                                        pageBean.pageCompNum = realNum;
                                    }
                                    // showSpecTag is true only when the count equals totalCount
                                    // exactly. Over- or under-counting leaves it false.
                                    showSpecTag = pageBean.pageCompNum == totalCount;
                                    for (AskItemBean askInfo : bizAskList) {
                                        // compLineType 1 and objectType "16" are set on every ask
                                        // bean. The ask itself is carried in askInfo.
                                        ContentBean newsBl = new ContentBean();
                                        newsBl.compLineType = 1;
                                        newsBl.setObjectType(String.valueOf(16));
                                        newsBl.askInfo = askInfo;
                                        askBeanList.add(newsBl);
                                    }
                                }
                            }
                            buildComps(askBeanList, pageNum > 1);
                            onDataLoaded(askBeanList);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }

                }
        );
    }


    /**
     * Posts the golden-position JSON as a request body. A null response or null list becomes an
     * empty list before building.
     */
    private void loadThemeList(int pageNum, String queryParam) {
        request(getRetrofit()
                        .queryThemeList(getBody(queryParam)),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleThemeList((ContentPageListBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // Mirrors handleLiveChannelList. Components are built first, then onDataLoaded
                    // gets the same list.
                    public void handleThemeList(ContentPageListBean value) {
                        if (pageListener != null) {
                            List<ContentBean> contentBeanList = new ArrayList<>();
                            if (value == null) {
                                contentBeanList = new ArrayList<>();
                            } else if (value.getList() == null) {
                                contentBeanList = new ArrayList<>();
                            } else {
                                contentBeanList = value.getList();
                            }
                            buildComps(contentBeanList, pageNum > 1);
                            onDataLoaded(contentBeanList);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }
                });
    }

    /**
     * Loads the user's live subscriptions and turns each into a live ContentBean with objectType
     * "2". Subscriptions already running are also saved in the local Room table through
     * SubscribeLivingDaoHelper.
     */
    private void loadLiveSubscribeList(final Context context, final int pageNum, int pageSize, final String fromPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        request(getRetrofit()
                        .getLiveSubscribeList(map),
                new BaseObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        handleLiveSubscribeList((LiveSubscribeObj) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // This path reports through onPageDataSuccess directly and never calls
                    // onDataLoaded, so no status requests follow.
                    public void handleLiveSubscribeList(LiveSubscribeObj liveSubscribeObj) {
                        if (pageListener != null) {
                            List<ContentBean> contentBeans = null;
                            if (liveSubscribeObj == null) {
                                contentBeans = new ArrayList<>();
                            } else {
                                if (liveSubscribeObj.list != null) {
                                    contentBeans = new ArrayList<>();

                                    // Only the first image URL is used. A null or empty imageUrl
                                    // array gives an empty URL rather than skipping the item.
                                    for (LiveSubscribeBean liveInfo : liveSubscribeObj.list) {
                                        List<ManuscriptImageBean> fullColumnImgUrls = new ArrayList<>();
                                        ManuscriptImageBean manuscriptImageBean = new ManuscriptImageBean();
                                        // The single-image list built here is attached as
                                        // fullColumnImgUrls.
                                        manuscriptImageBean.url = liveInfo.imageUrl == null || liveInfo.imageUrl.length == 0
                                                ? "" : liveInfo.imageUrl[0];
                                        fullColumnImgUrls.add(manuscriptImageBean);
                                        LiveInfo liveInfo1 = new LiveInfo();
                                        liveInfo1.setLiveState(liveInfo.status);
                                        liveInfo1.liveStartTime = liveInfo.planStartTime;

                                        // Each bean is marked subscribed with a dialog flag,
                                        // carries the live's title, relation ids and liveId as
                                        // objectId, and is tagged with fromPage.
                                        ContentBean contentBean = new ContentBean();
                                        contentBean.setObjectType(String.valueOf(2));
                                        contentBean.setNewsTitle(liveInfo.title);

                                        contentBean.setRelId(liveInfo.relId);
                                        contentBean.setRelType(liveInfo.relType);

                                        contentBean.setLiveInfo(liveInfo1);
                                        contentBean.setShowDialog(true);
                                        contentBean.setSubscribe(true);
                                        contentBean.setFromPage(fromPage);
                                        contentBean.setFullColumnImgUrls(fullColumnImgUrls);
                                        contentBean.setObjectId(liveInfo.liveId);
                                        contentBeans.add(contentBean);
                                        // Remember subscribed lives that are already running
                                        if (!StringUtils2.isEmpty(liveInfo.liveId) && StringUtils2.isEqual("running", liveInfo.status)) {
                                            // Only a non-empty liveId with status exactly
                                            // "running" is stored.
                                            SubscribeLivingModel livingModel = new SubscribeLivingModel();
                                            livingModel.userId = AppConfigStore.getUserId();
                                            livingModel.liveId = liveInfo.liveId;
                                            livingModel.relationId = liveInfo.relId;
                                            // The key joins user id, live id and relation id with
                                            // underscores. For example, user "u1", live "l9" and
                                            // rel "r3" give "u1_l9_r3".
                                            livingModel.keys = AppConfigStore.getUserId() + "_" + liveInfo.liveId + "_" + liveInfo.relId;
                                            SubscribeLivingDaoHelper.getInstance(context).saveLivings(livingModel);
                                        }
                                    }
                                }
                                // A non-null response with a null list ends with an empty list
                                // here, so buildComps never receives null.
                                if (contentBeans == null) {
                                    contentBeans = new ArrayList<>();
                                }
                            }
                            // The inner null check on pageListener repeats the outer one, and the
                            // outer one is already guaranteed.
                            buildComps(contentBeans, pageNum > 1);
                            if (pageListener != null)
                                pageListener.onPageDataSuccess(page, pageBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }
                });
    }


    /**
     * Loads the user's own asks. Each ask is wrapped in its own CompBean with style "23" and
     * handed to applyComps, bypassing buildComps. Empty and failed results are shown differently
     * on page 1 than on later pages.
     */
    private void loadLeaveWordList(final int pageNum, int pageSize) {
        // compList is created per call and shared by the handlers. The error handlers reach it
        // before any items are added, so they always apply an empty list.
        final List<CompBean> compList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        this.request(
                this.getRetrofit().getLeaveWordList(map)
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        handleLeaveWordList((AskBean) o);
                    }

                    // A server code on page 1 shows an empty page with the baseline hidden and
                    // reports success, not failure. On later pages the baseline is shown and the
                    // failure is reported.
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Later pages keep the rows already shown, so only the error is surfaced.
                        if (pageNum == 1) {
                            pageBean.setBaselineShow("0");
                            applyComps(compList, pageNum > 1);
                            if (pageListener != null)
                                pageListener.onPageDataSuccess(page, pageBean);
                        } else {
                            pageBean.setBaselineShow("1");
                            if (pageListener != null) {
                                pageListener.onGetFailed(code, msg);
                            }
                        }
                    }

                    // Items exist only when the list is non-empty. Then the baseline is shown and
                    // each item gets a CompBean tagged with the current page id and name.
                    public void handleLeaveWordList(AskBean value) {
                        if (pageListener != null) {
                            // An empty page 1 hides the baseline. An empty later page leaves it as
                            // it was, so the end hint stays.
                            if (value != null && value.list != null && value.list.size() != 0) {
                                pageBean.setBaselineShow("1");
                                String pageId = pageBean.getId();
                                String pageName = pageBean.getName();
                                for (AskItemBean AskItemBean : value.list) {
                                    // localMyWord marks these asks as the user's own. The
                                    // followed-asks list does not set it.
                                    AskItemBean.localMyWord = true;
                                    // The page id and name are read once before the loop, so every
                                    // comp in the batch carries the same values.
                                    CompBean compBean = new CompBean();
                                    compBean.setPageName(pageName);
                                    compBean.setCompInforPageId(pageId);
                                    compBean.setTrackPageName(pageName);
                                    compBean.isStreamComp = false;
                                    compBean.setCompStyle("23");
                                    compBean.setCompType(appStyleType);
                                    List<ContentBean> contentList = new ArrayList<>();
                                    ContentBean contentBean = new ContentBean();
                                    contentBean.setFromPage("local_politics_leaveword");
                                    contentBean.askInfo = AskItemBean;
                                    contentBean.showPublishData = true;
                                    contentBean.compLineType = 1;
                                    // firstPublishTime is overwritten with publishTime on the
                                    // shared ask object, which also changes the item inside the
                                    // response.
                                    contentBean.askInfo.firstPublishTime = contentBean.askInfo.publishTime;
                                    contentBean.setObjectType(String.valueOf(16));
                                    contentList.add(contentBean);
                                    compBean.setOperDataList(contentList);
                                    compList.add(compBean);
                                }
                            } else {
                                // This only affects page 1. Later empty pages keep the baseline as
                                // it was.
                                if (pageNum == 1) {
                                    pageBean.setBaselineShow("0");
                                }
                            }
                            // applyComps receives ready CompBeans, so the forced style fields of
                            // this loader are not used here.
                            applyComps(compList, pageNum > 1);
                            if (pageListener != null)
                                pageListener.onPageDataSuccess(page, pageBean);
                        }
                    }

                    // Network errors on page 1 show an empty page marked weak-network with the
                    // baseline hidden and report success. Later pages report the failure.
                    @Override
                    public void _onError(String message) {
                        // applyComps is passed false directly here, which matches pageNum > 1 for
                        // page 1.
                        if (pageNum == 1) {
                            pageBean.setBaselineShow("0");
                            pageBean.setWeakNet(true);
                            applyComps(compList, false);
                            if (pageListener != null)
                                pageListener.onPageDataSuccess(page, pageBean);
                        } else {
                            pageBean.setBaselineShow("1");
                            if (pageListener != null) {
                                pageListener.onGetFailed(-1, message);
                            }
                        }
                    }

                }
        );
    }

    /**
     * Loads asks the user follows and builds one style-"23" CompBean per item, as
     * loadLeaveWordList does. Failures on any page are reported through onGetFailed, and the
     * baseline is never changed here.
     */
    private void loadCareLeaveWordList(final int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        this.request(
                this.getRetrofit().getCareLeaveWordList(map)
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        AskBean askBean = (AskBean) o;
                        handleCareLeaveWordList(askBean);
                    }


                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }


                    // An empty or null list still calls applyComps with an empty list and reports
                    // success.
                    public void handleCareLeaveWordList(AskBean value) {
                        if (pageListener != null) {
                            // The list is local to this handler, unlike loadLeaveWordList where it
                            // lives outside the callback.
                            List<CompBean> compList = new ArrayList<>();
                            if (value != null && value.list != null && value.list.size() != 0) {
                                String pageId = pageBean.getId();
                                String pageName = pageBean.getName();
                                for (AskItemBean AskItemBean : value.list) {
                                    CompBean compBean = new CompBean();
                                    compBean.isStreamComp = false;
                                    compBean.setPageName(pageName);
                                    compBean.setCompInforPageId(pageId);
                                    compBean.setTrackPageName(pageName);
                                    compBean.setCompStyle("23");
                                    compBean.setCompType(appStyleType);
                                    List<ContentBean> contentList = new ArrayList<>();
                                    ContentBean contentBean = new ContentBean();
                                    contentBean.setFromPage("local_politics_leaveword");
                                    contentBean.setObjectType(String.valueOf(16));
                                    contentBean.compLineType = 1;
                                    contentBean.askInfo = AskItemBean;
                                    contentBean.askInfo.firstPublishTime = contentBean.askInfo.publishTime;
                                    contentBean.showPublishData = true;
                                    contentList.add(contentBean);
                                    compBean.setOperDataList(contentList);
                                    compList.add(compBean);
                                }
                            }
                            applyComps(compList, pageNum > 1);
                            if (pageListener != null) {
                                pageListener.onPageDataSuccess(page, pageBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }


                }
        );
    }

    /**
     * Loads the high-quality comment list. For a logged-in user a second request fetches like
     * statuses first, and buildCommentComps then runs once on every path through that request.
     */
    private void loadHighQualityComments(final int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        this.request(
                this.getRetrofit().getHighQualityList(map)
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHighQualityComments((CommentListBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // An empty or null list applies no components and reports success at once, so
                    // no status request is made.
                    public void handleHighQualityComments(CommentListBean value) {
                        if (pageListener != null) {
                            final List<CompBean> comps = new ArrayList<>();
                            // This return skips the login check, so buildCommentComps never sees
                            // an empty list.
                            if (value == null || value.getList() == null || value.getList().size() == 0) {
                                applyComps(comps, pageNum > 1);
                                pageListener.onPageDataSuccess(page, pageBean);
                                return;
                            }
                            // Logged-in users get their like status merged into the comments first
                            if (PDUtils.isLogin()) {
                                // The ids are collected in list order. The statuses that come back
                                // are matched to comments by position, not by id.
                                List<Integer> commentIds = new ArrayList<>();
                                for (int i = 0; i < value.getList().size(); i++) {
                                    commentIds.add(value.getList().get(i).getId());
                                }
                                // buildCommentComps runs whether the status request succeeds,
                                // returns a server code or fails, so the comments still show
                                // without like statuses if it goes wrong.
                                CommonNetUtils.getInstance().getCommentStatusList(new BaseObserver() {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        handleCommentStatus((List<CommentStatusBean>) o);
                                    }

                                    // A server code here is not reported to the listener. The
                                    // comments are built with whatever like status they already
                                    // had.
                                    @Override
                                    protected void dealSpecialCode(int code, String msg) {
                                        buildCommentComps(value, comps, pageNum);
                                    }

                                    // Statuses are copied by index only when both lists have the
                                    // same length. For example, 3 comments and 3 statuses set all
                                    // three, while 3 comments and 2 statuses copy none.
                                    protected void handleCommentStatus(List<CommentStatusBean> bookMarkItems) {
                                        if (null != bookMarkItems) {
                                            if (bookMarkItems.size() == value.getList().size()) {
                                                for (int i = 0; i < value.getList().size(); i++) {
                                                    value.getList().get(i).setLikeStatus(bookMarkItems.get(i).getStatus());
                                                }
                                            }
                                        }
                                        buildCommentComps(value, comps, pageNum);
                                    }

                                    // This overrides onError rather than _onError, so any error on
                                    // this call reaches buildCommentComps.
                                    @Override
                                    public void onError(Throwable e) {
                                        buildCommentComps(value, comps, pageNum);
                                    }
                                }, commentIds);
                            } else {
                                buildCommentComps(value, comps, pageNum);
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }
                }
        );
    }

    /**
     * Wraps each comment in its own CompBean using the forced style and type set by
     * loadByDataSource. It fills a ContentBean from the comment's target and author fields,
     * applies the comps, then switches on personal and level info and passes the flat bean list to
     * onDataLoaded.
     */
    private void buildCommentComps(CommentListBean value, final List<CompBean> commbeans, int pageNum) {
        final List<ContentBean> contentBeans = new ArrayList<>();
        CompBean compBean;
        List<ContentBean> contentList;
        ContentBean contentBean;
        // value.getList() must be non-null. The caller only gets here after checking it is
        // non-empty.
        for (CommentItem commentItem : value.getList()) {
            compBean = new CompBean();
            compBean.isStreamComp = false;
            // forcedCompStyle and forcedCompType come from the local_highqualitycommentspagecard
            // branch, which sets them to HighQualityCommentsPageCard under customStyleType.
            compBean.setCompStyle(forcedCompStyle);
            compBean.setCompType(forcedCompType);
            contentList = new ArrayList<>();
            contentBean = new ContentBean();
            contentBean.setLikeStatus(commentItem.getLikeStatus() + "");
            contentBean.setObjectId(commentItem.getTargetId());
            contentBean.setRelId(commentItem.getTargetRelId());
            // An empty targetRelType becomes 0. Any other value must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            contentBean.setRelType(TextUtils.isEmpty(commentItem.getTargetRelType()) ? 0 : Integer.parseInt(commentItem.getTargetRelType()));
            contentBean.setObjectType(commentItem.getTargetType());
            contentBean.setNewsTitle(commentItem.getTargetTitle());
            contentBean.setPublishTime(commentItem.getCreateTime());
            contentBean.setKeyArticle(commentItem.getKeyArticle());
            contentBean.setLeaderArticle(commentItem.getLeaderArticle());
            contentBean.setContentRelId(commentItem.getTargetRelObjectId());
            contentBean.setLinkUrl(commentItem.getH5Url());
            // The comment's author becomes the bean's account info, so account rendering shows the
            // commenter rather than the article's author.
            PeopleMasterBean peopleMaster = new PeopleMasterBean();
            peopleMaster.setRmhId(commentItem.getFromCreatorId());
            peopleMaster.setCnMainControl(commentItem.mainControl);
            peopleMaster.setUserId(commentItem.getFromUserId());
            peopleMaster.setUserType(commentItem.getFromUserType());
            peopleMaster.setRmhName(commentItem.getFromUserName());
            peopleMaster.setRmhHeadUrl(commentItem.getFromUserHeader());
            contentBean.setRmhInfo(peopleMaster);
            contentBean.setCommentInfo(commentItem);
            // Only target type "5" gets a page id and an object level taken from the comment's
            // topic type.
            if ("5".equals(contentBean.getObjectType())) {
                contentBean.setPageId(commentItem.pageId);
                contentBean.setObjectLevel(commentItem.getTopicType() + "");
            }
            contentBeans.add(contentBean);
            contentList.add(contentBean);
            compBean.setOperDataList(contentList);
            commbeans.add(compBean);
        }
        // The comps are applied before the flags change, and onDataLoaded runs after, so the flags
        // set below apply to the status requests for these beans.
        this.applyComps(commbeans, pageNum > 1);
        // Like status was already merged from the separate request, so needCommentStatus is turned
        // off to avoid asking again.
        needPersonalInfo = true;
        needCommentStatus = false;
        needLevelInfo = true;
        this.onDataLoaded(contentBeans);
    }


    /**
     * Loads notification messages and groups them by day. Each new day in a page gets a header
     * bean with style compLabelStyle, and shownPushDates stops a day already headed on an earlier
     * page from getting a second header.
     */
    public void loadPushList(final int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // The page size is always 20 here, whatever the caller's pageSize was.
        map.put("pageSize", 20);
        // shownPushDates is created on first use. Page 1 then clears it so a refresh starts
        // headers over.
        if (shownPushDates == null) {
            shownPushDates = new ArrayList<>();
        }
        // Without this reset, a refreshed first page would show no headers for days seen before
        // the refresh.
        if (pageNum == 1) {
            shownPushDates.clear();
        }
        this.request(
                this.getRetrofit().getPushList(map)
                , new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handlePushList((InteractBean) o);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (pageListener != null) {
                            pageListener.onGetFailed(code, msg);
                        }
                    }

                    // With a non-empty list, the returned items are replaced by a grouped list:
                    // for each distinct day in first-seen order, an optional header, then every
                    // item pushed that day. Null or empty responses become an empty list.
                    protected void handlePushList(InteractBean value) {
                        if (pageListener != null) {
                            List<ContentBean> contentBeanList = null;
                            // A null response and a null list both end as an empty list passed to
                            // buildComps and onDataLoaded.
                            if (value == null) {
                                contentBeanList = new ArrayList<>();
                            } else if (value.list == null) {
                                contentBeanList = new ArrayList<>();
                            } else {
                                contentBeanList = value.list;
                                List<String> oneRequestData = new ArrayList<>();
                                // Items are changed in place and each item's day string is
                                // collected once, in the order first seen.
                                for (ContentBean baseNewsBl : contentBeanList) {
                                    String baseNews = baseNewsBl.getAppStyle();
                                    // An empty appStyle defaults to "3".
                                    if (TextUtils.isEmpty(baseNews)) {
                                        baseNewsBl.setAppStyle(String.valueOf(3));
                                    }
                                    // These checks use the style read before the default was
                                    // applied, so only items that arrived as "9" or "10" get
                                    // mappingType 1.
                                    if (String.valueOf(9).equals(baseNews)) {
                                        baseNewsBl.mappingType = 1;
                                    }
                                    if (String.valueOf(10).equals(baseNews)) {
                                        baseNewsBl.mappingType = 1;
                                    }
                                    // TimeUtils.formatDay produces the string that items are
                                    // grouped by and that header beans show as their title.
                                    String date = TimeUtils.formatDay(baseNewsBl.getPushTime());
                                    if (!oneRequestData.contains(date)) {
                                        oneRequestData.add(date);
                                    }
                                }
                                // Group messages under a date header; headers shown on earlier pages are not repeated
                                if (contentBeanList.size() > 0) {
                                    // For example, page 1 holding days A, A, B gives [header A,
                                    // a1, a2, header B, b1]. Page 2 holding B, C then gives [b2,
                                    // header C, c1], since B already had a header.
                                    List<ContentBean> contentResultList = new ArrayList<>();
                                    for (int k = 0; k < oneRequestData.size(); k++) {
                                        String dateDesc = oneRequestData.get(k);
                                        // The header is added only for days not yet shown. The
                                        // day's items are added either way.
                                        if (!shownPushDates.contains(dateDesc)) {
                                            ContentBean dateModel = new ContentBean();
                                            dateModel.setNewsTitle(dateDesc);
                                            dateModel.setAppStyle(compLabelStyle);
                                            contentResultList.add(dateModel);
                                        }
                                        // Items with a push time of 0 or a null entry are not
                                        // copied, so they drop out of the grouped list.
                                        for (ContentBean itemModel : contentBeanList) {
                                            if (itemModel != null && itemModel.getPushTime() != 0
                                                    && TimeUtils.formatDay(itemModel.getPushTime()).equals(dateDesc)) {
                                                contentResultList.add(itemModel);
                                            }
                                        }
                                    }
                                    // Every day in this response is recorded after the page is
                                    // grouped, which keeps days inside one page from blocking
                                    // their own headers.
                                    shownPushDates.addAll(oneRequestData);
                                    // The grouped list, headers included, replaces the raw list
                                    // for both buildComps and onDataLoaded.
                                    contentBeanList = contentResultList;
                                }
                            }
                            // onDataLoaded receives the header beans as well as the messages.
                            buildComps(contentBeanList, pageNum > 1);
                            onDataLoaded(contentBeanList);
                        }
                    }

                    // Unlike the other handlers, this one calls the superclass _onError before
                    // reporting failure code -1.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (pageListener != null) {
                            pageListener.onGetFailed(-1, message);
                        }
                    }
                });
    }

}
