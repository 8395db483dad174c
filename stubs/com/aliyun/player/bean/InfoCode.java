/* Stand-in for the Aliyun player SDK's info event codes (see AliPlayerFactory): the ones the app reads. */
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition,
    BufferedPosition,
    AutoPlayStart
}
