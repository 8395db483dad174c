/*
 * Version update prompt built from a CheckVersionBean: it shows the release message and version
 * name and hides the close button for a forced update. The dialog never closes itself; each tap
 * only reports to OnUpdateClickListener as start, close or delete, so the caller decides when to
 * dismiss. pathExists switches the dialog to an install state and pathNoExits hides the done text
 * again.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.CheckVersionBean;

public class UpdateDialog extends Dialog implements View.OnClickListener {


    private ImageView iv_update_delete;
    private Button btn_update, btn_close;
    private boolean isCompulsionUpdate = false, isFiles = false;
    private TextView tv_message, tv_content, tv_done;
    private CheckVersionBean checkVersionBean;

    public UpdateDialog(Context context, CheckVersionBean checkVersionBean) {
        super(context, R.style.Removedialog);
        // Neither back nor an outside touch closes it, so it goes away only when the caller
        // dismisses it after a button report.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.checkVersionBean = checkVersionBean;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.new_dialog_update_version, null);
        setContentView(view);
        btn_update = (Button) view.findViewById(R.id.btn_update);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_done = (TextView) view.findViewById(R.id.tv_done);
        iv_update_delete = (ImageView) view.findViewById(R.id.iv_update_delete);
        // Lets a long release message scroll inside its TextView.
        tv_message.setMovementMethod(new ScrollingMovementMethod());
        initListener();
        initData();
    }

    private void initListener() {
        iv_update_delete.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_update.setOnClickListener(this);
    }

    private void initData() {
        // 是否强制更新 2:强制
        isCompulsionUpdate = "2".equals(checkVersionBean
                .getIs_needs_update());
        tv_message.setText(checkVersionBean.getMessage());
        tv_content.setText("是否下载最新版本" + checkVersionBean.getVersion_name());
        if (isCompulsionUpdate) {
            // A forced update replaces the close button with the delete icon, so update and delete
            // are the only taps left.
            btn_close.setVisibility(View.GONE);
            iv_update_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示完成的文字
     */
    public void pathExists() {
        tv_done.setVisibility(View.VISIBLE);
        // The same button swap as a forced update, and the update button now reads as install.
        btn_close.setVisibility(View.GONE);
        iv_update_delete.setVisibility(View.VISIBLE);
        btn_update.setText("立即安装");
    }

    /**
     * 隐藏完成
     */
    public void pathNoExits(){
        tv_done.setVisibility(View.GONE);
    }

    protected OnUpdateClickListener onUpdateClickListener;

    public interface OnUpdateClickListener {
        void _updateStart();

        void _updateClose();

        void _updateDelete();
    }

    public void setOnUpdateClickListener(
            OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any tap reaches here.
        switch (v.getId()) {
            case R.id.iv_update_delete:
                onUpdateClickListener._updateDelete();
                break;
            case R.id.btn_close:
                onUpdateClickListener._updateClose();
                break;
            case R.id.btn_update:
                // 下载
                onUpdateClickListener._updateStart();
                break;
        }
    }
}
