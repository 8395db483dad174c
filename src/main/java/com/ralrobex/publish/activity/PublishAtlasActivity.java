/*
 * Drives a two-step picture-collection publishing screen: an input fragment gathers a title and
 * pictures, and a publish fragment gathers the cover and settings; switchPage swaps them in one
 * container, and currentStep records which one is showing. Intent parameters pick a publish source
 * (draft, published-content edit, activity sign-up or direct) and seed the content id,
 * first-publish time and fragment arguments. Every save and publish goes through saveDraft, which
 * snapshots both fragments into draftsModel, persists the draft on a thread-pool worker, then
 * either finishes with a toast or calls publish. publish builds publishCommonBean from the
 * fragments and the OSS bucket fetched in initViewModel, hands it to PublishUploadManager and
 * closes related screens. A publish click first passes a profile check and a remaining-count
 * check, unless no creator id is stored.
 */
package com.ralrobex.publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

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
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.PublishActivityBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.publish.R;
import com.ralrobex.publish.drafts.DraftsActivity;
import com.ralrobex.publish.drafts.helper.DraftsHelper;
import com.ralrobex.publish.fragment.SetCoverFragment;
import com.ralrobex.publish.fragment.atlas.AtlasInputFragment;
import com.ralrobex.publish.fragment.atlas.AtlasPublishFragment;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.room.entity.publish.JsonObjectConverter;
import com.ralrobex.room.entity.publish.PublishCoverBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Describe 发布图集
 */
