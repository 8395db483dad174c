/*
 * Pages through a list of Paper images vertically. setImages inflates one paper_img_item view per
 * Paper and keeps both lists, so a page position picks the same slot in each. When the pager asks
 * instantiateItem for a page, it themes that page's progress spinner for night or day mode, binds
 * the Paper to its HotAreaImageView and adds the view to the container. A tap on a hot area that
 * carries an id opens NewsDetailActivity for that article, unless the owning PaperFragmentAct
 * reports a scroll in progress. Until setImages is called both lists are empty and getCount is
 * zero.
 */
package com.gartefen.activity.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.widget.HotAreaImageView;
import com.gartefen.activity.widget.VerticalViewPager;
import com.gartefen.base.App;
import com.gartefen.entry.Paper;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalAdapter extends VerticalPagerAdapter {
    /**
     * Layout params taken from the activity once; the same object is applied to every page's image
     * view.
     */
    RelativeLayout.LayoutParams layout;
    /**
     * Page views, one per Paper in images at the same index; setImages replaces the whole list.
     */
    List<View> views;
    FragmentActivity context;
    /**
     * Taken from the activity in the constructor; only element 0 is read, in instantiateItem.
     */
    int[] metrics;
    List<Paper> images;
    LayoutInflater inflater;
    PaperFragmentAct act;
    /**
     * Category id sent with every article opened from a hot area; set by setImages.
     */
    String tagId;

    public VerticalAdapter(PaperFragmentAct act) {
        this.act = act;
        context = act.getContext();
        inflater = LayoutInflater.from(context);
        images = new ArrayList<Paper>();
        views = new ArrayList<View>();
        metrics = act.getMetrics();
        layout = act.getLayout();
    }

    /**
     * Removes the view that instantiateItem returned for this page, even if views has since
     * been replaced.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((VerticalViewPager) arg0).removeView((View) arg2);

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Views are inflated once in setImages and reused, so each call re-themes and rebinds the
        // same View object for this position.
        View view = views.get(position);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.paper_img_progress);
        if (StyleManager.getInstance().isNightMode()) {
            Drawable d = App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night);
            // Gives the drawable an explicit box from 1,1 to 60,60; both branches size it the same
            // way.
            d.setBounds(1, 1, 60, 60);
            progressBar.setIndeterminateDrawable(d);

        } else {
            Drawable d = App.getInstance().getResources().getDrawable(R.drawable.drawable_progress);
            d.setBounds(1, 1, 60, 60);
            progressBar.setIndeterminateDrawable(d);
        }
        final HotAreaImageView hotAreaImageView = (HotAreaImageView) view.findViewById(R.id.paper_img);
        hotAreaImageView.setLayoutParams(layout);
        hotAreaImageView.setCallBack(new HotAreaImageView.CallBackAction() {
            @Override
            public void doAction(String id) {
                // Taps with no id, or taps while the pager is scrolling, are ignored, so a swipe
                // does not open an article.
                if (!CheckUtils.isEmptyStr(id) && !act.isScroll()) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // Extras for NewsDetailActivity: the tapped id, a fixed articletype of "7" and
                    // the tagId from the last setImages call.
                    Bundle bundle = new Bundle();
                    bundle.putString("articleid", id);
                    bundle.putString("articletype", "7");
                    bundle.putString("categoryid", tagId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                }
            }

            @Override
            public void setLoadingVisiable(int visiable) {
                // Lets the image view show or hide this page's own spinner while it loads.
                progressBar.setVisibility(visiable);

            }
        });
        // Binds the Paper at the same position as the view; after setImages, images and views have
        // the same size.
        hotAreaImageView.setPdfImage(images.get(position), "", metrics[0]);
        ((VerticalViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page View itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

    /**
     * Replaces both lists together and inflates one fresh, parentless view per Paper; an empty
     * list makes getCount 0. The images list is kept by reference.
     */
    public void setImages(List<Paper> images, String tagId) {
        this.tagId = tagId;
        this.images = images;
        views = new ArrayList<View>();
        int len = images.size();
        for (int i = 0; i < len; i++) {
            View view = inflater.inflate(R.layout.paper_img_item, null);
            views.add(view);
        }
    }

    // -2: every page is treated as changed, so pages are rebuilt on refresh
    @Override
    public int getItemPosition(Object object) {
        return -2;

    }
}
