/*
 * Stand-in for the Aliyun player SDK's media description (see AliPlayerFactory): the stand-in decodes
 * nothing, so a prepared source has a duration of 0 until the app sets one.
 */
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
