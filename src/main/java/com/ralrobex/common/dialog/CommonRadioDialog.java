/*
 * Presents a bottom sheet listing SwitchSettingBean options and reports the user's pick through
 * Back when the sheet closes. A row click stores the tagged bean in selectBean and dismisses. The
 * cancel text, the back key or an outside tap dismiss without setting it. A single dismiss
 * listener then passes selectBean to Back.onDismiss, and it is null if nothing was picked.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.pop.SwitchSettingBean;

import java.util.List;

public class CommonRadioDialog extends Dialog {
    private List<SwitchSettingBean> beans;
    private Back back;
    private SwitchSettingBean selectBean;

    public CommonRadioDialog(@NonNull Context context, List<SwitchSettingBean> beans, Back back) {
        super(context, R.style.BottomSheetDialog);
        this.beans = beans;
        this.back = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_radio);

        initOption();
        initView();
    }

    private void initView() {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonRadioAdapter commonRadioAdapter = new CommonRadioAdapter(getContext(), beans);
        // Set before setAdapter so that every row holder the adapter creates captures this
        // listener.
        commonRadioAdapter.setOncickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each row with its bean under R.id.status_view during bind, so
                // this cast matches what was stored.
                selectBean = (SwitchSettingBean) v.getTag(R.id.status_view);
                dismiss();
            }
        });
        rv.setAdapter(commonRadioAdapter);
        tv_cancel.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // Every exit, pick or cancel, passes through here. The callback is skipped entirely when
        // no Back was supplied.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (back != null) {
                    back.onDismiss(selectBean);
                }
            }
        });
    }

    private void initOption() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom edge at full width, with the height set by the list content.
        window.setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public interface Back {

        int PublishNow = 1;
        int PublishScheduled = 2;

        void onDismiss(SwitchSettingBean item);
    }
}
