/*
 * Screen for posting a text-only dynamic. It fills a PublishCommonBean and a DraftsModel from the
 * text box and the bottom settings view, saves the draft on a worker thread, then hands the
 * draft's keys and the bean to PublishUploadManager and closes. initData may preset both from the
 * router's ActionBean params: publish_source picks draft-resume or edit mode, and publishDataBean
 * may preset an activity. onRightClick checks for empty text, a running upload and the
 * publish-time rule, in that order; any failure shows a toast and leaves the screen open.
 */
package com.ralrobex.publish.activity;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.PublishActivityBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.publish.R;
import com.ralrobex.publish.drafts.helper.DraftsHelper;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;

import java.io.Serializable;

/**
 * 发布动态：一段文字（内容类型 14），可带参与的活动、互动设置和定时发布。新建、从草稿箱继续（publish_source 1）、
 * 编辑已发布的动态（2，原有图片照旧保留）或带活动进入（publishDataBean）。发布前先存草稿，上传完成后草稿删除。
 */
@Route(path = "/publish/PublishActivity")
public class PublishActivity extends BaseActivity {
    private EditText contentEdit;
    private PublishBtmSettingView bottomSettingView;
    private DraftsDaoHelper draftsRepository;
    /**
     * Replaced by the stored draft when resuming, so saveDraft is then called with that draft's
     * keys.
     */
    private DraftsModel draftsModel = new DraftsModel();
    /**
     * Request body built up across initView, initData and onRightClick. contentType defaults to
     * 14, and edit mode overwrites it with the item's own type.
     */
    private final PublishCommonBean publishCommonBean = new PublishCommonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initView() {
        initTitleBar();
        titleBar.showRight();
        contentEdit = findViewById(R.id.et_content);
        bottomSettingView = findViewById(R.id.publish_btm_setting_view);
        bottomSettingView.setPublishBtmSettingViewUI(DraftsConstant.TYPE_DYNAMIC);
        // Draft storage is scoped to the current user id.
        draftsRepository = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        publishCommonBean.contentType = "14";
    }

    @Override
    protected void initData() {
        Serializable action = getIntent().getSerializableExtra("action_key");
        // Missing extras, an extra that is not an ActionBean, or params that do not parse as JSON
        // all leave the screen as a blank new post.
        if (!(action instanceof ActionBean) || FastJsonUtils.parseObject(((ActionBean) action).paramBean.params) == null) {
            return;
        }
        String params = ((ActionBean) action).paramBean.params;
        // A missing or unexpected publish_source matches neither branch, so only the activity
        // preset below applies.
        int source = FastJsonUtils.parseObject(params).getIntValue("publish_source");
        if (source == 1) {
            // Resume: the draft's title becomes the text, and its content id is copied into the
            // request.
            DraftsModel draft = GsonUtils.fromJson(FastJsonUtils.parseObject(params).getString("draftsDataBean"), DraftsModel.class);
            if (draft != null) {
                draftsModel = draft;
                contentEdit.setText(draft.getTitle());
                publishCommonBean.id = draft.getContentId();
                bottomSettingView.setIsFromDrafts(true);
                bottomSettingView.setDraftsModel(draft);
            }
        } else if (source == 2) {
            // Edit: the id and type come from the published item. The text prefers the description
            // and falls back to the title when the description is empty.
            EditDataBean editData = GsonUtils.fromJson(FastJsonUtils.parseObject(params).getString("publishEditDataBean"), EditDataBean.class);
            if (editData != null) {
                publishCommonBean.id = editData.getId();
                publishCommonBean.contentType = editData.getType();
                contentEdit.setText(StringUtils2.isEmpty(editData.getDescription()) ? editData.getTitle() : editData.getDescription());
                if (!CollectionUtils.isEmpty(editData.getContentPictures())) {
                    // Existing pictures are appended to the request's list, so they are sent again
                    // with the edited text.
                    publishCommonBean.zhRmhContentPictureInputVoList.addAll(PublishDataHelper.getInstance().toPublishPicList(editData.getContentPictures()));
                }
                bottomSettingView.setPublishType(1);
                bottomSettingView.setEditContentId(editData.getId());
            }
        }
        // Read in every mode, new posts included. A missing or unconvertible activity leaves the
        // activity list untouched.
        PublishActivityBean activityBean = GsonUtils.fromJson(FastJsonUtils.parseObject(params).getString("publishDataBean"), PublishActivityBean.class);
        ClassifyDialogBean activity = PublishDataHelper.getInstance().toClassifyBean(activityBean);
        if (activity != null) {
            bottomSettingView.setFlowActivityAdapterData(activity);
        }
    }

    @Override
    protected void initViewModel() {
    }

    /**
     * 标题栏右侧“发布”：空内容不发布；存草稿后交给上传管理提交
     */
    @Override
    public void onRightClick() {
        // Leading and trailing spaces are dropped, so whitespace-only text counts as empty.
        String text = contentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(text)) {
            ToastUtils2.show(ResUtils.getString5(R.string.publish_dynamic_empty));
            return;
        }
        // Only one upload runs at a time; while one is running, nothing is saved or submitted.
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // The same text serves as both title and description.
        publishCommonBean.title = text;
        publishCommonBean.description = text;
        publishCommonBean.creatorId = AppConfigStore.getCreatorId();
        PublishDataHelper.getInstance().setPublishType(publishCommonBean, 2);
        PublishDataHelper.getInstance().applyActivity(publishCommonBean, bottomSettingView);
        // A false result means the scheduled time breaks the time limit. The request stays partly
        // filled, nothing is saved, and the screen stays open.
        if (!PublishDataHelper.getInstance().applyPublishSettings(publishCommonBean, bottomSettingView)) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_time_limit_tips));
            return;
        }
        PublishDataHelper.getInstance().initContentSource(publishCommonBean);

        // The draft mirrors the request (text, content id, interaction switches and activities),
        // so the saved draft holds what is being published.
        DraftsHelper.getInstance().fillBasicInfo(draftsModel, DraftsConstant.TYPE_DYNAMIC);
        draftsModel.setTitle(text);
        draftsModel.setContentId(publishCommonBean.id);
        DraftsHelper.getInstance().fillSwitchSetting(draftsModel, bottomSettingView.getInteractiveSettings());
        DraftsHelper.getInstance().fillActivities(draftsModel, bottomSettingView.getFlowActivityAdapterData());
        // Saving runs off the main thread, and the keys are known only after it returns.
        ThreadPoolUtil.submitNormal(() -> {
            String keys = draftsRepository.saveDraft(draftsModel, draftsModel.getKeys()).getKeys();
            // Uses postValue because this runs on a worker thread; observers of event_save_draft
            // are told that a draft was saved.
            LiveDataBus.getInstance().getLiveData("event_save_draft").postValue(true);
            // Starting the upload and finishing go back to the UI thread after the save, so the
            // uploader always gets the saved draft's keys; an empty OssBucketBean is passed.
            runOnUiThread(() -> {
                PublishUploadManager.getInstance().startUpload(keys, new OssBucketBean(), publishCommonBean);
                finish();
            });
        });
    }

    @Override
    protected String getTag() {
        return "PublishActivity";
    }
}
