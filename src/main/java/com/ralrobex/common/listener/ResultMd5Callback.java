/*
 * Generic callback whose success also passes a MetaBean, a sign string and an int code.
 */
package com.ralrobex.common.listener;

import com.ralrobex.network.bean.MetaBean;

public interface ResultMd5Callback<Result> {
    void onSuccess(Result result, MetaBean metaBean, String sign, int code);

    void onError(String message);
}
