/*
 * Forwards each log call unchanged to Constants.print, with or without a title.
 */
package com.gartefen.activity.utills;

import com.gartefen.activity.constants.Constants;

/**
 * Log lines of the old app, through Constants.print.
 */
public class LogUtill {

    public static void print(String tag, String title, String message) {
        Constants.print(tag, title, message);
    }

    public static void print(String tag, String message) {
        Constants.print(tag, message);
    }
}
