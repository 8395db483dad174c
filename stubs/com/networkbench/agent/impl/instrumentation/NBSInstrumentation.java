/* Stand-in for the Tingyun APM agent's URLConnection wrapper: it hands back the connection it was given. */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
