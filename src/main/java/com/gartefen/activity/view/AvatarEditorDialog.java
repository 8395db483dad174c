/*
 * Bottom-anchored dialog with three buttons inflated from a layout, all built in the constructor.
 * The dialog does not handle clicks itself: callers pass one View.OnClickListener to
 * setOnClickListener, tell the buttons apart by view, and dismiss the dialog themselves. Any
 * exception during setup is printed and swallowed.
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

public class AvatarEditorDialog extends Dialog{

	private Button btn_take_a_picture;
	private Button btn_select_photo;
	private Button btn_cancel;
	private View line;

	public AvatarEditorDialog(Context context) {
		// The style resource sets the dialog's window appearance.
		super(context, R.style.shareStyles);
		initWedgits();
	}

	private void initWedgits(){
		try {
			this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_avatar_editor_layout, null);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        btn_take_a_picture = (Button) view.findViewById(R.id.btn_take_a_picture);
	        btn_select_photo = (Button) view.findViewById(R.id.btn_select_photo);
	        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
	        line = view.findViewById(R.id.line);

	        Window window = getWindow();
	        //窗口位置
	        WindowManager.LayoutParams wmlp = window.getAttributes();
	        // Gravity is only applied once onWindowAttributesChanged passes the changed attributes
	        // back to the window.
	        wmlp.gravity = Gravity.BOTTOM;
	        
	        
	        
	        this.onWindowAttributesChanged(wmlp);
	        // The back key cancels the dialog, but a touch outside it does not.
	        setCancelable(true);
	        this.setCanceledOnTouchOutside(false);
	        // The content gets full width and its own height from these params.
	        this.addContentView(view, params);
	        
		}catch(Exception e) {
		      e.printStackTrace();
		}
	}

	
	//设置监听方法
    public void setOnClickListener(View.OnClickListener onClickListener){
        // All three buttons, including cancel, share the one listener. Nothing here dismisses the
        // dialog, so the listener has to.
        btn_take_a_picture.setOnClickListener(onClickListener);
        btn_select_photo.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);
    }


	
	
}
