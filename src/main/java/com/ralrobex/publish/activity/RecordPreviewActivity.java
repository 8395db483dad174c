/*
 * Previews a just-recorded video or a picked image from a local path, then lets the user go on to
 * publishing or leave, optionally keeping a draft. initData reads the path, publish type, media
 * type, source and a serialized bean from the routed ActionBean's JSON params, and shows either
 * the VideoView or the image. Video playback starts on the first window focus gain; onPrepared
 * sets a duration in seconds, and a Handler advances the progress bar once per second. A draft key
 * delivered over the LiveData bus decides whether leaving deletes a draft, skips saving, or writes
 * a new one.
 */
package com.ralrobex.publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.publish.R;
import com.ralrobex.publish.drafts.helper.DraftsHelper;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.RoundOutlineProvider;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;

@NBSInstrumented
@Route(path = "/publish/RecordPreviewActivity")
public class RecordPreviewActivity extends BaseActivity implements View.OnClickListener {

    /*** video ***/
    private LinearLayout sureUseLayout;
    private ImageView backButton;
    private VideoView videoView;
    private ProgressBar progressBar;
    /*** image ***/
    private RelativeLayout previewLayout;
    private ImageView imagePreview;


    private String previewLocalPath; //视频或图片的本地路径

    /**
     * Message code for the progress ticks; resetProgress and onDestroy remove pending ticks by
     * this same value.
     */
    private final int progressMessageWhat = 1;
    /**
     * Seconds shown so far, incremented after each tick and reset to 0 on completion and on error.
     */
    private int currentProgress = 0;
    /**
     * Whole seconds, truncated from milliseconds: 12,750 ms becomes 12, which is also the progress
     * bar's max.
     */
    private int videoDuration = 0;
    /**
     * Set after the first focus gain so that later focus changes, such as a dialog closing, do not
     * restart playback.
     */
    private boolean playbackStarted;
    private String publishType; // 发布类型，见 DraftsConstant
    private int publishSource;
    /**
     * Stays -1 when the params lack image_video; any value other than 0, including -1, takes the
     * image branch in initData.
     */
    private int mediaType = -1; //0-video 1-image
    private String publishDataBean;

    /**
     * Filled by observeDraftKey; a non-empty value makes leaving delete that draft or skip saving
     * a new one.
     */
    private String draftKey;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    public void setTopMargin(int marginTop) {
        // Edits the back button's existing layout params in place, which requires its parent to be
        // a RelativeLayout for the cast to succeed.
        ImageView iv_record_back = findViewById(R.id.iv_record_back);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) iv_record_back.getLayoutParams();
        backLayoutParams.topMargin = marginTop;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initView() {
        videoView = findViewById(com.ralrobex.matisse.R.id.videoView);
        progressBar = findViewById(com.ralrobex.matisse.R.id.progressBar);
        sureUseLayout = findViewById(com.ralrobex.matisse.R.id.ll_sure_use);
        backButton = findViewById(com.ralrobex.matisse.R.id.iv_record_back);
        sureUseLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        previewLayout = findViewById(R.id.rl_preview);
        imagePreview = findViewById(R.id.iv_image_preview);
        // Both previews are clipped to the same 8dp rounded outline, so either media type shows
        // rounded corners.
        videoView.setOutlineProvider(new RoundOutlineProvider(DimenUtil.dipToPxWithApp(8.0F)));
        videoView.setClipToOutline(true);
        imagePreview.setOutlineProvider(new RoundOutlineProvider(DimenUtil.dipToPxWithApp(8.0F)));
        imagePreview.setClipToOutline(true);
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // These early returns also skip observeDraftKey, so draftKey stays null and leaving can
        // only save a new draft.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        Serializable actionBean = extras.getSerializable("action_key");
        if (!(actionBean instanceof ActionBean)) {
            return;
        }

        String params = ((ActionBean) actionBean).paramBean.params;

        // When parsing yields null, every field keeps its default: the path stays null and
        // mediaType stays -1, so the image branch runs with a null path.
        if (FastJsonUtils.parseObject(params) != null) {
            previewLocalPath = FastJsonUtils.parseObject(params).getString("preview_localPath");
            publishType = FastJsonUtils.parseObject(params).getString("type_publish");
            Integer imageVideo = FastJsonUtils.parseObject(params).getInteger("image_video");
            mediaType = imageVideo != null ? imageVideo : -1;
            // getIntValue yields 0 when the key is absent, unlike image_video, which is read as a
            // nullable Integer.
            publishSource = FastJsonUtils.parseObject(params).getIntValue("publish_source");
            publishDataBean = FastJsonUtils.parseObject(params).getString("publishDataBean");
        }

        // Only visibility is set here; playback waits for onWindowFocusChanged.
        if (mediaType == 0) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            imagePreview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(imagePreview, previewLocalPath);
        }

