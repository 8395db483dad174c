/*
 * Builds the list of components a page group shows, then fetches status data for its items in
 * batches. fillGroup decides whether the last comp of a group must be filled by paged loading.
 * That data comes from the local cache or from queryLiveChannelReviewList. Both paths end in
 * processComps, which updates the counters on pageBean, expands comps into one comp per item,
 * inserts ads, stamps page data on each comp and hands the group to AbsGroup.parseGroupData.
 * prepareContents separately collects one content per comp and sends interaction, live room,
 * follow and like requests twenty at a time, with PageRefreshTask objects tracking the open
 * requests.
 */
package com.ralrobex.component.ui.page.model;

import android.text.TextUtils;

import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.ui.page.vm.PageDataObserver;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;
import com.ralrobex.entity.adv.CompAdvSlotInfoBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.response.ContentPageListBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 页面数据辅助类
 */
public class PageCompDataFetcher extends BaseDataFetcher {

    /**
     * Used three ways: as the pageSize sent with each review list request, as the size of each
     * status batch in prepareContents and loadNextBatch, and as the upper limit on how many
     * masters loadBatchStatus will ask follow status for.
     */
    protected final int pageSize = 20;
    protected Page page;
    protected PageBean pageBean;
    protected PageDataObserver pageView;
    /**
     * prepareContents creates a new one for each non-empty content list and binds it to the page
     * model. The status callbacks register their request key on it with addConditions and close it
     * with finishRequest on both success and error. It is null until the first such call, which is
     * why every callback checks it.
     */
    private PageRefreshTask batchTracker;
    /**
     * Keyed by the data comp's start timestamp. requestComps and the cache branch of loadMoreGroup
     * call dispatchRefresh with it, and finishRequest runs on success, on error, on a special code
     * and after a cache read. It is used without a null check, so it must be set before any group
     * load starts.
     */
    protected PageRefreshTask timeStampTracker;
    /**
     * These flags choose which requests loadBatchStatus sends. In this class needLikeStatus never
     * changes. prepareContents only ever sets needLiveRoomStatus to true and needFollowStatus to
     * false, so once flipped they stay that way for later lists handled by the same instance.
     */
    private boolean needLikeStatus = true;
    private boolean needLiveRoomStatus = false;
    private boolean needFollowStatus = true;
    /**
     * Maps a master id to the first PeopleMasterBean seen with it. setupCompInfo points later
     * contents with the same id at that stored object, so all cards of one master share one bean.
     * Entries are only ever added, so the map lives as long as this fetcher.
     */
    private Map<String, PeopleMasterBean> masterCache = new HashMap<>();
    /**
     * Pagination state for the status batches, filled by prepareContents and consumed by
     * loadNextBatch. For 45 contents, pageCount is 45 / 20 + 1 = 3 and lastPageRemainder is 45 %
     * 20 = 5, giving batches of 20, 20 and 5.
     */
    protected List<ContentBean> contentList;
    protected int pageCount;
    protected int lastPageRemainder;

    /**
     * appCompType and customType are compType values. Each style/type pair below is compared with
     * equals against a comp's compStyle and compType in expandComp and prepareContents, and both
     * parts must match.
     */
    protected String appCompType = "appStyle";
    protected String gridLayoutStyle = "Zh_Grid_Layout-02";
    protected String gridLayoutType = "ZH_GRID_LAYOUT";

    protected String singleColumnStyle = "Zh_Single_Column-03";
    protected String singleColumnType = "ZH_SINGLE_COLUMN";

    protected String singleColumn09Style = "Zh_Single_Column-09";
    protected String singleColumn09Type = "ZH_SINGLE_COLUMN";


    protected String singleRowStyle = "Zh_Single_Row-06";
    protected String singleRowType = "ZH_SINGLE_ROW";

    protected String singleColumn05Style = "Zh_Single_Column-05";
    protected String singleColumn05Type = "ZH_SINGLE_COLUMN";

    protected String singleColumn999Style = "Zh_Single_Column-999";
    protected String singleColumn999Type = "ZH_SINGLE_COLUMN";

    /**
     * Type given to the comps this class creates itself: the player comp, the image-text comps,
     * the label and line comps, and ads of sub type 7 or of 10 and above.
     */
    protected String customType = "customStyle";
    protected String newsPlayerComp = "CompNewsPlayerView01";
    protected String newsImageTxtComp = "CompNewsImageTxt01";
    protected String labelComp = "CompLabel02";
    protected String lineComp = "CompLine01";
    /**
     * One-based number of the last batch handed to loadBatchStatus; prepareContents resets it to 1
     * and loadNextBatch advances it.
     */
    protected int currentPage = 1;

    public Page getPage() {
        return page;
    }

    /**
     * Page options read throughout. loadMore switches processComps and the request callbacks
     * between replacing and accumulating counters, pageId forms the cache key, tipFlag enables
     * error toasts, and oneChannelId and contryGrayFlag are copied onto comps. Most paths read it
     * without a null check.
     */
    protected CompLogicDataBean logicData;

    public PageBean getPageBean() {
        return pageBean;
    }

