/*
 * Stand-in for the Tingyun APM agent's OkHttp wrapper: its build plugin replaced new OkHttpClient() and
 * builder.build() by these, so each builds the client as the original call did.
 */
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
