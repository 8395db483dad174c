/*
 * Shows one image, taken from the image_url argument, in a WebImageView added full size to a day
 * or night layout. The host activity must implement WebImageView.WebImageViewTouchListener, which
 * the view receives. The image loads at creation and again in onAppear. onDestroyView releases the
 * image view and clears isCreated, so callers can check whether a view exists.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.PictureAppearListener;
import com.gartefen.activity.widget.WebImageView;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.MLog;

public class PictureDetailFragment extends BaseFragment implements PictureAppearListener, WebImageView.LoadListener {

    public static final String ARGUMENT_IMAGE_URL = "image_url";

    private WebImageView webImageView;
    private WebImageView.WebImageViewTouchListener listener;
    private Activity activity;
    private LayoutInflater inflate;

    private RelativeLayout view;

    private int position;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            listener = (WebImageView.WebImageViewTouchListener) activity;
        } catch (ClassCastException e) {
            // Rethrows the failed cast with a message naming the activity and the interface it
            // must implement.
            throw new ClassCastException(activity.toString()
                    + " must implement WebImageViewTouchListener");
        }
    }

    /**
     * True from onCreateView until onDestroyView, the only window in which webImageView is
     * non-null.
     */
    private boolean isCreated;

    public boolean isCreated() {
        return isCreated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;
        inflate = LayoutInflater.from(activity);
        if (StyleManager.getInstance().isNightMode()) {
            view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment_night, null);
        } else {
            view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment, null);
        }

        webImageView = new WebImageView(activity, getArguments().getString(ARGUMENT_IMAGE_URL), listener);

        if (StyleManager.getInstance().isNightMode()) {
            webImageView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_pic_bg_color));
        }

        webImageView.loadImage();
        view.addView(webImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The "pos" argument is only used in log messages.
        position = getArguments().getInt("pos");
        webImageView.setLoadListener(this);
        return view;
    }


    @Override
    public void getData() {

    }


    @Override
    public void OnStyleChange() {

    }

    @Override
    public void onAppear() {
        // Reloads the image each time the page appears; it needs a live view, so callers can check
        // isCreated first.
        MLog.i("fragment onFling position=" + position);
        webImageView.loadImage();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
    }

    @Override
    public void onFail(String url) {
        MLog.i("onFail  url=" + url);
    }

    @Override
    public void onLoading(int percent) {

    }

    @Override
    public void onDestroyView() {
        MLog.i("destroy fragment position=" + position);
        if (webImageView != null) {
            // Releases the image view's resources and drops the reference so the destroyed page
            // holds none.
            webImageView.releaseResource();
            webImageView = null;
        }
        isCreated = false;
        super.onDestroyView();
    }
}
