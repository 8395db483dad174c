/*
 * Requests a virtual visitor account on a background thread and passes the result to the listener
 * under request code 14.
 */
package com.gartefen.manager.usercenter.web;

import android.content.Context;

import com.gartefen.manager.usercenter.Utils.UserCenterUtils;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.manager.usercenter.http.UserCenterHttpRequest;

import java.util.Map;

/**
 * 游客通过虚拟账号登陆的请求
 */
public class RegisterByFakeByWeb extends UserCenterBaseWebAction {

    /**
     * Held as a field, so the one cached action instance from UserCenterActionController reuses
     * this request object for every call.
     */
    private UserCenterHttpRequest httpRequest = new UserCenterHttpRequest();

    @Override
    public void onExecute(final Context context, Map<String, Object> param,
                          final UserCenterResultListener listener) {

        // When offline, failure 2000 goes to the listener immediately on the caller's thread.
        if (UserCenterUtils.isNetworkConnected()) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    UserCenterResult result;
                    // Exceptions here are handled like a null result and reported as a failed
                    // request.
                    try {
                        result = httpRequest.registerFake();
                    } catch (Exception e) {
                        result = null;
                    }
                    // Callbacks happen on the worker thread, so listener code that touches views
                    // has to switch to the main thread itself.
                    if (result != null) {
                        listener
                                .onRequestFinish(14, result);
                    } else {
                        listener.onRequestFail(14,
                                4000);
                    }
                }
            };
            // start returns at once, so onExecute finishes before any result arrives.
            t.start();
        } else {
            listener.onRequestFail(14,
                    2000);
        }
    }


}
