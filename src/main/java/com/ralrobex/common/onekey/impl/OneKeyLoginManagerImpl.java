/*
 * Drives one-key phone-number login through the DoraemonManager SDK from a lazily created
 * singleton. toLogin needs SDK init and an unexpired token deadline. oneKeyLogin then needs a live
 * foreground activity and a passing environment check before phoneNumberLogin shows the SDK page.
 * The SDK result goes to oneKeyLoginSuccess, which hands the serialized data to
 * UserInfoFetcherImpl for the server login. A failure goes to oneKeyLoginFailure, which maps the
 * exception message to a code and text. The token deadline is kept both in a field and in
 * CacheUtils under "token_expires_end".
 */
package com.ralrobex.common.onekey.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meltera.tallario.DoraemonManager;
import com.meltera.tallario.callback.DoraemonCallback;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.FetchAccessTokenCallBackImpl;
import com.ralrobex.common.onekey.FullPortConfig;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.inter.IOneKeyLoginManager;
import com.ralrobex.daily.common.R;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.GlobalContext;

public class OneKeyLoginManagerImpl implements IOneKeyLoginManager {
    private static OneKeyLoginManagerImpl oneKeyLoginManager;
    private final String TAG = OneKeyLoginManagerImpl.class.getSimpleName();
    //登录失败的toast提示
    public final String login_failure_tip_message = GlobalContext.getContext().getString(R.string.lib_common_login_fail);
    //弱网情况下登录失败的toast提示
    public final String weak_net_login_failure_tip_message = GlobalContext.getContext().getString(R.string.network_error_tips);
    //登录成功的toast提示
    public final String login_success_tip_message = GlobalContext.getContext().getString(R.string.lib_common_login_success);
    //去短信登录时，toast提示
    private final String to_sms_login_tip_empty_message = "";
    private boolean init_is_success = false;//初始化成功标志
    /**
     * Absolute expiry time in epoch milliseconds; 0 means no deadline is recorded in this
     * instance.
     */
    private long token_expires_end = 0l;

    /**
     * 单实例
     */
    public static synchronized OneKeyLoginManagerImpl getInstance() {
        // Synchronized, so concurrent first calls build only one instance; after release() the
        // next call builds a new one. Building it reads three toast texts from resources, so
        // GlobalContext must already hold a context.
        if (oneKeyLoginManager == null) {
            oneKeyLoginManager = new OneKeyLoginManagerImpl();
        }
        return oneKeyLoginManager;
    }

