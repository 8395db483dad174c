// Stand-in for the Getui push SDK's SetTagCmdMessage (com.igexin.sdk.message, not served): the result of a
// set-tag command (action 10009, as the app reads it) with the command's serial number and result code.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
