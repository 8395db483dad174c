/*
 * Shows the message-board rules and requires a short wait plus an explicit agreement before the
 * caller may proceed. initView renders the rules HTML and turns two terms in the agreement line
 * into tappable links that open protocol pages. It then disables the confirm button and starts a
 * Handler countdown. When the countdown ends, the button unlocks and its style is refreshed. A
 * confirm tap with the checkbox ticked returns RESULT_OK to the caller and closes the screen.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * @ Des：“领导留言板”规则说明界面
 */
@Route(path = "/convenience/LeaveMessageActivity")
@NBSInstrumented
public class LeaveMessageActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    private CheckBox agreementCheckBox;
    private TextView confirmButton;
    private TextView contentText;
    private TextView urlText;


    /**
     * Set true only when the countdown task reaches 0; updateConfirmButton reads it to choose
     * between the active and inactive style.
     */
    private boolean countdownFinished = false;  // 倒计时结束标志位
    /**
     * Seconds remaining before confirmation unlocks. It is decremented once per tick and stops the
     * task when it reaches 0.
     */
    private int countdown = 5;  // 倒计时秒数
    /**
     * Created in startCountdown; the countdown runnable keeps reposting itself to it.
     */
    private Handler handler;  // 用于处理倒计时的Handler
    private Runnable countdownTask;


    /**
     * Rendered into contentText through TextViewUtils.setHtmlText in initView.
     */
    private String contentHtml = "<font color='#999999'>网友您好！“领导留言板”群众留言办理回应的责任主体为各级党政机关及相关机构。为使您的留言顺利得到办理回应，请您仔细阅读、充分了解：</font><br/><br/>" +
            "<b>一、留言内容请确保客观真实、逻辑清晰：</b><br/>" +
            "1.  请选择对您留言事项有管辖权的地区或部门；<br/>" +
            "2. 请写清：事发时间、地点、人物、事情原由及请求；<br/>" +
            "3. 同一事项请勿重复留言，重复留言并不能影响问题解决效率和效果；<br/>" +
            "4. 避免同一条留言涉及多个问题；<br/>" +
            "5. 内容区内信息被视为可公开发布，请勿填写个人信息；<br/>" +
            "6. 隐私区内信息不会被公开发布，请您填写真实姓名、联系方式、发生地等信息。如您未填写或信息不实，承办单位将无法与您联系，影响办理效率和效果。<br/><br/>" +
            "<b>二、以下情况，诉诸这些渠道能使您获得更好帮助：</b><br/>" +
            "1. 涉及生命财产安全等紧急类事项，请拨打110、119、120、122等紧急服务热线；<br/>" +
            "2. 涉及诉讼、仲裁、纪检监察、行政复议、政府信息公开等法定途径，及已进入信访渠道尚未完结的事项，请您按照法定途径向有关机关提出；<br/>" +
            "3. 涉及个人之间、市场主体之间等平等主体间的民事纠纷、经济纠纷事项，须通过司法程序解决。<br/><br/>" +
            "<b>三、以下情况不受理：</b><br/>" +
            "1. 属于法院、检察院等职权范围的；<br/>" +
            "2. 已经进入司法程序的；<br/>" +
            "3. 申请政府信息公开、行政复议、行政诉讼、立案、执行的；<br/>" +
            "4. 其他与有关法律法规相悖事项。<br/><br/>" +
            "<b>四、留言后，您可通过登陆“领导留言板”客户端查询留言办理进度。</b>";

    private String agreementHtml = "更多详情敬请查看示例平台“领导留言板”<font color='#ED2800'>用户协议、隐私协议</font>";

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int margin) {
        // Only adjusts topMargin on the title bar's existing params, and the cast requires the
        // title bar to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = margin;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaveword_layout;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        confirmButton = findViewById(R.id.tv_confirm);
        contentText = findViewById(R.id.tv_word);
        urlText = findViewById(R.id.tv_url);

        TextViewUtils.setHtmlText(contentText, contentHtml);
        // LinkMovementMethod is what lets the ClickableSpans set below on urlText receive taps.
        urlText.setMovementMethod(LinkMovementMethod.getInstance());

        String agreementText = ResUtils.getString5(R.string.message_board_user_private);
        SpannableString spannable = new SpannableString(agreementText);

        String userAgreement = ResUtils.getString5(R.string.termsofuse);
        String privacypolicy = ResUtils.getString5(R.string.privacypolicy);

        // indexOf gives -1 when the agreement text does not contain a term, and
        // setClickableAgreementSpan then leaves that term as plain text.
        int startUserAgreement = agreementText.indexOf(userAgreement);
        int startPolicy = agreementText.indexOf(privacypolicy);

        // The last argument is handed to ProcessUtils.goToProtocolPage when the span is tapped.
        setClickableAgreementSpan(spannable, userAgreement, startUserAgreement, "留言板用户协议");
        setClickableAgreementSpan(spannable, privacypolicy, startPolicy, "留言板隐私协议");

        urlText.setText(spannable);

        // The button stays disabled until the countdown task unlocks it.
        confirmButton.setEnabled(false);

        startCountdown();
        bindListeners();
    }

    /**
     * Styles and links the term found at start, covering start up to start plus its length. For
     * example, a 4-character term at index 10 covers indexes 10 to 13, with end index 14 excluded.
     */
    private void setClickableAgreementSpan(SpannableString spannable, String agreementText, int start, String type) {
        if (start != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget);
                    // Rapid repeated taps are ignored, but the instrumentation exit and analytics
                    // calls still run on that path.
                    if (ClickThrottle.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    ProcessUtils.goToProtocolPage(type, "");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Uses the paint's link color without an underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(0xFFED2800), start, start + agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The first run comes after 100 ms and shows 5. Later runs, a second apart, show 4, 3, 2 and
     * 1. The sixth run, at about 5.1 s, sees 0 and unlocks the button.
     */
    private void startCountdown() {
        handler = new Handler();
        countdownTask = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (countdown == 0) {
                    countdownFinished = true;
                    confirmButton.setText(getString(R.string.yes_btn));
                    confirmButton.setEnabled(true);
                    // The zero branch posts nothing further, and removing this runnable ends the
                    // cycle.
                    handler.removeCallbacks(this);
                    updateConfirmButton();
                } else if (countdown > 0) {
                    countdownFinished = false;
                    // The label uses the value before the decrement below, so the number shown is
                    // the remaining count at this tick.
                    confirmButton.setText(String.format(getString(R.string.leaveword_yes), countdown));
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        handler.postDelayed(countdownTask, 100);
    }


    private void bindListeners() {
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        // The checkbox listener only reports the tap to analytics; the checked state is read
        // later, when confirm is tapped.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }


    private void onConfirmClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // An unticked checkbox blocks confirmation with a toast, even after the countdown has
        // ended.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils2.show("请仔细阅读后勾选");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // This is the only place the screen sets a result. Leaving any other way, such as Back,
        // keeps the Activity default of RESULT_CANCELED.
        setResult(RESULT_OK, new Intent());
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRightClick() {
        // The title bar's right action opens the solve screen with zero and empty-string
        // arguments.
        ProcessUtils.jumpSolveActivity(0, 0, "", "");
    }

    private void updateConfirmButton() {
        // Before the countdown ends, this keeps the inactive style and the button disabled.
        if (countdownFinished) {
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            confirmButton.setBackground(getDrawable(R.drawable.shape_login_s));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackground(getDrawable(R.drawable.shape_login_n));
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25));
            confirmButton.setEnabled(false);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation whenever the screen pauses, including when it closes
        // through Back.
        overridePendingTransition(0, 0); // 禁用默认动画，包括返回键
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "LeaveWordActivity";
    }

    /**
     * This screen reads no extras.
     */
    @Override
    protected void initData() {

    }

    /**
     * No view model is used; all state lives in this activity.
     */
    @Override
    protected void initViewModel() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // The lifecycle overrides from here on wrap the super call in monitoring begin/end calls;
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
