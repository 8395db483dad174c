/*
 * Bottom-anchored input dialog for writing a comment or reply, with an optional image or GIF
 * attachment. onCreate registers the dialog with EventBus and builds its views. An
 * ExpressionManager drives the voice, expression and GIF layouts and calls back into publishStatus
 * and uploadImgGif. Picked images arrive as an EventBus list of URLs through uploadImgCallback.
 * Pressing publish sends the text and attachment URL to the CommitDialogListener, clears the input
 * and, when a TrackContentBean is set, fills and reports it. The owner must call recycler to undo
 * the EventBus registration and release the expression manager.
 */
package com.ralrobex.comment.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.manager.ExpressionManager;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.dialog.LayerDialog;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.widget.edittext.AutoAdaptTextSize;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交评论对话框
 */
@NBSInstrumented
public class CommentCommitDialog extends LayerDialog {
    private ImageView voiceIv, expressionIv, expressionIvGif;
    private AutoAdaptTextSize inputEt;
    private TextView publishBtn;
    /**
     * Kept so that a hint set before onCreate is applied when initView creates inputEt.
     */
    private String hintStr = "";
    private Activity activity;
    private int maxCountLength;
    private ExpressionManager expressionManager;
    private CommitDialogListener commitDialogListener;
    private View showImgView, delImageView, uploadImgView;
    private ImageView showImageIv;
    /**
     * Set only by uploadImgGif, and reset to empty on delete, after publish, or when given an
     * empty URL. Publish sends it whenever showImgView is visible.
     */
    private String gifUrl;
    /****** 神策埋点用*******/
    public VodDetailIntentBean intentBean;
    /**
     * Recent GIF URLs with the newest first, loaded from a semicolon-joined string in
     * AppConfigStore. uploadImgGif drops the fifth entry when more than four are held before
     * adding a new URL.
     */
    List<String> gifRecentListStr;
    /**
     * 回复评论埋点
     */
    private TrackContentBean mTrackContentBean;

    public CommentCommitDialog(Activity context) {
        this(context, false);
    }

    public CommentCommitDialog(Activity context, boolean isReplay) {
        super(context, R.style.NoAnimBottom);
        this.activity = context;
        // Replies are limited to 100 and other comments to 900; the value goes to
        // ExpressionManager as its length limit.
        this.maxCountLength = isReplay ? 100 : 900;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_commit_comment);
        // Guarded because EventBus rejects a second registration of the same subscriber; the
        // subscription lasts until recycler.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDialog();
        initView();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        setCanceledOnTouchOutside(true);
        // Sets the width to the full screen pixel width and the gravity to bottom, so the dialog
        // spans the display along its lower edge.
        WindowManager manager = getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        showImgView = findViewById(R.id.cd_fl_img);
        showImageIv = (ImageView) findViewById(R.id.cd_iv_img);
        (delImageView = findViewById(R.id.cd_iv_del_img)).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Removing the attachment hides the preview, clears gifUrl and restyles the publish
            // button, then loads an empty URL to blank the preview image.
            showImgView.setVisibility(View.GONE);
            gifUrl = "";
            publishStatus();
            ImageLoader.getInstance().loadImageWithPlaceholder(showImageIv, "");

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        uploadImgView = findViewById(R.id.cd_iv_img_btn);
        uploadImgView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (expressionManager != null) {
                expressionManager.voicePressUpLift();
            }
            CacheUtils.put("selectPic", "1");
            goSelectPic();

