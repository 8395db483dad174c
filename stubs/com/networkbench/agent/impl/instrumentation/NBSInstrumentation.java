/* Stand-in for the Tingyun APM agent's URLConnection wrapper: it hands back the connection it was given. */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    /** Runs the request on the client it was given (added by older version G2). */
    public static org.apache.http.HttpResponse execute(org.apache.http.client.HttpClient client,
            org.apache.http.client.methods.HttpUriRequest request) throws java.io.IOException {
        return client.execute(request);
    }
}
