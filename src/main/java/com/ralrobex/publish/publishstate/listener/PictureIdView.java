/*
 * Callbacks for a picture ID request: the ID on success, or a code, toast text, message and tag.
 */
package com.ralrobex.publish.publishstate.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PictureIdView extends ObservableModel {

    void onGetUploadPictureId(String pictureId);
    void onGetUploadPictureIdFail(int code, String toastStr, String msg, String tag);
}
