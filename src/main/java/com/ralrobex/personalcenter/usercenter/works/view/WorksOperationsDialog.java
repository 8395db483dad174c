/*
 * Bottom sheet that lists the operations allowed for one work and reports the chosen one to a
 * listener. bind stores the work, its list position, its operation codes and its pin state, then
 * rebuilds the menu. Because bind may run before the views exist, onCreate rebuilds the menu once
 * they are found. Each entry is hidden first, then shown by operation code: 1 pin, 2 withdraw, 3
 * edit, 4 restore, 5 delete. Clicks other than cancel pass one of the EDIT to RECOVER constants,
 * with the bound work and position, to the listener without closing the sheet.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

public class WorksOperationsDialog extends BottomSheetDialog implements View.OnClickListener {

    private ContentBean contentBean;
    private int position;
    private List<Integer> operStatus;
    private boolean isTop;

    public WorksOperationsDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    /**
     * Must run before each show so the listener receives the current work and position; the
     * operation codes are read from the bean at this point.
     */
    public void bind(ContentBean contentBean, int position) {
        this.contentBean = contentBean;
        this.position = position;
        this.operStatus = contentBean.getOperStatus();
        this.isTop = contentBean.isMyWorksIsTop();
        refreshMenuItems();
    }

    private TextView editView;
    private TextView deleteView;
    private TextView topView;
    private TextView revokeView;
    private TextView recoverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView. The final refreshMenuItems then applies
        // any state that was bound earlier.
        setContentView(R.layout.works_operations_dialog);
        setupWindow();
        TextView cancelView = findViewById(R.id.tv_cancel);
        editView = findViewById(R.id.tv_edit);
        deleteView = findViewById(R.id.tv_delete);
        topView = findViewById(R.id.tv_top);
        revokeView = findViewById(R.id.tv_revoke);
        recoverView = findViewById(R.id.tv_recover);
        cancelView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        topView.setOnClickListener(this);
        revokeView.setOnClickListener(this);
        recoverView.setOnClickListener(this);
        refreshMenuItems();
    }

    public void refreshMenuItems() {
        // The views exist only after onCreate, so an earlier call just keeps the bound state for
        // onCreate to apply.
        if (editView == null) {
            return;
        }
        // Pinned works show the unpin label, all others the pin label.
        if (isTop) {
            topView.setText(getContext().getResources().getString(R.string.unstick_personal));
        } else {
            topView.setText(getContext().getResources().getString(R.string.stick_personal));
        }
        // Everything is hidden first so entries from a previously bound work do not linger.
        // Unknown or repeated codes change nothing further.
        hideAllItems();
        if (CollectionUtils.isNotEmpty(operStatus)) {
            for (Integer status : operStatus) {
                if (1 == status) {
                    showTopItem();
                }
                if (2 == status) {
                    showRevokeItem();
                }
                if (3 == status) {
                    showEditItem();
                }
                if (4 == status) {
                    showRecoverItem();
                }
                if (5 == status) {
                    showDeleteItem();
                }
            }
        }
        // The edit entry stays hidden whenever either config value equals "1", even when code 3 is
        // present.
        if (("1".equals(AppConfig.appVersion)) || ("1".equals(AppConfig.buildId))) {
            editView.setVisibility(View.GONE);
        }
    }

    private void hideAllItems() {
        topView.setVisibility(View.GONE);
        revokeView.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
        recoverView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    private void showTopItem() {
        topView.setVisibility(View.VISIBLE);
    }

    private void showRevokeItem() {
        revokeView.setVisibility(View.VISIBLE);
    }

    private void showEditItem() {
        editView.setVisibility(View.VISIBLE);
    }

    private void showRecoverItem() {
        recoverView.setVisibility(View.VISIBLE);
    }

    private void showDeleteItem() {
        deleteView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置Window布局
     */
    private void setupWindow() {

        int bottomSheetResId = R.id.design_bottom_sheet;

        // Clearing the bottom-sheet container's background lets the layout's own background show;
        // the window is then stretched to fill the screen.
        getDelegate().findViewById(bottomSheetResId).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Constants sent to the listener. Their numbers differ from the operation codes in
     * refreshMenuItems: EDIT is 1, while code 3 is what shows the edit entry.
     */
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    public static final int TOP = 3;
    public static final int REVOKE = 4;
    public static final int RECOVER = 5;

    @Override
    public void onClick(View v) {
        // Only cancel closes the sheet here; the other entries leave closing to the listener.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_edit) {
            if (operationListener != null) {
                operationListener.onOperationClick(EDIT, contentBean, position);
            }
            return;
        }
        if (v.getId() == R.id.tv_delete) {
            if (operationListener != null) {
                operationListener.onOperationClick(DELETE, contentBean, position);
            }
            return;
        }
        if (v.getId() == R.id.tv_top) {
            if (operationListener != null) {
                operationListener.onOperationClick(TOP, contentBean, position);
            }
            return;
        }
        if (v.getId() == R.id.tv_revoke) {
            if (operationListener != null) {
                operationListener.onOperationClick(REVOKE, contentBean, position);
            }
            return;
        }
        if (v.getId() == R.id.tv_recover) {
            if (operationListener != null) {
                operationListener.onOperationClick(RECOVER, contentBean, position);
            }
            return;
        }
    }

    /**
     * Stays null until setOperationListener is called, and until then every click except cancel
     * does nothing.
     */
    private OperationListener operationListener;

    public interface OperationListener {
        void onOperationClick(int operationType, ContentBean contentBean, int position);
    }

    public void setOperationListener(OperationListener actionListener) {
        this.operationListener = actionListener;
    }
}
