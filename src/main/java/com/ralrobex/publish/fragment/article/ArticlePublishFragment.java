/*
 * Builds the article publish settings screen: an abstract input with a live character counter, the
 * bottom settings view, and a SetCoverFragment placed as a child in the container. When the view
 * is created it reads its arguments and, depending on publish_source, restores a draft from JSON
 * (1), fills the fields from an EditDataBean (2) or preselects an activity classification (3). The
 * cover callback and the settings view's clickable callback each update a flag and then call
 * refreshPublishState, which reports to the titlebar listener under state id 1. The host forwards
 * title changes and activity results, and reads the abstract, the cover fragment and the settings
 * view back through getters.
 */
package com.ralrobex.publish.fragment.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

@NBSInstrumented
public class ArticlePublishFragment extends BaseLazyFragment implements View.OnClickListener {
    //header
    PublishTitlebar.OnStateChangeListener titlebarCallback;
    //input
    private EditText abstractEditText;
    private PublishBtmSettingView btmSettingView;
    private TextView numberTextView;
    /**
     * Last value reported by the cover fragment's callback; together with clickable it decides the
     * publish state.
     */
    private boolean hasCover = false;
    /**
     * Last value from the settings view's clickable callback; it stays false until that callback
     * fires.
     */
    private boolean clickable = false;
    private String title;
    /**
     * Selects the restore branch in loadArguments: 1 draft, 2 edit, 3 activity; any other value
     * restores nothing.
     */
    private int publishSource = 0;
    private PublishActivityBean publishActivityBean;
    /**
     * Set only when publish_source is 2; in every other case it is null when handed to the cover
     * fragment.
     */
    private EditDataBean editData;
    private SetCoverFragment coverFragment;
    //摘要描述
    private String contentDesc;

