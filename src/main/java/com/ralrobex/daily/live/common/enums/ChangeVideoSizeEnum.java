/*
 * Lists the four video display states, normal or picture-in-picture, each either full-screen or
 * not. Each carries a descriptive label and a fixed index 1 to 4 read through getIndex.
 */
package com.ralrobex.daily.live.common.enums;

/**
 * 切换视频大小枚举类
 */
public enum ChangeVideoSizeEnum {

    //视频是播放流，横屏流视频非全屏，非小窗
    NORMAL_SIZE_UN_FULL_SCREEN("视频是播放流，横屏流视频非全屏，非小窗", 1),

    //视频是播放流，竖屏流视频||横屏流视频全屏，非小窗
    NORMAL_SIZE_FULL_SCREEN("视频是播放流，竖屏流视频||横屏流视频全屏，非小窗", 2),

    //pip缩小展示，横屏流视频非全屏，小窗
    PIP_UN_FULL_SCREEN("pip缩小展示，横屏流视频非全屏，小窗", 3),

    //pip缩小展示，竖屏屏流视频||横屏流视频全屏，小窗
    PIP_FULL_SCREEN("pip缩小展示，竖屏屏流视频||横屏流视频全屏，小窗", 4);

    private final String name;
    private final int index;

    ChangeVideoSizeEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Joins index and label with a full-width colon, so PIP_FULL_SCREEN prints as 4, the
        // colon, then its label.
        return index + "：" + name;
    }
}
