/*
 * Passes ChannelViewModel's page-info result on to CommonSubjectActivity.bindPage. A success binds
 * the PageBean with error code 0, and a failure binds null with code 1, so the activity shows
 * either a topic page or its error page.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.channel.vm.PageInforDataListener;
import com.ralrobex.entity.custom.comp.PageBean;

class CommonSubjectActivity$1 implements PageInforDataListener {
    final CommonSubjectActivity this$0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CommonSubjectActivity$1.class);
    }

    CommonSubjectActivity$1(CommonSubjectActivity activity) {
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
