package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.toolset.AppConfigStore;
import com.gartefen.activity.vm.AgreementListener;

class AppMainActivity$4 implements AgreementListener{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$4.class);
}
AppMainActivity$4(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
/**
 * A newer user (i2) or privacy (i3) agreement: the dialog again (show-from 2), unless one shows already. The first
 * start's dialog shows: agreeing to it agrees to these versions (refusing quits, and the next start asks as a first).
 */
@Override 
public void result(int index, int i2, int i3){
	if (index == 1 && AppConfigStore.isAppFirstAgreementTipEnabled()) {
		AppConfigStore.setUserAgreeVersion("" + i2);
		AppConfigStore.setPrivateAgreeVersion("" + i3);
	}
	if (index == 1 && !Constants.agreepomentDialogIsShow()) {
		AppMainActivity.access$21700(activity, 2, i2, i3);
	}
}
}
