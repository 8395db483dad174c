/*
 * Wraps the inflated publish-state layout that floats over screens while an upload runs. It
 * exposes the root view and the layout params used to attach it, and it forwards show, hide and
 * progress calls to the progress view inside. The manager adds and removes the root view itself;
 * this class only toggles visibility and progress state.
 */
package com.ralrobex.publish.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.listener.ResultCodeListener;
import com.ralrobex.publish.publishstate.view.UploadFileProgressView;

public class PublishStateOverlay {
    private Context context;
    private FrameLayout rootView;
    private UploadFileProgressView progressView;

    public PublishStateOverlay(Context context) {
        this.context = context;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.rmrb_dp108), (int) context.getResources().getDimension(R.dimen.rmrb_dp110));
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToTop = R.id.status_view;
        params.leftMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp12);
        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp5);

        // Inflated without a parent, so the manager can later attach the view to any activity's
        // content.
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.publish_state, null, false);
        progressView = rootView.findViewById(R.id.mUploadFileProgressView);
    }

    public View getRootView() {
        return rootView;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.rmrb_dp60));
        lps.gravity = Gravity.START | Gravity.BOTTOM;
        return lps;
    }

    public void setItemClickListener(ResultCodeListener listener) {
        if (progressView != null) {
            progressView.setDialogItemClickListener(listener);
        }
    }

    /**
     * Makes the root visible before it starts the progress display and loads the cover image from
     * coverPath.
     */
    public void showWithCover(String coverPath) {
        rootView.setVisibility(View.VISIBLE);
        progressView.showProgress();
        progressView.setVideoCover(coverPath);
    }

    /**
     * Also dismisses any edit dialog the progress view has open, so nothing from it stays on
     * screen once the overlay is gone.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
        progressView.hideProgress();
        progressView.dismissEditDialog();
    }

    public void setProgress(float progress) {
        // A value of exactly 1.0 is shown as 0.99, so the bar never reads complete. For example,
        // the manager's success path passes 1.0f, which displays 99% just before the overlay is
        // hidden. Any other value passes through unchanged.
        if (progress == 1.0f) {
            progressView.setProgressPercentValue(0.99f);
        } else {
            progressView.setProgressPercentValue(progress);
        }
    }


}
