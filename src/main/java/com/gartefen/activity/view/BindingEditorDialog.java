/*
 * Bottom-anchored dialog with three buttons that handles its own clicks. Each button dismisses the
 * dialog. Two of them first call OnCommentPopupClickListener: btn_take_a_picture calls onBindClick
 * and btn_select_photo calls onCancelBindClick. Setup runs in the constructor, and any exception
 * is printed and swallowed.
 */
package com.gartefen.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartefen.activity.R;

public class BindingEditorDialog extends Dialog implements View.OnClickListener{

	private Button btn_take_a_picture;
	private Button btn_select_photo;
	private Button btn_cancel;
	private View line;
	/**
	 * Must be set through setOnCommentPopupClickListener before either non-cancel button is
	 * tapped, because onClick calls it without a null check.
	 */
	private OnCommentPopupClickListener mOnCommentPopupClickListener;

	public BindingEditorDialog(Context context) {
		super(context, R.style.shareStyles);
		initWedgits();
	}

	private void initWedgits(){
		try {
			this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_binding_editor_layout, null);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        btn_take_a_picture = (Button) view.findViewById(R.id.btn_take_a_picture);
	        btn_select_photo = (Button) view.findViewById(R.id.btn_select_photo);
	        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
	        line = view.findViewById(R.id.line);
	        Window window = getWindow();
	        //窗口位置
	        WindowManager.LayoutParams wmlp = window.getAttributes();
	        wmlp.gravity = Gravity.BOTTOM;
	        // Applies the bottom gravity to the window. The back key cancels the dialog, but a
	        // touch outside it does not.
	        this.onWindowAttributesChanged(wmlp);
	        setCancelable(true);
	        this.setCanceledOnTouchOutside(false);
	        this.addContentView(view, params);
	        
	        // The dialog itself is the click handler for all three buttons.
	        btn_take_a_picture.setOnClickListener(this);
	        btn_select_photo.setOnClickListener(this);
	        btn_cancel.setOnClickListener(this);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void setOnCommentPopupClickListener (OnCommentPopupClickListener onCommentPopupClickListener){
		mOnCommentPopupClickListener = onCommentPopupClickListener;
	}

	@Override
	public void onClick(View v) {
		// The listener is called before dismiss(), so it runs while the dialog is still showing.
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_take_a_picture:
			mOnCommentPopupClickListener.onBindClick();
			dismiss();
			break;
		case R.id.btn_select_photo:
			mOnCommentPopupClickListener.onCancelBindClick();
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the two non-cancel choices of this dialog.
	 */
	public interface OnCommentPopupClickListener{
		void onBindClick();
		void onCancelBindClick();
	}

}
