/*
 * Bottom sheet that offers camera, album or cancel for choosing a picture. onCreate sets the
 * layout, clears the sheet container's background and stretches the window. It then wires the
 * three rows: camera and album call the listener and close the sheet, while cancel only closes it.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class SelectPicDialog extends BottomSheetDialog {

    /**
     * May be null; every use checks before calling.
     */
    private OnButtonClickListener listener;

    public SelectPicDialog(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        initOption();

        // The listener is told before the sheet is dismissed.
        findViewById(R.id.tv_camera).setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (listener != null) {
                listener.onCamera();
            }
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        findViewById(R.id.tv_album).setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            dismiss();
            if (listener != null) {
                listener.onAlbum();
            }
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initOption(){
        // Runs after setContentView, once BottomSheetDialog has created its design_bottom_sheet
        // container. Making that container transparent lets the layout's own background show
        // through.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        Window window = getWindow();
        // Stretches the dialog window to the full screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface OnButtonClickListener {
        void onCamera();

        void onAlbum();
    }

}
