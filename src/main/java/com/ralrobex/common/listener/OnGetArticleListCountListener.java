/*
 * Callback delivering a WorksNumberBean on success or an error string on failure.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.works.WorksNumberBean;

public interface OnGetArticleListCountListener {
    void onGetSuccess(WorksNumberBean worksNumberBean);

    void onGetFailure(String error);
}
