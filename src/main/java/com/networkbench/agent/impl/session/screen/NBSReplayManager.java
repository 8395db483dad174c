/*
 * Tracks the replay state for screen recording and answers whether a bitmap may be captured now.
 * The state starts at EMPTY and moves to START, PAUSE, RESUME or STOP. Each transition method
 * checks the current state first and quietly logs and returns when the move is not allowed. STOP
 * is final, because startVideo refuses to leave it.
 */
package com.networkbench.agent.impl.session.screen;

import com.networkbench.agent.impl.util.Logger;

public class NBSReplayManager {
    private static String TAG = "NBSAgent.NBSReplayManager";
    /**
     * Read by canShotBitmap and changed only by the four transition methods; set to EMPTY by the
     * constructor.
     */
    private ReplayState replayState;


    public NBSReplayManager() {
        replayState = ReplayState.REPLAY_STATE_EMPTY;
    }

    public void startVideo() {
        // Once stopped, the manager cannot be restarted. Starting again from START, PAUSE or
        // RESUME is allowed and resets the state to START.
        if (replayState == ReplayState.REPLAY_STATE_STOP){
            Logger.debug(TAG, "current replayState is REPLAY_STATE_STOP, skip set");
            return;
        }
        Logger.debug(TAG, "startVideo invoked");
        replayState = ReplayState.REPLAY_STATE_START;
    }

    public void stopVideo() {
        // A stop with no earlier start leaves the state EMPTY. Stopping twice keeps STOP.
        if (replayState == ReplayState.REPLAY_STATE_EMPTY){
            Logger.debug(TAG, "current replayState is REPLAY_STATE_EMPTY, skip set");
            return;
        }
        Logger.debug(TAG, "stopVideo invoked");
        replayState = ReplayState.REPLAY_STATE_STOP;
    }

    public void pauseVideo() {
        if (replayState != ReplayState.REPLAY_STATE_START && replayState != ReplayState.REPLAY_STATE_RESUME) {
            Logger.debug(TAG, "not REPLAY_STATE_START or REPLAY_STATE_RESUME, current replayState is:" + replayState);
            return;
        }
        Logger.debug(TAG, "pauseVideo invoked");
        replayState = ReplayState.REPLAY_STATE_PAUSE;

    }

    public void resumeVideo() {
        if (replayState != ReplayState.REPLAY_STATE_PAUSE) {
            Logger.debug(TAG, "not REPLAY_STATE_PAUSE, current replayState is:" + replayState);
            return;
        }
        Logger.debug(TAG, "resumeVideo invoked");
        replayState = ReplayState.REPLAY_STATE_RESUME;
    }

    public boolean canShotBitmap() {
        Logger.debug(TAG, "current replayState:" + replayState);
        // Capture is blocked only in EMPTY, STOP and PAUSE, so START and RESUME both allow it.
        return replayState != ReplayState.REPLAY_STATE_EMPTY && replayState != ReplayState.REPLAY_STATE_STOP && replayState != ReplayState.REPLAY_STATE_PAUSE;
    }


}
