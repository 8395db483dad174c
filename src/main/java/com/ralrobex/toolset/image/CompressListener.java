/*
 * Callback for image compression: a start signal, then either the result file or an error message.
 */
package com.ralrobex.toolset.image;

import java.io.File;

/**
 * 图片压缩的回调
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(String errorMsg);
}
