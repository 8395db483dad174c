/*
 * Focusable popup with OK and cancel buttons and a do-not-ask-again checkbox whose state is
 * mirrored into notAskAgain. Dismissing it finishes the hosting activity unless isJumpActivity has
 * been set to true, so the context passed in must be an Activity.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.gartefen.activity.R;

public class TipWindow extends PopupWindow implements PopupWindow.OnDismissListener{
	private Context context;
	private Button btn_ok;
	private Button btn_cancel;
	
	private CheckBox cb_notAskAgain;
	private View mView;
	private boolean notAskAgain = false;
	public boolean isJumpActivity = false;
	
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	
	public TipWindow(Context context) {
		this.context = context;
		init();
	}

	public boolean isNotAskAgain() {
		return notAskAgain;
	}

	public void setNotAskAgain(boolean notAskAgain) {
		this.notAskAgain = notAskAgain;
	}

	private void init(){
		mView = LayoutInflater.from(context).inflate(R.layout.tip_window, null);
		btn_ok = (Button) mView.findViewById(R.id.known);
		btn_cancel = (Button) mView.findViewById(R.id.cancel);
		cb_notAskAgain = (CheckBox) mView.findViewById(R.id.cb_prompt);
		cb_notAskAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// notAskAgain follows the box as it changes, while setNotAskAgain overwrites the
				// field without changing the box.
				notAskAgain = isChecked;
			}
		});
		//宽高随内容
		this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//设置PopupWindow外可点击否,非模态窗口(false)
		this.setOutsideTouchable(false);
		//可获得焦点
		this.setFocusable(true);
		this.setOnDismissListener(this);
		this.setBackgroundDrawable(new PaintDrawable());
		this.setContentView(mView);
	}

	@Override
	public void onDismiss() {
		// Runs on every dismissal; with isJumpActivity false, the host activity is finished as
		// well.
		if (!isJumpActivity) {
			((Activity)context).finish();
		}
	}
	
	public void setonBtn_okClickListener(View.OnClickListener listener){
		// Listeners go straight onto the buttons and replace any earlier ones; nothing here
		// dismisses the window on click.
		btn_ok.setOnClickListener(listener);
	}
	
	public void setonBtn_cancelClickListener(View.OnClickListener listener){
		btn_cancel.setOnClickListener(listener);
	}
}
