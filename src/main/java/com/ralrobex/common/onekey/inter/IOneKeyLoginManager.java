/*
 * Declares the one-key login manager contract: initialization with an optional callback, an
 * environment check, the login call with separate success and failure handlers that report to the
 * same callback, leaving the login page, and recording and checking token expiry.
 */
package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;

public interface IOneKeyLoginManager {
    void init();

    void init(OneKeyLoginInitCallBack front);

    boolean initIsSuccess();

    void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack back);

    void oneKeyLogin(OneKeyLoginCallBack back);

    void oneKeyLoginFailure(Exception e, OneKeyLoginCallBack back);

    void oneKeyLoginSuccess(Object data, OneKeyLoginCallBack back);

    void toLogin(OneKeyLoginCallBack back);

    void quitOneKeyLoginPage();

    void recordTokenExpires(String token);

    boolean tokenIsInExpires();

}
