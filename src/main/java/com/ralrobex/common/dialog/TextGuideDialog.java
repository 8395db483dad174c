/*
 * Shows a full-screen guide overlay with a transparent background and no dimming. A tap on its
 * empty area hides that area and dismisses the dialog.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;

public class TextGuideDialog extends Dialog {


    public TextGuideDialog(Context context) {
        super(context, R.style.NoAnimBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_guide);
        initOption();
        initView();
    }


    private void initOption() {
        Window window = getWindow();
        if (null != window) {
            // -1 is MATCH_PARENT for both width and height, so the window covers the whole screen
            // and the empty area can catch taps anywhere.
            window.setLayout(-1, -1);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        ConstraintLayout clEmptyArea = findViewById(R.id.clEmptyArea);
        // If the layout has no clEmptyArea, no listener is set, and the dialog cannot be closed by
        // a tap.
        if (clEmptyArea != null) {
            clEmptyArea.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View viewClick) {
                    clEmptyArea.setVisibility(View.GONE);
                    dismiss();
                }
            });
        }
    }
}
