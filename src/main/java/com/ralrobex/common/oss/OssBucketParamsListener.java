/*
 * Observable listener that receives the OssParamsBean picked for one upload type, or a failure
 * message, from OssBucketDataFetcher.
 */
package com.ralrobex.common.oss;

import com.ralrobex.entity.response.OssParamsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * desc   : 接口类，用来监听数据获取成功或者失败
 */
public interface OssBucketParamsListener extends ObservableModel{

    void onGetOssBucketSuccess(OssParamsBean bean);

    void onGetOssBucketFailed(String msg);
}
