/*
 * Shows a full-screen page with a back control and a "next" button whose visibility depends on
 * data passed in. initData reads the ActionBean extra and parses its params JSON into a leader
 * type, a next type, a name and a phone. The button is shown only when the next type is 1. Tapping
 * it sends the stored leader type, name and phone to ProcessUtils.jumpAskQuestionPage and closes
 * this screen. setTopMargin moves the title bar down by a pixel height it is given.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.module_convenience.R;
import com.ralrobex.router.data.ActionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.JsonUtils2;

@Route(path = "/convenience/SolveActivity")
@NBSInstrumented
public class SolveActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private FrameLayout backLayout;
    private TextView nextView;
    /**
     * These defaults stay in place when initData returns early or the params do not parse: 0 for
     * both types and empty strings for name and phone.
     */
    private int leaderType = 0;
    private int nextType = 0;
    private String userName = "";
    private String userPhone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solve_layout;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    /**
     * Writes the height into the title bar's existing layout params. The cast requires the title's
     * parent to be a LinearLayout, and titleLayout is null until initView has run.
     */
    @Override
    public void setTopMargin(int heightPx) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = heightPx;
    }

    @Override
    protected void initView() {
        titleLayout = findViewById(R.id.layout_tilte);
        backLayout = findViewById(R.id.layout_back);
        nextView = findViewById(R.id.tv_next);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Sends whatever initData stored, then finishes, which removes this page from the
                // back stack.
                ProcessUtils.jumpAskQuestionPage(leaderType, userName, userPhone);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // With no ActionBean extra, the method returns before touching the button, so it keeps the
        // visibility the layout gives it.
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean == null) {
            return;
        }
        // If parsing yields null, the fields keep their defaults, and the button is hidden because
        // nextType stays 0.
        JSONObject object = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        if (object != null) {
            // getIntValue returns 0 when a key is absent.
            leaderType = object.getIntValue("leader_type");
            nextType = object.getIntValue("next_type");
            // getString gives null for an absent key, so name or phone can become null here even
            // though the fields start as empty strings.
            userName = object.getString("user_name");
            userPhone = object.getString("userPhone");
        }
        // Only a next_type of 1 shows the button. For example, 0, 2 or a missing key all give
        // GONE.
        nextView.setVisibility(nextType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands each touch event to the NBS gesture hook first and returns whatever normal
        // dispatch returns.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "SolveActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below only wrap the super call in NBS agent calls.
        // onStop makes a single call before super.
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
