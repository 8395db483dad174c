/*
 * Sets up the screen for publishing an image set: a cover-setting child fragment fills
 * layout_container, and a bottom settings view holds the remaining options. initView finds the
 * settings view, registers its callback, then reads the arguments, so the settings view exists
 * before any argument branch uses it. The source mode decides what gets preloaded: 1 loads a
 * draft, 2 loads existing content for editing, and 3 loads activity data. The cover fragment and
 * the settings view each report a boolean through a callback. The title bar action is enabled only
 * while both have reported true.
 */
package com.ralrobex.publish.fragment.atlas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.entity.publish.EditContentBean;
import com.ralrobex.entity.publish.EditContentExtBean;
import com.ralrobex.entity.publish.EditContentTags;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.PublishActivityBean;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.publish.R;
import com.ralrobex.publish.listener.BooleanCallback;
import com.ralrobex.publish.fragment.SetCoverFragment;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * 发布图集
 *
 */
public class AtlasPublishFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Created in initArguments. It stays null until then, and stays null for good when there are
     * no arguments, which is why setTitle and handleActivityResult check it.
     */
    private SetCoverFragment coverFragment;

    //设置
    private PublishBtmSettingView bottomSettingView;

    /**
     * Both flags start false, so the title bar action stays disabled until each callback has
     * reported true at least once.
     */
    private boolean coverEnabled = false;
    private boolean clickEnabled = false;
    /**
     * Bundle.getInt returns 0 when the key is missing. A value other than 1, 2 or 3 skips the
     * preload step and only builds the cover fragment.
     */
    private int publishSource = 0;

    private String title;

    //编辑态使用
    private EditDataBean editDataBean;

    private PublishActivityBean activityBean;

    public PublishBtmSettingView getBottomSettingView() {
        return bottomSettingView;
    }

    /**
     * The keys written here must match the ones initArguments reads back. Both beans are stored as
     * Serializable.
     */
    public static AtlasPublishFragment newInstance(
            String title,
            String draftsDataBean,
            int source,
            EditDataBean editDataBean,
            PublishActivityBean activityBean
    ) {
        AtlasPublishFragment fragment = new AtlasPublishFragment();

        Bundle bundle = new Bundle();
        bundle.putString("publish_title", title);
        bundle.putString("draftsDataBean", draftsDataBean);
        bundle.putInt("publish_source", source);
        bundle.putSerializable("publishEditDataBean", editDataBean);
        bundle.putSerializable("publishDataBean", activityBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A throttled click is dropped before the view id is checked.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected String getLogTag() {
        return "AtlasPublishFragment";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_atlas_publish;
    }

    /**
     * Must be set through setTitleBarListener before initView runs, otherwise the initial disable
     * call is skipped.
     */
    PublishTitlebar.OnStateChangeListener titleBarListener;

    @Override
    protected void initView(View rootView) {
        // Disables title bar slot 1 as soon as the view is built, before either callback has
        // reported.
        if (titleBarListener != null) titleBarListener.onStateChange(1, false);

        bottomSettingView = rootView.findViewById(R.id.publish_btm_setting_view);
        bottomSettingView.setPublishBtmSettingViewUI(DraftsConstant.TYPE_ATLAS);
        // Runs before initArguments because source mode 3 calls bottomSettingView without a null
        // check.
        initClickableCallback();
        initArguments();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Without arguments no cover fragment is attached, so coverEnabled stays false and the
        // title bar stays disabled.
        if (bundle == null) return;

        title = bundle.getString("publish_title");

        publishSource = bundle.getInt("publish_source");
        String draftJson = bundle.getString("draftsDataBean");
        // A draft is applied only when the JSON is non-empty, the settings view exists and parsing
        // gives a non-null model.
        if (1 == publishSource) {
            if (!StringUtils2.isEmpty(draftJson)) {
                if (bottomSettingView != null) {
                    bottomSettingView.setIsFromDrafts(true);
                    DraftsModel draftsModel = GsonUtils.fromJson(draftJson, DraftsModel.class);
                    if (draftsModel != null) {
                        bottomSettingView.setDraftsModel(draftsModel);
                    }
                }
            }
        } else if (2 == publishSource) {
            // editDataBean is assigned before fillEditData, which reads it without a null check.
            editDataBean = (EditDataBean) bundle.getSerializable("publishEditDataBean");
            fillEditData();
        } else if (3 == publishSource) {
            activityBean = (PublishActivityBean) bundle.getSerializable("publishDataBean");
            // The settings view receives classify data only if the conversion gives a non-null
            // bean.
            ClassifyDialogBean classifyDialogBean = PublishDataHelper.getInstance().toClassifyBean(activityBean);
            if (classifyDialogBean != null) {
                bottomSettingView.setFlowActivityAdapterData(classifyDialogBean);
            }
        }

        // draftJson is passed in every mode, and editDataBean is null unless the mode is 2.
        coverFragment = SetCoverFragment.newInstance(
                DraftsConstant.TYPE_ATLAS, title, draftJson, publishSource, editDataBean);
        coverFragment.setCoverListener(new BooleanCallback() {
            @Override
            public void onResult(boolean enabled) {
                coverEnabled = enabled;
                refreshTitlebarState();
            }
        });
        // replace swaps out any cover fragment already in the container rather than stacking a
        // second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_container, coverFragment).commit();
    }

    /**
     * initArguments later overwrites this field with the argument value, so a title set before
     * initView does not last on this fragment.
     */
    public void setTitle(String title) {
        this.title = title;
        if (coverFragment != null) coverFragment.setTitle(title);
    }

    /**
     * Each step runs only on its own data being present, except the content id, which is always
     * passed on.
     */
    private void fillEditData() {
        if (bottomSettingView != null) {
            bottomSettingView.setPublishType(1);

            List<EditContentExtBean> contentExtList = editDataBean.getContentExt();
            if (!CollectionUtils.isEmpty(contentExtList)) {
                // Only the first extension entry is used; any others are ignored.
                EditContentExtBean contentExtBean = contentExtList.get(0);
                if (contentExtBean != null) {
                    // 第一步：赋值互动设置
                    PublishPopSettingBean popSettingBean = PublishDataHelper.getInstance().toPopSettingBean(contentExtBean, DraftsConstant.TYPE_ATLAS);
                    bottomSettingView.setInteractiveSettings(popSettingBean);

                    // 第二步：赋值定时发布
                    if ("2".equals(contentExtBean.getPublishType())) {
                        bottomSettingView.setEditPublishTime(editDataBean.getPublishTime());
                    }
                }
            }

            // Tags are converted only when the list is non-empty, so an empty list leaves the
            // view's existing tags untouched.
            List<EditContentTags> tagsList = editDataBean.getContentTags();
            if (!CollectionUtils.isEmpty(tagsList)) {
                List<ContentTagListBean> contentTagListBeans = PublishDataHelper.getInstance().toContentTagList(tagsList);
                bottomSettingView.setEditContentTags(contentTagListBeans);
            }

            EditContentBean contentBean = editDataBean.getContent();
            if (contentBean != null) {
                bottomSettingView.initSelectedClassify(contentBean.getClassify(), contentBean.getSecondClassify());
            }

            bottomSettingView.setEditContentId(editDataBean.getId());
        }
    }

    private void initClickableCallback() {
        bottomSettingView.setClickableCallBack(new BooleanCallback() {
            @Override
            public void onResult(boolean enabled) {
                clickEnabled = enabled;
                refreshTitlebarState();
            }
        });
    }

    /**
     * Results go only to the cover fragment, and are dropped while it is null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (coverFragment != null) coverFragment.handleActivityResult(requestCode, resultCode, data);
    }

    public void setTitleBarListener(PublishTitlebar.OnStateChangeListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    // 封面和底部设置都可用时才启用标题栏按钮
    public void refreshTitlebarState() {
        // For example, if the cover reports true but the settings view last reported false, the
        // result is false and the action stays disabled.
        boolean enabled = coverEnabled && clickEnabled;
        setTitlebarEnabled(enabled);
    }

    /**
     * Uses the same slot 1 that initView disables.
     */
    public void setTitlebarEnabled(boolean enable) {
        if (titleBarListener == null) return;
        titleBarListener.onStateChange(1, enable);
    }

    public SetCoverFragment getCoverFragment() {
        return coverFragment;
    }
}
