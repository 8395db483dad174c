/*
 * Sends the one-key login result to the server and applies the reply. goPhoneLogin posts the
 * idToken; on a reply, goPhoneLoginSuccess stores the tokens and user id. signUser then fetches
 * user details, and only signUserSuccessSuccess calls the login callback's onSuccess. Server
 * special codes and request errors in both requests become 1001 failures on the same callback.
 * Pending interest tags are uploaded alongside, and their result never reaches the callback.
 */
package com.ralrobex.common.onekey.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.inter.IUserInfoFetcher;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFetcherImpl extends BaseDataFetcher implements IUserInfoFetcher {
    private final String TAG = UserInfoFetcherImpl.class.getSimpleName();

    @Override
    public void goPhoneLogin(String idToken, OneKeyLoginCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("idToken", idToken);
        params.put("loginType", 7);
        params.put("deviceId", ScreenUtils2.getDeviceId());
        request(getRetrofit().appLogin(getBody(params)), new BaseObserver<AppLoginDataBean>() {
            @Override
            protected void onSuccess(AppLoginDataBean loginDataBean) {
                // 返回数据含令牌，不写入日志
                Logger.t(TAG).d("goPhoneLogin onSuccess");
                // This call runs before the null check because goPhoneLoginSuccess itself reports
                // a null reply as 1001. The expiry seconds are saved only for a non-null reply.
                goPhoneLoginSuccess(loginDataBean,callBack);

                if (loginDataBean == null)return;
                AppConfigStore.setTokenExpireSeconds(loginDataBean.getTokenExpiredSeconds());
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).d("goPhoneLogin dealSpecialCode code:" + code + ",message" + message);
                // The server's message is forwarded as the failure text.
                callBack.onFailure(1001, message);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.t(TAG).d("goPhoneLogin onError message:" + throwable.getMessage());
                super.onError(throwable);
                // Runs the base observer's error handling first, then reports the generic failure
                // text rather than the throwable's message.
                callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);
            }
        });
    }

    @Override
    public void signUser(OneKeyLoginCallBack callBack) {
        request(getRetrofit().queryUserDetail(), new BaseObserver<LoginUserData>() {
            @Override
            protected void onSuccess(LoginUserData loginUserData) {
                Logger.t(TAG).d("signUser onSuccess message loginDataBean:" + JsonUtils2.toJson(loginUserData));
                signUserSuccessSuccess(loginUserData,callBack);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).d("signUser dealSpecialCode code:" + code + ",message" + message);
                callBack.onFailure(1001, message);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.t(TAG).d("signUser onError message:" + throwable.getMessage());
                super.onError(throwable);
                callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);
            }
        });
    }

    @Override
    public void goPhoneLoginSuccess(AppLoginDataBean loginDataBean,OneKeyLoginCallBack callBack){
        if (loginDataBean == null) {
            callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);
            return;
        }
        String firstMark = loginDataBean.getFirstMark();
        String longTimeNoLoginMark = loginDataBean.getLongTimeNoLoginMark();
        Logger.t(TAG).d("firstMark:"+firstMark+",longTimeNoLoginMark:"+longTimeNoLoginMark);

        // The session is stored and the login events are posted without waiting for signUser, so
        // observers may see the login before the user details are saved, or even if fetching them
        // fails.
        AppConfigStore.setUserToken(loginDataBean.getJwtToken());
        AppConfigStore.setRefreshToken(loginDataBean.getRefreshToken());
        AppConfigStore.setUserType(loginDataBean.getUserType());
        AppConfigStore.setUserId(String.valueOf(loginDataBean.getId()));
        signUser(callBack);
        String xingquTags = AppConfigStore.getXingquTagData();
        // Interest tags chosen before login are uploaded only when some are saved;
        // updateInterestTag does not use the callback passed along.
        if (!TextUtils.isEmpty(xingquTags)) updateInterestTag(xingquTags, callBack);
        AppConfigStore.setVisitorMergeDataTag("0");
        TaskManager.getInstance().executePointLevelOperate("7"); //执行调用完成更新积分等级
        LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(true);
        LiveDataBus.getInstance().getLiveData("action_user_already_login_with_prize_draw").postValue(true);

        String url = AppConfigStore.getPrizeDrawInnerUrlData();
        // A saved prize-draw page URL is opened once and then cleared, so a later login does not
        // open it again.
        if (!TextUtils.isEmpty(url)) {
            ProcessUtils.goToH5Page(new ContentBean(url));
            AppConfigStore.setPrizeDrawInnerUrlData("");
        }
    }

    @Override
    public void signUserSuccessSuccess(LoginUserData loginUserData,OneKeyLoginCallBack callBack) {
        try {
            // Any exception from parsing or storing, including one from a null entity, becomes a
            // 1001 failure instead of propagating.
            UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
            AppConfigStore.setCreatorId(userEntity.creatorId + "");
            // String concatenation writes a null name, phone or time as the text "null"; only the
            // avatar is mapped to an empty string.
            AppConfigStore.setAvatarUrl(StringUtils2.isEmpty(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
            AppConfigStore.setUserName(userEntity.userName + "");
            AppConfigStore.setUserPhone(userEntity.phone + "");
            AppConfigStore.setCachedRegion(userEntity.createTime + "");
            // This is the only onSuccess call in the whole login flow, and it comes after both
            // requests succeed.
            callBack.onSuccess(OneKeyLoginManagerImpl.getInstance().login_success_tip_message);
        } catch (Exception exception) {
            Logger.t(TAG).d("exception message:" + exception.getMessage());
            callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);
        }
    }

    @Override
    public void updateInterestTag(String xingquTags,OneKeyLoginCallBack callBack) {
        final JSONArray tags = JsonUtils2.parseArray(xingquTags);
        Map<String, Object> params = new HashMap<>();
        params.put("tagNames", tags);
        request(getRetrofit().updateUserTagWord(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object bean) {
                // Saved tags are cleared only on success. Errors and special codes are ignored, so
                // the tags stay and are sent again on the next login.
                AppConfigStore.saveXingquTags((List) null);
            }

            @Override
            public void _onError(String message) {

            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }
}
