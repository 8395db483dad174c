/*
 * Floating mini-player bar that shows the title and progress of the track held by DDAudioManager.
 * It decides whether to appear from the playback state, the current top channel's category id and
 * the manager's enter and current tags. Attaching registers a Mp3Reciever for
 * "com.dd.music.receiver" broadcasts and a Handler with DDAudioTimer whose ticks refresh the
 * progress bar; detaching undoes both. Visibility is decided in onResume, which runs on attach or
 * from UIHelper callers, and in setVis, which runs on each play broadcast. Both share the
 * canVisible and needStayVisible flags. Tapping the bar opens the current track's news detail, and
 * the close icon pauses playback and clears the play list.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.audio.DDAudioTimer;
import com.dd.music.audio.DDSingleAudioBroadCastReceiver;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.audio.UIHelper;
import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class SeekView extends RelativeLayout implements UIHelper, View.OnClickListener {
    private ProgressBar bar_progress;
    private TextView tv_summary;
    private ImageView iv_close;
    private View view;
    private Context context;
    private Music currentMusic;
    private Handler mHandler;
    /**
     * When false, onResume never makes the bar visible, and onAttachedToWindow skips onResume
     * entirely.
     */
    private boolean canVisible = true;
    /**
     * Set while the bar is shown and the manager reports isGoAhead. setVis reads it to leave the
     * bar as it is, instead of hiding it, for the download, news, subject and aduio3 enter tags.
     */
    private boolean needStayVisible = false;//是否需要延迟隐藏判断
    private TextView tv_1;

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor, inflation and all singleton access are skipped.
        if (!isInEditMode()) {
            init();
        }
    }

    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh handler is created and registered with the timer on every attach.
        initHandler();
        if (receiver == null) {
            receiver = new Mp3Reciever();
        }
        IntentFilter intentFilter = new IntentFilter("com.dd.music.receiver");
        // Registered on each attach and paired with the unregister in onDetachedFromWindow.
        context.registerReceiver(receiver, intentFilter);
        if(canVisible) {
            onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler must be removed from the timer before the reference is cleared, or the timer
        // would keep posting ticks to it.
        removeHandler();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private void init() {
        // Inflated without a root and then added with addView, so the layout becomes a child of
        // this RelativeLayout.
        view = LayoutInflater.from(context).inflate(R.layout.layout_listen_seekingbar, null);
        bar_progress = (ProgressBar) view.findViewById(R.id.bar_progress);
        tv_summary = (TextView) view.findViewById(R.id.tv_summary);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Styling runs after all child fields are assigned, because setSeekView returns early when
        // any of them is null.
        setSeekView();
        addView(view);
        setOnClickListener(this);
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                StatisticUtils.setClickDb("AUDIO_STATUS_CLOSE_BTN", StatisticsConstants
                        .getPublicParams());
                // Pauses first and then empties the manager's list.
                DDAudioManager.getInstance(App.getInstance()).pause();
                DDAudioManager.getInstance(App.getInstance()).cleanList();
            }
        });
    }

    private void initHandler() {
        // The Handler is built with no Looper argument, so it binds to the thread running
        // onAttachedToWindow, which is the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // progress tick posted by DDAudioTimer
                if (msg.what == DDAudioTimer.MSG_TICK) {
                    refreshSeekbar();
                }
            }

        };
        DDAudioTimer.getInstance().putHandler(mHandler);
    }

    private void removeHandler() {
        DDAudioTimer.getInstance().removeHandler(mHandler);
        mHandler = null;
    }

    private class Mp3Reciever extends DDSingleAudioBroadCastReceiver {
        @Override
        public void onPlay(int pos, final Music music) {
            MLog.e("onPlay1111");
            if (music != null) {
                // Visibility is decided at once, while currentMusic and the title are only updated
                // 300 ms later on a new Handler.
                setVis();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentMusic = music;
                        tv_summary.setText("" + music.getMusicName());
                    }
                }, 300);

            }
        }

        @Override
        public void onStop(int pos, Music music) {
            // The bar hides on stop only when a current top channel exists; with none it keeps its
            // visibility.
            TopChannel currentTopChannel = ChannelDataUtils.getInstance().getCurrentTopChannel();
            if (currentTopChannel != null) {
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onComplete(int pos, Music music) {
            TopChannel currentTopChannel = ChannelDataUtils.getInstance().getCurrentTopChannel();
            if (currentTopChannel != null) {
                // Clearing the enter tag to "" means later setVis calls match none of its tag
                // checks.
                DDAudioManager.getInstance(App.getInstance()).setEnterTag("");
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onNext(int pos, Music music, boolean isOver) {
            MLog.e("onNext1111");
        }

        @Override
        public void onResume(int pos, Music music) {
            if (music != null) {
                // A resume broadcast refreshes only the title, not the visibility.
                tv_summary.setText("" + music.getMusicName());
            }
        }

        @Override
        public void showNotify(boolean showNotiy) {
            MLog.i("showNotify showNotiy=" + showNotiy);
            // Only a false value hides the bar; true leaves it unchanged.
            if (!showNotiy) {
                hide();
            }
        }
    }

    private void refreshSeekbar() {
        // The max is set before the progress so the progress is measured against the current
        // duration. For example, position 30000 with duration 60000 fills half the bar.
        int seeking_position = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
        int seeking_max = DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion();
        bar_progress.setMax(seeking_max);

        bar_progress.setProgress(seeking_position);
        // If the title is still empty, it is filled from currentMusic. A null currentMusic throws
        // inside the try and is swallowed, leaving the text empty until a later tick.
        if (TextUtils.isEmpty(tv_summary.getText())) {
            try {
                tv_summary.setText("" + currentMusic.getMusicName());
            } catch (Exception e) {
            }
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    /**
     * Created lazily on the first attach and reused on later attaches.
     */
    private SeekView.Mp3Reciever receiver;

    @Override
    public void onClick(View arg0) {
        NBSEventTrace.onClickEvent(arg0);
        try {
            // Does nothing without a current track. Otherwise it passes the track's tag id, link,
            // type and name plus a map holding newsLink to DetailsDispatcher.
            if (currentMusic != null) {
                MLog.i("seekView currentMusic=" + currentMusic);
                HashMap<String, String> data = new HashMap<>();
                data.put("newsLink", currentMusic.getNewsLink());
                DetailsDispatcher.doJump(context, currentMusic.getNewsTagId(), currentMusic.getNewsLink(), currentMusic.getNewsType(), currentMusic.getMusicName(), data);
            }
        } catch (Exception e) {
        }
    }

    public void setSeekView() {

        // This method is public as well as called from init. When the children are null it stops
        // right after the background call.
        StyleManager.getInstance().setBackgound(view);
        if (bar_progress == null || tv_1 == null || tv_summary == null) {
            return;
        }
        // Night and day modes differ in the progress drawable, the text colours, the close icon
        // and the leading icon of tv_1.
        if (StyleManager.getInstance().isNightMode()) {
            bar_progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_color_night));
            tv_1.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_title_text_color));
            tv_summary.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_title_text_color));
            iv_close.setImageResource(R.drawable.icon_seek_close_night);
            Drawable nightDrawable = App.getInstance().getResources().getDrawable(R.drawable.listen_icon_night);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // minimum size first; without them the icon would not appear.
            nightDrawable.setBounds(0, 0,nightDrawable.getMinimumWidth(), nightDrawable.getMinimumHeight());
            tv_1.setCompoundDrawables(nightDrawable, null, null, null);
        } else {
            bar_progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_color));
            tv_1.setTextColor(App.getInstance().getResources().getColor(R.color.default_text));
            tv_summary.setTextColor(App.getInstance().getResources().getColor(R.color.default_text));
            iv_close.setImageResource(R.drawable.icon_seek_close);
            Drawable textViewDrawable = App.getInstance().getResources().getDrawable(R.drawable.listen_icon);
            textViewDrawable.setBounds(0, 0, textViewDrawable.getMinimumWidth(), textViewDrawable.getMinimumHeight());
            tv_1.setCompoundDrawables(textViewDrawable, null, null, null);

        }
    }

    @Override
    public void onResume() {
        // currentMusic is refreshed from the manager each time before the visibility decision.
        currentMusic = DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        // While HomeActivity.isPause is true, the decision is made immediately. Otherwise it waits
        // 500 ms and reads the manager's state at that later moment.
        if (HomeActivity.isPause) {
            if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                needStayVisible = true;
            }
            // The bar is shown only when something is playing and canVisible is true; otherwise it
            // is hidden and the stay flag is cleared.
            if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && canVisible) {

                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
                needStayVisible = false;
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && canVisible) {

                        // For category id "5", current tag "audio8_list" hides the bar. Enter tag
                        // "download" defers to AudioGroupResultManager, and every other case shows
                        // the bar.
                        if (("5").equals(getCategoryId())) {
                            MLog.e("******","-------------------------- = "+DDAudioManager.getInstance(App.getInstance()).getEnterTag());
                            if ("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())) {
                                setVisibility(View.GONE);
                            } else if ("download".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())
                                    || ("3").equals(getCategoryId())) {
                                //判断是否在不可见的组中
                                if(AudioGroupResultManager.getInstance().isInVisiableGroup(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())){
                                    // The bar is hidden when the current music id belongs to an
                                    // invisible group.
                                    setVisibility(View.GONE);
                                }else{
                                    setVisibility(View.VISIBLE);
                                }
                            } else {
                                setVisibility(View.VISIBLE);
                                if(DDAudioManager.getInstance(App.getInstance()).isGoAhead()){
                                    needStayVisible = true;
                                }
                            }
                        } else if (("3").equals(getCategoryId())) {
                            // For category id "3", enter tag "aduio3" hides the bar and clears the
                            // stay flag.
                            if ("aduio3".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())) {
                                setVisibility(View.GONE);
                                needStayVisible = false;
                            } else {
                                setVisibility(View.VISIBLE);
                                if(DDAudioManager.getInstance(App.getInstance()).isGoAhead()){
                                    needStayVisible = true;
                                }
                            }
                        } else {
                            // Any other category shows the bar while playing and sets the stay
                            // flag when isGoAhead is true.
                            setVisibility(View.VISIBLE);
                            if(DDAudioManager.getInstance(App.getInstance()).isGoAhead()){
                                needStayVisible = true;
                            }
                        }
                    } else {
                        setVisibility(View.GONE);
                        needStayVisible = false;
                    }
                }
            }, 500);

        }
    }

    /**
     * 设置可见
     */
    private void setVis() {
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {

            // Hides the bar early for current tag "audio8_list" under category "5" while
            // HomeActivity is not paused.
            if ("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag()) && "5".equals(getCategoryId())
                    && !HomeActivity.isPause) {
                setVisibility(View.GONE);
                return;
            }

            // For these four enter tags this method never shows the bar. For example, tag "news"
            // with canVisible true and needStayVisible true leaves the current visibility
            // unchanged, while needStayVisible false hides it.
            if ("download".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())
                    || "news".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())
                    || "subject".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())
                    || "aduio3".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())) {
                if(canVisible){
                    if(!needStayVisible){
                        setVisibility(View.GONE);
                    }
                }else{
                    setVisibility(View.GONE);
                }
                return;
            }
            // Any other enter tag makes the bar visible while playing.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private String getCategoryId() {
        TopChannel currentTopChannel = ChannelDataUtils.getInstance().getCurrentTopChannel();
        // Returns an empty string when there is no channel, so the "5" and "3" comparisons fail.
        return currentTopChannel != null ? currentTopChannel.getCategory_id() : "";
    }
}
