/*
 * Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud, not served): an error code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super(errorCode == ErrorCode.ERROR_NO_ENGINE ? "本机没有可用的语音识别引擎" : "语音识别出错");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码：" + errorCode + "）" : getMessage();
    }
}
