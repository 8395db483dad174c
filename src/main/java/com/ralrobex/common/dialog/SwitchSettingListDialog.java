/*
 * Shows a bottom-sheet dialog where the user turns four publish options on or off: like, comment,
 * video download and recommendation. The starting values come from a PublishPopSettingBean. Each
 * switch tap changes only a local flag and the switch background. Confirm copies the flags back
 * into the bean and hands it to the Back callback, cancel calls Back.cancel, and every dismiss
 * also reports Back.onDismiss. A tip panel for the recommendation option can be toggled, and a
 * main-looper Handler hides it by itself after a countdown of about five seconds.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class SwitchSettingListDialog extends Dialog implements View.OnClickListener {

    //取消按钮
    private TextView cancelBtn;

    //确认按钮
    private TextView confirmBtn;
    //标题
    private TextView tvtitle;

    /**
     * Each option has a row layout, whose visibility follows the bean's show flag, and an
     * ImageView switch, whose background shows the choosed or unchoosed drawable.
     */
    private RelativeLayout likeLayout;
    private ImageView likeSwitch;

    private RelativeLayout commentLayout;
    private ImageView commentSwitch;

    private RelativeLayout downLoadVideoLayout;
    private ImageView downLoadVideoSwitch;

    private RelativeLayout recommendLayout;
    private ImageView recommendSwitch;
    private TextView recommendTipsTv;
    private ImageView recommendTipsImg;
    FrameLayout recommendTipsLayout;


    //是否支持点赞
    private boolean likeIsOpen = true;
    //是否支持支持评论
    private boolean commentIsOpen = true;
    //是否支持下载视频
    private boolean downLoadVideoIsOpen = true;
    //是否支持智能推荐
    private boolean recommendIsOpen = true;

    //提示消息是否显示
    private boolean recommendTipsShow = false;

    /**
     * The bean may be null; the dialog still works, and confirm then passes null to the callback.
     */
    private PublishPopSettingBean publishPopSettingBean;

    private String publishType;


    private Back back;


    /**
     * The constructor only stores its arguments; no view is touched until onCreate.
     */
    public SwitchSettingListDialog(Context context, PublishPopSettingBean publishPopSettingBean, String publishType, Back back) {
        super(context, R.style.BottomSheetDialog);
        this.publishPopSettingBean = publishPopSettingBean;
        this.publishType = publishType;
        this.back = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_switch_setting);

        // The order matters: setData and initListener use the views that initView finds, so
        // initView must run before both of them.
        initOption();

        initView();

        setData();

        initListener();

    }

    private void initView() {
        cancelBtn = (TextView) findViewById(R.id.tv_cancel);
        confirmBtn = (TextView) findViewById(R.id.tv_confirm);
        tvtitle = (TextView) findViewById(R.id.tv_title);

        likeLayout = (RelativeLayout) findViewById(R.id.layout_like);
        likeSwitch = (ImageView) findViewById(R.id.switch_like);

        commentLayout = (RelativeLayout) findViewById(R.id.layout_comment);
        commentSwitch = (ImageView) findViewById(R.id.switch_comment);

        downLoadVideoLayout = (RelativeLayout) findViewById(R.id.layout_downLoad_video);
        downLoadVideoSwitch = (ImageView) findViewById(R.id.switch_downLoad_video);

        recommendLayout = (RelativeLayout) findViewById(R.id.layout_recommend);
        recommendSwitch = (ImageView) findViewById(R.id.switch_recommend);
        recommendTipsTv = (TextView) findViewById(R.id.tv_tips_recommend);
        recommendTipsImg = (ImageView) findViewById(R.id.img_tips_recommend);
        recommendTipsLayout = (FrameLayout) findViewById(R.id.layout_tips_recommend);

    }


    private void initListener() {
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        likeSwitch.setOnClickListener(this);

        commentSwitch.setOnClickListener(this);

        downLoadVideoSwitch.setOnClickListener(this);

        recommendSwitch.setOnClickListener(this);

        recommendTipsImg.setOnClickListener(this);

        // This runs after any dismiss, including the ones at the end of the confirm and cancel
        // branches, so the callback gets onDismiss after confirm or cancel.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (back != null) {
                    back.onDismiss();
                }
            }
        });

    }

    private void setData() {

        // With no bean, all rows keep their layout visibility and backgrounds, and all flags stay
        // true.
        if (publishPopSettingBean == null) return;

        likeIsOpen = publishPopSettingBean.isLikeIsOpen();
        commentIsOpen = publishPopSettingBean.isCommentIsOpen();
        downLoadVideoIsOpen = publishPopSettingBean.isDownLoadVideoIsOpen();
        recommendIsOpen = publishPopSettingBean.isRecommendIsOpen();

        likeLayout.setVisibility(publishPopSettingBean.isLikeIsShow() ? View.VISIBLE : View.GONE);

        likeSwitch.setBackground(likeIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));

        commentLayout.setVisibility(publishPopSettingBean.isCommentIsShow() ? View.VISIBLE : View.GONE);
        commentSwitch.setBackground(commentIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));

        // Article and atlas types hide the download row without setting its switch. The flag keeps
        // the bean's value and is still written back on confirm.
        if (StringUtils2.isEqual(DraftsConstant.TYPE_ARTICLE, publishType) || StringUtils2.isEqual(DraftsConstant.TYPE_ATLAS, publishType)) {
            downLoadVideoLayout.setVisibility(View.GONE);
        } else {
            downLoadVideoLayout.setVisibility(publishPopSettingBean.isDownLoadVideoIsShow() ? View.VISIBLE : View.GONE);
            downLoadVideoSwitch.setBackground(downLoadVideoIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));
        }

        recommendLayout.setVisibility(publishPopSettingBean.isRecommendIsShow() ? View.VISIBLE : View.GONE);

        // When surplusTimes is zero or less, the recommend switch is disabled and forced off. For
        // example, 0 gives a disabled, unchoosed switch, and confirm writes recommendIsOpen false.
        int surplusTimes = publishPopSettingBean.getSurplusTimes();
        if (surplusTimes > 0) {
            recommendSwitch.setEnabled(true);
        } else {
            recommendSwitch.setEnabled(false);
            recommendIsOpen = false;
        }
        recommendSwitch.setBackground(recommendIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));

        // The tip text shows the raw remaining count, including zero or a negative number.
        recommendTipsTv.setText("剩余次数" + surplusTimes + "次");

    }

    /**
     * Pins the window to the bottom of the screen, full width and only as tall as its content.
     */
    private void initOption() {

        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A click that comes too soon after the last one is not handled; only the instrumentation
        // exit and tracking calls run before returning.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (back != null) {
                back.cancel();
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (back != null) {
                if (publishPopSettingBean != null) {
                    publishPopSettingBean.setLikeIsOpen(likeIsOpen);
                    publishPopSettingBean.setCommentIsOpen(commentIsOpen);
                    publishPopSettingBean.setDownLoadVideoIsOpen(downLoadVideoIsOpen);
                    publishPopSettingBean.setRecommendIsOpen(recommendIsOpen);
                }
                back.confirm(publishPopSettingBean);
            }
            dismiss();

        } else if (id == R.id.switch_like) {
            // Each switch branch flips its flag and redraws that switch's background from the new
            // value.
            likeIsOpen = !likeIsOpen;
            likeSwitch.setBackground(likeIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));

        } else if (id == R.id.switch_comment) {
            commentIsOpen = !commentIsOpen;
            commentSwitch.setBackground(commentIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));
        } else if (id == R.id.switch_downLoad_video) {
            downLoadVideoIsOpen = !downLoadVideoIsOpen;
            downLoadVideoSwitch.setBackground(downLoadVideoIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));
        } else if (id == R.id.switch_recommend) {
            // Once setData has disabled this switch, it gets no touch clicks, so the forced-off
            // value stays.
            recommendIsOpen = !recommendIsOpen;
            recommendSwitch.setBackground(recommendIsOpen ? ResUtils.getDrawable2(R.drawable.push_setting_choosed) : ResUtils.getDrawable2(R.drawable.push_setting_unchoosed));
        } else if (id == R.id.img_tips_recommend) {
            // Showing the panel starts a new countdown. Hiding it clears the flag, so the next
            // pending tick ends the chain without acting.
            recommendTipsShow = !recommendTipsShow;
            recommendTipsLayout.setVisibility(recommendTipsShow ? View.VISIBLE : View.GONE);
            if (recommendTipsShow) {
                startCountdown();
            } else {
                isDoCountDown = false;
            }
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts a countdown from 5000 ms. Removing pending messages first stops two chains from
     * running when the panel is shown again. The flag can be set after sending because the handler
     * runs on the main looper and cannot process the message until this click returns.
     */
    private void startCountdown() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = 5000;
        mHandle.removeMessages(0);
        mHandle.sendMessage(msg);
        isDoCountDown = true;
    }

    /**
     * The handler reads this flag on every tick; false stops the countdown at the next message.
     */
    boolean isDoCountDown = false;
    public Handler mHandle = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        // Counts the remaining milliseconds down once per second, then hides the tips
        @Override
        public void handleMessage(Message msg1) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Worked through: 5000 is handled at once and schedules 4000 one second later, then
            // 3000, 2000, 1000 and 0. When 0 arrives, the panel is hidden and the flag cleared,
            // about five seconds after the start. A new message is built on every tick but sent
            // only while msec is above 0.
            if (msg1.what == 0) {
                if (isDoCountDown) {
                    // The obj holds the Integer boxed from the int value set in startCountdown or
                    // in the previous tick.
                    int msec = (Integer) msg1.obj;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = msec - 1000;
                    if (msec > 0) {
                        mHandle.sendMessageDelayed(msg, 1000);
                    } else {
                        isDoCountDown = false;
                        recommendTipsLayout.setVisibility(View.GONE);
                    }
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Receives the dialog's outcome: confirm gets the updated bean (possibly null), cancel marks
     * the cancel button, and onDismiss follows every dismiss.
     */
    public interface Back {
        void confirm(PublishPopSettingBean publishPopSettingBean);

        void cancel();

        void onDismiss();
    }
}