    /**
     * Entry point for one group. Only a last-layer group is filled by paged loading through
     * loadMoreGroup, and only when its final comp has data source type LIVE_END and no operational
     * data yet. Every other group already carries its data and goes straight to processComps. The
     * paged path reaches processComps later, from a cache read or a network callback.
     */
    protected void fillGroup(GroupBean groupBean, AbsGroup absGroup) {
        if (groupBean != null && absGroup != null) {
            String searchValue = groupBean.getSearchValue();
            if (StringUtils2.isNotEmpty(searchValue)) {
                absGroup.setSearchValue(searchValue);
            }
        }
        List<CompBean> comps = groupBean.getComps();
        if (comps == null) {
            return;
        }
        boolean needWrap = false;
        boolean supportLoadMore = absGroup.isLastLayer();
        if (supportLoadMore) {
            int compSize = comps.size();
            if (compSize > 0) {
                CompBean lastComp = comps.get(compSize - 1);
                boolean operFlag = getListSize(lastComp.getOperDataList()) > 0;
                // Paging starts at page 1, and the final comp becomes the carrier that later
                // receives each page's content list and server total.
                if ("LIVE_END".equals(lastComp.getDataSourceType()) && !operFlag) {
                    absGroup.setPageNum(1);
                    absGroup.setSupportLoadMoreDataComp(lastComp);
                    absGroup.setGroupBean(groupBean);
                    loadMoreGroup(absGroup);
                } else {
                    needWrap = true;
                }
            } else {
                needWrap = true;
            }
        } else {
            needWrap = true;
        }
        if (needWrap) {
            processComps(groupBean, absGroup);
        }
    }

    /**
     * Loads the next page for a paging group. When the page is marked as locally cached it reads
     * the cache first, and loadCachedComps falls back to the network. Otherwise it requests the
     * group's current page number from the server.
     */
    public void loadMoreGroup(AbsGroup absGroup) {
        if (pageBean != null && pageBean.isLocalCache) {
            timeStampTracker.dispatchRefresh(absGroup.getSupportLoadMoreDataComp().getStartTimeStamp());
            loadCachedComps(absGroup.getSupportLoadMoreDataComp(), absGroup.getGroupBean(), absGroup);
        } else {
            // In load-more mode the page flags are cleared and the group's comp list is cut down
            // to the data comp alone. That way the following processComps expands only the new
            // page's items instead of re-expanding what is already shown.
            if (logicData.loadMore) {
                pageBean.needRefresh = false;
                pageBean.isLocalCache = false;
                pageBean.pageInforRefresh = false;
                pageBean.moreRefresh = false;
                absGroup.getGroupBean().getComps().clear();
                absGroup.getGroupBean().getComps().add(absGroup.getSupportLoadMoreDataComp());
            }
            // pageNum comes from the group; within this class it is only set, to 1, in fillGroup.
            requestComps(absGroup.getPageNum(), pageSize,
                    absGroup.getGroupBean(), absGroup, absGroup.getSupportLoadMoreDataComp());
        }

    }

