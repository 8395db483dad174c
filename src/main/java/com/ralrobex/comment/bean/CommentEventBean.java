/*
 * Groups two event payloads: the image strings from an upload callback and the boolean result of
 * an audio recording permission request.
 */
package com.ralrobex.comment.bean;

import java.util.ArrayList;

public class CommentEventBean {
    // 图片上传回调
    public static class ImageUploadCallback {
        public ArrayList<String> images;

        public ImageUploadCallback(final ArrayList<String> images) {
            this.images = images;
        }
    }

    // 申请录音权限
    public static class AudioPermissionApply {
        public boolean result;

        public AudioPermissionApply(final boolean result) {
            this.result = result;
        }
    }
}
