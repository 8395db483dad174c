/*
 * Measures elapsed wall-clock milliseconds between a start call and the next stop call.
 */
package com.networkbench.agent.impl.timer;

public class Stopwatch {
    private long startTime;

    private long stopTime;

    private State state;


    public void start() {
        this.state = State.STARTED;
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns -1 if start was never called or stop already ran since the last start. stopTime is
     * updated in both cases.
     */
    public long stop() {
        stopTime = System.currentTimeMillis();
        if (this.state == State.STARTED) {
            this.state = State.STOPPED;
            return this.stopTime - startTime;
        } else {
            return -1L;
        }
    }

    private enum State {STOPPED, STARTED}
}
