/*
 * Resolves a string resource id against the application object that NewsApplication.getApp()
 * returns, so no activity is needed.
 */
package com.gartefen.activity.utills.string;

import com.gartefen.activity.application.NewsApplication;

/**
 * A string resource, read where no context is at hand.
 */
public class GetStringUtill {

    public static String getString(int resId) {
        return NewsApplication.getApp().getString(resId);
    }
}
