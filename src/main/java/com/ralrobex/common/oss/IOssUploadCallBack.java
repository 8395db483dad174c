/*
 * Reports an OSS upload result: a success string or a failure message.
 */
package com.ralrobex.common.oss;

public interface IOssUploadCallBack {
    void onOssUploadOk(String md5);

    void onOssUploadFailure(String e);
}
