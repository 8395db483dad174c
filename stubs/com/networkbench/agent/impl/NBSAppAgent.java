/*
 * Stand-in for the Tingyun APM agent's entry point: the agent (a monitoring service that reports to its own
 * servers) can't be had, so its settings are taken and starting it starts nothing.
 */
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent setRedirectHost(String host) {
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        return this;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
