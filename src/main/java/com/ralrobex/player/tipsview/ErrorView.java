/*
 * Full-size error overlay that inflates a retry dialog layout and forwards taps on its retry text
 * to a single registered listener. Every constructor runs the same setup, so the overlay works
 * whether built in code or from XML. The retry tap also reports the click to two instrumentation
 * helpers before and after the listener runs.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.player.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 提示消息界面<br>
 */
@NBSInstrumented
public class ErrorView extends RelativeLayout {

    private static final String logTag = ErrorView.class.getSimpleName();

    private OnRetryClickListener retryListener = null;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with a null parent, so its own root layout parameters are dropped;
     * the explicit MATCH_PARENT parameters make the dialog fill this view instead.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alivc_dialog_error, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);

        ((TextView) view.findViewById(R.id.tvRetry)).setOnClickListener(this::onRetryClick);
    }

    /**
     * The listener call sits between the enter and exit instrumentation hooks so its work is
     * measured as part of the click. With no listener set, a tap does nothing but is still
     * tracked.
     */
    private void onRetryClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (retryListener != null) {
            retryListener.onRetry();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * retry taps into no-ops.
     */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }
}
