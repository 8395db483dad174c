/*
 * Shows a full-screen, transparent, undimmed panel with an item's author, title, description and
 * time, built from strings passed to the constructor. Empty author or title leave those views as
 * the layout defines them. An empty description or time hides that view. A non-empty time is
 * formatted with TimeUtils before it is shown. The close icon and the empty area each dismiss the
 * dialog.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ViewDetailsDialog extends Dialog {
    private final String authorName;
    private final String newsTitle;
    private final String newIntroduction;
    /**
     * Not final, because initView overwrites it with the formatted time before displaying it.
     */
    private String time;

    /**
     * Only stores the strings; views are filled in onCreate.
     */
    public ViewDetailsDialog(Context context,String authorName, String newsTitle, String newIntroduction, String time) {
        super(context, R.style.DialogBackgroundNull);
        this.authorName = authorName;
        this.newsTitle = newsTitle;
        this.newIntroduction = newIntroduction;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_short_video_describe);
        initOption();
        initView();
    }


    private void initOption() {
        Window window = getWindow();
        if (null != window) {
            // -1 is MATCH_PARENT, so the window fills the screen and the empty area around the
            // content can take dismiss taps.
            window.setLayout(-1, -1);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        TextView tv_author = findViewById(R.id.tv_author);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_description = findViewById(R.id.tv_description);
        TextView tv_time = findViewById(R.id.tv_time);
        ImageView iv_close = findViewById(R.id.iv_close);
        ConstraintLayout cl_empty = findViewById(R.id.clEmptyArea);

        // Each view is set only when its text is non-empty and the view exists; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(authorName) && tv_author != null){
            tv_author.setText(authorName);
        }

        if (!TextUtils.isEmpty(newsTitle) && tv_title != null){
            tv_title.setText(newsTitle);
        }
        // The description view is shown or hidden to match whether there is an introduction, so no
        // blank gap is left.
        if (!TextUtils.isEmpty(newIntroduction)) {
            if (tv_description != null) {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(newIntroduction);
            }
        }else{
            if (tv_description != null) {
                tv_description.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(time)) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            // The formatted result replaces the raw field value before it is displayed.
            time = TimeUtils.formatTime(time);
            tv_time.setText(time);
        }
        if (iv_close!=null){
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (cl_empty!=null){
            // Tapping outside the content also dismisses, like the close icon.
            cl_empty.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    dismiss();
                }
            });}
    }
}
