/*
 * Collects an atlas post: a title capped by a length filter and an ordered, draggable list of
 * pictures in a RecyclerView. Initial content comes from an ActionBean under "action_key", taken
 * from the arguments or otherwise from the activity's intent; its JSON params restore a draft
 * (publish_source 1) or an edited post (2). New pictures come from the album picker and arrive
 * through handlePickResult, which the host must call, and files that fail the size check are
 * skipped. Title edits, adapter list changes and picks all lead to updateTitlebar. It tells
 * titlebarCallback whether anything was entered, and tells publishTitlebar whether there is both a
 * title and at least one picture.
 */
package com.ralrobex.publish.fragment.atlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.util.FileCheckSizeUtil;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.publish.EditContentPictureBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.publish.R;
import com.ralrobex.publish.adapter.atlas.AtlasDragAdapter;
import com.ralrobex.publish.adapter.atlas.ItemDragCallback;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.LengthInputFilter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AtlasInputFragment extends BaseLazyFragment implements View.OnClickListener {
    //header
    PublishTitlebar.OnStateChangeListener titlebarCallback;
    //input
    private EditText titleEditText;
    private RelativeLayout pictureLayout;
    private RecyclerView pictureRecyclerView;
    private ImageView addButton;
    private AtlasDragAdapter dragAdapter;
    private String title;
    private EditDataBean editData;
    /**
     * Items returned by the picker; cleared before each album opening and refilled in
     * handlePickResult unless MatisseConfig.skipSelectedItems is set.
     */
    private List<Item> selectedItems = new ArrayList<>();
    private final int maxCount = 10;
    /**
     * Backing list handed to the adapter; draft or edit data fills it before initRecyclerView
     * runs, and each pick appends to it.
     */
    List<AtlasPictureBean> pictures = new ArrayList();
    private int publishSource = 0;
    /**
     * Receives true only when the title is non-empty and at least one picture exists, whereas
     * titlebarCallback receives true when either one is present.
     */
    PublishTitlebar.OnStateChangeListener publishTitlebar;

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_add) {
            selectedItems.clear();
            // Request code 101 is the one handlePickResult accepts, and maxCount is passed as the
            // selection cap.
            openAlbum(maxCount, 0, selectedItems, 101, 15728640, -1, -1L);
        }
    }

    public static AtlasInputFragment newInstance() {
        // No keys are stored, so loadArgumentsData falls back to the hosting activity's intent
        // extras.
        AtlasInputFragment fragment3 = new AtlasInputFragment();
        Bundle bundle = new Bundle();
        fragment3.setArguments(bundle);
        return fragment3;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_atlas_input;
    }

    @Override
    protected void initView(View rootView) {
        if (publishTitlebar != null) {
            // Starts the publish state at false before any content is loaded.
            publishTitlebar.onStateChange(0, false);
        }
        titleEditText = (EditText) rootView.findViewById(R.id.et_title);
        pictureLayout = (RelativeLayout) rootView.findViewById(R.id.layout_rv);
        pictureRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_atlas);
        addButton = (ImageView) rootView.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        // Caps the title at 100 through LengthInputFilter, whose callback shows the over-length
        // toast.
        InputFilter lengthfilter = new LengthInputFilter(100, activity,
                bToast -> showTitleTip(bToast));
        titleEditText.setFilters(new InputFilter[]{lengthfilter});
        // The filter and watcher are installed before the title is filled, so a restored title
        // goes through the filter and its setText triggers updateTitlebar.
        titleEditText.addTextChangedListener(titleWatcher);
        loadArgumentsData();
        //填充标题
        titleEditText.setText(title);
        // Runs after the arguments are read, so the adapter is built on the pictures already
        // restored.
        initRecyclerView();
    }

    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Until setPublishTitlebar has been called, typing refreshes neither listener, not
            // even titlebarCallback.
            if (publishTitlebar == null) return;
            updateTitlebar();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showTitleTip(boolean bToast) {
        ToastUtils2.show(getString(R.string.res_tips_title_100));
    }

    private void loadArgumentsData() {
        try {
            Bundle bundle = getArguments();
            // The arguments win only when they hold action_key; otherwise the activity intent's
            // extras are read.
            if (bundle == null || bundle.getSerializable("action_key") == null) {
                bundle = getActivity().getIntent().getExtras();
            }
            if (bundle == null) return;
            Serializable serializable = bundle.getSerializable("action_key");
            if (!(serializable instanceof ActionBean)) {
                return;
            }
            ActionBean action = (ActionBean) serializable;
            String paramsStr = action.paramBean.params;
            // Params that do not parse to a JSON object leave the fragment empty.
            if (FastJsonUtils.parseObject(paramsStr) == null) return;
            //是否是从草稿 或者 编辑内容
            publishSource = FastJsonUtils.parseObject(paramsStr).getIntValue("publish_source");
            if (1 == publishSource) {
                // For a draft, draftsDataBean is itself a JSON string inside the params and is
                // parsed a second time with Gson into a DraftsModel.
                DraftsModel draftsModel = GsonUtils.fromJson(FastJsonUtils.parseObject(paramsStr).getString("draftsDataBean"), DraftsModel.class);
                if (draftsModel == null) return;
                //标题
                title = draftsModel.getTitle();
                //填充图集图片
                String fileData = draftsModel.getFileData();
                if (!StringUtils2.isEmpty(fileData)) {
                    // fileData holds the draft's picture list as JSON, and it replaces the current
                    // pictures as a whole.
                    ArrayList<AtlasPictureBean> atlasPictureBeans = GsonUtils.parseList(fileData, AtlasPictureBean.class);
                    if (pictureLayout.getVisibility() == View.GONE)
                        pictureLayout.setVisibility(View.VISIBLE);
                    pictures.clear();
                    pictures.addAll(atlasPictureBeans);
                }
            } else if (2 == publishSource) {
                editData = GsonUtils.fromJson(FastJsonUtils.parseObject(paramsStr).getString("publishEditDataBean"), EditDataBean.class);
                if (editData == null) return;
                //标题
                title = editData.getTitle();
                //图片
                List<EditContentPictureBean> contentPictures = editData.getContentPictures();
                loadPictures(contentPictures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充内容图片
     */
    private void loadPictures(List<EditContentPictureBean> contentPictures) {
        if (CollectionUtils.isEmpty(contentPictures)) {
            return;
        } else { //筛选出图集图片
            List<EditContentPictureBean> atlasPicturebeanlist = new ArrayList<>();
            for (int i = 0; i < contentPictures.size(); i++) {
                EditContentPictureBean contentPictureBean = contentPictures.get(i);
                // Only type 5 entries are kept; the type is a string, so a non-numeric value
                // throws and ends loading in the catch of loadArgumentsData.
                if (5 == Integer.parseInt(contentPictureBean.getType())) {
                    //图集图片
                    atlasPicturebeanlist.add(contentPictureBean);
                }
            }
            if (CollectionUtils.isEmpty(atlasPicturebeanlist)) {
                return;
            } else {
                //转换list
                List<AtlasPictureBean> atlasPictures = new ArrayList<>();
                for (int i = 0; i < atlasPicturebeanlist.size(); i++) {
                    EditContentPictureBean editContentPictureBean = atlasPicturebeanlist.get(i);
                    // Each kept entry is converted by PublishDataHelper, keeping the original
                    // order.
                    atlasPictures.add(PublishDataHelper.getInstance().toAtlasPicture(editContentPictureBean));
                }
                if (pictureLayout.getVisibility() == View.GONE)
                    pictureLayout.setVisibility(View.VISIBLE);
                pictures.clear();
                pictures.addAll(atlasPictures);
            }
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected String getLogTag() {
        return "AtlasInputFragment";
    }

    private void initRecyclerView() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        pictureRecyclerView.setLayoutManager(verticalLayoutManager);
        dragAdapter = new AtlasDragAdapter(activity, pictures);
        dragAdapter.setHasStableIds(true);
        RecyclerView.ItemAnimator animator = pictureRecyclerView.getItemAnimator();
        // Turning off change animations stops the default cross-fade when a row is rebound.
        if (animator instanceof SimpleItemAnimator) ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        dragAdapter.setListChangeListener(new AtlasDragAdapter.ListChangeListener() {
            @Override
            public void onListChanged() {
                // Any list change the adapter reports re-evaluates both titlebar states.
                updateTitlebar();
            }
        });
        pictureRecyclerView.setAdapter(dragAdapter);
        pictureRecyclerView.setNestedScrollingEnabled(false);
        // ItemTouchHelper wraps ItemDragCallback around the adapter to drive drag gestures on the
        // rows.
        ItemDragCallback callback = new ItemDragCallback(dragAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(pictureRecyclerView);
        if (!CollectionUtils.isEmpty(pictures)) {
            if (pictureLayout.getVisibility() == View.GONE)
                pictureLayout.setVisibility(View.VISIBLE);
        }
    }

    public void handlePickResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 finishing with RESULT_OK is handled; a cancelled pick changes nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (!MatisseConfig.skipSelectedItems && Matisse.obtainItems(data) != null) {
                selectedItems.addAll(Matisse.obtainItems(data));
            }
            // These returned paths, not selectedItems, are what become pictures.
            List<String> compressPaths = Matisse.obtainPaths(data);
            Logger.t("AtlasInputFragment").d("SELECT_PICS======>" + compressPaths
                    .toString());
            addPickedPictures(compressPaths);
        }
    }

    /**
     * E.g. three paths where two fail the 10M check: one toast is shown, one AtlasPictureBean is
     * appended after the existing pictures, and the adapter and titlebars are refreshed.
     */
    private void addPickedPictures(List<String> compressPaths) {
        if (CollectionUtils.isEmpty(compressPaths)) return;
        //超出限制的文件提示，只提示一次
        boolean tip = true;
        for (int i = 0; i < compressPaths.size(); i++) {
            // A true result marks a file over the 10M limit, and that file is skipped instead of
            // added.
            if (FileCheckSizeUtil.getInstance().checkFileMaxSizeNoToast(compressPaths.get(i),
                    "10M")) {
                if (tip) {
                    tip = false;
                    ToastUtils2.show(String.format(getString(R.string.select_maxsize_picture), "10M"));
                }
            } else {
                AtlasPictureBean atlasPicture = new AtlasPictureBean();
                atlasPicture.setPicPath(compressPaths.get(i));
                pictures.add(atlasPicture);
            }

        }
        // If nothing was added and the list was already empty, the adapter and titlebars are left
        // untouched.
        if (CollectionUtils.isEmpty(pictures)) return;
        if (pictureLayout.getVisibility() == View.GONE)
            pictureLayout.setVisibility(View.VISIBLE);
        dragAdapter.setPictures(pictures);
        updateTitlebar();
    }

    public List<AtlasPictureBean> getPictures() {
        return pictures;
    }

    public String getTitleText() {
        if (titleEditText == null) {
            return "";
        }
        return titleEditText.getText().toString();
    }

    /**
     * True when either the title text or the picture list is non-empty; refreshTitlebar reports it
     * under state id 0.
     */
    public boolean hasContent() {
        if (!StringUtils2.isEmpty(getTitleText())) {
            return true;
        }
        if (!CollectionUtils.isEmpty(getPictures())) {
            return true;
        }
        return false;
    }

    public void setTitlebarCallback(PublishTitlebar.OnStateChangeListener titlebarCallback) {
        this.titlebarCallback = titlebarCallback;
    }

    public void refreshTitlebar() {
        if (titlebarCallback == null) return;
        titlebarCallback.onStateChange(0, hasContent());
    }

    public void setPublishTitlebar(PublishTitlebar.OnStateChangeListener publishTitlebar) {
        this.publishTitlebar = publishTitlebar;
    }

    /**
     * Both listeners use state id 0; e.g. title "a" with no pictures gives titlebarCallback true
     * and publishTitlebar false.
     */
    public void updateTitlebar() {
        refreshTitlebar();
        if (publishTitlebar == null) return;
        // Reads titleEditText directly, so this needs initView to have bound the field first.
        if (StringUtils2.isEmpty(titleEditText.getText().toString())) {
            publishTitlebar.onStateChange(0, false);
            return;
        } else if (!CollectionUtils.isEmpty(pictures)) {
            publishTitlebar.onStateChange(0, true);
            return;
        } else {
            publishTitlebar.onStateChange(0, false);
        }
    }
}
