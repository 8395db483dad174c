/*
 * Relays OSS token results to the owning LeaveMessageFeedbackFetcher's stsTokenListener. The field
 * is read on each callback, so a listener set later is still used, and results are dropped while
 * it is null.
 */
package com.ralrobex.daily.convenience.leavemessage.model;

import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;

class StsTokenListenerAdapter implements IOssTokenFetcherListener {

    final LeaveMessageFeedbackFetcher owner;

    StsTokenListenerAdapter(LeaveMessageFeedbackFetcher o) {
        owner = o;
    }

    @Override
    public void onGetSTSTokenSuccess(OssTokenBean o) {
        if (owner.stsTokenListener != null) {
            owner.stsTokenListener.onReceiverSuccess(o);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        if (owner.stsTokenListener != null) {
            owner.stsTokenListener.onReceiverFailed(errorMsg);
        }
    }
}
