/*
 * Shows a title and a summary within a shared line budget, and opens a bottom dialog with the full
 * text when they overflow it. setContent stores the text and resets every line limit. onMeasure
 * then measures once and counts the wrapped lines. If title plus summary exceed maxLineCount, it
 * truncates one of them, shows the expand button, measures again and reports the result to
 * IMeasureListener. The expand button calls showDialog, which hides this view while the dialog is
 * up, restores it on dismissal and reports both events to IDialogListener.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.MathUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.DimenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class TitleSummaryLayout extends LinearLayout {
    private static final String TAG = "TitleSummaryLayout";

    private IMeasureListener measureListener;
    private IDialogListener dialogListener;

    private String mTitle;
    private String mSummary;

    private TextView mTopicTv;
    private TextView mSummaryTv;
    private TextView mExpandTv;

    /**
     * Read from the mMaxLayoutHeight attribute with a 150dp default. This and expandBtnHeight
     * (58dp) stay 0 when the view is built without attributes, because initAttrs skips both then.
     */
    private int maxLayoutHeight;
    private int expandBtnHeight;
    /**
     * Line budget for title plus summary together, fixed at construction from the screen's aspect
     * ratio.
     */
    private final int maxLineCount;
    /**
     * Summary line limit as inflated from the layout XML, kept so setContent can restore it after
     * onMeasure has overwritten it with setLines.
     */
    private int summaryMaxLines;

    public TitleSummaryLayout(Context context) {
        this(context, null);
    }

    public TitleSummaryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleSummaryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TitleSummaryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Attributes are read before inflating; maxLineCount is final, so it must be assigned here
        // in the constructor.
        initAttrs(context, attrs);
        initView(context);

        // 当屏幕比例为16:9时,最大行高为3,其他比例为6行
        double ratio = MathUtil.divide2(ScreenUtil.getScreenHeight(), ScreenUtil.getScreenWidth());
        double targetRatio = 1.78;
        // Only a height-to-width ratio within a millionth of 1.78 gets three lines; a ratio of
        // 2.17, for example, gets six.
        if (Math.abs(ratio - targetRatio) < 0.000001f) {
            maxLineCount = 3;
        } else {
            maxLineCount = 6;
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleSummaryLayout);

            maxLayoutHeight = array.getDimensionPixelSize(R.styleable.TitleSummaryLayout_mMaxLayoutHeight, DimenUtil.dipToPxWithApp(150));

            array.recycle();

            expandBtnHeight = DimenUtil.dipToPxWithApp(58);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_title_summary, this, true);
        mTopicTv = findViewById(R.id.tv_topic);
        mSummaryTv = findViewById(R.id.tv_summary);
        mExpandTv = findViewById(R.id.tv_expand);
        summaryMaxLines = mSummaryTv.getMaxLines();

        // Tapping the expand button opens the full-text dialog; the surrounding calls report the
        // click to the two analytics libraries.
        mExpandTv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            showDialog();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setMeasureListener(IMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    public void setExpandClickListener(IDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Stores the text for the dialog and undoes any truncation from an earlier measure pass.
     * setLines fixes both minimum and maximum lines, so both are reset here, and the summary is
     * made visible again in case it was hidden.
     */
    public void setContent(String title, String summary) {
        if (mTopicTv != null) {
            mTopicTv.setMinLines(0);
            mTopicTv.setMaxLines(Integer.MAX_VALUE);
            mTopicTv.setText(title);
        }
        if (mSummaryTv != null) {
            mSummaryTv.setMinLines(0);
            mSummaryTv.setMaxLines(summaryMaxLines);
            mSummaryTv.setEllipsize(null);
            mSummaryTv.setVisibility(VISIBLE);
            mSummaryTv.setText(summary);
        }

        mTitle = title;
        mSummary = summary;

        // The expand button stays hidden until the next onMeasure finds the text over the line
        // budget.
        mExpandTv.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A first pass lays out the text under the current limits so that the line counts read
        // below reflect the actual wrapping.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int topicTextHeight = mTopicTv.getLineHeight() * mTopicTv.getLineCount();
        int summaryTextHeight = mSummaryTv.getLineHeight() * mSummaryTv.getLineCount();
        int textSumHeight = topicTextHeight + summaryTextHeight;
        int summaryMeasureHeight = mSummaryTv.getMeasuredHeight();
        int topicMeasureHeight = mTopicTv.getMeasuredHeight();
        int selfMeasureHeight = getMeasuredHeight();
        int topicLineCount = mTopicTv.getLineCount();
        // This count is already capped by the summary's XML line limit, which setContent restored.
        int summaryLineCount = mSummaryTv.getLineCount();
        Logger.t(TAG)
                .d("onMeasure title:" + mTitle + " topicLineCount:" + topicLineCount + " summaryLineCount:" + summaryLineCount + " " +
                        "textSumHeight:" + textSumHeight + " maxLayoutHeight:" + maxLayoutHeight + " topicTextHeight:" + topicTextHeight + " " +
                        "topicMeasureHeight:" + topicMeasureHeight + " summaryTextHeight:" + summaryTextHeight + " summaryMeasureHeight:" + summaryMeasureHeight);

        // Example with a budget of 6: a 2-line title and a 7-line summary give 9, so the summary
        // is cut to 4 lines with an ellipsis. A 7-line title is cut to 6 lines and the summary is
        // hidden.
        if ((topicLineCount + summaryLineCount) > maxLineCount) {
            if (topicLineCount >= maxLineCount) {
                mTopicTv.setLines(maxLineCount);
                mTopicTv.setEllipsize(TextUtils.TruncateAt.END);

                mSummaryTv.setVisibility(GONE);
                Logger.t(TAG).d("topicEllipsize maxLine:" + maxLineCount);
            } else {
                mSummaryTv.setVisibility(VISIBLE);
                int summaryMaxLine = maxLineCount - topicLineCount;
                mSummaryTv.setLines(summaryMaxLine);
                mSummaryTv.setEllipsize(TextUtils.TruncateAt.END);

                Logger.t(TAG).d("summaryEllipsize maxLine:" + summaryMaxLine);
            }

            // The listener hears the result on every measure pass, so it can be called many times
            // for the same content.
            if (measureListener != null) {
                measureListener.onMeasureComplete(true);
            }

            mExpandTv.setVisibility(VISIBLE);

            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(maxLayoutHeight + expandBtnHeight, View.MeasureSpec.EXACTLY);

            // Measures again so the new line limits and the now-visible expand button take effect.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (measureListener != null) {
                measureListener.onMeasureComplete(false);
            }
        }
    }

    /**
     * Builds a fresh detail view from the stored mTitle and mSummary each time, so the dialog
     * shows the untruncated text.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_title_summary, null);

        LinearLayout closeLayout = view.findViewById(R.id.layout_close);
        TextView topicTv = view.findViewById(R.id.tv_scroll_topic);
        TextView summaryTv = view.findViewById(R.id.tv_scroll_summary);

        topicTv.setText(mTitle);
        summaryTv.setText(mSummary);

        BaseDialog dialog = BaseDialog.Companion.getInstance()
                .isCancelable(true)
                .setLayoutView(view)
                .setDismissListener(() -> {
                    // Whenever the dialog is dismissed, this view is shown again and the listener
                    // is told.
                    setVisibility(VISIBLE);
                    if (dialogListener != null) {
                        dialogListener.onDismiss();
                    }
                })
                .setWindow(1.0, 0)
                .showBottom();

        // The close button dismisses the dialog itself, then restores this view and notifies the
        // listener directly.
        closeLayout.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog != null) {
                dialog.dismiss();
            }

            setVisibility(VISIBLE);
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (dialogListener != null) {
            dialogListener.onShow();
        }

        // This view stays hidden while the dialog is showing; the dismiss listener and the close
        // button both make it visible again.
        setVisibility(GONE);
    }

    public interface IMeasureListener {
        /**
         * isOverLimit is true when title and summary lines together exceed maxLineCount and one of
         * them was truncated.
         */
        void onMeasureComplete(boolean isOverLimit);
    }

    public interface IDialogListener {
        void onShow();
        void onDismiss();
    }
}
