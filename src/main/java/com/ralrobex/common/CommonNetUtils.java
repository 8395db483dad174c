/*
 * Wraps the app's Retrofit endpoints behind one shared instance. Each method builds a parameter
 * map from its arguments plus stored user, login and device values, picks an endpoint (often a
 * member or tourist variant chosen by PDUtils.isLogin), and passes it with an observer to the
 * inherited request helper. Some methods hand the caller's BaseObserver straight through; others
 * turn results into ResultCallback or listener calls, LiveDataBus events, toasts, dialogs or
 * TaskManager operation codes. State is shared mainly through AppConfigStore and AppConfig:
 * first-comment times written after sending are later read by the merge calls, and profile flags
 * stored by getMyDetail steer getActivitySizeByCreatorId. The H5 topic and audio channel loaders
 * chain a page request into group requests whose results are cached.
 */
package com.ralrobex.common;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.CommandDialog;
import com.ralrobex.common.dialog.PrizeDrawDialog;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interfaces.AudioChannelBack;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.common.listener.IUploadImgListener;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.common.listener.ResultMd5Callback;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.CompParameterBean;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.collect.CollectTagsBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.convenience.AskBean;
import com.ralrobex.entity.convenience.CertRegisterBean;
import com.ralrobex.entity.convenience.CheckRegisterBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.vote.InteractiveComponentBean;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.live.SendMessageTalkToEveryOneBean;
import com.ralrobex.entity.live.WatermarkBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.entity.response.CodeIdentifyBean;
import com.ralrobex.entity.response.CommonConfigBean;
import com.ralrobex.entity.response.GetPullAddressBean;
import com.ralrobex.entity.response.ImageCoverBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.InviterResp;
import com.ralrobex.entity.response.LiveCommentBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.cachedata.CacheH5PageData;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.ClipboardHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.file.FileUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CommonNetUtils extends BaseDataFetcher {

    /**
     * Logger tag used by the clipboard, code-identify and invite-code methods.
     */
    private static final String TAG = "CommonNetUtils";
    /**
     * Created eagerly and returned by getInstance; delComment also goes through getInstance, so
     * every caller shares this object and its prizeDrawDialog field.
     */
    private static CommonNetUtils instance = new CommonNetUtils();
    public static String onSuccess = "onSuccess";
    public static String dealSpecialCode = "dealSpecialCode";
    public static String onError = "onError";
    public static String Tag = "CommonNetUtils";

    /**
     * 获取单例
     */
    public static CommonNetUtils getInstance() {
        return instance;
    }

    /**
     * Requests the IM token for the given app id and key. Success and transport errors reach the
     * optional callback, but dealSpecialCode is empty, so for those response codes the callback is
     * never called.
     */
    public void getToken(String appId, String appKey, ResultCallback<String> callback) {
        request(getRetrofit().getIMToken(appId, appKey), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String mErrorMsg) {
                if (callback != null)
                    callback.onError(mErrorMsg);
            }
        });
    }

    /**
     * Loads one detail record by contentId, adding relId and relType only when they are non-empty.
     * An empty contentId fails at once with an empty message and sends no request. An empty result
     * list fails with the res_content_no_exist string, and special codes pass their message to
     * onError.
     */
    public void getLiveDetail(String contentId, String relType, String relId, ResultCallback<NewsDetailBean> callback) {

        Map<String, Object> map = new HashMap();
        if (StringUtils2.isEmpty(contentId)) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        map.put("contentId", contentId);

        if (StringUtils2.isNotEmpty(relId)) {
            map.put("relId", relId);
        }

        if (StringUtils2.isNotEmpty(relType)) {
            map.put("relType", relType);
        }

        request(getRetrofit().getOneNewsDetail(map), new BaseObserver<List<NewsDetailBean>>() {
            @Override
            public void onSuccess(List<NewsDetailBean> data) {
                if (CommonUtils2.isEmpty(data)) {
                    if (callback != null) {
                        callback.onError(ResUtils.getString5(R.string.res_content_no_exist));
                    }
                } else {
                    if (callback != null) {
                        // The endpoint answers with a list; only the element at index 0 is
                        // delivered and any others are ignored.
                        NewsDetailBean newsDetailBean = data.get(0);
                        callback.onSuccess(newsDetailBean);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }


            @Override
            public void _onError(String mErrorMsg) {
                if (callback != null)
                    callback.onError(mErrorMsg);
            }
        });
    }

    /**
     * Same detail endpoint as getLiveDetail, but the first item is converted to a ContentBean by
     * HistorySqliteDataChange. Parameter mapping differs: the type argument is sent as relId and
     * subId as relType. An empty contentId returns at the first check without any listener call.
     */
    public void getNewsDetail(String contentId, String type, String subId, OnGetContentBeanSuccessListener mOnGetContentBeanSuccessListener) {
        if (StringUtils2.isEmpty(contentId))
            return;

        Map<String, Object> map = new HashMap();
        if (StringUtils2.isEmpty(contentId)) {
            if (mOnGetContentBeanSuccessListener != null) {
                mOnGetContentBeanSuccessListener.onGetDataFailure("");
            }
            return;
        }
        map.put("contentId", contentId);
        if (StringUtils2.isNotEmpty(type)) {
            map.put("relId", type);
        }
        if (StringUtils2.isNotEmpty(subId)) {
            map.put("relType", subId);
        }

        request(getRetrofit().getOneNewsDetail(map), new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void onSuccess(List<NewsDetailBean> data) {
                if (mOnGetContentBeanSuccessListener != null)
                    if (CommonUtils2.isEmpty(data)) {
                        // An empty list is reported as a success with a null bean, not through
                        // onGetDataFailure, so listeners must accept null.
                        mOnGetContentBeanSuccessListener.onGetDataSuccess(null);
                    } else {
                        ContentBean contentBean = HistorySqliteDataChange.newsDetailBeanToUiBean(data.get(0));
                        mOnGetContentBeanSuccessListener.onGetDataSuccess(contentBean);
                    }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mOnGetContentBeanSuccessListener != null)
                    mOnGetContentBeanSuccessListener.onGetDataFailure(msg);
            }


            @Override
            public void _onError(String mErrorMsg) {
                if (mOnGetContentBeanSuccessListener != null)
                    mOnGetContentBeanSuccessListener.onGetDataFailure(mErrorMsg);
            }
        });
    }

    /**
     * Posts a live-room chat message. Logged-in users send as "audience" with their stored id,
     * name and avatar through the member endpoint and trigger TaskManager operation "2". Everyone
     * else sends as "tourist" with an empty id and avatar and the tourist nickname through the
     * tourist endpoint. Both bodies carry the device id and message type.
     */
    public void sendMessageTalkToEveryone(String pageId, String roomId, String content, String
            sendTime, String sendSource, String messageType, BaseObserver<LiveCommentBean> callback) {

        if (PDUtils.isLogin()) {
            SendMessageTalkToEveryOneBean body = new SendMessageTalkToEveryOneBean(pageId, roomId, content, sendTime, sendSource, AppConfigStore.getUserId(), AppConfigStore.getUserName(), AppConfigStore.getAvatarUrl(), "audience", ScreenUtils2.getDeviceId(), messageType);
            request(getRetrofit().sendMessageTalkToEveryone(getBody(body)), callback);
            TaskManager.getInstance().executePointLevelOperate("2");
        } else {
            SendMessageTalkToEveryOneBean body = new SendMessageTalkToEveryOneBean(pageId, roomId, content, sendTime, sendSource, "", AppConfigStore.getTouristNickName(), "", "tourist", ScreenUtils2.getDeviceId(), messageType);
            request(getRetrofit().sendMessageTouristToEveryone(getBody(body)), callback);
        }

        // Stores the time of the first live message only while none is stored yet;
        // LiveMessageMergeComment later sends this value. It is written right after the request is
        // issued, whatever the server answers, and any exception is only printed.
        try {
            if (TextUtils.isEmpty(AppConfigStore.getLiveFirstCommentTime())) {
                AppConfigStore.setLiveFirstCommentTime(String.valueOf(TimeUtils.currentMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Media variant of the text overload, with the same login routing, operation code and
     * first-message timestamp. mediaUrl is set as the body's imageUrl and mediaLocation as
     * pictureResolutions.
     */
    public void sendMessageTalkToEveryone(String liveId, String roomId, String content, String sendTime, String sendSource, String mediaUrl, String mediaLocation, String messageType, BaseObserver<LiveCommentBean> callback) {

        List<String> mediaUrls = new ArrayList<>();
        mediaUrls.add(mediaUrl);
        if (PDUtils.isLogin()) {
            SendMessageTalkToEveryOneBean body = new SendMessageTalkToEveryOneBean(liveId, roomId, content, sendTime, sendSource, AppConfigStore.getUserId(), AppConfigStore.getUserName(), AppConfigStore.getAvatarUrl(), "audience", ScreenUtils2.getDeviceId(), messageType);
            body.imageUrl = mediaUrl;
            body.pictureResolutions = mediaLocation;
            request(getRetrofit().sendMessageTalkToEveryone(getBody(body)), callback);
            TaskManager.getInstance().executePointLevelOperate("2");
        } else {
            SendMessageTalkToEveryOneBean body = new SendMessageTalkToEveryOneBean(liveId, roomId, content, sendTime, sendSource, "", AppConfigStore.getTouristNickName(), "", "tourist", ScreenUtils2.getDeviceId(), messageType);
            body.imageUrl = mediaUrl;
            body.pictureResolutions = mediaLocation;
            request(getRetrofit().sendMessageTouristToEveryone(getBody(body)), callback);
        }

        try {
            if (TextUtils.isEmpty(AppConfigStore.getLiveFirstCommentTime())) {
                AppConfigStore.setLiveFirstCommentTime(String.valueOf(TimeUtils.currentMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the tourist first-comment time, which submitPushComment stores, together with the
     * device id to the visitor merge endpoint. The caller's observer gets the result.
     */
    public void visitorMergeComment(BaseObserver<Object> callback) {
        Map<String, Object> body = new HashMap<>(16);
        body.put("time", AppConfigStore.getTouristFirstCommentTime());
        body.put("deviceId", ScreenUtils2.getDeviceId());
        request(getRetrofit().visitorMergeComment(getBody(body)), callback);
    }

    /**
     * Posts the first live-message time, which sendMessageTalkToEveryone stores, with the device
     * id to the live-message merge endpoint.
     */
    public void LiveMessageMergeComment(BaseObserver<Object> callback) {
        Map<String, Object> body = new HashMap<>(16);
        body.put("time", AppConfigStore.getLiveFirstCommentTime());
        body.put("deviceId", ScreenUtils2.getDeviceId());
        request(getRetrofit().liveMessageMergeComment(getBody(body)), callback);
    }


    /**
     * Posts a like count for a live room, with liveId turned into a string and the device id
     * attached. The response is ignored. TaskManager operation "5" is reported as soon as the
     * request is issued, whatever the outcome.
     */
    public void setLike(long liveId, String number) {

        HashMap map = new HashMap();
        map.put("liveId", liveId + "");
        map.put("number", number);
        map.put("deviceId", ScreenUtils2.getDeviceId());

        request(getRetrofit().setLike(map), new BaseObserver<Number>() {
            @Override
            public void onSuccess(Number data) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String mErrorMsg) {

            }
        });
        TaskManager.getInstance().executePointLevelOperate("5");
    }

    /**
     * Reports an online visit count for a live room; senderUserName and userId are added only for
     * logged-in users. The result is ignored. The raw observer overrides only onSuccess and
     * dealSpecialCode, so errors fall to whatever BaseObserver does.
     */
    public void getOnlineVisits(String liveId, String number, String roomId) {

        HashMap map = new HashMap();
        map.put("liveId", liveId);
        map.put("number", number);
        map.put("roomId", roomId);
        if (PDUtils.isLogin()) {
            map.put("senderUserName", AppConfigStore.getUserName());
            map.put("userId", AppConfigStore.getUserId());
        }

        request(getRetrofit().getOnlineVisits(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * Pass-through: liveId is the only parameter, and the caller's observer gets the room data.
     */
    public void getRoomData(String liveId, BaseObserver<RoomDataBean> roomDataBeanBaseObserver) {

        HashMap body = new HashMap();
        body.put("liveId", liveId);

        request(getRetrofit().getRoomData(body), roomDataBeanBaseObserver);
    }

    /**
     * Fetches the live-room watermark for the id. The tenancy field is always sent as "3"; the
     * tenancy argument itself travels as the landscape field.
     */
    public void getLiveRoomWatermarkData(String liveId, String tenancy, BaseObserver<WatermarkBean> roomDataBeanBaseObserver) {

        HashMap body = new HashMap();
        body.put("id", liveId);
        body.put("tenancy", "3");
        body.put("landscape", tenancy);

        request(getRetrofit().getLiveRoomWatermark(body), roomDataBeanBaseObserver);
    }

    /**
     * H5专题
     */
    public void getPageInfoForH5Subject(String subjectId, String header) {

        // Warms the H5 topic cache. Page info is fetched as raw JSON and stored whole in
        // CacheH5PageData under subjectId and header. Its data object, when present, is parsed
        // into a PageBean and chained into getCompInfoForH5Subject.
        Map<String, Object> body = new HashMap();
        body.put("pageId", subjectId);
        body.put("topicId", header);

        // Uses RetrofitClient.execute with a plain Observer instead of request, so the raw
        // response body is available to cache as JSON. Errors and completion are ignored, so a
        // failed call leaves the cache untouched.
        RetrofitClient.execute(getRetrofit().getPageDataForH5Topic(body), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The full JSON is cached before the data check, so a response without a data
                    // object is still cached but starts no group request. A parse exception is
                    // printed and swallowed.
                    JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
                    CacheH5PageData.getInstance().addPageInfoCache(subjectId, header, jsonObject);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        PageBean pageBean = JsonUtils2.fromJson(data.toString(), PageBean.class);
                        getCompInfoForH5Subject(pageBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Requests the first page of 20 items of the page's first group in "first_load" mode and
     * caches the raw JSON under the page id and topic id. Optional fields are added only when
     * present: groupId for a non-null first group, channel id and strategy when non-empty, topicId
     * when non-empty and topicType when non-zero. A null PageBean sends nothing.
     */
    public void getCompInfoForH5Subject(PageBean data) {
        if (data == null) {
            return;
        }

        String pageId = data.getId();
        Map<String, Object> body = new HashMap<>();
        if (CollectionUtils.isNotEmpty(data.getGroups())) {
            GroupBean groupBean = data.getGroups().get(0);
            if (groupBean != null) {
                body.put("groupId", groupBean.getId());
            }
        }
        body.put("pageNum", 1);
        body.put("pageSize", 20);
        body.put("pageId", pageId);
        body.put("loadStrategy", "first_load");
        body.put("refreshTime", data.getRefreshTime());
        ChannelInfoBean channelInfoBean = data.getChannelInfo();
        if (channelInfoBean != null) {
            if (!TextUtils.isEmpty(channelInfoBean.getChannelId())) {
                body.put("channelId", channelInfoBean.getChannelId());
            }
            if (!TextUtils.isEmpty(channelInfoBean.getChannelStrategy())) {
                body.put("channelStrategy", channelInfoBean.getChannelStrategy());
            }
        }

        // Starts empty, so when the page has no topic info the group cache entry is keyed with an
        // empty topic id.
        String header = "";
        TopicInfoBean topicInfoBean = data.getTopicInfo();
        if (topicInfoBean != null) {
            header = topicInfoBean.getTopicId();
            int topicType = topicInfoBean.getTopicType();
            if (!TextUtils.isEmpty(header)) {
                body.put("topicId", header);
            }
            if (topicType != 0) {
                body.put("topicType", topicType);
            }
        }
        // Copied into a final local so the anonymous observer can capture it as the cache key.
        final String finalTopicId = header;
        RetrofitClient.execute(getRetrofit().getGroupDataForH5Topic(body), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
                    CacheH5PageData.getInstance().addCompInfoCacheData(pageId, finalTopicId, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取页面信息  头部接口
     */
    public void getPageInfor(String pageId, ResultMd5Callback<PageBean> callback) {
        // Only the four-argument onSuccess forwards to the callback, passing data with its meta,
        // message and code; the one-argument onSuccess is left empty. Transport errors show a
        // toast and are then forwarded, while special codes are forwarded without a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("pageId", pageId);
        request(getRetrofit().getPageData(map), new BaseObserver<PageBean>() {
            @Override
            protected void onSuccess(PageBean data) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (callback != null)
                    callback.onError(msg);
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils2.show(msg);
                if (callback != null)
                    callback.onError(msg);
            }

            @Override
            protected void onSuccess(PageBean data, MetaBean meta, String message, int code) {
                if (callback != null)
                    callback.onSuccess(data, meta, message, code);
            }
        });
    }

    /**
     * 获取日报页面信息
     */
    public void getDailyPaperId(ResultCallback<PageBean> callback) {
        // Fetches the daily paper page without parameters. Transport errors are toasted and
        // forwarded; special codes are only forwarded.
        request(getRetrofit().dailyPaperTopic(), new BaseObserver<PageBean>() {
            @Override
            protected void onSuccess(PageBean data) {
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (callback != null)
                    callback.onError(msg);
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils2.show(msg);
                if (callback != null)
                    callback.onError(msg);
            }
        });
    }

    /**
     * 关注操作
     *
     * @param attentionUserId      关注用户id
     * @param attentionUserType    关注用户类型
     * @param status               是否关注 0-取关 1-关注
     * @param attentionCreatorId   关注作者创作者ID
     */
    public void operation(String pageId, String attentionUserId, String attentionUserType, String attentionCreatorId, int status) {
        // Follows or unfollows without a caller observer. With no stored user token it shows the
        // login prompt and sends nothing. The body joins the target ids and status with the stored
        // user id and user type.
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            ToastUtils2.show(ResUtils.getString5(R.string.please_login));
            return;
        }
        HashMap map = new HashMap<>();
        map.put("attentionUserId", attentionUserId);
        map.put("attentionUserType", attentionUserType);
        map.put("status", status);
        map.put("userId", AppConfigStore.getUserId());
        map.put("attentionCreatorId", attentionCreatorId);
        map.put("userType", AppConfigStore.getUserType());
        request(getRetrofit().postFocusUser(getBody(map)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // On success a follow_creator_event is posted on LiveDataBus carrying the user id,
                // creator id, page id and is_follow, which is true only for status 1. Only status
                // 1 also reports TaskManager operation "6".
                EventMessage eventMessage = new EventMessage("follow_creator_event");
                eventMessage.putExtra("userId", attentionUserId);
                eventMessage.putExtra("creatorId", attentionCreatorId);
                eventMessage.putExtra("page_id", pageId);
                eventMessage.putExtra("is_follow", status == 1);
                LiveDataBus.getInstance().
                        getLiveData("follow_creator_event").
                        postValue(eventMessage);

                if (status == 1) {
                    TaskManager.getInstance().executePointLevelOperate("6");
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String msg) {
                // Transport errors post follow_creator_error_event with the same ids but no
                // is_follow flag. Special codes post nothing, so observers of either event get no
                // signal in that case.
                EventMessage eventMessage = new EventMessage("follow_creator_event");
                eventMessage.putExtra("userId", attentionUserId);
                eventMessage.putExtra("creatorId", attentionCreatorId);
                eventMessage.putExtra("page_id", pageId);
                LiveDataBus.getInstance().
                        getLiveData("follow_creator_error_event").
                        postValue(eventMessage);
            }
        });
    }

    /**
     * 关注操作
     *
     * @param attentionUserId      关注用户id
     * @param attentionUserType    关注用户类型
     * @param status               是否关注 0-取关 1-关注
     * @param attentionCreatorId   关注作者创作者ID
     */
    public void operation(String attentionUserId, String attentionUserType, String attentionCreatorId, int status, BaseObserver<String> callback) {
        // Same token check and body as the pageId overload, but the result goes to the caller's
        // observer. No LiveDataBus event or TaskManager operation is issued.
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            ToastUtils2.show(ResUtils.getString5(R.string.please_login));
            return;
        }
        HashMap map = new HashMap<>();
        map.put("attentionUserId", attentionUserId);
        map.put("attentionUserType", attentionUserType);
        map.put("status", status);
        map.put("userId", AppConfigStore.getUserId());
        map.put("attentionCreatorId", attentionCreatorId);
        map.put("userType", AppConfigStore.getUserType());
        request(getRetrofit().postFocusUser(getBody(map)), callback);
    }

    /**
     * 获取多个关注状态（批量）
     */
    public void getMasterStatusRequest(String creatorId, FollowDataFetcher.GetFollowStatusListener mGetFollowStatusListener) {
        // Queries follow status for one creator through the batch endpoint, wrapping the id as a
        // one-element creatorIds list. A missing token or empty creatorId returns without a
        // request. The listener is called only with the first status of a non-empty result; errors
        // and empty lists are silent.
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            return;
        }

        if (StringUtils2.isEmpty(creatorId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("creatorId", creatorId);
        params.add(subParams);
        map.put("creatorIds", params);
        request(getRetrofit().getBatchAttentionStatus(getBody(map)), new BaseObserver<List<MasterFollowsStatusBean>>() {
            @Override
            public void onSuccess(List<MasterFollowsStatusBean> data) {
                if (mGetFollowStatusListener != null) {
                    if (CommonUtils2.isEmpty(data)) {
                        return;
                    } else {
                        mGetFollowStatusListener.onSuccess(data.get(0));
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    /**
     * 封面获取
     *
     * @param format  图片格式
     * @param useType 使用类型
     */
    public void sendImageCover(String format, String useType, BaseObserver<ImageCoverBean> callback) {
        // Asks for an image cover upload slot. toward is fixed to "h" and contentType to
        // image/png, the same Content-type that uploadImage sends.
        Map<String, Object> body = new HashMap();
        body.put("toward", "h");
        body.put("format", format);
        body.put("useType", useType);
        body.put("contentType", "image/png");
        request(getRetrofit().createImageCover(getBody(body)), callback);
    }


    /**
     * 上传图片
     *
     * @param ossUploadUrl OSS授权后的上传URl
     * @param callbackUrl  x-oss-callback 请求头的值
     * @param path         上传的图片路径
     */
    public void uploadImageTry(String ossUploadUrl, String callbackUrl, String path, IUploadImgListener listener) {
        // Delegates unchanged to uploadImage.
        uploadImage(ossUploadUrl, callbackUrl, path, listener);
    }

    /**
     * 上传图片
     *
     * @param ossUploadUrl OSS授权后的上传URl
     * @param callbackUrl  x-oss-callback 请求头的值
     * @param path         上传的图片路径
     */
    public void uploadImage(String ossUploadUrl, String callbackUrl, String path, IUploadImgListener listener) {
        // Uploads the file at path with a blocking HTTP PUT on the calling thread, so it must not
        // run on the Android main thread. callbackUrl goes in the x-oss-callback header. Status
        // 200 calls onSuccess("0"). Any other status, or any exception such as a bad URL or
        // unreadable file, calls onFailure(""). listener is used without a null check.
        OutputStream out = null;
        try {
            File selectImage = new File(path);
            URL url = new URL(ossUploadUrl);
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setRequestMethod("PUT");
            // 设置允许输出
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", "image/png");
            conn.setRequestProperty("x-oss-callback", callbackUrl);
            conn.connect();
            out = conn.getOutputStream();
            // The whole file is read into memory and written before the response code is read, so
            // the status reflects the completed upload.
            out.write(FileUtils.readBytes(selectImage));
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                listener.onSuccess("0");
                Logger.t("上传图片response 成功").d(conn.getResponseMessage() + ":" + conn.getResponseCode());
            } else {
                Logger.t("上传图片response").d(conn.getResponseMessage() + ":" + conn.getResponseCode());
                listener.onFailure("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("");
        } finally {
            // Runs on both the success and failure paths; an exception while closing is only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取我的详细信息
     */
    public void getMyDetail() {
        // Refreshes profile-derived settings. speakControl, cnCommentAllowed and cnContentPublish
        // are stored in AppConfig.appVersion, channel and buildId, and the name and avatar go to
        // AppConfigStore, where chat and like bodies read them. buildId is later compared with "1"
        // by getActivitySizeByCreatorId. A null result or any error changes nothing.
        request(getRetrofit().getMyDetail(), new BaseObserver<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean data) {
                if (data == null) {
                    return;
                }
                AppConfig.appVersion = data.getSpeakControl();
                AppConfig.channel = data.getCnCommentAllowed();
                AppConfig.buildId = data.getCnContentPublish();

                //存一份基础信息
                AppConfigStore.setUserName(data.getRmhName());
                AppConfigStore.setAvatarUrl(data.getRmhHeadUrl());
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    /**
     * 获取我的详细信息
     */
    public void getMyDetail(BaseObserver<PersonalInfoBean> callback) {
        // Same endpoint, but the caller's observer gets the result and nothing is stored.
        request(getRetrofit().getMyDetail(), callback);
    }

    /**
     * 获取组件信息
     */
    public void getCompInfoData(CompParameterBean compParameterBean, BaseObserver<GroupBean> callback) {
        // Builds a group page request from a CompParameterBean, which must be non-null. channelId
        // and channelStrategy are sent only when non-empty. topicType is sent only with a
        // non-empty topicId, and then even when it is zero.
        Map<String, Object> body = new HashMap();
        body.put("groupId", compParameterBean.groupId);
        body.put("pageNum", compParameterBean.pageNum);
        body.put("pageSize", compParameterBean.pageSize);
        body.put("pageId", compParameterBean.pageId);
        body.put("loadStrategy", compParameterBean.loadStrategy);
        body.put("refreshTime", compParameterBean.refreshTime);
        if (!TextUtils.isEmpty(compParameterBean.channelId)) {
            body.put("channelId", compParameterBean.channelId);
        }
        if (!TextUtils.isEmpty(compParameterBean.channelStrategy)) {
            body.put("channelStrategy", compParameterBean.channelStrategy);
        }
        if (!TextUtils.isEmpty(compParameterBean.topicId)) {
            body.put("topicId", compParameterBean.topicId);
            body.put("topicType", compParameterBean.topicType);
        }

        request(getRetrofit().getGroupData(body), callback);
    }

    /**
     * 请求列表数字
     */
    public void sendBatchDyNumRequest(TopicInfoBean contentBean, String type, BaseObserver<InteractResponseDataBean> mDataListener) {
        // Requests interaction counts for a topic. contentId and contentType come from the topic
        // id and type, and the type argument is sent as detail. A relId that is empty or "0" is
        // left out. contentBean must be non-null.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentBean.getTopicId());
        params.put("contentType", contentBean.getTopicType());

        if (StringUtils2.isNotEmpty(contentBean.getRelId()) && !"0".equals(contentBean.getRelId())) {
            params.put("contentRelId", contentBean.getRelId());
        }

        params.put("detail", type);
        params.put("rmhPlatform", contentBean.getRmhPlatform());
        request(getRetrofit().getInteractDataV2(params), mDataListener);
    }

    /**
     * 评论列表
     *
     * @param contentId   稿件id
     * @param contentType 稿件类型
     * @param pageNum     当前页
     * @param pageSize    页大小
     */
    public void getCommentList(String contentId, String contentType, int pageNum, int pageSize,
                               BaseObserver<CommentListBean> mLoadObserver) {
        // Builds one comment page request. The stored user id, user type and creator id are always
        // included, and time is the current moment formatted by TimeUtils.formatTime.
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("contentId", contentId);
        subParams.put("contentType", contentType);
        subParams.put("pageNum", pageNum);
        subParams.put("pageSize", pageSize);
        subParams.put("userId", AppConfigStore.getUserId());
        subParams.put("userType", AppConfigStore.getUserType());
        subParams.put("creatorId", AppConfigStore.getCreatorId());
        subParams.put("time", TimeUtils.formatTime(System.currentTimeMillis()));
        request(getRetrofit().getCommentList(subParams), mLoadObserver);
    }

    /**
     * 请求列表数字
     */
    public void sendBatchDyNumRequest(NewsDetailBean bean, BaseObserver<InteractResponseDataBean> callback) {
        // A null bean returns without calling the callback.
        if (bean == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("contentId", bean.getNewsId());
        params.put("contentType", bean.getNewsType());

        // Same rule as the topic overload: contentRelId is left out when the relation info is null
        // or its id is empty or "0". For example, a relId of "0" sends only contentId,
        // contentType, detail and rmhPlatform.
        if (bean.getReLInfo() != null) {
            String relId = bean.getReLInfo().getRelId();
            if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                params.put("contentRelId", relId);
            }
        }

        params.put("detail", bean.getIsDetail());
        params.put("rmhPlatform", bean.rmhPlatform);
        request(getRetrofit().getInteractDataV2(params), callback);
    }

    /**
     * 获取评论状态
     */
    public void getCommentStatusList(BaseObserver<List<CommentStatusBean>> observer,
                                     List<Integer> mCommentIdList) {
        // Both guards return silently, so the observer never fires for tourists or for a null or
        // empty id list.
        if (!PDUtils.isLogin()) {
            return;
        }
        if (mCommentIdList == null || mCommentIdList.size() < 1)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("commentIdList", mCommentIdList);
        request(getRetrofit().batchCommentStatus(getBody(params)), observer);
    }

    /**
     * 获取直播广场列表状态（批量）
     */
    public void sendLiveCollectiontStatusRequest(List<DisplayWorkInfoBean> list, BaseObserver<List<DisplayWorkInfoBean>> callback) {
        // Builds one entry per usable item and asks for like and collect status in one batch. Null
        // items, and items with an empty contentId or contentSource, are skipped. contentRelId and
        // relType are added only when non-empty and not "0". Example: items {A, source "2", relId
        // "0"} and {empty id} give the single entry {contentId A, contentType "2"}.
        if (ArrayUtil.isEmpty(list)) {
            return;
        }

        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> paramsList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            DisplayWorkInfoBean displayWorkInfoBean = list.get(i);
            if (displayWorkInfoBean == null) {
                continue;
            }
            Map<String, Object> subParams = new HashMap<>();
            String contentId = displayWorkInfoBean.getContentId();

            if (StringUtils2.isEmpty(contentId)) {
                continue;
            }
            subParams.put("contentId", contentId);

            String contentType = displayWorkInfoBean.getContentSource();

            if (StringUtils2.isEmpty(contentType)) {
                continue;
            }

            subParams.put("contentType", contentType);

            String contentRelId = displayWorkInfoBean.getContentRelId();
            if (!TextUtils.isEmpty(contentRelId) && !"0".equals(contentRelId)) {
                subParams.put("contentRelId", contentRelId);
            }
            String relType = displayWorkInfoBean.getRelType();
            if (!TextUtils.isEmpty(relType) && !"0".equals(relType)) {
                subParams.put("relType", relType);
            }
            paramsList.add(subParams);
        }
        // If every item was skipped, no request is made and the callback is not called.
        if (CommonUtils2.isEmpty(paramsList)) {
            return;
        }
        params.put("contentList", paramsList);
        request(getRetrofit().batchLikeAndCollectStatus(getBody(params)), callback);
    }

    /**
     * 执行评论和回复的点赞
     *
     * @param commentId     评论id或回复id
     * @param targetId      宿主ID
     * @param targetType    目标类型
     * @param status        点赞状态
     * @param likeCallback  结果回调
     */
    public void contentExecuteLike(String commentId, String targetId, String targetType, int status, LikeCallback likeCallback) {
        // Likes or unlikes a comment or reply, sending the stored user name and avatar. On
        // success, status 0 maps to is_zan true and isSend "1"; any other status maps to false and
        // "0". For example, status 0 calls likeCallback.onSuccess(data, "0", "1"). Both failure
        // paths call onFailed with the message.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        params.put("status", status);
        params.put("userName", AppConfigStore.getUserName());
        params.put("userHeaderUrl", AppConfigStore.getAvatarUrl());
        request(getRetrofit().commentLike(getBody(params)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                EventMessage eventMessage = new EventMessage("zan_creator_event");
                eventMessage.putExtra("content_id", commentId);
                eventMessage.putExtra("targetId", targetId);
                eventMessage.putExtra("is_zan", status == 0);
                LiveDataBus.getInstance().
                        getLiveData("zan_creator_event").
                        postValue(eventMessage);
                String isSend = status == 0 ? "1" : "0";

                if (likeCallback != null)
                    likeCallback.onSuccess(data, status + "", isSend);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (likeCallback != null)
                    likeCallback.onFailed(msg);
            }

            @Override
            public void _onError(String msg) {
                if (likeCallback != null)
                    likeCallback.onFailed(msg);
            }
        });

        // Operation "5" is reported for status 1 right after the request is issued, whatever the
        // outcome.
        if (1 == status)
            TaskManager.getInstance().executePointLevelOperate("5");
    }


    /**
     * 获取采集活动数量，有创作者身份时按创作者查询，否则按用户查询
     */
    public void getActivitySizeByCreatorId(String collectId, BaseObserver<Integer> callback) {
        // Picks the identity to query by. With a blank stored creator id, or when
        // AppConfig.buildId (set from cnContentPublish by getMyDetail) equals "1", it sends
        // identity "1" with the user id. Otherwise it sends identity "2" with the creator id.
        Map<String, String> map = new HashMap<>();
        map.put("collectId", collectId);
        String creatorId = AppConfigStore.getCreatorId();
        if (StringUtils2.isBlank(creatorId) || StringUtils2.equalsValue("1", AppConfig.buildId)) {
            map.put("identity", "1");
            map.put("targetId", AppConfigStore.getUserId());
        } else {
            map.put("identity", "2");
            map.put("targetId", creatorId);
        }

        request(getRetrofit().getActivitySizeByCreatorId(map), callback);
    }

    /**
     * 获取音视频主播播放量
     */
    public void getAudioPlaybackVolume(String creatorId, BaseObserver<AudioPlaybackQuantityBean> callback) {
        request(getRetrofit().getAudioPlaybackVolume(creatorId), callback);
    }

    /**
     * 获取音视频主播播放量
     */
    public void getAudioPlaybackVolumes(String creatorId, BaseObserver<List<AudioPlaybackQuantityBean>> callback) {
        request(getRetrofit().getAudioPlaybackVolumes(creatorId), callback);
    }


    /**
     * 获取个人中心信息
     */
    public void getPersonalCenterInfo(String userId, String userType, String creatorId, BaseObserver<PersonalInfoBean> callback) {
        // Requests for the stored user's own id go to getMyDetail. For anyone else exactly one
        // identity is sent: a non-empty creatorId blanks userId and userType, and an empty one
        // blanks creatorId. userId must be non-null because equals is called on it. Example:
        // userId "u2" with creatorId "c9" sends {userId "", userType "", creatorId "c9"}.
        Observable<BaseResponse<PersonalInfoBean>> observable;


        if (userId.equals(AppConfigStore.getUserId())) {
            observable = getRetrofit().getMyDetail();
        } else {
            if (!StringUtils2.isEmpty(creatorId)) {
                userId = "";
                userType = "";
            } else {
                creatorId = "";
            }
            HashMap map = new HashMap();
            map.put("userId", userId);
            map.put("userType", userType);
            map.put("creatorId", creatorId);
            observable = getRetrofit().getPersonalCenterInfo(getBody(map));
        }

        request(observable, callback);
    }

    /**
     * 检测用户是否注册留言板
     */
    public void checkAskRegister(BaseObserver<CheckRegisterBean> callback) {
        request(getRetrofit().checkAskRegister(), callback);
    }

    /**
     * 用户注册留言板
     */
    public void certAskRegister(BaseObserver<CertRegisterBean> callback) {
        // Sends an empty map as the body; nothing from the caller is included.
        Map<String, Object> params = new HashMap<>();
        request(getRetrofit().certAskRegister(getBody(params)), callback);
    }

    /**
     * 获取留言板列表
     */
    public void getLeaveWordList(BaseObserver<AskBean> callback) {
        // Always asks for the first page of 20 entries.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        request(getRetrofit().getLeaveWordList(params), callback);
    }

    /**
     * 获取发布页面的运营引导数据
     */
    public void getPublishOperateData(List<String> type, BaseObserver<List<EditDataBean>> callback) {
        // The type list itself is serialized as the body rather than wrapped in a map.
        request(getRetrofit().getPublishOperateData(getBody(type)), callback);
    }

    /**
     * 请求VPhone使用的视频地址列表
     */
    public void sendQueryVLivePullStreamList(String id, BaseObserver<List<GetPullAddressBean>> callback) {
        request(getRetrofit().queryVLivePullStreamList(id), callback);
    }

    /**
     * 请求VPhone使用的视频地址
     */
    public void sendQueryVLivePullStream(String id, BaseObserver<GetPullAddressBean> callback) {

        request(getRetrofit().queryVLivePullStream(id), callback);
    }

    /**
     * 直播间用户状态查询，仅登录用户
     */
    public void userisMte(String liveId, BaseObserver<Object> value) {
        // Tourists get no request, so the observer is never called for them.
        if (!PDUtils.isLogin()) {
            return;
        }
        request(getRetrofit().userisMte(liveId), value);
    }

    /**
     * 查询直播间点赞状态
     */
    public void liveIsLike(String liveId, BaseObserver<Object> observer) {
        // Returns early for an empty liveId. The body is built for everyone but sent only when
        // logged in, so tourists never get a callback.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        Map<String, Object> body = new HashMap<>(16);
        body.put("liveId", liveId);
        body.put("deviceId", ScreenUtils2.getDeviceId());
        if (PDUtils.isLogin()) {
            body.put("userId", AppConfigStore.getUserId());
            request(getRetrofit().liveIsLike(body), observer);
        }
    }

    /**
     * 个人中心-我的提问
     */
    public void getMyAskMarkData(BaseObserver<MyAskMarkBean> callback) {
        request(getRetrofit().myAskMark(), callback);
    }

    /**
     * 获取推荐列表
     */
    public void getRecList(String contentId, String relId, String channelId, int recType, BaseObserver<List<ContentBean>> callback) {
        // The device id is sent as imei and contentType is fixed at 8. userId is included only
        // when a user id is stored.
        Map<String, Object> body = new HashMap<>();
        body.put("imei", ScreenUtils2.getDeviceId());

        String userId = AppConfigStore.getUserId();

        if (!TextUtils.isEmpty(userId)) {
            body.put("userId", userId);
        }

        body.put("contentId", contentId);
        body.put("relId", relId);
        body.put("contentType", 8);
        body.put("recType", recType);
        body.put("channelId", channelId);

        request(getRetrofit().getRecList(getBody(body)), callback);
    }


    /**
     * 用户综合查询投票
     */
    public void getUserVotePoll(String id, BaseObserver<LiveInteractiveVotingBean> callback) {
        // Logged-in users query the login variant of the vote endpoint, others the anonymous one;
        // both report to the same caller observer.
        if (PDUtils.isLogin()) {
            request(getRetrofit().userLoginVotePoll(id), callback);
        } else {
            request(getRetrofit().userVotePoll(id), callback);
        }

    }

    /**
     * 投票选择(C端)
     */
    public void setUserVote(String itemId, String voteId, String liveId) {
        // Casts a vote and tells the user only through toasts: a fixed success text, or the server
        // or error message.
        HashMap body = new HashMap();
        body.put("itemId", itemId);
        body.put("voteId", voteId);
        body.put("liveId", liveId);
        request(getRetrofit().userVote(getBody(body)), new BaseObserver() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils2.show(msg);
            }

            @Override
            protected void onSuccess(Object data) {
                ToastUtils2.show("投票成功");
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils2.show(msg);
            }
        });
    }


    /**
     * 查询直播间的交互组件列表(C端)
     */
    public void userQueryInteractiveComponents(String pageId, BaseObserver<List<InteractiveComponentBean>> observer) {
        request(getRetrofit().userQueryInteractiveComponents(pageId), observer);
    }

    /**
     * operateTag carries AppConfig.apiVersionMajor along with the tag name filter and paging
     * values.
     */
    public void getUserCollectTags(String tagName, int pageNum, int pageSize, BaseObserver<CollectTagsBean> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("tagName", tagName);
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        body.put("operateTag", AppConfig.apiVersionMajor);
        request(getRetrofit().getUserCollectTags(body), callback);
    }

    public void operateUserCollectTags(long tagId, String tagName, int operateType, BaseObserver<Long> callback) {
        Map<String, Object> body = new HashMap<>();
        // tagId is sent only when positive and tagName only when non-empty. For example, tagId 0
        // with name "Trip" sends only tagName and operateType.
        if (tagId > 0) {
            body.put("tagId", tagId);
        }
        if (!TextUtils.isEmpty(tagName)) {
            body.put("tagName", tagName);
        }
        body.put("operateType", operateType);

        request(getRetrofit().operateUserCollectTags(getBody(body)), callback);

    }

    public void operateUserCollectContentTags(int operateType, List<CollectContentBean> contentList, BaseObserver<Object> callback) {
        // The content list is serialized as given inside the body, with operateType beside it.
        Map<String, Object> body = new HashMap<>();
        body.put("operateType", operateType);
        body.put("contentList", contentList);

        request(getRetrofit().operateUserCollectContentTags(getBody(body)), callback);
    }

    /**
     * 更新离线访问人数
     */
    public void updateOfflineVisits(String liveId, String number, String roomId) {

        // Same body as getOnlineVisits, posted to the offline visits endpoint; the result is
        // ignored.
        HashMap map = new HashMap();
        map.put("liveId", liveId);
        map.put("number", number);
        map.put("roomId", roomId);
        if (PDUtils.isLogin()) {
            map.put("senderUserName", AppConfigStore.getUserName());
            map.put("userId", AppConfigStore.getUserId());
        }

        request(getRetrofit().updateOfflineVisits(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * 获取通用配置信息
     */
    public void getCommonConfig(BaseObserver<CommonConfigBean> callback) {
        request(getRetrofit().getCommonConfig(), callback);
    }


    /**
     * 识别剪切板命令
     */
    public void identifyClipboardCode() {
        // Reads the clipboard text and routes it by ClipboardHelper.classifyText. Empty text does
        // nothing, and so does any type other than 1 or 2.
        String clipboardText = ClipboardHelper.getInstance().getClipboardText();
        Logger.t(TAG).d("initCommand clipboardCode:" + clipboardText);

        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }
        //1 识别分享口令, 2 识别邀请码
        int clipboardCodeType = ClipboardHelper.classifyText(clipboardText);
        // Type 1 sends the whole text to actzhCodeIdentify; type 2 first extracts a token and
        // sends that to inviterIdentifyCode.
        if (clipboardCodeType == 1) {
            actzhCodeIdentify(clipboardText);
        } else if (clipboardCodeType == 2) {
            String clipboardToken = ClipboardHelper.extractToken(clipboardText);
            inviterIdentifyCode(clipboardToken);
        }
    }


    /**
     * 已脱敏验证码-识别
     */
    public void actzhCodeIdentify(String shareOid) {
        // Identifies a share code. When the server returns a non-blank shareOid it clears the
        // clipboard and shows a PrizeDrawDialog. Blank input sends no request, and a null or blank
        // answer changes nothing.
        if (StringUtils2.isBlank(shareOid)) {
            return;
        }
        // The activity is captured when the request starts, so the dialog is built on that
        // activity even if another one is on top when the answer arrives.
        Activity mCurrentActivity = MyActivityManager.INSTANCE.getCurrentActivity();

        Map<String, Object> body = new HashMap<>();
        body.put("shareOid", shareOid);
        request(getRetrofit().codeIdentify(getBody(body)), new BaseObserver<CodeIdentifyBean>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t(TAG).d("dealSpecialCode code:" + code + ",message:" + msg);
            }

            @Override
            protected void onSuccess(CodeIdentifyBean codeIdentifyBean) {
                Logger.t(TAG).d("onSuccess codeIdentify:" + JsonUtils2.toJson(codeIdentifyBean));
                if (codeIdentifyBean == null) {
                    return;
                }
                if (StringUtils2.isBlank(codeIdentifyBean.getShareOid())) {
                    return;
                }
                ClipboardHelper.getInstance().clearClipboard();
                //确保只存在一个弹窗
                if (null != prizeDrawDialog && prizeDrawDialog.getDialog().isShowing()) {
                    prizeDrawDialog.getDialog().dismiss();
                }
                // Any earlier dialog still showing has just been dismissed, so the shared
                // prizeDrawDialog field always holds the newest dialog.
                prizeDrawDialog = new PrizeDrawDialog(mCurrentActivity).builder()
                        .setData(codeIdentifyBean)
                        .setClickListener(new PrizeDrawDialog.DialogClickListener() {
                            @Override
                            public void onJump() {
                                //未登录且需要登录时，先记录跳转地址再去登录
                                if (!PDUtils.isLogin() && StringUtils2.equalsValue("1", codeIdentifyBean.getIsLogin())) {
                                    // Not logged in and the code requires login (isLogin "1"): the
                                    // inner URL is saved in AppConfigStore and the one-key login
                                    // page opens, while the dialog stays open.
                                    AppConfigStore.setPrizeDrawInnerUrlData(codeIdentifyBean.getInnerUrl());
                                    ProcessUtils.toOneKeyLoginActivity();
                                } else {
                                    // 其余情况关闭弹窗并直接跳转指定页面
                                    Dialog mDialog = prizeDrawDialog.getDialog();
                                    if (null != mDialog) {
                                        mDialog.dismiss();
                                    }

                                    // In every other case the dialog closes. Only a non-blank
                                    // inner URL records the click track and opens the H5 page.
                                    String innerUrl = codeIdentifyBean.getInnerUrl();
                                    if (!StringUtils2.isBlank(innerUrl)) {
                                        GeneralTrack.getInstance().friendsAssistanceClickTrack(codeIdentifyBean);
                                        ProcessUtils.goToH5Page(new ContentBean(innerUrl));
                                    }

                                }
                            }

                            // Closing clears any inner URL that onJump saved before sending the
                            // user to login.
                            @Override
                            public void onClose() {
                                //清除上次记录
                                AppConfigStore.setPrizeDrawInnerUrlData("");
                            }
                        })
                        .show();
            }


            @Override
            protected void _onError(String mErrorMsg) {
                // The base observer's error handling runs first, then the message is logged.
                super._onError(mErrorMsg);
                Logger.t(TAG).d("_onError message:" + mErrorMsg);
            }
        });
    }

    /**
     * Shared across identify calls so a new code can dismiss the previous dialog; it is null until
     * the first successful identify.
     */
    public PrizeDrawDialog prizeDrawDialog;

    /**
     * 已脱敏验证码-使用
     */
    private void codeMakeUse(String shareOid) {
        // Reports a share code as used. The outcome is only logged, and a blank code sends no
        // request.
        if (StringUtils2.isBlank(shareOid)) {
            return;
        }

        Map<String, Object> body = new HashMap<>();
        body.put("shareOid", shareOid);
        request(getRetrofit().codeMakeUse(getBody(body)), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t(TAG).d("dealSpecialCode code:" + code + ",message:" + msg);
            }

            @Override
            protected void onSuccess(Object data) {
                Logger.t(TAG).d("onSuccess codeMakeUse:");

            }

            @Override
            protected void _onError(String mErrorMsg) {
                super._onError(mErrorMsg);
                Logger.t(TAG).d("_onError message:" + mErrorMsg);
            }
        });


    }

    /**
     * 邀请码-识别
     */
    private void inviterIdentifyCode(String clipboardToken) {

        // Checks an invite code taken from the clipboard; a blank token sends nothing. A
        // CommandDialog is shown only for a non-null response whose isInviterTure is true and
        // whose message is non-empty.
        if (StringUtils2.isBlank(clipboardToken)) {
            return;
        }
        Activity mCurrentActivity = MyActivityManager.INSTANCE.getCurrentActivity();

        Map<String, Object> body = new HashMap<>();
        body.put("inviterCode", clipboardToken);
        request(getRetrofit().inviter(getBody(body)), new BaseObserver<InviterResp>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t(TAG).d("dealSpecialCode code:" + code + ",message:" + msg);
            }


            @Override
            protected void onSuccess(InviterResp inviterResp) {
                Logger.t(TAG).d("onSuccess inviterResp:" + JsonUtils2.toJson(inviterResp));
                if (inviterResp == null) {
                    return;
                }
                // 邀请码是否有效，有效则为true
                if (!inviterResp.isInviterTure()) {
                    return;
                }
                // Tourists also get the invite code stored in AppConfigStore; both branches read
                // the same message from the response.
                String message = "";
                if (PDUtils.isLogin()) {
                    message = inviterResp.getMessage();
                } else {
                    AppConfigStore.setInviterCode(clipboardToken);
                    message = inviterResp.getMessage();
                }
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The clipboard is cleared only for logged-in users. For tourists the text remains
                // and is classified again if identifyClipboardCode runs later.
                if (PDUtils.isLogin()) {
                    ClipboardHelper.getInstance().clearClipboard();
                }

                Logger.t(TAG).d("commandDialog show");
                new CommandDialog(mCurrentActivity, message).show();
            }

            @Override
            protected void _onError(String mErrorMsg) {
                super._onError(mErrorMsg);
                Logger.t(TAG).d("_onError message:" + mErrorMsg);
            }
        });

    }

    /**
     * 等级标识
     *
     * @return 去重后的用户id列表文本
     */
    public String batchUserLevelInfor(List<CommentItem> content, BaseObserver<List<LevelInfoBean>> callback) {

        // Collects distinct non-empty sender ids in first-seen order and requests their level info
        // in one batch. Example: senders A, B, A and an empty id give [A, B]. content must be
        // non-null, and an empty list still sends a request with an empty array.
        List<String> userIds = new ArrayList<>();
        String fromUserId = null;
        for (CommentItem commentItem : content) {
            fromUserId = commentItem.getFromUserId();
            if (!TextUtils.isEmpty(fromUserId) && !userIds.contains(fromUserId)) {
                userIds.add(commentItem.getFromUserId());
            }
        }

        request(getRetrofit().batchUser(getBody(userIds)), callback);

        // Returns ArrayList.toString of the ids, for example "[A, B]", for the caller to use.
        return userIds.toString();
    }

    /*加载音视频频道首页数据*/
    public void loadAudioChannelData(String channelId, String pageId, AudioChannelBack audioChannelBack) {
        // Loads the audio channel page and then up to three of its groups. With a null
        // audioChannelBack it only refreshes the cache under "audiochannelcachekey". It writes
        // when there is no cache, the cache has no md5, or the md5 differs from the response meta.
        // With a callback the page goes straight to the callback and the cache is left alone.
        Map<String, Object> map = new HashMap<>();
        map.put("pageId", pageId);
        // Builds its own RequestApi from RetrofitClient and runs it through RetrofitClient.execute
        // rather than the inherited request helper.
        RequestApi requestApi = RetrofitClient.getInstance().create(RequestApi.class);
        Observable<BaseResponse<PageBean>> pageData = requestApi.getPageData(map);
        RetrofitClient.execute(pageData, new BaseObserver<PageBean>() {

            @Override
            protected void onSuccess(PageBean pageBean, MetaBean metaBean, String msg, int code) {
                if (audioChannelBack == null) {
                    CacheData mLocalCacheData = CacheData.getLocalCacheData("audiochannelcachekey");
                    if (mLocalCacheData == null || mLocalCacheData.md5 == null || !mLocalCacheData.md5.equals(metaBean.getMd5())) {
                        CacheData.saveDataToPreference("audiochannelcachekey", pageBean, metaBean.getMd5());
                    }
                } else {
                    audioChannelBack.loadAudioChannelSuccess(pageBean, metaBean, msg, code);
                }
                // The null check comes after delivery, so a callback may receive a null page;
                // group loading needs a non-null page.
                if (pageBean == null) {
                    return;
                }
                if (pageBean.getGroups() != null && pageBean.getGroups().size() > 0) {
                    // Groups are loaded by index, and the break after index 2 caps loading at
                    // three. Example: five groups give requests for indices 0, 1 and 2 only.
                    for (int i = 0; i < pageBean.getGroups().size(); i++) {
                        GroupBean groups = pageBean.getGroups().get(i);
                        loadSubData(pageBean, groups, channelId, pageId, i, audioChannelBack);
                        if (i == 2) {
                            //最多加载前三组
                            break;
                        }
                    }
                }
            }

            // Transport errors call noNetwork and special codes call loadFail; without a callback
            // both are silent.
            @Override
            protected void _onError(String mErrorMsg) {
                if (audioChannelBack != null) {
                    audioChannelBack.noNetwork();
                }
            }

            @Override
            protected void onSuccess(PageBean data) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (audioChannelBack != null) {
                    audioChannelBack.loadFail();
                }
            }
        });

    }

    /**
     * Requests up to 50 items of one group with channelStrategy "2" and recommend 0. The type
     * argument is the group's index in the page.
     */
    private void loadSubData(PageBean pageBean, GroupBean group, String channelId, String pageId, int
            type, AudioChannelBack audioChannelBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("channelStrategy", "2");
        map.put("groupId", group.getId());
        map.put("loadStrategy", "first_load");
        map.put("pageId", pageId);
        map.put("pageNum", 1);
        map.put("pageSize", 50);
        map.put("recommend", 0);
        // Uses the page's refresh time when a page is given, otherwise the app launch time
        // formatted by TimeUtils.
        if (pageBean != null) {
            map.put("refreshTime", pageBean.getRefreshTime());
        } else {
            map.put("refreshTime", TimeUtils.formatDateTime(LaunchTime.startTime));
        }
        map.put("topicId", "");
        Observable<BaseResponse<GroupBean>> groupData = RetrofitClient.getInstance().create(RequestApi.class).getGroupData(map);
        RetrofitClient.execute(groupData, new BaseObserver<GroupBean>() {
            @Override
            protected void onSuccess(GroupBean data) {

            }

            @Override
            protected void onSuccess(GroupBean groupBean, MetaBean metaBean, String msg, int code) {
                // With no callback the result is cached under "audiochannelcachekey" plus the
                // index, for example "audiochannelcachekey2", using the same md5 rule as the page
                // cache. With a callback, index 0 goes to loadTodaysRecommendationSuccess, index 1
                // to loadSelectedColumnsSuccess, and index 2 is not delivered.
                if (audioChannelBack == null) {
                    //无回调时只更新本地缓存
                    CacheData mLocalCacheData = CacheData.getLocalCacheData("audiochannelcachekey" + type);
                    if (mLocalCacheData == null || mLocalCacheData.md5 == null || !mLocalCacheData.md5.equals(metaBean.getMd5())) {
                        CacheData.saveDataToPreference("audiochannelcachekey" + type, groupBean, metaBean.getMd5());
                    }
                } else {
                    if (type == 0) {
                        audioChannelBack.loadTodaysRecommendationSuccess(groupBean, metaBean, msg, code);
                    } else if (type == 1) {
                        audioChannelBack.loadSelectedColumnsSuccess(groupBean, metaBean, msg, code);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            protected void _onError(String mErrorMsg) {

            }
        });
    }

    /**
     * 获取调度次数
     */
    public void getRemainingDispatchNum(BaseObserver<Integer> remainingDispatchNumCallback) {
        // Only creators are queried. With no stored creator id it returns and the callback never
        // fires.
        String creatorId = AppConfigStore.getCreatorId();
        if (StringUtils2.isEmpty(creatorId)) {
            return;
        }
        request(getRetrofit().getRemainingDispatchNum(creatorId), remainingDispatchNumCallback);
    }

    /**
     * 通过pojo实体类设置生成请求数据
     */
    public Observable<BaseResponse<CommentItem>> createSubmitRequestData(PublishCommentParameterBean
                                                                                 oParams) {
        // Builds but does not send a comment submission; the caller subscribes to the returned
        // observable. A null parameter bean yields the logged-in endpoint with an empty body.
        Map<String, Object> oNewsSubmitParams = new HashMap<>();
        if (oParams == null) {
            return getRetrofit().submitPushComment(getBody(oNewsSubmitParams));
        }

        oNewsSubmitParams.put("commentContent", oParams.getCommentContent());
        oNewsSubmitParams.put("commentType", oParams.getCommentType());
        oNewsSubmitParams.put("commentPics", oParams.getCommentPics());
        oNewsSubmitParams.put("targetId", oParams.getTargetId());
        oNewsSubmitParams.put("targetType", oParams.getTargetType());

        if (!TextUtils.isEmpty(oParams.getTargetRelId())) {
            oNewsSubmitParams.put("targetRelId", oParams.getTargetRelId());
        }

        if (!TextUtils.isEmpty(oParams.getTargetRelType())) {
            oNewsSubmitParams.put("targetRelType", oParams.getTargetRelType());
        }

        oNewsSubmitParams.put("parentId", oParams.getParentId());
        oNewsSubmitParams.put("rootCommentId", oParams.getRootCommentId());

        // An empty target title is sent as the literal text "null", not left out. keyArticle,
        // targetRelObjectId, targetRelId and targetRelType are left out when empty.
        String targetTitle = oParams.getTargetTitle();
        if (!StringUtils2.isEmpty(targetTitle))
            oNewsSubmitParams.put("targetTitle", targetTitle);
        else
            oNewsSubmitParams.put("targetTitle", "null");

        String sencutiousText = oParams.getKeyArticle();
        if (!StringUtils2.isEmpty(sencutiousText))
            oNewsSubmitParams.put("keyArticle", sencutiousText);

        oNewsSubmitParams.put("leaderArticle", oParams.getLeaderArticle());

        String targetRelObjectId = oParams.getTargetRelObjectId();
        if (!StringUtils2.isEmpty(targetRelObjectId))
            oNewsSubmitParams.put("targetRelObjectId", targetRelObjectId);

        // Tourists go to the visitor endpoint with the tourist nickname as userName and the device
        // id; logged-in users go to the normal endpoint without them.
        if (!PDUtils.isLogin()) {
            String liveTouristNickName = AppConfigStore.getTouristNickName();
            String deviceID = ScreenUtils2.getDeviceId();

            //添加游客昵称
            oNewsSubmitParams.put("userName", liveTouristNickName);
            oNewsSubmitParams.put("deviceId", deviceID);
            return getRetrofit().submitVisitorPushComment(getBody(oNewsSubmitParams));
        } else {
            return getRetrofit().submitPushComment(getBody(oNewsSubmitParams));
        }
    }


    /**
     * 生成删除数据
     */
    public Observable<BaseResponse<String>> createDelRequestData(String commentId, String
            targetId, String aid) {
        // Builds but does not send a delete request. An empty comment id becomes "0". Tourists add
        // the device id and use the visitor endpoint.
        Map<String, Object> oNewsSubmitParams = new HashMap<>();
        commentId = TextUtils.isEmpty(commentId) ? "0" : commentId;
        oNewsSubmitParams.put("commentId", commentId);
        oNewsSubmitParams.put("targetId", targetId);
        oNewsSubmitParams.put("uuid", aid);


        if (PDUtils.isLogin()) {
            return getRetrofit().delComment(getBody(oNewsSubmitParams));
        } else {

            oNewsSubmitParams.put("deviceId", ScreenUtils2.getDeviceId());

            return getRetrofit().delVisitorComment(getBody(oNewsSubmitParams));
        }
    }

    /**
     * 提交回复
     */
    public void submitPushComment(PublishCommentParameterBean parameterBean) {
        // Submits a comment or reply built by createSubmitRequestData and shows any error as a
        // toast. A null bean sends nothing.
        if (parameterBean == null) {
            return;
        }

        // The root comment id is read before sending: "-1" selects TaskManager operation "2" on
        // success, and any other value selects "3".
        String tagetId = parameterBean.getRootCommentId();
        request(createSubmitRequestData(parameterBean), new BaseObserver<CommentItem>() {
            @Override
            public void onSuccess(CommentItem data) {

            }

            @Override
            protected void onSuccess(CommentItem data, MetaBean m, String message, int code) {
                // Only the metadata overload of onSuccess reacts, and it calls super first so the
                // base handling still runs.
                super.onSuccess(data, m, message, code);

                if (StringUtils2.equalsValue("-1", tagetId)) {
                    TaskManager.getInstance().executePointLevelOperate("2");
                } else {
                    TaskManager.getInstance().executePointLevelOperate("3");
                }

                // For tourists the time of the first successful comment is stored once;
                // visitorMergeComment later sends it.
                if (!PDUtils.isLogin() && StringUtils2.isBlank(AppConfigStore.getTouristFirstCommentTime())) {
                    try {
                        AppConfigStore.setTouristFirstCommentTime(String.valueOf(TimeUtils.currentMillis()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtils2.show(msg);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    public void delComment(String commentId, String targetId, String uuid, final int
            freshPosition, final ICommentDataNewListener
                                   mDataListener) {

        // Deletes through createDelRequestData on the shared instance. Success passes
        // freshPosition back to the listener, and both failure paths pass the message to
        // delCommentFail.
        request(getInstance().createDelRequestData(commentId, targetId, uuid), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if (mDataListener != null)
                    mDataListener.delCommentSuccess(freshPosition);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null)
                    mDataListener.delCommentFail(msg);
            }

            @Override
            public void _onError(String mErrorMsg) {
                if (mDataListener != null)
                    mDataListener.delCommentFail(mErrorMsg);
            }
        });
    }


    public void getIMAppidAppKey(BaseObserver<String> observer){
    }

}
