/*
 * Observable callback pair: a list of news detail beans on success, or an int code with an error
 * message on failure.
 */
package com.gartefen.activity.vm;

import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface NewsDetailListener extends ObservableModel {
   void onGetNewsDetailSuccess(List<NewsDetailBean> params);

   void onGetNewsDetailFailed(int code, String errorMsg);
}
