/*
 * Runs action classes through a per-channel cache of reused instances. Each post method looks up
 * the class name in its own map, creates the action by reflection the first time, stores it, calls
 * execute and returns the instance. The three maps are separate, so one class used through postDB
 * and postWeb gets two instances. A cached instance is shared by every later call on the same
 * channel, so any fields an action keeps carry over from one call to the next.
 */
package com.gartefen.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ActionController {

    /**
     * The key is the fully qualified class name, and each value is the one instance used for every
     * postDB call on that class.
     */
    private static Map<String, BaseAction> actionDBMap = new HashMap<String, BaseAction>();
    private static Map<String, BaseAction> actionNetMap = new HashMap<String, BaseAction>();
    private static Map<String, BaseAction> actionFileMap = new HashMap<String, BaseAction>();

    public static BaseAction postDB(Context context, Class<? extends BaseAction> actionClass,
                                    Map<String, Object> params, IResultListener resultListener) {
        String actionName = actionClass.getName();
        BaseAction action = actionDBMap.get(actionName);
        if (action == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the action class.
                action = actionClass.newInstance();
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
            actionDBMap.put(actionName, action);
        }
        // Passes the listener straight through, so results come back through the listener and not
        // through the return value.
        action.execute(context, params, resultListener);
        return action;
    }

    public static BaseAction postWeb(Context context, Class<? extends BaseAction> actionClass,
                                     Map<String, Object> params, IResultListener resultListener) {
        String actionName = actionClass.getName();
        BaseAction action = actionNetMap.get(actionName);
        if (action == null) {
            try {
                action = actionClass.newInstance();
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
            actionNetMap.put(actionName, action);
        }
        // Same flow as postDB, but it looks up and stores the instance in the network map.
        action.execute(context, params, resultListener);
        return action;
    }

    public static BaseAction postFile(Context context, Class<? extends BaseAction> actionClass,
                                      Map<String, Object> params, IResultListener resultListener) {
        String actionName = actionClass.getName();
        BaseAction action = actionFileMap.get(actionName);
        if (action == null) {
            try {
                action = actionClass.newInstance();
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
            actionFileMap.put(actionName, action);
        }
        // Same flow as postDB, but it looks up and stores the instance in the file map.
        action.execute(context, params, resultListener);
        return action;
    }
}
