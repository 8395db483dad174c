/*
 * Shows one news article inside a local HTML page in a WebView and ties it to native audio
 * playback, text-to-speech reading, a sleep timer and commenting. The page at
 * new_detail/index.html is loaded after the detail JSON arrives; once it finishes, JSManager
 * pushes the rewritten JSON into it. Later image, comment and organisation state go back through
 * JSManager too. Page script calls back through ForJsMethods, exposed as jsObj, and most of those
 * calls post a Message to the activity's handler so view work is done there. For audio articles,
 * NewsAudioPlayerView and the shared DDAudioManager drive playback. A static CountDownTimer,
 * mirrored in CountDownTimerManager, pauses playback when the chosen time runs out.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.ActionSheetDialog;
import com.gartefen.activity.widget.AudioView;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.NewsDetailWebView;
import com.gartefen.activity.widget.ProgressWheel;
import com.gartefen.activity.widget.ReadNewsDetailView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.base.App;
import com.gartefen.constants.MASBuilder;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.DetailImage;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.entry.Subscription;
import com.gartefen.entry.VoiceNewsBean;
import com.gartefen.entry.Webview;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.CountDownTimerManager;
import com.gartefen.manager.DownloadManager;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.NewsPraiseManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.ShareManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.overall.OverAllDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.TextToSpeakerUtils;
import com.gartefen.utils.VoiceUtils;
import com.gartefen.video.PDVideo;
import com.gartefen.video.PDVideoFullScreenActivity;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * News detail screen built on DetailActivity. It receives voice-input results through
 * VoiceUtils.VoiceCallBack and handles its own bottom-bar clicks as the View.OnClickListener.
 */
public class NewsDetailActivity extends DetailActivity implements View.OnClickListener, VoiceUtils.VoiceCallBack {
    /**
     * Set only when audio playback was entered with the "aduio3" tag. The completion listener then
     * reloads this article's music list once nothing is left playing.
     */
    private boolean isNeedRefreshMusicWhenComplete = false;
    private NewsDetailWebView webView;
    private RelativeLayout webView_layout;
    /**
     * 进度加载视图
     */
    private LinearLayout progressView;
    /**
     * 视频正在加载页的默认图
     */
    private ImageView defaultImageBg;
    /**
     * 显示详情失败
     */
    private TextView tvFailure;

    /**
     * 初始化audioView必须先初始化!!!!
     */
    private NewsAudioPlayerView audioPlayer;
    private ImageView audioDownload;
    private TextView downloadText;
    private ImageView btnBack, commentView;
    /**
     * 编辑评论
     */
    private RelativeLayout editLayout;
    private TextView tvCommentNum;
    private ShareButton btnShare;
    private CollectView collectView;
    private ImageView btnMore;
    /**
     * Shared TextToSpeakerUtils instance. It stays null until a detail response parses
     * successfully, so code that uses it must check or run after that.
     */
    private TextToSpeakerUtils tts;
    private GuideHelper guideHelper;
    /**
     * Created in onShow. Every ForJsMethods callback that changes views or page content posts to
     * it, so it must exist before the page starts calling the bridge.
     */
    private Handler handler;

    private ReadNewsDetailView readNewLayout;
    private MyImageView listen_player_img;
    private ImageView iv_audio_next;
    /**
     * Plain text made from the article HTML for reading aloud. It is filled only when the detail
     * marks read_able as "1"; otherwise voiceRead says nothing.
     */
    private String readContent;
    private LinearLayout ll_audio_timer;
    private ProgressWheel mAudioProgress;//圆型进度条
    private TextView tvTimer;//定时任务时间显示
    /**
     * Enter tag restored into DDAudioManager on each play. It is "aduio3", "download" or "news",
     * chosen in initAudioView from the enter tag seen when the view was built.
     */
    private String audioTag;
    private CheckBox cb_audio_mode;
    private TextView tv_audio_mode;
    private View view_audio_bg;

    /**
     * Static, so one countdown is shared by every instance of this activity. Any instance's
     * resetTimer cancels the running one before a new one starts.
     */
    private static CountDownTimer timer;

    /**
     * Message codes for handler. JS bridge methods and image callbacks send these, and
     * handleMessage switches on them to run the matching UI step.
     */
    public static final int FULL_SCREEN_MODE = 0;
    public static final int WINDOW_SCREEN_MODE = 1;
    public static final int HIDE_LOADING_VIEW = 2;
    public static final int ISNIGHT = 3;
    public static final int DO_SHARE = 4;
    public static final int DO_JS_SHARE = 5;
    public static final int DO_JS_COMMENT_SHARE = 6;
    public static final int DO_JS_PLAY_VIDE0 = 7;
    public static final int DO_JS_RENDERDETAIL = 8;
    public static final int DO_JS_RENDIMAGE = 9;
    public static final int DO_VOICE = 110;
    /**
     * Name under which ForJsMethods is visible to page script, so the page calls it as
     * jsObj.method(...).
     */
    private static final String jsObj = "jsObj";
    /**
     * True between the page asking for full-screen video and asking to go back to window mode.
     * back() reads it to decide between leaving the page and exiting full screen.
     */
    private boolean isFullScreen = false;
    /**
     * Set only by a HOME key press. onPause then keeps the reading overlay running, even with the
     * screen off.
     */
    private boolean isBackHome = false;
    /**
     * Index of the chosen sleep-timer option: 0 off, 1 to 4 for 10, 15, 20 and 30 minutes. It is
     * static, and onResume reloads it from CountDownTimerManager.
     */
    private static int timerSelectPos = 0;
    /**
     * Makes sure the first block of comments is fetched only once per activity, even when several
     * network responses each finish a page load.
     */
    private boolean alreadyGetComments = false;

    /**
     * Sends a GET request to a given URL and ignores the response. It does network I/O in run(),
     * so it has to be run on a worker thread.
     */
    public class PingUrlRunnable implements Runnable
    {
        private String url;

        public PingUrlRunnable(String url)
        {
            this.url = url;
        }

        @Override
        public void run()
        {
            try
            {
                HttpClient httpClient = new DefaultHttpClient();

                HttpGet httpGet = new HttpGet(this.url);

                // httpClient is declared as HttpClient, so the instanceof test holds and the
                // request goes through NBSInstrumentation.execute.
                if (!(httpClient instanceof HttpClient)) {
                    httpClient.execute(httpGet);
                } else {
                    NBSInstrumentation.execute(httpClient, httpGet);
                }
            }
            catch (Exception localException)
            {
                // Any failure, such as a bad URL or no network, is only printed. The runnable ends
                // quietly.
                localException.printStackTrace();
            }
        }
    }
    /**
     * Called when the screen is shown. It shows the guide first, then binds the audio views, locks
     * the orientation and creates the message handler used by the JS bridge.
     */
    @Override
    public void onShow(Bundle savedInstanceState) {
        showGuide();

        initAudioView();
        // NOSENSOR keeps the page from turning with the device. fullScreenMode switches to SENSOR,
        // and windowMode restores this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // Handler() binds to the looper of the thread calling onShow. Every message posted from
        // the bridge or the image loader is therefore handled there, one at a time.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case FULL_SCREEN_MODE:
                        fullScreenMode();
                        break;
                    case WINDOW_SCREEN_MODE:
                        windowMode();
                        break;
                    // Sent by the page's hideLoading once its images have rendered. The
                    // progressView null check covers a message that arrives before getCenterView
                    // has set the view.
                    case HIDE_LOADING_VIEW:
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        break;
                    // The image id, local file path and load status come from downLoadDetailUrl in
                    // a Bundle. JSManager.rendImg then swaps the finished image into the page.
                    case DO_JS_RENDIMAGE:

                        Bundle bundle=msg.getData();
                        if(bundle!=null){
                            String imageId=bundle.getString("imageId");
                            String filePath=bundle.getString("filePath");
                            int loadStatus=bundle.getInt("loadStatus");
                            JSManager.rendImg(webView, imageId, filePath, loadStatus);
                        }
                        break;
                    case ISNIGHT:
                        if (webView != null) {
                        }
                        break;
                    // Each share path first stops any text-to-speech reading and hides its
                    // overlay, so the share UI never plays over the voice.
                    case DO_SHARE:
                        if (TextToSpeakerUtils.getInstance().isSpeak()) {
                            TextToSpeakerUtils.getInstance().stopSay();
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        share();
                        break;
                    // arg1 holds the ShareManager platform constant picked in ForJsMethods.share.
                    // It stays 0 when the page passes an unknown platform name.
                    case DO_JS_SHARE:
                        if (TextToSpeakerUtils.getInstance().isSpeak()) {
                            TextToSpeakerUtils.getInstance().stopSay();
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        share(msg.arg1);
                        break;
                    case DO_JS_COMMENT_SHARE:
                        if (TextToSpeakerUtils.getInstance().isSpeak()) {
                            TextToSpeakerUtils.getInstance().stopSay();
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        // ForJsMethods.shareComment only puts "shareUrl" and "text" in the map, so
                        // map.get("commentId") is null on that path.
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        shareComment(map.get("commentId"), map.get("text"), map.get("shareUrl"));
                        break;
                    // msg.obj is the HTML that StringUtils.replaceImg produced for the page's
                    // replaceImgStr call.
                    case DO_JS_RENDERDETAIL:
                          JSManager.renderDetail(webView, (String) msg.obj);

                        break;
                }
            }
        };
    }

