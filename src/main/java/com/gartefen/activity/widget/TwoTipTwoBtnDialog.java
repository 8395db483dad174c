/*
 * Two-button dialog with a title and a message. Its content view is set in the constructor from a
 * day or night layout chosen by StyleManager. Callers get the views through the getters to fill in
 * text and attach click handlers.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class TwoTipTwoBtnDialog extends Dialog{
	/*
	 * 上下文
	 */
	private Context context;
	/*
	 * 标题文字控件
	 */
	private TextView tvTitle;
	/*
	 * 消息提示文字控件
	 */
	private TextView tvMsg;
	/*
	 * 左侧选择按钮
	 */
	private Button btnLeft;
	/*
	 * 右侧选择按钮
	 */
	private Button btnRight;
	
	

	public TwoTipTwoBtnDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
		if(StyleManager.getInstance().isNightMode()){
			setContentView(R.layout.two_tip_two_btn_dialog_night);
		}else{
			setContentView(R.layout.two_tip_two_btn_dialog);
		}
		
		tvTitle=(TextView) findViewById(R.id.two_tip_two_btn_dialog_title);
		tvMsg=(TextView) findViewById(R.id.two_tip_two_btn_dialog_msg);
		btnLeft=(Button) findViewById(R.id.two_tip_two_btn_dialog_btn_left);
		btnRight=(Button) findViewById(R.id.two_tip_two_btn_dialog_btn_right);
	}
	/**
	 * The style argument is never read: choosing this constructor alone switches to the big
	 * layouts, which must use the same view ids as the standard ones.
	 */
	public TwoTipTwoBtnDialog(Context context, int theme,int style) {
        super(context, theme);
        this.context=context;

        if(StyleManager.getInstance().isNightMode()){
            setContentView(R.layout.two_tip_two_btn_dialog_big_night);
        }else{
            setContentView(R.layout.two_tip_two_btn_dialog_big);
        }
        tvTitle=(TextView) findViewById(R.id.two_tip_two_btn_dialog_title);
        tvMsg=(TextView) findViewById(R.id.two_tip_two_btn_dialog_msg);
        btnLeft=(Button) findViewById(R.id.two_tip_two_btn_dialog_btn_left);
        btnRight=(Button) findViewById(R.id.two_tip_two_btn_dialog_btn_right);
    }
	
	/**
	 * Views are bound at construction, so these getters can be used before show.
	 */
	public TextView getTitleView(){
		return this.tvTitle;
	}
	
	public TextView getMagView(){
		return this.tvMsg;
	}
	
	public Button getLeftBtn(){
		return this.btnLeft;
	}
	
	public Button getRightBtn(){
		return this.btnRight;
	}
}
