/*
 * Contract for phone-number login. It covers setting the auth info string, checking the
 * environment for a service type, running the UI login and closing its page, with results
 * delivered through DoraemonCallback.
 */
package tallario;

import android.app.Activity;

import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.config.BaseUIConfig;

public interface PhoneAuthService {

    void setAuthInfo(String authInfo);

    void checkEnv(int serviceType, DoraemonCallback callback);

    void loginWithUi(Activity activity, String authInfo, DoraemonCallback callback, BaseUIConfig uiConfig) throws Exception;

    void quitLogin();
}
