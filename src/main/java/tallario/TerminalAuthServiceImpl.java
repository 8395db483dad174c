/*
 * Wraps PhoneNumberAuthHelper for token-based terminal verification of an account. The constructor
 * starts accelerateVerify. setAuthInfo runs an asynchronous environment check whose listener sets
 * supportsTerminalAuth, and verifyToken refuses to proceed until that flag is true. The token
 * result goes to a VerifyTokenListener, which, together with TokenFetchTask, reaches this object
 * through the static getTag and getAuthHelper accessors.
 */
package tallario;

import android.content.Context;
import android.util.Log;

import com.meltera.tallario.callback.DoraemonCallback;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class TerminalAuthServiceImpl implements TerminalAuthService {

    /**
     * The simple class name, used as the log tag here and by the listener and task.
     */
    public final String tag = TerminalAuthServiceImpl.class.getSimpleName();

    public PhoneNumberAuthHelper authHelper;
    /**
     * Stays false until setAuthInfo's check reports code 600024. Any other code, a parse error or
     * a failure sets it to false.
     */
    public boolean supportsTerminalAuth;

    public TerminalAuthServiceImpl(Context context) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, null);
        // Starts accelerateVerify with a 5000 ms timeout, and its outcome is only logged.
        accelerateVerify(5 * 1000);
    }

    public static String getTag(TerminalAuthServiceImpl impl) {
        return impl.tag;
    }

    public static PhoneNumberAuthHelper getAuthHelper(TerminalAuthServiceImpl impl) {
        return impl.authHelper;
    }

    public void accelerateVerify(int timeoutMillis) {
        authHelper.accelerateVerify(timeoutMillis, new PreLoginResultListener() {
            @Override
            public void onTokenFailed(String vendor, String resultCode) {
                Log.e(tag, "accelerateVerify：" + vendor + "， " + resultCode);
            }

            @Override
            public void onTokenSuccess(String vendor) {
                Log.i(tag, "accelerateVerify：" + vendor);
            }
        });
    }

    @Override
    public void verifyToken(int timeoutMillis, String accountId, String bizCode, DoraemonCallback callback) {
        // Fails at once unless setAuthInfo's environment check has already reported support.
        if (!supportsTerminalAuth) {
            callback.onFailure(new Exception("不支持终端认证"));
            return;
        }
        VerifyTokenListener listener = new VerifyTokenListener(this, accountId, bizCode, callback);
        // The listener carries this call's accountId, bizCode and callback, so each call installs
        // a fresh one before requesting the token.
        authHelper.setAuthListener(listener);
        authHelper.getVerifyToken(timeoutMillis);
    }

    @Override
    public void setAuthInfo(String authInfo) {
        // Disables the SDK reporter's logging before the auth info is applied.
        authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo(authInfo);
        TokenResultListener listener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(String code) {
                Log.i(tag, "onTokenSuccess：" + code);
                try {
                    TokenRet token = TokenRet.fromJson(code);
                    // 600024: the environment supports terminal verification
                    if ("600024".equals(token.getCode())) {
                        supportsTerminalAuth = true;
                    } else {
                        supportsTerminalAuth = false;
                    }
                } catch (Exception e) {
                    supportsTerminalAuth = false;
                    e.printStackTrace();
                }
                // The listener removes itself after its one result, whether success or failure.
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenFailed(String code) {
                Log.i(tag, "获取token失败：" + code);
                supportsTerminalAuth = false;
                authHelper.setAuthListener(null);
            }
        };

        authHelper.setAuthListener(listener);
        authHelper.checkEnvAvailable(1);
    }

}
