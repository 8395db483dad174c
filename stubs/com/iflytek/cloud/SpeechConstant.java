/*
 * Stand-in for iFlytek MSC's SpeechConstant (com.iflytek.cloud, not served): the parameter names the app sets.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    // added by older version G2 (issue 18): the names its VoiceUtils sets
    public static final String DOMAIN = "domain";
    public static final String ACCENT = "accent";
    public static final String ASR_PTT = "asr_ptt";
    public static final String VAD_EOS = "vad_eos";
}
