/*
 * Confirmation dialog with a message, optional extra text lines and two button modes: a
 * cancel/confirm row or a single unbind button. The constructor inflates and wires the views at
 * once, so every setter can be called before show. Button taps report to
 * OnCommentPopupClickListener, if one is set, and then dismiss. The confirm and unbind buttons
 * both report onCommentClick, so the listener cannot tell them apart.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;

public class RemoveCollectDialog extends Dialog implements
        android.view.View.OnClickListener {

    private TextView textView, tv_dialog_text,tv_dialog_scoend;
    private Button btn_cancel_dialog, btn_remove_dialog, btn_unbind_dialog;
    private LinearLayout ll_btn;
    private RelativeLayout rl_dialog;

    public RemoveCollectDialog(Context context) {
        super(context, R.style.Removedialog);
        // Outside touches are ignored, leaving the buttons or the back key to close it.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_remove_collect, null);
        setContentView(view);
        rl_dialog=(RelativeLayout) view.findViewById(R.id.rl_dialog);
        textView = (TextView) view.findViewById(R.id.tv_dialog_collect);
        tv_dialog_text=(TextView)view.findViewById(R.id.tv_dialog_text);
        btn_cancel_dialog = (Button) view.findViewById(R.id.btn_cancel_dialog);
        btn_remove_dialog = (Button) view.findViewById(R.id.btn_remove_dialog);
        btn_unbind_dialog = (Button) view.findViewById(R.id.btn_unbind_dialog);
        tv_dialog_scoend=(TextView)view.findViewById(R.id.tv_dialog_scoend);
        ll_btn=(LinearLayout)view.findViewById(R.id.ll_btn);
        // All three buttons go to onClick below, which tells them apart by view id.
        btn_remove_dialog.setOnClickListener(this);
        btn_cancel_dialog.setOnClickListener(this);
        btn_unbind_dialog.setOnClickListener(this);
    }
    public void setNight(){
        // Swaps only the root background drawable; texts and buttons keep their colours.
        rl_dialog.setBackgroundResource(R.drawable.attend_login_dialog_bg_night);
    }
    /**
     * 解除绑定文字
     */
    public void setUnbindText(String str) {
        btn_unbind_dialog.setText(str);
    }

    /**
     * 只有解除绑定按钮
     */
    public void setUnbindBtn() {
        // This setter and setNoUnbindBtn are the only way to switch modes; they toggle the unbind
        // button and the button row in opposite ways, and which mode shows first depends on the
        // layout's defaults.
        btn_unbind_dialog.setVisibility(View.VISIBLE);
        ll_btn.setVisibility(View.GONE);
    }

    /**
     * 正常情况是取消和确定
     */
    public void setNoUnbindBtn() {
        btn_unbind_dialog.setVisibility(View.GONE);
        ll_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 提示语
     */
    public void setRemoveTv(String str) {
        textView.setText(str);
    }

    public void visable() {
        // Only makes the line visible; its text comes from setDialogText, which may be called
        // before or after.
        tv_dialog_text.setVisibility(View.VISIBLE);
    }
    public void scoendVisable(String str) {
        // Shows the second line and fills it in one call; nothing here hides it again.
        tv_dialog_scoend.setVisibility(View.VISIBLE);
        tv_dialog_scoend.setText(str);
    }

    public void setDialogText(String text){
        tv_dialog_text.setText(text);
    }

    /**
     * 取消按钮文字
     */
    public void setBtnCancle(String str) {
        btn_cancel_dialog.setText(str);
    }

    /**
     * 确定按钮文字
     */
    public void setBtnEnter(String str) {
        btn_remove_dialog.setText(str);
    }

    private OnCommentPopupClickListener mOnCommentPopupClickListener;

    public interface OnCommentPopupClickListener {
        void onCancelClick();

        void onCommentClick();
    }

    public void setOnCommentPopupClickListener(
            OnCommentPopupClickListener onCommentPopupClickListener) {
        mOnCommentPopupClickListener = onCommentPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_dialog:
                // For each button the listener runs first and the dialog is dismissed after it;
                // with no listener set the tap still dismisses.
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.btn_remove_dialog:
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onCommentClick();
                }
                dismiss();
                break;
            case R.id.btn_unbind_dialog:
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onCommentClick();
                }
                dismiss();
                break;
        }

    }
}
