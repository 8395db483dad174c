/*
 * Starts a performance-monitoring agent and attaches a user identifier to what it reports.
 */
package com.ralrobex.tingyun;

import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;

public class PerformanceAgent {


    static public void start3(Context context) {
        // The options are chained before start, and start is given the application context rather
        // than the caller's context.
        NBSAppAgent.setLicenseKey("")//设置licenseKey
                .setRedirectHost("")//设置reporthost
                .setStartOption(255)//设置启动级别
                .start(context.getApplicationContext());
    }

    public static void setUserId(String userId) {
        NBSAppAgent.setUserIdentifier(userId);
    }

}
