/*
 * Shows a bottom-anchored dialog, loaded from dialog_set_gender_layout, with four buttons: three
 * choices and a cancel. The constructor builds the whole view through initWedgits, so the button
 * fields are ready once construction returns. The caller then passes one click listener for all
 * four buttons and tells them apart by view id. setNightMode can be called afterwards to swap the
 * colors of the buttons and the two divider views.
 */
package com.gartefen.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartefen.activity.R;

public class SetGenderDialog extends Dialog {

    private Button btn_secrecy; // 保密
    private Button btn_man; // 男
    private Button btn_women; // 女
    private Button btn_cancel_select_gender; // 取消设置

    /**
     * Divider views from the layout; only setNightMode touches them.
     */
    private View line;
    private View line1;

    /**
     * Uses the shareStyles theme, the same theme the other dialogs in this package use.
     */
    public SetGenderDialog(Context context) {
        super(context, R.style.shareStyles);
        initWedgits();
    }

    /**
     * 初始化布局
     */
    private void initWedgits() {
        // Any exception during setup is caught and printed, so a failed inflate leaves the button
        // fields null instead of failing the constructor.
        try {
            /**
             * 加载布局文件
             */
            int widthPixels = getWindow().getWindowManager()
                    .getDefaultDisplay().getWidth();
            View rootLayout = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_set_gender_layout, null); // 从xml文件中加载

            // 设置dialog布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //初始
            btn_secrecy = (Button) rootLayout.findViewById(R.id.btn_secrecy);
            btn_man = (Button) rootLayout.findViewById(R.id.btn_man);
            btn_women = (Button) rootLayout.findViewById(R.id.btn_women);
            btn_cancel_select_gender = (Button) rootLayout
                    .findViewById(R.id.btn_cancel_select_gender);
            line = rootLayout.findViewById(R.id.line);
            line1 = rootLayout.findViewById(R.id.line1);

            // 设置窗体显示的位置
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.gravity = Gravity.BOTTOM; // 底部
            onWindowAttributesChanged(wmlp);
            setCancelable(true); // 能够响应BACK键
            setCanceledOnTouchOutside(true); // 触摸取消窗体
            // The root is added with full width and content height, so the dialog spans the window
            // width and is only as tall as its buttons.
            addContentView(rootLayout, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     */
    public void setOnClickListener(View.OnClickListener l) {
        	// One listener instance is shared by all four buttons, so it must switch on the view
        	// id, for example R.id.btn_man or R.id.btn_cancel_select_gender.
        	btn_secrecy.setOnClickListener(l) ;
        	btn_man.setOnClickListener(l) ;
        	btn_women.setOnClickListener(l) ;
        	btn_cancel_select_gender.setOnClickListener(l) ;
    }

    public void setNightMode() {
        // btn_secrecy and btn_women get the top and bottom night drawables, the cancel button gets
        // its own drawable, and btn_man gets a flat color. All four buttons then share one night
        // text color.
        btn_cancel_select_gender.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_set_font_size_bg_night));
        btn_women.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_set_font_size_btn_bottom_night));
        btn_secrecy.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_set_font_size_btn_top_night));
        btn_man.setBackgroundColor(getContext().getResources().getColor(R.color.my_bottom_layout_bg_night));
        btn_cancel_select_gender.setTextColor(getContext().getResources().getColor(R.color.dialog_night_text_color));
        btn_women.setTextColor(getContext().getResources().getColor(R.color.dialog_night_text_color));
        btn_secrecy.setTextColor(getContext().getResources().getColor(R.color.dialog_night_text_color));
        btn_man.setTextColor(getContext().getResources().getColor(R.color.dialog_night_text_color));
        line.setBackgroundColor(getContext().getResources().getColor(R.color.my_line_night));
        line1.setBackgroundColor(getContext().getResources().getColor(R.color.my_line_night));
    }
}
