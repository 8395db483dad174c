/*
 * Builds OkHttp clients that always carry an NBSOkHttp3Interceptor_ and, when tcpEnabled is set
 * and the OkHttp version check passes, also carry a TCP event listener factory.
 * createDefaultClient starts from a fresh builder, while buildClient decorates a caller's builder
 * after copying that builder's own listener factory into an NBSHttpTcpFactory by reflection. Any
 * failure on the TCP path falls back to an interceptor-only client. Every path except the
 * last-resort bare `new OkHttpClient()` passes the built client back to its interceptor through
 * setClient. The static tcpEnabled flag and AgentConfig's tcpSupported field are shared state that
 * each build reads or rewrites.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NetworkLibInit;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpFactory;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpListener;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static ThreadLocal<NBSTransactionState> transactionState = new ThreadLocal<NBSTransactionState>();
    public static boolean tcpEnabled = true;
    /**
     * Filled once by the static block with three class names; the list is public and mutable, so
     * code outside this class can add or remove entries.
     */
    public static ArrayList<String> excludedResponseClasses = new ArrayList<>();

    static {
        excludedResponseClasses.add("com.RNFetchBlob.Response.RNFetchBlobFileResp");
        excludedResponseClasses.add("com.facebook.react.modules.network.ProgressResponseBody");
        excludedResponseClasses.add("com.ReactNativeBlobUtil.Response.ReactNativeBlobUtilFileResp");
    }

    public static OkHttpClient createDefaultClient() {
        NBSOkHttp3Interceptor_ NBSOkHttp3Interceptor_ = new NBSOkHttp3Interceptor_();
        // The version check result is written to the AgentConfig singleton here; buildTcpClient
        // runs the check again on its own rather than reading this field.
        AgentConfig.getInstance().tcpSupported = isTcpSupported();
        return buildTcpClient(NBSOkHttp3Interceptor_);
    }


    public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        try {
            // The flag is written before the TCP decision, so it holds the latest check result
            // even when a fallback path builds the client.
            AgentConfig.getInstance().tcpSupported = isTcpSupported();
            if (AgentConfig.getInstance().tcpSupported) {
                try {
                    NBSHttpTcpFactory factory = new NBSHttpTcpFactory();
                    NBSOkHttp3Interceptor_ NBSOkHttp3Interceptor_ = new NBSOkHttp3Interceptor_();

                    OkHttpClient client;
                    // The reflective copy runs only when tcpEnabled is true. If the copy fails, no
                    // TCP factory is installed, because eventListenerFactory(...) would replace
                    // the builder's existing listener factory.
                    if (tcpEnabled && copyEventListenerFactory(builder, factory)) {
                        client = builder
                                .addInterceptor(NBSOkHttp3Interceptor_)
                                .eventListenerFactory(factory).build();
                        // The interceptor receives the client only after build() returns.
                        NBSOkHttp3Interceptor_.setClient(client);
                    } else {
                        client = buildWithInterceptor(builder);
                    }
                    return client;
                } catch (NullPointerException npe) {
                    return buildWithInterceptor(builder);
                }

            } else {
                return buildWithInterceptor(builder);
            }

        } catch (Throwable throwable) {
            // Any other Throwable also falls back, so buildClient fails only if
            // buildWithInterceptor itself throws.
            return buildWithInterceptor(builder);
        }
    }

    // Hands the builder's own event listener factory over to the TCP factory so it keeps being called.
    private static boolean copyEventListenerFactory(OkHttpClient.Builder builder, NBSHttpTcpFactory factory) {
        try {
            // Reads the builder's private field by its exact name. A builder class without that
            // field returns false, and buildClient then takes the interceptor-only path.
            Field field = builder.getClass().getDeclaredField("eventListenerFactory");
            field.setAccessible(true);
            factory.setFactory((EventListener.Factory) field.get(builder));
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        }
    }


    /**
     * Has no exception handling of its own, so a failure in addInterceptor or build reaches the
     * caller.
     */
    public static OkHttpClient buildWithInterceptor(OkHttpClient.Builder builder) {
        NBSOkHttp3Interceptor_ NBSOkHttp3Interceptor_ = new NBSOkHttp3Interceptor_();
        OkHttpClient client = builder.addInterceptor(NBSOkHttp3Interceptor_).build();
        NBSOkHttp3Interceptor_.setClient(client);
        return client;
    }

    private static boolean isTcpSupported() {
        return NetworkLibInit.checkOkhttpVersionForTcp();
    }

    private static OkHttpClient buildTcpClient(NBSOkHttp3Interceptor_ NBSOkHttp3Interceptor_) {
        OkHttpClient client;
        // tcpEnabled is tested first, so the version check is skipped while TCP is disabled.
        if (tcpEnabled && isTcpSupported()) {
            try {
                // Uses the shared NBSHttpTcpListener.FACTORY, not a per-client NBSHttpTcpFactory,
                // because there is no caller listener factory to preserve.
                client = new OkHttpClient.Builder()
                        .addInterceptor(NBSOkHttp3Interceptor_)
                        .eventListenerFactory(NBSHttpTcpListener.FACTORY)
                        .build();
                NBSOkHttp3Interceptor_.setClient(client);
            } catch (NullPointerException e1) {
                client = buildPlainClient(NBSOkHttp3Interceptor_);
            }
        } else {
            client = buildPlainClient(NBSOkHttp3Interceptor_);
        }
        return client;
    }

    private static OkHttpClient buildPlainClient(NBSOkHttp3Interceptor_ NBSOkHttp3Interceptor_) {
        OkHttpClient client;
        try {
            client = new OkHttpClient.Builder().addInterceptor(NBSOkHttp3Interceptor_).build();
            NBSOkHttp3Interceptor_.setClient(client);
        } catch (Throwable throwable2) {
            // Last resort: this client has no interceptor, and setClient is never called.
            client = new OkHttpClient();
        }
        return client;
    }


    /**
     * Returns true exactly when the argument implements EventListener.Factory; a null argument
     * gives false.
     */
    private static boolean isEventListenerFactory(NBSHttpTcpFactory factory) {
        if (factory instanceof EventListener.Factory) {
            return true;
        } else {
            return false;
        }
    }
}