    /**
     * Requests one page of content for dataComp. When content arrives it stores it on dataComp and
     * rebuilds the group through processComps. The request is registered on timeStampTracker under
     * the comp's start timestamp, and every callback path finishes that entry.
     */
    private void requestComps(int pageNum, int pageSize,
                              GroupBean groupBean, AbsGroup absGroup, CompBean dataComp) {
        timeStampTracker.dispatchRefresh(dataComp.getStartTimeStamp());
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        BaseObserver<ContentPageListBean> observer = new BaseObserver<ContentPageListBean>() {
            public void onSuccess(ContentPageListBean contentPageListBean) {

            }

            @Override
            protected void onSuccess(ContentPageListBean response, MetaBean metaBean, String errorMessage, int errorCode) {
                super.onSuccess(response, metaBean, errorMessage, errorCode);
                // A null response leaves the group unbuilt; in load-more mode the comp total for
                // this batch is reset to 0.
                if (response == null) {
                    //直接将追加数据页面数量设置为空
                    if (logicData.loadMore) {
                        pageBean.totalCompSize = 0;
                    } else {
                        pageBean.totalCompSize += 0;
                    }
                } else {
                    int listSize = getListSize(response.getList());
                    // Only the first, non-load-more load is written to the cache, under the same
                    // key that loadCachedComps reads. resolveCacheMd5 with type 0 takes the server
                    // md5, sets pageBean.needRefresh when no cache exists or the md5 changed, and
                    // clears isLocalCache.
                    if (!logicData.loadMore) {
                        CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + logicData.pageId + absGroup.getId());
                        String netMd5 = resolveCacheMd5(cacheData, metaBean, 0, false);
                        // An empty page is not saved, so the previously cached list survives.
                        if (listSize > 0) {
                            CacheData.saveDataToPreference("data_source_data_cache_type_" + logicData.pageId + absGroup.getId(), response, netMd5);
                        }
                    }
                    // The server total is kept on the comp because expandComp compares it with the
                    // running item count to decide when to append the closing line comp. With an
                    // empty list processComps is not called, and the group gets no parseGroupData
                    // call for this request.
                    if (listSize > 0) {
                        int totalSize = response.getTotalCount();
                        dataComp.reviewListTotalCount = totalSize;
                        pageBean.moreRefresh = logicData.loadMore;
                        List<ContentBean> list = response.getList();
                        dataComp.setOperDataList(list);
                        processComps(groupBean, absGroup);
                    }

                }

                // Reached for null and non-null responses alike, so the tracked request closes
                // even when nothing was built.
                timeStampTracker.finishRequest(dataComp.getStartTimeStamp());
            }

            @Override
            public void _onError(String error) {
                // A load-more page that fails reports the failure to the view. Every failure
                // closes the tracked request, so the page still finishes loading.
                if (pageNum > 1) {
                    if (logicData != null && logicData.tipFlag) {
                        ToastUtils2.show(error);
                    }
                    if (pageView != null) {
                        pageView.onPageDataFailed(1, "compInfo is error");
                    }
                }
                timeStampTracker.finishRequest(dataComp.getStartTimeStamp());
            }

            // Handles a special error code the same way as _onError, except that the view is told
            // with failure type 0 instead of 1. For the first page no toast or view callback is
            // made; only the tracked request is closed.
            protected void dealSpecialCode(int err, String errMess) {
                if (pageNum > 1) {
                    if (logicData != null && logicData.tipFlag) {
                        ToastUtils2.show(errMess);
                    }
                    if (pageView != null) {
                        pageView.onPageDataFailed(0, "compInfo is error");
                    }
                }
                timeStampTracker.finishRequest(dataComp.getStartTimeStamp());
            }
        };
        request(getRetrofit().queryLiveChannelReviewList(params), observer);

    }

    /**
     * Reads the page that requestComps cached for this page id and group id and feeds it to
     * handleCompData. A missing cache, empty stored data, a null parse result or an empty list all
     * end in handleCompData requesting the network. The timestamp entry is finished here in every
     * branch; a network request started from handleCompData dispatches and finishes under the same
     * timestamp in its own callbacks.
     */
    private void loadCachedComps(CompBean compBean, GroupBean groupBean, AbsGroup absGroup) {
        CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + logicData.pageId + absGroup.getId());
        if (cacheData != null && !StringUtils2.isEmpty(cacheData.getNetWorkData())) {
            List<ContentBean> list = null;
            ContentPageListBean cacheData1 = GsonUtils.fromJson(cacheData.getNetWorkData(), ContentPageListBean.class);
            if (cacheData1 == null) {
                handleCompData(list, compBean, groupBean, absGroup);
                timeStampTracker.finishRequest(compBean.getStartTimeStamp());
                return;
            }
            list = cacheData1.getList();
            handleCompData(list, compBean, groupBean, absGroup);
            timeStampTracker.finishRequest(compBean.getStartTimeStamp());
        } else {
            handleCompData(null, compBean, groupBean, absGroup);
            timeStampTracker.finishRequest(compBean.getStartTimeStamp());
        }
    }

    /**
     * Uses the content when there is any, otherwise falls back to a network request for the
     * group's current page number.
     */
    protected void handleCompData(List<ContentBean> contentBeans, CompBean dataComp, GroupBean groupBean, AbsGroup absGroup) {
        //如果持久化不为空,直接返回,否则请求网络数据
        int compSize = getListSize(contentBeans);
        if (compSize > 0) {
            dataComp.setOperDataList(contentBeans);
            processComps(groupBean, absGroup);
        } else {
            requestComps(absGroup.getPageNum(), pageSize, groupBean, absGroup, dataComp);
        }
    }

    /**
     * Updates the page counters for the group's comps and then builds them. The counts are taken
     * before expansion, so they reflect the comps as received, not the per-item comps created
     * later.
     */
    protected void processComps(GroupBean groupBean, AbsGroup absGroup) {
        List<CompBean> comps = groupBean.getComps();
        if (comps == null) {
            return;
        }
        // In load-more mode the page's list of request-layer comps is replaced rather than added
        // to.
        if (logicData.loadMore) {
            pageBean.clearRequestLayerCompList();
        }
        int size = comps.size();
        //当前页面组件数目
        if (logicData.loadMore) {
            // In load-more mode pageCompNum keeps a running total and totalCompSize holds only
            // this batch. Otherwise it is the reverse: pageCompNum is this group's count and
            // totalCompSize accumulates. Two ordinary groups of 3 and 5 comps leave pageCompNum at
            // 5 and add 8 to totalCompSize. pageCompNum is later used as the startIndex for
            // placing ads.
            pageBean.pageCompNum += size;
            pageBean.totalCompSize = size;
        } else {
            pageBean.pageCompNum = size;
            pageBean.totalCompSize += size;
        }
        buildCompList(comps, groupBean, absGroup);
    }

    /**
     * Expands every comp into a fresh list, inserts ads, registers the list on pageBean, replaces
     * the group's comps with it and then stamps page data. After this the group holds one comp per
     * expanded item rather than the comps as received.
     */
    private void buildCompList(List<CompBean> result, GroupBean groupBean, AbsGroup absGroup) {
        List<CompBean> compList = new ArrayList<>();
        for (CompBean operComp : result) {
            expandComp(operComp, compList);
        }
        // Pages for which isNewsSubjectInfor is true get no ads.
        boolean moreStyle = pageBean.isNewsSubjectInfor();
        if (!moreStyle) {
            List<CompAdvBean> advBeanList = groupBean.getCompAdList();
            insertAdvComps(compList, advBeanList);
        }

        pageBean.addGroupCompList(compList);
        groupBean.setComps(compList);
        setupCompInfo(groupBean, absGroup);
    }

    /**
     * Inserts ads that are sorted by slot position. Sub type 4 is placed inside the content list
     * of the comp whose id matches slotInfo.compId. Every other sub type becomes its own comp in
     * compList. Positions are 1-based. Each earlier insert shifts the later ones, which is why the
     * per-comp counts in preAdvCompCounts and the counter newsAdvCompCount are added to the index.
     */
    private void insertAdvComps(List<CompBean> compList, List<CompAdvBean> advBeanList) {
        if (advBeanList != null && advBeanList.size() > 0 && compList.size() > 0) {
            // Orders ads by slot position, ascending. The comparator reads getSlotInfo() of every
            // ad, so each ad in the list needs slot info for the sort.
            class AdvPositionComparator implements Comparator<CompAdvBean> {
                @Override
                public int compare(CompAdvBean o1, CompAdvBean o2) {
                    return o1.getSlotInfo().getPosition() - o2.getSlotInfo().getPosition();
                }
            }

            Collections.sort(advBeanList, new AdvPositionComparator());
            int compListSize = compList.size();
            // pageCompNum, set by processComps, is taken as the absolute position where this group
            // ends. The group therefore covers absolute positions from startIndex - compListSize
            // to startIndex.
            int startIndex = pageBean.pageCompNum;
            Map<CompBean, Integer> preAdvCompCounts = new IdentityHashMap<>();
            int newsAdvCompCount = 0;
            //判断有效的广告的添加时间区域
            long currentTime = LaunchTime.startTime;
            // An ad is inserted only when the time window from its start time to its end time
            // includes LaunchTime.startTime, with both bounds inclusive. Ads without material info
            // are skipped.
            for (CompAdvBean compAdvBean : advBeanList) {
                long endAdvTime = compAdvBean.getEndTime();
                if (currentTime < compAdvBean.getStartTime() || currentTime > endAdvTime) {
                    continue;
                }

                CompAdvMatInfoBean matInfo = compAdvBean.getMatInfo();
                if (matInfo == null) {
                    continue;
                }

                CompAdvSlotInfoBean slotInfo = compAdvBean.getSlotInfo();
                int advSubType = matInfo.getAdvSubType();
                if (slotInfo != null) {
                    // 校验广告类型
                    if (4 == advSubType) {
                        // Slot positions are 1-based, so position 3 becomes index 2 in the comp's
                        // content list.
                        int advContentPosition = slotInfo.getPosition() - 1;
                        String compId = slotInfo.getCompId();
                        if (!TextUtils.isEmpty(compId)) {
                            // Each comp with the matching id gets its own new ContentBean rather
                            // than a shared one.
                            for (CompBean childBean : compList) {
                                if (compId.equals(childBean.getId())) {
                                    List<ContentBean> advContentList = childBean.getOperDataList();
                                    if (advContentList != null) {
                                        int size = advContentList.size();
                                        // Ads already placed in this comp shift the later
                                        // positions: with one earlier ad, a position-3 ad goes to
                                        // index 2 + 1 = 3. If that index is at or past the end of
                                        // the list, the ad is appended. The map is keyed by
                                        // identity, so each comp object is counted on its own.
                                        Integer storedCount = preAdvCompCounts.get(childBean);
                                        int preAdvCompCount = storedCount == null ? 0 : storedCount;
                                        ContentBean contentBean = new ContentBean();
                                        contentBean.compAdvBeanToBean(compAdvBean);
                                        if (advContentPosition + preAdvCompCount < size) {
                                            advContentList.add(advContentPosition + preAdvCompCount, contentBean);
                                        } else {
                                            advContentList.add(contentBean);
                                        }
                                        preAdvCompCounts.put(childBean, preAdvCompCount + 1);
                                    }
                                }
                            }
                        }
                    } else {
                        // Worked case: startIndex 10 and 4 comps give an originPosition of 6. An
                        // ad at position 8 has an advLastPosition of 7, which lies within 6..10,
                        // so newsAdvCompPosition is 8 - 6 - 1 = 1. If one ad comp was inserted
                        // before it, it lands at index 2.
                        int advOriginPosition = slotInfo.getPosition();
                        int originPosition = startIndex - compListSize;
                        int advLastPosition = advOriginPosition - 1;
                        // Ads whose position falls outside this group's range are skipped here.
                        if (advLastPosition <= startIndex && advLastPosition >= originPosition) {
                            String compSubType = getAdvCompStyle(advSubType);
                            if (!TextUtils.isEmpty(compSubType)) {
                                int newsAdvCompOrigin = advOriginPosition - originPosition;
                                int newsAdvCompPosition = newsAdvCompOrigin - 1;
                                // compListSize is read before any insert, so this bound and the
                                // append test below both use the group's original size.
                                if (newsAdvCompPosition <= compListSize && newsAdvCompPosition >= 0) {
                                    CompBean compBean = new CompBean();
                                    // Sub types 7 and 10 or above get named styles from
                                    // getAdvCompStyle and go out as custom comps. The other mapped
                                    // sub types get numeric style strings and the app type.
                                    if (advSubType >= 10 || advSubType == 7) {
                                        compBean.setCompType(customType);
                                        compBean.setCompStyle(compSubType);
                                    } else {
                                        compBean.setCompType(appCompType);
                                        compBean.setCompStyle(compSubType);
                                    }
                                    List<ContentBean> contentBeanList = new ArrayList<>();
                                    ContentBean contentBean = new ContentBean();
                                    contentBean.compAdvBeanToBean(compAdvBean);
                                    contentBeanList.add(contentBean);
                                    compBean.setOperDataList(contentBeanList);
                                    // Except for this append case, the index is offset by
                                    // newsAdvCompCount, the number of ad comps already inserted by
                                    // this call.
                                    if (advLastPosition == compListSize) {
                                        compList.add(compBean);
                                    } else {
                                        compList.add(newsAdvCompPosition + newsAdvCompCount, compBean);
                                    }
                                    newsAdvCompCount++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an ad sub type to a comp style string. Sub types 5, 6, 8 and 9 give numeric strings
     * used with appCompType, and 7, 10, 11 and 12 give named styles used with customType. Every
     * other value gives null, which makes insertAdvComps skip the ad. Sub type 4 is handled before
     * this is called.
     */
    private String getAdvCompStyle(int subAdvType) {
        String style = null;
        if (subAdvType == 5) {
            style = String.valueOf(4);
        } else if (subAdvType == 6) {
            style = String.valueOf(13);
        } else if (subAdvType == 8 || subAdvType == 9) {
            style = String.valueOf(2);
        } else if (subAdvType == 10) {
            style = "Comp_Ad_03";
        } else if (subAdvType == 11) {
            style = "Comp_Ad_02";
        } else if (subAdvType == 12 || subAdvType == 7) {
            style = "Comp_Ad_01";
        }

        return style;
    }


    /**
     * Turns one received comp into zero or more comps appended to compList, and drops comps that
     * lack a style or a type. On news subject pages only the Single_Column-999 comp yields
     * anything. Elsewhere the grid, singleColumnStyle and singleRowStyle layouts are expanded
     * specially, and all other comps are kept as they are unless filtered below.
     */
    private void expandComp(CompBean operComp, List<CompBean> compList) {
        String compStyle = operComp.getCompStyle();
        String compType = operComp.getCompType();
        if (TextUtils.isEmpty(compStyle) || TextUtils.isEmpty(compType)) {
            return;
        }
        boolean moreStyle = pageBean.isNewsSubjectInfor();
        boolean validComp = false;
        if (moreStyle) {
            if (singleColumn999Style.equals(compStyle) && singleColumn999Type.equals(compType)) {
                // The audio list becomes one player comp placed at the very front of the whole
                // list, ahead of the comps added earlier in this build.
                List<ContentBean> audioList = operComp.getAudioDataList();
                if (audioList != null && audioList.size() > 0) {
                    CompBean audioComp = new CompBean();
                    audioComp.setAudioDataList(audioList);
                    audioComp.setCompType(customType);
                    audioComp.setCompStyle(newsPlayerComp);
                    compList.add(0, audioComp);
                }
                // Each content item becomes its own image-text comp, which keeps the item's
                // appStyle as its source style.
                List<ContentBean> operContentList = operComp.getOperDataList();
                if (operContentList != null) {
                    int size = operContentList.size();
                    for (int i = 0; i < size; i++) {
                        ContentBean listItem = operContentList.get(i);
                        CompBean itemComp = new CompBean();
                        itemComp.setCompType(customType);
                        itemComp.setCompStyle(newsImageTxtComp);
                        itemComp.setSourceType(appCompType);
                        itemComp.setSourceStyle(listItem.getAppStyle());

                        List<ContentBean> conentList = new ArrayList<>();
                        conentList.add(listItem);
                        itemComp.setOperDataList(conentList);
                        compList.add(itemComp);
                    }
                }

                // totalCompSize is overwritten with the size of the list so far, which includes
                // comps expanded from earlier comps in the same build.
                pageBean.totalCompSize = compList.size();
            }
            validComp = false;
        } else {
            //普通文章/视频展示布局
            if (gridLayoutStyle.equals(compStyle) && gridLayoutType.equals(compType)) {
                // Each grid item becomes its own comp. The same data comp comes back on every
                // load-more page, so its counters carry across pages.
                List<ContentBean> operContentList = operComp.getOperDataList();
                if (operContentList != null) {
                    int size = operContentList.size();
                    if (size > 0) {
                        // The title becomes a separate label comp and the flag is cleared, so only
                        // the first page that reaches this point shows the label.
                        if (operComp.isCompShowTitle()) {
                            operComp.setCompShowTitle(false);
                            CompBean labelComp = new CompBean();
                            labelComp.setObjectTitle(operComp.getObjectTitle());
                            labelComp.setDataSourceType(operComp.getDataSourceType());
                            labelComp.setObjectType(operComp.getObjectType());
                            labelComp.setCompStyle(this.labelComp);
                            labelComp.setCompType(customType);
                            labelComp.setSourceStyle(compStyle);
                            labelComp.setSourceType(compType);
                            compList.add(labelComp);
                        }
                        // Positions continue across pages: after 20 earlier items, the first item
                        // of the next page gets position 20.
                        int beginIndex = operComp.getContentBeanSize();
                        for (int i = 0; i < size; i++) {
                            ContentBean listItem = operContentList.get(i);
                            CompBean itemComp = new CompBean();
                            itemComp.setCompStyle(compStyle);
                            itemComp.setCompType(compType);

                            int gridStyleIndex = i + beginIndex;
                            itemComp.setPosition(gridStyleIndex);

                            List<ContentBean> conentList = new ArrayList<>();
                            conentList.add(listItem);
                            itemComp.setOperDataList(conentList);
                            compList.add(itemComp);
                        }

                        // Clearing the list after counting means a second expansion of the same
                        // comp adds nothing and is not counted twice.
                        operComp.addContentBeanSize(size);
                        operComp.setOperDataList(null);

                        // Once the running count equals the server total stored by requestComps, a
                        // line comp closes the grid. With a total of 45, this happens after pages
                        // of 20, 20 and 5.
                        if (operComp.reviewListTotalCount == operComp.getContentBeanSize()) {
                            CompBean lineComp = new CompBean();
                            lineComp.setCompStyle(this.lineComp);
                            lineComp.setCompType(customType);
                            lineComp.setSourceStyle(compStyle);
                            lineComp.setSourceType(compType);
                            compList.add(lineComp);
                        }
                    }
                }
                validComp = false;
            }
            //普通文章/视频单行展示布局
            else if (singleColumnStyle.equals(compStyle) && singleColumnType.equals(compType)) {
                // Unlike the grid, positions restart at 0 on every call, and each item's rmhInfo
                // is cleared before it is wrapped.
                List<ContentBean> operContentList = operComp.getOperDataList();
                if (operContentList != null) {
                    int size = operContentList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            ContentBean listItem = operContentList.get(i);
                            CompBean itemComp = new CompBean();
                            itemComp.setCompStyle(compStyle);
                            itemComp.setCompType(compType);
                            itemComp.setPosition(i);

                            List<ContentBean> conentList = new ArrayList<>();
                            listItem.setRmhInfo(null);
                            conentList.add(listItem);
                            itemComp.setOperDataList(conentList);
                            compList.add(itemComp);
                        }
                        operComp.setOperDataList(null);
                    }
                }
                validComp = false;
            }
            //普通评论单行展示布局
            else if (singleRowStyle.equals(compStyle) && singleRowType.equals(compType)) {
                // The comp itself is kept, but only after its first content has been converted by
                // commentInforToContentInfor; an empty comp is dropped.
                List<ContentBean> operContentList = operComp.getOperDataList();
                if (operContentList != null) {
                    int size = operContentList.size();
                    if (size > 0) {
                        ContentBean listItem = operContentList.get(0);
                        listItem.commentInforToContentInfor();
                        compList.add(operComp);
                    }
                }
                validComp = false;
            } else {
                // Any other layout is kept unchanged, apart from the two checks below.
                validComp = true;
                if (singleColumn09Style.equals(compStyle) && singleColumn09Type.equals(compType)) {
                    // The singleColumn09Style comp is dropped unless
                    // GlobalAppCacheData.IS_SHOW_CompSingleRow05 is set.
                    if (!GlobalAppCacheData.IS_SHOW_CompSingleRow05) {
                        validComp = false;
                    }
                }
                if (singleColumn05Style.equals(compStyle) && singleColumn05Type.equals(compType)) {
                    // The singleColumn05Style comp is kept only when AppConfigStore reports user
                    // type 1 or -1.
                    int userType = AppConfigStore.getUserType();
                    if (userType != 1 && userType != -1) {
                        validComp = false;
                    }

                }
            }
        }
        if (validComp) {
            compList.add(operComp);
        }

    }

    /**
     * Copies page, channel and topic data, the group id, the source interface value and the gray
     * flag onto each comp in the group's expanded list. It also shares master beans between
     * contents and wraps each content list in an OperateBean. Finally it passes the group and the
     * load-more flag to parseGroupData.
     */
    private void setupCompInfo(GroupBean groupBean, AbsGroup absGroup) {
        // 页面加入参数
        String pageId = pageBean.getId();
        String pageName = pageBean.getName();
        String channelId = logicData.oneChannelId;
        TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
        ChannelInfoBean channelInfoBean = pageBean.getChannelInfo();
        List<CompBean> compList = groupBean.getComps();
        int size = compList.size();
        for (int i = 0; i < size; i++) {
            CompBean compBean = compList.get(i);
            String compStyle = compBean.getCompStyle();
            String compType = compBean.getCompType();

            compBean.setPageName(pageName);
            compBean.setCompInforPageId(pageId);
            compBean.setTrackPageName(pageName);
            compBean.setOneChannelId(channelId);

            compBean.setChannelInfoBean(channelInfoBean);
            compBean.setTopicInfoBean(topicInfoBean);

            compBean.setSourceInterfaceVal(groupBean.getSourceInterfaceVal());
            compBean.setGroupId(absGroup.getId());
            if (logicData.contryGrayFlag) {
                compBean.setPageGrayFlag(true);
            } else {
                compBean.setPageGrayFlag(false);
            }
            // Master sharing applies only to app-type comps whose style ContentCardUtils lists,
            // and it looks only at the first content.
            if (appCompType.equals(compType)) {
                if (ContentCardUtils.isInTypeList(compStyle)) {
                    List<ContentBean> operDataList = compBean.getOperDataList();
                    if (operDataList != null && operDataList.size() > 0) {
                        ContentBean contentBean = operDataList.get(0);
                        PeopleMasterBean rmhInforBean = contentBean.getRmhInfo();
                        if (rmhInforBean != null) {
                            String rhmId = rmhInforBean.getRmhId();
                            if (rhmId != null) {
                                // The first bean stored for an id wins, and any later content with
                                // that id is pointed at it.
                                if (masterCache.containsKey(rhmId)) {
                                    //将缓存的MasterBean对象赋值给contentBean对象
                                    contentBean.setRmhInfo(masterCache.get(rhmId));
                                } else {
                                    masterCache.put(rhmId, rmhInforBean);
                                }
                            }
                        }
                    }
                }
            }
            wrapOperateBean(compBean);
        }

        // Runs after every comp has been stamped, so the group parses fully prepared comps.
        absGroup.parseGroupData(groupBean, logicData.loadMore);

    }

    /**
     * Comps without content get no OperateBean; otherwise the comp's content list becomes the
     * OperateBean's data list.
     */
    private void wrapOperateBean(CompBean compBean) {
        List<ContentBean> content = compBean.getOperDataList();
        if (content != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataList(content);
            compBean.setOperateBean(operateBean);
        }
    }

    /**
     * Collects the first content of each relevant comp into contentList and starts status loading
     * for the first batch. Every app-type comp is collected, and styles "2" and "15" of that type
     * also turn on live room status. singleColumnStyle and grid comps turn it on too, image-text
     * comps turn off follow status, and all other comps are skipped.
     */
    protected void prepareContents(List<CompBean> compList, PageDataModel pageDataModel) {
        List<ContentBean> contentList = this.contentList;
        // The list is reused across calls: it is cleared if present and created if not.
        if (contentList == null) {
            this.contentList = new ArrayList<>();
        } else {
            contentList.clear();
        }
        for (CompBean compBean : compList) {
            boolean addItem = true;
            String compStyle = compBean.getCompStyle();
            String compType = compBean.getCompType();
            if (appCompType.equals(compType)) {
                if (String.valueOf(2).equals(compStyle) ||
                        String.valueOf(15).equals(compStyle)) {
                    needLiveRoomStatus = true;
                }
            } else if (singleColumnStyle.equals(compStyle) && singleColumnType.equals(compType)) {
                //单一列表展示布局
                needLiveRoomStatus = true;
            } else if (newsImageTxtComp.equals(compStyle) && customType.equals(compType)) {
                // 图文组件也收集内容，关注状态在下方处理
            } else if (gridLayoutStyle.equals(compStyle) && gridLayoutType.equals(compType)) {
                needLiveRoomStatus = true;
            } else {
                addItem = false;
            }

            if (addItem) {
                List<ContentBean> operDataList = compBean.getOperDataList();
                if (operDataList != null && operDataList.size() > 0) {
                    if (newsImageTxtComp.equals(compStyle) && customType.equals(compType)) {
                        ContentBean contentBean = operDataList.get(0);
                        this.contentList.add(contentBean);
                        // Any image-text comp with content disables follow requests for this batch
                        // and all later ones.
                        needFollowStatus = false;
                    } else {
                        ContentBean contentBean = operDataList.get(0);
                        this.contentList.add(contentBean);
                    }
                }
            }
        }

        int size = this.contentList.size();
        if (size > 0) {
            List<ContentBean> firstPageData = new ArrayList<>();
            // Up to 20 contents form a single page. Larger lists are split: 45 contents give a
            // pageCount of 3, a remainder of 5 and a first batch of items 0 to 19.
            if (size <= this.pageSize) {
                currentPage = 1;
                this.pageCount = 1;
                lastPageRemainder = 0;

                firstPageData.addAll(this.contentList);
            } else {
                this.currentPage = 1;
                this.pageCount = size / this.pageSize + 1;
                lastPageRemainder = size % pageSize;

                firstPageData.addAll(this.contentList.subList(0, pageSize));
            }

            // A fresh tracker is made for each content list and linked to the page model. When
            // there are no contents nothing is requested and the previous tracker stays.
            batchTracker = new PageRefreshTask(2);
            batchTracker.setPageModel(pageDataModel);
            loadBatchStatus(firstPageData);
        }
    }

    /**
     * Sends the next batch of contentList, or releases the list once the last batch has been sent.
     * With 45 contents, the calls after prepareContents send items 20 to 39, then 40 to 44, and
     * the third call clears the list and sets it to null. It relies on prepareContents having set
     * contentList, pageCount and batchTracker.
     */
    protected void loadNextBatch() {
        if (currentPage == pageCount) {
            contentList.clear();
            contentList = null;
        } else if (currentPage < pageCount) {
            List<ContentBean> source = new ArrayList<>();
            int start = currentPage * pageSize;
            currentPage++;
            int end;
            if (currentPage == pageCount) {
                end = start + lastPageRemainder;
            } else {
                end = currentPage * pageSize;
            }
            // Later batches use refresh type 3 on the tracker.
            batchTracker.setRefreshType(3);
            source.addAll(contentList.subList(start, end));
            loadBatchStatus(source);
        }
    }

    /**
     * Sends the status requests for one batch. Interaction status is requested for every batch,
     * and live room status only once a qualifying comp has been seen. Follow and like status are
     * requested only while follow status is still wanted and the user is logged in.
     */
    private void loadBatchStatus(List<ContentBean> source) {
        if (needLikeStatus) {
            requestInteractStatus(source);
        }

        if (needLiveRoomStatus) {
            requestLiveRoomStatus(source);
        }

        if (needFollowStatus && PDUtils.isLogin()) {
            List<PeopleMasterBean> rmhList = ContentCardUtils.collectMasters(source);
            int masterSize = rmhList.size();
            // Follow status is requested only for 1 to 20 masters; a batch with none or with more
            // skips it, while like status is still requested.
            if (masterSize > 0 && masterSize <= pageSize) {
                requestFollowStatus(source, rmhList);
            }
            requestLikeStatus(source);
        }
    }

    /**
     * The status callbacks below share one protocol. parameter stores the request key and
     * registers it on batchTracker before the answer arrives, and both success and error finish
     * that key, so a failed request does not keep the batch open.
     */
    private void requestLikeStatus(List<ContentBean> contents) {
        InteractionStatusDataFetcher dataFetcher = new InteractionStatusDataFetcher();
        dataFetcher.sendBatchLikeAndCollectStatusRequest(contents, new BatchCallback<List<DisplayWorkInfoBean>>() {
            private String requestKey;

            @Override
            public void success(List<DisplayWorkInfoBean> result) {
                handleResult(result);
            }

            @Override
            public void parameter(String key) {
                this.requestKey = key;
                if (batchTracker != null) {
                    batchTracker.addConditions(key);
                }
            }

            public void handleResult(List<DisplayWorkInfoBean> result) {
                if (batchTracker != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }

            @Override
            public void error(String error) {
                if (batchTracker != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }
        });
    }

    private void requestLiveRoomStatus(List<ContentBean> contents) {
        InteractionStatusDataFetcher dataFetcher = new InteractionStatusDataFetcher();
        dataFetcher.sendBatchLiveRoomDataRequest(contents, new BatchCallback<List<RoomDataBean>>() {
            private String requestKey;

            @Override
            public void success(List<RoomDataBean> result) {
                handleResult(result);
            }

            @Override
            public void parameter(String key) {
                this.requestKey = key;
                if (batchTracker != null) {
                    batchTracker.addConditions(key);
                }
            }

            public void handleResult(List<RoomDataBean> result) {
                if (batchTracker != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }

            @Override
            public void error(String error) {
                if (batchTracker != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }
        });
    }

    /**
     * In requestFollowStatus and requestInteractStatus, a null key is neither registered nor
     * finished.
     */
    private void requestFollowStatus(List<ContentBean> contents, List<PeopleMasterBean> rmhList) {
        ContentCardUtils.fetchFollowStatus(contents, rmhList, new BatchCallback<List<MasterFollowsStatusBean>>() {
            private String requestKey;

            @Override
            public void success(List<MasterFollowsStatusBean> result) {
                handleResult(result);
            }

            @Override
            public void parameter(String key) {
                this.requestKey = key;
                if (batchTracker != null && key != null) {
                    batchTracker.addConditions(key);
                }
            }

            public void handleResult(List<MasterFollowsStatusBean> result) {
                if (batchTracker != null && requestKey != null) {
                    batchTracker.finishRequest(requestKey);
                }

            }

            @Override
            public void error(String error) {
                if (batchTracker != null && requestKey != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }
        });
    }

    /**
     * 功能描述： 批量请求互动数据
     */
    private void requestInteractStatus(List<ContentBean> contents) {
        ContentCardUtils.fetchInteractData(contents, new BatchCallback<List<InteractResponseDataBean>>() {
            private String requestKey;

            @Override
            public void success(List<InteractResponseDataBean> result) {
                handleResult(result);
            }

            @Override
            public void parameter(String key) {
                this.requestKey = key;
                if (batchTracker != null && key != null) {
                    batchTracker.addConditions(key);
                }
            }

            public void handleResult(List<InteractResponseDataBean> result) {
                if (batchTracker != null && requestKey != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }

            @Override
            public void error(String error) {
                if (batchTracker != null && requestKey != null) {
                    batchTracker.finishRequest(requestKey);
                }
            }
        });

    }

    /**
     * Returns the server's version value for a cache entry and marks the page for refresh when
     * needed. compType 0 reads md5 and compType 1 reads fmd5; any other value, or a null metaBean,
     * gives an empty string. A refresh is needed when no cache exists or needRefreshByMd5 reports
     * a change, and pageInforRefresh is set only when the caller asks for it.
     */
    protected String resolveCacheMd5(CacheData cacheData, MetaBean metaBean, int compType, boolean pageInforRefresh) {
        boolean needRefresh = false;
        String remoteVersionValue = "";
        if (cacheData == null) {
            needRefresh = true;
        }

        if (metaBean != null) {
            if (compType == 0) {
                remoteVersionValue = metaBean.getMd5();
            } else if (compType == 1) {
                remoteVersionValue = metaBean.getFmd5();
            }
        }

        if (cacheData != null && cacheData.needRefreshByMd5(remoteVersionValue)) {
            needRefresh = true;
        }

        if (needRefresh) {
            if (pageBean != null) {
                pageBean.needRefresh = true;
                if (pageInforRefresh) {
                    pageBean.pageInforRefresh = true;
                }
            }
        }

        // 每次刷新都将本地缓存标记置为false
        if (pageBean != null) {
            // Runs on every call, whether or not a refresh is needed.
            pageBean.isLocalCache = false;
        }


        // requestComps saves this value together with the new data.
        return remoteVersionValue;
    }

    /**
     * Treats a null list as empty, so callers can test the size without a null check.
     */
    protected int getListSize(List<ContentBean> dataList) {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }
}