@Route(path = "/publish/PublishAtlasActivity")
@NBSInstrumented
public class PublishAtlasActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private PublishTitlebar titleBar;
    /**
     * 图集输入fragment
     */
    private AtlasInputFragment inputFragment;
    /**
     * 图集发布fragment
     */
    private AtlasPublishFragment publishFragment;
    /**
     * 图片数据
     */
    List<AtlasPictureBean> pictureList = new ArrayList<>();
    /**
     * 标题
     */
    private String title;
    /**
     * 内容ID
     */
    private String contentId;

    /**
     * Loaded from the draft in parseIntent, replaced by the key returned from
     * draftsRepository.saveDraft, and passed to startUpload, so a later save or upload reuses the
     * same draft record.
     */
    private String keys;
    /**
     * 草稿库
     */
    private DraftsDaoHelper draftsRepository;
    /**
     * 草稿实体
     */
    private DraftsModel draftsModel = new DraftsModel();
    /**
     * 草稿数据
     */
    private String draftsData;

    /**
     * oss数据
     */
    ContentOssBucketViewModel ossBucketViewModel;
    /**
     * bucket数据
     */
    private com.ralrobex.entity.response.OssBucketBean ossBucketBean = new OssBucketBean();

    /**
     * 首次发布时间
     */
    private String firstPublishTime = "";
    /**
     * Rebuilt from scratch by every buildPublishParams call; it holds freshly built PublishPicBean
     * items and, for already-edited pictures, the AtlasPictureBean items themselves, which the
     * language only allows because AtlasPictureBean is assignable to PublishPicBean.
     */
    private List<PublishPicBean> publishPicList = new ArrayList<>();
    /**
     * Created lazily by buildPublishParams and then reused, with its fields overwritten on each
     * build; it is null until the first back, save or publish action.
     */
    private PublishCommonBean publishCommonBean;
    /**
     * 发布类型： 1 ： 草稿发布  2 ：发布状态发布  3：活动报名  0: 直接发布
     */
    private int publishSource = 0;

    /**
     * Set only when publish_source is 2 and passed to AtlasPublishFragment.newInstance and to
     * buildPublishCover when no publish page exists yet.
     */
    private EditDataBean editData;
    /**
     * Set only when publish_source is 3; it reaches the publish fragment only through newInstance.
     */
    private PublishActivityBean publishActivityBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_atlas;
    }

    @Override
    protected String getTag() {
        return "PublishAtlasActivity";
    }

    @Override
    protected void initView() {
        // The draft store is scoped to the current user id; saveDraft returns early while this is
        // null.
        draftsRepository = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        titleBar = findViewById(R.id.publish_title_bar);
        // Back tracks event 0 before navigating, save always shows a toast and finishes, and
        // publish either skips straight to saveDraft(false) when no creator id is stored or runs
        // the profile and quota checks first.
        titleBar.init(4, this, new PublishTitlebar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                //返回
                buildPublishParams();
                //图集发布事件埋点
                GeneralTrack.getInstance().publishAtlasEventTrack(publishCommonBean, 0);
                // buildPublishParams must run first so the tracking call above sees an up-to-date
                // publishCommonBean; handleBack itself only navigates.
                handleBack();
            }

            @Override
            public void onSaveClick() {
                //保存草稿
                saveDraft(true);
            }

            @Override
            public void onPublishClick() {
                //发布
                if (StringUtils2.isBlank(AppConfigStore.getCreatorId())) {
                    saveDraft(false);
                } else {
                    fetchUserInfo();
                }
            }

            @Override
            public void onNextClick() {
                //下一步
                nextStep();
            }
        });
        // Starting on the input page guarantees inputFragment is non-null afterwards, which
        // fillPictureList and buildPublishParams depend on.
        switchPage(0);
    }

    private void fetchUserInfo() {
        // Each success refreshes several AppConfig and AppConfigStore values that saveDraft later
        // reads, so the profile must be fetched before the draft and publish step.
        CommonNetUtils.getInstance().getMyDetail(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handlePersonalInfo((PersonalInfoBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils2.showShort(msg);
            }

            // A network error ends the publish attempt silently: no toast, no draft save.
            @Override
            public void onError(Throwable ex) {
            }

            protected void handlePersonalInfo(PersonalInfoBean data) {
                if (data == null) {
                    return;
                }
                // These AppConfig fields are read again in saveDraft, where the draft is skipped
                // only when both appVersion and buildId equal "1".
                AppConfig.appVersion = data.getSpeakControl();
                AppConfig.channel = data.getCnCommentAllowed();
                AppConfig.buildId = data.getCnContentPublish();
                AppConfigStore.setUserName(data.getRmhName());
                AppConfigStore.setAvatarUrl(data.getRmhHeadUrl());
                String pictureCollectionCreation = data.getPictureCollectionCreation();
                // Any value other than "0" blocks publishing with a tip, and nothing is saved.
                if (!StringUtils2.isEqual("0", pictureCollectionCreation)) {
                    ToastUtils2.showShort(ResUtils.getString5(R.string.res_atlas_creation_tips));
                } else {
                    // When neither the draft nor the edit data carried a first-publish time, the
                    // remaining-count check runs; otherwise the flow goes straight to save and
                    // publish.
                    if (StringUtils2.isEmpty(firstPublishTime)) {
                        checkDispatchNum();
                    } else {
                        saveDraft(false);
                    }
                }
            }
        });
    }

    private void checkDispatchNum() {
        // Only an explicit remaining count of 0 stops the flow; special codes and errors fall back
        // to saveDraft(false), so a failed check still publishes.
        CommonNetUtils.getInstance().getRemainingDispatchNum(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleRemainingNum((Integer) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                saveDraft(false);
            }

            @Override
            public void onError(Throwable ex) {
                saveDraft(false);
            }

            protected void handleRemainingNum(Integer data) {
                if (data == 0) {
                    showPublishLimitDialog();
                } else {
                    saveDraft(false);
                }
            }
        });
    }

    private void showPublishLimitDialog() {
        // The positive button (res_btn_no) closes the screen without saving, while the negative
        // button (res_btn_yes) saves the draft with a toast, which also finishes the screen.
        new AlertDialog(this).builder().setNightKeep()
                .setTitle(ResUtils.getString5(R.string.res_publish_num_limit_tips))
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_no),
                        view -> onConfirmExitClick(view))
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_yes),
                        view -> onConfirmSaveClick(view))
                .show();
    }

    private void onConfirmExitClick(View view) {
        // Both click handlers wrap the action in the instrumentation enter/exit pair and report
        // the click to the Sensors tracker only afterwards.
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConfirmSaveClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        saveDraft(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initData() {
        parseIntent();
    }

    /**
     * Reads the ActionBean under "action_key" and its JSON params; publish_source picks which
     * nested JSON string is turned into an entity, and any exception leaves the fields as far as
     * they were set, with publishSource defaulting to 0.
     */
    private void parseIntent() {
        try {
            Bundle extras = getIntent().getExtras();
            if (null == extras) {
                return;
            }
            Serializable action = extras.getSerializable("action_key");
            if (!(action instanceof ActionBean)) {
                return;
            }
            String params = ((ActionBean) action).paramBean.params;
            if (FastJsonUtils.parseObject(params) != null) {
                // The params string is parsed again for every field read; each call works on the
                // same text, so the values agree.
                publishSource = FastJsonUtils.parseObject(params).getIntValue("publish_source");
                //草稿发布
                if (publishSource == 1) {
                    draftsData = FastJsonUtils.parseObject(params).getString("draftsDataBean");
                    //转换成实体类
                    draftsModel = GsonUtils.fromJson(draftsData, DraftsModel.class);
                    if (null != draftsModel) {
                        title = draftsModel.getTitle();
                        keys = draftsModel.getKeys();
                        String id = draftsModel.getContentId();
                        // Only a non-empty draft id overrides contentId, so an empty id leaves it
                        // unset and the upload is built as new content.
                        if (StringUtils2.isNotEmpty(id)) {
                            contentId = id;
                        }
                        if (!StringUtils2.isEmpty(draftsModel.getFirstPublishTime())) {
                            firstPublishTime = draftsModel.getFirstPublishTime();
                        }
                    }
                } else if (publishSource == 2) {//发布状态
                    String publishEditDataBeanString =
                            FastJsonUtils.parseObject(params).getString("publishEditDataBean");
                    editData = GsonUtils.fromJson(publishEditDataBeanString, EditDataBean.class);
                    if (null != editData) {
                        // For an edit, contentId and firstPublishTime come from the published
                        // content; a non-empty firstPublishTime later skips the remaining-count
                        // check in fetchUserInfo.
                        contentId = editData.getId();
                        firstPublishTime = editData.getFirstPublishTime();
                    }
                } else if (publishSource == 3) {//活动报名
                    String publishDataBeanString =
                            FastJsonUtils.parseObject(params).getString("publishDataBean");
                    publishActivityBean =
                            GsonUtils.fromJson(publishDataBeanString, PublishActivityBean.class);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void initViewModel() {
        ossBucketViewModel = getViewModel(ContentOssBucketViewModel.class);
        // The listener is bound to this activity's lifecycle; success replaces ossBucketBean,
        // while failure keeps the default instance created at field init, so publish's null check
        // still passes.
        ossBucketViewModel.observerDataListener(this, new ContentOssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(com.ralrobex.entity.response.OssBucketBean data) {
                ossBucketBean = data;
            }

            @Override
            public void onGetOssBucketFailed(String message) {

            }
        });
        // The bucket request starts at setup, before any publish click, so the data is normally in
        // place when fillPictureList calls applyOssPicture.
        ossBucketViewModel.getOssBucketData();
    }

    /**
     * 页面跳转
     *
     * @param pageType 0输入页 1发布页
     */
    private void switchPage(int pageType) {

        // Each call opens its own transaction, hides the other fragment if it exists, and either
        // shows or adds the target, so each fragment is added to layout_container at most once and
        // keeps its state while hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pageType == 0) {
            if (null == inputFragment) {
                inputFragment = AtlasInputFragment.newInstance();
                // Only the input fragment gets draftBtnListener, so only that page changes the
                // draft button type; both pages drive the title bar through titleBarListener.
                inputFragment.setTitlebarCallback(draftBtnListener);
                inputFragment.setPublishTitlebar(titleBarListener);
            } else {
                inputFragment.updateTitlebar();
            }
            if (null != publishFragment) {
                transaction.hide(publishFragment);
            }
            if (inputFragment.isAdded()) {
                transaction.show(inputFragment).commit();
            } else {
                transaction.add(R.id.layout_container, inputFragment).commit();
            }
            currentStep = 0;
        } else if (pageType == 1) {
            // The keyboard is hidden before the input page is hidden so it does not stay open over
            // the publish page.
            KeyboardUtils.hideKeyboard(this);
            if (null == publishFragment) {
                // Title and intent data reach the publish fragment only at first creation; later
                // visits push just the new title through setTitle and refresh the title bar.
                publishFragment =
                        AtlasPublishFragment.newInstance(title, draftsData, publishSource, editData, publishActivityBean);
                publishFragment.setTitleBarListener(titleBarListener);
            } else {
                publishFragment.setTitle(title);
                publishFragment.refreshTitlebarState();
            }
            if (null != inputFragment) {
                transaction.hide(inputFragment);
            }
            if (publishFragment.isAdded()) {
                transaction.show(publishFragment).commit();
            } else {
                transaction.add(R.id.layout_container, publishFragment).commit();
            }
            currentStep = 1;
        }
    }

    /**
     * saveDraftData runs on the calling thread, so both fragments are read before the worker
     * starts; the worker then persists the draft and either toasts, tracks event 1 and finishes,
     * or calls publish and tracks event 2.
     */
    private void saveDraft(boolean needToast) {
        if (null == draftsRepository) {
            return;
        }
        saveDraftData();
        if (!StringUtils2.isEmpty(keys)) {
            draftsModel.setKeys(keys);
        }
        // Everything inside run, including the toast, finish and publish calls, executes on a
        // ThreadPoolUtil worker, not the thread that called saveDraft.
        ThreadPoolUtil.submitNormal(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The draft is written and the save event posted unless AppConfig.appVersion and
                // AppConfig.buildId both equal "1"; the toast or publish step below runs in either
                // case.
                if (!"1".equals(AppConfig.appVersion) || !"1".equals(AppConfig.buildId)) {
                    // 保存草稿
                    DraftsModel dm = draftsRepository.saveDraft(draftsModel, keys);
                    if (dm != null) {
                        // Storing the returned key lets the next save overwrite the same draft and
                        // lets uploadFile pass it on.
                        keys = dm.getKeys();
                    }
                    // 通知草稿已保存
                    LiveDataBus.getInstance().getLiveData("event_save_draft")
                            .postValue(true);
                }
                // 显示保存成功
                if (needToast) {
                    ToastUtils2.showShort(ResUtils.getString5(R.string.res_publish_save_succeed));
                    buildPublishParams();
                    //图集发布事件埋点
                    GeneralTrack.getInstance().publishAtlasEventTrack(publishCommonBean, 1);
                    finish();

                } else {
                    // Tracking event 2 is sent after publish returns, even when publish stopped at
                    // one of its guards.
                    publish();
                    //图集发布事件埋点
                    GeneralTrack.getInstance().publishAtlasEventTrack(publishCommonBean, 2);

                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 下一步
     **/
    private void nextStep() {
        if (null == inputFragment) {
            return;
        }
        // Example: an empty title shows res_hint_title and stays on the input page; a title with
        // zero pictures also stays, but with no message.
        title = inputFragment.getTitleText();
        if (TextUtils.isEmpty(title)) {
            ToastUtils2.showShort(ResUtils.getString5(R.string.res_hint_title));
            return;
        }
        pictureList = inputFragment.getPictures();
        // Only a non-null, non-empty picture list moves to the publish page.
        boolean hasCompressedData =
                pictureList != null && pictureList.size() > 0;
        if (hasCompressedData) {
            switchPage(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to both fragments regardless of request code; each fragment
        // decides which codes it handles.
        super.onActivityResult(requestCode, resultCode, data);
        if (inputFragment != null) {
            inputFragment.handlePickResult(requestCode, resultCode, data);
        }
        if (publishFragment != null) {
            publishFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 当前发布步骤
     * 0：输入页
     * 1：发布页
     */
    private int currentStep;

    private void handleBack() {
        if (null == inputFragment) {
            return;
        }
        // From the publish page, back returns to the input page without saving; from the input
        // page, an unsaved title or pictures trigger a mandatory save-or-discard dialog.
        if (currentStep == 1) {
            switchPage(0);
        } else {
            if (inputFragment.hasContent()) {
                // 提示框
                new AlertDialog(this).builder().setNightKeep()
                        .setTitle(ResUtils.getString5(R.string.res_save_draft_tips))
                        .setCancelable(false)
                        .setPositiveButton(ResUtils.getString5(R.string.res_not_save_draft),
                                view -> onDiscardClick(view))
                        .setNegativeButton(ResUtils.getString5(R.string.res_savedrafts),
                                view -> onSaveDraftClick(view))
                        .show();
            } else {
                finish();
            }
        }
    }

    private void onDiscardClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSaveDraftClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        saveDraft(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存草稿数据：图集输入页、图集发布页所有数据
     */
    private void saveDraftData() {
        // Only non-empty values are written, so an empty contentId or firstPublishTime keeps what
        // the parsed draft already had.
        if (StringUtils2.isNotEmpty(contentId)) {
            draftsModel.setContentId(contentId);
        }
        if (StringUtils2.isNotEmpty(firstPublishTime)) {
            draftsModel.setFirstPublishTime(firstPublishTime);
        }

        // 草稿类型
        DraftsHelper.getInstance().fillBasicInfo(draftsModel, DraftsConstant.TYPE_ATLAS);
        // 填充草稿图集Bean，标题、图片
        fillDraftModel(draftsModel);

        //发布页保存
        if (null != publishFragment) {
            // 填充草稿封面bean
            fillDraftCover(draftsModel);
        } else {//其他渠道进入
            // With no publish page, only an edit of published content rebuilds the cover from
            // editData; drafts and other sources keep whatever cover the draft model already
            // holds.
            if (publishSource == 2) {//发布状态
                loadPublishStateDraft();
            }
        }
    }

    private void fillDraftModel(DraftsModel model) {
        if (null == model) {
            return;
        }
        // The list is copied into a new list, and fileData is only written when non-empty, so
        // saving with zero pictures keeps the previous fileData.
        model.setTitle(getTitleText());
        List<AtlasPictureBean> pictureList = new ArrayList<>();
        pictureList.addAll(getPictureList());
        if (!CollectionUtils.isEmpty((Collection<?>) pictureList)) {
            model.setFileData(JsonObjectConverter.objectToString(pictureList));
        }
    }

    private void fillDraftCover(DraftsModel model) {
        if (null == model) {
            return;
        }
        // The model argument is only null-checked; the cover and settings are written into the
        // draftsModel field by the two helpers.
        PublishCoverBean coverBean = getCoverBean();
        fillCoverToDraft(coverBean);
        fillSettingsToDraft();
    }

    private void loadPublishStateDraft() {
        if (null == draftsModel) {
            return;
        }
        // buildPublishCover derives the cover from the published content's edit data, since no
        // cover fragment exists yet.
        PublishCoverBean coverBean = PublishDataHelper.getInstance().buildPublishCover(editData);
        fillCoverToDraft(coverBean);
    }

    /**
     * 发布页信息
     */
    private void fillSettingsToDraft() {
        if (null == publishFragment) {
            return;
        }
        // Without the bottom settings view nothing is copied, so the draft keeps its earlier
        // switches, time, classify, activities and labels.
        PublishBtmSettingView btmSettingView = publishFragment.getBottomSettingView();
        if (null == btmSettingView) {
            return;
        }
        PublishPopSettingBean settingBean = btmSettingView.getInteractiveSettings();
        DraftsHelper.getInstance().fillSwitchSetting(draftsModel, settingBean);
        String publishTime = btmSettingView.getPublishTime();
        // A blank publish time leaves any earlier time in the draft; saveActivityId below is
        // written unconditionally, even when null.
        if (!StringUtils2.isBlank(publishTime)) {
            draftsModel.setPublishTime(publishTime);
        }
        Pair<String, String> selectedClassify = btmSettingView.getSelectedClassify();
        DraftsHelper.getInstance().fillSelectedClassify(draftsModel, selectedClassify);
        List<ClassifyDialogBean> activityBeans =
                btmSettingView.getFlowActivityAdapterData();
        DraftsHelper.getInstance().fillActivities(draftsModel, activityBeans);
        String saveActivityId = btmSettingView.getSaveActivityId();
        draftsModel.setSaveActivityId(saveActivityId);
        List<ContentTagListBean> flow1Labels =
                btmSettingView.getflowLabel1AdapterData();
        DraftsHelper.getInstance().fillSelectLabels(draftsModel, flow1Labels);
    }

    /**
     * 封面设置保存至草稿
     *
     * @param coverBean 封面实体
     */
    private void fillCoverToDraft(PublishCoverBean coverBean) {
        // A null cover leaves coverData and coverPath untouched; otherwise both the serialized
        // cover and its first path are stored.
        if (null != coverBean) {
            String coverStr = JsonObjectConverter.objectToString(coverBean);
            draftsModel.setCoverData(coverStr);
            String coverPath = coverBean.getOneCoverPath();
            draftsModel.setCoverPath(coverPath);
        }
    }

    private String getTitleText() {
        // Falls back to "" before the input fragment exists, so draft and publish titles are never
        // null.
        return inputFragment != null ? inputFragment.getTitleText() : "";
    }

    private List<AtlasPictureBean> getPictureList() {
        // Returns a fresh list, so callers may modify it without touching the fragment's own list.
        List<AtlasPictureBean> pictureList = new ArrayList<>();
        if (null != inputFragment) {
            pictureList.addAll(inputFragment.getPictures());
        }
        return pictureList;
    }

    private PublishCoverBean getCoverBean() {
        // Null when either the publish page or its cover fragment has not been created;
        // fillCoverList and fillDraftCover treat that as no cover.
        if (null != publishFragment) {
            SetCoverFragment setCoverFragment = publishFragment.getCoverFragment();
            if (setCoverFragment != null) {
                return setCoverFragment.buildCover();
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        Logger.t("PublishAtlasActivity").i("onKeyDown " + keyCode);
        // The hardware back key is always consumed and routed to handleBack; unlike the title bar
        // back, it sends no publish tracking event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void publish() {
        //没有bucket数据
        if (null == ossBucketBean) {
            return;
        }
        //没有输入页
        if (null == inputFragment) {
            return;
        }
        //没有发布页
        if (null == publishFragment) {
            return;
        }

        //如果有上传，正在上传中
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.showShort(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }

        //有发布的内容条件不符合
        boolean hasAuthor = buildPublishParams();
        // The result of applyPublishSettings decides this. When it fails, the time-limit tip is shown
        // and nothing is uploaded, although the draft was already saved by saveDraft(false).
        if (!hasAuthor) {
            ToastUtils2.showShort(ResUtils.getString5(R.string.res_publish_time_limit_tips));
            return;
        }

        // 上传数据
        uploadFile();
    }

    /**
     * pictureList部分
     */
    private void fillPictureList() {
        // Unedited pictures become new PublishPicBean items built from the local path with type
        // argument 5 and the OSS bucket; already-edited items are added as they are, with
        // description copied from getPicDesc.
        List<AtlasPictureBean> fragmentItemList = inputFragment.getPictures();
        for (int i = 0; i < fragmentItemList.size(); i++) {
            AtlasPictureBean item = fragmentItemList.get(i);
            if (!item.isEdit) {
                PublishPicBean pb = new PublishPicBean();
                pb.isEdit = false;
                pb.description = item.getPicDesc();
                DraftsHelper.getInstance().fillPicParams(pb, item.getPicPath(), 5);
                PublishDataHelper.getInstance().applyOssPicture(ossBucketBean, pb);
                publishPicList.add(pb);
            } else {
                item.description = item.getPicDesc();
                item.isEdit = true;
                publishPicList.add(item);
            }
        }
    }

    /**
     * coverPath部分
     */
    private void fillCoverList() {
        // coverType 0 sets appStyle 12 and adds no cover pictures; 1, 2 and 3 map to 14, 15 and
        // 16; any other type keeps the current appStyle but still adds cover pictures.
        PublishCoverBean coverBean = getCoverBean();
        if (null == coverBean) {
            return;
        }
        //取样式的值
        if (coverBean.getCoverType() == 0) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 12;
            return;
        } else if (coverBean.getCoverType() == 1) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 14;
        } else if (coverBean.getCoverType() == 2) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 15;
        } else if (coverBean.getCoverType() == 3) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 16;
        }

        // Example: coverType 2 with two paths, one unedited and one edited, sets appStyle 15 and
        // appends a new bean built with type argument 6 plus the edited item, after the content
        // pictures.
        List<AtlasPictureBean> coverPathList = coverBean.getCoverPathList();

        if (CollectionUtils.isEmpty((Collection<?>) coverPathList)) {
            return;
        }

        for (int j = 0; j < coverPathList.size(); j++) {
            AtlasPictureBean item = coverPathList.get(j);
            // Null entries in the cover list are skipped rather than ending the loop.
            if (null == item) {
                continue;
            }
            if (!item.isEdit) {
                PublishPicBean pb = new PublishPicBean();
                pb.isEdit = false;
                DraftsHelper.getInstance().fillPicParams(pb, item.getPicPath(), 6);
                PublishDataHelper.getInstance().applyOssPicture(ossBucketBean, pb);
                publishPicList.add(pb);
            } else {
                item.isEdit = true;
                publishPicList.add(item);
            }
        }
    }

    /**
     * 封装发布参数
     */
    private boolean buildPublishParams() {
        // Called for tracking on back and on save as well as for publishing, so both picture lists
        // are cleared first to keep repeated calls from duplicating pictures.
        if (null == publishCommonBean) {
            publishCommonBean = new PublishCommonBean();
        }
        publishCommonBean.id = contentId;
        publishCommonBean.contentType = "9";
        publishPicList.clear();
        // Content pictures are appended before cover pictures, which fixes their order in
        // zhRmhContentPictureInputVoList.
        fillPictureList();
        publishCommonBean.zhRmhContentPictureInputVoList.clear();
        publishCommonBean.creatorId = AppConfigStore.getCreatorId();
        publishCommonBean.title = getTitleText();

        PublishDataHelper.getInstance().setPublishType(publishCommonBean, 2);
        // Stays true without a publish page; only applyPublishSettings can make the build fail,
        // and that result is what publish checks.
        boolean hasAuthor = true;
        if (null != publishFragment) {
            //封面
            fillCoverList();
            //页面配置信息
            PublishBtmSettingView btmSettingView = publishFragment.getBottomSettingView();
            PublishDataHelper.getInstance().applyActivity(publishCommonBean, btmSettingView);
            PublishDataHelper.getInstance().applyContentTags(publishCommonBean, btmSettingView);
            PublishDataHelper.getInstance().applyClassify(publishCommonBean, btmSettingView);
            hasAuthor = PublishDataHelper.getInstance().applyPublishSettings(publishCommonBean, btmSettingView);
        }
        //图片列表
        if (!CollectionUtils.isEmpty((Collection<?>) publishPicList)) {
            // publishPicList is copied in only after fillCoverList, so the final list holds
            // content pictures followed by cover pictures.
            publishCommonBean.zhRmhContentPictureInputVoList.addAll(publishPicList);
        }
        PublishDataHelper.getInstance().initContentSource(publishCommonBean);
        return hasAuthor;
    }

    /**
     * 开始上传
     */
    private void uploadFile() {
        Logger.t("PublishAtlasActivity").e("UploadFile======>" + System.currentTimeMillis());
        // The upload runs in PublishUploadManager with the draft key, so this activity can finish
        // right after handing it over.
        PublishUploadManager.getInstance().startUpload(keys, ossBucketBean, publishCommonBean);
        finish();

        finishRelatedPages();
    }

    /**
     * 结束前面的页面
     */
    private void finishRelatedPages() {
        // Closes the preview, drafts and personal-center screens, plus the two web screens unless
        // the publish started from an activity sign-up (source 3).
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(RecordPreviewActivity.class);
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(DraftsActivity.class);
        if (3 != publishSource) {
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.webview.ui.H5Activity");
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.webview.ui.ArticleLinkActivity");
        }
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.personalcenter.usercenter.index.view.PersonalCenterActivity");
    }

    /**
     * 草稿按钮状态
     */
    PublishTitlebar.OnStateChangeListener draftBtnListener =
            new PublishTitlebar.OnStateChangeListener() {
                @Override
                public void onStateChange(int pageType, boolean isInputPage) {
                    // Both listeners ignore callbacks that arrive before initView has found the
                    // title bar.
                    if (null != titleBar) {
                        titleBar.setDraftBtnType(isInputPage);
                    }
                }
            };

    /**
     * 标题栏状态
     */
    PublishTitlebar.OnStateChangeListener titleBarListener = new PublishTitlebar.OnStateChangeListener() {
        @Override
        public void onStateChange(int pageType, boolean isInputPage) {
            if (null != titleBar) {
                titleBar.updateState(pageType, isInputPage);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the page exposure with the inherited duration value once the activity is
        // destroyed.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("publishAtlasPage");
        trackContentBean.setPage_id("publishAtlasPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    public boolean settingSwipeBack() {
        return false;
    }

    @Override
    public boolean setNightKeep() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is recorded before normal dispatch so instrumentation sees every touch,
        // consumed or not.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the superclass call with the matching begin and end
        // instrumentation hooks so the measured time covers only the framework work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Stop has a single hook, called before the superclass handles the stop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
