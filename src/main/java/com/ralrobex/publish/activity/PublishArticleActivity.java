/*
 * Hosts a two-step article editor: step 0 shows ArticleInputFragment for the title, body and
 * media, and step 1 shows ArticlePublishFragment for the description, cover and publish settings;
 * switchStep hides one and shows or adds the other. Title-bar save and the back dialog read the
 * editor into draftsModel and call saveDraft(true), which stores the draft, shows a toast and
 * closes. Publish goes through a creator-id check, a profile check and a daily-count check, then
 * saveDraftSilently, saveDraft(false), startPublish and fillPublishBean, and hands
 * publishCommonBean to PublishUploadManager. Fields filled by parseIntentData (publishSource,
 * draftsModel, keys, contentId, firstPublishTime) feed fragment creation, the draft and the
 * publish request.
 */
package com.ralrobex.publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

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
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.daily.lib_library.entity.ContentTxtInputVoBean;
import com.ralrobex.daily.lib_library.entity.PublishFileBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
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
import com.ralrobex.publish.fragment.article.ArticleInputFragment;
import com.ralrobex.publish.fragment.article.ArticlePublishFragment;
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
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * 发布图文
 */
@Route(path = "/publish/PublishArticleActivity")
@NBSInstrumented
public class PublishArticleActivity extends BaseActivity {
    private LinearLayout rootLayout;

    private PublishTitlebar titleBar;

    private ArticleInputFragment articleInputFragment;
    private ArticlePublishFragment articlePublishFragment;
    /**
     * 0 while the input step is shown and 1 on the settings step; handleBackAction uses it to
     * decide between going back a step and leaving.
     */
    private int currentStep;

    /**
     * Per-user draft DAO created in initView; saveDraft does nothing while this is null.
     */
    private DraftsDaoHelper draftsRepository;
    /**
     * Starts empty for a new article and is replaced by the parsed draft when publishSource is 1;
     * if parsing yields null, every save path returns early.
     */
    private DraftsModel draftsModel = new DraftsModel();
    /**
     * Passed into ArticlePublishFragment; taken from the draft or copied from the input fragment
     * just before switching to step 1.
     */
    private String title;
    /**
     * Only assigned at its declaration, so ArticleInputFragment.newInstance always receives an
     * empty string from this class.
     */
    private String fragmentArg = "";
    /**
     * Draft key; seeded from an opened draft and replaced by the key the repository returns after
     * each save, so later saves and the upload refer to the same draft.
     */
    private String keys;
    /**
     * Raw draft JSON from the intent, handed unchanged to both fragments so they can restore their
     * own parts.
     */
    private String draftsDataJson;
    /**
     * 0 new article, 1 opened from drafts, 2 re-editing published content, 3 joining a topic; also
     * controls which screens finishRelatedActivities closes.
     */
    private int publishSource = 0;
    private PublishActivityBean publishActivityBean;
    private EditDataBean editDataBean;
    /**
     * Server id of existing content, from a draft or the edit data; written into both the draft
     * and the publish request.
     */
    private String contentId;
    /**
     * Empty for content never published; a non-empty value makes the publish path skip the
     * daily-limit check.
     */
    private String firstPublishTime = "";

    /**
     * Body text read from the editor during startPublish and reset to empty at the start of each
     * attempt.
     */
    private String contentText = "";

    /**
     * Created lazily by fillPublishBean and reused; its picture and video lists are cleared on
     * every fill.
     */
    private PublishCommonBean publishCommonBean;
    /**
     * Holds an empty bean until the view model delivers the real bucket; a failed fetch keeps the
     * empty bean.
     */
    private OssBucketBean ossBucket = new OssBucketBean();
    ContentOssBucketViewModel ossBucketViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    protected void initView() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Drafts are read and written under the current user's id.
        draftsRepository = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        rootLayout = findViewById(R.id.layout_root);
        titleBar = findViewById(R.id.publish_title_bar);
        // Title bar callbacks: back, save (a draft with a toast, then close), publish, and next (to
        // the settings step).
        titleBar.init(1, this, new PublishTitlebar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                // Builds the request only so the back tracking event carries the current title and
                // settings; the returned time check is ignored here.
                fillPublishBean();
                GeneralTrack.getInstance().publishArticleEventTrack(publishCommonBean,0);
                handleBackAction();// 返回
            }

