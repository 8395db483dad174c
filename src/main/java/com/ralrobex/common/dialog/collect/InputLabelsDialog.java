/*
 * A bottom sheet that reads a label name from a text field and sends it to the back end as a
 * create request. The layout is set up in onCreate, so the views exist only once the dialog is
 * shown. Confirm trims the text, refuses an empty result with a toast, and otherwise calls
 * operateUserCollectTags. The reply comes back through a BaseObserver: success passes the name and
 * id to the listener, while a special code or an error only shows the back end's message.
 */
package com.ralrobex.common.dialog.collect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.network.BaseObserver;

/**
 * Asks for the name of a new favourites label and creates it on the back end (operate type 1); the new
 * label's name and id go to the {@link OnAddLabelListener}. An empty name is refused.
 */
public class InputLabelsDialog extends Dialog {

    /** operate type of the label request that creates a label */
    private static final int OPERATE_ADD = 1;

    public interface OnAddLabelListener {
        void onAdd(String tag, long id);
    }

    /**
     * Told when content was filed under a label.
     */
    public interface OnAddToTagListener {
        void onAddSuccess();
    }

    /**
     * May be null; a successful create then reports to nobody.
     */
    private OnAddLabelListener onAddLabelListener;

    public InputLabelsDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    public void setOnAddLabelListener(OnAddLabelListener listener) {
        this.onAddLabelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_input_labels);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full screen width, pinned to the bottom by the gravity set above.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        final EditText etLabel = findViewById(R.id.et_label);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The text is trimmed, so text made only of spaces counts as empty.
            final String label = etLabel.getText().toString().trim();
            if (TextUtils.isEmpty(label)) {
                ToastUtils2.showToast(getContext().getString(R.string.common_label_empty));
                return;
            }
            CommonNetUtils.getInstance().operateUserCollectTags(0, label, OPERATE_ADD, new BaseObserver<Long>() {
                @Override
                protected void dealSpecialCode(int code, String msg) {
                    ToastUtils2.showToast(msg);
                }

                @Override
                protected void onSuccess(Long id) {
                    if (onAddLabelListener != null) {
                        // A null id from the back end is reported as 0.
                        onAddLabelListener.onAdd(label, id == null ? 0L : id);
                    }
                }

                @Override
                protected void _onError(String msg) {
                    ToastUtils2.showToast(msg);
                }
            });
        });
    }
}
