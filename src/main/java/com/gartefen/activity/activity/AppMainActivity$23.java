/*
 * Clickable span over an agreement's name in the agreement dialog text, with the agreement title
 * in text. It draws in the same colour as the ForegroundColorSpan laid over that range, but
 * without underline. Taps reach onClick only because the dialog's TextView uses
 * LinkMovementMethod.
 */
package com.gartefen.activity.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.daily.module_displayui.R;

@NBSInstrumented
class AppMainActivity$23 extends ClickableSpan {final AppMainActivity activity;
final String text;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$23.class);
}
AppMainActivity$23(AppMainActivity 			activity,String text){
	super();
	this.activity = activity;
this.text = text;}
/** The agreement of this name opens. */
@Override
public void onClick(View view){
	// The second argument is passed empty.
	ProcessUtils.goToProtocolPage(text, "");
}
@Override
public void updateDrawState(TextPaint textPaint){
	textPaint.setColor(ContextCompat.getColor(activity, R.color.res_color_common_C11_keep));
	textPaint.setUnderlineText(false);
}
}
