/*
 * Receives the verify-token result for one verifyToken call and carries the service, accountId,
 * bizCode and callback that the follow-up request needs. A result with code 600000 and a non-empty
 * token is handed to TokenFetchTask on TaskExecutor. Any other success result fails the callback
 * with the SDK message.
 */
package tallario;

import android.text.TextUtils;
import android.util.Log;

import com.meltera.tallario.callback.DoraemonCallback;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class VerifyTokenListener implements TokenResultListener {

    public final TerminalAuthServiceImpl impl;
    public final String accountId;
    public final String bizCode;
    public final DoraemonCallback callback;

    public VerifyTokenListener(TerminalAuthServiceImpl impl, String accountId, String bizCode, DoraemonCallback callback) {
        this.impl = impl;
        this.accountId = accountId;
        this.bizCode = bizCode;
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String code) {
        TokenRet retJson = TokenRet.fromJson(code);
        Log.i(TerminalAuthServiceImpl.getTag(impl), "onTokenSuccess：" + retJson.getCode());
        if ("600000".equals(retJson.getCode()) && !TextUtils.isEmpty(retJson.getToken())) {
            TaskExecutor.getInstance().execute(new TokenFetchTask(this, retJson));
        } else {
            callback.onFailure(new Exception(retJson.getMsg()));
        }
        // Runs after either branch and clears the helper's listener. onTokenFailed does not clear
        // it.
        TerminalAuthServiceImpl.getAuthHelper(impl).setAuthListener(null);
    }

    @Override
    public void onTokenFailed(String code) {
        Log.i(TerminalAuthServiceImpl.getTag(impl), "获取token失败：" + code);
        // The raw result string, not a parsed message, becomes the exception text.
        callback.onFailure(new Exception(code));
    }

}
