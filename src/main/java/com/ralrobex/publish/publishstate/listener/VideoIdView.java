/*
 * Callbacks for a video info request: the returned VideoParams, or a code, toast text, message and
 * tag.
 */
package com.ralrobex.publish.publishstate.listener;

import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface VideoIdView extends ObservableModel {

    void onGetUploadVideoId(VideoParams videoParams);
    void onGetUploadVideoIdFail(int code, String toastStr, String msg, String tag);
}
