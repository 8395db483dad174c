/*
 * Value object for capture: the FileProvider authority for the output file, and whether the saved
 * file is passed to the media scanner.
 */
package com.ralrobex.matisse.internal.entity;

/**
 * 相册里拍照/录像的保存方式：FileProvider 的 authority，以及拍好的文件是否加入系统媒体库（其他应用可见）
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
