/*
 * Callback contract through which ReportDataFetcher hands report types, storage tokens, post
 * success, or a failure message back to an observing screen.
 */
package com.ralrobex.common.report;

import com.ralrobex.entity.live.ReportTypeBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface IReportListener extends ObservableModel {
	void onGetReportTypesSuccess(List<ReportTypeBean> data);

	void onGetSTSTokenSuccess(OssTokenBean tokenBean);

	void onPostReportSuccess();

	void onGetFailed(String errMsg);

}