    @Override
    public void init() {
        // Sets init_is_success from the SDK result without notifying anyone; use the callback
        // variant to learn the outcome.
        DoraemonManager.init(GlobalContext.getContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", new FetchAccessTokenCallBackImpl(), new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                init_is_success = false;
                Logger.t(TAG).e("DoraemonManager init faild", e);
            }

            @Override
            public void onSuccess(Object data) {
                init_is_success = true;
                String json = JsonUtils.objToJson(data);
                Logger.t(TAG).d("DoraemonManager init success:" + json);
            }
        });
    }

    @Override
    public void init(OneKeyLoginInitCallBack callBack) {
        DoraemonManager.init(GlobalContext.getContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", new FetchAccessTokenCallBackImpl(), new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.t(TAG).e("DoraemonManager init faild", e);
                // init_is_success is written only inside the null check, so a null callback leaves
                // it unchanged.
                if (callBack != null){
                    init_is_success = false;
                    callBack.onFailure();
                }
            }

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.objToJson(data);
                Logger.t(TAG).d("DoraemonManager init success:" + json);
                if (callBack != null){
                    init_is_success = true;
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void toLogin(OneKeyLoginCallBack callBack) {
        Logger.t(TAG).d("toLogin2");
        Logger.t(TAG).d("toLogin2=====>isInitSuccess:"+DoraemonManager.isInitSuccess+",tokenIsInExpires:"+tokenIsInExpires());
        // Both conditions are needed. For example, an initialised SDK with a deadline that has
        // already passed gives 1002 with an empty message, which the helper turns into opening the
        // login page.
        boolean canPhoneNumberLogin = DoraemonManager.isInitSuccess && tokenIsInExpires();
        if (canPhoneNumberLogin) oneKeyLogin(callBack);
        else{//去短信登录
            Logger.t(TAG).d("toLogin else initIsSuccess() && tokenIsInExpires()");
            callBack.onFailure(1002, to_sms_login_tip_empty_message);
        }
    }

    @Override
    public void quitOneKeyLoginPage() {
        DoraemonManager.quitLoginPage();
    }

    @Override
    public boolean initIsSuccess() {
        return init_is_success;
    }

    @Override
    public void recordTokenExpires(String expiresSeconds) {
        // Empty input resets only the field; the cached value is kept, so tokenIsInExpires can
        // still pick it up.
        if(TextUtils.isEmpty(expiresSeconds)){
            token_expires_end = 0l;
            return;
        }
        // Turns seconds into an absolute deadline. With now at 1,000,000 ms and "7200", the end is
        // 1,000,000 + 7,200,000 = 8,200,000 ms. A non-numeric string throws NumberFormatException.
        token_expires_end = System.currentTimeMillis()+(Long.parseLong(expiresSeconds)*1000);
        CacheUtils.put("token_expires_end",token_expires_end);
    }

    @Override
    public boolean tokenIsInExpires() {
        long currentTimeMillis = System.currentTimeMillis();
        // The field only moves forward here: a later cached deadline replaces it, and an earlier
        // one is ignored.
        long token_expires_end_sp = CacheUtils.getLong("token_expires_end");
        if (token_expires_end < token_expires_end_sp){
            token_expires_end = token_expires_end_sp;
        }
        return currentTimeMillis < token_expires_end;
    }

    @Override
    public void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack callBack) {
        // Without SDK init, failure is reported at once. With a null callback the SDK check still
        // runs.
        if (callBack != null && !DoraemonManager.isInitSuccess) {
            callBack.onFailure();
            return;
        }
        DoraemonManager.checkEnvAvailable(2, new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "DoraemonManager checkEnvAvailable faild", e);
                if (callBack != null) callBack.onFailure();
            }

            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "DoraemonManager checkEnvAvailable success");
                if (callBack != null) callBack.onSuccess();
            }
        });
    }

    @Override
    public void oneKeyLogin(final OneKeyLoginCallBack callBack) {
        Logger.t(TAG).d("oneKeyLogin3");
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        // A missing, finishing or destroyed foreground activity cannot host the SDK page, so the
        // flow ends with 1002 before any SDK call.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            callBack.onFailure(1002, "");
            return;
        }

        checkEnvAvailable(new OneKeyLoginCheckEnvAvailableCallBack() {
            @Override
            public void onSuccess() {
                phoneNumberLogin(activity,callBack);
            }

            @Override
            public void onFailure() {
                callBack.onFailure(1004, "");
            }
        });
    }

    @Override
    public void oneKeyLoginFailure(Exception e,OneKeyLoginCallBack callBack){
        // A null exception, a null message and unmatched messages all fall back to 1001 with the
        // generic failure text.
        if (e == null) {
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        }
        String errorMessage = e.getMessage();
        if (errorMessage == null){
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        }
        else if (errorMessage.contains("用户取消本机号码一键登录")){
            // When the AppConfigStore flag is set, it is cleared and the app returns to the main
            // page's first tab.
            if (AppConfigStore.isHttp377()){
                Logger.t(TAG).e("oneKeyLoginFailure http406");
                AppConfigStore.setHttp377(false);
                toHome();
            }
            return;
        }
        else if (errorMessage.contains("用户切换其他登录方式")) {
            return;
        }
        else if (errorMessage.contains("请求超时")) {
            callBack.onFailure(1001, weak_net_login_failure_tip_message);
            return;
        }
        else if (errorMessage.contains("Unable to resolve host \"idaas-auth.aliyuncs.com\": No address associated with hostname")) {
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        }
        callBack.onFailure(1001, login_failure_tip_message);
    }

    @Override
    public void oneKeyLoginSuccess(Object data,OneKeyLoginCallBack callBack){
        // 1001 goes to the helper, which only shows a toast if an SDK auth page is in front and
        // otherwise opens the login page.
        if (data == null){
            Logger.t(TAG).e("oneKeyLoginSuccess data == null");
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        }
        // The whole SDK result is serialized to JSON and sent as the idToken; an empty
        // serialization is treated as a failure.
        String id_token = JsonUtils.objToJson(data);
        if (TextUtils.isEmpty(id_token)){
            Logger.t(TAG).e("oneKeyLoginSuccess TextUtils.isEmpty(id_token)");
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        }
        /*
        * id_token（string类型json）传给后台登录，返回jwt_token
        */
        new UserInfoFetcherImpl().goPhoneLogin(id_token,callBack);
    }

    private void phoneNumberLogin(Activity activity,OneKeyLoginCallBack callBack){
        Logger.t(TAG).d("phoneNumberLogin");
        FullPortConfig baseUIConfig = new FullPortConfig(activity);
        DoraemonManager.phoneNumberLogin(activity, new DoraemonCallback() {
                @Override
                public void onSuccess(Object data) {
                    Logger.t(TAG).d("phoneNumberLogin onSuccess");
                    // The SDK page is not closed here; the helper's onSuccess does that after the
                    // server login and the user fetch finish.
                    oneKeyLoginSuccess(data,callBack);
                    baseUIConfig.oneKeyLoginBrow();
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.t(TAG).e("phoneNumberLogin onFailure:" + e.toString());
                    oneKeyLoginFailure(e,callBack);
                    // On SDK failure the page is closed right away through getInstance(), which
                    // builds a new instance if release() already ran.
                    getInstance().quitOneKeyLoginPage();
                    baseUIConfig.oneKeyLoginBrow();
                }
            }, baseUIConfig);
    }

    private void toHome(){
        Logger.t(TAG).d("toHome");
        ProcessUtils.goMainPage();
        LiveDataBus.getInstance().getLiveData("switch_home_tab").postValue(0);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only the static reference is dropped. SDK state and the cached deadline stay, and a new
        // instance re-reads the cache in tokenIsInExpires.
        if (oneKeyLoginManager != null){
            oneKeyLoginManager = null;
        }
    }
}
