// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message, not served): the result of a
// command sent to the server, as handed to GTIntentService.onReceiveCommandResult; the action tells which.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
