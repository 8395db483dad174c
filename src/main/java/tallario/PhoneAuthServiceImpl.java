/*
 * Drives phone-number login through PhoneNumberAuthHelper and reports results through
 * DoraemonCallback. checkEnv and loginWithUi each install their own token listener on the shared
 * helper before triggering it. In loginWithUi, a successful token is exchanged for a signature on
 * a TaskExecutor task. A separate timer thread hides the loading view after ten seconds, whatever
 * the outcome.
 */
package tallario;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.config.BaseUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneAuthServiceImpl implements PhoneAuthService {

    public static final String logTag = "r";

    public PhoneNumberAuthHelper authHelper;
    public Context context;

    /**
     * The context is kept for getLoginToken. The helper is obtained with a null listener, and
     * checkEnv or loginWithUi set one later.
     */
    public PhoneAuthServiceImpl(Context context) {
        this.context = context;
        authHelper = PhoneNumberAuthHelper.getInstance(context, null);
    }

    @Override
    public void setAuthInfo(String authInfo) {
        authHelper.setAuthSDKInfo(authInfo);
    }

    @Override
    public void checkEnv(final int serviceType, final DoraemonCallback callback) {
        // Both outcomes parse the JSON result with TokenRet and pass on only its message, to
        // onSuccess or onFailure.
        authHelper.setAuthListener(new TokenResultListener() {

            @Override
            public void onTokenFailed(String code) {
                Log.i(logTag, "Phone auth token failed:" + code);
                TokenRet token = TokenRet.fromJson(code);
                callback.onFailure(new Exception(token.getMsg()));
            }

            @Override
            public void onTokenSuccess(String code) {
                Log.i(logTag, "Phone auth token success:" + code);
                TokenRet token = TokenRet.fromJson(code);
                callback.onSuccess(token.getMsg());
            }
        });

        // The listener is installed before the check starts, so its result has a receiver.
        authHelper.checkEnvAvailable(serviceType);
    }

    @Override
    public void loginWithUi(final Activity activity, String authInfo, final DoraemonCallback callback, BaseUIConfig uiConfig) {

        // A new thread is started on every login and quits after the delayed hide below, which
        // is its only job.
        HandlerThread ht = new HandlerThread("doraemon-thread");
        ht.start();
        Handler handler = new Handler(ht.getLooper());
        // After 10*1000 = 10000 ms the loading view is hidden whatever the login's state, then
        // this thread's looper stops.
        handler.postDelayed(() -> {
            hideLoginLoadingAfterTimeout();
            ht.quit();
        }, 10*1000);

        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String code) {
                TokenRet token = TokenRet.fromJson(code);
                Log.i(logTag, "Phone auth token success:" + token.getCode());
                // Only code 600000 leads to the signature request. Any other success code just
                // hides the loading view and invokes no callback method.
                if ("600000".equals(token.getCode())) {
                    Log.i(logTag, "获取token成功");
                    // The signature request runs on TaskExecutor rather than in this listener. On
                    // both paths the loading view is hidden before the callback fires.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // authInfo is the loginWithUi argument, sent together with the SDK
                                // token.
                                String result = IfaaAuthManager.getInstance(null).requestSignature(authInfo, token.getToken());
                                authHelper.hideLoginLoading();
                                callback.onSuccess(result);
                            } catch (Exception e) {
                                Log.e(logTag, "ciam login error:", e);
                                authHelper.hideLoginLoading();
                                callback.onFailure(e);
                            }
                        }
                    });
                } else {
                    authHelper.hideLoginLoading();
                }
            }

            @Override
            public void onTokenFailed(String code) {
                Log.i(logTag, "onTokenFailed:" + code);
                // The loading view is hidden before the code is inspected, so every failure
                // removes it.
                authHelper.hideLoginLoading();
                TokenRet token = TokenRet.fromJson(code);
                // 700000 fails with a fixed cancellation message. Other codes pass on the SDK's
                // message.
                if ("700000".equals(token.getCode())) {    //用户取消本机号码一键登录
                    Log.e(logTag, "用户取消本机号码一键登录" + token.getCode() + ":" + token.getMsg());
                    callback.onFailure(new Exception("用户取消本机号码一键登录"));
                } else {
                    Log.e(logTag, "一键登录失败" + token.getCode() + ":" + token.getMsg());
                    callback.onFailure(new Exception(token.getMsg()));
                }
            }
        });

        // The order is: check the environment, style the auth page with uiConfig, then request the
        // login token with a 5000 ms timeout. The listener above receives the outcome.
        authHelper.checkEnvAvailable(2);
        uiConfig.configAuthPage(authHelper);
        authHelper.getLoginToken(context, 5000);
    }

    /**
     * Called on the timer thread started in loginWithUi.
     */
    private void hideLoginLoadingAfterTimeout() {
        Log.i(logTag, "mPhoneNumberAuthHelper hideLoginLoading");
        authHelper.hideLoginLoading();
    }

    @Override
    public void quitLogin() {
        if (authHelper != null) {
            authHelper.quitLoginPage();
        }
    }

}
