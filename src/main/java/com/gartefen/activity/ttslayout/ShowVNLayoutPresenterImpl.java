/*
 * Forwards every presenter call to one ReadNewsDetailView, turning each request into data binding,
 * visibility changes and animation control. Both show paths bind the news item and set up the
 * detail layout before making the view visible. Hide stops the animation before removing the view
 * from layout.
 */
package com.gartefen.activity.ttslayout;

import android.content.Context;
import android.view.View;

import com.gartefen.activity.widget.ReadNewsDetailView;
import com.gartefen.entry.VoiceNewsBean;

public class ShowVNLayoutPresenterImpl implements ShowVNLayoutPresenter {
    private Context context;
    private ReadNewsDetailView contentView;

    public ShowVNLayoutPresenterImpl(Context context, ReadNewsDetailView contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    @Override
    public void showNewsDetailLayout(VoiceNewsBean mNews) {
        contentView.setData(mNews);
        contentView.setLayoutDetail();
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewsDetailLayout() {
        contentView.stopAnim();
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void setNewsDetailLayoutVisiable(VoiceNewsBean mNews) {
        contentView.setData(mNews);
        contentView.setLayoutDetail();
        // Same data and layout steps as showNewsDetailLayout. The icon rotation is set up before
        // the view is shown, and the animation starts only after it is visible.
        contentView.initIconRotate();
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnim();
    }

    @Override
    public void setPauseNewsLayout(boolean shouldPlay) {
        // True resumes the animation and false pauses it; neither branch changes visibility or
        // data.
        if (shouldPlay) {
            contentView.resumeAnim();
        } else {
            contentView.pauseAnim();
        }
    }
}
