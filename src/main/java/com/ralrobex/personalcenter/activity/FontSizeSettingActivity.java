/*
 * Lets the user pick one of four font size levels on a tick seek bar, previews them on a sample
 * title and body, and saves the choice. The stored setting is 1-based ("1" to "4") while arrays
 * and levels here are 0-based. setFontSizeLevel converts the stored value and moves the bar;
 * applyFontSize stores, resizes and broadcasts. The tick label seen while dragging is matched to a
 * level when the drag ends.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.seekbar.IndicatorSeekBar;
import com.ralrobex.common.widget.seekbar.OnSeekChangeListener;
import com.ralrobex.common.widget.seekbar.SeekParams;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.AppConfigStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 字体大小设置/放大
 */
@NBSInstrumented
@Route(path = "/personal/FontSizeSettingActivity")
public class FontSizeSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 to 3 runs small to extra large; the three arrays must keep the same length. Level 2
     * gives title 28 sp, body 20 sp and bar progress 50.
     */
    private int[] contentSizes = {16, 18, 20, 24};
    private int[] titleSizes = {24, 26, 28, 32};
    private int[] progressSteps = {0, 25, 50, 100};
    private CustomTitleBar titleBar;
    private TextView titleText;
    private TextView contentText;
    private IndicatorSeekBar seekBar;
    /**
     * Label of the tick last reported while dragging; null until the first onSeeking.
     */
    private String tickText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_size_setting;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleText = findViewById(R.id.tv_text_title);
        contentText = findViewById(R.id.tv_text_content);
        seekBar = findViewById(R.id.seekBar);
        initSeekBar();
        // The stored setting must be a numeric string, or Integer.valueOf throws.
        setFontSizeLevel(Integer.valueOf(AppConfigStore.getFontSizeSetting()));
    }

    private void initSeekBar() {
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tickText = seekParams.tickText;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                seekBar.getProgress();
                seekBar.getTickCount();
                // Stays 0 (small) when tickText matches none of the four labels, e.g. a release
                // with no onSeeking before it.
                int level = 0;
                if (ResUtils.getString5(R.string.res_font_size_s).equals(tickText)) {
                    level = 0;
                } else if (ResUtils.getString5(R.string.res_font_size_n).equals(tickText)) {
                    level = 1;
                } else if (ResUtils.getString5(R.string.res_font_size_b).equals(tickText)) {
                    level = 2;
                } else if (ResUtils.getString5(R.string.res_font_size_vb).equals(tickText)) {
                    level = 3;
                }
                applyFontSize(level);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected String getTag() {
        return "FontSizeSettingActivity";
    }

    @Override
    public boolean settingSwipeBack() {
        return true;
    }

    /**
     * 设置字体大小等级数据
     *
     * @param level 1：小号字，2：常规，3：大号字，4：特大，
     */
    public void setFontSizeLevel(int level) {
        // 0 对应小号字， 1 对应常规，2大，3对应特大
        int fixLevel = level - 1;
        // Only the upper end is clamped: stored 6 gives 5, then 3; stored 1 gives index 0.
        if (fixLevel > progressSteps.length - 1) {
            fixLevel = progressSteps.length - 1;
        }
        // applyFontSize writes the value back, so a clamped 6 is saved as "4", and opening the
        // screen also posts the event.
        applyFontSize(fixLevel);
        this.seekBar.setProgress(progressSteps[fixLevel]);
    }

    /**
     * 设置/切换字体大小
     *
     * @param fontSize [0,3],位置相差一个等级即可，比如传入1，   change到常规
     */
    public void applyFontSize(int fontSize) {
        // Saved 1-based: index 2 is stored as "3". Afterwards true is posted on
        // "font_size_set_success" so observers of that key can react; postValue delivers later on
        // the main thread.
        AppConfigStore.setFontSizeSetting((fontSize+1) + "");
        titleText.setTextSize(titleSizes[fontSize]);
        contentText.setTextSize(contentSizes[fontSize]);
        LiveDataBus.getInstance()
                .getLiveData("font_size_set_success", Boolean.class)
                .postValue(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket each super lifecycle call here and
        // below.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }
}
