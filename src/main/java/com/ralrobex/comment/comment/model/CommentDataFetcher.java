/*
 * Sends the comment feature's network requests and hands each result to a listener. The requests
 * cover fetching top-level, second-level and per-user comment lists, enriching comments with user
 * levels and author info, looking up like status, posting, liking and deleting. Each method builds
 * a parameter map or body and passes it to the inherited request() with a BaseObserver. Most
 * methods report to the ICommentDataNewListener given to the constructor, and skip their callbacks
 * when it is null; the methods that take their own listener report to that one instead. Two chains
 * run in order: submitPushComment continues to a level lookup or an author lookup before it
 * reports success, and getMastersAuthenticationList continues to
 * getMastersAuthenticationListRxjava and then, when logged in, to getCommentStatusList. A failed
 * enrichment step still reports success, with the items left unenriched.
 */
package com.ralrobex.comment.comment.model;

import android.text.TextUtils;

import com.ralrobex.comment.listener.BatchMyCommentListLikeStatusListener;
import com.ralrobex.comment.listener.DeleteMyCommentListListener;
import com.ralrobex.comment.listener.MyCommentListDataListener;
import com.ralrobex.comment.listener.SubmitMyCommentListListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.CommentLikeParameterBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.string.StringTools;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论 Model
 */
public class CommentDataFetcher extends BaseDataFetcher {

    /**
     * 通过构造器传递参数
     */
    private ICommentDataNewListener mDataListener;

