/*
 * Offers five font size choices plus cancel in a bottom-anchored dialog and reports the choice
 * through SetFontSizeListener. The dialog listens to its own buttons: onClick maps the tapped
 * button to a level from 1 to 5 and a label string, logs an analytics event, and recolors the
 * buttons so only the chosen one carries the DF0A20_E96660 color. It then hands the level and
 * label to the listener and closes. setFontSize applies the same coloring without callbacks, so
 * the caller can mark the current level before showing the dialog. setSetFontSizeListener must be
 * called before a tap for the choice to reach anyone.
 */
package com.gartefen.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartefen.activity.R;
import com.umeng.analytics.MobclickAgent;

public class SettingFontSizeDialog extends Dialog implements View.OnClickListener {

    private View line1;
    private View line2;
    private View line3;
    private View line4;

    private Button super_small;
    private Button small;
    private Button middle;
    private Button large;
    private Button super_large;
    private Button cancel;

    /**
     * The context passed to the constructor, kept for the analytics calls in onClick.
     */
    private Context context;
    /**
     * Receives the chosen level. While it is null, taps only recolor the buttons and the dialog
     * stays open.
     */
    private SetFontSizeListener setFontSizeListener;

    public SettingFontSizeDialog(Context context) {
        // The context is stored for onClick, and the view tree is built at once, so setFontSize
        // and the listener setter can be used as soon as the constructor returns.
        super(context, R.style.shareStyles);
        this.context = context;
        initWedgits();
    }

    /**
     * 初始化布局
     */
    private void initWedgits() {
        // Exceptions in setup are caught and printed, leaving any button field that was not yet
        // assigned null.
        try {
            /**
             * 加载布局文件
             */
            int widthPixels = getWindow().getWindowManager()
                    .getDefaultDisplay().getWidth();
            View rootLayout = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_set_font_size, null); // 从xml文件中加载

            // 设置dialog布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The casts assume these ids are Buttons in dialog_set_font_size. A missing id gives
            // null, the listener calls below then throw, and the catch absorbs the exception.
            super_small = (Button) rootLayout.findViewById(R.id.super_small);
            small = (Button) rootLayout.findViewById(R.id.small);
            middle = (Button) rootLayout.findViewById(R.id.middle);
            large = (Button) rootLayout
                    .findViewById(R.id.large);
            super_large = (Button) rootLayout.findViewById(R.id.super_large);
            cancel = ((Button) rootLayout.findViewById(R.id.cancel));
            line1 = rootLayout.findViewById(R.id.line1);
            line2 = rootLayout.findViewById(R.id.line2);
            line3 = rootLayout.findViewById(R.id.line3);
            line4 = rootLayout.findViewById(R.id.line4);

            // All six buttons report to this dialog's onClick, which tells them apart by view id.
            super_small.setOnClickListener(this);
            small.setOnClickListener(this);
            middle.setOnClickListener(this);
            large.setOnClickListener(this);
            super_large.setOnClickListener(this);
            cancel.setOnClickListener(this);

            // 设置窗体显示的位置
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.gravity = Gravity.BOTTOM; // 底部
            onWindowAttributesChanged(wmlp);
            setCancelable(true); // 能够响应BACK键
            setCanceledOnTouchOutside(true); // 触摸取消窗体
            // Full width and content height, placed at the bottom of the window by the gravity set
            // above.
            addContentView(rootLayout, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Label and level stay null and 0 for the cancel button or any other id, and that keeps
        // the callback below from firing.
        String fontSizeArray = null;
        int font_type = 0 ;
        // Only the six ids registered in initWedgits reach here.
        switch (v.getId()) {
            // Each size case does the same three things: it logs event wordsize_N, takes label
            // font_text_abbr_(N-1) and level N, and paints its own button DF0A20_E96660 and the
            // other four 717171_5A5A5A. For example, a tap on large logs wordsize_4, reads
            // font_text_abbr_3 and sets level 4.
            case R.id.super_small:
                MobclickAgent.onEvent(context, "wordsize_1");
                fontSizeArray = getContext().getString(R.string.font_text_abbr_0);
                font_type = 1;
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case R.id.small:
                MobclickAgent.onEvent(context, "wordsize_2");
                fontSizeArray = getContext().getString(R.string.font_text_abbr_1);
                font_type = 2;
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case R.id.middle:
                MobclickAgent.onEvent(context, "wordsize_3");
                fontSizeArray = getContext().getString(R.string.font_text_abbr_2);
                font_type = 3;
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case R.id.large:
                MobclickAgent.onEvent(context, "wordsize_4");
                fontSizeArray = getContext().getString(R.string.font_text_abbr_3);
                font_type = 4;
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case R.id.super_large:
                MobclickAgent.onEvent(context, "wordsize_5");
                fontSizeArray = getContext().getString(R.string.font_text_abbr_4);
                font_type = 5;
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                break;
            // Cancel only dismisses the dialog; no label is set, so the listener is not called.
            case R.id.cancel:
                dismiss();
                break;
        }

        // The callback needs both a listener and a non-empty label, so an empty string resource
        // for a level would also suppress it. After the callback the dialog dismisses itself; for
        // example, a tap on small calls onSetFontSize(2, label) and then dismiss().
        if (setFontSizeListener != null && !TextUtils.isEmpty(fontSizeArray)) {
            setFontSizeListener.onSetFontSize(font_type, fontSizeArray);
            dismiss();
        }
    }

    /**
     * Marks the given level as selected with the same coloring onClick uses, but with no event,
     * callback or dismiss. Levels outside 1 to 5 match no case and leave the current colors
     * unchanged. Call it after construction and before show; for example, setFontSize(3)
     * highlights middle.
     */
    public void setFontSize(int font_type) {
        switch (font_type) {
            case 1:
                // Level 1 highlights super_small, and each later case moves the highlight one
                // button further along the five.
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case 2:
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case 3:
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case 4:
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                break;
            case 5:
                super_small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                small.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                middle.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                large.setTextColor(getContext().getResources().getColor(R.color.people_daily_717171_5A5A5A));
                super_large.setTextColor(getContext().getResources().getColor(R.color.people_daily_DF0A20_E96660));
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setSetFontSizeListener(SetFontSizeListener setFontSizeListener) {
        this.setFontSizeListener = setFontSizeListener;
    }

    /**
     * fontType is the level from 1 to 5 chosen in onClick, and text is the label string read for
     * that level.
     */
    public interface SetFontSizeListener {
        void onSetFontSize(int fontType, String text);
    }
}
