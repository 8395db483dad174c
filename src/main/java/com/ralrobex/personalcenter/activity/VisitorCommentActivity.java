/*
 * Hosts the comment list shown to visitors. initView finds the title bar and container, then adds
 * a VisitorCommentFragment into layout_container in a single committed transaction. The activity
 * asks for the full-screen dark status bar style, and setTopMargin moves the title bar down by the
 * margin it is given. initViewModel and initData do nothing, and the other lifecycle overrides
 * only wrap the superclass calls with instrumentation.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.fragment.VisitorCommentFragment;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.personalcenter.R;

/**
 * @Description: 游客状态下评论列表页
 */
@NBSInstrumented
@Route(path = "/personal/VisitorCommentActivity")
public class VisitorCommentActivity extends BaseActivity {
    /**
     * Returned by getTag.
     */
    private final String tag = "VisitorCommentActivity";
    private CustomTitleBar titleBar;
    private FrameLayout container;
    private VisitorCommentFragment commentFragment;
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // Paired with setTopMargin below, which moves the title bar by whatever margin the base
        // class passes.
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The cast requires the title bar's parent to be a LinearLayout, and titleBar must already
        // be set by initView, or this throws. The margin is changed on the existing params object
        // in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_comment;
    }

    @Override
    protected void initView() {
        titleBar = (CustomTitleBar)findViewById(R.id.title_bar);
        container = (FrameLayout)findViewById(R.id.layout_container);

        // The list lives entirely in the fragment; this activity only supplies the title bar and
        // the container.
        addCommentFragment();
    }

    private void addCommentFragment() {
        commentFragment = VisitorCommentFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, commentFragment);
        // commit() is asynchronous, so the fragment attaches after the current main-thread work
        // finishes, not before initView returns.
        transaction.commit();
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the gesture instrument first; the return value comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
