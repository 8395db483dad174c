/*
 * Builds a bottom-anchored, screen-wide dialog with three buttons. The constructor calls
 * initWedgits, which inflates the layout, finds the buttons and sets window gravity, width and
 * cancel behaviour; callers then attach one listener through setOnClickListener and tell the
 * buttons apart by view id.
 */
package com.ralrobex.common.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.common.dialog.LayerDialog;
import com.ralrobex.daily.common.R;

/**
 * 头像编辑弹窗
 */
public class AvatarEditorDialog extends LayerDialog{
	
	
	private TextView btn_take_a_picture;
	
	private TextView btn_select_photo;
	
	private TextView btn_cancel;
	
	

	public AvatarEditorDialog(Context context) {
		super(context, R.style.shareStyles);
		initWedgits();
	}

	private void initWedgits() {
		try {
			WindowManager manager = getWindow().getWindowManager();
			// Display width in pixels, applied later as the window width so the dialog spans the
			// full screen.
			int width = manager.getDefaultDisplay().getWidth();
			
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			
			View renderView = inflater.inflate(R.layout.dialog_avatar_editor_layout, null, false);
			
			setContentView(renderView);
			
			btn_take_a_picture = (TextView) renderView.findViewById(R.id.btn_take_a_picture);

			btn_select_photo = (TextView) renderView.findViewById(R.id.btn_select_photo);
			
			btn_cancel = (TextView) renderView.findViewById(R.id.btn_cancel);
			
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = width;
			// Hands the edited attributes back to the dialog so its window takes the bottom
			// gravity and full width.
			onWindowAttributesChanged(layoutParams);
			
			// Back press and taps outside the content both dismiss the dialog.
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works only after construction has found the buttons; one listener serves all three, so it
	 * should switch on v.getId().
	 */
	public void setOnClickListener(View.OnClickListener listener){
		btn_take_a_picture.setOnClickListener(listener);
		btn_select_photo.setOnClickListener(listener);
		btn_cancel.setOnClickListener(listener);
	}
	

}
