/*
 * Base of the user-center actions: callers invoke execute, which hands off to executePrivate.
 * Subclasses such as UserCenterBaseWebAction implement executePrivate as a gate and then call
 * onExecute for the actual work.
 */
package com.gartefen.manager.usercenter.controller;

import android.content.Context;

import java.util.Map;

public abstract class UserCenterBaseAction {
    public void execute(Context context,Map<String, Object> param,
                        UserCenterResultListener listener) {
        executePrivate(context,param,listener);
    }

    public abstract void executePrivate(Context context,Map<String, Object> param,
                               UserCenterResultListener listener);

    public abstract void onExecute(Context context,Map<String, Object> param,
                                   UserCenterResultListener listener);
}