            NBSActionInstrumentation.onClickEventExit();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        inputEt = (AutoAdaptTextSize) findViewById(R.id.cd_et_input);
        inputEt.setHint(hintStr);
        // A back press inside the input field dismisses the whole dialog.
        inputEt.setBackListener(view -> dismiss());
        voiceIv = (ImageView) findViewById(R.id.cd_iv_voice_btn);
        expressionIv = (ImageView) findViewById(R.id.cd_iv_expression_btn);
        expressionIvGif = (ImageView) findViewById(R.id.cd_iv_gif_btn);
        List gifListBeans = new ArrayList<>();
        // A non-list cache value or an exception leaves the empty list, and an empty list hides
        // the GIF button below.
        try {
            Object defaultMapGroup = CacheUtils.get("default_map_group", "commentgif");
            if (defaultMapGroup instanceof List) {
                gifListBeans = (List) defaultMapGroup;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gifListBeans == null || gifListBeans.isEmpty()) {
            expressionIvGif.setVisibility(View.GONE);
        }
        gifRecentListStr = new ArrayList<>();
        try {
            // Stored as one semicolon-separated string; for example "a;b" yields the entries a and
            // b in that order.
            String recent = AppConfigStore.getRecentGifList();
            if (!TextUtils.isEmpty(recent)) {
                String[] split = recent.split(";");
                for (int i = 0; i < split.length; i++)
                    gifRecentListStr.add(split[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        publishBtn = (TextView) findViewById(R.id.cd_tv_publish_btn);
        publishBtn.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (expressionManager != null) {
                expressionManager.voicePressUpLift();
            }
            String text = getText();
            // Publishes only when a listener exists and there is either a visible attachment or
            // non-empty text. Unlike publishStatus this check does not trim, so whitespace-only
            // text is still sent.
            if (null != commitDialogListener && (showImgView.getVisibility() == View.VISIBLE || !TextUtils.isEmpty(text))) {
                // The URL is sent only while the preview is visible; otherwise null is passed.
                if (showImgView.getVisibility() == View.VISIBLE){
                    commitDialogListener.publish(text,gifUrl);
                } else {
                    commitDialogListener.publish(text,null);
                }
                // Clears the input and attachment after handing them off; this handler does not
                // dismiss the dialog.
                inputEt.setText("");
                showImgView.setVisibility(View.GONE);
                gifUrl = "";

                // Analytics run only when a TrackContentBean was supplied. A missing TraceBean is
                // created first, so the fields below can be written.
                if (getmTrackContentBean() != null) {
                    if (getmTrackContentBean().getTraceBean() == null) {
                        TraceBean traceBean = new TraceBean();
                        getmTrackContentBean().setTraceBean(traceBean);
                    }
                    TraceBean traceBean = getmTrackContentBean().getTraceBean();
                    traceBean.duration = 0;
                    traceBean.shareChannel = "";

                    if (intentBean != null) {
                        traceBean.expIds = intentBean.getExpIds();
                        traceBean.itemId = intentBean.getItemId();
                        traceBean.traceId = intentBean.getTraceId();
                        String pageName = intentBean.getPageName();
                        // A blank page name or id from the intent falls back to videoDetailPage.
                        // Without an intentBean, the bean's existing page fields are left
                        // untouched.
                        if (StringUtils2.isEmpty(pageName)) {
                            getmTrackContentBean().setPage_name("videoDetailPage");
                        } else {
                            getmTrackContentBean().setPage_name(pageName);
                        }

                        String pageId = intentBean.getPageId();
                        if (StringUtils2.isEmpty(pageId)) {
                            getmTrackContentBean().setPage_id("videoDetailPage");
                        } else {
                            getmTrackContentBean().setPage_id(pageId);
                        }
                    }

                    getmTrackContentBean().setDuration(0);

                    getmTrackContentBean().commentAction();
                    CommonTrack.getInstance().contentCommentTrack(getmTrackContentBean());
                }

            }

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View voiceLayout = findViewById(R.id.layout_voice);
        View expressionLayout = findViewById(R.id.layout_expression);
        View expressionLayoutGif = findViewById(R.id.layout_expression_gif);
        View expressionLayoutGifRecent = findViewById(R.id.layout_expression_gif_recent);
        // Built last because its callbacks call publishStatus and uploadImgGif, which need
        // publishBtn, showImgView and the recent list created above.
        expressionManager = new ExpressionManager(activity, voiceLayout, expressionLayout, expressionLayoutGif, expressionLayoutGifRecent, inputEt, voiceIv, expressionIv,
                expressionIvGif, gifListBeans, gifRecentListStr);
        // Both constructor values are positive, so the limit is always applied.
        if (maxCountLength > 0) {
            expressionManager.setMaxCountLength(maxCountLength);
        }
        // Text changes restyle the publish button, and a GIF picked from either the full panel or
        // the recent panel goes through uploadImgGif.
        expressionManager.setInputTextListener(() -> publishStatus());
        expressionManager.setGifInputTextListener(url -> uploadImgGif(url));
        expressionManager.setRecentGifInputTextListener(url -> uploadImgGif(url));
    }

    /****** 神策埋点用*******/
    public void setIntentBean(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    /**
     * 拍照/选择照片
     */
    private void goSelectPic() {
        // The picker opens only after camera and storage permissions are granted; a refusal does
        // nothing.
        PermissionHelper.requestCameraAndStorage(activity, new PermissionCallback() {
            @Override
            public void granted() {
                // Opens a single-selection picker for JPEG, PNG, GIF or BMP with camera capture.
                // Files over 15 * 1024 * 1024 = 15,728,640 bytes are filtered out, and the result
                // goes to the activity under request code 10001.
                Matisse.from(activity)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideImageLoader())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                        .spanCount(0)
                        .imageEngine(new GlideImageLoader())
                        .addFilter(new MaxSizeFilter(15 * 1024 * 1024))
                        .forResult(10001);
            }

            @Override
            public void notGranted() {

            }
        });
    }


    /**
     * 根据输入更改评论按钮状态
     */
    private void publishStatus() {
        // Trimmed, so whitespace-only text counts as empty here.
        String text = getText().trim();
        // 不包含图片，且文字为空
        if (showImgView.getVisibility() != View.VISIBLE && TextUtils.isEmpty(text)) {
            // This only changes the button's look; the publish click handler applies its own
            // condition.
            publishBtn.setBackgroundResource(R.drawable.shape_comment_input_publish_default);
            publishBtn.setTextColor(ContextCompat.getColor(publishBtn.getContext(), R.color.res_color_general_FFFFFF_50_keep));
        } else {
            publishBtn.setBackgroundResource(R.drawable.shape_comment_input_publish);
            publishBtn.setTextColor(ContextCompat.getColor(publishBtn.getContext(), R.color.res_color_common_C8_keep));
        }

    }

    @Override
    public void show() {
        // When AppConfig.channel is "1" the dialog never opens and a toast is shown instead. If
        // the dialog was never shown, inputEt stays null and showSoftBoard skips the keyboard.
        if ("1".equals(AppConfig.channel)) {
            ToastUtils2.showToast(ResUtils.getString5(R.string.res_unable_to_comment_temporarilyk));
        } else {
            super.show();
        }
    }

    /**
     * 调用键盘显示
     */
    public void showWithSoftBoard() {
        // show runs first so that onCreate has built inputEt before the delayed keyboard request
        // runs.
        show();
        showSoftBoard();
    }


    public void showUserName(String userName) {
        // The hint is set before showing, so an input that does not exist yet still receives it
        // through hintStr.
        String replyUserName = activity.getResources().getString(R.string.str_reply_other_user, userName);
        setHint(replyUserName);
        showWithSoftBoard();
    }

    public void showDefaultHint(int hotModuleId) {
        // hotModuleId 1 selects the best-reviewer hint; any other value selects the default hint.
        if (1 == hotModuleId)
            setHint(activity.getResources().getString(R.string.str_best_reviewer));
        else
            setHint(activity.getResources().getString(R.string.res_say_two_sentences));
        showWithSoftBoard();
    }

    public void showWithAddBtn() {
        showWithSoftBoard();
        // uploadImgView exists only once a show has built the views; if show was blocked, the
        // check skips it.
        if (uploadImgView != null) {
            uploadImgView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWithGifBtn() {
        showWithSoftBoard();
        if (expressionIvGif != null) {
            expressionIvGif.setVisibility(View.GONE);
        }
    }

    /**
     * 【设置输入框提示语】
     */
    public void setHint(String str) {
        hintStr = str;
        // Before onCreate the hint is only stored in hintStr, and initView applies it.
        if (null != inputEt) {
            inputEt.setHint(str);
        }
    }

    /**
     * 获取输入文字
     */
    public String getText() {
        // Precondition: the dialog must have been created, since inputEt is used without a null
        // check.
        return inputEt.getText().toString();
    }

    public void setCommitDialogListener(CommitDialogListener commitDialogListener) {
        this.commitDialogListener = commitDialogListener;
    }

    /**
     * 关闭输入框
     */
    public void closeDialog() {
        // dismiss resets the ExpressionManager, then clear empties the text and drops any image
        // preview.
        dismiss();
        clear();
    }

    /**
     * 回收资源
     */
    public void recycler() {
        // The only place where the EventBus registration from onCreate is undone, so the owner
        // must call it when finished.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (expressionManager != null) {
            expressionManager.recycler();
        }
    }

    /**
     * 接受上传图片地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImgCallback(ArrayList<String> urlList) {
        // Copies the posted list before use. The whole copy goes to getUnloadImg and only the
        // first URL is previewed; unlike uploadImgGif, this leaves gifUrl unchanged.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(urlList);
        if (list.size() > 0) {
            if (null != commitDialogListener) {
                commitDialogListener.getUnloadImg(list);
            }
            if (list.size() > 0) {
                showImgView.setVisibility(View.VISIBLE);
                publishStatus();
                ImageLoader.getInstance().loadImageWithResPlaceholder(showImageIv, list.get(0), R.drawable.default_placeholder_img);
            }
        }
    }

    public void uploadImgGif(String url) {
        // An empty URL only clears gifUrl and leaves the preview untouched.
        if (!TextUtils.isEmpty(url)) {
            showImgView.setVisibility(View.VISIBLE);
            publishStatus();
            ImageLoader.getInstance().loadImageWithResPlaceholder(showImageIv, url, R.drawable.default_placeholder_img);
            gifUrl = url;
            if (gifRecentListStr != null) {
                // An existing URL moves to the front. A new URL first drops index 4 when more than
                // four are held, then is inserted at 0. For example, [a,b,c,d,e] plus f gives
                // [f,a,b,c,d], and plus c gives [c,a,b,d,e].
                if (gifRecentListStr.contains(gifUrl)) {
                    gifRecentListStr.remove(gifUrl);
                } else {
                    if (gifRecentListStr.size() > 4) {
                        gifRecentListStr.remove(4);
                    }
                }
                gifRecentListStr.add(0, gifUrl);
            }

            if (gifRecentListStr != null && gifRecentListStr.size() > 0) {
                StringBuilder builder = new StringBuilder();

                // Joins the entries with semicolons. The save runs inside the loop, so the store
                // is written once per entry and ends holding the full string, such as "f;a;b".
                for (int i = 0; i < gifRecentListStr.size(); i++) {
                    builder.append(gifRecentListStr.get(i));
                    if (i < gifRecentListStr.size() - 1) {
                        builder.append(";");
                    }
                    if (!TextUtils.isEmpty(builder)) {
                        AppConfigStore.setRecentGifList(builder.toString());
                    }
                }
            }
        } else {
            gifUrl = "";
        }
    }

    @Override
    public void dismiss() {
        // expressionManager is used without a null check, so dismiss assumes onCreate has run.
        super.dismiss();
        expressionManager.resetStatus();
    }

    /**
     * 显示键盘
     */
    private void showSoftBoard() {
        // Runs 200 ms later on the main handler, after show has returned, and is skipped if the
        // activity has been destroyed by then.
        HandlerHelper.main().postDelayed(() -> {
            if (null != activity && !activity.isDestroyed()) {
                if (inputEt != null) {
                    KeyboardUtils.showKeyboard(inputEt);
                    inputEt.requestFocus();
                }

            }
        }, 200L);
    }

    /**
     * 清理输入框
     */
    public void clear() {
        // Clears the editable in place. Neither this method nor clearEditText resets gifUrl.
        if (null != inputEt && inputEt.getEditableText() != null) {
            inputEt.getEditableText().clear();
        }
        resetImageStatus();
    }

    /**
     * 如果有选中的图片状态，重置
     */
    private void resetImageStatus() {
        // Acts only while a preview is shown; loading an empty URL blanks the image.
        if (showImgView != null && showImgView.getVisibility() == View.VISIBLE) {
            showImgView.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImageWithPlaceholder(showImageIv, "");
        }
    }

    /**
     * 清理输入框
     */
    public void clearEditText() {
        if (null != inputEt) {
            inputEt.setText("");
        }
        resetImageStatus();
    }

    /**
     * Optional; when it is null, publishing skips analytics.
     */
    public void setTrackContentBean(TrackContentBean trackContentBean) {
        this.mTrackContentBean = trackContentBean;
    }

    public TrackContentBean getmTrackContentBean() {
        return mTrackContentBean;
    }


}