        observeDraftKey();

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler so the tracking sees every branch,
        // including those that finish the activity.
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.ll_sure_use) {  //视频的发布按钮
            confirmPreview();
        } else if (viewId == R.id.tvcancel) {
            finish();
        } else if (viewId == R.id.iv_record_back) {  //退出按钮
            // Without a path there is nothing to keep, so the dialog is skipped.
            if (StringUtils2.isNotEmpty(previewLocalPath)) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showExitConfirmDialog() {
        //动态不需要草稿功能
        if (DraftsConstant.TYPE_DYNAMIC.equals(publishType)) {
            finish();
            return;
        }

        // The positive button discards (deleting an existing draft), and the negative button keeps
        // the content as a draft.
        new AlertDialog(this)
                .builder()
                .setTitle(ResUtils.getString5(R.string.dialog_title))
                .setPositiveButton(ResUtils.getString5(R.string.dialog_positive), this::onDiscardConfirmed)
                .setNegativeButton(ResUtils.getString5(R.string.dialog_negative), this::onSaveDraftClick)
                .setNightKeep()
                .show();
    }

    private void onDiscardConfirmed(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only a preview reopened from an existing draft has a key, so only then is a stored draft
        // deleted.
        if (StringUtils2.isNotEmpty(draftKey)) {
            deleteDraft();
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSaveDraftClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        //如果是重复发布草稿，不需要再次保存到草稿箱
        if (!StringUtils2.isNotEmpty(draftKey)) {
            saveDraft();
        } else {
            ToastUtils2.showToast(ResUtils.getString5(R.string.res_publish_save_succeed));
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void deleteDraft() {
        if (StringUtils2.isEmpty(draftKey)) {
            return;
        }
        // Drafts are looked up per user id, so the same key under another user is not touched.
        DraftsDaoHelper draftsDaoHelper = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        draftsDaoHelper.deleteDraftByKey(draftKey);
    }


    /**
     * The video params come from the path at once, but the cover bean waits for loadBitmapDelayed;
     * its callback string is passed on to saveDraftAndFinish, so the draft is written only after
     * that callback.
     */
    private void saveDraft() {
        DraftsDaoHelper draftsDaoHelper = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        DraftsModel draftsModel = new DraftsModel();
        DraftsHelper.getInstance().fillBasicInfo(draftsModel, publishType);
        VideoParams videoParams = new VideoParams();

        PublishPicBean picBean = new PublishPicBean();
        DraftsHelper.getInstance().fillVideoParams(videoParams, previewLocalPath, 1);
        PublishDataHelper.getInstance().loadBitmapDelayed(previewLocalPath, s -> saveDraftAndFinish(picBean, videoParams, draftsModel, draftsDaoHelper, s));
    }

    private void saveDraftAndFinish(PublishPicBean picBean, VideoParams videoParams, DraftsModel draftsModel, DraftsDaoHelper draftsDaoHelper, String key) {
        // The callback string is placed into the cover bean before the bean is serialized into the
        // model.
        DraftsHelper.getInstance().fillPicParams(picBean, key, 1);
        if (videoParams != null) {
            draftsModel.setVideoDuration(videoParams.duration);
        }
        if (picBean != null) {
            draftsModel.setCoverParamsH(GsonUtils.toJson(picBean));
            draftsModel.setCoverPath(picBean.localPath);
        }
        if (videoParams != null) {
            draftsModel.setVideoParams(GsonUtils.toJson(videoParams));
        }
        // The database write runs on the normal thread pool; the toast and finish follow it on
        // that same worker, so the screen stays open until saveDraft returns.
        ThreadPoolUtil.submitNormal(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                draftsDaoHelper.saveDraft(draftsModel, "");
                ToastUtils2.showToast(ResUtils.getString5(R.string.res_publish_save_succeed));
                finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Image previews never start the player.
        if (!(mediaType == 0)) {
            return;
        }
        // The flag is set after startPlayback, so the first focus gain is the only one that builds
        // and starts the player.
        if (hasFocus && !playbackStarted) {
            startPlayback();
            playbackStarted = true;
        }
    }

    private void confirmPreview() {
        ProcessUtils.interceptorPictureInPicture();
        // Only the video and dynamic types act on confirm; any other publishType leaves the screen
        // as it is.
        if (DraftsConstant.TYPE_VIDEO.equals(publishType)) {
            ActionBean bean = new ActionBean();
            // With an empty path the params stay unset, but navigation to the publish page still
            // happens.
            if (StringUtils2.isNotEmpty(previewLocalPath)) {
                JsonObject object = new JsonObject();
                object.addProperty("publish_local_path", previewLocalPath);
                object.addProperty("publish_medium_type", 2);
                object.addProperty("publish_source", publishSource);
                object.addProperty("publishDataBean", publishDataBean);
                bean.paramBean.params = object.toString();
            }
            bean.paramBean.pageID = "/publish/PublishVideoActivity";
            RouterManager.getInstance().navigate(this, bean);
        } else if (DraftsConstant.TYPE_DYNAMIC.equals(publishType)) {
            // For dynamic posts the caller receives RESULT_OK with msg "success" instead of a new
            // page being opened.
            Intent result = new Intent();
            result.putExtra("msg", "success");
            setResult(RESULT_OK, result);
            finish();
        }

    }

    private void observeDraftKey() {
        // The observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed and only the latest key is kept.
        LiveDataBus.getInstance().getLiveData("publish_video_draftKey", String.class).observe(this, (Observer<String>) s -> {
            draftKey = s;
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button, this skips the path check, so the dialog appears even without a
        // path unless the type is dynamic.
        showExitConfirmDialog();
    }

    private void initPlayer() {

        // The stock controller is hidden, and the progress bar driven by progressHandler shows
        // position instead.
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        videoView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration is only known once prepared, so the tick loop starts here and not in
                // startPlayback.
                videoDuration = videoView.getDuration() / 1000;
                startProgress();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping: setVideoPath prepares the file again, so onPrepared fires anew and
                // restarts the ticks from 0.
                currentProgress = 0;

                videoView.setVideoPath(previewLocalPath);

                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Progress is cleared first, and returning false leaves the error to VideoView's
                // own handling.
                resetProgress();
                return false;
            }
        });

    }

    /**
     * Removing the pending tick ends the self-rescheduling loop in progressHandler.
     */
    private void resetProgress() {
        progressBar.setVisibility(View.GONE);
        currentProgress = 0;
        progressHandler.removeMessages(progressMessageWhat);
    }

    private void startPlayback() {
        // Listeners are attached before setVideoPath so the prepared callback for this path is not
        // missed.
        initPlayer();
        videoView.setVideoPath(previewLocalPath);
        videoView.requestFocus();
        videoView.start();
    }

    private void startProgress() {
        progressBar.setProgress(currentProgress);
        progressBar.setMax(videoDuration);
        progressBar.setVisibility(View.VISIBLE);
        // The first tick is sent with no delay, so the bar shows the current count at once.
        progressHandler.sendEmptyMessage(progressMessageWhat);
    }

    //每秒推进一次播放进度，直到视频时长
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public synchronized boolean handleMessage(Message msg) {
            // With videoDuration 3, ticks at 0, 1 and 2 seconds show 0, 1 and 2; the tick at 3
            // seconds finds 3 >= 3, pins the bar at 3 and stops rescheduling.
            if (msg.what == progressMessageWhat) {
                if (currentProgress >= videoDuration) {
                    progressBar.setProgress(videoDuration);
                    return true;
                }

                progressBar.setProgress(currentProgress);
                progressHandler.sendEmptyMessageDelayed(progressMessageWhat, 1000);
                // The counter moves after the bar is updated, so each tick shows the value from
                // before its increment.
                currentProgress++;
            }
            return true;
        }
    });

    @Override
    protected String getTag() {
        return "RecordPreviewActivity";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pausing here pairs with start in onResume, so playback stops while the screen is not
            // visible.
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the handler is dropped so that no delayed message
        // touches the progress bar after destruction.
        if (progressHandler != null) {
            progressHandler.removeMessages(progressMessageWhat);
            progressHandler = null;
        }

        draftKey = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getNavigationBarBgColor() {
        return Color.BLACK;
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
