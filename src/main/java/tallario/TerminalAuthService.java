/*
 * Contract for terminal verification. The auth info is set first, then a verify token is requested
 * for an account and bizCode.
 */
package tallario;

import com.meltera.tallario.callback.DoraemonCallback;

public interface TerminalAuthService {

    void setAuthInfo(String authInfo);

    void verifyToken(int timeoutMillis, String accountId, String bizCode, DoraemonCallback callback);
}
