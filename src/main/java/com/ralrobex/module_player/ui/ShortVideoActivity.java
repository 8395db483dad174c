/*
 * Routed screen that hosts ShortVideoFragment and passes it the params string carried by an
 * ActionBean in the extras. It also listens on the audio_frequency bus channel to hide or show the
 * floating audio window, and it wraps lifecycle, key and touch callbacks with monitoring calls
 * around the super calls.
 */
package com.ralrobex.module_player.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.router.data.ActionBean;

@Route(path = "/listPlayer/ShortVideoDetailActivity")
@NBSInstrumented
public class ShortVideoActivity extends BaseActivity {
    private ShortVideoFragment shortVideoFragment;
    /** set once an audio_frequency event has reached this screen */
    private int forLiveDataBus;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Object actionObj = getExtrasSerializableObject();
        // Without an ActionBean this returns before the fragment is created and before the bus
        // observer is registered, so this screen then neither shows content nor reacts to
        // audio_frequency events.
        if (!(actionObj instanceof ActionBean)) {
            return;
        }
        shortVideoFragment = ShortVideoFragment.newInstance();
        Bundle bundle = new Bundle();
        String videoDetailParams = ((ActionBean) actionObj).paramBean.params;
        // The params string is the fragment's only argument and travels under the key
        // video_detail_params.
        bundle.putString("video_detail_params", videoDetailParams);
        Logger.t(getTag()).d("((ActionBean) actionObj).paramBean.params:" + ((ActionBean) actionObj).paramBean.params);
        shortVideoFragment.setArguments(bundle);
        // replace removes whatever fragment already sits in R.id.container before this one is
        // added.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, shortVideoFragment)
                .commit();

        // The activity is the lifecycle owner, so delivery follows its lifecycle; the raw Observer
        // receives an Object that is cast back to Integer.
        LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class).observe(ShortVideoActivity.this, new Observer() {

            @Override
            public void onChanged(Object o) {
                handleAudioFrequency((Integer) o);
            }

            private void handleAudioFrequency(Integer audioFrequency) {
                // Set on every event, whatever its value and whether or not any branch below acts.
                ShortVideoActivity.this.forLiveDataBus = 1;
                // A value of 1 with the float window visible pauses audio and hides the window. A
                // value of 2 with the window hidden, data available and logging off shows it. Any
                // other value or state changes nothing.
                if (audioFrequency == 1
                        && FloatWindow.get() != null
                        && FloatWindow.get().isShow()) {
                    PlayerManagerUtils.pauseAudio();
                    FloatWindow.get().hide();
                } else if (audioFrequency == 2
                        && FloatWindow.get() != null
                        && !FloatWindow.get().isShow()
                        && PlayerManagerUtils.isDataAvailable()
                        && !AppConfig.loggingEnabled) {
                    // The audio flag is set before show so the window is marked as an audio float
                    // when it appears.
                    FloatWindow.get().setAudioFloatingIsShow(true);
                    FloatWindow.get().show();
                }
            }
        });
    }

    @Override
    protected String getTag() {
        return "ShortVideoActivity";
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The fragment is only created when the extras hold an ActionBean
        if (shortVideoFragment != null) {
            shortVideoFragment.onUserLeaveHint();
        }
    }

    @Override
    public boolean canShowMusicPlay() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to gesture monitoring before normal dispatch, whether or
        // not a view consumes it.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getNavigationBarBgColor() {
        return Color.BLACK;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate so the monitoring covers exactly the base
        // creation work, including the layout and initView steps it triggers.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key presses are reported with only their key code before normal handling.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
        // Unlike the other lifecycle hooks, stop is reported once before super with no matching
        // end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
