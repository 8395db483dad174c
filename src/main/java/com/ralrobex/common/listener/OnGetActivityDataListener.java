/*
 * Callback delivering a BaseActivityIndexBean on success or an error string on failure.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.custom.act.BaseActivityIndexBean;

public interface OnGetActivityDataListener {
    void onGetDateSuccess(BaseActivityIndexBean baseActivityIndexBean);

    void onFailed(String error);
}
