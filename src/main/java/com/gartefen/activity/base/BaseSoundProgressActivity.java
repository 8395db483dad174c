/*
 * Activity base that listens for audio playback broadcasts and keeps an optional top banner
 * (head_audio_view) in step with the player. The banner shows progress and the playing title while
 * a track plays and the activity is resumed, and is hidden on stop or pause. The receiver is
 * registered in onCreate and removed in onDestroy. Its state codes dispatch to overridable hooks,
 * while progress broadcasts call onRefreshProgress and then update the banner. Tapping the banner
 * opens the article detail for the current item, and its close button stops the service.
 */
package com.gartefen.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.ArticleDetialAct;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.TopHeadAudioView;

public class BaseSoundProgressActivity extends BaseActivity {

    /**
     * Same action string that BaseSoundProgressFragment uses, so one broadcast reaches activities
     * and fragments built on both bases.
     */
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
                    String op = intent.getStringExtra("tag");
                    // 停止
                    if (op.equals("1") || op.equals("2")) {
                        onPlayFinish();
                        audioHeadHide();
                        Constants.print(LOG_TAG, "隐藏头部音频布局");
                        return;
                    } else if (op.equals("3") || op.equals("4")) {
                        // donothing
                        return;
                    } else if (op.equals("0")) {
                        //正在播放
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
                // Progress path: the extras hold the play-info bean under
                // AudioPlayService.PLAY_INFO_KEY, which goes to onRefreshProgress before the
                // banner is touched.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    TabFragMainBeanItemBean currentPlayInfoBean = (TabFragMainBeanItemBean) bundle.getSerializable(AudioPlayService.PLAY_INFO_KEY);
                    //更新时间
                    onRefreshProgress(currentPlayInfoBean);
                    if (headAudioView != null) {
                        // When isCanShowAudioView is false, each progress broadcast hides the
                        // banner again. When it is true, audioHeadShow still shows the banner only
                        // while the activity is resumed and the service reports playing.
                        if (isCanShowAudioView) {
                            audioHeadShow();
                            Constants.print(LOG_TAG, "隐藏头部音频布局再次显示");

                            ProgressBar progressBar = (ProgressBar) headAudioView.findViewById(R.id.global_audio_layout_progress);
                            // playProgress goes straight into the ProgressBar, so it is read
                            // against the bar's max, which is 100 by default.
                            progressBar.setProgress(currentPlayInfoBean.playProgress);

                            TextView textView = (TextView) headAudioView.findViewById(R.id.global_audio_layout_text);
                            // The label is rewritten only when it is empty or lacks the current
                            // title, so steady progress ticks do not reset it each time.
                            if (StringUtill.isEmpty(textView.getText().toString())) {
                                textView.setText("正在播放：" + currentPlayInfoBean.title);
                            } else {
                                // A null title would make contains throw, so in that case the
                                // label is left as it is.
                                if (currentPlayInfoBean.title == null)
                                    return;
                                if (!textView.getText().toString().contains(currentPlayInfoBean.title)) {
                                    textView.setText("正在播放：" + currentPlayInfoBean.title);

                                }
                            }
                        } else {
                            audioHeadHide();
                        }
                    }
                }
            }
        }
    }

    private TopHeadAudioView headAudioView;

    /**
     * 控制是否显示音频头部布局
     */
    public boolean isCanShowAudioView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new AudioProgressReceiver();
        IntentFilter intentFilter = new IntentFilter(REFRESH_PROGRESS_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        initHeadAudioView();
    }

    public void initHeadAudioView() {
        // Layouts without head_audio_view give null here; every later use of the banner checks for
        // that.
        headAudioView = (TopHeadAudioView) findViewById(R.id.head_audio_view);
        if (headAudioView != null) {
            headAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen only when the service exists and has a current item.
                    if (mService != null && mService.getCurrentPlayBean() != null) {
                        goView(mService.getCurrentPlayBean());
                    }
                }
            });

            headAudioView.findViewById(R.id.global_audio_layout_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mService != null) {
                        // Stops playback through the service and hides the banner at once.
                        mService.stop();
                        headAudioView.hide();
                    }
                }
            });
        }
    }

    public void cusGoAudioView() {
    }

    /**
     * Expects a TabFragMainBeanItemBean. Passes its id, the service's current tag (0 when there is
     * no service) and the bean itself to ArticleDetialAct.
     */
    private void goView(Object object) {
        TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
        Intent intent = new Intent(this, ArticleDetialAct.class);

        intent.putExtra("id", itemBean.id);
        int tag = 0;
        if (mService != null)
            tag = mService.getCurrentTag();
        intent.putExtra("tag", tag);
        intent.putExtra("paramBean", itemBean);
        startActivity(intent);
    }

    public void audioHeadShow() {
        // Showing needs three things: the activity resumed (isVisible), a banner in the layout,
        // and a service that reports playing.
        if (isVisible) {
            if (headAudioView != null) {
                if (mService != null) {
                    if (mService.isPlay()) {
                        headAudioView.show();
                    }
                }
            }
        }
    }

    public void audioHeadHide() {
        if (headAudioView != null) {
            headAudioView.hide();
        }
    }

    /**
     * True from onResume to onPause; it keeps progress broadcasts from showing the banner while
     * the activity is in the background.
     */
    boolean isVisible = false;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {
    }

    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {
    }

    protected void onPlayFinish() {
    }

    public void onPlayStart() {
    }

    /**
     * Pausing hides the banner; a subclass overriding this must call super to keep that.
     */
    public void onPlayPause() {
        audioHeadHide();
    }

    @Override
    public void onAppOnbackGround() {
        super.onAppOnbackGround();
    }
}