    /**
     * Registers with SystemManager, hides the title view, builds the WebView, and prepares voice
     * comments under the "voiceComment" key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // back() calls removeDetailActivity before leaving, which pairs with this registration.
        SystemManager.getInstance().addDetailActivity(this);
        hideTitleView();
        // initWebView adds the view to webView_layout, so webView_layout must already be set when
        // this line runs.
        initWebView();
        // Sets up voice input for commenting under the "voiceComment" key. The commentView click
        // starts listening with the same key.
        createVoice(this, "voiceComment");
        guideHelper = new GuideHelper();
        guideHelper.show(mContext, "guide_voice_comment");
    }

    /**
     * Voice-input confirm callback. It opens the comment editor for the article with no parent
     * comment or floor, and passes key through as the extra last argument.
     */
    @Override
    public void onClickConfirm(String key) {

        startActivityToEditComment(articleId, "", "",
                "", "", categoryId, articleType, "", key);
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * Hides the bottom bar and lets the sensor rotate the screen, so full-screen video can go
     * landscape.
     */
    private void fullScreenMode() {
        hideBottomView();
        isFullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Reverses fullScreenMode: shows the bottom bar and locks the orientation again.
     */
    private void windowMode() {

        showBottomView();
        isFullScreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
    /**
     * Binds the embedded player's sub-views and sets its modes from DDAudioManager's tag. Play and
     * complete listeners are attached only when articleType is "audio". It must run before
     * anything uses audioPlayer, as the field's comment says.
     */
    private void initAudioView() {
        audioPlayer = (NewsAudioPlayerView) findViewById(R.id.new_detail_center_player_view);

        audioPlayer.init();
        audioDownload = (ImageView) audioPlayer.findViewById(R.id.iv_audio_download);
        downloadText = (TextView) audioPlayer.findViewById(R.id.tv_audio_download);
        listen_player_img = (MyImageView) audioPlayer.findViewById(R.id.listen_player_img);
        iv_audio_next = (ImageView) audioPlayer.findViewById(R.id.audio_play_next);
        ll_audio_timer = (LinearLayout) audioPlayer.findViewById(R.id.ll_timer);
        mAudioProgress = (ProgressWheel) audioPlayer.findViewById(R.id.progressBar);
        tvTimer = (TextView) audioPlayer.findViewById(R.id.tv_timer);
        cb_audio_mode = (CheckBox) audioPlayer.findViewById(R.id.cb_play_mode);
        tv_audio_mode = (TextView) audioPlayer.findViewById(R.id.tv_play_mode);
        // Playback outside the "audio8_list" tag gets no next button, no sleep timer and no
        // continuous mode. The next button is dimmed by setting its background alpha to 128 of
        // 255.
        if (!"audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())) {
            if (null != iv_audio_next) {
                iv_audio_next.setEnabled(false);
                iv_audio_next.setClickable(false);
                iv_audio_next.getBackground().setAlpha(128);

            }
            ll_audio_timer.setVisibility(View.GONE);
            disableContinue();
        }else {
            cb_audio_mode.setClickable(true);
            ll_audio_timer.setVisibility(View.VISIBLE);
        }
        // The timer row opens the dialog only while DDAudioManager reports isGoAhead. Otherwise
        // the click does nothing.
        ll_audio_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);

                if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
                    showTimerDialog(mContext);
                }
            }
        });
        // Only audio articles show the embedded player and hide seekView. Every other article type
        // just hides the player.
        if ("audio".equals(articleType)) {
            float ratio = 3.5555556F;
            if (OverAllDataUtils.getInstance(App.getInstance()).getAllParam() != null) {
                ImageUtils.loadBitmapOnlyWifi(OverAllDataUtils.getInstance(App.getInstance()).getAllParam().getAudio_default_image(), listen_player_img, false, R.drawable.audio_player_bg_normal, ratio);
            }
            audioPlayer.setVisibility(View.VISIBLE);

            String audio_link = getIntent().getStringExtra("audio_link");

            // When offline, continuous play is turned off and any playing state is shown as
            // stopped. If this article's audio is not downloaded, playback is paused and the view
            // is reset, because it cannot stream.
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                disableContinue();
                audioPlayer.refreshMp3View();
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    audioPlayer.setCheckedForUI(false);
                }
                // Downloads are looked up by the audio_link extra and the "audio" media type. The
                // same pair is used in initDownloadBtnStatus.
                if (MediaDownLoadManager.getInStance(10).getStatus(audio_link, "audio") != MediaDownLoadManager.DOWNLOADED) {
                    disableAudioView();
                }
            }

            // Sets the download button from the audio_link intent extra. Once the detail has
            // loaded, initDownloadBtnListener checks it again using groupData.
            initDownloadBtnStatus(audio_link);
            // Picks the tag to put back on each play. "aduio3" also turns on the music-list
            // refresh on completion. "download" is kept as it is, and every other tag becomes
            // "news".
            if ("aduio3".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())) {

                isNeedRefreshMusicWhenComplete = true;
                audioTag = "aduio3";
            } else {
                if (!"download".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())) {
                    DDAudioManager.getInstance(App.getInstance()).setEnterTag("news");
                    audioTag = "news";
                } else {
                    audioTag = "download";
                }
            }
            // On every play, the view is refreshed and DDAudioManager's enter tag is restored.
            // goAnother then moves the page to the article that owns the now-playing track, and
            // any text-to-speech overlay is hidden.
            audioPlayer.setOnPlayListener(new AudioView.OnPlayListener() {
                @Override
                public void onPlay(int position, Music currentMusic) {
                    audioPlayer.refreshMp3View();
                    audioPlayer.onBeforePlay(currentMusic);
                    AudioManagerUtils.getInstance().toBeAudio("sound_audio_news");
                    DDAudioManager.getInstance(App.getInstance()).setEnterTag(audioTag);
                    goAnother();
                    if (readNewLayout != null) {
                        readNewLayout.stopAnim();
                        readNewLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // When playback completes with no current music, an "aduio3" entry, and an empty first
            // id in the group list, this article's music list is loaded again. Nothing starts
            // playing here.
            audioPlayer.setOnCompleteListener(new AudioView.OnCompleteListener() {
                @Override
                public void onComplete(int position, Music currentMusic) {
                    // AudioUtils.getMusicList(detail) must return at least one item. get(0) throws
                    // on an empty list.
                    if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic() == null &&
                            isNeedRefreshMusicWhenComplete && "".equals(AudioGroupResultManager.getInstance().getFirstMusicIdOfCurrentGroupMusicList())) {
                        ArrayList<Music> musicList = AudioUtils.getMusicList(detail);
                        Music music = musicList.get(0);
                        if (null != music) {
                            DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                        }
                    }
                }
            });


            // Lets the player react to audio messages again once its listeners are attached.
            audioPlayer.setIgnoreMessage(false);
            seekView.setVisibility(View.GONE);
        } else {
            audioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single-play icon and label, and disables the mode checkbox so continuous play
     * cannot be chosen.
     */
    private void disableContinue() {
        cb_audio_mode.setBackgroundResource(R.drawable.listensubject_icon_single_play);
        cb_audio_mode.setEnabled(false);
        tv_audio_mode.setText("单条播放");
    }

    //显示定时器时弹出的对话框
    private void showTimerDialog(final Context context) {

        // Option labels in order off, 10, 15, 20 and 30 minutes. Their positions match the
        // timerSelectPos values 0 to 4.
        String text_0 = context.getResources().getString(R.string.listen_timer0);
        String text_1 = context.getResources().getString(R.string.listen_timer10);
        String text_2 = context.getResources().getString(R.string.listen_timer15);
        String text_3 = context.getResources().getString(R.string.listen_timer20);
        String text_4 = context.getResources().getString(R.string.listen_timer30);
        ActionSheetDialog.SheetItemColor sheetItemColor0;
        ActionSheetDialog.SheetItemColor sheetItemColor1;
        ActionSheetDialog.SheetItemColor sheetItemColor2;
        ActionSheetDialog.SheetItemColor sheetItemColor3;
        ActionSheetDialog.SheetItemColor sheetItemColor4;
        // All items start in the theme colour. The active timer's item is then turned red.
        // Position 0 (off) is never turned red.
        if (StyleManager.getInstance().isNightMode()) {
            sheetItemColor0 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor1 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor2 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor3 = ActionSheetDialog.SheetItemColor.Night;
            sheetItemColor4 = ActionSheetDialog.SheetItemColor.Night;
        } else {
            sheetItemColor0 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor1 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor2 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor3 = ActionSheetDialog.SheetItemColor.BLACK;
            sheetItemColor4 = ActionSheetDialog.SheetItemColor.BLACK;
        }
        // For example, with a 15-minute timer running, timerSelectPos is 2 and the third item
        // shows red.
        switch (timerSelectPos) {
            case 1:
                sheetItemColor1 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 2:
                sheetItemColor2 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 3:
                sheetItemColor3 = ActionSheetDialog.SheetItemColor.Red;
                break;
            case 4:
                sheetItemColor4 = ActionSheetDialog.SheetItemColor.Red;
                break;
            default:
                break;
        }
        // The dialog closes only by an outside touch or an item pick, because cancel and
        // back-cancel are turned off.
        ActionSheetDialog mTimerDialog = new ActionSheetDialog(context).builder().setCancelable(false)
                .setCancelClickable(false).setCanceledOnTouchOutside(true).setTip(context.getResources().getString(R.string.listen_timer_tip)
                        , 14, StyleManager.getInstance().isNightMode() ? context.getResources().getColor(R.color.night_setting_text_color) : context.getResources().getColor(R.color.home_gray))
                .addSheetItem(text_0, sheetItemColor0, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // Choosing off always cancels the countdown and sets the label back, even
                        // when no timer is running.
                        timerSelectPos = 0;
                        CountDownTimerManager.getInstance().setTimerSelectPos(0);
                        resetTimer(true);

                    }
                }).addSheetItem(text_1, sheetItemColor1, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // Picking the duration that is already active does nothing. The countdown
                        // is not restarted from full length.
                        if (timerSelectPos != 1) {
                            timerSelectPos = 1;
                            startTimer(600000);
                            CountDownTimerManager.getInstance().setTimerSelectPos(1);
                        }

                    }
                }).addSheetItem(text_2, sheetItemColor2, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        if (timerSelectPos != 2) {
                            timerSelectPos = 2;
                            startTimer(900000);
                            CountDownTimerManager.getInstance().setTimerSelectPos(2);
                        }

                    }
                }).addSheetItem(text_3, sheetItemColor3, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        if (timerSelectPos != 3) {
                            timerSelectPos = 3;
                            startTimer(1200000);
                            CountDownTimerManager.getInstance().setTimerSelectPos(3);
                        }

                    }
                }).addSheetItem(text_4, sheetItemColor4, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        if (timerSelectPos != 4) {
                            timerSelectPos = 4;
                            startTimer(1800000);
                            CountDownTimerManager.getInstance().setTimerSelectPos(4);
                        }

                    }
                });

        mTimerDialog.show();
    }

    /**
     * Replaces any running countdown with a new one of time milliseconds that ticks every second.
     * Each tick updates the ring, the label and the remaining time in CountDownTimerManager; at
     * the end it pauses playback.
     */
    private void startTimer(long time) {
        // Cancels the shared static timer first, so only one countdown ever runs.
        resetTimer(true);
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (time != 0) {
                    mAudioProgress.setVisibility(View.GONE);
                    // The ring's 360 degrees are spread over the whole duration. For a 600000 ms
                    // timer, 30 seconds in: 360/600 = 0.6 degrees per second, 30 seconds finished,
                    // progress 18.
                    float degreePerSec = 360.0F / (time / 1000);
                    float millsFinished = (time - millisUntilFinished) / 1000;
                    // 当前到达的角度
                    int progress = (int) (millsFinished * degreePerSec);
                    mAudioProgress.setProgress(progress);
                    tvTimer.setText(TimeUtils.toTime(millisUntilFinished));
                    // Saves the remaining time so that onResume can restart from where the
                    // countdown had reached.
                    CountDownTimerManager.getInstance().setCountdownInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // At zero, playback is paused, the label shows the idle text, and both the local
                // and manager selection go back to 0, so the dialog shows no active item.
                mAudioProgress.setVisibility(View.GONE);
                DDAudioManager.getInstance(App.getInstance()).pause();
                if (!DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                tvTimer.setText("定时关闭");
                timerSelectPos = 0;
                CountDownTimerManager.getInstance().setCountdownInterval(0);
                CountDownTimerManager.getInstance().setTimerSelectPos(0);
            }
        };
        timer.start();
    }

    /**
     * Cancels and drops the shared timer and clears the ring. When asked, it also resets the
     * label: the idle text if the manager says no timer is chosen, otherwise empty.
     */
    private void resetTimer(boolean isResetTvTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != mAudioProgress) {
            mAudioProgress.setProgress(0);
            mAudioProgress.setVisibility(View.GONE);
        }
        // onStop passes false so the label keeps its last text while the countdown is stopped in
        // the background.
        if (null != tvTimer && isResetTvTime) {
            if (CountDownTimerManager.getInstance().getTimerSelectPos() == 0) {
                tvTimer.setText("定时关闭");
            } else {
                tvTimer.setText("");
            }
        }
    }

    /**
     * Starts playback of this article's audio once the detail has loaded. Under "audio8_list" the
     * track is played by id in the existing list. Otherwise the list is replaced with this
     * article's tracks and the first one is played in single mode.
     */
    private void setAudioView() {

        if (null != detail) {
            ArrayList<Music> musicList = AudioUtils.getMusicList(detail);
            // get(0) throws on an empty list. The only caller, doGetDetailResponse, wraps this in
            // a try that ignores the exception, so playback then simply does not start.
            Music currentMusic = musicList.get(0);
            if (null != currentMusic) {
                MLog.e("****", "setAudioView 0000");
                // Inside a list session, the track is only selected by id, so the rest of the list
                // stays queued.
                if ("audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())) {
                    MLog.e("****", "setAudioView 1111");
                    if (CheckUtils.isNoEmptyStr(currentMusic.getMusicId())) {
                        MLog.e("****", "setAudioView 22222");
                        DDAudioManager.getInstance(App.getInstance()).playById(currentMusic.getMusicId());
                    }
                } else {
                    MLog.e("****", "setAudioView 33333 musicList=" + musicList);
                    DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                    DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                    disableContinue();
                }
            }
            initDownloadBtnListener();
        }

    }

    /**
     * Pauses shared playback and resets the player view to its starting look. Used when the audio
     * cannot be played offline.
     */
    private void disableAudioView() {
        DDAudioManager.getInstance(App.getInstance()).pause();
        if (audioPlayer != null) {
            audioPlayer.initMp3View();
        }

    }
    /**
     * Reloads content for the new launch through doCacheLoaderTask, reusing this activity and its
     * WebView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doCacheLoaderTask();
    }

    @Override
    protected void next() {
    }

    /**
     * Inflates the night or day centre layout and keeps references to the reading overlay, the
     * WebView container, the loading view, its default image and the failure text.
     */
    @Override
    protected View getCenterView() {
        View centerView;
        if (isNightMode) {
            centerView = inflater.inflate(R.layout.new_detail_center_view_night, null);
        } else {
            centerView = inflater.inflate(R.layout.new_detail_center_view, null);
        }
        readNewLayout = (ReadNewsDetailView) centerView.findViewById(R.id.readNewsDetailLy);
        readNewLayout.setStyle();
        // The reading overlay starts hidden. It is shown only while text-to-speech is reading.
        readNewLayout.setVisibility(View.INVISIBLE);
        webView_layout = (RelativeLayout) centerView.findViewById(R.id.new_detail_center_view_web_layout);
        progressView = (LinearLayout) centerView.findViewById(R.id.new_detail_center_view_progress_layout);
        defaultImageBg = (ImageView) centerView.findViewById(R.id.new_detail_center_view_progress_image);
        tvFailure = (TextView) centerView.findViewById(R.id.new_detail_center_view_fail_tip);

        return centerView;
    }

    /**
     * Inflates the bottom bar for the current theme and routes its buttons to this activity's
     * onClick.
     */
    @Override
    protected View getBottomView() {
        View bottomView;
        if (isNightMode) {
            bottomView = inflater.inflate(R.layout.news_detail_normal_bottom_night, null);
        } else {
            bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
        }
        editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
        tvCommentNum = (TextView) bottomView.findViewById(R.id.good_num);
        btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);
        collectView = (CollectView) bottomView.findViewById(R.id.iv_collect);
        btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
        btnMore = (ImageView) bottomView.findViewById(R.id.news_detail_normal_bottom_setting);
        btnMore.setVisibility(View.VISIBLE);
        commentView = (ImageView) bottomView.findViewById(R.id.commentView);
        commentView.setOnClickListener(this);
        // 10 dp of padding around the collect icon, converted to pixels for the device density.
        int padding = DeviceParameter.dip2px(mContext, 10);
        collectView.setPadding(padding, padding, padding, padding);
        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        return bottomView;
    }

    /**
     * Handles the bottom bar: voice comment, the comment editor, back, the comment list and the
     * more dialog. Any active text-to-speech reading is stopped first so its audio does not carry
     * over.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.commentView:
                // Any tts status other than "voice_stop" counts as reading, including paused, and
                // is stopped before listening for a voice comment.
                if (tts != null) {
                    if (!tts.voiceStatus.equals("voice_stop")) {
                        tts.stopSay();
                        readNewLayout.stopAnim();
                        readNewLayout.setVisibility(View.INVISIBLE);
                    }
                }
                startVoiceListen(this, "voiceComment");
                break;
            case R.id.comment_edit_layout:
                if (detail != null) {
                    // The edit area is disabled until onActivityResult turns it back on, so a
                    // quick second tap cannot open two editors.
                    editLayout.setEnabled(false);
                    startActivityToEditComment(articleId, "", "",
                            "", "", categoryId, articleType, "");
                }
                break;

            case R.id.text_detail_back:
                back();
                if (TextToSpeakerUtils.getInstance().isSpeak()) {
                    TextToSpeakerUtils.getInstance().stopSay();
                    if (readNewLayout != null) {
                        readNewLayout.stopAnim();
                        readNewLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.good_num:
                if (detail != null) {
                    // The comment list opens only when comment_count is a positive number. A
                    // non-numeric count makes Integer.parseInt throw.
                    if (!TextUtils.isEmpty(detail.getComment_count()) && Integer.parseInt(detail.getComment_count()) > 0) {
                        if (TextToSpeakerUtils.getInstance().isSpeak()) {
                            TextToSpeakerUtils.getInstance().stopSay();
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        jumpToCommentsActivity();
                        StatisticUtils.setClickDb("CONTENT_PUSH_COMMENT_BTN", StatisticsConstants.getPublicParams());

                    }

                }
                break;
            case R.id.news_detail_normal_bottom_setting:
                if (detail != null) {

                    // The font size is read fresh each time, so the more dialog shows the current
                    // setting for this WebView.
                    mTextSize = SettingManager.getFontSize(getApplicationContext());
                    moreDialog.setMoreInfo(webView, mTextSize);
                    moreDialog.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns the comment edit area back on after any child activity returns, matching the
        // disable in onClick.
        editLayout.setEnabled(true);
    }

    /**
     * Creates the WebView only once and fills webView_layout with it. It sets the scrollbars, user
     * agent, cache mode and JS bridge, then starts loading content.
     */
    private void initWebView() {
        if (webView == null) {
            webView = new NewsDetailWebView(mContext);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            StyleManager.getInstance().setBackgound(webView);
            webView_layout.addView(webView, lp1);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // In night mode ";isNightMode" is added to the user agent, so the page can tell the
            // theme from its own request.
            String ua = webView.getSettings().getUserAgentString();
            if (StyleManager.getInstance().isNightMode()) {
                webView.getSettings().setUserAgentString(ua + ";" + "isNightMode");
            }
            // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale, and goes to
            // the network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先读取缓存

            // The bridge must be added before doCacheLoaderTask loads the page, so script can
            // reach jsObj from the start.
            webView.addJavascriptInterface(new ForJsMethods(), jsObj);
            doCacheLoaderTask();
        }
    }

    /**
     * Detaches and destroys the WebView, then stops any text-to-speech reading and hides its
     * overlay. The WebView is destroyed only when webView_layout exists.
     */
    private void destroyWebView() {
        if (webView != null) {
            if (null != webView_layout) {
                webView_layout.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }

            if (TextToSpeakerUtils.getInstance().isSpeak()) {
                TextToSpeakerUtils.getInstance().stopSay();
                if (null != readNewLayout) {
                    readNewLayout.pauseAnim();
                    readNewLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 检查调用js后是否需要终止朗读内容
     */

    public void checkJsCmd(String cmdName) {
        // Only "share", "relatedNews" and "sendClkData" end a reading session. Any other name, and
        // a null or empty name, is ignored.
        if (!TextUtils.isEmpty(cmdName)) {
            if (TextUtils.equals(cmdName, "share") || TextUtils.equals(cmdName, "relatedNews")
                    || TextUtils.equals(cmdName, "sendClkData")) {
                // 这三个事件发生后终止语音
                if (TextToSpeakerUtils.getInstance().isSpeak()) {
                    TextToSpeakerUtils.getInstance().stopSay();
                    // The overlay is hidden 10 ms later on the main looper, because bridge calls
                    // do not run the view work themselves.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 10);
                }
            }
        }
    }

    /**
     * Opens the editor to reply to a top-level comment. info1 holds "id|userId|name", and the id
     * is used both as the main comment and as the comment being answered.
     */
    public void commentMain(String info1) {
        // split drops trailing empty fields, so "c88|u7|" gives only two parts and array_info[2]
        // throws. All three fields must be non-empty.
        String[] array_info = info1.split("\\|");
        String mainCommentId = array_info[0];
        String mainUserId = array_info[1];
        String mainUsername = array_info[2];
        MLog.i("commentMain mainCommentId=" + mainCommentId);
        MLog.i("commentMain mainUserId=" + mainUserId);
        MLog.i("commentMain mainUsername=" + mainUsername);
        startActivityToEditComment(articleId, mainCommentId,
                mainCommentId, mainUserId, mainUsername, categoryId, articleType, "");
    }

    /**
     * Opens the editor to reply inside a thread. info1 is the comment being answered, as
     * "id|userId|name|floor", and info2 is its main comment, as "id|userId".
     */
    public void repley(String info1, String info2) {
        String[] array_info1 = info1.split("\\|");
        String[] array_info2 = info2.split("\\|");

        String repleyCommentId = array_info1[0];
        String replayUserId = array_info1[1];
        String replayUsername = array_info1[2];
        // The fourth field of info1 is the floor passed to the editor. info1 with fewer than four
        // non-empty fields throws here.
        String floor = array_info1[3];

        String mainCommentId = array_info2[0];
        String mainUserId = array_info2[1];
        startActivityToEditComment(articleId, mainCommentId,
                repleyCommentId, replayUserId, replayUsername, categoryId, articleType, floor);
        //我的评论-回复评论点击量
        if ("my_comment".equals(toActName) && CheckUtils.isNoEmptyStr(mainCommentId) &&
                (CheckUtils.isEmptyStr(repleyCommentId) || repleyCommentId.equals(mainCommentId))) {
            // Counted only from the my-comment screen, and only when the reply targets the main
            // comment itself, meaning the reply id is empty or equal to the main id.
            StatisticUtils.setClickDb("MY_COMMENT_COMMENT_REPLY_BTN", StatisticsConstants.getPublicParams());
        }
    }

    /**
     * After the base class has handled the submitted comment, this logs the my-comment reply
     * statistic under the same rule as repley. It then asks NewsDetailManager to show the new
     * comment in the page right away.
     */
    @Override
    public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid, String content, String replyuserid,
                                       String replyuserName, String categoryid, String articleType, String floor) {
        super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid,
                content, replyuserid, replyuserName, categoryid, articleType, floor);
        //我的评论-回复评论成功点击量
        if ("my_comment".equals(toActName) && CheckUtils.isNoEmptyStr(commentid) &&
                (CheckUtils.isEmptyStr(repcommentid) || repcommentid.equals(commentid))) {
            StatisticUtils.setClickDb("MY_COMMENT_COMMENT_REPLY_SUCCESS", StatisticsConstants.getPublicParams());
        }
        // The page gets the new comment without a refetch, using the values the editor returned.
        NewsDetailManager.getInstance().showCommentImmediately(this, webView, result,
                articleid, commentid, repcommentid, content, replyuserid,
                replyuserName, categoryid, articleType, floor);
    }

    /**
     * Resumes the WebView through reflection, then brings back the subscription state, the reading
     * overlay and the sleep timer from their shared holders.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Method localMethod1;
            // onResume is found and called by reflection, and any failure is only printed.
            // resetOrgStatus runs only if that call succeeded.
            if (this.webView != null) {
                localMethod1 = this.webView.getClass().getMethod("onResume",
                        new Class[0]);
                localMethod1.invoke(this.webView, (Object[]) null);
                resetOrgStatus();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // A reading session that went on while the activity was hidden shows its overlay and
        // animation again.
        if (TextToSpeakerUtils.getInstance().isSpeak() && readNewLayout != null) {
            readNewLayout.startAnim();
            readNewLayout.setVisibility(View.VISIBLE);
        }
        // The static position is re-read from the manager, which holds it across instances and
        // onStop.
        timerSelectPos = CountDownTimerManager.getInstance().getTimerSelectPos();
        if (CountDownTimerManager.getInstance().getTimerSelectPos() == 0) {
            resetTimer(true);
        } else {
            // The restart uses the remaining time as the new full length. A 15-minute timer
            // stopped with 4 minutes left restarts at 240000 ms, and its ring begins again from 0.
            startTimer(CountDownTimerManager.getInstance().getCountdownInterval());
        }
    }

    /**
     * Pauses the WebView through reflection and tells the page's video through
     * JSManager.wakeupVideo. If the screen went off without a HOME press, the reading overlay is
     * paused and hidden.
     */
    @Override
    protected void onPause() {
        try {
            if (this.webView != null) {

                Method localMethod = this.webView.getClass().getMethod("onPause",
                        new Class[0]);
                localMethod.invoke(this.webView, (Object[]) null);
                // Runs only after the reflective onPause call succeeds. An exception there skips
                // it.
                JSManager.wakeupVideo(webView);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // The overlay is left alone when HOME was pressed, because isBackHome is set then.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn() && !isBackHome) {

            if (TextToSpeakerUtils.getInstance().isSpeak() && readNewLayout != null) {
                readNewLayout.pauseAnim();
                readNewLayout.setVisibility(View.INVISIBLE);
            }
        }

        super.onPause();

    }

    /**
     * When the app is still in front and the screen is on, meaning another screen of this app
     * covers this one, the countdown is cancelled but its label is kept. onResume restarts it from
     * CountDownTimerManager.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(!CommonUtils.isRunningBackground(mContext)&&!CommonUtils.isScreenPoweroff(mContext)){
            this.resetTimer(false);
        }

    }

    /**
     * Stops text-to-speech reading, clears the audio focus helpers, destroys the WebView and frees
     * the default image. The TTS engine is shut down only if this screen started it.
     */
    @Override
    protected void onDestroy() {
        if (TextToSpeakerUtils.getInstance().isSpeak()) {
            TextToSpeakerUtils.getInstance().stopSay();
            if (null != readNewLayout) {
                readNewLayout.pauseAnim();
                readNewLayout.setVisibility(View.INVISIBLE);
            }
        }
        AudioManagerUtils.getInstance().clearAll();
        destroyWebView();
        ImageUtils.releaseImage(defaultImageBg);
        // The engine is destroyed only when the tts way is "detail", the value voiceRead sets.
        // Reading started elsewhere is left running, and the way is cleared afterwards.
        if (tts != null && "detail".equals(TextToSpeakerUtils.getInstance().getTtsWay())) {
            tts.destroyTts();
            TextToSpeakerUtils.getInstance().setTtsWay("");
        }
        super.onDestroy();
    }

    /**
     * Methods the page script calls through jsObj. View changes are posted to handler, while
     * statistics, network tasks and activity launches are started directly from the calling
     * method.
     */
    class ForJsMethods {

        /**
         * 做图片替换工作
         */
        @JavascriptInterface
        public void replaceImgStr(String str) {
            MLog.i("Javascript-----------------replaceImgStr ");
            MLog.i("------------------replaceImg detail content=" + detail.getContent());
            MLog.list("replaceImg detail media=", detail.getMedias());
            MLog.i("----------------replaceImgStr isDownLoad=" + detail.isDownLoad());
            long startTime = System.currentTimeMillis();
            // The elapsed time of replaceImg is only logged. The rewritten HTML is sent to handler
            // as DO_JS_RENDERDETAIL for JSManager.renderDetail.
            String result = StringUtils.replaceImg(str, true);
            long endTime = System.currentTimeMillis();
            MLog.i("Javascript-----------------replaceImg e-s=" + (endTime - startTime));
            Message msg = handler.obtainMessage(DO_JS_RENDERDETAIL);
            msg.obj = result;
            handler.sendMessage(msg);
        }

        /**
         * 分享
         *
         * @param plat: weibo:微博，wxsession:微信好友，wxtimeline:微信朋友圈
         */
        @JavascriptInterface
        public void share(String plat) {
            MLog.i("Javascript-----------------share");
            Message msg = handler.obtainMessage(DO_JS_SHARE);
            // Maps the page's platform name to a ShareManager constant and logs a click statistic.
            // Any other name leaves arg1 at 0 and logs nothing.
            if ("weibo".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_SINA_WEIBO;
                StatisticUtils.setClickDb("CNT_WBSHARE_BTN", StatisticsConstants.getPublicParams());
            } else if ("wxsession".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_WECHAT;
                StatisticUtils.setClickDb("CNT_WXSHARE_BTN", StatisticsConstants.getPublicParams());
            } else if ("wxtimeline".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_WECHAT_MOMENTS;
                StatisticUtils.setClickDb("CNT_WXPYQSHARE_BTN", StatisticsConstants.getPublicParams());
            }
            // Reading is stopped here and again in the DO_JS_SHARE case, so the voice ends before
            // the share sheet opens.
            checkJsCmd("share");
            handler.sendMessage(msg);
        }

        /**
         * 分享评论
         */
        @JavascriptInterface
        public void shareComment(String shareUrl, String text) {
            MLog.i("Javascript-----------------shareComment");
            Message msg = handler.obtainMessage(DO_JS_COMMENT_SHARE);
            // The map is passed as msg.obj and read back as HashMap<String, String> in
            // handleMessage.
            HashMap<String, String> map = new HashMap<>();
            map.put("shareUrl", shareUrl);
            map.put("text", text);
            msg.obj = map;
            handler.sendMessage(msg);
        }

        /**
         * 文章渲染完毕
         */
        @JavascriptInterface
        public void onRenderFinish() {
            MLog.i("Javascript ------------------------- onRenderFinish");
            // Stops the "NEWS_H5_LOAD_TIME" measure once the page reports that its render is
            // finished.
            MASBuilder.stop("NEWS_H5_LOAD_TIME");
        }

        /**
         * 点赞文章
         *
         * @param id 文章id
         * @param count 点赞数
         */
        @JavascriptInterface
        public void praiseArticle(String id, int count) {
            MLog.i("Javascript-----------------praiseArticle ");
            // Records the praise against the activity's articleId, not the id parameter, and adds
            // 1 to the local like count.
            NewsPraiseManager.getInstance().add(articleId);
            DataCountsUtils.getInstance().addCount(articleId,
                    "",
                    DataCount.TYPE_LIKE,
                    1);
            StatisticUtils.setClickDb("CNT_PRAISE_BTN", StatisticsConstants.getPublicParams());
            // Sends articleId and articleType with the help request. The NBS wrapper is used when
            // task is an AsyncTask, and the task's own execute otherwise.
            NetTask3 task = new NetTask3(NewsDetailActivity.this, NetTask3.TAG_HELP);
            Object[] os = {articleId, articleType};
            if (!(task instanceof AsyncTask)) {
                task.execute(os);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
            }
        }

        /**
         * H5加载图片渲染完成，隐藏加载动画
         */
        @JavascriptInterface
        public void hideLoading() {
            MLog.i("Javascript-----------------hideLoading ");
            // Sends HIDE_LOADING_VIEW so the progress view is hidden by the handler.
            Message msg = handler.obtainMessage(HIDE_LOADING_VIEW);
            handler.sendMessage(msg);
        }

        /**
         * main详情页main渲染完成，展示除H5之外的其他视图
         */
        @JavascriptInterface
        public void viewShow() {
            MLog.i("Javascript-----------------viewShow ");
            // Posts ISNIGHT. That case in handleMessage runs only a null check on webView.
            Message msg = handler.obtainMessage(ISNIGHT);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void debugPrint(String str) {
            MLog.i("Javascript-----------------debugPrint ");
            MLog.s("JS_debug::::" + str);
        }

        @JavascriptInterface
        public String getCurrentTimeMillis() {
            MLog.i("Javascript-----------------getCurrentTimeMillis ");
            // Returns the device clock in milliseconds as a decimal string, so the page can
            // compare times with the app.
            String time = "" + System.currentTimeMillis();
            return time;
        }

        /**
         * 订阅
         *
         * @param org_id      机构id
         * @param org_name    机构名称
         * @param org_logo    logo图
         * @param org_wap_url 机构url
         * @param org_likes   喜欢
         */
        @JavascriptInterface
        public void subscribe(String org_id, String org_name, String org_logo, String org_wap_url, String org_likes) {
            MLog.i("Javascript-----------------subscribe ");
            Subscription temp = new Subscription(org_id, org_name, org_logo, org_wap_url, org_likes);
            // Works as a toggle: an org that is already subscribed is sent with is_del "1" to
            // remove it, and a new one with is_del "0" to add it.
            boolean isSubscribed = SubscribeManager.getInstance().query(org_id);
            if (isSubscribed) {
                temp.setIs_del("1");
            } else {
                temp.setIs_del("0");
            }
            // The task's first argument is this bridge object, unlike the other NetTask3 calls in
            // this class, which pass the activity.
            NetTask3 task = new NetTask3(this, NetTask3.TAG_SUBSCRIBE);
            Object[] os = {temp};
            if (!(task instanceof AsyncTask)) {
                task.execute(os);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
            }
            //统计--免登录用户订阅机构--点击量
            StatisticUtils.setClickDb("CONTENT_SUBSCRIBE_BTN", StatisticsConstants.getPublicParams());
        }

        /**
         * 显示评论菜单
         */
        @JavascriptInterface
        public void commentPre() {
            MLog.i("Javascript-----------------commentPre ");

            //我的评论-评论菜单点击量
            if ("my_comment".equals(toActName)) {
                // The statistic key depends on whether this screen was opened from the my-comment
                // screen.
                StatisticUtils.setClickDb("MY_COMMENT_COMMENT_MORE_BTN", StatisticsConstants.getPublicParams());
            } else {
                StatisticUtils.setClickDb("CONTENT_SHOW_COMMENT_MENU_BTN", StatisticsConstants.getPublicParams());
            }
        }

        /**
         * 进入机构资讯页
         */
        @JavascriptInterface
        public void enterSubscribe(String id, String name, String url) {
            MLog.i("Javascript-----------------enterSubscribe ");
            // Opens the organisation page with its id, name and URL, using the slide-from-right
            // animation.
            Intent intent = new Intent(NewsDetailActivity.this, InstitutionDetailActivity.class);
            intent.putExtra("institution_id", id);
            intent.putExtra("institution_name", name);
            intent.putExtra("institution_url", url);
            startActivity(intent);
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        }

        /**
         * 播放视频的过程中再次点击进入全屏播放页面
         *
         * @param url 用于播放视频的视频流url
         */
        @JavascriptInterface
        public void playVideo(String url) {
            MLog.i("Javascript-----------------playVideo ");
            Intent intent = new Intent(NewsDetailActivity.this, PDVideoFullScreenActivity.class);
            // Builds the full-screen video from the stream URL the page passes, plus this
            // article's id, cover and title. detail must already be loaded.
            PDVideo pdVideo = new PDVideo();
            pdVideo.setId(detail.getId());
            pdVideo.setUrl(url);
            pdVideo.setImg(detail.getCover());
            pdVideo.setTitle(detail.getTitle());
            intent.putExtra("data", pdVideo);
            startActivity(intent);
        }

        /**
         * 点击搜索文章内包含的关键字时
         *
         * @param keyWord
         */
        @JavascriptInterface
        public void searchKeyword(String keyWord) {
            MLog.i("Javascript-----------------searchKeyword ");
            // "listen" is set to "0" for the search screen, and the keyword is passed as key_word.
            startActivity(new Intent(NewsDetailActivity.this, SearchActivity.class).putExtra("key_word", keyWord).putExtra("listen", "0"));
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
            StatisticUtils.setClickDb("CONTENT_KEYWORD_BTN", StatisticsConstants.getPublicParams());
        }

        /**
         * 点击搜索文章内关联的新闻
         *
         * @param id
         */
        @JavascriptInterface
        public void relatedNews(String id, String tagid, String type, String view_type, String news_link, String title) {
            MLog.i("Javascript-----------------relatedNews ");
            StatisticUtils.setClickDb("CONTENT_RECOMMEND_NEWS_BTN", StatisticsConstants.getPublicParams());
            // DetailsDispatcher picks the target screen from the item's tag, link and type. After
            // that, any reading is stopped.
            DetailsDispatcher.doJump(mContext, tagid, news_link, type, title, null);
            checkJsCmd("relatedNews");
        }

        @JavascriptInterface
        public void userSurvey(String surveyId, String answer) {
            MLog.i("Javascript-----------------userSurvey ");
            // An empty answer sends nothing. Otherwise the article id, the answer and the survey
            // id go to the survey task.
            if (!TextUtils.isEmpty(answer)) {
                NetTask3 task = new NetTask3(NewsDetailActivity.this, NetTask3.TAG_SURVEY);
                Object[] os = {detail.getId(), answer, surveyId};
                if (!(task instanceof AsyncTask)) {
                    task.execute(os);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
                }

            }

        }

        /**
         * 评论
         *
         * @param info1 主评论或回复的回复  格式为ID|USER_ID|USER_NAME
         * @param info2 被回复的主评论或空 格式为ID|USER_ID
         */
        @JavascriptInterface
        public void comment(String info1, String info2) {
            MLog.i("Javascript-----------------comment ");
            MLog.i("Javascript comment info1=" + info1);
            MLog.i("Javascript comment info2=" + info2);
            // An empty info2 means a reply to a top-level comment. Otherwise info1 is a reply
            // inside the thread that info2 names.
            if (TextUtils.isEmpty(info2)) {
                commentMain(info1);
            } else {
                repley(info1, info2);
            }
        }

        /**
         * 赞评论
         *
         * @param id   评论id
         * @param flag 0未赞 1已赞 2赞过本轮访问
         */
        @JavascriptInterface
        public void praise(final String id, final String flag) {
            MLog.i("Javascript-----------------praise ");
            CommentDataUtils.getInstance(NewsDetailActivity.this).supportComment(NetTask.TAG_SUPPORT_COMMENT,
                    new NetCallBack() {
                        @Override
                        public void onSuccess(int tag, Object object, Result result) {
                            // Only a successful result with error code 0 and flag "1" is saved.
                            // Other flags and failures change nothing on disk.
                            if (result != null && result.getErrorCode() == 0) {
                                if (flag.equals("1")) {
                                    String filePath = FileUtils.getFileUrl("praise_record", detail.getId());
                                    String praises = (String) FileUtils.unserializeObject(filePath);
                                    if (TextUtils.isEmpty(praises)) {
                                        FileUtils.serializeObject(filePath, id);
                                    } else {
                                        // Saved ids form a comma-separated list per article. For
                                        // example, "c1" plus "c2" gives "c1,c2", and an id that is
                                        // already there is added again.
                                        FileUtils.serializeObject(filePath, new StringBuffer(praises).append(",").append(id).toString());
                                    }
                                }
                            }

                        }

                        @Override
                        public void onNetworkUnavailable(int tag) {

                        }

                        @Override
                        public void onFailure(int tag, Throwable t, Result result) {

                        }
                    }, articleId, id);

        }

        /**
         * 文章内
         *
         * @param redirectType
         * @param redirect_url String
         * @param url          String
         */
        @JavascriptInterface
        public void sendClkData(String redirectType, String redirect_url, String url) {
            MLog.i("Javascript-----------------sendClkData ");
            // Uses the article's own web_view ad, not the bridge arguments. The link is built as
            // "redirect_type|redirect_url" for DetailsDispatcher.
            if (detail != null) {
                MLog.s("sendClkData::::detail");
                Webview ad = detail.getWeb_view();
                if (ad != null) {
                    MLog.s("sendClkData::::ad");
                    String category_id = ad.getTagid();
                    String news_link = ad.getRedirect_type() + "|" + ad.getRedirect_url();
                    String type = ad.getType();
                    String id = ad.getId();
                    String title = "";
                    HashMap<String, String> extension = new HashMap<>();
                    extension.put("id", id);
                    // Logs an ad CLICK before the jump. sendImpData logs VIEW for the same ad id.
                    sendAdStatistics(id, "CLICK");
                    DetailsDispatcher.doJump(NewsDetailActivity.this, category_id, news_link, type, title, extension);
                }
                checkJsCmd("sendClkData");
            }
        }

        @JavascriptInterface
        public void sendImpData(String url) {
            MLog.i("Javascript-----------------sendImpData ");
            if (detail != null) {
                // Logs an impression only when the article has a web_view ad. The url argument is
                // not used.
                if (detail.getWeb_view() != null) {
                    sendAdStatistics(detail.getWeb_view().getId(), "VIEW");
                }
            }
        }

        @JavascriptInterface
        public void checkBigPic(String position) {
            MLog.i("Javascript-----------------checkBigPic ");
            // position must be a decimal string, or Integer.valueOf throws. It indexes imgall, the
            // full list of article images.
            List<DetailImage> imageAll = detail.getImgall();
            if (EnityUtils.canViewImage(imageAll, Integer.valueOf(position))) {
                // The flag is set before launching, so more taps are ignored while
                // BigImageActivity.isActiving stays true.
                if (!BigImageActivity.isActiving) {
                    BigImageActivity.isActiving = true;
                    ArrayList<DetailImage> imageCanView = EnityUtils.getBigDetailImage(imageAll);
                    if (imageCanView != null && imageCanView.size() > 0) {
                        int newPosition = EnityUtils.getBigDetailImagePosition(imageAll, Integer.valueOf(position));
                        if (newPosition >= 0) {
                            Intent intent = new Intent(getApplicationContext(),
                                    BigImageActivity.class);
                            intent.putExtra("detailImage", imageCanView);
                            // newPosition indexes the list of viewable images. The extra is
                            // one-based, so index 0 is sent as 1.
                            intent.putExtra("start_position", newPosition + 1);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void fullScreenMode() {
            MLog.i("Javascript-----------------fullScreenMode ");
            // Both screen-mode calls go through handler, because they change views and the
            // requested orientation.
            Message msg = handler.obtainMessage(FULL_SCREEN_MODE);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void windowScreenMode() {
            MLog.i("Javascript-----------------windowScreenMode ");
            Message msg = handler.obtainMessage(WINDOW_SCREEN_MODE);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public boolean isNightMode() {
            return StyleManager.getInstance().isNightMode();
        }

        @JavascriptInterface
        public void showToast(String str) {
            ToastUtils.show(App.getInstance(), str);
        }

        @JavascriptInterface
        public void voiceRead() {
            MLog.i("Javascript-----------------voiceRead ");
            // A second request while reading only shows a toast. A paused session is set to stop
            // and then read again from the start.
            if (tts.voiceStatus.equals("voice_read")) {
                ToastUtils.show(NewsDetailActivity.this, "正在朗读中");
            } else {
                if (tts.voiceStatus.equals("voice_pause")) {
                    tts.setVoiceStatus("voice_stop");
                }
                StatisticUtils.setClickDb("READ_PALY_CLK", StatisticsConstants.getPublicParams());
                // The click is counted even when readContent is empty, but reading, the tts way
                // and the overlay are set only when there is text.
                if (!TextUtils.isEmpty(readContent)) {
                    tts.setVoiceStatus("voice_read");
                    tts.setCurrentFlag("speak_content");
                    tts.sayWord(readContent);
                    TextToSpeakerUtils.getInstance().setTtsWay("detail");
                    // The overlay is shown 10 ms later on the main looper with the article title,
                    // and the audio helper switches to "voice_read_news".
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readNewLayout.setTitleTv(detail.getTitle());
                            readNewLayout.startAnim();
                            readNewLayout.setVisibility(View.VISIBLE);
                            AudioManagerUtils.getInstance().toBeAudio("voice_read_news");
                        }
                    },10);

                }
            }
        }
        @JavascriptInterface
        public void loadImg(final String imageId,String imgUrl,String isMustLoad) {

            MLog.s("DetialImg :loadImg imageId="+imageId+"  imgUrl="+imgUrl+"  isMustLoad="+isMustLoad);

            // Passes the page's request on with this article's id, and the result comes back as
            // DO_JS_RENDIMAGE.
            downLoadDetailUrl(webView, imageId, imgUrl,detail.getId(), isMustLoad);

        }

    }
    /**
     * Sets the download icon and label from the download state of the URL. An empty URL, or a
     * state other than DOWNLOADED or UNDOWNLOAD, leaves the button as it is.
     */
    private void initDownloadBtnStatus(String pProvidedUrl) {
        if (CheckUtils.isNoEmptyStr(pProvidedUrl)) {

            int status = MediaDownLoadManager.getInStance(10).getStatus(pProvidedUrl, "audio");
            // DOWNLOADED disables the button with the "已下载" label, and UNDOWNLOAD enables it with
            // the "下载本条" label.
            switch (status) {
                case MediaDownLoadManager.DOWNLOADED:
                    audioDownload.setImageResource(R.drawable.listensubject_icon_downloaded);
                    audioDownload.setEnabled(false);
                    downloadText.setText("已下载");
                    break;
                case MediaDownLoadManager.UNDOWNLOAD:
                    audioDownload.setImageResource(R.drawable.listensubject_icon_download);
                    audioDownload.setEnabled(true);
                    downloadText.setText("下载本条");
                    break;

            }
        }
    }

    /**
     * Needs groupData. It refreshes the button for its audio_link and makes a click download the
     * group. On success the button changes to downloaded; start and failure leave the UI alone.
     */
    private void initDownloadBtnListener() {
        if (null != groupData) {
            final String audio_link = groupData.getAudio_link();
            initDownloadBtnStatus(audio_link);
            final NewsGroup newsGroup = EnityUtils.groupDataToNewsGroup(groupData);
            audioDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (newsGroup != null) {
                        // A null NewsGroup from the conversion makes the click do nothing.
                        MediaDownLoadManager.getInStance(10).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String url, String path) {
                                audioDownload.setImageResource(R.drawable.listensubject_icon_downloaded);
                                audioDownload.setEnabled(false);
                                downloadText.setText("已下载");
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns a non-negative int below 100000000 in decimal, with no padding. For example,
     * 0.48213907 gives "48213907".
     */
    public String getRnd() {
        int ran = (int) (1.0e+8 * Math.random());
        String ret = String.format("%d", ran);
        return ret;
    }

    /**
     * Every "[rnd]" in url is replaced with one and the same number. For example,
     * "a?r=[rnd]&s=[rnd]" becomes "a?r=7&s=7" when getRnd returns "7".
     */
    public String setUrl(String url) {
        return url.replace("[rnd]", getRnd());
    }

    public void sendAdStatistics(String url) {
    }

    /**
     * Rewrites img tags in the detail JSON so the real source moves to data-original and src holds
     * a fixed inline data-URI placeholder.
     */
    private String getFromatStr(String json) {
        String key = "src=\\\\\"data:image\\\\/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAMAAAFfzAQtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw\\\\/eHBhY2tldCBiZWdpbj0i77u\\\\/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDE0IDc5LjE1MTQ4MSwgMjAxMy8wMy8xMy0xMjowOToxNSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDoyMEM2ODYzNTk3RjkxMUU1QkI2QUM2RkNDMURFRjYwMyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDoyMEM2ODYzNjk3RjkxMUU1QkI2QUM2RkNDMURFRjYwMyI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjIwQzY4NjMzOTdGOTExRTVCQjZBQzZGQ0MxREVGNjAzIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjIwQzY4NjM0OTdGOTExRTVCQjZBQzZGQ0MxREVGNjAzIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+YcXhKgAAAAZQTFRF\\\\/\\\\/\\\\/\\\\/AAAAVcLTfgAAAAF0Uk5TAEDm2GYAAAAKSURBVHjaY2AAAAACAAHlJ978AAAAAElFTkSuQmCC\\\\\"";
        // $1 keeps the attributes before src, and the key's doubled backslashes come out as
        // JSON-escaped quotes and slashes. For example, <img class=\"a\" src=\"p.jpg\"> becomes
        // <img class=\"a\" src=\"data:...\" data-original=\"p.jpg\">.
        String str = json.replaceAll("<img([^<>]*?)src=", "<img$1 " + key + " data-original=");
        MLog.i("getFromatStr str=" + str);
        return str;
    }

    /**
     * In portrait, full-screen video is exited through the page. Otherwise the activity leaves
     * SystemManager and forward() is called. In landscape this method takes no action.
     */
    @Override
    protected void back() {
        if (!CommonUtils.isLand(App.getInstance())) {
            if (isFullScreen && webView != null) {
                JSManager.exitFullSrceen(webView);
            } else {
                SystemManager.getInstance().removeDetailActivity();
                forward();
            }
        }
        if (!webView.canGoBack()) {
        }
    }

    /**
     * Handles a detail response from the cache or the network. Error code 0 parses the detail,
     * sets up reading and the bottom bar, and loads the local page, which gets the JSON once
     * loaded. Code 2 fetches comments only, code -1 shows the failure text, and empty JSON only
     * hides the loader for network responses.
     */
    @Override
    public void doGetDetailResponse(final String json, final String addData, final boolean isNet) {
        // Clearing isRequesting first lets goAnother start the next article load.
        isRequesting = false;
        webView_layout.setVisibility(View.VISIBLE);
        tvFailure.setVisibility(View.GONE);
        // The error code comes from NewsDetailManager for this json and articleId, even when json
        // is empty. It is only acted on when json is not empty.
        int errorCode = NewsDetailManager.getInstance().errorCode(json, articleId);
        if (!TextUtils.isEmpty(json)) {
            if (errorCode == 0) {
                if (webView == null) {
                    return;
                }
                try {
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (detail == null) {
                    return;
                }
                // tts is set for every parsed detail, but the engine is created and readContent
                // filled only when read_able is "1".
                tts = TextToSpeakerUtils.getInstance();
                if (!TextUtils.isEmpty(detail.getRead_able()) && TextUtils.equals(detail.getRead_able(), "1")) {

                    tts.create(this, new TextToSpeakerUtils.VoiceCallBack() {
                        @Override
                        public void speakEnd(VoiceNewsBean item, String pflag) {

                            tts.stopSay();
                            AudioManagerUtils.getInstance().preformFinish("voice_read_news");
                        }

                        @Override
                        public void onReadStart(VoiceNewsBean item) {
                        }

                        @Override
                        public void onReadEnd() {
                        }

                        @Override
                        public void onReadNext(VoiceNewsBean item) {

                        }

                        @Override
                        public void onReadStop() {
                            if (readNewLayout != null) {
                                readNewLayout.stopAnim();
                                readNewLayout.setVisibility(View.INVISIBLE);
                            }

                        }

                        @Override
                        public void onReadPause() {
                            if (readNewLayout != null) {
                                readNewLayout.pauseAnim();
                            }
                        }

                        @Override
                        public void onReadResume() {
                            if (readNewLayout != null) {
                                readNewLayout.startAnim();
                            }
                        }
                    });

                    // The article HTML is turned to plain text once, here, and voiceRead reuses
                    // it.
                    readContent = TextToSpeakerUtils.Html2Text(detail.getContent());
                }
                MLog.i("isDownLoad="+detail.isDownLoad());

                // A detail with no type gets the activity's articleType, so later code that reads
                // the type gets a value.
                if (CheckUtils.isEmptyStr(detail.getType())) {
                    detail.setType(articleType);
                }

                if (collectView != null) {
                    collectView.setData(detail);
                }
                if (btnShare != null) {
                    btnShare.setData(detail);
                }

                String comment = detail.getComment_count();
                showCommentNum(comment);
                // A new client is set for each response, so the JSON and addData used by
                // onPageFinished are always from the latest response.
                webView.setWebViewClient(new SchemeWebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (null != webView) {
                            String str = getFromatStr(json);
                            JSManager.init(webView, str, addData, 0, isFromInstitutionDetail);
                            // Only network responses fetch comments, up to 5, and only once
                            // because of alreadyGetComments.
                            if (isNet&&!alreadyGetComments) {
                                alreadyGetComments = true;
                                CommentDataUtils.getInstance(NewsDetailActivity.this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT,
                                        articleId, "", 5, true, false, getCommentCallback);
                            }
                        }
                    }
                });
                // The page is always the bundled asset. The article itself goes in through
                // JSManager.init once this load finishes.
                webView.loadUrl("file:///android_asset/new_detail/index.html");
            } else if (errorCode == 2) {
                // Error code 2 fetches comments for detail's id when a detail exists, or with an
                // empty id when it is null.
                if (isNet) {
                    CommentDataUtils.getInstance(this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT, detail == null ? "" : detail.getId(), "", 5, true, false, getCommentCallback);
                }
                progressView.setVisibility(View.GONE);
            } else if (errorCode == -1) {
                // Failure clears detail, so bridge methods and clicks that check it do nothing
                // while the failure text is shown.
                detail = null;
                tvFailure.setVisibility(View.VISIBLE);
                webView_layout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }
        } else {
            // An empty cache result keeps the loader visible while the network request is still
            // pending.
            if (isNet) {
                progressView.setVisibility(View.GONE);
            }
        }
        try {
            // Audio starts only from network responses. Exceptions in setAudioView, such as an
            // empty music list, are caught and ignored.
            if (isNet&&"audio".equals(articleType)) {
                setAudioView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Always false for this screen.
     */
    @Override
    public boolean isLoadingCacheNow() {
        return false;
    }
    @Override
    public void getDetailCommentsFinish(String json, String addData) {
        // Renders the fetched comments into the page, then updates the count label from the parsed
        // total. Empty JSON changes nothing.
        if (!TextUtils.isEmpty(json)) {
            JSManager.renderComment(webView, json, addData, isFromInstitutionDetail);
            count = HttpParseUtils.parseCommentsCount(json, this);
            MLog.i("getDetailCommentFinish count=" + count);
            showCommentNum(count);
        }
    }

    /**
     * Logs an ad view or click with the current time as the timestamp. An empty adId logs nothing.
     */
    public void sendAdStatistics(String adId, String type) {
        //广告统计---展示量、有效点击量
        if (!CheckUtils.isEmptyStr(adId)) {
            StatisticUtils.setAdvertDb("AD", adId, "", System.currentTimeMillis() + "",
                    type, "5", StatisticsConstants.getPublicParams());
        }
    }

    @Override
    public void doSubscribeResponse(String output, Result result) {

    }

    /**
     * 显示评论数目
     */
    private void showCommentNum(String c) {
        // The label uses the larger of the local count and the server count. For example, a server
        // "12" and a local 13 show "13评". A null or non-numeric server count counts as 0.
        int cc = DataCountsUtils.getInstance().getCommentCount(articleId);
        int rc = 0;
        try {
            rc = Integer.valueOf(c);
        } catch (Exception e) {
        }

        // When both counts are 0 the label is empty and no click listener is set here.
        if (rc == 0 && cc == 0) {
            tvCommentNum.setText("");
        } else {
            int m = Math.max(cc, rc);
            tvCommentNum.setText(m + "评");
            tvCommentNum.setOnClickListener(this);
        }
    }

    /**
     * 重置机构的状态
     */
    public void resetOrgStatus() {
        // Tells the page whether this article's organisation is subscribed, so its button matches
        // SubscribeManager. A missing WebView, detail or org id skips the update.
        if (webView != null && detail != null) {
            String orgid = detail.getOrgid();
            if (!CheckUtils.isEmptyStr(orgid)) {
                boolean haveSubscribed = SubscribeManager.getInstance()
                        .query(orgid);
                JSManager.orgStatus(webView, haveSubscribed);
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    //跳转到另一条音频
    private void goAnother() {
        // Waits while a load is in flight. Otherwise, if the now-playing track belongs to another
        // article, the page switches to that article and reloads.
        if (!isRequesting) {
            Music currentMusic = DDAudioManager.getInstance(this).getCurrentMusic();
            // The article id, type and category are replaced with the track's before the position
            // check.
            if (currentMusic != null && !articleId.equals(currentMusic.getNewsId())) {
                articleType = currentMusic.getNewsType();
                articleId = currentMusic.getNewsId();
                categoryId = currentMusic.getNewsTagId();
                // A track that is not found in the current list gives a negative position, and
                // then nothing is played or reloaded.
                int position = AudioUtils.getCurrentMusicPositionFromNewList(this, currentMusic);
                if (position >= 0) {
                    DDAudioManager.getInstance(this).playByPosition(position);
                    doCacheLoaderTask();
                }

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A HOME press sets isBackHome and calls onPause straight away, before the default key
        // handling.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            isBackHome = true;
            onPause();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gets an image for the page and reports it through DO_JS_RENDIMAGE. Remote URLs go through
     * ImageUtils, with an optional cache-only mode. Other values are returned as the file path
     * right away with status 1.
     */
    public void downLoadDetailUrl(WebView view, final String imageId, final String imageUrl,String newsId, final String isMustLoad) {

        if(imageUrl.startsWith("http")||imageUrl.startsWith("HTTP")){
            boolean isOnlyCache=false;
             // Cache-only applies when isMustLoad is "0", the wifi-only image setting is on, and
             // wifi is not connected. Images marked as must-load are always downloaded.
             if("0".equals(isMustLoad)&& SettingManager.getWifiDownloadImage(this)){
                 if(!CommonUtils.isWifiConnected(this)){
                     isOnlyCache=true;
                 }
             }

            ImageUtils.downLoadDetailUrl(imageId,imageUrl,newsId, isOnlyCache, new ImageUtils.ImageCallback2() {
                @Override
                public void imageLoaded(String imageId, String filePath,int loadStatus) {

                    MLog.s("DetialImg::imageLoaded::imageId="+imageId+"  filePath="+filePath+"  loadStatus="+loadStatus);

                    try {
                        // The callback sends its result to handler rather than to the page, and
                        // any exception while building the message is only logged.
                        Message msg = handler.obtainMessage(DO_JS_RENDIMAGE);
                        Bundle bundle=new Bundle();
                        bundle.putString("imageId",imageId);
                        bundle.putString("filePath",filePath);
                        bundle.putInt("loadStatus", loadStatus);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        MLog.printStackTrace(e);
                    }
                }
            });
        }else{
            // A non-remote source such as a local path is passed back unchanged with load status
            // 1.
            Message msg = handler.obtainMessage(DO_JS_RENDIMAGE);
            Bundle bundle=new Bundle();
            bundle.putString("imageId",imageId);
            bundle.putString("filePath",imageUrl);
            bundle.putInt("loadStatus", 1);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }


    }
}
