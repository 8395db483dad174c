/*
 * Gates each web action on network connectivity before onExecute runs. When offline, the listener
 * gets failure 2000 with request code 0 instead of the action's own code.
 */
package com.gartefen.manager.usercenter.web;

import android.content.Context;

import com.gartefen.manager.usercenter.Utils.UserCenterUtils;
import com.gartefen.manager.usercenter.controller.UserCenterBaseAction;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;

import java.util.Map;

public abstract class UserCenterBaseWebAction extends UserCenterBaseAction {

    @Override
    public void executePrivate(Context context, Map<String, Object> param,
                               UserCenterResultListener listener) {
        try {
            if (UserCenterUtils.isNetworkConnected()) {
                onExecute(context, param, listener);
            } else {
                listener.onRequestFail(0, 2000);
            }
        } catch (Exception e) {
            // Exceptions thrown synchronously by onExecute are only printed, and no listener
            // callback follows them; errors inside worker threads never reach here.
            e.printStackTrace();
        }
    }
}
