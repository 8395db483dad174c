/*
 * Turns uploaded and total byte counts into a 0–1 fraction: a total of 0 or less gives 0, and 150
 * of 100 clamps to 1.
 */
package com.ralrobex.publish.publishstate;

/**
 * 上传进度：已上传字节数占全部文件字节数的比例（0 到 1）
 */
public class UploadProgressHelper {

    public static float calculateProgress(long uploadedSize, long totalSize) {
        if (totalSize <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) uploadedSize / totalSize);
    }
}
