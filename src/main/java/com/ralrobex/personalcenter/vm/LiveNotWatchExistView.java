/*
 * Callback contract for a live-not-watched check, reporting either the LiveExistNotWatchBean
 * result or an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.live.LiveExistNotWatchBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface LiveNotWatchExistView extends ObservableModel {
  void onGetLiveNotWatchExistSuccess(LiveExistNotWatchBean data);

  void onGetLiveNotWatchExistFailed(String errorMessage);
}
