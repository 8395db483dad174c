/*
 * Runs a user-center action by its class, creating one instance per class name on first use and
 * reusing it afterwards. It then calls execute with the caller's arguments and returns that
 * instance.
 */
package com.gartefen.manager.usercenter.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UserCenterActionController {
    private static Map<String,UserCenterBaseAction> actionNetMap = new HashMap<String, UserCenterBaseAction>();

    public static UserCenterBaseAction postWeb(Context context, Class<? extends UserCenterBaseAction> mClass,Map<String, Object> param,
                                     UserCenterResultListener listener){

        String className = mClass.getName();
        UserCenterBaseAction action = actionNetMap.get(className);
        if (action == null){
            try {
                // Needs an accessible no-argument constructor, and the created object is cached,
                // so an action's fields persist across calls.
                action = mClass.newInstance();
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
            actionNetMap.put(className, action);
        }

        action.execute(context,param,listener);
        return action;
    }
}
