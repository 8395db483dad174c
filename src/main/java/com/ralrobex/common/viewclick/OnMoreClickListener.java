/*
 * Callback that hands a content bean and its list position to the listener.
 */
package com.ralrobex.common.viewclick;

import com.ralrobex.entity.custom.content.ContentBean;

public interface OnMoreClickListener {
    void onMoreClick(ContentBean bean,int position);
}