            @Override
            public void onSaveClick() {
                // A null model means a draft from the intent failed to parse, so saving is skipped
                // entirely.
                if (draftsModel == null) {
                    return;
                }
                requestInputHtml(new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleText((String) value);
                    }

                    private void handleText(String text) {
                        // Shadows the title field; only the draft receives this value.
                        String title = getTitleText();
                        draftsModel.setTitle(title);

                        // Strips the first and last character and unescapes: the raw value
                        // "\"Hi\\n\"" (6 characters) becomes Hi\n (4 characters), and unescapeJava
                        // turns that into Hi followed by a newline; values of length 0 or 1 are
                        // kept as they are.
                        String handleArticleText = text.trim();
                        if (handleArticleText.length() > 1) {
                            handleArticleText = handleArticleText.substring(1, handleArticleText.length() - 1);
                        }
                        draftsModel.setArticleContent(StringEscapeUtils.unescapeJava(handleArticleText));

                        // Only a non-empty list overwrites the stored file JSON, so removing every
                        // image leaves any older file data in the model.
                        List<PublishFileBean> imageFiles = getImageFiles();
                        if (!CollectionUtils.isEmpty(imageFiles)) {
                            String filesJson = JsonObjectConverter.objectToString(imageFiles);
                            draftsModel.setFileData(filesJson);
                        }
                        List<PublishFileBean> videoFiles = getVideoFiles();
                        if (!CollectionUtils.isEmpty(videoFiles)) {
                            String filesJson = JsonObjectConverter.objectToString(videoFiles);
                            draftsModel.setVideoParams(filesJson);
                        }

                        // true makes saveDraft show the success toast and close the screen instead
                        // of publishing.
                        saveDraft(true);
                    }
                });
            }

            @Override
            public void onPublishClick() {
                // Without a creator id the profile and daily-limit checks are skipped and the
                // content is saved and published directly.
                if (StringUtils2.isBlank(AppConfigStore.getCreatorId())) {
                    saveDraftSilently();
                } else {
                    checkPublishQualification();
                }
            }

            @Override
            public void onNextClick() {
                // Copies the title and moves to the settings step.
                switchToPublishStep();
            }
        });
        // The screen always opens on the editing step.
        switchStep(0);
    }

    /**
     * Fetches the user's profile, stores its flags and, when article creation is allowed, either
     * checks the daily limit or saves and publishes.
     */
    private void checkPublishQualification() {
        CommonNetUtils.getInstance().getMyDetail(new BaseObserver<PersonalInfoBean>() {
            @Override
            protected void onSuccess(PersonalInfoBean personalInfo) {
                handlePersonalInfo(personalInfo);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils2.show(msg);
            }

            protected void handlePersonalInfo(PersonalInfoBean personalInfo) {

                if (personalInfo == null) {
                    return;
                }
                // These stored values are read again by saveDraft, which skips the local draft
                // write when both appVersion and buildId equal "1".
                AppConfig.appVersion = personalInfo.getSpeakControl();
                AppConfig.channel = personalInfo.getCnCommentAllowed();
                AppConfig.buildId = personalInfo.getCnContentPublish();
                AppConfigStore.setUserName(personalInfo.getRmhName());
                AppConfigStore.setAvatarUrl(personalInfo.getRmhHeadUrl());
                // Any value of articleCreation other than "0" blocks publishing with a toast, and
                // nothing is saved.
                if(!StringUtils2.isEqual("0",personalInfo.getArticleCreation())){
                    ToastUtils2.show(ResUtils.getString5(R.string.res_article_creation_tips));
                    return;
                }
                // Only first-time publication checks the daily quota; re-edited content goes
                // straight to saving.
                if (StringUtils2.isEmpty(firstPublishTime)) {// 请求是否超出单日发布量限制
                    checkRemainingDispatchNum();
                } else {
                    saveDraftSilently();// 再次编辑则直接保存内容
                }
            }

            // A network failure here leaves the screen unchanged, so the publish click has no
            // visible effect.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Only a remaining count of exactly 0 shows the limit dialog; any positive count, a special
     * response code or a network error still proceeds to save and publish.
     */
    private void checkRemainingDispatchNum() {
        CommonNetUtils.getInstance().getRemainingDispatchNum(new BaseObserver<Integer>() {
            @Override
            protected void onSuccess(Integer remainNum) {
                handleRemainingNum(remainNum);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                saveDraftSilently();
            }

            @Override
            public void onError(Throwable e) {
                saveDraftSilently();
            }

            protected void handleRemainingNum(Integer remainNum) {
                if (remainNum == 0) {// 已达到单日发布限制
                    showPublishLimitDialog();
                } else {
                    saveDraftSilently();
                }
            }
        });
    }

    /**
     * The button labelled with res_btn_no closes the screen without saving; the one labelled with
     * res_btn_yes saves a draft with a toast and closes.
     */
    private void showPublishLimitDialog() {
        new AlertDialog(this).builder()
                .setNightKeep()
                .setTitle(ResUtils.getString5(R.string.res_publish_num_limit_tips))
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_no), view -> onPublishLimitNoClicked(view))
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_yes), view -> onPublishLimitYesClicked(view))
                .show();
    }

    /**
     * Closes the editor without saving; the instrumentation enter/exit calls bracket the handler.
     */
    private void onPublishLimitNoClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Saves the current content as a draft with a toast instead of publishing, since the daily
     * limit is reached.
     */
    private void onPublishLimitYesClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        requestInputHtml(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleText((String) value);
            }

            private void handleText(String text) {
                // The null check runs inside the callback, after the editor has already replied.
                if (draftsModel == null) {
                    return;
                }
                String title = getTitleText();
                draftsModel.setTitle(title);

                String handleArticleText = text.trim();
                if (handleArticleText.length() > 1) {
                    handleArticleText = handleArticleText.substring(1, handleArticleText.length() - 1);
                }
                draftsModel.setArticleContent(StringEscapeUtils.unescapeJava(handleArticleText));

                List<PublishFileBean> imageFiles = getImageFiles();
                if (!CollectionUtils.isEmpty(imageFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(imageFiles);
                    draftsModel.setFileData(filesJson);
                }
                List<PublishFileBean> videoFiles = getVideoFiles();
                if (!CollectionUtils.isEmpty(videoFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(videoFiles);
                    draftsModel.setVideoParams(filesJson);
                }

                saveDraft(true);
            }
        });
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the editor like the save button but calls saveDraft(false), which goes on to
     * startPublish after saving.
     */
    private void saveDraftSilently() {
        if (draftsModel == null) {
            return;
        }

        requestInputHtml(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleText((String) value);
            }

            private void handleText(String text) {
                String title = getTitleText();
                draftsModel.setTitle(title);

                String handleArticleText = text.trim();
                if (handleArticleText.length() > 1) {
                    handleArticleText = handleArticleText.substring(1, handleArticleText.length() - 1);
                }
                draftsModel.setArticleContent(StringEscapeUtils.unescapeJava(handleArticleText));

                List<PublishFileBean> imageFiles = getImageFiles();
                if (!CollectionUtils.isEmpty(imageFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(imageFiles);
                    draftsModel.setFileData(filesJson);
                }
                List<PublishFileBean> videoFiles = getVideoFiles();
                if (!CollectionUtils.isEmpty(videoFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(videoFiles);
                    draftsModel.setVideoParams(filesJson);
                }

                saveDraft(false);
            }
        });
    }

    @Override
    protected void initData() {
        parseIntentData();
    }

    /**
     * Reads the ActionBean under "action_key" and its params JSON; publish_source chooses which
     * payload to parse, and any exception is swallowed, leaving the defaults in place.
     */
    private void parseIntentData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            Serializable serializable = bundle.getSerializable("action_key");
            if (!(serializable instanceof ActionBean)) {
                return;
            }
            ActionBean bean = (ActionBean) serializable;
            String params = bean.paramBean.params;
            if (FastJsonUtils.parseObject(params) != null) {
                publishSource = FastJsonUtils.parseObject(params).getIntValue("publish_source");
                if (publishSource == 1) {// 草稿
                    draftsDataJson = FastJsonUtils.parseObject(params).getString("draftsDataBean");
                    // GsonUtils may yield null here, which makes every later save path return
                    // early.
                    draftsModel = GsonUtils.fromJson(draftsDataJson, DraftsModel.class);
                    if (draftsModel != null) {
                        title = draftsModel.getTitle();
                        keys = draftsModel.getKeys();
                        String contentId = draftsModel.getContentId();
                        // An empty id in the draft keeps the current value instead of clearing it.
                        if (StringUtils2.isNotEmpty(contentId)) {
                            this.contentId = contentId;
                        }
                        if (!StringUtils2.isEmpty(draftsModel.getFirstPublishTime())) {
                            firstPublishTime = draftsModel.getFirstPublishTime();
                        }
                    }
                } else if (publishSource == 2) {// 再次编辑
                    String json = FastJsonUtils.parseObject(params).getString("publishEditDataBean");
                    editDataBean = GsonUtils.fromJson(json, EditDataBean.class);
                    if (editDataBean != null) {
                        // Re-editing always takes the id and first publish time from the edit
                        // data, even when they are empty.
                        contentId = editDataBean.getId();
                        firstPublishTime = editDataBean.getFirstPublishTime();
                    }
                } else if (publishSource == 3) {// 参与话题
                    String json = FastJsonUtils.parseObject(params).getString("publishDataBean");
                    // Topic-participation data is only passed on to ArticlePublishFragment.
                    publishActivityBean = GsonUtils.fromJson(json, PublishActivityBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViewModel() {
        // The bucket arrives asynchronously; a publish started before onGetOssBucketSuccess uses
        // the empty default bucket.
        ossBucketViewModel = getViewModel(ContentOssBucketViewModel.class);
        ossBucketViewModel.observerDataListener(this, new ContentOssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(OssBucketBean bucketBean) {
                ossBucket = bucketBean;
            }

            @Override
            public void onGetOssBucketFailed(String error) {
            }
        });
        // Starts the fetch that the listener above observes.
        ossBucketViewModel.getOssBucketData();
    }

    /**
     * @param index 0 为编辑页，1为设置页
     */
    private void switchStep(int index) {
        // Each fragment is created once and reused; switching hides the other fragment and shows
        // the target, or adds it to layout_container on first use.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            currentStep = 0;
            if (articleInputFragment == null) {
                articleInputFragment = ArticleInputFragment.newInstance(fragmentArg, draftsDataJson);
                // The input fragment drives the draft button through draftButtonListener and the
                // other title-bar states through titleBarListener.
                articleInputFragment.setCheckListener(draftButtonListener);
                articleInputFragment.setSaveListener(titleBarListener);
            } else {
                // Returning from the settings step refreshes the title-bar state for the editor.
                articleInputFragment.updateTitlebar();
            }

            if (articlePublishFragment != null) {
                transaction.hide(articlePublishFragment);
            }
            if (articleInputFragment.isAdded()) {
                transaction.show(articleInputFragment).commit();
            } else {
                transaction.add(R.id.layout_container, articleInputFragment).commit();
            }
        } else if (index == 1) {
            currentStep = 1;
            if (articlePublishFragment == null) {
                articlePublishFragment = ArticlePublishFragment.newInstance(title, draftsDataJson, publishSource, editDataBean, publishActivityBean);
                articlePublishFragment.setTitlebarCallback(titleBarListener);
            } else {
                // On a repeat visit the fragment receives the latest title and recomputes its
                // publish state instead of being rebuilt.
                articlePublishFragment.setTitle(title);
                articlePublishFragment.refreshPublishState();
            }
            if (articleInputFragment != null) {
                transaction.hide(articleInputFragment);
            }
            if (articlePublishFragment.isAdded()) {
                transaction.show(articlePublishFragment).commit();
            } else {
                transaction.add(R.id.layout_container, articlePublishFragment).commit();
            }
        }
    }

    // =================== 创建动态流程 begin =========================
    PublishTitlebar.OnStateChangeListener draftButtonListener = new PublishTitlebar.OnStateChangeListener() {
        // Only the enabled flag matters here; index is ignored for the draft button.
        @Override
        public void onStateChange(int index, boolean isEnable) {
            if (titleBar != null) {
                titleBar.setDraftBtnType(isEnable);
            }
        }
    };

    /**
     * Shared by both fragments to forward a state index and enabled flag to the title bar.
     */
    PublishTitlebar.OnStateChangeListener titleBarListener = new PublishTitlebar.OnStateChangeListener() {
        @Override
        public void onStateChange(int index, boolean isEnable) {
            if (titleBar != null) {
                titleBar.updateState(index, isEnable);
            }
        }
    };

    private void switchToPublishStep() {
        if (articleInputFragment == null) {
            return;
        }
        // The title must be read before switchStep(1) so the settings fragment shows the current
        // title.
        title = articleInputFragment.getTitle();
        switchStep(1);
    }

    /**
     * Guards against missing fragments, a missing bucket and an upload already in progress, then
     * reads the body on the main thread and submits only if the publish time is valid.
     */
    private void startPublish() {
        contentText = "";
        if (ossBucket == null) {
            return;
        }
        if (articleInputFragment == null) {
            return;
        }
        if (articlePublishFragment == null) {
            return;
        }
        // A global uploading flag allows only one upload at a time; a second attempt only shows a
        // toast.
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // saveDraft calls this method from a ThreadPoolUtil worker, so the editor request is
        // posted back to the main thread.
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // requestInputText asks the fragment's getEditorHtml, while the draft paths use
                // requestInputHtml, which asks getEditorText.
                requestInputText(new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleText((String) value);
                    }

                    private void handleText(String text) {
                        String handleArticleText = text.trim();
                        if (handleArticleText.length() > 1) {
                            handleArticleText = handleArticleText.substring(1, handleArticleText.length() - 1);
                        }
                        contentText = StringEscapeUtils.unescapeJava(handleArticleText);
                        // false means the chosen publish time failed applyPublishSettings, so
                        // nothing is uploaded.
                        if (!fillPublishBean()) {
                            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_time_limit_tips));
                            return;
                        }
                        submitPublishTask();
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Rebuilds publishCommonBean from both fragments: id, type "8", title, description, text, then
     * pictures, videos and covers, and finally classify, tags, activity and time settings; returns
     * the time check, which is true when the settings step never opened.
     */
    private boolean fillPublishBean() {
        if (publishCommonBean == null) {
            publishCommonBean = new PublishCommonBean();
        }
        publishCommonBean.id = contentId;
        publishCommonBean.contentType = "8";
        publishCommonBean.title = getTitleText();
        publishCommonBean.description = getDescription();

        PublishCommonBean.ContentShare contentShare = new PublishCommonBean.ContentShare();
        contentShare.tenancy = 3;
        publishCommonBean.setZhRmhContentShareInputVo(contentShare);
        publishCommonBean.creatorId = AppConfigStore.getCreatorId();
        // Clearing the list keeps repeated calls (back, save, publish) from piling up pictures.
        publishCommonBean.zhRmhContentPictureInputVoList.clear();

        // The same contentId and tenancy value 3 also appear on the text part.
        ContentTxtInputVoBean contentTxtInputVo = new ContentTxtInputVoBean();
        contentTxtInputVo.setContentTxt(contentText);
        contentTxtInputVo.setContentId(contentId);
        contentTxtInputVo.setTenancy("3");
        publishCommonBean.setZhRmhContentTxtInputVo(contentTxtInputVo);
        List<PublishFileBean> pictureList = getImageFiles();
        if (!CollectionUtils.isEmpty(pictureList)) {
            for (int i = 0; i < pictureList.size(); i++) {
                PublishFileBean fileBean = pictureList.get(i);
                PublishPicBean pictureBean = new PublishPicBean();
                pictureBean.isEdit = fileBean.isEdit;
                // Edited pictures already exist on the server, so their data is copied by a JSON
                // round trip; new ones are described from the local file with type 5 and given an
                // OSS location.
                if (pictureBean.isEdit) {// 再次编辑
                    String json = GsonUtils.toJson(fileBean);
                    // The round trip copies only the fields whose names match between
                    // PublishFileBean and PublishPicBean.
                    PublishPicBean picBean = GsonUtils.fromJson(json, PublishPicBean.class);
                    publishCommonBean.zhRmhContentPictureInputVoList.add(picBean);
                } else {// 新建
                    DraftsHelper.getInstance().fillPicParams(pictureBean, fileBean.localPath, 5);
                    PublishDataHelper.getInstance().applyOssPicture(ossBucket, pictureBean);
                    publishCommonBean.zhRmhContentPictureInputVoList.add(pictureBean);
                }

            }
        }
        // Cleared separately from the pictures, since videos add entries to both lists.
        publishCommonBean.zhRmhContentVideoInputVoList.clear();
        List<PublishFileBean> videoList = getVideoFiles();
        if (!CollectionUtils.isEmpty(videoList)) {
            for (int i = 0; i < videoList.size(); i++) {
                PublishFileBean fileBean = videoList.get(i);
                // Each video adds its cover to the picture list and its video data to the video
                // list; new videos use the cover path with type 4 and the local video path with
                // type 1.
                if (fileBean.isEdit) {// 再次编辑
                    String jsonStr = GsonUtils.toJson(fileBean);
                    PublishPicBean picBean = GsonUtils.fromJson(jsonStr, PublishPicBean.class);
                    publishCommonBean.zhRmhContentPictureInputVoList.add(picBean);

                    VideoParams video = GsonUtils.fromJson(jsonStr, VideoParams.class);
                    publishCommonBean.zhRmhContentVideoInputVoList.add(video);
                } else {// 新建
                    PublishPicBean pictureBean = new PublishPicBean();
                    pictureBean.isEdit = fileBean.isEdit;
                    DraftsHelper.getInstance().fillPicParams(pictureBean, fileBean.coverPath, 4);
                    PublishDataHelper.getInstance().applyOssPicture(ossBucket, pictureBean);
                    publishCommonBean.zhRmhContentPictureInputVoList.add(pictureBean);

                    VideoParams videoParams = new VideoParams();
                    String videoLocalPath = fileBean.localVideoPath;
                    DraftsHelper.getInstance().fillVideoParams(videoParams, videoLocalPath, 1);
                    PublishDataHelper.getInstance().applyOssVideo(ossBucket, videoParams);
                    publishCommonBean.zhRmhContentVideoInputVoList.add(videoParams);
                }
            }
        }

        // Marks the request with publish type 2 before the settings are applied.
        PublishDataHelper.getInstance().setPublishType(publishCommonBean, 2);
        boolean isLegalTime = true;
        // Until the settings step has been opened, cover, classify, tags, activity and time are
        // left unset and the time counts as legal.
        if (articlePublishFragment != null) {
            fillCoverSettings();
            PublishBtmSettingView btmSettingView = articlePublishFragment.getBtmSettingView();
            PublishDataHelper.getInstance().applyClassify(publishCommonBean, btmSettingView);
            PublishDataHelper.getInstance().applyContentTags(publishCommonBean, btmSettingView);
            PublishDataHelper.getInstance().applyActivity(publishCommonBean, btmSettingView);
            isLegalTime = PublishDataHelper.getInstance().applyPublishSettings(publishCommonBean, btmSettingView);
        }
        // Applied last, after all the content fields are set.
        PublishDataHelper.getInstance().initContentSource(publishCommonBean);
        return isLegalTime;
    }

    /**
     * Maps cover type to appStyle (0 to 12, 1 to 14, 2 to 15, 3 to 16) and appends the cover
     * pictures to the picture list; other type values keep the previous appStyle but still add
     * pictures.
     */
    private void fillCoverSettings() {
        PublishCoverBean coverBean = getCoverBean();
        if (coverBean == null) {
            return;
        }
        // cover type 0 carries no cover pictures
        if (coverBean.getCoverType() == 0) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 12;
            return;
        }
        if (coverBean.getCoverType() == 1) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 14;
        } else if (coverBean.getCoverType() == 2) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 15;
        } else if (coverBean.getCoverType() == 3) {
            publishCommonBean.zhRmhContentExtInputVo.appStyle = 16;
        }

        List<AtlasPictureBean> picList = coverBean.getCoverPathList();
        if (CollectionUtils.isEmpty(picList)) {
            return;
        }
        // sort follows list position and null slots still use up a number: for the list [a, null,
        // b], a gets sort 1 and b gets sort 3.
        for (int i = 0; i < picList.size(); i++) {
            final AtlasPictureBean pictureBean = picList.get(i);
            if (pictureBean != null) {
                // New covers are described from their local path with type 6 and given an OSS
                // location; edited ones are added as they are with an updated sort.
                if (!pictureBean.isEdit) {
                    PublishPicBean coverPictureBean = new PublishPicBean();
                    coverPictureBean.isEdit = false;
                    DraftsHelper.getInstance().fillPicParams(coverPictureBean, pictureBean.getPicPath(), 6);
                    PublishDataHelper.getInstance().applyOssPicture(ossBucket, coverPictureBean);
                    coverPictureBean.sort = i + 1;
                    publishCommonBean.zhRmhContentPictureInputVoList.add(coverPictureBean);
                } else {
                    pictureBean.sort = i + 1;
                    publishCommonBean.zhRmhContentPictureInputVoList.add(pictureBean);
                }
            }
        }
    }

    /**
     * Hands the request and draft key to the upload manager, then closes this screen and the
     * related ones while the upload goes on.
     */
    private void submitPublishTask() {
        PublishUploadManager.getInstance().startUpload(keys, ossBucket, publishCommonBean);
        finish();
        finishRelatedActivities();
    }

    /**
     * Closes record preview, drafts and personal-center screens; the two web screens are kept open
     * only when publishing came from a topic (publishSource 3).
     */
    private void finishRelatedActivities() {
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(RecordPreviewActivity.class);
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(DraftsActivity.class);
        if (3 != publishSource) {
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.webview.ui.H5Activity");
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.webview.ui.ArticleLinkActivity");
        }
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.personalcenter.usercenter.index.view.PersonalCenterActivity");
    }


    // =================== 创建动态流程 end ===========================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to both fragments, and each handles only the request codes it knows.
        super.onActivityResult(requestCode, resultCode, data);
        if (articleInputFragment != null) {
            articleInputFragment.handleAlbumResult(requestCode, resultCode, data);
        }
        if (articlePublishFragment != null) {
            articlePublishFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        Logger.t("PublishArticleActivity").i("onKeyDown " + keyCode);
        // Back is consumed here and routed through handleBackAction instead of closing the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty when the input fragment does not exist.
     */
    private String getTitleText() {
        if (articleInputFragment != null) {
            return articleInputFragment.getTitle();
        }
        return "";
    }

    /**
     * Without an input fragment the callback never runs, so the publish flow stops silently.
     */
    private void requestInputText(ValueCallback<String> callback) {
        if (articleInputFragment == null) {
            return;
        }
        articleInputFragment.getEditorHtml(callback);
    }

    /**
     * Without an input fragment the callback never runs, so the draft and save flows stop
     * silently.
     */
    private void requestInputHtml(ValueCallback<String> callback) {
        if (articleInputFragment == null) {
            return;
        }
        articleInputFragment.getEditorText(callback);
    }

    /**
     * null when there is no input fragment; callers check with CollectionUtils.isEmpty.
     */
    private List<PublishFileBean> getImageFiles() {
        if (articleInputFragment == null) {
            return null;
        }
        return articleInputFragment.getPicFiles();
    }

    private List<PublishFileBean> getVideoFiles() {
        if (articleInputFragment == null) {
            return null;
        }
        return articleInputFragment.getVideoFiles();
    }

    /**
     * Description comes from the settings step; empty until that fragment exists.
     */
    private String getDescription() {
        if (articlePublishFragment != null) {
            return articlePublishFragment.getAbstractText();
        }
        return "";
    }

    /**
     * The cover is built from SetCoverFragment on demand; null when either fragment is missing.
     */
    private PublishCoverBean getCoverBean() {
        if (articlePublishFragment == null) {
            return null;
        }
        SetCoverFragment coverFragment = articlePublishFragment.getCoverFragment();
        if (coverFragment != null) {
            return coverFragment.buildCover();
        }
        return null;
    }

    /**
     * From settings, goes back to editing; from editing, closes at once when there is no unsaved
     * content, and otherwise asks in a non-cancelable dialog; a missing input fragment also shows
     * the dialog.
     */
    private void handleBackAction() {
        if (currentStep == 1) {
            switchStep(0);
        } else {
            if (articleInputFragment != null && !articleInputFragment.hasUnsavedContent()) {
                finish();
            } else {
                new AlertDialog(this).builder()
                        .setNightKeep()
                        .setTitle(ResUtils.getString5(R.string.res_save_draft_tips))
                        .setCancelable(false)
                        .setPositiveButton(ResUtils.getString5(R.string.res_not_save_draft), view -> onNotSaveDraftClicked(view))
                        .setNegativeButton(ResUtils.getString5(R.string.res_savedrafts), view -> onSaveDraftClicked(view))
                        .show();
            }
        }
    }

    /**
     * Discards the changes and closes.
     */
    private void onNotSaveDraftClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Saves the draft with a toast and closes, like the title-bar save button.
     */
    private void onSaveDraftClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        requestInputHtml(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleText((String) value);
            }

            private void handleText(String text) {
                if (draftsModel == null) {
                    return;
                }
                String title = getTitleText();
                draftsModel.setTitle(title);

                String handleArticleText = text.trim();
                if (handleArticleText.length() > 1) {
                    handleArticleText = handleArticleText.substring(1, handleArticleText.length() - 1);
                }
                draftsModel.setArticleContent(StringEscapeUtils.unescapeJava(handleArticleText));

                List<PublishFileBean> imageFiles = getImageFiles();
                if (!CollectionUtils.isEmpty(imageFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(imageFiles);
                    draftsModel.setFileData(filesJson);
                }
                List<PublishFileBean> videoFiles = getVideoFiles();
                if (!CollectionUtils.isEmpty(videoFiles)) {
                    String filesJson = JsonObjectConverter.objectToString(videoFiles);
                    draftsModel.setVideoParams(filesJson);
                }

                saveDraft(true);
            }
        });

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * prepareDraft runs on the calling thread; the worker writes the draft, updates keys, posts
     * event_save_draft and rebuilds the request, then either shows a toast, tracks type 1 and
     * closes, or starts publishing and tracks type 2.
     */
    private void saveDraft(boolean isTip) {
        if (draftsRepository == null) {
            return;
        }
        prepareDraft();
        // An existing key makes the repository update that draft instead of creating another.
        if (!StringUtils2.isEmpty(keys)) {
            draftsModel.setKeys(keys);
        }

        ThreadPoolUtil.submitNormal(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The local write and the save event are skipped only when both stored profile
                // values equal "1".
                if(!"1".equals(AppConfig.appVersion)||!"1".equals(AppConfig.buildId)) {
                    DraftsModel draftsModel1 = draftsRepository.saveDraft(draftsModel, keys);
                    if (draftsModel1 != null) {
                        // Kept so a later save or the upload refers to the draft just written.
                        keys = draftsModel1.getKeys();
                    }
                    LiveDataBus.getInstance().getLiveData("event_save_draft").postValue(true);
                }
                // Rebuilt on the worker so the tracking call below sees current data.
                fillPublishBean();
                if (isTip) {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_publish_save_succeed));
                    GeneralTrack.getInstance().publishArticleEventTrack(publishCommonBean,1);
                    finish();
                } else {
                    startPublish();
                    GeneralTrack.getInstance().publishArticleEventTrack(publishCommonBean,2);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    /**
     * Copies id and first publish time, adds basic info for TYPE_ARTICLE, then takes the settings
     * step's data or, when re-editing without opening it, the original cover from editDataBean.
     */
    private void prepareDraft() {
        if (StringUtils2.isNotEmpty(contentId)) {
            draftsModel.setContentId(contentId);
        }
        if (StringUtils2.isNotEmpty(firstPublishTime)) {
            draftsModel.setFirstPublishTime(firstPublishTime);
        }
        DraftsHelper.getInstance().fillBasicInfo(draftsModel, DraftsConstant.TYPE_ARTICLE);
        if (articlePublishFragment != null) {
            fillDraftModel(draftsModel);
        } else {
            if (publishSource == 2) {
                loadPublishState();
            }
        }
    }

    /**
     * Collects the description, cover and settings from the settings step into the draft.
     */
    private void fillDraftModel(DraftsModel draftsModel) {

        if (draftsModel == null) {
            return;
        }
        String description = getDescription();
        draftsModel.setContentDesc(description);
        PublishCoverBean coverBean = getCoverBean();
        fillDraftCover(coverBean);
        fillDraftSettings();
    }

    /**
     * Keeps the published cover in the draft when the settings step was never opened; needs both
     * draftsModel and editDataBean.
     */
    private void loadPublishState() {
        if (draftsModel == null) {
            return;
        }
        if (editDataBean == null) {
            return;
        }
        PublishCoverBean coverBean = PublishDataHelper.getInstance().buildPublishCover(editDataBean);
        fillDraftCover(coverBean);
    }

    /**
     * Copies the interaction switches, a non-blank publish time, classify, activities, saved
     * activity id and labels from the bottom settings view.
     */
    private void fillDraftSettings() {
        if (articlePublishFragment == null) {
            return;
        }
        PublishBtmSettingView btmSettingView = articlePublishFragment.getBtmSettingView();
        if (btmSettingView == null) {
            return;
        }
        PublishPopSettingBean settings = btmSettingView.getInteractiveSettings();
        DraftsHelper.getInstance().fillSwitchSetting(draftsModel, settings);
        String publishTime = btmSettingView.getPublishTime();
        if (!StringUtils2.isBlank(publishTime)) {
            draftsModel.setPublishTime(publishTime);
        }
        Pair<String, String> selectedPair = btmSettingView.getSelectedClassify();
        DraftsHelper.getInstance().fillSelectedClassify(draftsModel, selectedPair);
        List<ClassifyDialogBean> flowList = btmSettingView.getFlowActivityAdapterData();
        DraftsHelper.getInstance().fillActivities(draftsModel, flowList);
        String saveId = btmSettingView.getSaveActivityId();
        draftsModel.setSaveActivityId(saveId);

        List<ContentTagListBean> labels = btmSettingView.getflowLabel1AdapterData();
        DraftsHelper.getInstance().fillSelectLabels(draftsModel, labels);

    }

    /**
     * Stores the whole cover as JSON plus one cover path for use on its own; a null cover leaves
     * the existing data untouched.
     */
    private void fillDraftCover(PublishCoverBean coverBean) {
        if (coverBean != null) {
            String coverDataJson = JsonObjectConverter.objectToString(coverBean);
            draftsModel.setCoverData(coverDataJson);
            String coverPath = coverBean.getOneCoverPath();
            draftsModel.setCoverPath(coverPath);
        }
    }

    /**
     * Reports the page exposure with the inherited duration once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("publishArticlePage");
        trackContentBean.setPage_id("publishArticlePage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return "PublishArticleActivity";
    }

    /**
     * The instrumentation begin and end calls bracket the superclass lifecycle call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * true keeps the night-mode setting for this screen.
     */
    @Override
    public boolean setNightKeep() {
        return true;
    }

    /**
     * Swipe-back is disabled, so leaving always goes through the back handling above.
     */
    @Override
    public boolean settingSwipeBack() {
        return false;
    }
}
