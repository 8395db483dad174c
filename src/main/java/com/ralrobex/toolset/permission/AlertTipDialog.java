/*
 * Builds and shows a modal tip dialog with a title, a message and up to two buttons, restyled when
 * the hosting activity is one of four publish screens. The constructor reads the display and
 * checks the host's class name. build() must run next, since it inflates the layout and creates
 * the Dialog that the setters and show() all dereference. The setters record whether a negative or
 * a positive button was given, and show() uses those flags to choose which buttons and divider
 * appear, falling back to a single OK button that only dismisses.
 */
package com.ralrobex.toolset.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.daily.toolset.R;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的弹出框
 *
 */
public class AlertTipDialog {

    /**
     * Expected to be an Activity for the publish-page check; with any other context that check
     * quietly leaves the default styling.
     */
    private Context context;
    private Dialog dialog;

    private String title;
    private LinearLayout bgLayout;
    private TextView messageView, titleView, disagreeButton, agreeButton;
    private View centerLine;
    private Display display;
    private ConstraintLayout contentLayout;

    /**
     * Both flags are set only by the button setters and read only when show() lays out the
     * buttons, so setters may be called in any order before show().
     */
    private boolean hasNegative = false;
    private boolean hasPositive = false;
    /**
     * Read by build(); left false, its default, the backdrop dims to 0.6.
     */
    private boolean noDim;

    private boolean isPublishPage = false;

    public AlertTipDialog(Context context) {
        this.context = context;
        display = ScreenUtils2.getDisplay(context);
        // Runs before build(), which reads isPublishPage to pick the styling.
        checkPublishPage();
    }

    private void checkPublishPage() {
        try {
            // A non-Activity context, such as an application context, throws ClassCastException
            // here; the catch below logs it and isPublishPage stays false.
            String currentActivity = ((Activity) context).getClass().getName();
            String PUBLISH_ARTICLE_ACTIVITY =
                    "com.ralrobex.publish.activity.PublishArticleActivity";
            String PUBLISH_ATLAS_ACTIVITY = "com.ralrobex.publish.activity.PublishAtlasActivity";
            String PUBLISH_ACTIVITY = "com.ralrobex.publish.activity.PublishActivity";
            String PUBLISH_VIDEO_ACTIVITY = "com.ralrobex.publish.activity.PublishVideoActivity";

            List<String> publishPages = new ArrayList<>();
            publishPages.add(PUBLISH_ARTICLE_ACTIVITY);
            publishPages.add(PUBLISH_ATLAS_ACTIVITY);
            publishPages.add(PUBLISH_ACTIVITY);
            publishPages.add(PUBLISH_VIDEO_ACTIVITY);
            // Matches full class names exactly, so a subclass of one of these activities has a
            // different name and gets the default styling.
            for (int i = 0; i < publishPages.size(); i++) {
                if (StringUtils2.isEqual(publishPages.get(i), currentActivity)) {
                    isPublishPage = true;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlertTipDialog build() {
        // Inflating with a null parent drops the layout root's own size attributes, which is why
        // bgLayout gets explicit layout params at the end of build().
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);

        bgLayout = view.findViewById(R.id.lLayout_bg);
        contentLayout = view.findViewById(R.id.layout_content);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_content);
        disagreeButton = view.findViewById(R.id.tv_disagree);
        agreeButton = view.findViewById(R.id.tv_agree);
        centerLine = view.findViewById(R.id.line_center);

        // All buttons start hidden; show() decides which become visible once the setters have run.
        disagreeButton.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        agreeButton.setVisibility(View.GONE);

        View line_bottom = view.findViewById(R.id.line_bottom);
        // Looks up the same id as centerLine, so both names refer to one view.
        View line_center = view.findViewById(R.id.line_center);
        if (isPublishPage) {
            contentLayout.setBackground(
                    ResUtils.getDrawable2(R.drawable.bg_ellipse_white_8_keep));
            line_bottom.setBackgroundColor(
                    ResUtils.getColor2(R.color.res_color_common_C6_keep));
            line_center.setBackgroundColor(
                    ResUtils.getColor2(R.color.res_color_common_C6_keep));
        }

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        WindowManager.LayoutParams window1 = dialog.getWindow().getAttributes();
        // A dimAmount of 0 keeps the dim flag set below but makes the backdrop fully clear.
        if (noDim) {
            window1.dimAmount = 0;
        } else {
            window1.dimAmount = 0.6f;
        }
        dialog.getWindow().setAttributes(window1);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither the back key nor a touch outside closes the dialog, so in this class only the
        // button click handlers dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The box takes 85 percent of the display width, truncated to an int: a 1080 pixel wide
        // display gives 918.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        bgLayout.setLayoutParams(params);

        return this;
    }

    /**
     * Must follow build(), since titleView is null before it. An empty title shows the reminder
     * string; show() applies the stored title again.
     */
    public AlertTipDialog setTitle(String title) {
        this.title = title;
        titleView.setText(TextUtils.isEmpty(title) ? ResUtils.getString5(R.string.reminder) : title);
        return this;
    }

    public AlertTipDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * The listener runs before the dialog is dismissed, so it still sees it open; an empty text
     * falls back to the cancel string.
     */
    public AlertTipDialog setNegativeButton(String text,
            final View.OnClickListener listener) {
        hasNegative = true;
        disagreeButton.setText(TextUtils.isEmpty(text) ? ResUtils.getString5(R.string.res_cancel) : text);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handlers bracket the listener call with the instrumentation enter and
                // exit calls, then report the click to the analytics tracker.
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public AlertTipDialog setPositiveButton(String text,
            final View.OnClickListener listener) {
        hasPositive = true;
        agreeButton.setText(TextUtils.isEmpty(text) ? ResUtils.getString5(R.string.ok) : text);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * Chooses one of four layouts from the two flags: no buttons gives a lone OK, both give two
     * buttons split by the center line, and one gives just that button.
     */
    private void updateButtons() {
        titleView.setText(TextUtils.isEmpty(title) ? ResUtils.getString5(R.string.reminder) : title);

        if (!hasNegative && !hasPositive) {
            disagreeButton.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
            // This default OK only closes the dialog, since no listener was supplied.
            agreeButton.setText(ResUtils.getString5(R.string.ok));
            agreeButton.setVisibility(View.VISIBLE);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (hasNegative && hasPositive) {
            disagreeButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }
        // A single button shows without the center line, which stays hidden from build().
        if (hasNegative && !hasPositive) {
            disagreeButton.setVisibility(View.VISIBLE);
        }
        if (!hasNegative && hasPositive) {
            agreeButton.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // The buttons are laid out just before the dialog appears, so setters called after build()
        // still take effect.
        updateButtons();
        dialog.show();
    }
}
