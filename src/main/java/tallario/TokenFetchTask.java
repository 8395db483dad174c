/*
 * Runs on TaskExecutor after a successful verify token. It asks IfaaAuthManager for auth data
 * using the listener's accountId, its bizCode and the SDK token. The result, or any exception,
 * goes to the listener's callback, and errors are logged under the service's tag.
 */
package tallario;

import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TokenFetchTask implements Runnable {

    public final VerifyTokenListener listener;
    public final TokenRet retJson;

    public TokenFetchTask(VerifyTokenListener listener, TokenRet retJson) {
        this.listener = listener;
        this.retJson = retJson;
    }

    @Override
    public void run() {

        try {
            String result = IfaaAuthManager.getInstance(null).requestAuthData(listener.accountId, listener.bizCode, retJson.getToken());
            listener.callback.onSuccess(result);
        } catch (Exception e) {
            Log.e(TerminalAuthServiceImpl.getTag(listener.impl), "get ciam access token error:", e);
            listener.callback.onFailure(e);
        }
    }
}
