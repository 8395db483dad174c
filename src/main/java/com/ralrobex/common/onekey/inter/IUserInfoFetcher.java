/*
 * Declares the user-info steps around one-key login: phone login, user sign-in and interest-tag
 * update, each reporting through a OneKeyLoginCallBack, with separate success handlers for the
 * phone-login and sign-in results.
 */
package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;

public interface IUserInfoFetcher {

    void goPhoneLogin(String phone, OneKeyLoginCallBack back);

    void goPhoneLoginSuccess(AppLoginDataBean appLoginDataBean, OneKeyLoginCallBack oneKeyLoginCallBack);

    void signUser(OneKeyLoginCallBack back);

    void signUserSuccessSuccess(LoginUserData loginUserData,OneKeyLoginCallBack callBack);

    void updateInterestTag(String tags, OneKeyLoginCallBack oneKeyLoginCallBack);
}
