package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.entity.pop.PopUpsBean;

/**
 * Click listener for the easter-egg dialog. It holds the activity and the PopUpsBean it was built
 * for, and both handlers are native.
 */
class CommonSubjectActivity$2 implements EasterEggsDialog.DialogClickListener {
    final CommonSubjectActivity val$b;
    final PopUpsBean val$a;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CommonSubjectActivity$2.class);
    }

    CommonSubjectActivity$2(CommonSubjectActivity activity, PopUpsBean bean) {
        val$b = activity;
        val$a = bean;
    }

    @Override
    public native void onClose();

    @Override
    public native void onJump();
}
