/*
 * Runs the screen for composing a video post. The user picks or receives one video, which gets a
 * cover frame, then enters a title and a description and chooses a column, a location, tags and an
 * activity in a bottom settings view. initData reads a router ActionBean whose JSON params decide
 * where the starting state comes from: a stored draft, a local file path, a published post being
 * edited, or an activity entry. publishSource records which one applied, and every text change,
 * picker result and bottom-setting callback runs refreshPublishButtons to enable or disable the
 * draft and publish buttons. Leaving, saving and publishing all go through saveOrPublish, which
 * first writes a DraftsModel to the local drafts store; publishing then continues through
 * checkAndPublish, where buildPublishData assembles the PublishCommonBean handed to the upload
 * manager.
 */
package com.ralrobex.publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.oss.ContentOssBucketParamsListener;
import com.ralrobex.common.oss.view.ContentOssBucketViewModel;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.listener.ScrollEditTouchListener;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.entity.publish.EditContentBean;
import com.ralrobex.entity.publish.EditContentExtBean;
import com.ralrobex.entity.publish.EditContentPictureBean;
import com.ralrobex.entity.publish.EditContentTags;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.PublishActivityBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.matisse.ui.CoverSelectionActivity;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.matisse.ui.PlayVideoActivity;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.publish.R;
import com.ralrobex.publish.drafts.DraftsActivity;
import com.ralrobex.publish.drafts.helper.DraftsHelper;
import com.ralrobex.publish.listener.BooleanCallback;
import com.ralrobex.publish.listener.BooleanListener;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.file.MediaUtils;
import com.ralrobex.toolset.file.ResultCallback2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.string.CommitButtonInputFilter;
import com.ralrobex.toolset.string.StringTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through the router path below. Callers pass an ActionBean under the extra
 * "action_key", and its paramBean.params string must be a JSON object for any state to be
 * restored.
 */
@Route(path = "/publish/PublishVideoActivity")
@NBSInstrumented
public class PublishVideoActivity extends BaseActivity {

    /**
     * Filled only by the success callback set up in initViewModel, and a null success value is
     * ignored. Until the request succeeds it stays null, and buildPublishData and publishAndFinish
     * pass along whatever it holds at that moment.
     */
    private OssBucketBean ossBucket;
    /**
     * Request body for publishing. It is created lazily with contentType "1", either by
     * restoreFromEditData or on the first buildPublishData call. Its video and picture lists live
     * as long as the page, so repeated builds check contains before adding, and
     * resetVideoSelection clears them.
     */
    private PublishCommonBean publishCommonBean;


    /**
     * Parsed only when publishSource ends up as 3, from the "publishDataBean" param.
     */
    private PublishActivityBean publishActivityBean;

    private PublishTitlebar publishTitlebar;
    private LinearLayout addVideoLayout;
    private RelativeLayout videoShowLayout;
    private TextView editBgView;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView textCountView;
    private ScrollView scrollView;

    /**
     * Holds the column, location, tags, activities, publish time and interaction switches. It
     * feeds both the draft model and the publish request, and its callbacks trigger
     * refreshPublishButtons.
     */
    private PublishBtmSettingView bottomSettingView;
    /**
     * Raw JSON of the draft taken from the "draftsDataBean" param.
     */
    private String draftsDataJson;

    /**
     * Key of the local draft row. It is taken from a restored draft or from the model returned by
     * saveDraft, then reused so later saves overwrite the same row. It is also passed to the
     * upload manager and to cover selection, and is posted on the bus when the back button is
     * pressed.
     */
    private String draftKey;
    /**
     * Id of content that is already published, taken from edit data or from a draft. Only a
     * non-empty value is copied into the request and into the draft model.
     */
    private String contentId;

    private final int requestCodeAlbum = 1002;
    /**
     * Shared by cover selection and video playback. onActivityResult accepts a result under this
     * code only when the result code is 2023 rather than RESULT_OK.
     */
    private final int requestCodeCover = 1003;
    private final String tagName = "PublishVideoActivity";
    /**
     * Location results under this code carry the extras key_address, key_adCode and key_cityCode.
     */
    private final int requestCodeLocation = 4;

    //视频、封面
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * Written only by the validity callback of the description input filter.
     */
    private boolean isCoverSet = false;
    /**
     * The single chosen video. It starts as an empty object, is replaced by draft or edit data, is
     * set to null by resetVideoSelection and is recreated by handleSelectedMedia.
     * refreshPublishButtons counts it as present only when localVideoPath or url is non-empty.
     */
    private VideoParams videoParams = new VideoParams();
    /**
     * Cover picture of the video. Its landscape value picks the preview layout and the appStyle: 1
     * gives 15, any other value gives 21.
     */
    private PublishPicBean coverParams = new PublishPicBean();
    /**
     * A single instance is reused for every save on this page. fillDraftsModel overwrites its
     * fields each time, and a field it skips keeps its earlier value.
     */
    private DraftsModel draftsModel = new DraftsModel();
    /**
     * Bound to the user id that is current when the activity is constructed.
     */
    private DraftsDaoHelper draftsDb = DraftsDaoHelper.getInstance(GlobalContext.getContext(), AppConfigStore.getUserId());
    /**
     * A blank value means the content has never gone online, so checkPersonalInfo goes on to check
     * the remaining publish quota.
     */
    private String firstPublishTime = "";// 首次发布时间
    /**
     * Passed to PublishDataHelper.setPublishType on every build.
     */
    private int publishType = 2;//发布类型
    private String coverPath = "";
    private String localVideoPath = "";
    /**
     * Read from "publish_medium_type". A missing key yields 0 through the getIntValue call.
     */
    private int mediumType = 2;
    /**
     * A value of 1 stops the automatic save when the back button is pressed. A value of 3 keeps
     * the web pages open after publishing.
     */
    private int publishSource = 0;//0默认 1草稿箱 2编辑投稿 3活动发布
    /**
     * Recomputed on every refreshPublishButtons call, and drives the draft button.
     */
    private boolean hasContent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    /**
     * The bottom view and the title bar must be bound here before initData runs. Restoring text
     * there fires the watchers added below, and they call refreshPublishButtons, which
     * dereferences both views.
     */
    @Override
    protected void initView() {
        publishTitlebar = findViewById(R.id.publishtitlebar);
        addVideoLayout = findViewById(R.id.ll_add_video);
        videoShowLayout = findViewById(R.id.rl_video_show);
        editBgView = findViewById(R.id.tv_edit_bg_v);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        textCountView = findViewById(R.id.tvtextcount);
        scrollView = findViewById(R.id.sv);

        //底部菜单
        bottomSettingView = findViewById(R.id.publishbtmsetting);
        bottomSettingView.setPublishBtmSettingViewUI(DraftsConstant.TYPE_VIDEO);
        initTitlebar();
        bindClickListeners();
        addTextListeners();
    }

