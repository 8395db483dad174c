/*
 * Runs four profile-related backend queries and hands each result to a callback. Each method
 * builds a parameter map, picks a Retrofit call, and passes the Observable to the inherited
 * request together with a BaseObserver. That observer sends onSuccess to the success callback, and
 * sends both dealSpecialCode and _onError to the failure callback. The profile query reports to
 * the one listener held in a field, so that listener must be set beforehand. The other three
 * methods take a listener per call. Every callback is null-checked, so a missing listener silently
 * drops the result.
 */
package com.ralrobex.common.interact.master.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.master.vm.PersonalCenterInfoListener;
import com.ralrobex.common.listener.OnGetActivityDataListener;
import com.ralrobex.common.listener.OnGetArticleListCountListener;
import com.ralrobex.common.listener.OnGetInfluenceListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.response.CreatorInfluenceBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.WorksNumberBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * desc : 个人信息获取
 */

public class PersonalCenterDataFetcher extends BaseDataFetcher {

    /**
     * Shared by every getPersonalCenterInfo call made on this instance; a later setter call
     * redirects results of requests still in flight, and null discards them.
     */
    private PersonalCenterInfoListener mListener;

    public void setPersonalCenterInfoListener(PersonalCenterInfoListener listener) {
        mListener = listener;
    }

    /**
     * 获取个人详情
     * 规则：
     * 1、浏览用户本人信息，调用用户中心接口
     * 2、浏览其他用户，creatorId有值时优先走creatorId，否则走userId
     *
     * @param userId
     * @param userType
     * @param creatorId
     */
    public void getPersonalCenterInfo(String userId, String userType, String creatorId, boolean isFirstLoad) {
        // Self is decided by comparing the stored signed-in id with userId. Viewing oneself uses
        // the no-argument detail call, while other users go through a JSON body built from three
        // keys.
        Observable<BaseResponse<PersonalInfoBean>> observable;
        boolean isSelf = StringUtils2.isEqual(AppConfigStore.getUserId(), userId);
        if (isSelf) {
            observable = getRetrofit().getMyDetail();
        } else {
            // Exactly one identifier is sent. With userId "u1" and creatorId "c9" the body is
            // {userId:"", userType:"", creatorId:"c9"}. With a blank creatorId it becomes
            // {userId:"u1", userType:<given>, creatorId:""}. All three keys are present either
            // way.
            if (StringUtils2.isBlank(creatorId)) {
                creatorId = "";
            } else {
                userId = "";
                userType = "";
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            hashMap.put("userType", userType);
            hashMap.put("creatorId", creatorId);
            observable = getRetrofit().getPersonalCenterInfo(getBody(hashMap));
        }
        // isFirstLoad is not used by the request itself; it is echoed unchanged to the listener on
        // success and on both failure paths so the caller knows which load finished.
        request(observable, new BaseObserver<PersonalInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetUserInfoFailed(message, isFirstLoad);
                }
            }

            @Override
            public void onSuccess(PersonalInfoBean result) {
                // The three global AppConfig fields hold the signed-in user's own flags, so only a
                // load of that user's own profile overwrites them; another user's profile or a
                // null result leaves them as they were, and either is still forwarded to the
                // listener.
                if (result != null && isSelf) {
                    AppConfig.appVersion = result.getSpeakControl();
                    AppConfig.buildId = result.getCnContentPublish();
                    AppConfig.channel = result.getCnCommentAllowed();
                }
                if (mListener != null) {
                    mListener.onGetPersonalInfoSuccess(result, isFirstLoad);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetUserInfoFailed(message, isFirstLoad);
                }
            }
        });
    }


    /**
     * 获取作品数量
     */
    public void getArticleListCount(String userId, String creatorId, OnGetArticleListCountListener listener) {

        // creatorId is sent in both branches. Self is judged here by PDUtils.judgeIsSelf rather
        // than the AppConfigStore comparison used for the profile query.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("creatorId", creatorId);
        Observable<BaseResponse<WorksNumberBean>> observable;
        if (PDUtils.judgeIsSelf(userId)) {
            observable = getRetrofit().getSelfArticleListCount(paramMap);
        } else {
            // Only the other-user count call carries includeLive set to "1"; the self call gets
            // the map with creatorId alone.
            paramMap.put("includeLive", "1");
            observable = getRetrofit().getOtherArticleListCount(paramMap);
        }
        request(observable, new BaseObserver<WorksNumberBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onGetFailure(message);
                }
            }

            @Override
            public void onSuccess(WorksNumberBean result) {
                if (listener != null) {
                    listener.onGetSuccess(result);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailure(message);
                }
            }
        });
    }

    /**
     * 查询我的活动列表
     */
    public void queryMyContentList(OnGetActivityDataListener activityDataListener) {
        // Always asks for page 1 with 20 items; nothing here requests later pages, so at most the
        // first 20 entries reach the listener.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 20);

        request(getRetrofit().queryMyContentList(paramsMap), new BaseObserver<BaseActivityIndexBean>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (activityDataListener != null) {
                    activityDataListener.onFailed(message);
                }
            }

            @Override
            public void onSuccess(BaseActivityIndexBean bean) {
                if (activityDataListener != null) {
                    activityDataListener.onGetDateSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (activityDataListener != null) {
                    activityDataListener.onFailed(message);
                }
            }
        });
    }


    /**
     * 获取创作者影响力
     *
     * @param creatorId
     * @param influenceListener
     */
    public void getCreatorInfluence(String creatorId, OnGetInfluenceListener influenceListener) {
        // The map holds creatorId alone. If it is null, the key is still put with a null value,
        // and HashMap accepts that.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("creatorId", creatorId);
        request(getRetrofit().queryCreatorInfluence(paramsMap), new BaseObserver<CreatorInfluenceBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (influenceListener != null) {
                    influenceListener.onFailed(message);
                }
            }

            @Override
            public void onSuccess(CreatorInfluenceBean result) {
                if (influenceListener != null) {
                    influenceListener.onGetCreatorInfluenceSuccess(result);
                }
            }

            @Override
            public void _onError(String message) {
                if (influenceListener != null) {
                    influenceListener.onFailed(message);
                }
            }
        });
    }

}
