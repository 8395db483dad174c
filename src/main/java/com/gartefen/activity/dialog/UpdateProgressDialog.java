/*
 * Download progress dialog with three text lines, a progress bar and an exit text; the caller
 * pushes values through the setters and hears about exit taps through the nested OnClickListener.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartefen.activity.R;

public class UpdateProgressDialog extends Dialog implements View.OnClickListener {
    /**
     * The nested OnClickListener declared below shadows the one Dialog inherits from
     * DialogInterface, so this field and its setter use that one-method interface.
     */
    private OnClickListener listener;
    private TextView tv_Mtype_pro, tv_Btype_pro, tv_eqit, tv_all;
    private ProgressBar progressBar;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.Removedialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_progress, null);
        setContentView(view);
        tv_Mtype_pro = (TextView) view.findViewById(R.id.tv_Mtype_pro);
        tv_Btype_pro = (TextView) view.findViewById(R.id.tv_Btype_pro);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_eqit = (TextView) view.findViewById(R.id.tv_eqit);
        tv_eqit.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
    }

    public void setMypeText(String str) {
        tv_Mtype_pro.setText(str);
    }

    public void setBtypeText(String str) {
        tv_Btype_pro.setText(str);
    }

    public void setAllText(String str) {
        tv_all.setText(str);
    }

    public void setProgress(int progress) {
        // The value reaches the bar unchanged and is scaled against whatever maximum the layout
        // gives it.
        progressBar.setProgress(progress);
    }

    public interface OnClickListener {
        void onCancelClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_eqit:
                // Only reports the tap; the dialog stays open unless the listener dismisses it,
                // and a listener must have been set first.
                listener.onCancelClick();
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
