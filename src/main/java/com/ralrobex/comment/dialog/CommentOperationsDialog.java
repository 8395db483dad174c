/*
 * A bottom sheet of actions on one comment: a reply-or-delete button, copy, share and cancel. The
 * caller supplies the comment and its list position through setData, and every action click hands
 * that pair back to the registered listener with an operation code. The isSelf flag, fixed in the
 * constructor, decides both the shared button's label and whether it reports delete or reply.
 * setData may run before or after the views exist, so both setData and onCreate call initView.
 */
package com.ralrobex.comment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.entity.custom.content.CommentItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Window styling is done in initOption; the rest of the class wires the four buttons and forwards
 * clicks.
 */
@NBSInstrumented
public class CommentOperationsDialog extends BottomSheetDialog implements View.OnClickListener {
    private TextView tv_answer_delete;

    private TextView tv_copy;

    private TextView tv_share;

    /**
     * Set only in the constructor, so the reply/delete choice cannot change for the life of the
     * dialog.
     */
    private boolean isSelf;
    private CommentItem currentEditObj;
    /**
     * Never read by the dialog itself; it is passed back to the listener unchanged so the caller
     * can find the item again.
     */
    private int currentEditPosition;

    /**
     * Codes given to the listener; this dialog's own clicks send only ANSWER, DELETE, COPY and
     * SHARE, never REPORT.
     */
    public static final int OPERATION_TYPE_ANSWER = 1; //回复
    public static final int OPERATION_TYPE_DELETE = 2; //删除
    public static final int OPERATION_TYPE_COPY = 3; //复制
    public static final int OPERATION_TYPE_SHARE = 4; //分享
    public static final int OPERATION_TYPE_REPORT = 5; //举报



    public interface OnButtonClickListener{
        void onDialogItemClick(int OperationType, CommentItem currentEditObj, int currentEditPosition);
    }

    public CommentOperationsDialog(Context context, boolean isSelf) {
        super(context, R.style.BottomSheetDialog);
        this.isSelf = isSelf;
    }

    /**
     * Stores the target comment and relabels the button; before onCreate the label update is
     * skipped and onCreate applies it later.
     */
    public void setData(CommentItem currentEditObj,int currentEditPosition){
        this.currentEditObj = currentEditObj;
        this.currentEditPosition = currentEditPosition;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_operations_dialog);
        // Runs after setContentView, because the bottom sheet container it looks up is created
        // when the content view is set.
        initOption();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_answer_delete = findViewById(R.id.tv_answer_delete);
        tv_copy = findViewById(R.id.tv_copy);
        tv_share = findViewById(R.id.tv_share);


        tv_cancel.setOnClickListener(this);
        tv_answer_delete.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_share.setOnClickListener(this);



        initView();
    }

    /**
     * A null tv_share means onCreate has not run yet, so there are no views to label.
     */
    public void initView(){
        if (tv_share == null){
            return;
        }
        if (isSelf){
            tv_answer_delete.setText("删除");
        }else{
            tv_answer_delete.setText("回复");
        }

    }

    private void initOption() {
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // The window fills the screen, with the transparent sheet behind the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tv_cancel){
            dismiss();
        }
        else if (v.getId() == R.id.tv_answer_delete){
            if (listener != null){
                // Uses the same isSelf flag as the label, so the code sent always matches the text
                // shown.
                if(isSelf){
                    listener.onDialogItemClick(OPERATION_TYPE_DELETE,currentEditObj,currentEditPosition);
                }
                else {
                    listener.onDialogItemClick(OPERATION_TYPE_ANSWER,currentEditObj,currentEditPosition);
                }
            }
            // The dialog closes after reply or delete even when no listener is set.
            dismiss();
        }
        else if (v.getId() == R.id.tv_copy){
            // Copy and share report the click but leave the dialog open for the caller to close.
            if (listener != null)
                listener.onDialogItemClick(OPERATION_TYPE_COPY,currentEditObj,currentEditPosition);
        }
        else if (v.getId() == R.id.tv_share){
            if (listener != null)
                listener.onDialogItemClick(OPERATION_TYPE_SHARE,currentEditObj,currentEditPosition);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Null until setListener is called; until then only cancel and the reply/delete dismissal have
     * an effect.
     */
    private OnButtonClickListener listener;

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

}
