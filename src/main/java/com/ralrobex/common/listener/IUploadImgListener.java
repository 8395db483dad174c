/*
 * Image upload callback: data string on success, error string on failure.
 */
package com.ralrobex.common.listener;

public interface IUploadImgListener {
    void onSuccess(String data);

    void onFailure(String error);
}
