/*
 * Supplies pages to a MyViewPager from two parallel lists: views holds each page's view and items
 * the PageInfo at the same index. The page count comes from views alone, so both lists must stay
 * the same length. Creating a page starts a PageLoader for it and attaches the view, and
 * destroying a page detaches it.
 */
package com.gartefen.activity.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.gartefen.activity.task.PageLoader;
import com.gartefen.activity.pdf.PdfHost;
import com.gartefen.activity.view.MyViewPager;
import com.gartefen.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class PdfViewPagerAdapter extends PagerAdapter
{

    /**
     * Read by index together with items; setViews replaces the list reference held here instead of
     * filling this list.
     */
    private List views;
    private List items;

    private PdfHost host;

    public PdfViewPagerAdapter(PdfHost paramHost)
    {
        this.host = paramHost;
        this.views = new ArrayList();
        this.items = new ArrayList();
    }


    public void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        // Removes the instantiated page itself, which stays valid after the views list has been
        // swapped for another one.
        ((MyViewPager) paramView).removeView((View) paramObject);
    }

    public void finishUpdate(View paramView)
    {
    }

    public int getCount()
    {
        return this.views.size();
    }

    public final List getItems()
    {
        return this.items;
    }

    public int getItemPosition(Object paramObject)
    {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every current page is
        // treated as gone and created again.
        return -2;
    }

    public Object instantiateItem(View paramView, int paramInt)
    {
        // Needs an items entry at paramInt; an items list shorter than views throws
        // IndexOutOfBoundsException here.
        View localView = (View) this.views.get(paramInt);
        PageInfo localMyPageInfo = (PageInfo) this.items.get(paramInt);
        new PageLoader(host, localMyPageInfo, localView).load();
        ((MyViewPager) paramView).addView(localView);
        return localView;
    }

    public boolean isViewFromObject(View paramView, Object paramObject)
    {
        return paramView == paramObject;
    }

    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View paramView)
    {
    }


    public final void setViews(List paramList)
    {
        this.views = paramList;
    }

    public final void setItems(List paramList)
    {
        this.items = paramList;
    }

}
