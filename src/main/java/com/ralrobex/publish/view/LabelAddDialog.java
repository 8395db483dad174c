/*
 * Bottom-anchored dialog for entering a single label. As the user types, it shows the trimmed text
 * length in a counter and colours the counter and the confirm button from that length. The confirm
 * button and the keyboard's Done action both go through submit, which ignores the request while
 * the trimmed text is empty or no listener is set. A successful submit hides the keyboard and
 * dismisses the dialog before handing the trimmed text to OnAddListener.
 */
package com.ralrobex.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.publish.R;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 添加标签的弹窗
 */
public class LabelAddDialog extends Dialog {

    /**
     * Receives the label already trimmed of surrounding whitespace.
     */
    public interface OnAddListener {
        void onAdd(String label);
    }

    /**
     * Package-visible and may be null; submit then does nothing.
     */
    OnAddListener addListener;

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public LabelAddDialog(@NonNull Context context) {
        super(context, R.style.bottomDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_label);

        configureWindow();

        EditText et_content = findViewById(R.id.et_content);
        TextView tv_num_label = findViewById(R.id.tv_num_lable);
        TextView tv_confirm = findViewById(R.id.tv_confirm);

        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so " ab " gives 2 and spaces alone give 0.
                int size = s.toString().trim().length();

                // The counter view is null-checked but tv_confirm is not, so the layout must
                // contain the confirm view.
                if (tv_num_label != null) {
                    tv_num_label.setText(size + "");
                    // Only a count of exactly 10 uses the C11 colour; every other count, including
                    // 11 and above, uses C2.
                    if (size == 10) {
                        tv_num_label.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                    } else {
                        tv_num_label.setTextColor(ResUtils.getColor2(R.color.res_color_common_C2_keep));
                    }
                }
                // The confirm colour mirrors what submit accepts: C11 for non-blank text, C5 when
                // blank.
                if (size > 0) {
                    tv_confirm.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                } else {
                    tv_confirm.setTextColor(ResUtils.getColor2(R.color.res_color_common_C5_keep));
                }
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(et_content);
            }
        });

        // The Done key goes through the same submit path as the confirm button.
        et_content.setOnEditorActionListener((v, actionId, event) -> onEditorAction(et_content, v, actionId, event));

        // Posting defers the keyboard request until the edit text has been attached and laid out.
        et_content.post(() -> showKeyboard(et_content));
    }

    private boolean onEditorAction(EditText editText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit(editText);
        }
        // Returns false even after Done, so the action is not reported as consumed.
        return false;
    }

    private static void showKeyboard(EditText editText) {
        QMUIKeyboardHelper.showKeyboard(editText, 100);
    }

    private void submit(EditText et_content) {
        if (addListener != null) {
            // A blank or whitespace-only entry leaves the dialog open with no feedback.
            if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                QMUIKeyboardHelper.hideKeyboard(et_content);
                // Dismissal happens before onAdd, so the listener runs with the dialog already
                // closing.
                dismiss();
                addListener.onAdd(et_content.getText().toString().trim());
            }
        }
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the bottom edge at full width, with height following its content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }
}
