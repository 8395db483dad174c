package com.ralrobex.toolset;

/**
 * 应用运行期的开关
 */
public class AppFlags {
    /**
     * 为 true 时短视频页离开时不进入画中画
     */
    public static boolean skipPictureInPicture;
}
