/*
 * Drives one publish at a time through a singleton. startUpload records the draft, bucket and
 * content and sums the file sizes. It then either uploads each unedited picture and then each
 * video, or submits the page at once. Each file is uploaded, then an id is requested for it, and
 * the id callbacks advance pictureIndex or videoIndex and call checkUploadComplete. That method
 * schedules the next entry on a worker thread or, once the indexes add up to totalUploadCount,
 * submits the page. Success, failure and overlay actions end in cleanupUpload or abortUpload,
 * which reset the shared state, and lifecycle callbacks move the overlay between the registered
 * activities.
 */
package com.ralrobex.publish.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.PublishNotificationControlManager;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.fetcher.PictureIdFetcher;
import com.ralrobex.publish.publishstate.fetcher.PublishVideoDataFetcher;
import com.ralrobex.publish.publishstate.fetcher.VideoIdFetcher;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.publishstate.listener.PictureIdView;
import com.ralrobex.publish.publishstate.listener.PublishView;
import com.ralrobex.publish.publishstate.listener.ResultCodeListener;
import com.ralrobex.publish.publishstate.listener.VideoIdView;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PublishUploadManager implements ResultCodeListener, ActivityLifecycleHelper.OnActivityChangeListener {

    /**
     * Set when a target activity goes away, so the overlay is not re-added to later screens; only
     * initFetchers clears it, at the next startUpload.
     */
    private boolean isHidden = false;

    private PublishVideoDataFetcher ossFetcher;
    private PictureIdFetcher pictureFetcher;
    private VideoIdFetcher videoFetcher;
    private DraftsDaoHelper draftManager;
    private OssBucketBean ossBucket;
    private PublishCommonBean publishBean;
    private String coverPath = "";
    /**
     * Counts picture plus video entries, including null and edited ones, because uploadNext also
     * steps over those; the upload is complete when pictureIndex + videoIndex equals this value.
     */
    private int totalUploadCount = 0;
    /**
     * Position of the picture now being uploaded or skipped; every picture is handled before any
     * video.
     */
    private int pictureIndex = 0;
    /**
     * Advances only after pictureIndex has passed every picture.
     */
    private int videoIndex = 0;
    private String draftId;
    /**
     * Package-private so MainHandler can reach it; the constructor creates it once.
     */
    PublishStateOverlay stateOverlay;
    /**
     * Activities the overlay may be attached to, matched by exact class name, so a subclass of a
     * registered class does not match.
     */
    private List<Class<? extends Activity>> activityClasses = new ArrayList<>();

    /**
     * Returns the singleton so registrations can be chained; the constructor is private, so this
     * is the same object as the receiver.
     */
    public PublishUploadManager addActivityClass(Class<? extends Activity> activityClass) {
        activityClasses.add(activityClass);
        return SingletonHolder.INSTANCE;
    }

    private boolean isTargetActivity(Activity activity) {
        if (activityClasses == null) {
            return false;
        }
        for (Class<? extends Activity> clazz : activityClasses) {
            String name = clazz.getName();
            if (name.equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifecycle listener callback. It does nothing while hidden, before the overlay exists, or for
     * an activity that is not registered.
     */
    @Override
    public void showOnActivity(Activity activity) {
        if (!isHidden)
            if (stateOverlay != null)
                if (isTargetActivity(activity)) {
                    View rootView = stateOverlay.getRootView();
                    if (rootView != null) {
                        // A view can have only one parent, so it is detached from the previous
                        // activity first; otherwise addContentView would throw.
                        if (rootView.getParent() != null)
                            ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                    activity.addContentView(rootView, stateOverlay.getLayoutParams());
                }
    }

    /**
     * Detaches the overlay and sets isHidden, so later showOnActivity calls do nothing until the
     * next startUpload.
     */
    @Override
    public void hideOnActivity(Activity activity) {
        if (!isHidden)
            if (stateOverlay != null)
                if (isTargetActivity(activity)) {
                    isHidden = true;
                    View rootView = stateOverlay.getRootView();
                    if (rootView != null) {
                        if (rootView.getParent() != null)
                            ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                }

    }

    /**
     * Holder idiom: class initialization builds INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PublishUploadManager INSTANCE = new PublishUploadManager();
    }

    public static PublishUploadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Field initializers such as mainHandler and the three listeners have already run at this
     * point. The overlay uses the application-wide context and sends its item results to
     * onResultCode. The lifecycle helper is registered on the application, so activity changes
     * reach showOnActivity and hideOnActivity.
     */
    private PublishUploadManager() {
        if (null == stateOverlay) {
            stateOverlay = new PublishStateOverlay(GlobalContext.getContext());
            stateOverlay.setItemClickListener(this);
        }
        ActivityLifecycleHelper lifecycleHelper = new ActivityLifecycleHelper();
        lifecycleHelper.register(BaseApplication.getInstance()).setListener(this);
    }

    /**
     * Clears isHidden for the new upload and builds any fetcher that is missing. resetState nulls
     * ossFetcher after each upload, so that fetcher is rebuilt, while the picture and video
     * fetchers are kept.
     */
    private void initFetchers() {
        isHidden = false;
        if (ossFetcher == null) {
            ossFetcher = new PublishVideoDataFetcher(publishListener);
        }

        if (pictureFetcher == null) {
            pictureFetcher = new PictureIdFetcher(pictureIdListener);
        }

        if (videoFetcher == null) {
            videoFetcher = new VideoIdFetcher(videoIdListener);
        }

    }

    public void startUpload(String draftId, OssBucketBean ossBucket, PublishCommonBean publishBean) {
        Logger.d((Object) "startUpload");

        // Unless all three inputs are present, nothing starts and no state changes.
        if (StringUtils2.isEmpty(draftId) || ossBucket == null || publishBean == null) {
            Logger.d((Object) "startUpload not current activity or eventMessage null");
            return;
        }

        // Must run before ossFetcher is used below, since a previous upload may have nulled it.
        initFetchers();

        this.ossBucket = ossBucket;
        this.publishBean = publishBean;
        this.draftId = draftId;
        String cover = "";
        boolean uploadVideo = false;
        long allFileSize = 0;
        // One pass over the pictures sums their sizes and takes the first picture of type 6 or 1
        // as the cover. It also notes whether any entry is unedited and so still needs uploading.
        if (!CollectionUtils.isEmpty(publishBean.zhRmhContentPictureInputVoList)) {

            for (int i = 0; i < publishBean.zhRmhContentPictureInputVoList.size(); i++) {
                PublishPicBean publishPicBean = publishBean.zhRmhContentPictureInputVoList.get(i);
                if (null == publishPicBean) {
                    continue;
                }
                allFileSize = allFileSize + publishPicBean.size;
                if ((6 == publishPicBean.type || 1 == publishPicBean.type) && StringUtils2.isBlank(cover)) {
                    cover = publishPicBean.localPath;
                }
                if (!publishPicBean.isEdit) {
                    uploadVideo = true;
                }
            }

            // Null entries are counted too, matching uploadNext, which steps over them.
            totalUploadCount = publishBean.zhRmhContentPictureInputVoList.size();
        }
        coverPath = cover;

        if (!CollectionUtils.isEmpty(publishBean.zhRmhContentVideoInputVoList)) {
            for (int i = 0; i < publishBean.zhRmhContentVideoInputVoList.size(); i++) {
                VideoParams videoBean = publishBean.zhRmhContentVideoInputVoList.get(i);
                if (null != videoBean) {
                    allFileSize = allFileSize + videoBean.size;
                }

                // A null VideoParams is skipped for the size sum and here.
                if (null != videoBean && !videoBean.isEdit) {
                    uploadVideo = true;
                }
            }
            // Example: two pictures, one of them edited, plus one unedited video give
            // totalUploadCount 3 and uploadVideo true.
            totalUploadCount = totalUploadCount + publishBean.zhRmhContentVideoInputVoList.size();
        }

        //有需要上传的文件时显示上传悬浮框
        if (uploadVideo) {
            if (stateOverlay != null) {
                stateOverlay.showWithCover(coverPath);
            }
        }

        // The fetcher receives the total size and the bucket before any uploadFiles call.
        ossFetcher.setAllFileSize(allFileSize);
        ossFetcher.setOssBucket(ossBucket);

        // Uploads start only if some entry is unedited and the sizes add up to more than zero.
        // Otherwise the page is submitted at once, for example when every entry is edited or no
        // files are listed.
        if (uploadVideo && allFileSize > 0) {
            uploadNext();
        } else {
            submitPublish();
        }

    }

    /**
     * Restarts nothing. If the stored flag still reports an upload in progress, it cancels the
     * fetcher, clears the state and hides the overlay.
     */
    public void resumeUpload() {
        if (AppConfigStore.isPublishUploading()) {
            abortUpload();
            if (stateOverlay != null) {
                stateOverlay.hide();
            }
        }
    }

    //依次上传图片和视频文件，已编辑过的文件不上传
    private void uploadNext() {
        // Runs on a pool thread and handles one entry per call. The chain continues through the
        // fetcher callbacks or through checkUploadComplete, which submits a new task. Tracing the
        // three-entry example: picture 0 uploads and its id callback sets pictureIndex to 1.
        // Picture 1 is edited, so pictureIndex becomes 2 without an upload. Video 0 uploads and
        // its callback sets videoIndex to 1, and 2 + 1 = 3 triggers submitPublish.
        ThreadPoolUtil.submitNormal(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (publishBean != null) {
                    // A null list counts as empty.
                    int videoSize = CollectionUtils.size(publishBean.zhRmhContentVideoInputVoList);
                    int pictureSize = CollectionUtils.size(publishBean.zhRmhContentPictureInputVoList);

                    if (pictureIndex < pictureSize) {
                        PublishPicBean publishPicBean = publishBean.zhRmhContentPictureInputVoList.get(pictureIndex);
                        if (publishPicBean != null && !publishPicBean.isEdit) {
                            // The picture path is the first argument and the video path the
                            // second; the result comes back through onOssUploadCoverSuccess.
                            ossFetcher.uploadFiles(publishPicBean.localPath, "");
                        } else {

                            // Null or edited entries are skipped without an upload but still count
                            // toward totalUploadCount.
                            pictureIndex = pictureIndex + 1;

                            checkUploadComplete();
                        }
                    } else if (videoIndex < videoSize) {
                        VideoParams videoParams = publishBean.zhRmhContentVideoInputVoList.get(videoIndex);
                        if (videoParams != null && !videoParams.isEdit) {
                            // The video result comes back through onOssUploadAllSuccess.
                            ossFetcher.uploadFiles("", videoParams.localVideoPath);
                        } else {

                            videoIndex = videoIndex + 1;

                            checkUploadComplete();
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Called after every finished or skipped entry, from a pool thread or a fetcher callback.
     * Queued progress messages are dropped so a late one cannot update the overlay after
     * completion. For contentType "8", PublishDataHelper rewrites the bean's URLs before
     * submission.
     */
    private void checkUploadComplete() {
        if (pictureIndex + videoIndex == totalUploadCount) {
            Logger.t("onOssUploadAllSuccess").e("全部上传完毕！");
            mainHandler.removeMessages(10000);

            if (StringUtils2.isEqual("8", publishBean.contentType)) {
                PublishDataHelper.getInstance().applyCdnUrls(publishBean, ossBucket);
            }

            submitPublish();
        } else {
            this.uploadNext();
        }
    }

    /**
     * The notification comes before abortAndSaveDraft because that call ends in resetState, which
     * clears the publishBean and coverPath that showPublishNotification reads. Status 0 is the
     * value used on every failure path here; success uses 1.
     */
    private void handleUploadError(int errorCode, String message, String tag, String detail) {
        ToastUtils2.showMessage(message);
        showPublishNotification(0);
        LogUtils.logEvent(errorCode, tag, detail);
        // abortAndSaveDraft returns early when publishBean is already null. cleanupUpload runs
        // either way, so the flag and the overlay are cleared even then.
        abortAndSaveDraft(true);
        cleanupUpload();//发布失败后，清理上传状态
    }

    /**
     * Shared end of the success, failure and oversize paths.
     */
    private void cleanupUpload() {
        //清理上传状态
        if (stateOverlay != null) {
            stateOverlay.hide();
        }
        AppConfigStore.markPublishUploadFinished();
        resetState();
        if (null != ossFetcher) {
            ossFetcher.cancelUpload();
        }
    }

    /**
     * Needs ossFetcher, which initFetchers sets in startUpload; the outcome arrives as
     * onPublishPageSuccess or onPublishFail.
     */
    private void submitPublish() {
        if (publishBean == null) {
            return;
        }

        ossFetcher.publishVideoPage(publishBean);
    }

    /**
     * Shown only while the app is in the foreground. The schedule time is passed only for
     * publishType 2 with a task object present. Otherwise it stays empty, and so does the title
     * once publishBean has been cleared.
     */
    private void showPublishNotification(int status) {
        boolean front = BaseApplication.getInstance().getLifecycleCallbacks().isFront();
        if (!front) {
            return;
        }
        String title = "";
        String scheduleTime = "";
        if (null != publishBean) {
            title = publishBean.title;
            int publishType = 0;
            if (null != publishBean.zhRmhContentExtInputVo) {
                publishType = publishBean.zhRmhContentExtInputVo.publishType;
                if (2 == publishType && null != publishBean.zhRmhContentPublishTaskInputVo) {
                    scheduleTime = publishBean.zhRmhContentPublishTaskInputVo.schedulePublishTime;
                }
            }
        }
        showNotificationDialog(coverPath, title, status, scheduleTime);
    }

    private void showNotificationDialog(String coverPath, String title, int status, String scheduleTime) {
        PublishNotificationControlManager.getInstance().showPublishTopDialog(
                coverPath, StringTools.toDisplayText(title), status, scheduleTime, new PublishNotificationControlManager.OnNotificationCallback() {
                    @Override
                    public void onNotificationClickCallback(int click) {
                        // A click value of 0 opens the drafts screen; any other value does
                        // nothing.
                        if (0 == click) {
                            ProcessUtils.jumpDrafts();
                        }
                    }
                });
    }

    /**
     * Stops without saving. It clears the uploading flag, cancels the current fetcher and hides
     * the overlay before resetState nulls ossFetcher.
     */
    private void abortUpload() {
        hideAndCancelFetchers();

        resetState();
    }

    private void hideAndCancelFetchers() {
        AppConfigStore.markPublishUploadFinished();
        if (ossFetcher != null) {
            ossFetcher.cancelUpload();
        }
        if (stateOverlay != null) {
            stateOverlay.hide();
        }
    }

    /**
     * draftId, ossBucket and isHidden are left as they are; startUpload sets the first two again,
     * and initFetchers clears isHidden.
     */
    private void resetState() {
        publishBean = null;
        coverPath = "";
        ossFetcher = null;
        pictureIndex = 0;
        videoIndex = 0;
        totalUploadCount = 0;
    }

    /**
     * Does nothing when no upload is active, so repeated calls after a reset have no effect.
     */
    public void abortAndSaveDraft(boolean showToast) {
        if (publishBean == null) {
            return;
        }
        abortUpload();
        saveDraftIfEnabled(showToast);

    }

    /**
     * Does not write the draft itself. Unless a check below returns early, it posts true under the
     * event_save_draft key, with an optional toast first. It returns early when
     * AppConfig.appVersion or AppConfig.buildId equals "1", or when the user type is 1.
     */
    private void saveDraftIfEnabled(boolean showToast) {
        if ("1".equals(AppConfig.appVersion) || "1".equals(AppConfig.buildId)) {
            return;
        }

        if (1 == AppConfigStore.getUserType()) {
            return;
        }

        if (showToast) {
            ToastUtils2.showToast("保存草稿成功");
        }

        LiveDataBus.getInstance().getLiveData("event_save_draft").postValue(true);

    }

    /**
     * Callbacks from ossFetcher for upload, progress and page-submission results; every upload or
     * publish failure goes through handleUploadError.
     */
    private PublishView publishListener = new PublishView() {

        @Override
        public void onPublishFail(int code, String printMessage, String errorCodeMsg, String requestUrl) {
            handleUploadError(code, printMessage, errorCodeMsg, requestUrl);
        }

        @Override
        public void onUploadFail(int errorCode, String printMessage, String errorCodeMsg, String requestUrl) {
            handleUploadError(errorCode, printMessage, errorCodeMsg, requestUrl);
        }

        // Uses the same order as handleUploadError: the notification while publishBean is still
        // set, then a draft save without a toast, then cleanup.
        @Override
        public void onCheckImageIsOverSize() {
            showPublishNotification(0);
            abortAndSaveDraft(false);
            cleanupUpload();
        }

        // Sets the stored uploading flag that resumeUpload checks; each end path clears it through
        // markPublishUploadFinished.
        @Override
        public void onStartUpload() {
            AppConfigStore.markPublishUploadStarted();
        }

        // A picture upload finished. The part after the last slash becomes ossPictureId: a webUrl
        // ending in /img/a.jpg gives a.jpg, and a URL with no slash is used whole, since
        // lastIndexOf returns -1. An empty webUrl leaves the bean unchanged, but the id is still
        // requested, and the result lands in onGetUploadPictureId.
        @Override
        public void onOssUploadCoverSuccess(String uploadUrl, String webUrl) {
            if (publishBean != null && publishBean.zhRmhContentPictureInputVoList != null
                    && publishBean.zhRmhContentPictureInputVoList.size() > pictureIndex) {

                PublishPicBean publishPicBean = publishBean.zhRmhContentPictureInputVoList.get(pictureIndex);
                if (publishPicBean == null) {
                    return;
                }

                if (!StringUtils2.isEmpty(webUrl)) {
                    String fileName = webUrl.substring(webUrl.lastIndexOf("/") + 1);
                    publishPicBean.url = webUrl;
                    publishPicBean.ossPictureId = fileName;
                }

                pictureFetcher.requestPictureId(publishPicBean);
            }
        }

        // A video upload finished; this requests an id for the entry at videoIndex, and the result
        // lands in onGetUploadVideoId.
        @Override
        public void onOssUploadAllSuccess() {
            if (publishBean == null) {
                return;
            }
            if (publishBean.zhRmhContentVideoInputVoList != null) {
                VideoParams params = publishBean.zhRmhContentVideoInputVoList.get(videoIndex);
                if (params == null) {
                    return;
                }

                videoFetcher.requestVideoId(params);
            }
        }

        // May arrive off the main thread, so the value is boxed into a message with what 10000 and
        // handed to MainHandler on the main looper.
        @Override
        public void onGetOssCoverAndVideoUploadProgress(float progress) {
            Message msg = new Message();
            msg.what = 10000;
            msg.obj = progress;
            mainHandler.sendMessage(msg);
        }

        // The notification is shown first, while publishBean is still set. The bar is then set to
        // 1.0, shown as 0.99, just before cleanupUpload hides it, and saveDraftToDb removes the
        // draft that was just published.
        @Override
        public void onPublishPageSuccess(String message) {
            showPublishNotification(1);

            stateOverlay.setProgress(1.0f);

            LiveDataBus.getInstance().getLiveData("mine_fresh_works").postValue(1);
            saveDraftToDb();

            cleanupUpload();//发布完成后，清理上传状态
        }
    };

    /**
     * Deletes the row keyed by draftId from the local drafts database and is skipped when draftId
     * is blank. The DAO helper is created on first use with the user id current at that moment and
     * is reused afterwards.
     */
    private void saveDraftToDb() {
        if (!StringUtils2.isBlank(draftId)) {
            if (draftManager == null) {
                draftManager = DraftsDaoHelper.getInstance(GlobalContext.getContext(), AppConfigStore.getUserId());
            }
            //删除草稿数据库中的该草稿
            draftManager.deleteDraftByKey(draftId);
        }
    }

    /**
     * Built as a field initializer, before the constructor body runs; progress messages pass
     * through it, and checkUploadComplete clears any that are still pending.
     */
    Handler mainHandler = new MainHandler(this, Looper.getMainLooper());

    private PictureIdView pictureIdListener = new PictureIdView() {


        // Stores the returned id on the current picture and advances pictureIndex even when that
        // entry is null. checkUploadComplete then chooses between the next upload and submission.
        @Override
        public void onGetUploadPictureId(String id) {
            if (publishBean == null) {
                return;
            }
            if (publishBean.zhRmhContentPictureInputVoList != null) {
                PublishPicBean bean = publishBean.zhRmhContentPictureInputVoList.get(pictureIndex);
                if (null != bean) {
                    bean.id = id;
                }
            }
            pictureIndex = pictureIndex + 1;

            checkUploadComplete();
        }

        @Override
        public void onGetUploadPictureIdFail(int errorCode, String printMessage, String errorCodeMsg, String rquestUrl) {
            handleUploadError(errorCode, printMessage, errorCodeMsg, rquestUrl);
        }
    };

    private VideoIdView videoIdListener = new VideoIdView() {
        // Copies the id to the current video and to originalVideoId, so with several videos
        // originalVideoId ends up holding the last one. videoIndex advances even when either
        // object is null.
        @Override
        public void onGetUploadVideoId(VideoParams params) {
            if (publishBean == null) {
                return;
            }
            if (publishBean.zhRmhContentVideoInputVoList != null) {
                VideoParams bean = publishBean.zhRmhContentVideoInputVoList.get(videoIndex);
                if (bean != null && params != null) {
                    bean.id = params.id;

                    publishBean.originalVideoId = params.id;
                }
            }
            videoIndex = videoIndex + 1;
            checkUploadComplete();
        }

        @Override
        public void onGetUploadVideoIdFail(int errorCode, String printMessage, String errorCodeMsg, String rquestUrl) {
            handleUploadError(errorCode, printMessage, errorCodeMsg, rquestUrl);
        }
    };

    /**
     * Result codes from the overlay's progress view. 1 hides the overlay but leaves the upload
     * running, 2 asks for confirmation before cancelling, and 3 stops the upload and saves a draft
     * with a toast. Other codes are ignored.
     */
    @Override
    public void onResultCode(int what) {
        switch (what) {
            case 1:
                if (stateOverlay != null) {
                    stateOverlay.hide();
                }
                break;
            case 2:
                showCancelDialog();
                break;
            case 3:
                abortAndSaveDraft(true);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog needs the current activity; when there is none, nothing is shown and the upload
     * continues. The positive button, labelled cancel_btn, only records the click, while the
     * negative one, labelled yes_btn, runs onConfirmCancelClick.
     */
    private void showCancelDialog() {
        Activity coreActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (coreActivity == null) {
            return;
        }
        new AlertDialog(coreActivity).builder().setTitle(ResUtils.getString5(R.string.res_cancel_publish_tips)).setCancelable(false).setPositiveButton(ResUtils.getString5(R.string.cancel_btn), PublishUploadManager::onCancelButtonClick).setNegativeButton(ResUtils.getString5(R.string.yes_btn), this::onConfirmCancelClick).show();
    }

    private static void onCancelButtonClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirming deletes the stored draft row for draftId and stops the upload without posting a
     * save-draft event.
     */
    private void onConfirmCancelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        saveDraftToDb();
        abortUpload();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
