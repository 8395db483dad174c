/*
 * Callback contract for feedback types: success hands over the list of DataBean entries, and
 * failure hands over an error string.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.FeedbackTypeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface FeedbackTypeView extends ObservableModel {
  public void onReceiverSuccess(List<FeedbackTypeBean.DataBean> data);

  public void onReceiverFailed(String errorString);
}
