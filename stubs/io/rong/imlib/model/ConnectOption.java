/*
 * Stand-in for RongCloud IM's connect options (io.rong, not served): the token and the time limit in seconds.
 */
package io.rong.imlib.model;

public class ConnectOption {
    private final String token;
    private final int timeLimit;

    private ConnectOption(String token, int timeLimit) {
        this.token = token;
        this.timeLimit = timeLimit;
    }

    public static ConnectOption obtain(String token, int timeLimit) {
        return new ConnectOption(token, timeLimit);
    }

    public String getToken() {
        return token;
    }

    public int getTimeLimit() {
        return timeLimit;
    }
}
