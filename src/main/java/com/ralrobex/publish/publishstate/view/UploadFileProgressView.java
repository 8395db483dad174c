/*
 * Upload progress card that shows a cover image, a percentage label and a circular progress
 * indicator, and opens an edit bottom sheet when tapped. Progress and cover updates are dropped
 * unless the view is VISIBLE, so showProgress must come first; hideProgress resets the label and
 * indicator to zero. A tap lazily creates one UploadFileEditDialog on the current activity. Its
 * result codes are relayed to the listener given to setDialogItemClickListener, which is read each
 * time a code arrives.
 */
package com.ralrobex.publish.publishstate.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.ui.CircleProgressView;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.listener.ResultCodeListener;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.text.NumberFormat;

/**
 * 上传文件发布
 */
public class UploadFileProgressView extends RelativeLayout {

    private ImageView coverView;
    private TextView progressText;
    private CircleProgressView progressView;
    /**
     * Created on the first tap and reused afterwards, so it stays bound to the activity that was
     * current at that first tap.
     */
    private UploadFileEditDialog editDialog;
    private ResultCodeListener dialogItemListener;

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            showEditDialog();
        }
    };

    public UploadFileProgressView(Context context) {
        this(context, null);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children become children of this view and
        // bindViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.publish_video_loading, this, true);
        bindViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        coverView = findViewById(R.id.iv_cover);
        progressText = (TextView) findViewById(R.id.tv_loading_progress);
        progressView = (CircleProgressView) findViewById(R.id.mCircleProgressView);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // The whole card is the tap target; any click opens the edit dialog.
        setOnClickListener(clickListener);
    }

    private void showEditDialog() {
        // A dialog needs an activity; when the lifecycle callbacks report none, the tap does
        // nothing.
        Activity activity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (activity == null) {
            return;
        }

        if (editDialog == null) {
            editDialog = new UploadFileEditDialog(activity);
            // Forwards through the dialogItemListener field rather than a captured value, so a
            // listener replaced later still receives codes from the reused dialog.
            editDialog.setActionListener(new ResultCodeListener() {
                @Override
                public void onResultCode(int code) {
                    if (dialogItemListener != null) {
                        dialogItemListener.onResultCode(code);
                    }
                }
            });
        }

        // Skips show when the sheet is already open, so repeated taps do not reshow it.
        if (!editDialog.isShowing()) {
            editDialog.show();
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissEditDialog() {
        // Does nothing if the card was never tapped, because the dialog is only created on the
        // first tap.
        if (editDialog == null) {
            return;
        }

        if (editDialog.isShowing()) {
            editDialog.dismiss();
        }
    }

    /**
     * 设置进度百分比 0f - 1f
     *
     * @param progress 进度值
     */
    public void setProgressPercentValue(float progress) {

        // Updates arriving while INVISIBLE or GONE are discarded, not queued.
        if (!isProgressShowing()) {
            return;
        }

        // The percent formatter multiplies by 100 and rounds to whole digits, e.g. 0.456f becomes
        // "46%" in an English locale; the symbol placement follows the default locale.
        String percentValue = formatPercent(progress);
        if (!StringUtils2.isEmpty(percentValue)) {
            progressText.setText(percentValue);
        }

        // The same 0–1 fraction is passed unchanged, not the percentage.
        progressView.setProgress(progress);
    }

    /**
     * Uses the default locale's percent format with no fraction digits; a new formatter is built
     * on every call.
     */
    public static String formatPercent(float progress) {
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(0);
        return percentInstance.format(progress);
    }

    /**
     * 设置上传图片封面
     *
     * @param coverUrl 上传图片预览路径
     */
    public void setVideoCover(String coverUrl) {

        // Same visibility gate as progress updates; an empty URL leaves the current cover in
        // place.
        if (!isProgressShowing()) {
            return;
        }

        if (!StringUtils2.isEmpty(coverUrl)) {
            ImageLoader.getInstance().loadRoundedImage(coverView, coverUrl, R.drawable.rmrb_placeholder_compe_all, 2);
        }
    }

    /**
     * 显示上传进度条
     */
    public void showProgress() {
        // Only GONE is switched to VISIBLE; an INVISIBLE card stays hidden, and progress updates
        // keep being ignored.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Resets only when leaving VISIBLE; the cover image is not cleared.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            // Resetting here makes the next showProgress start from "0%" instead of the last
            // value.
            progressText.setText("0%");
            progressView.setProgress(0f);
        }
    }

    /**
     * 当前进度条是否显示
     *
     * @return true 显示，false 隐藏
     */
    public boolean isProgressShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setDialogItemClickListener(ResultCodeListener listener) {
        dialogItemListener = listener;
    }


}
