/*
 * Fetches the logged-in user's information on a new background thread and reports it to the
 * listener under request code 10.
 */
package com.gartefen.manager.usercenter.web;

import android.content.Context;

import com.gartefen.manager.usercenter.Utils.UserCenterUtils;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.manager.usercenter.http.UserCenterHttpRequest;

import java.util.Map;

/**
 * 获取用户登录的信息
 */
public class GetLoginUserInfoByWeb extends UserCenterBaseWebAction {

    @Override
    public void onExecute(final Context context, Map<String ,Object> param,
                          final UserCenterResultListener listener) {

        // When offline, failure 2000 is reported at once on the calling thread and no thread
        // starts.
        if (UserCenterUtils.isNetworkConnected()) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {

                        UserCenterHttpRequest request = new UserCenterHttpRequest();
                        UserCenterResult model = request.getUserLoginUser(context);

                        // A null result and any thrown exception, including one from the request
                        // itself, both end in failure 4000.
                        if (model != null) {
                            listener
                                    .onRequestFinish(10, model);
                        } else {
                            listener.onRequestFail(10,
                                    4000);
                        }
                    } catch (Exception e) {
                        listener.onRequestFail(10,
                                4000);
                    }
                }
            };
            t.start();
        } else {
            listener.onRequestFail(10,
                    2000);
        }
    }
}
