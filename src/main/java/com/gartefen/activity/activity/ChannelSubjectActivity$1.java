/*
 * Forwards ChannelViewModel's page-info result to ChannelSubjectActivity.bindPage. A success binds
 * the returned PageBean with error code 0. A failure binds null with error code 1, so the activity
 * shows either its content page or its error page.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.channel.vm.PageInforDataListener;
import com.ralrobex.entity.custom.comp.PageBean;

class ChannelSubjectActivity$1 implements PageInforDataListener {
    final ChannelSubjectActivity this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ChannelSubjectActivity$1.class);
    }

    ChannelSubjectActivity$1(ChannelSubjectActivity activity) {
        this$0 = activity;
    }

    /**
     * A failure shows the error page (code 1, as NewsHomeFragment's failed load).
     */
    @Override
    public void onPageInforDataFailed(String message) {
        this$0.bindPage(null, 1);
    }

    @Override
    public void onPageInforDataSuccess(PageBean pageBean) {
        this$0.bindPage(pageBean, 0);
    }
}
