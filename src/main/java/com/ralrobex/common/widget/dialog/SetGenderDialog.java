/*
 * Bottom dialog with male, female and cancel buttons: the constructor inflates the layout,
 * stretches the window to the screen width and lets taps outside close it, and setOnClickListener
 * then attaches one handler to all three buttons.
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

public class SetGenderDialog extends LayerDialog {

    /**
     * 男
     */
    private TextView btn_man;
    /**
     * 女
     */
    private TextView btn_women;
    /**
     * 取消
     */
    private TextView btn_cancel_select_gender;

    public SetGenderDialog(Context context) {
        super(context, R.style.shareStyles);
        initWedgits();
    }

    /*窗口属性初始化*/
    private void initWedgits() {
        // An exception anywhere in this setup is only printed and construction goes on.
        try {
            WindowManager windowManager = getWindow().getWindowManager();
            //获得屏幕宽
            int width = windowManager.getDefaultDisplay().getWidth();
            //layout生成布局展示对象
            View mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_gender_layout, null, false);
            setContentView(mDialogView);
            btn_man = mDialogView.findViewById(R.id.btn_man);
            btn_women = mDialogView.findViewById(R.id.btn_women);
            btn_cancel_select_gender = mDialogView.findViewById(R.id.btn_cancel_select_gender);
            //dialog参数设置
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            //设置窗口宽度为屏幕宽
            lp.width = width;
            // Hands lp to the window as its new attributes, so bottom gravity and screen width
            // take effect.
            onWindowAttributesChanged(lp);
            //点击外部取消窗口
            setCancelable(true);
            setCanceledOnTouchOutside(true);

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves all three buttons, so it has to tell them apart by the clicked view, for
     * example by id.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        btn_man.setOnClickListener(listener);
        btn_women.setOnClickListener(listener);
        btn_cancel_select_gender.setOnClickListener(listener);
    }
}
