/*
 * Callback delivering a CreatorInfluenceBean on success or an error string on failure.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.response.CreatorInfluenceBean;

public interface OnGetInfluenceListener {
    void onGetCreatorInfluenceSuccess(
            CreatorInfluenceBean creatorInfluenceBean);

    void onFailed(String error);
}
