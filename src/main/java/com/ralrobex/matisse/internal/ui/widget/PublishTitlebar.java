/*
 * Title bar with back, title, drafts and right buttons, used in two modes. init() first sets the
 * texts and visibility for the page type, then wires clicks to one of two listener interfaces. The
 * cover-picker listener maps each view straight to a callback. The publish listener routes the
 * right button to next or publish according to the last updateState() call. Until updateState()
 * runs, the right button keeps the layout's text and calls onPublishClick.
 */
package com.ralrobex.matisse.internal.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.matisse.R;

/**
 * 发布和选封面页面的标题栏：返回、标题、存草稿、右侧按钮（发布 / 下一步 / 相册）。
 * 类型：1 文章，2 视频，4 图集，5 选封面
 */
public class PublishTitlebar extends LinearLayout {
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ATLAS = 4;
    public static final int TYPE_COVER = 5;

    /** 选封面页面的点击 */
    public interface OnTitlebarClickListener {
        void onBackClick();

        void onRightClick();

        void onDraftsClick();

        void onTitleClick();
    }

    /** 发布页面的点击 */
    public interface OnTitleClickListener {
        void onBackClick();

        void onSaveClick();

        void onPublishClick();

        void onNextClick();
    }

    /** 发布页面切换输入页/设置页时通知标题栏 */
    public interface OnStateChangeListener {
        void onStateChange(int pageType, boolean isInputPage);
    }

    private final TextView backView;
    private final TextView titleView;
    private final TextView draftsView;
    private final TextView rightView;
    /**
     * Set only by updateState(); false until then.
     */
    private boolean nextStep;

    public PublishTitlebar(Context context) {
        this(context, null);
    }

    public PublishTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true makes the layout's children children of this view, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.matisse_publish_titlebar, this, true);
        backView = findViewById(R.id.matisse_titlebar_back);
        titleView = findViewById(R.id.matisse_titlebar_title);
        draftsView = findViewById(R.id.tvrightdrafts);
        rightView = findViewById(R.id.tvrightpublish);
    }

    /**
     * Neither init overload uses the activity parameter.
     */
    public void init(int type, Activity activity, OnTitlebarClickListener listener) {
        applyType(type);
        // Setting a listener replaces the previous one, so after init is called twice only the
        // last listener's callbacks fire.
        backView.setOnClickListener(v -> listener.onBackClick());
        titleView.setOnClickListener(v -> listener.onTitleClick());
        draftsView.setOnClickListener(v -> listener.onDraftsClick());
        rightView.setOnClickListener(v -> listener.onRightClick());
    }

    /**
     * This overload gives the title no click listener, so in publish mode a title tap does nothing
     * unless an earlier init set one.
     */
    public void init(int type, Activity activity, OnTitleClickListener listener) {
        applyType(type);
        backView.setOnClickListener(v -> listener.onBackClick());
        draftsView.setOnClickListener(v -> listener.onSaveClick());
        // nextStep is read when the click happens, not when init runs, so later updateState()
        // calls switch the action without rewiring.
        rightView.setOnClickListener(v -> {
            if (nextStep) {
                listener.onNextClick();
            } else {
                listener.onPublishClick();
            }
        });
    }

    private void applyType(int type) {
        switch (type) {
            case TYPE_ARTICLE:
                titleView.setText(R.string.matisse_titlebar_article);
                break;
            case TYPE_VIDEO:
                titleView.setText(R.string.matisse_titlebar_video);
                break;
            case TYPE_ATLAS:
                titleView.setText(R.string.matisse_titlebar_atlas);
                break;
            // Only the cover type changes the right button and hides drafts; the other types keep
            // the layout defaults, and an unknown type changes nothing.
            case TYPE_COVER:
                titleView.setText(R.string.matisse_titlebar_cover);
                rightView.setText(R.string.matisse_titlebar_album);
                draftsView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 输入页（0）右侧按钮为“下一步”，设置页（1）为“发布”；enabled 为按钮是否可点
     */
    public void updateState(int pageType, boolean enabled) {
        // Any page type other than 0 counts as the settings page, so the right button then
        // publishes.
        nextStep = pageType == 0;
        rightView.setText(nextStep ? R.string.matisse_titlebar_next : R.string.matisse_titlebar_publish);
        rightView.setEnabled(enabled);
    }

    /**
     * 存草稿按钮是否可点
     */
    public void setDraftBtnType(boolean enabled) {
        draftsView.setEnabled(enabled);
    }
}
