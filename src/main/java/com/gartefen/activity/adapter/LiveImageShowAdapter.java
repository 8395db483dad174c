/*
 * Pages through image addresses with one zoomable PhotoView per page: instantiateItem creates and
 * fills it through ImageShowUtils, and destroyItem removes it. The page view itself serves as the
 * key object, which is why isViewFromObject compares by identity.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.utills.ImageShowUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * The pictures of a live post, one zoomable page each.
 */
public class LiveImageShowAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public LiveImageShowAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(context);
        ImageShowUtils.imageShow(images.get(position), view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
