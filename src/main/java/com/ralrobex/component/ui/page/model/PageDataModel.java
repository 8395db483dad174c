/*
 * Loads a page's layout and then the component data of each of its groups, from the network or
 * from locally saved JSON, and reports the results to a PageDataObserver. loadPage gets or reuses
 * the page description. applyPage builds the Page groups, applyChannelTopic copies the channel and
 * topic ids into the shared logicData, and layoutGroups requests every group. Each group request
 * registers the group with a fresh PageRefreshTask and clears it once the group's data is filled
 * or dropped; that task then calls back here to split a special group, link components, prepare
 * contents and notify the view. Network results on a first load are written back to the cache
 * under keys built from the page id and group id.
 */
package com.ralrobex.component.ui.page.model;

import android.text.TextUtils;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.parser.ChannelSectionParser;
import com.ralrobex.component.ui.page.vm.PageDataObserver;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 直接加载页面数据、控制页面结构乃至整体组件状态的总线式Model
 */
public class PageDataModel extends PageCompDataFetcher {

    // 页面是否已销毁
    private boolean destroyed = false;

    /**
     * Copy of the last request-layer component list taken on a refresh or cache load; a
     * "pull_down" refresh with no refresh flag set prepares this copy again.
     */
    private List<CompBean> cachedCompList;

    /**
     * The empty Page and its parser are built here, so loadPage can be called straight after
     * construction.
     */
    public PageDataModel(PageDataObserver pageView) {
        this.pageView = pageView;
        initPage();
    }

    /**
     * PageRefreshTask checks this for null before notifying, so a model built with a null observer
     * never reports data.
     */
    public PageDataObserver getViewModel(){
        return pageView;
    }

