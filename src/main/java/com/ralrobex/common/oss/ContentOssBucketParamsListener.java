/*
 * Observable listener that receives either the content OSS bucket bean or a failure message from a
 * bucket-parameter request.
 */
package com.ralrobex.common.oss;

import com.ralrobex.entity.response.OssBucketBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * desc   : 接口类，用来监听数据获取成功或者失败
 */
public interface ContentOssBucketParamsListener extends ObservableModel{

    void onGetOssBucketSuccess(OssBucketBean bean);

    void onGetOssBucketFailed(String msg);
}
