package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.entity.pop.PopUpsBean;

/**
 * Click listener for the easter-egg dialog. It holds the activity and the PopUpsBean it was built
 * for; as ColumnFragment's, a tap is tracked and opens the pop-up's target.
 */
class ChannelSubjectActivity$2 implements EasterEggsDialog.DialogClickListener {
    final ChannelSubjectActivity val$b;
    final PopUpsBean val$a;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ChannelSubjectActivity$2.class);
    }

    ChannelSubjectActivity$2(ChannelSubjectActivity activity, PopUpsBean bean) {
        val$b = activity;
        val$a = bean;
    }

    @Override
    public void onClose() {
        Constants.isShowingEasterEggs = false;
    }

    @Override
    public void onJump() {
        Constants.isShowingEasterEggs = false;
        //点击
        AdvsTrack.easterEggsContentTrack(1, val$b.pageBean, val$a);
        //跳转
        PopUpsUtils.easterEggsDialogJump(val$a);
    }
}