    /**
     * 加载并解析页面结构
     * @param isCacheData 是否读取本地缓存
     */
    public void loadPage(boolean isCacheData, CompLogicDataBean logicDataP) {
        // logicData is replaced on each call and read by every later group request, so the ids and
        // flags set here apply to all groups of this load.
        logicData = logicDataP;
        // When the caller already holds a page description, no page request is sent; the observer
        // gets it first, then cached group data is read through applyPage or, for a fresh load,
        // the groups already in page are requested again.
        if (logicData.pageInforBean != null){
            PageBean pageBean = logicData.pageInforBean;
            pageBean.isLocalCache = isCacheData;
            if (pageView != null){
                pageView.onPageInforSuccess(pageBean);
            }
            if (isCacheData) {
                applyPage(pageBean, isCacheData);
            }else{
                // Only for object type five with a page already applied; the flag goes on the
                // stored page bean, not on the one passed in.
                if (logicData.isObjectTypeFive() && this.pageBean != null){
                    this.pageBean.voteShowFlag = true;
                }
                // This path skips applyPage, so page keeps the groups built by an earlier
                // applyPage and each of them is requested from the network.
                layoutGroups(isCacheData);
            }
        }else{
            // Without a page description, the cache path reads the saved page JSON and falls back
            // to a network load if nothing usable is stored.
            if (isCacheData){
                loadPageFromCache(logicDataP.pageId);
            }else {
                Map<String, Object> params = new HashMap<>();
                params.put("pageId", logicDataP.pageId);
                // With useV2 the page response also carries the component data (compInfo), which
                // requestGroup later uses instead of sending group requests.
                Observable<BaseResponse<PageBean>> pageRequest = logicDataP.useV2 ? getRetrofit().getPageDataV2(params) : getRetrofit().getPageData(params);
                request(pageRequest, new BaseObserver<PageBean>() {
                    // The one-argument callback is left empty; the handling is in the overload
                    // that also receives meta, message and code.
                    @Override
                    protected void onSuccess(PageBean pageBean) {
                        //do nothing
                    }

                    @Override
                    protected void onSuccess(PageBean pageBean, MetaBean meta, String message, int code) {
                        // Failure code 0 marks a missing or unusable result, while _onError
                        // reports code 1 for a failed request.
                        if (pageBean == null) {
                            pageView.onPageDataFailed(0, message);
                            return;
                        }
                        // A V2 page without compInfo components counts as a failure, because
                        // requestGroup takes the group data only from compInfo.
                        if (logicDataP.useV2){
                            GroupBean groupBean = pageBean.getCompInfo();
                            if (groupBean == null || CollectionUtils.isEmpty(groupBean.getComps())){
                                pageView.onPageDataFailed(0, message);
                                return;
                            }
                        }
                        pageView.onPageInforSuccess(pageBean);
                        // A page without groups is reported as a success with a null Page; nothing
                        // is cached or laid out.
                        if (CollectionUtils.isEmpty(pageBean.getGroups())) {
                            pageView.onPageDataSuccess(null, pageBean);
                            return;
                        }
                        PageDataModel.this.pageBean = pageBean;

                        // 保存全局页面信息到本地
                        CacheData pageCacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + logicDataP.pageId);
                        // The checksum saved with the page JSON comes from the stored entry and
                        // the response meta; loadPageFromCache reads the same key back.
                        String fmd5 = PageDataModel.this.resolveCacheMd5(pageCacheData, meta, 0, true);
                        CacheData.saveDataToPreference("com_pageInfo_cache_id_" +
                                logicDataP.pageId, pageBean, fmd5);
                        applyPage(pageBean, false);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        // Special response codes are reported like empty data, with code 0.
                        pageView.onPageDataFailed(0, message);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (logicDataP != null && logicDataP.tipFlag) {
                            ToastUtils2.showToast(message);
                        }
                        // The page applied earlier, if any, gets this call's cache flag, which is
                        // false on this branch.
                        if (PageDataModel.this.pageBean != null) {
                            PageDataModel.this.pageBean.isLocalCache = isCacheData;
                        }
                        pageView.onPageDataFailed(1, message);
                    }
                });
            }
        }
    }

    /**
     * 初始化页面布局模型并设置Section解析器
     */
    private void initPage(){
        // The Page is created once per model; applyPage rebuilds groups on this same instance.
        page = new Page();
        page.setSectionParser(new ChannelSectionParser());
    }

    /**
     * 应用一个Page对象：创建Group列表并继续布局
     *
     * @param pageBean 一个页面对象PageBean
     */
    private void applyPage(PageBean pageBean, boolean cacheFlag) {
        // After destroy, late network or cache results neither change state nor start group
        // requests.
        if (destroyed) {
            return;
        }
        this.pageBean = pageBean;
        // The page's refresh time is stored in logicData and sent as "refreshTime" with every
        // group request.
        this.logicData.updateRefreshTime(pageBean.getRefreshTime());
        // Groups are built from the bean here, before applyChannelTopic reads page.getGroups().
        page.createGroup(pageBean);
        page.setPage(pageBean);
        applyChannelTopic(cacheFlag);
    }

    public void destroy() {
        // Only sets the flag; applyPage and PageRefreshTask check it, and requests already sent
        // still complete.
        this.destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 记录频道、专题信息后布局各Group
     *
     * @param isCacheData 是否有数据缓存
     */
    public void applyChannelTopic(boolean isCacheData) {
        // With no groups nothing is laid out, and no refresh task is started for this call.
        if (page == null) {
            return;
        }
        if (CollectionUtils.isEmpty(page.getGroups())) {
            return;
        }
        // Channel and topic ids go into logicData and from there into the parameters of every
        // group request.
        ChannelInfoBean channel = pageBean.getChannelInfo();
        if (channel != null) {
            logicData.channelId = channel.getChannelId();
            logicData.channelType = channel.getChannelType();
        }
        TopicInfoBean topicBean = pageBean.getTopicInfo();
        if (topicBean != null) {

            this.logicData.topicId = topicBean.getTopicId();
            this.logicData.topicType = topicBean.getTopicType();

            // For object type five on a news subject page, the end-of-page baseline is forced on
            // with the res_show_end text in white.
            if (logicData.isObjectTypeFive() && this.pageBean.isNewsSubjectInfor()){
                pageBean.setBaselineShow("1");
                pageBean.setBaselineCopywriting(ResUtils.getString5(R.string.res_show_end));
                pageBean.setBaselineColor("#FFFFFF");
            }
        }
        layoutGroups(isCacheData);
    }

    /**
     * 初始化各Group状态并逐个请求数据
     */
    private void layoutGroups(boolean isCacheData) {
        // A fresh PageRefreshTask per layout, so groups registered by an earlier load do not count
        // toward this one.
        initRefreshModel();
        List<AbsGroup> groupList = page.getGroups();
        int groupListCount=groupList.size();
        if(groupListCount>0){
            // Both page component lists are emptied before any group fills them, so the refresh
            // sees only this round's components.
            pageBean.clearRequestLayerCompList();
            pageBean.clearPageAllShowCompList();
            // Each group gets its index, page 1 and a visible block; with 3 groups the indexes are
            // 0, 1 and 2, and only group 2 is marked last and stored in logicData.groupId and
            // group.
            for (int i = 0; i < groupListCount; i++) {
                AbsGroup oneGroup = groupList.get(i);
                if(oneGroup !=null){
                    oneGroup.setLayerIndex(i);
                    oneGroup.setPageNum(1);
                    oneGroup.setShowBlock(true);

                    if(i == groupListCount-1){
                        this.logicData.groupId = oneGroup.getId();
                        this.logicData.group = oneGroup;
                        page.setGroupIndex(i);
                        oneGroup.setLastLayer(true);
                    }else{
                        oneGroup.setLastLayer(false);
                    }
                    // Requests go out in group order, but completion is tracked per group by
                    // timeStampTracker, not by the order in which answers arrive.
                    requestGroup(oneGroup, isCacheData);
                }
            }
        }
    }

    /**
     * 加载更多数据
     *
     * @param layoutGroup
     */
    @SuppressWarnings("unchecked")
    public void loadMoreGroup2(AbsGroup layoutGroup) {
        // Starts a fresh tracker for this round; a group without a load-more component is
        // requested again as a whole, otherwise loadMoreGroup takes over at page requestTime.
        initRefreshModel();
        if (layoutGroup.getSupportLoadMoreDataComp()==null) {
            requestGroup(layoutGroup, false);
        } else {
            layoutGroup.setPageNum(logicData.requestTime);
            loadMoreGroup(layoutGroup);
        }
    }

    /**
     * Builds a group request's query from logicData, the group and the app's stored area codes.
     */
    private Map<String, Object> buildGroupParams(AbsGroup layoutGroup) {
        Map<String, Object> params = new HashMap<>();
        // On the first page the group's searchValue is reset; later pages send the stored value
        // when it is not empty.
        if (logicData.requestTime == 1) {
            layoutGroup.setSearchValue("");
        } else {
            if (layoutGroup != null && StringUtils2.isNotEmpty(layoutGroup.getSearchValue())) {
                params.put("searchValue", layoutGroup.getSearchValue());
            }
        }
        // In load-more mode groupId is the last group recorded by layoutGroups, not the group
        // passed in.
        if (logicData.loadMore){
            params.put("groupId", logicData.groupId);
        }else{
            params.put("groupId", layoutGroup.getId());
        }
        params.put("pageNum", logicData.requestTime);
        params.put("pageId", logicData.pageId);
        params.put("loadStrategy", logicData.loadStrategy);
        params.put("refreshTime", logicData.refreshTime);
        if (!TextUtils.isEmpty(logicData.channelId)) {
            params.put("channelId", logicData.channelId);
        }
        if (!TextUtils.isEmpty(logicData.channelType)) {
            params.put("channelType", logicData.channelType);
        }
        // Strategy "1" asks for 10 items; any other strategy, or none, asks for 20. A non-empty
        // strategy is also sent as channelStrategy.
        if(!TextUtils.isEmpty(layoutGroup.getGroupStrategy())) {
            params.put("channelStrategy", layoutGroup.getGroupStrategy());
            if ("1".equals(layoutGroup.getGroupStrategy())) {
                params.put("pageSize", 10);
            } else {
                params.put("pageSize", 20);
            }
        }else {
            params.put("pageSize", 20);
        }
        // topicType is sent only together with a non-empty topicId.
        if (!TextUtils.isEmpty(logicData.topicId)) {
            params.put("topicId", logicData.topicId);
            params.put("topicType", logicData.topicType);
        }

        if ("2062".equals(logicData.channelId)) {
            // 该频道优先使用单独保存的地区编码（省#市#区）
            String wenzhenArea = AppConfigStore.getWenzhenChannelArea();
            // With no separately saved area, the same global codes as for other channels are sent.
            if (TextUtils.isEmpty(wenzhenArea)) {
                if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
                    params.put("provinceCode", AppConfigStore.getCityAreaCode());
                }

                if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
                    params.put("cityCode", AppConfigStore.getCountyAreaCode());
                }

                if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
                    params.put("districtCode", AppConfigStore.getDistrictCode());
                }
            } else {
                // Example: "a#b#c" gives provinceCode a, cityCode b and districtCode c; "a#b"
                // sends no districtCode, and "a##c" sends no cityCode because its middle part is
                // empty.
                String[] codes = wenzhenArea.split("#");
                if (codes != null) {
                    int len = codes.length;

                    String provinceCode = len > 0 ? codes[0] : "";
                    String cityCode = len > 1 ? codes[1] : "";
                    String districtCode = len > 2 ? codes[2] : "";

                    if (!TextUtils.isEmpty(provinceCode)) {
                        params.put("provinceCode", provinceCode);
                    }

                    if (!TextUtils.isEmpty(cityCode)) {
                        params.put("cityCode", cityCode);
                    }

                    if (!TextUtils.isEmpty(districtCode)) {
                        params.put("districtCode", districtCode);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
                params.put("provinceCode", AppConfigStore.getCityAreaCode());
            }

            if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
                params.put("cityCode", AppConfigStore.getCountyAreaCode());
            }

            if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
                params.put("districtCode", AppConfigStore.getDistrictCode());
            }
        }
        return params;
    }

    /**
     * 请求或从缓存加载一个Group的数据
     *
     * @param layoutGroup 分组（模块）
     * @param isCacheData 是否读取本地缓存
     */
    @SuppressWarnings("unchecked")
    private void requestGroup(AbsGroup layoutGroup, boolean isCacheData) {
        // The cache path registers the group itself in loadGroupFromCache, or falls back to the
        // network request below.
        if (isCacheData) {
            loadGroupFromCache(layoutGroup, layoutGroup.getId());
            return;
        }
        // Load-more responses clear these flags, so dispatchRefresh takes the moreRefresh branch
        // and leaves cachedCompList as it is.
        if (logicData.loadMore) {
            this.pageBean.needRefresh = false;
            this.pageBean.isLocalCache = false;
            this.pageBean.pageInforRefresh = false;
        }
        // 登记等待完成的Group
        timeStampTracker.notifyGroupsAdded(layoutGroup);
        Map<String, Object> params = buildGroupParams(layoutGroup);
        Observable<BaseResponse<GroupBean>> GroupBean;
        // 1 marks groups loaded from the recommendation endpoint (strategy "1"), 0 all others; the
        // value is stored on the GroupBean.
        int sourceInterfaceVal =0;
        if(!TextUtils.isEmpty(layoutGroup.getGroupStrategy())&& "1".equals(layoutGroup.getGroupStrategy())){
            sourceInterfaceVal = 1;
            GroupBean = getRetrofit().getRecGroupData(params);
        }else {
            GroupBean = getRetrofit().getGroupData(params);
        }
        // V2 sends no group request: the page's compInfo is used, with its md5 and fmd5 wrapped in
        // a MetaBean so caching works as for a network result.
        if (this.logicData.useV2){
            if (pageBean != null) {
                GroupBean groupBean = pageBean.getCompInfo();
                String md5 = pageBean.getMd5();
                String fmd5 = pageBean.getFmd5();
                MetaBean metaBean = new MetaBean();
                metaBean.setMd5(md5);
                metaBean.setFmd5(fmd5);
                handleGroupResponse(layoutGroup, groupBean, metaBean, sourceInterfaceVal);
            } else {
                if (pageView != null) {
                    pageView.onPageDataFailed(0, "pageInfo is error");
                }
            }
            return;
        }
        // Copied because sourceInterfaceVal is reassigned above and so cannot be captured by the
        // inner class.
        int finalSourceInterfaceVal = sourceInterfaceVal;
        request(GroupBean, new BaseObserver<GroupBean>() {
            @Override
            protected void onSuccess(GroupBean GroupBean) {
                //do nothing
            }

            @Override
            protected void onSuccess(GroupBean GroupBean, MetaBean meta, String message, int code) {
                handleGroupResponse(layoutGroup, GroupBean, meta, finalSourceInterfaceVal);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Special codes are reported with code 0, and only when an observer is present.
                if (pageView != null) {
                    pageView.onPageDataFailed(0, "compInfo is error");
                }
            }

            @Override
            protected void _onError(String message) {
                onGroupError(message);
            }
        });
    }

    /**
     * 处理组件数据请求成功的逻辑，包含网络请求和本地V2分支
     * @param layoutGroup 请求的组
     * @param groupBean 组件数据
     * @param metaBean 元数据
     * @param sourceInterfaceVal 数据来源标识
     */
    private void handleGroupResponse(AbsGroup layoutGroup, GroupBean groupBean, MetaBean metaBean, int sourceInterfaceVal) {
        // Null data still clears the group from the tracker, so the page refresh can finish; in
        // load-more mode totalCompSize is reset to 0.
        if (groupBean == null) {
            if (logicData.loadMore) {
                this.pageBean.totalCompSize =  0;
            } else {
                this.pageBean.totalCompSize += 0;

            }
            if (layoutGroup != null) {
                timeStampTracker.notifyGroupChanged(layoutGroup);
            }
            return;
        }
        // On a normal load an empty component list also just clears the group; in load-more mode
        // an empty list still goes on to fillGroup.
        if (!logicData.loadMore && CollectionUtils.isEmpty(groupBean.getComps())) {
            this.pageBean.totalCompSize += 0;

            if (layoutGroup != null) {
                timeStampTracker.notifyGroupChanged(layoutGroup);
            }
            return;
        }

        groupBean.setSourceInterfaceVal(sourceInterfaceVal);
        // Only first-load results are cached. The key joins the page id and group id with no
        // separator, e.g. pageId "p1" and group "g2" give "com_data_info_cache_id_p1g2", the key
        // loadGroupFromCache reads.
        if (!logicData.loadMore) {
            CacheData groupCacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + logicData.pageId + layoutGroup.getId());
            String fmd5 = resolveCacheMd5(groupCacheData, metaBean, 0, false);
            CacheData.saveDataToPreference("com_data_info_cache_id_" + logicData.pageId +
                    layoutGroup.getId(), groupBean, fmd5);
        }
        if (layoutGroup != null) {
            // moreRefresh mirrors loadMore, so dispatchRefresh knows whether to prepare the
            // requested components.
            this.pageBean.moreRefresh = logicData.loadMore;

            // Filled before the group is cleared from the tracker, so a refresh started by the
            // last group sees its data.
            fillGroup(groupBean, layoutGroup);

            timeStampTracker.notifyGroupChanged(layoutGroup);
        } else {
            timeStampTracker.notifyGroupChanged(layoutGroup);
        }
    }

    /**
     * 处理组件请求失败的逻辑
     * @param message 错误消息
     */
    private void onGroupError(String message) {
        // The toast shows only when tipFlag is set; the observer gets code 1, as for a failed page
        // request.
        if (logicData != null && logicData.tipFlag) {
            ToastUtils2.showToast(message);
        }
        if (pageView != null) {
            pageView.onPageDataFailed(1, "compInfo is error");
        }
    }

    /**
     * Any missing entry, empty JSON, unparsable JSON or group-less page falls back to a network
     * load; that fallback uses the logicData field, so loadPage must have set it.
     */
    public void loadPageFromCache(final String pageId) {
        CacheData pageCacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        if (pageCacheData != null && !StringUtils2.isEmpty(pageCacheData.getNetWorkData())) {
            PageBean pageBean = GsonUtils.fromJson(pageCacheData.getNetWorkData(), PageBean.class);
            if (pageBean == null || CollectionUtils.isEmpty(pageBean.getGroups())) {
                loadPage(false, logicData);
            } else {
                if (pageView != null){
                    pageView.onPageInforSuccess(pageBean);
                }
                // Marking the page as local cache makes dispatchRefresh take a snapshot and
                // prepare the cached components.
                pageBean.isLocalCache = true;
                applyPage(pageBean, true);
            }
        } else {
            loadPage(false, logicData);
        }
    }


    /**
     * Reads the key written by handleGroupResponse; a missing entry or JSON that does not parse is
     * requested from the network instead.
     */
    private void loadGroupFromCache(final AbsGroup layoutGroup, final String groupId) {
        CacheData groupCacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + logicData.pageId + groupId);
        if (groupCacheData != null && !StringUtils2.isEmpty(groupCacheData.getNetWorkData())) {
            GroupBean groupBean = GsonUtils.fromJson(groupCacheData.getNetWorkData(), GroupBean.class);
            if (groupBean == null) {
                requestGroup(layoutGroup, false);
            } else {
                // Registered only when cached data is found; the network fallback registers in
                // requestGroup.
                timeStampTracker.notifyGroupsAdded(layoutGroup);
                // 多个Group时延迟10毫秒后在主线程填充数据
                if (page.getGroups().size() > 1 ) {
                    Observable.timer(10L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                fillGroup(groupBean, layoutGroup);
                                timeStampTracker.notifyGroupChanged(layoutGroup);
                            });
                } else {
                    fillGroup(groupBean, layoutGroup);
                    timeStampTracker.notifyGroupChanged(layoutGroup);
                }
            }
        } else {
            requestGroup(layoutGroup, false);
        }
    }

    /**
     * Replaces the tracker, so groups registered with the old one no longer hold back this
     * refresh.
     */
    private void initRefreshModel() {
        // 新建整页刷新任务，所有Group完成后回调本模型
        this.timeStampTracker = new PageRefreshTask(PageRefreshTask.RefreshType.TYPE_OVERALL_REFRESH);
        this.timeStampTracker.setPageModel(this);
    }

    /**
     * 将本次请求的组件与前后组件相互链接，并加入页面组件列表
     */
    @SuppressWarnings("unchecked")
    public void linkRequestComps() {
        // Example: with last page component L and request list [A, B, C], A.pre is L, B.pre is A,
        // C.pre is B, A.next is B and B.next is C, while C.next is left unchanged; the list is
        // then appended to the page's components.
        List<CompBean> requestLayerCompBeans = pageBean.getRequestLayerCompList();
        if(CollectionUtils.isNotEmpty(requestLayerCompBeans)) {
            int countSize = requestLayerCompBeans.size();
            if (countSize > 0) {
                CompBean preCompBean = pageBean.getLastCompBean();
                for (int i = 0; i < countSize; i++) {
                    CompBean oneCompBean = requestLayerCompBeans.get(i);
                    oneCompBean.preCompBean = preCompBean;
                    if (i + 1 < countSize)
                        oneCompBean.nextCompBean = requestLayerCompBeans.get(i + 1);
                    preCompBean = oneCompBean;
                }
                pageBean.addNewPageCompData(requestLayerCompBeans);
            }
        }
    }

    /**
     * 页面对应的所有Group请求完成后，准备需要展示的组件数据
     */
    @SuppressWarnings("unchecked")
    protected void dispatchRefresh() {
        // Load-more, refresh and cache loads prepare the freshly requested components; otherwise
        // only a "pull_down" strategy prepares the last snapshot.
        if(pageBean == null)return;
        if (pageBean.moreRefresh || pageBean.needRefresh || pageBean.isLocalCache) {
            List<CompBean> requestLayerCompBeans = pageBean.getRequestLayerCompList();
            if(CollectionUtils.isEmpty(requestLayerCompBeans))return;
            if(pageBean.needRefresh || pageBean.isLocalCache) {
                // The snapshot is taken only on a refresh or a cache load, not on load-more.
                loadBatchStatus(requestLayerCompBeans);
            }
            if (requestLayerCompBeans != null && requestLayerCompBeans.size() > 0) {
                prepareContents(requestLayerCompBeans, this);

            }
        }else if("pull_down".equals(logicData.loadStrategy)){
            List<CompBean> cachedCompList = getCachedCompList();
            if (cachedCompList != null && cachedCompList.size() > 0) {
                prepareContents(cachedCompList, this);
            }
        }
    }

    /**
     * 判断页面结构中是否需要拆分出特殊区域来处理
     */
    @SuppressWarnings("unchecked")
    protected void splitSpecialGroup() {
        // Finds a section with style "Program_Tab_Col-01". The break leaves only the inner loop,
        // so the last matching group wins, together with its first matching section.
        if (page == null) {
            return;
        }

        // 找到包含该样式的group和section
        int groupIndex = -1;
        AbsGroup specialGroup = null;
        int specialGroupIndex = -1;
        AbsSection specialSection = null;
        for (int i = 0; i < page.getGroups().size(); i++) {
            AbsGroup groupTmp = page.getGroups().get(i);
            if (groupTmp != null) {
                for (int j = 0; j < groupTmp.getSections().size(); j++) {
                    AbsSection sectionTmp = groupTmp.getSections().get(j);
                    if (sectionTmp != null) {
                        if (StringUtils2.isEqual("Program_Tab_Col-01", sectionTmp.getCompStyle())) {
                            // 说明子组件中有包含该样式的组件
                            groupIndex = i;
                            specialGroup = groupTmp;
                            specialSection = sectionTmp;
                            specialGroupIndex = j;
                            break;
                        }
                    }
                }
            }
        }

        if (specialSection == null) {
            return;
        }

        // Example: groups [G0, G1, G2] with the match at G1 section 2: page groups become [G0],
        // G1's sections 0 and 1 are added to G0, and G1 keeps only the match and becomes the
        // special group; groups after it are not put back.
        List<AbsGroup> tempGroups = page.getGroups();
        page.setGroups(new ArrayList<AbsGroup>());
        for (int i = 0; i < groupIndex; i++) {
            page.getGroups().add(tempGroups.get(i));
        }
        specialGroup = tempGroups.get(groupIndex);

        List<AbsSection> tempSection = specialGroup.getSections();
        for (int i = 0; i < specialGroupIndex; i++) {
            AbsGroup specialTempGroup = CollectionUtils.getSafely(page.getGroups(), groupIndex-1);
            if (specialTempGroup == null) {
                break;
            }
            specialTempGroup.getSections().add(tempSection.get(i));
        }

        // 移除掉specialGroup掉其他部分
        specialGroup.getSections().clear();
        specialGroup.getSections().add(specialSection);
        page.setSpecialGroup(specialGroup);
    }

    private List<CompBean> getCachedCompList() {
        return cachedCompList;
    }



    /**
     * 缓存本次请求的组件列表
     */
    private void loadBatchStatus(List<CompBean> requestLayerCompBeans) {
        // The list is created when null or empty, otherwise cleared and reused before copying.
        if( CollectionUtils.isEmpty(cachedCompList)){
            cachedCompList = new ArrayList<>();
        }else {
            cachedCompList.clear();
        }
        cachedCompList.addAll(requestLayerCompBeans);
    }

}
