/*
 * Hosts an article editor made of a title field and a web-page rich editor, which is loaded from a
 * local index.html and unzipped first when that file is missing. initView binds the views, loads
 * the editor page, fills title, body and media lists from a draft or from existing article data,
 * attaches listeners, sets left alignment and pushes the first titlebar state. Toolbar taps send
 * commands to the editor, while the JavaScript bridge posts messages to uiHandler that sync
 * content length, undo and formatting highlights back to the buttons. Media picked in the album is
 * turned into JSON on a worker pool, inserted into the editor and recorded in picFiles or
 * videoFiles, which the host reads through the getters. The title, the content flag and both media
 * lists feed updateTitlebar, which reports to the check and save listeners.
 */
package com.ralrobex.publish.fragment.article;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.entity.PublishFileBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.publish.EditContentPictureBean;
import com.ralrobex.entity.publish.EditContentTxtBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.ui.widget.PublishTitlebar;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.richeditor.RichEditor;
import com.ralrobex.richeditor.jsbridge.RichEditorJsBridge;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.file.PublishHelper;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.LengthInputFilter;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleInputFragment extends BaseLazyFragment implements View.OnClickListener {

    private final int maxPicCount = 9;
    private final String indexPath = PublishHelper.richEditorVersionDir + File.separator + "index.html";
    private final String indexUrl = "file://" + indexPath;
    /**
     * 资源前缀
     */
    private String mediaPrefix = "";
    /**
     * 是否已输入内容
     */
    private boolean hasTitle = false;
    /**
     * Set when a draft or edit body is loaded and afterwards driven by the length reports in
     * uiHandler case 1; read by updateTitlebar and hasUnsavedContent.
     */
    boolean hasContent = false;
    /**
     * 内容是否已加载(草稿箱、编辑数据)
     */
    boolean contentLoaded = false;
    /**
     * 待发布的照片文件集合
     */
    private List<PublishFileBean> picFiles = new ArrayList<>();
    /**
     * 待发布的视频文件集合
     */
    private List<PublishFileBean> videoFiles = new ArrayList<>();
    /**
     * 发布来源，1：草稿箱，2：编辑数据
     */
    private int publishSource = 0;
    /**
     * Receives the save-enable flag from updateTitlebar, always with 0 as the first argument.
     */
    PublishTitlebar.OnStateChangeListener saveListener;
    /**
     * Receives hasUnsavedContent() from refreshPublishState, always with 0 as the first argument.
     */
    PublishTitlebar.OnStateChangeListener checkListener;
    private Activity hostActivity;
    /**
     * Filled only when publish_source is 2; stays null for new articles and drafts.
     */
    private EditDataBean editDataBean;
    /**
     * 当前编辑模式
     */
    private int editorMode = -1;
    private EditText titleEditText;
    private RichEditor richEditor;
    private ImageView picOrVideoButton, textToggleButton, undoButton, redoButton;

    private LinearLayout bottomLayout, styleLayout;
    FrameLayout boldButton, italicButton, underlineButton;
    /**
     * Index 0 bold, 1 italic, 2 underline; flipped locally on each tap and overwritten by the
     * state the editor reports in uiHandler case 4.
     */
    boolean[] formatStates = new boolean[3];

    private FrameLayout alignCenterButton, alignLeftButton, alignRightButton;
    /**
     * Stays -1 until resetAlignment sets 0 during initView; because setAlignment returns early on
     * an equal value, the first call always gets through and sends justify-left to the editor.
     */
    private int alignState = -1;

    FrameLayout listStyle1Button, listStyle2Button;
    /**
     * -1 no list, 0 unordered (second list button highlighted), 1 ordered (first list button
     * highlighted).
     */
    int listState = -1;

    /**
     * Mirrors the title field's focus, so keyboard events raised by the title do not change the
     * editor's mode.
     */
    private boolean titleFocused = false;
    /**
     * Undo and redo flags drive refreshUndoRedo; they are set from editor callbacks, from typing
     * reports and after media inserts.
     */
    boolean canUndo = false;
    private boolean canRedo;

    /**
     * Stores the key and the draft string under "publish_drafts_key" and "draftsDataBean", but
     * parseArguments only looks for "action_key"; when that key is absent from these arguments it
     * reads the host activity's intent extras instead.
     */
    public static ArticleInputFragment newInstance(String key, String draftsData) {
        ArticleInputFragment picInputFragment = new ArticleInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("publish_drafts_key", key);
        bundle.putString("draftsDataBean", draftsData);
        picInputFragment.setArguments(bundle);
        return picInputFragment;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs, so one tap cannot insert media
        // twice or toggle a format twice.
        if (ClickThrottle.isFastClick()) return;

        int id = view.getId();
        if (id == R.id.editor_pic_or_video) {// 图片或视频
            // Cleared so that handleAlbumResult only sees this picker session's items;
            // allSelectedMedia is not cleared and keeps collecting across sessions.
            selectedMedia.clear();
            // Request code 101 must match the check at the top of handleAlbumResult, or the picked
            // media are ignored.
            openAlbum(9, 3, selectedMedia, 101, 15728640, -1, -1L);
        } else if (id == R.id.editor_text) {// 切换
            // In style-panel mode a tap returns to the keyboard; in any other mode, including the
            // initial -1, it opens the style panel and hides the keyboard.
            if (editorMode == 1) {// 打开键盘
                setEditorMode(0);
                // Pins the editor at its current pixel height while the keyboard and the style
                // panel swap; restoreEditorWeight gives the weight back 100 ms later.
                lockEditorHeight();
                KeyboardUtils.showKeyboard(richEditor);
                restoreEditorWeight();
            } else {// 打开工具栏
                lockEditorHeight();
                setEditorMode(1);
                KeyboardUtils.hideKeyboard(hostActivity);
                restoreEditorWeight();
            }
        } else if (id == R.id.btn_format_bold) {// 加粗 0
            // The highlight flips here on the assumption that the editor's bold command also
            // toggles; a later case-4 report from the editor sets the true state.
            if (formatStates[0]) {
                formatStates[0] = false;
                boldButton.setBackgroundResource(0);
            } else {
                formatStates[0] = true;
                boldButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            }
            richEditor.setEditorBold();
        } else if (id == R.id.btn_format_italic) {// 斜体 1
            if (formatStates[1]) {
                formatStates[1] = false;
                italicButton.setBackgroundResource(0);
            } else {
                formatStates[1] = true;
                italicButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            }
            richEditor.setEditorItalic();
        } else if (id == R.id.btn_format_under_line) {// 下划线 2
            if (formatStates[2]) {
                formatStates[2] = false;
                underlineButton.setBackgroundResource(0);
            } else {
                formatStates[2] = true;
                underlineButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            }
            richEditor.setEditorUnderLine();
        } else if (id == R.id.btn_align_left) {// 左对齐 0
            // isClick false means setAlignment also sends the justify command; the editor's own
            // reports pass true, so those only move the highlight.
            setAlignment(0, false);
        } else if (id == R.id.btn_align_center) {// 居中 1
            setAlignment(1, false);
        } else if (id == R.id.btn_align_right) {// 右对齐 2
            setAlignment(2, false);
        } else if (id == R.id.btn_list_style_1) {
            // The first list button maps to ordered (1) and the second to unordered (0), matching
            // the highlights chosen in setListStyle.
            setListStyle(1);
        } else if (id == R.id.btn_list_style_2) {
            setListStyle(0);
        } else if (id == R.id.editor_undo) {// 撤回
            // The editor answers with JSON wrapped in escaped quotes; the callback unwraps it and
            // sets both flags from nextUndo and nextRedo.
            richEditor.setEditorUndo(new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    updateUndoState((String) o);
                }

                public void updateUndoState(String value) {
                    Logger.t("ArticleInputFragment").d("onReceiveValue=====>setEditorUndo:" + value);
                    if (StringUtils2.isEmpty(value)) return;
                    try {
                        // First turns \" into ", then deletes every quote, so a raw value like
                        // "{\"nextUndo\":1,\"nextRedo\":0}" becomes {nextUndo:1,nextRedo:0};
                        // org.json accepts unquoted names, which gives canUndo true and canRedo
                        // false.
                        String str = value.replace("\\\"", "\"").replace("\"", "");
                        JSONObject json = new JSONObject(str);
                        // optInt gives 0 for a missing key, so a missing field disables that
                        // button.
                        int nextUndo = json.optInt("nextUndo");
                        int curRedo = json.optInt("nextRedo");
                        canUndo = nextUndo == 1;
                        canRedo = curRedo == 1;
                        refreshUndoRedo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (id == R.id.editor_redo) {// 重做
            // Redo answers in the same quoted format as undo and is parsed the same way, so both
            // buttons refresh after each redo.
            richEditor.setEditorRedo(new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    updateRedoState((String) o);
                }

                public void updateRedoState(String value) {
                    Logger.t("ArticleInputFragment").d("onReceiveValue=====>setEditorRedo:" + value);
                    if (StringUtils2.isEmpty(value)) return;
                    try {
                        String str = value.replace("\\\"", "\"").replace("\"", "");
                        JSONObject json = new JSONObject(str);
                        int nextUndo = json.optInt("nextUndo");
                        int curRedo = json.optInt("nextRedo");
                        canUndo = nextUndo == 1;
                        canRedo = curRedo == 1;
                        refreshUndoRedo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_article_input;
    }

    @Override
    protected String getLogTag() {
        return "ArticleInputFragment";
    }

    @Override
    protected void initView(View view) {
        // Kept for KeyboardUtils.hideKeyboard when switching to the style panel.
        hostActivity = getActivity();

        titleEditText = view.findViewById(R.id.et_title);
        richEditor = view.findViewById(R.id.rich_editor);

        bottomLayout = view.findViewById(R.id.layout_bottom);
        picOrVideoButton = view.findViewById(R.id.editor_pic_or_video);
        textToggleButton = view.findViewById(R.id.editor_text);
        undoButton = view.findViewById(R.id.editor_undo);
        redoButton = view.findViewById(R.id.editor_redo);

        styleLayout = view.findViewById(R.id.layout_editor_style);
        boldButton = view.findViewById(R.id.btn_format_bold);
        italicButton = view.findViewById(R.id.btn_format_italic);
        underlineButton = view.findViewById(R.id.btn_format_under_line);

        alignCenterButton = view.findViewById(R.id.btn_align_center);
        alignLeftButton = view.findViewById(R.id.btn_align_left);
        alignRightButton = view.findViewById(R.id.btn_align_right);

        listStyle1Button = view.findViewById(R.id.btn_list_style_1);
        listStyle2Button = view.findViewById(R.id.btn_list_style_2);

        // Order matters: the page and the bridge must exist before parseArguments calls
        // setEditorContent, and the fills run before bindListeners, which is why they set hasTitle
        // by hand instead of relying on titleWatcher.
        loadEditor();
        parseArguments();
        bindListeners();
        resetAlignment();
        // Pushes the state that the fills produced; listeners set after initView only get updates
        // on later changes.
        updateTitlebar();
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Loads the bundled editor page, registers the JavaScript bridge as "AndroidInterface" with
     * uiHandler as its message target, and sets the placeholder text.
     */
    private void loadEditor() {
        File file = new File(indexPath);
        if (file.exists()) {// 已有编辑器版本
            richEditor.loadUrl(indexUrl);
        } else {
            // A version directory that exists but lacks index.html is passed to clearDirectory
            // before the editor is unzipped again.
            if (file.getParentFile().exists()) {
                PublishHelper.clearDirectory(file);
            }
            PublishHelper.unzipEditor(getActivity());
            richEditor.loadUrl(indexUrl);
        }
        RichEditorJsBridge richEditorJsBridge = new RichEditorJsBridge(richEditor, uiHandler);
        richEditor.addJavascriptInterface(richEditorJsBridge, "AndroidInterface");
        richEditor.setPlaceHolder(ResUtils.getString5(R.string.res_hint_please_enter_text));
    }

    /**
     * Takes an ActionBean from the fragment arguments or, failing that, from the activity's intent
     * extras, reads publish_source from its JSON params and fills from a draft (1) or from article
     * data (2); any other value leaves the editor empty. Every exception is caught, so a malformed
     * payload also leaves it empty.
     */
    private void parseArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle == null || bundle.getSerializable("action_key") == null) {
                bundle = getActivity().getIntent().getExtras();
            }
            if (bundle == null) {
                return;
            }
            Serializable serializable = bundle.getSerializable("action_key");
            if (!(serializable instanceof ActionBean)) {
                return;
            }
            ActionBean actionBean = (ActionBean) serializable;
            String params = actionBean.paramBean.params;
            if (FastJsonUtils.parseObject(params) == null) {
                return;
            }

            publishSource = FastJsonUtils.parseObject(params).getIntValue("publish_source");
            if (publishSource == 1) {//草稿箱
                fillDraft(params);
            } else if (publishSource == 2) {//编辑已有文章
                fillEditData(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The draft arrives as a JSON string under "draftsDataBean" inside params and is read with
     * Gson into a DraftsModel; a null result leaves everything untouched.
     */
    private void fillDraft(String parameters) {
        String draftDataBeanStr = FastJsonUtils.parseObject(parameters).getString("draftsDataBean");
        DraftsModel draftDataBean = GsonUtils.fromJson(draftDataBeanStr, DraftsModel.class);
        if (draftDataBean == null) return;

        String title = draftDataBean.getTitle();
        if (!StringUtils2.isEmpty(title)) {
            hasTitle = true;
            titleEditText.setText(title);
        }

        // The title uses isEmpty but the body uses isBlank, so a whitespace-only draft body is not
        // loaded and does not count as content.
        final String articleContent = draftDataBean.getArticleContent();
        if (!StringUtils2.isBlank(articleContent)) {
            hasContent = true;
            // contentLoaded lets uiHandler case 1 treat the first length report, the one caused by
            // this load, as not undoable.
            contentLoaded = true;
            richEditor.setEditorContent(articleContent);
        }

        //picFiles
        String fileData = draftDataBean.getFileData();
        // The stored JSON lists replace the current media lists, so the draft's picture and video
        // records become the starting set for publishing.
        if (!StringUtils2.isEmpty(fileData)) {
            List<PublishFileBean> localPics = GsonUtils.parseList(fileData, PublishFileBean.class);
            picFiles.clear();
            picFiles.addAll(localPics);
        }
        //videoFiles
        String videoParams = draftDataBean.getVideoParams();
        if (!StringUtils2.isEmpty(videoParams)) {
            List<PublishFileBean> localVideos = GsonUtils.parseList(videoParams, PublishFileBean.class);
            videoFiles.clear();
            videoFiles.addAll(localVideos);
        }
    }

    /**
     * Reads "publishEditDataBean" as an EditDataBean; only the first contentTxt entry is used as
     * the body, and media lists are cleared and rebuilt even when the article has none.
     */
    private void fillEditData(String parameters) {
        String publishStr = FastJsonUtils.parseObject(parameters).getString("publishEditDataBean");
        editDataBean = GsonUtils.fromJson(publishStr, EditDataBean.class);
        if (editDataBean == null) return;

        String title = editDataBean.getTitle();
        if (!StringUtils2.isEmpty(title)) {
            hasTitle = true;
            titleEditText.setText(title);
        }

        if (!CollectionUtils.isEmpty(editDataBean.getContentTxt())) {
            EditContentTxtBean editContentTxtBean = editDataBean.getContentTxt().get(0);
            if (editContentTxtBean != null) {
                String contentTxt = editContentTxtBean.getContentTxt();
                if (!StringUtils2.isBlank(contentTxt)) {
                    hasContent = true;
                    contentLoaded = true;
                    richEditor.setEditorContent(contentTxt);
                }
            }
        }

        //图片 picFiles
        picFiles.clear();
        loadPictures(editDataBean.getContentPictures());
        //videoFiles
        videoFiles.clear();
        loadVideos(editDataBean.getContentVideos());
        // Unlike fillDraft, this path pushes titlebar state right away; initView pushes it again
        // afterwards.
        updateTitlebar();
    }

    /**
     * Only entries whose type equals "5" become picture records; every other type is skipped.
     */
    private void loadPictures(final List<EditContentPictureBean> contentPictures) {
        if (CollectionUtils.isEmpty(contentPictures)) return;

        for (int i = 0; i < contentPictures.size(); i++) {
            EditContentPictureBean contentPic = contentPictures.get(i);
            if (StringUtils2.equals("5", contentPic.getType())) {
                PublishFileBean publishFile = PublishDataHelper.getInstance().toPublishFileFromPicture(contentPic);
                picFiles.add(publishFile);
            }
        }
    }

    /**
     * Every video entry becomes a record through PublishDataHelper, with no filtering.
     */
    private void loadVideos(final List<VideoParams> contentVideos) {
        if (CollectionUtils.isEmpty(contentVideos)) return;

        for (int i = 0; i < contentVideos.size(); i++) {
            VideoParams video = contentVideos.get(i);
            PublishFileBean publishFile = PublishDataHelper.getInstance().toPublishFile(video, "");
            videoFiles.add(publishFile);
        }
    }

    private void resetAlignment() {//默认左对齐
        setAlignment(0, false);
    }

    /**
     * Limits the title to 100 via LengthInputFilter, which calls showTitleLimitTip, then wires
     * focus, keyboard, touch and button listeners.
     */
    private void bindListeners() {
        titleEditText.setFilters(new InputFilter[]{new LengthInputFilter(
                100,
                activity,
                this::showTitleLimitTip)});
        // 标题输入框
        titleEditText.addTextChangedListener(titleWatcher);
        // While the title has focus the bottom toolbar is hidden; losing focus calls
        // setEditorMode(0), which shows the bar again.
        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                titleFocused = hasFocus;
                if (hasFocus) {// 获取焦点，隐藏底部栏
                    bottomLayout.setVisibility(View.GONE);
                } else {// 失去焦点，恢复键盘模式
                    setEditorMode(0);
                }
            }
        });
        // 状态监听
        KeyboardUtils.addKeyboardListener(richEditor, new KeyboardUtils.SoftInputListener() {
            @Override
            public void onKeyboardShown(int softKeyboardHeight) {
                // The keyboard height becomes the style panel's height, so the panel fills the
                // space the keyboard used.
                Logger.t("ArticleInputFragment").d("softKeyboardHeight=======>" + softKeyboardHeight);
                setKeyboardHeight(softKeyboardHeight);
                // In style-panel mode a keyboard raised by the editor is hidden again at once,
                // keeping the panel in place.
                if (!titleFocused && editorMode == 1) {// 非标题获取焦点且为工具栏模式时，隐藏键盘
                    KeyboardUtils.hideKeyboard(activity);
                }
                // The first keyboard raised by the editor moves the initial mode -1 to keyboard
                // mode.
                if (editorMode == -1 && !titleFocused) {// 初始编辑模式，切换为键盘模式，并恢复权重
                    setEditorMode(0);
                    restoreEditorWeight();
                }
            }

            @Override
            public void onKeyboardHidden(int softKeyboardHeight) {
            }
        });

        // Lifting a finger on the editor while the style panel shows switches back to keyboard
        // mode; returning false leaves the touch to the WebView, so caret placement still works.
        richEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 抬起手指且样式面板可见时，锁定高度并切回键盘模式
                if (event.getAction() == MotionEvent.ACTION_UP && styleLayout.getVisibility() == View.VISIBLE) {
                    lockEditorHeight();
                    setEditorMode(0);
                    restoreEditorWeight();
                }
                return false;
            }
        });

        bottomLayout.setOnClickListener(null);
        picOrVideoButton.setOnClickListener(this);
        textToggleButton.setOnClickListener(this);
        picOrVideoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        alignLeftButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
        listStyle1Button.setOnClickListener(this);
        listStyle2Button.setOnClickListener(this);
    }

    /**
     * Starts at 0; setKeyboardHeight skips repeated equal values.
     */
    private int keyboardHeight;

    /**
     * 超出限制弹出提示
     */
    private void showTitleLimitTip(boolean isOverLimit) {
        // The toast appears on every callback, whatever the flag's value.
        ToastUtils2.showToast(getString(R.string.res_tips_title_100));
    }

    private void setKeyboardHeight(int keyboardHeight) {
        // The new height is written straight into the layout params and takes effect on the
        // panel's next layout pass, for example when setEditorMode makes it visible.
        if (this.keyboardHeight == keyboardHeight) return;
        this.keyboardHeight = keyboardHeight;
        if (styleLayout != null) {
            styleLayout.getLayoutParams().height = keyboardHeight;
        }
    }

    /**
     * 切换工具栏编辑模式
     *
     * @param mode 0-键盘模式，1-工具栏模式
     */
    private void setEditorMode(int mode) {
        // Only 0 and 1 change views; any other value is just stored in editorMode.
        editorMode = mode;
        if (mode == 0) {
            textToggleButton.setImageResource(R.mipmap.icon_editor_text);
            styleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            textToggleButton.setImageResource(R.mipmap.icon_editor_keyboard);
            styleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights one of three alignment buttons and, unless the state came from the editor
     * (isClick true), sends the matching justify command; e.g. an editor report of "center" calls
     * setAlignment(1, true), which moves the highlight only.
     */
    private void setAlignment(int i, boolean isClick) {//0-左，1-中，2-右
        if (i == alignState) return;
        alignState = i;
        if (i == 0) {
            alignLeftButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            alignCenterButton.setBackgroundResource(0);
            alignRightButton.setBackgroundResource(0);
            if (!isClick) {
                richEditor.setEditorJustifyLeft();
            }
        } else if (i == 1) {
            alignLeftButton.setBackgroundResource(0);
            alignCenterButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            alignRightButton.setBackgroundResource(0);
            if (!isClick) {
                richEditor.setEditorJustifyCenter();
            }
        } else if (i == 2) {
            alignLeftButton.setBackgroundResource(0);
            alignCenterButton.setBackgroundResource(0);
            alignRightButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
            if (!isClick) {
                richEditor.setEditorJustifyRight();
            }
        }
    }

    /**
     * Sends the list command on every tap; tapping the active style again clears its highlight and
     * sets listState to -1, e.g. listState 0 plus an unordered tap gives -1, while any other state
     * gives 0 and highlights the second button.
     */
    private void setListStyle(int i) {// 0-无序列表，1-有序列表
        if (i == 0) {
            listStyle1Button.setBackgroundResource(0);
            richEditor.setEditorInsertUnorderedList();
            if (listState == 0) {
                listStyle2Button.setBackgroundResource(0);
                listState = -1;
            } else {
                listStyle2Button.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                listState = 0;
            }
        } else if (i == 1) {
            listStyle2Button.setBackgroundResource(0);
            richEditor.setEditorInsertOrderedList();
            if (listState == 1) {
                listStyle1Button.setBackgroundResource(0);
                listState = -1;
            } else {
                listStyle1Button.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                listState = 1;
            }
        }
    }

    // 多选文件集合
    private List<Item> selectedMedia = new ArrayList<>();
    // 多选图片与视频总集合
    private List<Item> allSelectedMedia = new ArrayList<>();

    //获取标题
    public String getTitle() {
        // Returns "" before initView has bound the field.
        if (titleEditText == null) return "";
        return titleEditText.getText().toString();
    }

    /**
     * Forwarded from the host's activity result; only request 101 with RESULT_OK is handled.
     * Multi-select results come from Matisse's selected items, while single-select falls back to
     * path results or to "filePath" and "mediumType" extras. The undo and redo flags are set
     * before the worker finishes inserting.
     */
    public void handleAlbumResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null && Matisse.obtainSelectedItems(data) != null) {//多选
                if (Matisse.obtainSelectedItems(data) == null) {
                    return;
                }
                selectedMedia.addAll(Matisse.obtainSelectedItems(data));
                allSelectedMedia.addAll(Matisse.obtainSelectedItems(data));
                List<String> paths = Matisse.obtainPathResult(data);
                Logger.t("ArticleInputFragment").d("SELECT_PICS_VIDEOS======>" + paths.toString());
                if (!CollectionUtils.isEmpty(selectedMedia)) {
                    // The first selected item decides the type, so every path of this result is
                    // inserted as videos or as pictures.
                    if (selectedMedia.get(0).isVideo()) {
                        //视频
                        insertVideos(paths);
                    } else {
                        //图片
                        insertPictures(paths);
                    }
                }
            } else {//单选
                List<String> paths = Matisse.obtainPathResult(data);
                if (!CollectionUtils.isEmpty(paths)) {
                    //图片
                    insertPictures(paths);
                } else {
                    // mediumType defaults to 1; only 2 sends the single path to insertVideos, and
                    // any other value sends it to insertPictures.
                    int mediumType = data.getIntExtra("mediumType", 1);
                    Uri uri = data.getParcelableExtra("filePath");
                    String path = FileUtils.getPathFromUri(activity, uri);
                    List<String> normalPath = new ArrayList<>();
                    normalPath.add(path);
                    if (2 == mediumType) {
                        //视频
                        insertVideos(normalPath);
                    } else {
                        //图片
                        insertPictures(normalPath);
                    }
                }
            }
            // A media insert is treated as a fresh undoable edit, which also clears any pending
            // redo.
            canUndo = true;
            canRedo = false;
            refreshUndoRedo();
        }
    }

    /**
     * Shows loading, builds the JSON on a pool thread, then hands it to ThreadUtils.execute, whose
     * Runnable calls into the WebView and stops loading; an editor that is not yet bound or an
     * empty path list exits before loading starts.
     */
    private void insertPictures(List<String> picPaths) {
        if (richEditor == null) return;
        if (CollectionUtils.isEmpty(picPaths)) return;
        startLoading();
        ThreadPoolUtil.submitNormal(() -> {
            onPicsProcessed(picPaths);
        });
    }

    /**
     * One record per element of the built JSON array, using its "url" as localPath with mediumType
     * 1, is appended after any draft or edit entries, and titlebar state is pushed for each one.
     */
    private void onPicsProcessed(List picPaths) {
        String picStr = PublishHelper.buildImagesJson(picPaths, mediaPrefix);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                richEditor.setEditorImg(picStr);
                stopLoading();
                try {
                    JSONArray jsonArray = new JSONArray(picStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PublishFileBean publishFileBean = new PublishFileBean();
                        publishFileBean.mediumType = 1;
                        publishFileBean.isEdit = false;
                        publishFileBean.localPath = jsonArray.getJSONObject(i).optString("url");
                        picFiles.add(publishFileBean);
                        updateTitlebar();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Same flow as insertPictures, ending in onVideosProcessed.
     */
    private void insertVideos(List<String> videoPaths) {
        if (richEditor == null) return;
        if (CollectionUtils.isEmpty(videoPaths)) return;
        startLoading();
        ThreadPoolUtil.submitNormal(() -> onVideosProcessed(videoPaths));
    }

    /**
     * Each element's "url" and "coverUrl" become localVideoPath and coverPath on a record with
     * mediumType 2 appended to videoFiles; parse failures are only logged.
     */
    private void onVideosProcessed(List videoPaths) {
        String videoStr = PublishHelper.buildVideosJson(videoPaths, mediaPrefix);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                richEditor.setEditorVideo(videoStr);
                stopLoading();
                try {
                    JSONArray array = new JSONArray(videoStr);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject video = (JSONObject) array.get(i);
                            PublishFileBean publishFileBean = new PublishFileBean();
                            publishFileBean.mediumType = 2;
                            publishFileBean.isEdit = false;
                            publishFileBean.localVideoPath = video.optString("url");
                            publishFileBean.coverPath = video.optString("coverUrl");
                            videoFiles.add(publishFileBean);
                            updateTitlebar();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Turns the editor's current height into a fixed height with weight 0, so the parent's layout
     * changes during a keyboard or panel swap do not resize it.
     */
    private void lockEditorHeight() {
        // 移除权重，固定高度
        LinearLayout.LayoutParams richEditorLayoutParams = (LinearLayout.LayoutParams) richEditor.getLayoutParams();
        richEditorLayoutParams.height = richEditor.getHeight();
        richEditorLayoutParams.weight = 0f;
        richEditor.setLayoutParams(richEditorLayoutParams);
    }

    /**
     * Gives weight 1 back after 100 ms, once the swap has settled, so the editor again shares the
     * parent's free space.
     */
    private void restoreEditorWeight() {
        richEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 添加权重，铺满父容器
                LinearLayout.LayoutParams richEditorParams = (LinearLayout.LayoutParams) richEditor.getLayoutParams();
                richEditorParams.weight = 1.0f;
                richEditor.setLayoutParams(richEditorParams);
            }
        }, 100);
    }


    /**
     * Clickability and icon follow the flags together, so a grey button also ignores taps.
     */
    final void refreshUndoRedo() {
        undoButton.setClickable(canUndo);
        undoButton.setBackgroundResource(canUndo ? R.mipmap.icon_editor_recall_left_dark : R.mipmap.icon_editor_recall_left_grey);
        redoButton.setClickable(canRedo);
        redoButton.setBackgroundResource(canRedo ? R.mipmap.icon_editor_recall_right_dark : R.mipmap.icon_editor_recall_right_grey);
    }

    /**
     * hasTitle is true for any non-empty text, including spaces only, while hasUnsavedContent uses
     * isBlank; three spaces enable save checks but do not count as unsaved.
     */
    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence != null && charSequence.length() > 0) {
                hasTitle = true;
            } else {
                hasTitle = false;
            }
            updateTitlebar();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    //获取图片集合
    public List<PublishFileBean> getPicFiles() {
        return picFiles;
    }

    //获取视频集合
    public List<PublishFileBean> getVideoFiles() {
        return videoFiles;
    }

    /**
     * True when the title is not blank, the body has content or either media list has entries;
     * e.g. a title of three spaces and no media gives false.
     */
    public boolean hasUnsavedContent() {
        String title = getTitle();
        if (!StringUtils2.isBlank(title)) {
            return true;
        }

        if (hasContent) {
            return true;
        }

        if (!CollectionUtils.isEmpty(picFiles)) {
            return true;
        }
        if (!CollectionUtils.isEmpty(videoFiles)) {
            return true;
        }
        return false;
    }

    public void setCheckListener(PublishTitlebar.OnStateChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Does nothing until setCheckListener has been called.
     */
    public void refreshPublishState() {
        if (checkListener == null) return;
        checkListener.onStateChange(0, hasUnsavedContent());
    }

    public void setSaveListener(PublishTitlebar.OnStateChangeListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Save needs a title plus a body or media: title "A" with one picture gives true, title "A"
     * alone gives false, and a body without a title gives false. The check listener is updated
     * first, even when no save listener is set.
     */
    public void updateTitlebar() {
        refreshPublishState();
        if (saveListener == null) return;
        boolean enable = hasTitle;
        if (!hasContent && CollectionUtils.isEmpty(picFiles) && CollectionUtils.isEmpty(videoFiles)) {
            enable = false;
        }
        saveListener.onStateChange(0, enable);
    }

    //获取html
    public void getEditorHtml(ValueCallback<String> callback) {
        // Before the editor is bound the callback is never called, so callers must not wait on it.
        if (richEditor == null) return;
        richEditor.getEditorContent(callback);
    }

    public void getEditorText(ValueCallback<String> callback) {
        if (richEditor == null) return;
        // Uses the editor's getEditorContentSave form of the content rather than getEditorContent.
        richEditor.getEditorContentSave(callback);
    }

    /**
     * Runs on the main looper; the bridge sends a JSCallbackBean as msg.obj and an event code in
     * arg1, and messages without a bean are dropped.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSCallbackBean jsCallbackBean = null;
            if (msg != null && msg.obj != null) {
                try {
                    jsCallbackBean = (JSCallbackBean) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsCallbackBean == null) return;
            switch (msg.arg1) {
                // "inputedLenght" is read exactly as the editor spells it.
                case 1:// inputedLenght
                    try {
                        JSONObject jsonObject = (JSONObject) jsCallbackBean.getCallbackData();
                        int inputedLength = jsonObject.optInt("inputedLenght");
                        Logger.t("ArticleInputFragment").d("inputedLength======>" + inputedLength);
                        if (inputedLength > 0) {
                            hasContent = true;
                        } else {
                            hasContent = false;
                        }

                        // contentLoaded absorbs one report, the one caused by loading a draft or
                        // edit body; later reports mark undo as available. No report here turns
                        // canUndo off.
                        if (contentLoaded) {
                            contentLoaded = false;
                        } else {// 用户输入后可撤回
                            canUndo = true;
                        }
                        refreshUndoRedo();
                        updateTitlebar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:// 滚动触发
                    // A scroll inside the editor closes the keyboard; the payload is only logged.
                    KeyboardUtils.hideKeyboard(activity);
                    try {
                        JSONObject jsonObject = (JSONObject) jsCallbackBean.getCallbackData();
                        Logger.t("ArticleInputFragment").d("touchMove======>" + jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:// 视频点击播放
                    try {
                        JSONObject jsonObject = (JSONObject) jsCallbackBean.getCallbackData();
                        Logger.t("ArticleInputFragment").d("jsCall_playVideo======>" + jsonObject.toString());
                        String url = jsonObject.optString("url");
                        // An empty url or a throttled tap returns before the player opens.
                        if (StringUtils2.isEmpty(url)) return;
                        if (ClickThrottle.isFastClick()) return;
                        ProcessUtils.goVideoPlayerDetailedActivity(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:// 更新按钮状态
                    try {
                        // Reports arriving while ClickThrottle.isFastClick returns true are
                        // dropped, so the highlights can lag until the next report.
                        if (ClickThrottle.isFastClick()) return;
                        JSONObject jsonObject = (JSONObject) jsCallbackBean.getCallbackData();
                        Logger.t("ArticleInputFragment").d("jsCall_updateSettings======>" + jsonObject.toString());
                        int fontBold = jsonObject.optInt("fontBold"), fontItalic = jsonObject.optInt("fontItalic"), fontUnderline = jsonObject.optInt("fontUnderline");
                        String alignment = jsonObject.optString("alignment");
                        String listStyle = jsonObject.optString("listStyle");
                        // 字体加粗、斜体、下划线
                        if (fontBold == 0) {
                            formatStates[0] = false;
                            boldButton.setBackgroundResource(0);
                        } else if (1 == fontBold) {
                            formatStates[0] = true;
                            boldButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                        }

                        if (fontItalic == 0) {
                            formatStates[1] = false;
                            italicButton.setBackgroundResource(0);
                        } else if (1 == fontItalic) {
                            formatStates[1] = true;
                            italicButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                        }

                        if (fontUnderline == 0) {
                            formatStates[2] = false;
                            underlineButton.setBackgroundResource(0);
                        } else if (1 == fontUnderline) {
                            formatStates[2] = true;
                            underlineButton.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                        }

                        // 对齐方式
                        if ("left".equals(alignment)) {
                            // Passing true updates the highlight without sending a justify command
                            // back to the editor, which avoids an echo loop.
                            setAlignment(0, true);
                        } else if ("center".equals(alignment)) {
                            setAlignment(1, true);
                        } else if ("right".equals(alignment)) {
                            setAlignment(2, true);
                        }

                        // 列表样式
                        if ("ordered".equals(listStyle)) {
                            listStyle2Button.setBackgroundResource(0);
                            listStyle1Button.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                            listState = 1 ;
                        } else if ("unorder".equals(listStyle)) {
                            listStyle1Button.setBackgroundResource(0);
                            listStyle2Button.setBackgroundResource(R.drawable.shape_bg_ffffff_3_keep);
                            listState = 0 ;
                        }else if("nolist".equals(listStyle)){
                            listStyle1Button.setBackgroundResource(0);
                            listStyle2Button.setBackgroundResource(0);
                            listState = -1 ;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
