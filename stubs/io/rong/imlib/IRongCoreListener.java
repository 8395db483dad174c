/*
 * Stand-in for RongCloud IM's listener types (io.rong, not served): the connection state listener.
 */
package io.rong.imlib;

public final class IRongCoreListener {
    private IRongCoreListener() {
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only two of the library's many connection states.
         */
        enum ConnectionStatus {
            UNCONNECTED, CONNECTED
        }
    }
}
