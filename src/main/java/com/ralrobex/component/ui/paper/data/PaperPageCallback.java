/*
 * Callback contract for paper-page requests: page-number lists come back with the requested date,
 * a paper comes back whole, and failures carry a status code and a message.
 */
package com.ralrobex.component.ui.paper.data;

import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface PaperPageCallback extends ObservableModel {
    void onPageNumSuccess(List<PaperNumInforListBean> dataBeans, String date);

    void onSuccess(PaperBean paperBean);

    void onError(int code, String msg);

}
