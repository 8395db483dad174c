/*
 * A RelativeLayout that inflates the layout named by its first styled attribute and wraps the
 * gallery, page indicator and title found in it. A GalleryModel supplies the adapter, page count
 * and outer SlideHorizontalScrollView. setPageModel must come before refresh, which binds these
 * and, while the title is empty, shows the first item's title and selects page 0. Selection
 * changes go to a GalleryItemSelectedListener.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.GalleryAdapter;
import com.gartefen.model.PageItem;
import com.gartefen.util.AppUtils;

import java.util.List;

public class SlideGalleryView extends RelativeLayout
{

    private GalleryModel pageModel;
    List items;
    private int layoutRes;
    Context context;
	private GalleryAdapter adapter;
    PageIndicatorView indicator;
    private MyGallery gallery;
    TextView titleView;
    private RelativeLayout rootView;

    public SlideGalleryView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;

        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SlideGalleryView);
        this.layoutRes = localTypedArray.getResourceId(0, 0);
        localTypedArray.recycle();

        // The inflated layout must hold gallery, indicator and title views of the types cast
        // below, or these lookups and later calls fail.
        this.rootView = ((RelativeLayout)LayoutInflater.from(this.context).inflate(this.layoutRes, null));
        addView(this.rootView);
        this.gallery = ((MyGallery)this.rootView.findViewById(R.id.gallery));
        this.indicator = ((PageIndicatorView)this.rootView.findViewById(R.id.indicator));
        this.titleView =  ((TextView)this.rootView.findViewById(R.id.title));

        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    }



    public final void refresh(){
        adapter = pageModel.getAdapter();

        items = adapter.getItems();
        gallery.setAdapter(adapter);
        // The indicator count comes from the model, not from the adapter's item list, so the two
        // must agree.
        indicator.setCount(pageModel.getCount());

        gallery.setSlideScrollView(pageModel.getScrollView());

        // Fills the title only on first use; later refreshes keep the existing title and
        // selection. At least one item is needed here, since items.get(0) throws on an empty list.
        if (AppUtils.isEmpty(titleView.getText().toString()))
        {
            titleView.setText( ((PageItem) items.get(0)).title);
            indicator.setSelected(0);
        }
    }
    public final void setItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener)
    {
        gallery.setOnItemClickListener(paramOnItemClickListener);
    }
    public final void setPageModel(GalleryModel paramMyPageModel)
    {
        this.pageModel = paramMyPageModel;
    }
}
