/*
 * Shows a scheduled stream's title, introduction, start time and a subscribe toggle, all taken
 * from a ConvertLiveBean passed in the arguments. initView runs its steps in a fixed order: find
 * views, read the bean, create the PreviewViewModel and register its listener, wire the button,
 * then bind the data. The view model and listener must exist before bindData asks for the
 * subscription status, because that answer is what sets the button. A start time less than four
 * hours after the app's launch time gets a live countdown through a CountdownTimer driving the
 * main-thread handler, and any other start time is shown as a fixed month, day and time. onDestroy
 * stops the timer and clears pending handler messages.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.interfaces.PreviewDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.CountdownTimer;
import com.ralrobex.daily.live.living.viewmode.PreviewViewModel;
import com.ralrobex.entity.TimeNumberBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 *
 * 直播间介绍
 *
 */
public class LiveIntroductionFragment extends BaseFragment {
    private TextView appointmentButton;
    private TextView titleView;
    TextView countdownView;
    private TextView countdownTitleView;
    private ExpandableTextView introductionView;
    private String title;


    private String introduction;
    private String planStartTime;
    private PreviewViewModel viewModel;
    private String contentRelId;
    private String liveId;

    private RelativeLayout appointmentLayout;

    private CountdownTimer countDownTimer;

    /**
     * Start time in epoch milliseconds, parsed from planStartTime; it stays 0 when that string is
     * empty or cannot be parsed.
     */
    private long startTimeMillis = 0;

    private ConvertLiveBean liveBean;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Only messages with what 1 are handled; their obj must be a TimeNumberBean and is
            // shown as hour:minute:second.
            if (msg.what == 1) {
                TimeNumberBean bean = (TimeNumberBean) msg.obj;
                if (bean == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Logger.t(getLogTag()).e("timeNumberBean==" + bean.toString());
                if (countdownView != null) {
                    countdownView.setText(bean.getStringHour() + ":" + bean.getStringMin() + ":" + bean.getStringSecond());
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    public static LiveIntroductionFragment newInstance(ConvertLiveBean convertLiveBean) {
        LiveIntroductionFragment liveIntroductionFragment = new LiveIntroductionFragment();
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable in the arguments, and readArguments reads it back
        // under the same key.
        bundle.putSerializable("convert_live_bean",convertLiveBean);
        liveIntroductionFragment.setArguments(bundle);
        return liveIntroductionFragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.appointment_vertical_screen_layout;
    }

    @Override
    protected void initView(View rootView) {
        bindViews(rootView);

        readArguments();

        observeViewModel();

        bindClickListener();

        bindData();
    }

    private void bindData() {
        // The status comes back asynchronously through onCheckLiveSubscribeStatusSuccess, which
        // sets the button.
        viewModel.checkLiveSubscribeStatus(liveId, contentRelId);
        introductionView.setText(introduction);
        titleView.setText(title);

        refreshCountdown();
    }

    private void bindClickListener() {
        appointmentButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A user who is not logged in is sent to login, and the toggle stays unchanged.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // The button flips first, and its new selected state is what predictLive sends. If
                // the appointment layout is hidden, updateSubscribeButton changes nothing, so the
                // request repeats the current state.
                updateSubscribeButton(!appointmentButton.isSelected());
                if (viewModel == null) {
                    return;
                }
                viewModel.predictLive(liveId, appointmentButton.isSelected(), contentRelId);
                TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                // Tracking follows the state after the flip: selected means a subscribe,
                // unselected means a cancel.
                if (appointmentButton.isSelected()){
                    CommonTrack.getInstance().subscribeClickTrack(trackContentBean);
                } else {
                    CommonTrack.getInstance().cancelSubscribeClickTrack(trackContentBean);
                }
            }
        });
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments every field stays null, and the later steps run with those nulls.
        if (arguments == null) {
            return;
        }
        liveBean = (ConvertLiveBean)arguments.getSerializable("convert_live_bean");
        contentRelId = liveBean.getContentRelId();
        liveId = liveBean.getLiveId();
        introduction = liveBean.newIntroduction;
        title = liveBean.getTitle();
        planStartTime = liveBean.getPlanStartTime();
    }

