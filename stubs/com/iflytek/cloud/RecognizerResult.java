/*
 * Stand-in for iFlytek MSC's RecognizerResult (com.iflytek.cloud, not served): one result as its text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
