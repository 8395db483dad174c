/*
 * Describes the audio attached to a piece of content: where to fetch it, how long it lasts, which
 * source it comes from, and its playback speed settings.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容中的音频信息
 */
public class AudioBean extends BaseBean {
    private String voiceUrl;
    /**
     * 音频时长，单位秒
     */
    private int voiceDuration;
    /**
     * duration sits beside voiceDuration with no conversion between them, so each is set on its
     * own; both default to 0 when never set.
     */
    private int duration;
    /**
     * 来源类型，"2" 为外部服务
     */
    private String sourceType;
    /**
     * 默认倍速
     */
    private String defaultMultiple;
    /**
     * 是否开启倍速调节
     */
    private String openMultipleAdjustment;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The speed settings are Strings, so a value such as "1.5" must be parsed before use, and an
     * unset value is null.
     */
    public String getDefaultMultiple() {
        return defaultMultiple;
    }

    public void setDefaultMultiple(String defaultMultiple) {
        this.defaultMultiple = defaultMultiple;
    }

    public String getOpenMultipleAdjustment() {
        return openMultipleAdjustment;
    }

    public void setOpenMultipleAdjustment(String openMultipleAdjustment) {
        this.openMultipleAdjustment = openMultipleAdjustment;
    }
}