    private void observeViewModel() {
        viewModel = getViewModel(PreviewViewModel.class);
        viewModel.observeDetailListener(this, new PreviewDataListener() {
            @Override
            public void onFailed(String des) {

            }

            @Override
            public void onPredictSuccess() {

            }

            @Override
            public void onCheckLiveSubscribeStatusSuccess(boolean subscribe) {
                // Sets the button from the server's answer to the status check made in bindData.
                updateSubscribeButton(subscribe);
            }
        });
    }

    private void bindViews(View root) {
        appointmentLayout = (RelativeLayout) ViewUtils.findView(root, R.id.rl_appointment_vertical_screen);
        titleView = (TextView) ViewUtils.findView(root, R.id.tv_verticalScreen_title);
        introductionView = (ExpandableTextView) ViewUtils.findView(root, R.id.content_live_introduction);
        countdownTitleView = (TextView) ViewUtils.findView(root, R.id.tv_countdown_title);
        countdownView = (TextView) ViewUtils.findView(root, R.id.dt_verticalScreen_screen_countdown);
        appointmentButton = (TextView) ViewUtils.findView(root, R.id.tv_verticalScreen_appointment);

        introductionView.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onShrink(ExpandableTextView view) {

            }
            @Override
            public void onExpand(ExpandableTextView view) {

            }
        });


    }

    private void updateSubscribeButton(boolean subscribe) {
        // While the appointment block is not visible, both the selected state and the look stay as
        // they are.
        if (appointmentLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // A selected button means subscribed, so it shows the cancel text on a grey background.
        appointmentButton.setSelected(subscribe);
        if (subscribe) {
            appointmentButton.setText(R.string.preview_cancel);
            appointmentButton.setBackgroundResource(R.drawable.shape_cccccc);
        } else {
            appointmentButton.setText(R.string.preview_subscribe_vertical);
            appointmentButton.setBackgroundResource(R.drawable.shape_res_color_general_ed2800);
        }

    }

    public void refreshCountdown() {
        // With no planned start time, neither the countdown nor the date is set, and the views
        // keep their layout defaults.
        if (StringUtils2.isEmpty(planStartTime)) {
            return;
        }
        try {
            // A parse failure is printed and leaves the countdown unset.
            startTimeMillis = TimeUtils.parseDateTimeMillis(planStartTime);
            setStartTime(startTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartTime(long startTime) {
        this.startTimeMillis = startTime;
        updateCountdownDisplay();
    }

    private void updateCountdownDisplay() {
        // Each call builds a new timer that posts to this fragment's handler; its finish callback
        // does nothing.
        countDownTimer = new CountdownTimer(handler, new CountdownTimer.TimerCallback() {
            @Override
            public void onFinish() {
            }
        });
        // The remaining time is measured from LaunchTime.startTime, not from the current clock.
        // For example, a start 2 h after that time gives 7,200,000 ms, so the timer starts at
        // 7,200 seconds.
        long surplusTimeMillis = startTimeMillis - LaunchTime.startTime;
        // 4 * 60 * 60 * 1000 = 14,400,000 ms; a start time that is already past, or 4 h or more
        // away, takes the fixed-date branch.
        if (surplusTimeMillis > 0 && surplusTimeMillis < 4 * 60 * 60 * 1000) {
            long surplusTimeSeconds = surplusTimeMillis / 1000;
            countDownTimer.start(surplusTimeSeconds);
            countdownTitleView.setText("距离直播开始还有");
        } else {
            TimeNumberBean timeNumberBean = new TimeNumberBean(TimeUtils.formatMillis(startTimeMillis, "yyyy年MM月dd日HH:mm"));
            countdownTitleView.setText("直播开始时间");
            String str = timeNumberBean.getStringMonth() + "月" + timeNumberBean.getStringDay() + "日 " + timeNumberBean.getStringHour() + ":" + timeNumberBean.getStringMin();
            // n equals the length of the month text and p is the position of the day marker. Each
            // span sets just that one character to 16 dp, with dip set to true.
            int n = str.indexOf("月");
            int p = str.indexOf("日");
            SpannableString mSpannableStr = new SpannableString(str);
            mSpannableStr.setSpan(new AbsoluteSizeSpan(16, true), n, n + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableStr.setSpan(new AbsoluteSizeSpan(16, true), p, p + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            countdownView.setText(mSpannableStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer and clearing the handler keeps countdown messages from reaching the
        // views after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected String getLogTag() {
        return "LiveIntroductionFragment";
    }
}
