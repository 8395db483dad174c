/*
 * Fragment base that listens for the same playback broadcasts through its host activity and maps
 * state codes to hooks and a progress dialog. On each progress tick it calls onRefreshProgress and
 * then tracks listening statistics, but only while isVisible is false. Per item id, the statistics
 * record the last tenth of progress reached and where play resumed. They are reported through the
 * host BaseActivity's statPlayMedia when playback completes, pauses or switches items.
 */
package com.gartefen.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.utills.date.BaseTimeUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class BaseSoundProgressFragment extends BaseFragment {

    public static String REFRESH_PROGRESS_ACTION = "BaseSoundProgressFragment_refreshAudioProgress";

    private AudioProgressReceiver receiver;

    public class AudioProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String refreshAction = REFRESH_PROGRESS_ACTION;
            if (action == refreshAction) {
                //开始暂停处理
                if (intent.hasExtra("tag")) {

                    // State codes: 1 or 2 call onPlayFinish, 3 shows and 4 hides the progress
                    // dialog, 0 starts, 5 pauses and 6 reports a track change. Any other code
                    // falls through to progress handling.
                    String op = intent.getStringExtra("tag");
                    if (op.equals("1") || op.equals("2")) {
                        /*停止播放*/
                        onPlayFinish();

                        Constants.print(LOG_TAG, "隐藏头部音频布局");
                        return;
                    } else if (op.equals("3")) {
                        startProgressDialog();
                        return;
                    } else if (op.equals("4")) {
                        stopProgressDialog();
                        return;
                    } else if (op.equals("0")) {
                        //告诉fragment播放
                        onPlayStart();
                        return;
                    } else if (op.equals("5")) {
                        //暂停
                        onPlayPause();
                        return;
                    } else if (op.equals("6")) {
                        //切换
                        onPlayChange(mService.getCurrentPlayBean());
                        return;
                    }
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    TabFragMainBeanItemBean currentPlayInfoBean = (TabFragMainBeanItemBean) bundle.getSerializable(AudioPlayService.PLAY_INFO_KEY);
                    //更新时间
                    lastPlayid = currentPlayInfoBean.id;
                    onRefreshProgress(currentPlayInfoBean);

                    statAudio(currentPlayInfoBean);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("BaseSoundProgressFragment");
        receiver = new AudioProgressReceiver();
        IntentFilter intentFilter = new IntentFilter(REFRESH_PROGRESS_ACTION);
        // Registered on the host activity, so getActivity must still return it in onDestroy to
        // unregister.
        getActivity().registerReceiver(receiver, intentFilter);
        // 初始化音频服务
        initAudioServece();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    protected abstract void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean);

    protected abstract void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean);

    protected void onPlayFinish() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public abstract android.view.View initView(LayoutInflater inflater, ViewGroup container);

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadData() {

    }


    private String lastPlayid = "";

    private String current_percent = "0";
    private String max_percent = "0";
    private String end_time = "";
    private String start_time = "";
    boolean isSwitch = false;
    boolean isPlayed = false;

    /**
     * Sets counters to "0" for the new item and clears isPlayed, so the new item's first playing
     * tick is not treated as a resume.
     */
    private void resetPlay() {
        current_percent = "0";
        max_percent = "0";
        end_time = "0";
        start_time = "0";
        isPlayed = false;
    }

    /**
     * -1 means no item has been seen yet; oldPosition holds the previous tick's parsed id.
     */
    int currentPosition = -1;
    int oldPosition = -1;

    private void statAudio(TabFragMainBeanItemBean currentPlayInfoBean) {
        // The id must be numeric, or parseInt throws NumberFormatException.
        if (currentPlayInfoBean != null && currentPlayInfoBean.id != null && !this.isVisible) {
            currentPosition = Integer.parseInt(currentPlayInfoBean.id);
            isSwitch = false;
            // A new id marks a switch and clears the counters. The first tick after creation also
            // counts as a switch, because oldPosition starts at -1.
            if (currentPosition != -1 && currentPosition != oldPosition) {
                isSwitch = true;
                resetPlay();
            }
            oldPosition = currentPosition;
            // playProgress is read as a percentage. For example, 47 gives 0.47, which the
            // one-decimal Locale.US format rounds to "0.5", parsed back to 0.5f; Locale.US keeps
            // '.' so parseFloat accepts it.
            float percent = ((float) currentPlayInfoBean.playProgress) / 100;
            DecimalFormat fnum = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
            float c_percent = Float.parseFloat(fnum.format(percent));
            Log.i("根据视频状态", "c_percent =" + c_percent);

            // Each rounded value from 0.1 to 1 updates max_percent, while 0.0 and anything above 1
            // do not, so max_percent stays "0" until the first tenth is reached.
            if (c_percent == 0.1f || c_percent == 0.2f || c_percent == 0.3f || c_percent == 0.4f || c_percent == 0.5f || c_percent == 0.6f || c_percent == 0.7f || c_percent == 0.8f || c_percent == 0.9f || c_percent == 1) {
                max_percent = c_percent + "";
            }
            // A non-playing tick sets isPlayed, so the next playing tick is treated as a resume.
            if (!currentPlayInfoBean.isPlaying) {
                isPlayed = true;
            }
            // current_percent and start_time are taken at the very start (rounded 0.0, e.g.
            // playProgress 3) or on the first playing tick after a non-playing one.
            if (c_percent == 0 || (isPlayed && currentPlayInfoBean.isPlaying)) {
                current_percent = c_percent + "";
                start_time = BaseTimeUtil.getCurrentTime() + "";
            }
            // The report goes out when the rounded progress reaches 1.0, when the bean is paused,
            // or on an item switch.
            if (c_percent == 1 || currentPlayInfoBean.isPause || isSwitch)
                ((BaseActivity) getActivity()).statPlayMedia(lastPlayid, end_time, max_percent, current_percent, start_time, end_time);
        }
    }


    public void onPlayStart() {
    }

    public void onPlayPause() {
    }

    @Override
    public void onVoicePlayingStart(int index) {
    }

    @Override
    public void onVoicePlayingCompleted(int act) {
        super.onVoicePlayingCompleted(act);
    }
}
