/*
 * Shows one picture from the "imgUrl" argument in a PhotoView, which handles zooming, and passes
 * taps to a listener given beforehand.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.utills.ImageShowUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One picture of the viewer ("imgUrl" argument), zoomable; a tap goes to the listener.
 */
public class ImageFragment extends Fragment {
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    /**
     * The listener is applied only in onCreateView, so it must be set before the view is created
     * to take effect.
     */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setOnPhotoTapListener(onPhotoTapListener);
        // Without arguments, a null URL is passed to ImageShowUtils.
        ImageShowUtils.imageShow(getArguments() == null ? null : getArguments().getString("imgUrl"), photoView);
        return photoView;
    }
}
