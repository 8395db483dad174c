/*
 * Result callback for a collection-status query: success gives the per-item status data, failure
 * gives a message.
 */
package com.ralrobex.common.interact.collect.callback;

import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;

import java.util.List;

public interface QueryCollectStatusCallback {
    void onSuccess(List<QueryCollectionStatusBean.DataBean> data);
    void onFailed(String failed);
}
