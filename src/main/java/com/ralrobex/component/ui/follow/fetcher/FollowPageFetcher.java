package com.ralrobex.component.ui.follow.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.parser.ChannelSectionParser;
import com.ralrobex.component.ui.follow.callback.FollowPageCallback;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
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
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.FollowWorksBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowPageFetcher extends BaseDataFetcher {

    private FollowPageCallback callback;//回调方面
    private PageBean pageBean;
    private Page page;
    private PageDataModel dataModel;
    protected String appStyleType = "appStyle";
    private String channelId;
    private String customStyleType = "customStyle";
    private String followStyleName = "Rmh_Follow";
    private String recommendStyleName = "Rmh_Master_Recommend";
    private String groupId = "";//内部组id
    private boolean pageGray = false;
    private boolean operateTypeFlag = true;

    protected boolean hasLiveRoom = false;
    private static String lastRefreshTime = "";
    private FollowListIndexBean followList;

    public FollowPageFetcher() {

    }
    public FollowPageFetcher(FollowPageCallback callback) {
        this.callback = callback;
    }

    public void setCallback(FollowPageCallback callback) {
        this.callback = callback;
    }

public void loadPageData(String channelId,String pageId,int index,boolean pageGray,boolean operateTypeFlag){
    this.pageGray = pageGray;
    this.operateTypeFlag = operateTypeFlag;
    if(StringUtils2.isEmpty(pageId)){
        return;
    }
    this.channelId = channelId;
    ensurePage();
    CacheData cacheData = loadCachedPage(pageId,1);
    Map<String, Object> map = new HashMap<>();
    map.put("pageId",pageId);
    request(getRetrofit().getPageData(map),new BaseObserver<PageBean>() {
        @Override
        protected void onSuccess(PageBean data) {
            onPageLoaded(data);
        }

        @Override
        protected void onSuccess(PageBean data, MetaBean metaBean, String reqID, int timestamp) {
            onPageSuccess(data,metaBean,reqID,timestamp);
        }

        @Override
        protected void dealSpecialCode(int code, String msg) {
            if (null != callback) {
                callback.onGetFailed(code, msg);
            }
        }

        @Override
        protected void _onError(String errorMsg) {
            super._onError(errorMsg);
            if (null != callback) {
                callback.onGetFailed(-1, errorMsg);
            }
        }

        protected void onPageLoaded(PageBean pageBean){

        }

        protected void onPageSuccess(PageBean pageBean,MetaBean metaBean ,String reqID, int timestamp) {
            super.onSuccess(pageBean,metaBean,reqID,timestamp);
            if(pageBean==null){
                if(null != callback && null==cacheData){
                    callback.onGetFailed(-1, "no pageBean");
                }
                return;
            }
            boolean needUpdate;
           if(cacheData==null){
               needUpdate = true;
           }else{
               String pageIdMd5 = "";
               if(metaBean!=null){
                   pageIdMd5 = metaBean.getMd5();
               }
               needUpdate = cacheData.needRefreshByMd5(pageIdMd5);
           }

            if(needUpdate){
                if(pageBean!=null){
                    CacheData.saveDataToPreference("com_pageInfo_cache_id_" + pageId, pageBean, "");
                }
                //更新顶部
                if (null != callback) {
                    callback.followThemeInfor(pageBean);
                }
                applyPage(pageBean);
                loadFollowList(index);
            }
        }
    });
}

    private CacheData loadCachedPage(String pageId,int index) {
        CacheData cacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        if (cacheData != null) {
            if(!StringUtils2.isBlank(cacheData.getNetWorkData())){
                PageBean cachePageBean = GsonUtils.fromJson(cacheData.getNetWorkData(), PageBean.class);
                if (null != callback) {
                    callback.followThemeInfor(cachePageBean);
                }
                applyPage(cachePageBean);
                loadFollowList(index);
            }
        }
        return cacheData;
    }

    private void loadFollowList(int index) {
        if (PDUtils.isLogin()) {
            requestAttentionList(index);
        } else {
            requestRecommendList();
        }
    }

    private void applyPage(PageBean page) {
        this.pageBean = page;
        if(this.pageBean.getGroups().size()==0){
            GroupBean groupBean = new  GroupBean();
            groupBean.setId(groupId);
            this.pageBean.getGroups().add(groupBean);
        }
        this.page.createGroup(this.pageBean);
        this.page.setPage(this.pageBean);
    }

    public void loadContentList(int pageIndex) {
        if(pageIndex==1){
            pageBean.needRefresh = true;
        }else{
            if(TextUtils.isEmpty(lastRefreshTime)){
                //没有初始化数据
                return;
            }
            pageBean.needRefresh = false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum",pageIndex);
        map.put("pageSize",20);
        if(pageIndex==1){
            lastRefreshTime = TimeUtils.getFormattedTime(LaunchTime.startTime);
        }
        map.put("time",lastRefreshTime);
        request(getRetrofit().contentList(getBody(map)), new BaseObserver<FollowWorksBean>() {
            @Override
            public void onSuccess(FollowWorksBean data) {
                handleWorks(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

                if (null != callback) {
                    callback.onGetFailed(code, msg);
                }
            }


            public void handleWorks(FollowWorksBean followWorks) {
                if (null != followWorks) {
                    List<ContentBean> contentList = followWorks.getList();
                    if (null != contentList) {
                        buildCompList(contentList,true);
                    } else {
                        if(null!=callback){
                            callback.onGetFailed(-1,"");
                        }
                    }
                } else {
                    if(null!=callback){
                        callback.onGetFailed(-1,"");
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtils2.show(errorMsg);
                if (null != callback) {
                    callback.onGetFailed(-1, errorMsg);
                }
            }
        });

    }

    private void buildCompList(List<ContentBean> contentList,boolean isFollow) {
        String pageId = pageBean.getId();
        String pageName = pageBean.getName();
        TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
        ChannelInfoBean channelInfoBean = pageBean.getChannelInfo();
        List<CompBean> resultList = new ArrayList<>();
        if(pageBean.needRefresh){
            if(followList!=null){
                CompBean compBean = new CompBean();
                compBean.setPageGrayFlag(pageGray);
                if(isFollow){
                    compBean.setCompType(customStyleType);
                    compBean.setCompStyle(followStyleName);
                    pageBean.setBaselineShow("1");
                }else{
                    compBean.setCompType(customStyleType);
                    compBean.setCompStyle(recommendStyleName);
                    pageBean.setBaselineShow("0");
                }
                compBean.setFollowListBean(followList);
                resultList.add(0,compBean);
            }
        }

        for (ContentBean descContentBean : contentList) {
            CompBean compBean = new CompBean();
            String showType = descContentBean.getAppStyle();
            compBean.setCompStyle(showType);
            compBean.setCompType(appStyleType);
            descContentBean.setOpenFollowBt(false);
            compBean.setPageName(pageName);
            compBean.setCompInforPageId(pageId);
            compBean.setTrackPageName(pageName);
            compBean.setChannelInfoBean(channelInfoBean);
            compBean.setTopicInfoBean(topicInfoBean);
            compBean.setPageGrayFlag(pageGray);
            List<ContentBean> listContentBean = new ArrayList<>();
            listContentBean.add(descContentBean);
            compBean.setOperDataList(listContentBean);
            resultList.add(compBean);
            if (String.valueOf(2).equals(showType) ||String.valueOf(15).equals(showType)) {
                hasLiveRoom = true;
            }
        }
        if(isFollow){
            pageBean.totalCompSize = resultList.size();
        }else{
            pageBean.totalCompSize = 0;//推荐直接赋值为0
        }
        GroupBean groupBean = pageBean.getGroups().get(0);
        groupBean.setComps(resultList);
        bindGroup(groupBean, page.getGroups().get(0),!pageBean.needRefresh);
        //解析内容，获取关注状态、点赞收藏及直播数据
        handleContent(contentList);
    }

    private void handleContent(List<ContentBean> contentList) {
        if(contentList.size()>0){
            dataModel = new PageDataModel(contentList);
            loadInteractResponse(contentList);
            if (hasLiveRoom) {
                loadLiveRoomData(contentList);
            }
            if (PDUtils.isLogin()) {
                List<PeopleMasterBean> masters = ContentCardUtils.collectMasters(contentList);
                if (masters.size() > 0) {
                    checkMasterFollows(contentList, masters);
                    loadLikeCollectStatus(contentList);
                }
            }
        }else{
            if(null != callback){
                callback.onPageDataSuccess(page, pageBean);
            }
        }

    }

    private class PageDataModel extends ConditionTask {

        private List<ContentBean> contents;

        public PageDataModel(List<ContentBean> contents) {
            this.contents = contents;
        }

        @Override
        protected Object createContext() {
            return buildKey();
        }

        protected String buildKey() {
            return null;
        }

        @Override
        protected void onConditionsMet(Object data) {
            notifyPageSuccess((String) data);
        }

        protected void notifyPageSuccess(String cacheKey) {
            if (null != callback) {
                callback.onPageDataSuccess(page, pageBean);
            }
        }
    }

    private void ensurePage() {
        if (null == page) {
            page = new Page();
            ChannelSectionParser sectionParser = new ChannelSectionParser();
            page.setSectionParser(sectionParser);

        }
    }

    private void bindGroup(GroupBean groupBean, AbsGroup group, boolean isLoadMore) {
        String pageId = pageBean.getId();
        String pageName = pageBean.getName();
        String trackPageName = pageBean.getName();
        List<CompBean> compBeanList = groupBean.getComps();
        int compCount = compBeanList.size();
        for (int i = 0; i < compCount; i++) {
            CompBean compBean = compBeanList.get(i);
            compBean.setPageName(pageName);
            compBean.setCompInforPageId(pageId);
            compBean.setTrackPageName(trackPageName);
            compBean.setOneChannelId(channelId);
            attachOperateBean(compBean);
        }
        group.parseGroupData(groupBean, isLoadMore);
    }

    private void attachOperateBean(CompBean compBean) {
        List<ContentBean> contentBeanList = compBean.getOperDataList();
        if (contentBeanList != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataList(contentBeanList);
            compBean.setOperateBean(operateBean);
        }
    }

    //内容列表加载成功后，获取创作者关注状态
    private void checkMasterFollows(List<ContentBean> contentBeanList, List<PeopleMasterBean> peopleMasterBeans) {
        ContentCardUtils.fetchFollowStatus(contentBeanList, peopleMasterBeans, new BatchCallback<List<MasterFollowsStatusBean>>() {

            private String masterKey;

            @Override
            public void parameter(String key) {
                this.masterKey = key;
                if (null != dataModel) {
                    if (null != key) {
                        dataModel.addConditions(key);
                    }
                }
            }

            @Override
            public void success(List<MasterFollowsStatusBean> data) {
                handleMasterFollows(data);
            }

            @Override
            public void error(String errorMsg) {//降级

                if (null != dataModel && null != masterKey) {
                    dataModel.removeCondition(masterKey);
                }
            }

            public void handleMasterFollows(List<MasterFollowsStatusBean> masterFollowsStatusBeanList) {
                if (null != dataModel && null != masterKey) {
                    dataModel.removeCondition(masterKey);
                }

            }
        });
    }

    //内容列表加载成功后，获取点赞以及收藏
    private void loadLikeCollectStatus(List<ContentBean> contentBeanList) {
        InteractionStatusDataFetcher statusDataFetcher = new InteractionStatusDataFetcher();
        statusDataFetcher.sendBatchLikeAndCollectStatusRequest(contentBeanList, new BatchCallback<List<DisplayWorkInfoBean>>() {

            private String likeCollectKey;

            @Override
            public void parameter(String key) {
                this.likeCollectKey = key;
                if (null != dataModel) {
                    dataModel.addConditions(key);
                }
            }

            @Override
            public void success(List<DisplayWorkInfoBean> displayWorkInfoBeanList) {
                handleLikeCollect(displayWorkInfoBeanList);
            }

            @Override
            public void error(String errorMsg) {//降级
                if (null != dataModel) {
                    dataModel.removeCondition(likeCollectKey);
                }
            }

            public void handleLikeCollect(List<DisplayWorkInfoBean> displayWorkInfoBeanList) {
                if (null != dataModel) {
                    dataModel.removeCondition(likeCollectKey);
                }
            }
        });
    }

    //请求关注
    private void requestAttentionList(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum","1");
        map.put("pageSize",20);
        if(!operateTypeFlag){
            map.put("operateType",1);
        }

        request(getRetrofit().getAttentionList(map), new BaseObserver<FollowListIndexBean>() {
            @Override
            protected void onSuccess(FollowListIndexBean indexBean) {
                handleAttentionList(indexBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != callback) {
                    callback.onGetFailed(code, msg);
                }
            }

            protected void handleAttentionList(FollowListIndexBean indexBean){
                if(indexBean!=null){
                    if(indexBean.getList().size()>0){
                        followList = indexBean;
                        loadContentList(index);
                    }else{
                        requestRecommendList();
                    }
                }else{
                    requestRecommendList();
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                ToastUtils2.show(errorMsg);
                if (null != callback) {
                    callback.onGetFailed(-1, errorMsg);
                }
            }
        });
    }

    //请求推荐数据
    private void requestRecommendList(){
        pageBean.needRefresh = true;

        Map<String, Object> map = new HashMap<>();
        request(getRetrofit().recommendMaterList(getBody(map)), new BaseObserver<List<FollowBean>>() {
            @Override
            protected void onSuccess(List<FollowBean> list) {
                handleRecommendList(list);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != callback) {
                    callback.onGetFailed(code, msg);
                }
            }

            protected void handleRecommendList(List<FollowBean> list) {
               if(list!=null && list.size()>0){
                   FollowListIndexBean indexBean = new FollowListIndexBean();
                   indexBean.setList(list);
                   followList = indexBean;
               }else{
                  followList = null;//没有推荐订阅，就为空
               }
                buildCompList(new ArrayList<>(),false);
            }

            @Override
            protected void _onError(String errorMsg) {
                ToastUtils2.show(errorMsg);
                if (null != callback) {
                    callback.onGetFailed(-1, errorMsg);
                }
            }
        });

    }

    /**
     * appStyle = 2或15 时请求直播数据
     *
     * @param contentList
     */
    private void loadLiveRoomData(List<ContentBean> contentList) {
        InteractionStatusDataFetcher statusDataFetcher = new InteractionStatusDataFetcher();
        statusDataFetcher.sendBatchLiveRoomDataRequest(contentList, new BatchCallback<List<RoomDataBean>>() {
            private String liveRoomKey;

            @Override
            public void parameter(String key) {
                this.liveRoomKey = key;
                if (null != dataModel) {
                    dataModel.addConditions(key);
                }
            }

            @Override
            public void success(List<RoomDataBean> roomDatas) {
                handleLiveRoom(roomDatas);
            }

            @Override
            public void error(String errorMsg) {//降级
                if (null != dataModel) {
                    dataModel.removeCondition(liveRoomKey);
                }
            }

            public void handleLiveRoom(List<RoomDataBean> roomDatas) {
                if (null != dataModel) {
                    dataModel.removeCondition(liveRoomKey);
                }
            }
        });
    }


    /**
     * 获取内容互动数据
     *
     * @param contentList
     */
    private void loadInteractResponse(List<ContentBean> contentList) {
        ContentCardUtils.fetchInteractData(contentList, new BatchCallback<List<InteractResponseDataBean>>() {
            private String interactKey;

            @Override
            public void parameter(String key) {
                this.interactKey = key;
                if (null != dataModel) {
                    if (null != key) {
                        dataModel.addConditions(key);
                    }
                }
            }

            @Override
            public void success(List<InteractResponseDataBean> beanList) {
                handleInteract(beanList);
            }

            @Override
            public void error(String errorMsg) {//降级

                if (null != dataModel && null != interactKey) {
                    dataModel.removeCondition(interactKey);
                }
            }

            public void handleInteract(List<InteractResponseDataBean> beanList) {
                if (null != dataModel && null != interactKey) {
                    dataModel.removeCondition(interactKey);
                }

            }
        });
    }
}