    @Override
    protected void initData() {
        loadIntentData();
    }

    /**
     * Tries the sources in a fixed order: first a draft, then a local file path, then edit data.
     * The activity-source check runs independently afterwards, and a "publish_source" key
     * overrides the publishSource set earlier. For example, params holding a draft plus
     * "publish_source": 3 end with publishSource 3 and the activity preselected. The params string
     * is parsed again for each lookup.
     */
    private void loadIntentData() {
        Bundle data = getIntent().getExtras();
        // Without extras, or without an ActionBean under "action_key", the method returns before
        // the button refresh and the bottom-setting callbacks below.
        if (data == null) return;
        Serializable serializable = data.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) return;
        ActionBean actionBean = (ActionBean) serializable;
        String params = actionBean.paramBean.params;
        if (FastJsonUtils.parseObject(params) != null) {
            //草稿箱
            draftsDataJson = FastJsonUtils.parseObject(params).getString("draftsDataBean");
            // A null result means the params carry no usable draft, so the local-path and
            // edit-data branches are tried instead.
            DraftsModel draftsModel = GsonUtils.fromJson(draftsDataJson, DraftsModel.class);
            if (draftsModel != null) {
                // Set before restoring, so that saving on back is suppressed for a page opened
                // from the drafts list.
                publishSource = 1;
                draftKey = draftsModel.getKeys();
                restoreFromDrafts(draftsModel);
            } else {
                //check是否来自左上角 +
                localVideoPath = FastJsonUtils.parseObject(params).getString("publish_local_path");
                mediumType = FastJsonUtils.parseObject(params).getIntValue("publish_medium_type");
                if (!StringUtils2.isEmpty(localVideoPath)) {
                    AtlasPictureBean atlasBean = new AtlasPictureBean();
                    // A fresh AtlasPictureBean is created just for this call and is not kept; the
                    // video itself lands in videoParams.
                    handleSelectedMedia(atlasBean, mediumType, localVideoPath);
                } else {
                    //check是否来自编辑投稿
                    EditDataBean editDataBean = GsonUtils.fromJson(FastJsonUtils.parseObject(params).getString("publishEditDataBean"), EditDataBean.class);
                    if (editDataBean != null) {
                        // publishSource and contentId are set before restoring. If
                        // restoreFromEditData throws partway, they keep these values while the
                        // screen is only partly filled.
                        try {
                            publishSource = 2;
                            contentId = editDataBean.getId();
                            firstPublishTime = editDataBean.getFirstPublishTime();
                            restoreFromEditData(editDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            //活动发布
            try {
                if (FastJsonUtils.parseObject(params).containsKey("publish_source")) {
                    publishSource = FastJsonUtils.parseObject(params).getIntValue("publish_source");
                }
                // Only source 3 parses the activity bean and preselects it in the bottom view. A
                // null converted classify bean leaves that view untouched.
                if (publishSource == 3) {
                    String publishDataBean = FastJsonUtils.parseObject(params).getString("publishDataBean");
                    publishActivityBean = GsonUtils.fromJson(publishDataBean, PublishActivityBean.class);
                    ClassifyDialogBean classifyDialogBean = PublishDataHelper.getInstance().toClassifyBean(publishActivityBean);
                    if (classifyDialogBean != null) {
                        bottomSettingView.setFlowActivityAdapterData(classifyDialogBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Runs after every restore branch, so the buttons reflect the restored title, text, video,
        // column and location.
        refreshPublishButtons();
        //刷新底部状态
        bindBottomSettingCallbacks();
    }

    @Override
    protected void initViewModel() {
        // The bucket is requested once during setup. A failure is ignored, which leaves ossBucket
        // null for later builds.
        ContentOssBucketViewModel contentOssBucketViewModel = getViewModel(ContentOssBucketViewModel.class);
        contentOssBucketViewModel.observerDataListener(this, new ContentOssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(OssBucketBean ossBucketBean) {
                if (null == ossBucketBean) return;
                ossBucket = ossBucketBean;
            }

            @Override
            public void onGetOssBucketFailed(String errorMsg) {

            }
        });
        contentOssBucketViewModel.getOssBucketData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitlebar() {

        publishTitlebar.init(2, this, new PublishTitlebar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                //关闭页面
                if (1 != publishSource) {
                    // This call already finishes the page. The draft key posted next is the one
                    // saveDraft just returned, so a first save posts a key as well.
                    saveOrPublish(false, false);
                    LiveDataBus.getInstance().getLiveData("publish_video_draftKey").postValue(draftKey);
                }
                finish();
            }

            @Override
            public void onSaveClick() {
                //草稿
                saveOrPublish(true, false);
            }

            @Override
            public void onPublishClick() {
                //发布
                if (StringUtils2.isEmpty(AppConfigStore.getCreatorId())) {
                    saveOrPublish(false, true);
                } else {
                    checkPersonalInfo();
                }
            }

            @Override
            public void onNextClick() {
            }
        });

    }

    /**
     * Fetches the current user's profile before publishing as a creator. A special response code
     * shows its message and ends the attempt, and onError does nothing, so the attempt ends
     * silently there too.
     */
    private void checkPersonalInfo() {
        CommonNetUtils.getInstance().getMyDetail(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handlePersonalInfo((PersonalInfoBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils2.show(msg);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Copies three profile flags into AppConfig fields and stores the user name and
            // avatar. saveOrPublish later reads AppConfig.appVersion and AppConfig.buildId and
            // skips the local draft write when both are "1". Video creation must equal "0"; any
            // other value shows the creation tip and stops.
            protected void handlePersonalInfo(PersonalInfoBean myDetailBean) {
                if (myDetailBean == null) {
                    return;
                }
                AppConfig.appVersion = myDetailBean.getSpeakControl();
                AppConfig.channel = myDetailBean.getCnCommentAllowed();
                AppConfig.buildId = myDetailBean.getCnContentPublish();
                AppConfigStore.setUserName(myDetailBean.getRmhName());
                AppConfigStore.setAvatarUrl(myDetailBean.getRmhHeadUrl());

                //视频权限判断
                if (!StringUtils2.isEqual("0", myDetailBean.getVideoCreation())) {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_video_creation_tips));
                    return;
                }
                // Content that has already gone online skips the quota check and publishes
                // directly.
                if (StringUtils2.isBlank(firstPublishTime)) {
                    //不是已上线稿件，判断剩余发文数量
                    checkDispatchNum();
                } else {
                    saveOrPublish(false, true);
                }
            }
        });
    }

    /**
     * Only a remaining count of exactly 0 opens the limit dialog; 3, for example, publishes at
     * once. A special code or a network error also falls through to publishing, so the quota check
     * cannot block publishing when the service fails.
     */
    private void checkDispatchNum() {
        CommonNetUtils.getInstance().getRemainingDispatchNum(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleRemainingNum((Integer) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                saveOrPublish(false, true);
            }

            @Override
            public void onError(Throwable e) {
                saveOrPublish(false, true);
            }

            protected void handleRemainingNum(Integer data) {
                int num = data.intValue();
                if (num == 0) {
                    showPublishLimitDialog();
                } else {
                    saveOrPublish(false, true);
                }
            }
        });
    }


    /**
     * The positive slot shows the res_btn_no text and closes the page without saving. The negative
     * slot shows res_btn_yes and stores the post as a draft through saveOrPublish(true, false),
     * which also closes the page.
     */
    private void showPublishLimitDialog() {
        new AlertDialog(this).builder()
                .setTitle(ResUtils.getString5(R.string.res_publish_num_limit_tips))
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_no), v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_yes), v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    saveOrPublish(true, false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setNightKeep()
                .show();
    }

    /**
     * Refuses while AppConfigStore reports an upload in progress. When buildPublishData returns
     * false, the publish-time-limit toast is shown and nothing is uploaded. The draft was already
     * written by saveOrPublish, so a refusal here loses nothing.
     */
    private void checkAndPublish() {
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        if (!buildPublishData()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_time_limit_tips));
            return;
        }
        submitPublish();
    }

    /**
     * Fills publishCommonBean from the text fields, the media and the bottom view, and returns the
     * value reported by applyPublishSettings. It runs on every save and publish, not only on
     * publish, so every step must be repeatable on the same bean. The OSS details are applied in
     * place to the video and cover objects, using whatever ossBucket holds at that moment.
     */
    private boolean buildPublishData() {
        if (publishCommonBean == null) {
            publishCommonBean = new PublishCommonBean();
            publishCommonBean.contentType = String.valueOf(1);
        }
        // A non-empty contentId is copied in; otherwise the id set by restoreFromEditData, if any,
        // is left as it is.
        if (StringUtils2.isNotEmpty(contentId)) {
            publishCommonBean.id = contentId;
        }
        if (videoParams != null) {
            localVideoPath = videoParams.localVideoPath;
        }
        publishCommonBean.creatorId = AppConfigStore.getCreatorId();
        publishCommonBean.title = titleEdit.getText().toString().trim();
        // The description passes through StringTools.formatText before trimming. The draft model
        // stores only the trimmed raw text.
        publishCommonBean.description = StringTools.formatText(contentEdit.getText().toString()).trim();

        //视频
        if (videoParams != null) {
            PublishDataHelper.getInstance().applyOssVideo(ossBucket, videoParams);
        }
        //发布时间间隔和类型
        PublishDataHelper.getInstance().setPublishType(publishCommonBean, publishType);

        //封面
        if (coverParams != null) {
            PublishDataHelper.getInstance().applyOssPicture(ossBucket, coverParams);
        }
        //栏目
        PublishDataHelper.getInstance().applyClassify(publishCommonBean, bottomSettingView);
        //标签
        PublishDataHelper.getInstance().applyContentTags(publishCommonBean, bottomSettingView);
        //地址
        PublishDataHelper.getInstance().applyAddress(publishCommonBean, bottomSettingView);
        //活动
        PublishDataHelper.getInstance().applyActivity(publishCommonBean, bottomSettingView);
        //互动设置
        boolean isDayLimit = PublishDataHelper.getInstance().applyPublishSettings(publishCommonBean, bottomSettingView);
        //附加信息
        PublishDataHelper.getInstance().initContentSource(publishCommonBean);

        // Videos from a published post being edited have isEdit set. restoreFromEditData already
        // put them into zhRmhContentVideoInputVoList, so they are added again only when the screen
        // came from drafts (publishSource 1). A new local video is always added. Because
        // buildPublishData also runs on every save, an entry already in the list is not added again.
        if (videoParams != null && (!videoParams.isEdit || 1 == publishSource)//视频判断
                && !publishCommonBean.zhRmhContentVideoInputVoList.contains(videoParams)) {
            publishCommonBean.zhRmhContentVideoInputVoList.add(videoParams);
        }

        // Follows the same rule as the video. Covers from edit data are already in the list from
        // restoreFromEditData, except on pages opened from drafts, whose covers come from draft
        // JSON and must be added here.
        if (coverParams != null && (!coverParams.isEdit || 1 == publishSource)//新添加封面或修改过封面
                && !publishCommonBean.zhRmhContentPictureInputVoList.contains(coverParams)) {
            publishCommonBean.zhRmhContentPictureInputVoList.add(coverParams);
        }

        // A null cover falls into the 21 branch, the same rule restoreFromEditData uses.
        if (coverParams != null && 1 == coverParams.landscape) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 15;
        } else {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 21;
        }

        return isDayLimit;
    }

    private void submitPublish() {
        publishAndFinish();
    }

    /**
     * The upload runs through PublishUploadManager with the current draft key, bucket and request.
     * This page and the related pages close right away, without waiting for the upload.
     */
    private void publishAndFinish() {
        //上传后台
        PublishUploadManager.getInstance().startUpload(draftKey, ossBucket, publishCommonBean);

        finish();
        finishRelatedActivities();
    }

    /**
     * The record preview, drafts and personal center pages are always closed. The H5 and article
     * link pages are closed only when the post did not come from an activity (source 3).
     */
    private void finishRelatedActivities() {
        //关闭上个页面
        BaseApplication.getInstance().getLifecycleCallbacks()
                .finishTarget(RecordPreviewActivity.class);
        //关闭草稿箱页面
        BaseApplication.getInstance().getLifecycleCallbacks()
                .finishTarget(DraftsActivity.class);
        if (3 != publishSource) {
            //关闭h5页面
            BaseApplication.getInstance().getLifecycleCallbacks()
                    .finishTarget("com.ralrobex.webview.ui.H5Activity");
            BaseApplication.getInstance().getLifecycleCallbacks()
                    .finishTarget("com.ralrobex.webview.ui.ArticleLinkActivity");
        }
        //关闭个人中心页面
        BaseApplication.getInstance().getLifecycleCallbacks().
                finishTarget("com.ralrobex.personalcenter.usercenter.index.view.PersonalCenterActivity");
    }

    /**
     * Both request lists are cleared, including any pictures added from edit data. With
     * videoParams set to null, refreshPublishButtons disables publishing, and layout type 1
     * restores the wide 343 by 193 dp box.
     */
    private void resetVideoSelection() {
        ViewUtils.setVisible(addVideoLayout, true);
        ViewUtils.setVisible(videoShowLayout, false);

        if (publishCommonBean != null) {
            if (publishCommonBean.zhRmhContentVideoInputVoList != null) {
                publishCommonBean.zhRmhContentVideoInputVoList.clear();
            }

            if (publishCommonBean.zhRmhContentPictureInputVoList != null) {
                publishCommonBean.zhRmhContentPictureInputVoList.clear();
            }
        }
        videoParams = null;
        coverParams = null;
        refreshPublishButtons();
        //重置 lay 底部排版
        updateLayoutByType(1);
    }

    /**
     * The dialog cannot be cancelled by outside touch or back, so the user must tap a button. Only
     * the yes button changes any state.
     */
    private void showDeleteVideoDialog() {
        new AlertDialog(this).builder()
                .setTitle(ResUtils.getString5(R.string.res_dialog_delete_tips))
                .setCancelable(false)
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_yes), v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    resetVideoSelection();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_no), v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setNightKeep()
                .show();
    }

    private void bindClickListeners() {
        addVideoLayout.setOnClickListener(clickListener);
        videoShowLayout.setOnClickListener(clickListener);
        bindDelVideoClick();
    }

    private void bindDelVideoClick() {
        ImageView delView = findViewById(R.id.iv_del_video);
        delView.setOnClickListener(clickListener);
        editBgView.setOnClickListener(clickListener);
    }

    /**
     * Asks for storage permission first; a refusal does nothing. The picker allows one video only,
     * with no camera, and is always started with request code 1001, the code onActivityResult
     * checks for.
     */
    private void openMediaPicker(int requestCode) {
        PermissionHelper.requestStorage(this, new PermissionCallback() {
            @Override
            public void granted() {
                Matisse.from(PublishVideoActivity.this)
                        .choose(MimeType.ofVideo(), true)
                        .countable(true)
                        .maxSelectable(1, 1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .capture(false)
                        .enableCamera(false)
                        .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                        .imageEngine(new com.ralrobex.matisse.util.GlideImageLoader())
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .showPreview(true)
                        .fullScreen(true)
                        .setMatisseCallback(selectionCallback)
                        .forResult(1001);
            }

            @Override
            public void notGranted() {

            }
        });
    }

    /**
     * Dispatches by view id. The preview plays the local file URI for a new video, or the remote
     * fullUrl for one marked isEdit. Playback is started under requestCodeCover, so a player
     * result with code 2023 and a coverPath extra is handled as a cover change.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.ll_add_video) {
                openMediaPicker(1);
            } else if (v.getId() == R.id.iv_del_video) {
                showDeleteVideoDialog();
            } else if (v.getId() == R.id.tv_edit_bg_v) {
                openCoverSelection(videoParams, coverParams.landscape, requestCodeCover);
            } else if (v.getId() == R.id.rl_video_show) {
                Uri uri;
                Intent intent = new Intent(PublishVideoActivity.this, PlayVideoActivity.class);
                if (!videoParams.isEdit) {
                    uri = Uri.parse(videoParams.localVideoPath);
                    intent.putExtra("resulturi", uri);
                } else {
                    intent.putExtra("playUrl", videoParams.fullUrl);
                }
                intent.putExtra("videoType", videoParams.landscape);
                intent.putExtra("isEdit", videoParams.isEdit);
                startActivityForResult(intent, requestCodeCover);
            }
        }
    };

    /**
     * Acts only on a short press with a non-null activity, and starts capture only when that
     * activity is a MatisseActivity.
     */
    private void openMatisseIfGranted(boolean isLongClick, final Activity activity) {
        if (!isLongClick && activity != null) {
            PermissionHelper.requestCamera(activity, new PermissionCallback() {
                @Override
                public void granted() {
                    if (activity instanceof MatisseActivity) {
                        ((MatisseActivity) activity).startCapture();
                    }
                }

                @Override
                public void notGranted() {

                }
            });

        }
    }

    /**
     * This callback is passed into the picker. A short press requests the camera permission and
     * then calls MatisseActivity.startCapture on the picker's own activity.
     */
    private com.ralrobex.matisse.listener.MatisseCallback selectionCallback = (isLongClick, activity) -> openMatisseIfGranted(isLongClick, activity);

    /**
     * Handles three results. Picker code 1001 with RESULT_OK sets the video; the location code
     * updates the bottom view; the cover code needs the custom result code 2023.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            //视频
            if (Matisse.obtainItemResult(data) != null) {
                // Only the first returned item is used, in line with the single-selection limit
                // set on the picker.
                selectedItems = Matisse.obtainItemResult(data);
                if (selectedItems != null && selectedItems.size() > 0) {
                    Item item = selectedItems.get(0);
                    if (item == null) return;
                    // Only items for which isVideo() returns true are taken as the video. They are
                    // passed on with type 2.
                    if (item.isVideo()) {
                        String realPath = FileUtils.getPathFromUri(this, item.uri);
                        AtlasPictureBean atlasBean = new AtlasPictureBean();
                        handleSelectedMedia(atlasBean, 2, realPath);
                    }
                }
            } else {
                // Used when the picker returns no item list. Only a null URI list is handled: the
                // extras "mediumType", defaulting to 1, and "filePath" give the file. A non-null
                // URI list leaves the selection unchanged.
                List<Uri> selected = Matisse.obtainResult(data);
                AtlasPictureBean atlasBean = new AtlasPictureBean();
                if (selected == null) {
                    int type = data.getIntExtra("mediumType", 1);
                    Uri fileUri = data.getParcelableExtra("filePath");
                    handleSelectedMedia(atlasBean, type, FileUtils.getPathFromUri(this, fileUri));
                }
            }
            refreshPublishButtons();
        } else if (requestCode == requestCodeLocation && resultCode == RESULT_OK) {
            //位置
            if (bottomSettingView != null) {
                bottomSettingView.setLocation(data.getStringExtra("key_address"), data.getStringExtra("key_adCode"), data.getStringExtra("key_cityCode"));
                refreshPublishButtons();
            }
        } else if (requestCode == requestCodeCover && resultCode == 2023) {
            //视频封面
            if (data != null && data.getExtras() != null) {
                coverPath = data.getExtras().getString("coverPath");
                // Type 1 marks the cover as a new local file. The layout follows
                // coverParams.landscape once the image is reloaded.
                DraftsHelper.getInstance().fillPicParams(coverParams, coverPath, 1);
                refreshCoverImage();
            }
        }
    }

    /**
     * An empty coverPath skips both the image load and the layout update.
     */
    private void refreshCoverImage() {
        RoundCornerImageView coverImageView = (RoundCornerImageView) findViewById(R.id.videoImageView);

        if (!StringUtils2.isEmpty(coverPath)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(coverImageView, coverPath);
            updateLayoutByType(coverParams.landscape);
        }
    }

    /**
     * A landscape value of 2 gives the portrait box, 190 by 254 dp, with the divider 266 dp from
     * the top. Any other value, such as 1 or 0, gives 343 by 193 dp and 205 dp.
     */
    private void updateLayoutByType(int landscape) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoShowLayout.getLayoutParams();
        if (2 == landscape) {
            layoutParams.width = DimenUtil.dipToPx(this, 190.0f);
            layoutParams.height = DimenUtil.dipToPx(this, 254.0f);
            setVLineTopMargin(266);
        } else {
            layoutParams.width = DimenUtil.dipToPx(this, 343.0f);
            layoutParams.height = DimenUtil.dipToPx(this, 193.0f);
            setVLineTopMargin(205);
        }
        videoShowLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置底线V的距顶部margin
     */
    private void setVLineTopMargin(int topMargin) {
        View vLine = findViewById(R.id.v_line_1);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vLine.getLayoutParams();
        params.topMargin = DimenUtil.dipToPx(this, topMargin);
    }

    //视频处理
    private void handleSelectedMedia(AtlasPictureBean atlasBean, int type, String path) {
        if (videoParams == null) {
            videoParams = new VideoParams();
        }
        if (coverParams == null) {
            coverParams = new PublishPicBean();
        }
        if (atlasBean != null) {
            atlasBean.setMediumType(type);
            if (!StringUtils2.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                atlasBean.setPicPath(path);
                atlasBean.setPicUri(uri);
                atlasBean.setVideotime(MediaUtils.getVideoDuration(path) + "");
                PublishDataHelper.getInstance().loadBitmapDelayed(path, new ResultCallback2() {
                    @Override
                    public void onResult(String filePath) {
                        onVideoPathReady(filePath);
                    }
                });

                DraftsHelper.getInstance().fillVideoParams(videoParams, path, 1);
            }

        }
    }

    /**
     * The cover details are filled before the hop to the main thread. runOnUiThread makes the view
     * updates run on the main thread, whichever thread delivers the callback.
     */
    private void onVideoPathReady(String coverPath) {
        this.coverPath = coverPath;
        DraftsHelper.getInstance().fillPicParams(coverParams, this.coverPath, 1);
        PublishVideoActivity.this.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                updateDurationView();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The duration is treated as seconds: 12 becomes the string "12000", which is formatted as
     * milliseconds.
     */
    private void updateDurationView() {
        showTotalTime(videoParams.duration * 1000L + "");
        refreshCoverImage();
    }

    /**
     * Visibility switches to the preview even when parsing fails; a bad value only leaves the time
     * text unchanged.
     */
    private void showTotalTime(String time) {
        TextView timeTxtView = (TextView) findViewById(R.id.tv_total_time);
        ViewUtils.setVisible(videoShowLayout, true);
        ViewUtils.setVisible(addVideoLayout, false);
        try {
            long millis = Long.parseLong(time);
            String timeTxt = TimeUtils.formatDuration(millis);
            timeTxtView.setText(timeTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing without a video. A new video is sent as a file URI and an edited one as its
     * remote fullUrl; the cover orientation and the draft key go along with it.
     */
    private void openCoverSelection(VideoParams videoParams, int landscape, int requestCode) {
        if (videoParams == null) {
            return;
        }
        Intent intent = new Intent(PublishVideoActivity.this, CoverSelectionActivity.class);
        if (!videoParams.isEdit) {
            Uri uri = Uri.fromFile(new File(videoParams.localVideoPath));
            intent.putExtra("filePath", uri);
        } else {
            intent.putExtra("fileFullUrl", videoParams.fullUrl);
        }
        intent.putExtra("fileType", 2);
        intent.putExtra("videoType", landscape);
        intent.putExtra("draftsID", draftKey);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Editing the title or the description refreshes the buttons. The description filter is built
     * with a limit of 200, reports validity to setCoverSet and overflow to a toast. The counter
     * shows the length in one of three colours: 200 characters gives C11, 1 to 199 gives C1 and an
     * empty field gives C3.
     */
    private void addTextListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPublishButtons();
            }
        });
        contentEdit.setFilters(new InputFilter[]{new CommitButtonInputFilter(200, this, valid -> {
            setCoverSet(valid);
        }, overLength -> {
            showVideoDescTip(overLength);
        })});

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textCountView != null) {
                    textCountView.setText("" + s.length());
                    if (s.length() > 199) {
                        textCountView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                    } else if (s.length() > 0) {
                        textCountView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                    } else {
                        textCountView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                    }
                }
                refreshPublishButtons();
            }
        });
        // Lets the description field handle its own touch scrolling inside the outer scroll view.
        contentEdit.setOnTouchListener(new ScrollEditTouchListener(contentEdit));
    }

    private void setCoverSet(boolean isCoverSet) {
        this.isCoverSet = isCoverSet;
    }

    /**
     * Shows the same description toast each time the filter reports overflow.
     */
    private void showVideoDescTip(boolean b) {
        ToastUtils2.show(getString(R.string.res_publish_video_desc));
    }

    /**
     * Always writes the draft first, then branches. With isAdLimit false, the request is built for
     * tracking only: the back button passes (false, false) and is tracked as 0, while the draft
     * button passes (true, false), is tracked as 1 and the page closes. With isAdLimit true,
     * checkAndPublish runs and the event is tracked as 2; the page closes only if the upload
     * starts. isOnlySave also shows the saved toast and closes the record preview page.
     */
    private void saveOrPublish(boolean isOnlySave, boolean isAdLimit) {
        if (draftsDb == null) return;
        //对内容 、 图片 、底部 进行存入草稿箱
        fillDraftsModel();
        //已有key时沿用原key
        if (!StringUtils2.isBlank(draftKey)) {
            draftsModel.setKeys(draftKey);
        }
        //存入草稿箱
        if (!("1".equals(AppConfig.appVersion) && "1".equals(AppConfig.buildId))) {
            // The returned key is kept, so later saves on this page update the same draft row
            // instead of adding a new one.
            DraftsModel draftsModelNew = draftsDb.saveDraft(draftsModel, draftKey);
            if (draftsModelNew != null) {
                draftKey = draftsModelNew.getKeys();
                Logger.e("draftKey  ====" + draftKey);
            }
            //刷新草稿箱
            LiveDataBus.getInstance().getLiveData("event_save_draft").postValue(true);
        }
        //仅本地保存：关闭本页面
        if (!isAdLimit) {
            buildPublishData();
            if (isOnlySave) {
                GeneralTrack.getInstance().publishVideoEventTrack(publishCommonBean, 1);
            } else {
                GeneralTrack.getInstance().publishVideoEventTrack(publishCommonBean, 0);
            }
            finish();
        } else {
            //提交到后台发布
            checkAndPublish();
            GeneralTrack.getInstance().publishVideoEventTrack(publishCommonBean, 2);
        }
        if (isOnlySave) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_save_succeed));
            //保存草稿后关闭录制预览页
            BaseApplication.getInstance().getLifecycleCallbacks()
                    .finishTarget(RecordPreviewActivity.class);
        }


    }

    /**
     * 设置发布和草稿按钮是否可点击
     */
    private void refreshPublishButtons() {
        boolean isPublishable = true;
        hasContent = false;
        //标题
        if (titleEdit != null) {
            if (StringUtils2.isEmpty(titleEdit.getText().toString().trim())) {
                isPublishable = false;
            } else {
                hasContent = true;
            }
        }

        //文字
        if (contentEdit != null) {
            if (!StringUtils2.isEmpty(contentEdit.getText().toString().trim())) {
                hasContent = true;
            } else {
                isPublishable = false;
            }
        }

        //视频
        if (videoParams == null
                || (StringUtils2.isEmpty(videoParams.localVideoPath)
                && StringUtils2.isEmpty(videoParams.url))) {
            isPublishable = false;
        } else {
            hasContent = true;
        }

        //栏目
        if (bottomSettingView.getSelectedClassify() == null) {
            isPublishable = false;
        }

        //定位
        if (TextUtils.isEmpty(bottomSettingView.getSelectAddressAdCode())) {
            isPublishable = false;
        }


        //草稿箱按钮
        if (hasContent) {
            publishTitlebar.setDraftBtnType(true);
        } else {
            publishTitlebar.setDraftBtnType(false);
        }

        //发布按钮
        if (isPublishable != false) {
            publishTitlebar.updateState(1, true);
        } else {
            publishTitlebar.updateState(1, false);
        }

    }

    /**
     * Two overloads are bound. The BooleanCallback refreshes the buttons whatever value it
     * receives. The BooleanListener clears focus from both text fields when it reports true.
     */
    private void bindBottomSettingCallbacks() {
        bottomSettingView.setClickableCallBack(new BooleanCallback() {

            @Override
            public void onResult(boolean clickable) {
                refreshPublishButtons();
            }
        });


        bottomSettingView.setClickableCallBack(new BooleanListener() {
            @Override
            public void onChanged(boolean hasFocus) {
                if (hasFocus) {
                    // 清除所有输入框焦点
                    contentEdit.clearFocus();
                    titleEdit.clearFocus();
                }
            }
        });


    }

    /**
     * The cover path is stored as fullUrl for edited covers and as localPath otherwise, which is
     * the same choice restoreFromDrafts makes when it reads the path back. The video and cover are
     * stored as JSON so that they can be rebuilt with GsonUtils.
     */
    private void fillDraftsModel() {
        DraftsHelper.getInstance().fillBasicInfo(draftsModel, DraftsConstant.TYPE_VIDEO);
        draftsModel.setTitle(titleEdit.getText().toString().trim());
        draftsModel.setContentDesc(contentEdit.getText().toString().trim());
        if (StringUtils2.isNotEmpty(contentId)) {
            draftsModel.setContentId(contentId);
        }
        if (videoParams != null) {
            draftsModel.setVideoDuration(videoParams.duration);
        }
        if (coverParams != null) {
            draftsModel.setCoverParamsH(GsonUtils.toJson(coverParams));

            if (coverParams.isEdit) {
                draftsModel.setCoverPath(coverParams.fullUrl);
            } else {
                draftsModel.setCoverPath(coverParams.localPath);
            }
        }

        if (videoParams != null) {
            draftsModel.setVideoParams(GsonUtils.toJson(videoParams));
        }
        fillDraftsBottomSettings();

    }

    /**
     * A publish time is written only when non-empty, so a time stored by an earlier save on the
     * reused model stays in place.
     */
    private void fillDraftsBottomSettings() {
        if (this.bottomSettingView != null) {
            PublishPopSettingBean settingBean = bottomSettingView.getInteractiveSettings();
            DraftsHelper.getInstance().fillSwitchSetting(draftsModel, settingBean);

            // 发布时间
            String editPublishTime = bottomSettingView.getPublishTime();
            if (!StringUtils2.isEmpty(editPublishTime)) {
                draftsModel.setPublishTime(editPublishTime);
            }
            Pair<String, String> selectedClassify = bottomSettingView.getSelectedClassify();
            DraftsHelper.getInstance().fillSelectedClassify(draftsModel, selectedClassify);

            List<ClassifyDialogBean> adapterData = bottomSettingView.getFlowActivityAdapterData();
            DraftsHelper.getInstance().fillActivities(draftsModel, adapterData);
            //标签
            List<ContentTagListBean> labelData = this.bottomSettingView.getflowLabel1AdapterData();
            DraftsHelper.getInstance().fillSelectLabels(draftsModel, labelData);
            //保存活动id
            String saveActivityId = this.bottomSettingView.getSaveActivityId();
            draftsModel.setSaveActivityId(saveActivityId);
        }
    }

    /**
     * 从草稿箱继续回填数据
     */
    private void restoreFromDrafts(DraftsModel draftsModel) {
        String title = draftsModel.getTitle();
        titleEdit.setText(title);
        String content = draftsModel.getContentDesc();
        contentEdit.setText(content);
        //内容id与首次发布时间
        String contentId = draftsModel.getContentId();
        if (StringUtils2.isNotEmpty(contentId)) {
            this.contentId = contentId;
        }
        if (!StringUtils2.isBlank(draftsModel.getFirstPublishTime())) {
            firstPublishTime = draftsModel.getFirstPublishTime();
        }

        if (bottomSettingView != null) {
            bottomSettingView.setIsFromDrafts(true);
            bottomSettingView.setDraftsModel(draftsModel);

        }

        // 视频
        videoParams = GsonUtils.fromJson(draftsModel.getVideoParams(), VideoParams.class);
        if (videoParams != null) {
            showTotalTime(videoParams.duration * 1000L + "");
        }
        // 封面
        coverParams = GsonUtils.fromJson(draftsModel.getCoverParamsH(), PublishPicBean.class);
        if (coverParams != null) {
            if (coverParams.isEdit) {
                coverPath = coverParams.fullUrl;
            } else {
                coverPath = coverParams.localPath;
            }
            refreshCoverImage();
        }
    }

    /**
     * Every picture goes into the request list and the first one becomes the cover. Every video is
     * marked isEdit and added, and the first one becomes the current video; because of that mark,
     * buildPublishData does not add them a second time. The duration and the cover image are shown
     * only when a cover exists. The bottom view receives publish type 1, the interaction settings
     * from the first extension entry, a scheduled time when that entry's publish type is "2", the
     * tags, the column and the content id.
     */
    private void restoreFromEditData(EditDataBean editDataBean) {
        if (publishCommonBean == null) {
            publishCommonBean = new PublishCommonBean();
            publishCommonBean.contentType = String.valueOf(1);
        }
        publishCommonBean.id = contentId;

        //标题
        String title = editDataBean.getTitle();
        titleEdit.setText(title);

        //正文
        //描述（文字或图片）
        String description = editDataBean.getDescription();
        contentEdit.setText(description);

        //图片
        List<EditContentPictureBean> pictureList = editDataBean.getContentPictures();
        if (!CollectionUtils.isEmpty(pictureList)) {
            List<PublishPicBean> publishPicList = PublishDataHelper.getInstance().toPublishPicList(pictureList);
            if (!CollectionUtils.isEmpty(publishPicList)) {
                publishCommonBean.zhRmhContentPictureInputVoList.addAll(publishPicList);
                coverParams = publishPicList.get(0);
                if (coverParams != null && 1 == coverParams.landscape) {
                    publishCommonBean.zhRmhContentExtInputVo.appStyle = 15;
                } else {
                    publishCommonBean.zhRmhContentExtInputVo.appStyle = 21;
                }
            }
        }

        //视频
        List<VideoParams> videoList = editDataBean.getContentVideos();
        if (!CollectionUtils.isEmpty(videoList)) {
            for (VideoParams params : videoList) {
                params.isEdit = true;
                publishCommonBean.zhRmhContentVideoInputVoList.add(params);
            }

            videoParams = videoList.get(0);
            if (videoParams != null) {
                long duration = videoParams.duration * 1000L;
                if (coverParams != null) {
                    showTotalTime(duration + "");
                    coverPath = coverParams.fullUrl;
                    refreshCoverImage();
                }
            }
        }

        //底部API设置
        if (this.bottomSettingView != null) {
            this.bottomSettingView.setPublishType(1);
            List<EditContentExtBean> contentExt = editDataBean.getContentExt();
            if (!CollectionUtils.isEmpty(contentExt)) {
                EditContentExtBean editContentExtBean = contentExt.get(0);
                if (editContentExtBean != null) {
                    PublishPopSettingBean settingBean = PublishDataHelper.getInstance().toPopSettingBean(editContentExtBean, DraftsConstant.TYPE_VIDEO);
                    this.bottomSettingView.setInteractiveSettings(settingBean);
                    //发布时间
                    if ("2".equals(editContentExtBean.getPublishType())) {
                        this.bottomSettingView.setEditPublishTime(editDataBean.getPublishTime());
                    }
                }
            }

            //标签
            List<EditContentTags> contentLabel = editDataBean.getContentTags();
            List<ContentTagListBean> contentTags = PublishDataHelper.getInstance().toContentTagList(contentLabel);
            this.bottomSettingView.setEditContentTags(contentTags);
            //分类
            EditContentBean content = editDataBean.getContent();
            if (content != null) {
                this.bottomSettingView.initSelectedClassify(content.getClassify(), content.getSecondClassify());
            }
            //内容id
            this.bottomSettingView.setEditContentId(contentId);

        }

    }

    /**
     * The exposure event is sent after the base class has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //统计页面曝光事件
        trackPageExposure();
    }

    /**
     * duration is not declared in this class, so it comes from BaseActivity.
     */
    private void trackPageExposure() {
        TrackContentBean exposureBean = new TrackContentBean();
        exposureBean.setPage_name("publishVideoPage");
        exposureBean.setPage_id("publishVideoPage");
        exposureBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(exposureBean);
    }

    /**
     * Gestures are reported to the performance instrumentation before normal dispatch, and the
     * result of normal dispatch is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return tagName;
    }

    /**
     * Each lifecycle override below wraps the super call in begin and end instrumentation calls
     * and changes nothing else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