    /**
     * Stores the listener used by every callback that targets mDataListener; the four-argument
     * delComment also hands it on to CommonNetUtils.
     */
    public CommentDataFetcher(ICommentDataNewListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * Leaves mDataListener null, so every callback routed to it is skipped; only the overloads
     * that take their own listener, and the fire-and-forget commentLike, report anything in this
     * case.
     */
    public CommentDataFetcher() {

    }

    /**
     * 获取评论列表数据
     *
     * @param contentId
     * @param pageNum
     * @param pageSize
     */
    public void getCommentList(String contentId, String contentType, int pageNum, int pageSize, String hotComment, String hotIds) {
        // The query combines the caller's paging and content keys with the current user, creator
        // and device identity read from AppConfigStore, plus the current time formatted by
        // TimeUtils.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        params.put("creatorId", AppConfigStore.getCreatorId());
        params.put("time", TimeUtils.formatTime(System.currentTimeMillis()));
        params.put("deviceId", ScreenUtils2.getDeviceId());
        // Falls back to "0" when hotComment is null or empty; for example "" is sent as "0" and
        // "1" is sent as "1".
        if (StringUtils2.isEmpty(hotComment)) {
            params.put("hotComment", "0");
        } else {
            params.put("hotComment", hotComment);
        }

        // hotIds is left out of the map entirely when empty, rather than being sent as an empty
        // value.
        if (StringUtils2.isNotEmpty(hotIds)) {
            params.put("hotIds", hotIds);
        }

        // The listener can tell failure kinds apart: _onError reports code -1, while
        // dealSpecialCode forwards the server's own code.
        request(getRetrofit().getCommentList(params), new BaseObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                if (mDataListener != null) {
                    mDataListener.onGetCommentListSuccess(bean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetCommentListFail(-1, errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetCommentListFail(code, errorMsg);
                }
            }
        });
    }

    /**
     * 获取星级列表数据
     *
     * @param data
     */
    public void batchUserLevelInfor(final List<CommentItem> data, final int freshStartIndex, final int listLevel) {
        //获取 userIds
        List<String> userIds = new ArrayList<>();
        // Collects the distinct, non-empty fromUserIds in first-seen order; for example, authors
        // a, a, "", b become [a, b]. The contains check on an ArrayList makes this quadratic in
        // the list size.
        for (CommentItem commemtInfoBean : data) {
            String fromUserId = commemtInfoBean.getFromUserId();
            if (!TextUtils.isEmpty(fromUserId) && !userIds.contains(fromUserId)) {
                userIds.add(commemtInfoBean.getFromUserId());
            }
        }

        // The request is made with the de-duplicated id list, so a user with many comments is
        // queried only once.
        request(getRetrofit().batchUser(getBody(userIds)), new BaseObserver<List<LevelInfoBean>>() {
            @Override
            public void onSuccess(List<LevelInfoBean> levelInfoBeans) {
                // The items in data are mutated in place.
                if (mDataListener != null) {
                    // Each returned level entry is matched against every item, so all comments by
                    // the same user receive the same levelHead and levelInfoBean. The cost is
                    // levels times items.
                    if (levelInfoBeans != null) {
                        for (LevelInfoBean levelInfoBean : levelInfoBeans) {
                            String userId = levelInfoBean.getUserId();
                            for (CommentItem commemtInfoBean : data) {
                                String fromUserId = commemtInfoBean.getFromUserId();
                                if (!TextUtils.isEmpty(userId) && userId.equals(fromUserId)) {
                                    commemtInfoBean.setLevelHead(levelInfoBean.getLevelHead());
                                    commemtInfoBean.levelInfoBean = levelInfoBean;
                                }
                            }
                        }
                    }
                    // Hands back the same list instance it was given, with freshStartIndex and
                    // listLevel passed through unchanged so the caller knows which range to
                    // refresh.
                    mDataListener.onGetLevelInfoBeanListSuccess(data, freshStartIndex, listLevel);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    // On either failure path the success callback still fires with the items
                    // unenriched, so the caller always gets its list back.
                    mDataListener.onGetLevelInfoBeanListSuccess(data, freshStartIndex, listLevel);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetLevelInfoBeanListSuccess(data, freshStartIndex, listLevel);
                }
            }
        });
    }

    /**
     * 获取星级数据
     *
     * @param data
     * @param position
     * @param msg
     */
    private void batchUserLevelInfor(final CommentItem data, final int position, final String msg) {
        //获取 userIds
        List<String> userIds = new ArrayList<>();
        // Single-comment variant, called only from submitPushComment when the new comment has no
        // creator id; it sends a one-element list with no emptiness check.
        userIds.add(data.getFromUserId());

        request(getRetrofit().batchUser(getBody(userIds)), new BaseObserver<List<LevelInfoBean>>() {
            @Override
            public void onSuccess(List<LevelInfoBean> levelInfoBeans) {
                if (mDataListener != null) {
                    if (levelInfoBeans != null) {
                        // Only a level entry whose user id equals the comment's fromUserId is
                        // applied; if none match, data passes through unchanged.
                        for (LevelInfoBean levelInfoBean : levelInfoBeans) {
                            String userId = levelInfoBean.getUserId();
                            String fromUserId = data.getFromUserId();
                            if (!TextUtils.isEmpty(userId) && userId.equals(fromUserId)) {
                                data.setLevelHead(levelInfoBean.getLevelHead());
                                data.levelInfoBean = levelInfoBean;
                            }
                        }
                    }
                    // Every outcome, including both failure paths below, ends in
                    // onSubmitPushCommentSuccess, so the posting's success does not depend on this
                    // lookup.
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }
        });
    }

    /**
     * 获取认证信息
     *
     * @param creatorId
     */
    private void getMastersAuthentication(final String creatorId, final CommentItem data, final int position,
                                          final String msg) {
        // Called only from submitPushComment, for a level 1 or 2 comment whose creatorFlag is 1,
        // with creatorId taken from data.getFromCreatorId().
        Map<String, Object> map = new HashMap<>();
        List<String> creatorIdList = new ArrayList<>();
        // A blank creatorId reports submit success straight away and sends no request.
        if (StringUtils2.isBlank(creatorId)) {
            if (mDataListener != null) {
                mDataListener.onSubmitPushCommentSuccess(data, position, msg);
            }
            return;
        }
        creatorIdList.add(creatorId);
        map.put("creatorIdList", creatorIdList);

        request(getRetrofit().getMasterInfoListData(getBody(map)), new BaseObserver<List<PersonalInfoBean>>() {
            @Override
            public void onSuccess(List<PersonalInfoBean> personalInfos) {
                if (mDataListener != null) {
                    // A null personalInfos skips the loop, as in the level lookup.
                    if (personalInfos != null) {
                        for (PersonalInfoBean PersonalInfoBean : personalInfos) {
                            String rmhId = PersonalInfoBean.getRmhId();
                            // nullToEmpty keeps a null fromCreatorId from throwing; such a comment
                            // then matches no rmhId and keeps its current authIcon and
                            // mainControl.
                            if (StringTools.nullToEmpty(data.getFromCreatorId()).equals(rmhId)) {
                                data.setAuthIcon(PersonalInfoBean.getAuthIcon());
                                data.mainControl = PersonalInfoBean.getCnMainControl();
                            }
                        }
                    }
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // As in the level lookup, a failed author lookup still reports the submit as
                // successful, with data unchanged.
                if (mDataListener != null) {
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }
        });
    }

    /**
     * 获取二级评论列表
     *
     * @param commentId
     */
    public void getSecondCommentList(final int position, String commentId, String pageNum, String pageSize,
                                     String excludeIds, String contentId, String contentType) {
        // pageNum and pageSize arrive as strings here, unlike the int paging of getCommentList,
        // and are forwarded as given.
        long now = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // excludeIds is put into the map as-is without the emptiness check used for hotIds in
        // getCommentList.
        params.put("excludeIds", excludeIds);
        params.put("creatorId", AppConfigStore.getCreatorId());
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        params.put("time", TimeUtils.formatTime(now));
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("deviceId", ScreenUtils2.getDeviceId());

        request(getRetrofit().getSecondCommentList(params), new BaseObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                if (mDataListener != null) {
                    // position is echoed back so the caller can attach the returned replies to the
                    // first-level item it expanded.
                    mDataListener.onGetSecondCommentListSuccess(position, bean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    // Both failure paths call the no-argument fail callback, so the error message
                    // and code do not reach the listener.
                    mDataListener.onGetSecondCommentListFail();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetSecondCommentListFail();
                }
            }
        });
    }

    /**
     * 发表评论
     *
     * @param emotioPublisher
     */
    public void submitPushComment(final PublishCommentParameterBean emotioPublisher) {
        // Reads position and rootCommentId up front so the callbacks can capture them; the bean
        // must not be null, because this overload has no null guard, unlike the two-argument one.
        final int position = emotioPublisher.getPosition();
        final String rootCommentId = emotioPublisher.getRootCommentId();
        // CommonNetUtils builds the submit observable from the bean, so this overload and the
        // listener-taking one send the same request.
        request(CommonNetUtils.getInstance().createSubmitRequestData(emotioPublisher), new
                BaseObserver<CommentItem>() {
                    @Override
                    protected void onSuccess(final CommentItem data, MetaBean meta, final String msg, int count) {
                        super.onSuccess(data, meta, msg, count);
                        // 执行积分等级接口
                        if (StringUtils2.isEqual("-1", rootCommentId)) {
                            TaskManager.getInstance().executePointLevelOperate("2");
                        } else {
                            TaskManager.getInstance().executePointLevelOperate("3");
                        }
                        //未登录且游客首次评论时间为空时，记录为当前时间
                        if (!PDUtils.isLogin() && StringUtils2.isEmpty(AppConfigStore.getTouristFirstCommentTime())) {
                            try {
                                AppConfigStore.setTouristFirstCommentTime(String.valueOf(TimeUtils.currentMillis()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mDataListener != null) {
                            // Chooses the enrichment step. For example, commentLevel 2 with
                            // creatorFlag 1 and fromCreatorId "c9" goes to
                            // getMastersAuthentication("c9", ...); commentLevel 3, or creatorFlag
                            // other than 1, or an empty fromCreatorId goes to the level lookup.
                            if (data != null) {
                                String creatorId = null;
                                int commentLevel = data.getCommentLevel();
                                if (commentLevel == 1 || commentLevel == 2) {
                                    if (data.getCreatorFlag() == 1) {
                                        creatorId = data.getFromCreatorId();
                                    }
                                }
                                if (TextUtils.isEmpty(creatorId)) {
                                    batchUserLevelInfor(data, position, msg);
                                } else {
                                    getMastersAuthentication(creatorId, data, position, msg);
                                }
                            } else {
                                // A null item skips enrichment and is reported as success with
                                // data null.
                                mDataListener.onSubmitPushCommentSuccess(data, position, msg);
                            }
                        }

                    }


                    @Override
                    public void _onError(String errorMsg) {
                        if (mDataListener != null) {
                            // Code -1 marks a transport or parse error; dealSpecialCode below
                            // passes the server's code instead.
                            mDataListener.onSubmitPushCommentFail(-1, errorMsg);
                        }
                    }

                    @Override
                    protected void dealSpecialCode(int code, String errorMsg) {
                        if (mDataListener != null) {
                            mDataListener.onSubmitPushCommentFail(code, errorMsg);
                        }
                    }

                    // Required by BaseObserver; success is handled in the four-argument overload
                    // above.
                    @Override
                    public void onSuccess(CommentItem data) {
                    }

                });
    }

    /**
     * 通过rxjava批量获取评论中的认证用户
     */
    public void getMastersAuthenticationList(String targetId, List<CommentItem> originalListData, int freshStartIndex, int listLevel) {
        // Filled by the per-index step below and read by the completion step, which starts
        // getMastersAuthenticationListRxjava.
        List<String> creatorIdList = new ArrayList<>();

        // Emits the indices 0 to size-1. subscribeOn(io) with observeOn(mainThread) makes the
        // per-index step and completion run on the main thread, so creatorIdList is only touched
        // there. The error handler is empty, so an exception in the per-index step ends the chain
        // with no listener callback.
        Observable.range(0, originalListData.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                            // Collects fromCreatorId for level 1 or 2 items whose creatorFlag is
                            // 1; duplicates are kept here and removed in the next stage.
                            int commentLevel = originalListData.get(integer).getCommentLevel();
                            if (commentLevel == 1 || commentLevel == 2) {
                                if (originalListData.get(integer).getCreatorFlag() == 1) {
                                    creatorIdList.add(originalListData.get(integer).getFromCreatorId());
                                }
                            }
                        },
                        throwable -> {
                        },
                        () -> getMastersAuthenticationListRxjava(targetId, creatorIdList, originalListData, freshStartIndex, listLevel));
    }

    /**
     * 批量获取评论中的认证用户
     *
     * @param creatorIdList
     */
    private void getMastersAuthenticationListRxjava(String targetId, List<String> creatorIdList, List<CommentItem> originalListData, int freshStartIndex, int listLevel) {
        // With no creators to look up, a logged-out user gets
        // onGetMastersAuthenticationListSuccess with null infos. A logged-in user goes straight to
        // the status lookup, with personalInfos null.
        if (CommonUtils2.isEmpty(creatorIdList)) {
            if (!PDUtils.isLogin()) {
                if (mDataListener != null) {
                    mDataListener.onGetMastersAuthenticationListSuccess(null, originalListData, freshStartIndex, listLevel);
                }
            } else {
                getCommentStatusList(targetId, null, originalListData, freshStartIndex, listLevel);
            }
            return;
        }

        Map<String, Object> map = new HashMap<>();
        //移除重复项
        List<String> list2 = new ArrayList<>();
        // Removes duplicates while keeping first-seen order; for example [c1, c2, c1] becomes [c1,
        // c2].
        for (String s : creatorIdList) {
            if (!list2.contains(s)) {
                list2.add(s);
            }
        }
        map.put("creatorIdList", list2);

        if (CollectionUtils.isEmpty(list2)) {
            if (mDataListener != null) {
                mDataListener.onGetMastersAuthenticationListFailure("creatorIdList 为空", listLevel);
            }
            return;
        }

        request(getRetrofit().getMasterInfoListData(getBody(map)), new BaseObserver<List<PersonalInfoBean>>() {
            @Override
            public void onSuccess(List<PersonalInfoBean> personalInfos) {
                // Login state is checked when the response arrives, so a logout during the request
                // ends the chain with the author infos alone.
                if (!PDUtils.isLogin()) {
                    if (mDataListener != null) {
                        mDataListener.onGetMastersAuthenticationListSuccess(personalInfos, originalListData, freshStartIndex, listLevel);
                    }
                    return;
                }

                // When logged in, the author infos are carried into getCommentStatusList, which
                // reports them together with the statuses in a single onGetAllDataSuccess.
                getCommentStatusList(targetId, personalInfos, originalListData, freshStartIndex, listLevel);
            }

            @Override
            public void _onError(String errorMsg) {
                // A failed author lookup stops the chain; the status lookup is not attempted.
                if (mDataListener != null) {
                    mDataListener.onGetMastersAuthenticationListFailure(errorMsg, listLevel);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetMastersAuthenticationListFailure(errorMsg, listLevel);
                }
            }
        });
    }

    /**
     * 查询当前用户评论信息，返回点赞状态以及点赞数量
     *
     * @param originalListData
     */
    public void getCommentStatusList(String targetId, List<PersonalInfoBean> personalInfos, List<CommentItem> originalListData, int freshStartIndex, int listLevel) {
        // Returns with no callback when logged out; the chain above only calls this when logged
        // in, but a direct caller that is logged out gets no reply.
        if (!PDUtils.isLogin()) {
            return;
        }
        List<Integer> commentIdList = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        // Sorts items by key. For example, items with id 5, with id 0 and uuid "u1", and with id 0
        // and no uuid give commentIdList [5] and uuids ["u1"]; the third item is dropped.
        for (CommentItem commentItem : originalListData) {
            int commentId = commentItem.getId();
            if (commentId != 0) {
                commentIdList.add(commentId);
            } else {
                if (StringUtils2.isNotEmpty(commentItem.getUuid())) {
                    uuids.add(commentItem.getUuid());
                }
            }
        }
        // Only an empty id list skips the request, even when uuids exist; the listener then gets
        // null statuses with the earlier personalInfos.
        if (CommonUtils2.isEmpty(commentIdList)) {
            if (mDataListener != null) {
                mDataListener.onGetAllDataSuccess(null, personalInfos, originalListData, freshStartIndex, listLevel);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("commentIdList", commentIdList);
        map.put("targetId", targetId);
        map.put("uuidList", uuids);

        // The batch status query sends ids, uuids and targetId in one request body.
        request(getRetrofit().batchCommentStatus(getBody(map)), new BaseObserver<List<CommentStatusBean>>() {
            @Override
            public void onSuccess(List<CommentStatusBean> commentStatusBeans) {
                if (mDataListener != null) {
                    // Statuses, the personalInfos carried from the earlier stage and the original
                    // list arrive together, so the caller can merge everything in one pass.
                    mDataListener.onGetAllDataSuccess(commentStatusBeans, personalInfos, originalListData, freshStartIndex, listLevel);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    // On failure, only the message and listLevel are reported; the personalInfos
                    // fetched earlier are not passed on.
                    mDataListener.onGetCommentStatusListFailure(errorMsg, listLevel);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetCommentStatusListFailure(errorMsg, listLevel);
                }
            }
        });
    }

    /**
     * 评论点赞
     */
    public void commentLike(CommentLikeParameterBean bean) {
        // A null bean is ignored with no request and no callback.
        if (bean == null) {
            return;
        }

        String commentId = bean.getCommentId();
        String targetId = bean.getTargetId();
        int status = bean.getStatus();

        Map<String, Object> map = new HashMap<>();
        // Unlike the four-argument overload, this one also sends rootCommentId and uuid; userName
        // and userHeaderUrl come from AppConfigStore.
        map.put("rootCommentId", bean.getRootCommentId());
        map.put("uuid", bean.getUuid());
        map.put("commentId", commentId);
        map.put("targetId", targetId);
        map.put("targetType", bean.getTargetType());
        map.put("status", status);
        map.put("userName", AppConfigStore.getUserName());
        map.put("userHeaderUrl", AppConfigStore.getAvatarUrl());

        request(getRetrofit().commentLike(getBody(map)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object s) {
                // An empty commentId still sends the request but posts no event.
                if (StringUtils2.isEmpty(commentId)) {
                    return;
                }
                //点赞成功后通过 LiveDataBus 通知订阅此 key 的页面
                EventMessage event = new EventMessage("zan_creator_event");
                event.putExtra("content_id", commentId);
                event.putExtra("targetId", targetId);

                // is_zan is true only when status is 0; for example status 0 gives true and status
                // 1 gives false.
                boolean isZan = status == 0;

                event.putExtra("is_zan", isZan);
                // Other pages get the result through LiveDataBus under the key
                // "zan_creator_event". postValue hands delivery to the main thread, and if several
                // values are posted before delivery, only the latest is seen.
                LiveDataBus.getInstance().getLiveData("zan_creator_event").postValue(event);
            }

            // Both failure paths are empty, so a failed like produces no event and no callback.
            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {

            }
        });
    }

    /**
     * 评论点赞
     */
    public void commentLike(String commentId, String targetId, String targetType, int status) {
        // Fire-and-forget overload: it sends no rootCommentId or uuid, and every outcome is
        // ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        map.put("status", status);
        map.put("userName", AppConfigStore.getUserName());
        map.put("userHeaderUrl", AppConfigStore.getAvatarUrl());

        request(getRetrofit().commentLike(getBody(map)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object s) {
            }

            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {

            }
        });
    }

    /**
     * 单独获取评论中的认证用户
     *
     * @param creatorId
     */
    public void getSingleMastersAuthenticationData(String creatorId, int freshPosition) {

        // A blank creatorId returns before any request, with no callback.
        Map<String, Object> map = new HashMap<>();
        List<String> list2 = new ArrayList<>();
        if (StringUtils2.isBlank(creatorId)) {
            return;
        }

        list2.add(creatorId);
        map.put("creatorIdList", list2);

        request(getRetrofit().getMasterInfoListData(getBody(map)), new BaseObserver<List<PersonalInfoBean>>() {
            @Override
            public void onSuccess(List<PersonalInfoBean> personalInfos) {
                // An empty or null result is dropped silently; otherwise only the first entry is
                // passed on, together with the echoed freshPosition.
                if (CommonUtils2.isEmpty(personalInfos)) {
                    return;
                }
                if (mDataListener != null) {
                    mDataListener.onGetSingleMastersAuthenticationDataSuccess(personalInfos.get(0), freshPosition);
                }
            }

            // Errors are ignored, so the caller gets no callback on failure.
            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {

            }
        });
    }

    /**
     * 删除评论
     */
    public void delComment(String topicId, String contentId, String targetType, int position) {
        // The delete request and its callbacks are handled by CommonNetUtils using mDataListener,
        // which is passed on even when it is null.
        CommonNetUtils.getInstance().delComment(topicId, contentId, targetType, position, mDataListener);
    }

    /**
     * 发表评论
     *
     * @param emotionPublisherBean
     */
    public void submitPushComment(final PublishCommentParameterBean emotionPublisherBean, SubmitMyCommentListListener
            mSubmitMyCommentListListener) {
        // A null bean is ignored here, unlike the single-argument overload.
        if (emotionPublisherBean == null) {
            return;
        }
        final int position = emotionPublisherBean.getPosition();
        final String rootCommentId = emotionPublisherBean.getRootCommentId();
        request(CommonNetUtils.getInstance().createSubmitRequestData(emotionPublisherBean), new
                BaseObserver<CommentItem>() {
                    @Override
                    protected void onSuccess(final CommentItem data, MetaBean meta, final String msg, int count) {
                        // Runs the same point and tourist-time steps as the other overload, but
                        // skips level and author enrichment and passes the returned item straight
                        // to the given listener.
                        super.onSuccess(data, meta, msg, count);
                        // 执行积分等级接口
                        if (StringUtils2.isEqual("-1", rootCommentId)) {
                            TaskManager.getInstance().executePointLevelOperate("2");
                        } else {
                            TaskManager.getInstance().executePointLevelOperate("3");
                        }
                        //未登录且游客首次评论时间为空时，记录为当前时间
                        if (!PDUtils.isLogin() && StringUtils2.isEmpty(AppConfigStore.getTouristFirstCommentTime())) {
                            try {
                                AppConfigStore.setTouristFirstCommentTime(String.valueOf(TimeUtils.currentMillis()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // data may be null here; it is forwarded as-is.
                        if (mSubmitMyCommentListListener != null) {
                            mSubmitMyCommentListListener.onSubmitSuccess(data, position, msg);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (mSubmitMyCommentListListener != null) {
                            // Reports -1 for transport errors and the server's code from
                            // dealSpecialCode below.
                            mSubmitMyCommentListListener.onSubmitFailure(-1, errorMsg);
                        }
                    }

                    @Override
                    protected void dealSpecialCode(int code, String errorMsg) {
                        if (mSubmitMyCommentListListener != null) {
                            mSubmitMyCommentListListener.onSubmitFailure(code, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(CommentItem data) {
                    }
                });
    }

    /**
     * 获取个人中心评论列表
     *
     * @param creatorId
     * @param pageNum
     * @param pageSize
     * @param isMine
     * @param mMyCommentListDataListener
     */
    public void getUserCommentList(String userId, String userType, String creatorId, int pageNum, int pageSize, boolean isMine, MyCommentListDataListener mMyCommentListDataListener) {
        // Both endpoints get paging and the formatted current time; only the other-user branch
        // adds creatorId, userId and userType.
        long now = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("time", TimeUtils.formatTime(now));
        Observable<BaseResponse<CommentListBean>> request;
        if (isMine) {
            request = getRetrofit().getMyCommentList(params);
        } else {
            params.put("creatorId", creatorId);
            params.put("userId", userId);
            params.put("userType", userType);
            request = getRetrofit().getOthersCommentList(params);
        }
        // If the retrofit call gives no observable, the method returns with no callback.
        if (request == null) {
            return;
        }
        request(request, new BaseObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                if (mMyCommentListDataListener != null) {
                    mMyCommentListDataListener.onGetDateSuccess(bean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mMyCommentListDataListener != null) {
                    // Both failure paths pass only the message, so the listener cannot tell a
                    // server code from a transport error.
                    mMyCommentListDataListener.onGetDateFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mMyCommentListDataListener != null) {
                    mMyCommentListDataListener.onGetDateFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 查询当前用户评论信息，返回点赞状态以及点赞数量
     *
     * @param mMyCommentListDataListener
     * @param commentIdList
     */
    public void getMyCommentListStatusList(List<Integer> commentIdList, BatchMyCommentListLikeStatusListener mMyCommentListDataListener) {
        // Returns with no callback when logged out. The ids are sent as given, without the
        // targetId and uuidList that getCommentStatusList adds.
        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("commentIdList", commentIdList);

        request(getRetrofit().batchCommentStatus(getBody(map)), new BaseObserver<List<CommentStatusBean>>() {
            @Override
            public void onSuccess(List<CommentStatusBean> commentStatusBeans) {
                if (mMyCommentListDataListener != null) {
                    mMyCommentListDataListener.onGetCommentStatusListSuccess(commentStatusBeans);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mMyCommentListDataListener != null) {
                    mMyCommentListDataListener.onGetCommentStatusListFailure(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mMyCommentListDataListener != null) {
                    mMyCommentListDataListener.onGetCommentStatusListFailure(errorMsg);
                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param topicId
     * @param contentId
     * @param targetType
     * @param freshPosition
     * @param mDeleteMyCommentListListener
     */
    public void delComment(String topicId, String contentId, String targetType, final int freshPosition, DeleteMyCommentListListener mDeleteMyCommentListListener) {
        // This overload builds the delete request itself and reports to the given listener,
        // echoing freshPosition on success. The four-argument delComment instead routes results to
        // mDataListener through CommonNetUtils.
        request(CommonNetUtils.getInstance().createDelRequestData(topicId, contentId, targetType), new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                if (mDeleteMyCommentListListener != null) {
                    mDeleteMyCommentListListener.onDeleteSuccess(freshPosition);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDeleteMyCommentListListener != null) {
                    mDeleteMyCommentListListener.onDeleteFailure(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (mDeleteMyCommentListListener != null) {
                    mDeleteMyCommentListListener.onDeleteFailure(errorMsg);
                }
            }
        });
    }
}
