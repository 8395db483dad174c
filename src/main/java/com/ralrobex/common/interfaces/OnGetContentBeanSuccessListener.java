/*
 * Callback pair that reports either a fetched ContentBean or a failure reason string.
 */
package com.ralrobex.common.interfaces;

import com.ralrobex.entity.custom.content.ContentBean;

public interface OnGetContentBeanSuccessListener {
    void onGetDataSuccess(ContentBean contentBean);
    void onGetDataFailure(String failureReason);

}
