/*
 * Builds request parameters for several content endpoints, sends them through the base fetcher and
 * routes each reply to a listener. The three page-list calls and the tag update report to the
 * ContentPageListener field, the live-status call reports to the LiveStatusListener field, and
 * search hints go to a listener passed in with the call. Callbacks read the listener fields when
 * they fire, so a setter called between a request and its reply redirects the result. Special-code
 * replies pass the server code along, while other failures in the page calls are reported with
 * code -1.
 */
package com.ralrobex.component.ui.assist;

import com.alibaba.fastjson.JSONArray;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.response.ContentPageListBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompAssistFetcher extends BaseDataFetcher{
    /**
     * This is the target for the page-list and tag-update results; while it is null, those results
     * and errors are dropped.
     */
    private ContentPageListener listener;

    public void setListener(ContentPageListener listener) {
        this.listener = listener;
    }

    public CompAssistFetcher(ContentPageListener listener) {
        this.listener = listener;
    }

    /**
     * This must be set before a fetchLiveStatus reply arrives, because those callbacks call it
     * without a null check.
     */
    private LiveStatusListener liveStatusListener;

    public void setLiveStatusListener(LiveStatusListener liveStatusListener) {
        this.liveStatusListener = liveStatusListener;
    }

    public CompAssistFetcher(LiveStatusListener liveStatusListener) {
        this.liveStatusListener = liveStatusListener;
    }

    /**
     * This constructor leaves both listener fields null, so page results are dropped until
     * setListener is called.
     */
    public CompAssistFetcher() {

    }

    public void fetchOneKeyReadNews(String newsId, String channelId,int pageIndex,int pageSize){

        // reqTime is the epoch milliseconds at the moment of the call. Example: newsId "n1",
        // channelId "c9", page 1 and size 20 send topicId n1, groupId c9, pageNum 1, pageSize 20
        // and reqTime set to the current time.
        long reqTime = System.currentTimeMillis();
        Map<String,Object> param = new HashMap<>();
        param.put("topicId",newsId);
        param.put("groupId",channelId);
        param.put("pageNum",pageIndex);
        param.put("pageSize",pageSize);
        param.put("reqTime",reqTime);
        request(getRetrofit().oneKeyRead(param), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                dispatchPageData( (ContentPageListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener!=null){
                    listener.error(code,msg);
                }
            }

            public void dispatchPageData(ContentPageListBean data) {
                if (listener!=null){
                    listener.getContentPageData(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener!=null){
                    // The code -1 marks a failure outside the server's special codes, so a
                    // listener can tell it apart from the codes forwarded by dealSpecialCode.
                    listener.error(-1,msg);
                }
            }
        });
    }

    public void fetchLiveStatus(String liveIds) {
        // An empty id string is only logged; no listener is told, and no request is made.
        if (StringUtils2.isEmpty(liveIds)) {
            Logger.t("CompAssistFetcher").e("liveIds empty");
            return;
        }
        request(getRetrofit().getLiveStatus(liveIds), new BaseObserver(){
            @Override
            protected void onSuccess(Object data) {
                handleLiveStatus((List<LiveStatusBean>) data);
            }

            protected void handleLiveStatus(List<LiveStatusBean> data) {
                // A null or empty list counts as a failure and is reported as "query status fail"
                // rather than passed on as an empty list.
                if (data == null || data.isEmpty()) {
                    liveStatusListener.onError("query status fail");
                } else {
                    liveStatusListener.onLiveStatus(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t("dealSpecialCode=").e(msg);
                liveStatusListener.onError(msg);
            }

            @Override
            protected void _onError(String msg) {
                // The base handling runs first, then the message is shown as a toast, and finally
                // the listener is notified.
                super._onError(msg);
                ToastUtils2.showToast(msg);
                liveStatusListener.onError(msg);
            }
        });
    }

    /**
     * This call has the same callback shape as fetchOneKeyReadNews but sends only pageNum and
     * pageSize.
     */
    public void fetchLiveChannelReviewList(int pageIndex,int pageSize){
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageIndex);
        param.put("pageSize", pageSize);
        request(getRetrofit().queryLiveChannelReviewList(param), new BaseObserver(){
            @Override
            public void onSuccess(Object data) {
                dispatchPageData((ContentPageListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener!=null){
                    listener.error(code,msg);
                }
            }

            public void dispatchPageData(ContentPageListBean data) {
                if (listener!=null){
                    listener.getContentPageData(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener!=null){
                    listener.error(-1,msg);
                }
            }
        });
    }

    /**
     * This works like fetchLiveChannelReviewList but calls the browse-list endpoint; results go to
     * the same listener field.
     */
    public void fetchLiveChannelBrowseList(int pageIndex,int pageSize){
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageIndex);
        param.put("pageSize", pageSize);
        request(getRetrofit().queryLiveChannelBrowseList(param), new BaseObserver(){
            @Override
            public void onSuccess(Object data) {
                dispatchPageData((ContentPageListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener!=null){
                    listener.error(code,msg);
                }
            }

            public void dispatchPageData(ContentPageListBean data) {
                if (listener!=null){
                    listener.getContentPageData(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener!=null){
                    listener.error(-1,msg);
                }
            }
        });
    }

    /**
     * Results go to the hintListener argument rather than to either field, so the call works even
     * on a fetcher created without listeners.
     */
    public void fetchSearchHints(SearchHintListener hintListener){
        request(getRetrofit().getSearchHints(), new BaseObserver(){
            @Override
            public void onSuccess(Object data) {
                handleHints((List<String>) data);
            }

            public void handleHints(List<String> data) {
                if (hintListener!=null){
                    hintListener.onSearchHints(data);
                }
            }

            // Special-code replies are swallowed here, so hintListener receives neither hints nor
            // onError for them.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String msg) {
                if (hintListener!=null){
                    hintListener.onError();
                }
            }
        });
    }

    /**
     *  更新用户兴趣标签
     * @param tagNames
     */
    public void updateUserTagWords(List<String> tagNames) {
        // The names are copied into a fastjson array so that the map handed to getBody carries
        // tagNames as a list. Example: ["a","b"] becomes tagNames ["a","b"]. A null tagNames
        // throws NullPointerException, and an empty list sends an empty array.
        JSONArray jsonArray = new JSONArray();
        for (String str : tagNames) {
            jsonArray.add(str);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagNames", jsonArray);
        request(getRetrofit().updateUserTagWord(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener!=null){
                    listener.error(code,msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (listener!=null){
                    // Success carries no page, so the listener receives null and must treat it as
                    // "update done" rather than as page data.
                    listener.getContentPageData(null);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener!=null){
                    listener.error(-1,msg);
                }
            }
        });
    }
}