    /**
     * The bundle keys written here must match the ones loadArguments reads; the draft travels as a
     * JSON string, while the edit and activity beans are stored as Serializable.
     */
    public static ArticlePublishFragment newInstance(String title, String draftsDataBean, int publishSource,
                                                     EditDataBean editDataBean, PublishActivityBean publishActivityBean) {
        ArticlePublishFragment fragment = new ArticlePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("publish_title", title);
        bundle.putString("draftsDataBean", draftsDataBean);
        bundle.putInt("publish_source", publishSource);
        bundle.putSerializable("publishEditDataBean", editDataBean);
        bundle.putSerializable("publishDataBean", publishActivityBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Drops a click that ClickThrottle reports as coming too soon after the previous one.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_article_publish;
    }

    @Override
    protected void initView(View rootView) {
        btmSettingView = (PublishBtmSettingView) rootView.findViewById(R.id.publish_btm_setting_view);
        btmSettingView.setPublishBtmSettingViewUI(DraftsConstant.TYPE_ARTICLE);
        abstractEditText = (EditText) rootView.findViewById(R.id.et_abstract);
        numberTextView = (TextView) rootView.findViewById(R.id.tv_num);
        // Listeners are attached before loadArguments, so an abstract restored with setText passes
        // through textWatcher and the counter shows its length right away.
        bindListeners();
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments no cover fragment is created, so getCoverFragment returns null and
        // handleActivityResult does nothing.
        if (bundle == null) {
            return;
        }
        title = bundle.getString("publish_title");
        publishSource = bundle.getInt("publish_source");
        String draftsData = bundle.getString("draftsDataBean");
        if (1 == publishSource) {
            //草稿
            if (!StringUtils2.isEmpty(draftsData) && btmSettingView != null) {
                btmSettingView.setIsFromDrafts(true);
                DraftsModel draftsModel = GsonUtils.fromJson(draftsData, DraftsModel.class);
                if (draftsModel != null) {
                    //摘要
                    contentDesc = draftsModel.getContentDesc();
                    if (!StringUtils2.isBlank(contentDesc)) {
                        abstractEditText.setText(contentDesc);
                        // Puts the caret after the restored text, e.g. a 12-character abstract
                        // leaves it at index 12.
                        abstractEditText.setSelection(contentDesc.length());
                    }
                    btmSettingView.setDraftsModel(draftsModel);
                }
            }
        } else if (2 == publishSource) {
            //编辑内容
            editData = (EditDataBean) bundle.getSerializable("publishEditDataBean");
            contentDesc = editData.getDescription();
            if (!StringUtils2.isBlank(contentDesc)) {
                abstractEditText.setText(contentDesc);
                abstractEditText.setSelection(contentDesc.length());
            }
            fillEditData();
        } else if (3 == publishSource) {
            //带有活动来源
            publishActivityBean = (PublishActivityBean) bundle.getSerializable("publishDataBean");
            // If the helper returns null, the settings view is left as it was.
            ClassifyDialogBean classifyBean = PublishDataHelper.getInstance().toClassifyBean(publishActivityBean);
            if (classifyBean != null) {
                btmSettingView.setFlowActivityAdapterData(classifyBean);
            }
        }
        // The cover fragment is created for every source, including 0, and receives the raw draft
        // JSON and editData, either of which may be null.
        coverFragment = SetCoverFragment.newInstance(DraftsConstant.TYPE_ARTICLE, title,
                draftsData, publishSource, editData);
        // Each cover result overwrites hasCover and recomputes the state, so removing a cover
        // turns publishing off again.
        coverFragment.setCoverListener(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                hasCover = result;
                refreshPublishState();
            }
        });
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so running this again does not
        // stack a second cover fragment.
        fragmentTransaction.replace(R.id.layout_container, coverFragment);
        fragmentTransaction.commit();
        // Pushes the state right away so the titlebar starts from the current flags instead of
        // waiting for a callback.
        refreshPublishState();
    }

    private void bindListeners() {
        abstractEditText.addTextChangedListener(textWatcher);
        btmSettingView.setClickableCallBack(new BooleanCallback() {
            @Override
            public void onResult(boolean b) {
                clickable = b;
                refreshPublishState();
            }
        });
    }

    /**
     * A title set before loadArguments runs is overwritten by the bundle's publish_title; after
     * that it is stored and forwarded to the cover fragment.
     */
    public void setTitle(String title) {
        this.title = title;
        if (null != coverFragment) {
            coverFragment.setTitle(title);
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected String getLogTag() {
        return "ArticlePublishFragment";
    }

    /**
     * 填充editdata编辑数据
     */
    private void fillEditData() {
        if (btmSettingView != null) {
            btmSettingView.setPublishType(1);
            //1.获取contentExt第0个对象：交互设置、定时发布时间
            List<EditContentExtBean> contentExt = editData.getContentExt();
            if (!CollectionUtils.isEmpty(contentExt)) {
                EditContentExtBean contentExtBean = contentExt.get(0);
                if (contentExtBean != null) {
                    PublishPopSettingBean publishPopSettingBean = PublishDataHelper.getInstance().
                            toPopSettingBean(contentExtBean, DraftsConstant.TYPE_ARTICLE);
                    btmSettingView.setInteractiveSettings(publishPopSettingBean);
                    // Only a publishType of "2" copies the edit data's publish time into the
                    // settings view; any other value leaves the time unset.
                    if ("2".equals(contentExtBean.getPublishType())) {
                        btmSettingView.setEditPublishTime(editData.getPublishTime());
                    }
                }
            }
            //2.内容标签
            List<EditContentTags> contentTags = editData.getContentTags();
            if (!CollectionUtils.isEmpty(contentTags)) {
                List<ContentTagListBean> contentTagListBeans = PublishDataHelper.getInstance().toContentTagList(contentTags);
                btmSettingView.setEditContentTags(contentTagListBeans);
            }

            //3.栏目分类
            EditContentBean contentBean = editData.getContent();
            if (contentBean != null) {
                btmSettingView.initSelectedClassify(contentBean.getClassify(), contentBean.getSecondClassify());
            }

            //4.content_id
            btmSettingView.setEditContentId(editData.getId());
        }
    }

    /**
     * Forwards picker results to the cover fragment; before loadArguments has created it, the
     * result is dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (coverFragment != null) {
            coverFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void setTitlebarCallback(PublishTitlebar.OnStateChangeListener titlebarCallback) {
        this.titlebarCallback = titlebarCallback;
    }

    public void notifyTitlebar(boolean result) {
        if (titlebarCallback == null) return;
        // Reports under state id 1, while AtlasInputFragment reports under 0.
        titlebarCallback.onStateChange(1, result);
    }

    /**
     * Publishing is on only when a cover exists and the settings view reports clickable: hasCover
     * true with clickable false gives false, and hasCover false gives false whatever clickable is.
     */
    public void refreshPublishState() {
        boolean publishState = hasCover;
        if (hasCover && !clickable) {
            publishState = false;
        }

        notifyTitlebar(publishState);
    }

    public SetCoverFragment getCoverFragment() {
        return coverFragment;
    }

    public PublishBtmSettingView getBtmSettingView() {
        return btmSettingView;
    }

    /**
     * Returns "" before initView has bound the field, so callers get a string even then.
     */
    public String getAbstractText() {
        if (abstractEditText == null) {
            return "";
        }
        return abstractEditText.getText().toString();
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (numberTextView != null) {
                // The counter shows the full current length, e.g. the 200th character shows "200"
                // and switches to the C11 colour; lengths 1 to 199 use C1 and an empty field uses
                // C3.
                int len = charSequence.length();
                numberTextView.setText(len + "");
                if (len > 199) {
                    numberTextView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                } else if (len > 0) {
                    numberTextView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
                } else {
                    numberTextView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3_keep));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
