/*
 * Backs an AdapterView with one image cell per URL. Each cell inflates item_emoji_gif, and views
 * are reused through an ImageHolder kept in the view's tag. getView finds or creates the holder,
 * sets the cell size depending on whether it is the last position, and then hands that position's
 * URL to ImageLoader. setDataList swaps the URL list and asks the view to redraw.
 */
package com.ralrobex.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.comment.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImageUrls;

    private LayoutInflater inflater;

    public ImageAdapter(Context context, List<String> list) {
        this.mContext = context;
        // Works on its own copy of the list, so later changes to the caller's list do not reach
        // the adapter; a null or empty list gives zero cells.
        this.mImageUrls = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            mImageUrls.addAll(list);
        }
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (mImageUrls != null && mImageUrls.size() > 0) {
            return mImageUrls.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ImageHolder holder;

        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.item_emoji_gif, viewGroup, false);

            holder.imgLayout = (FrameLayout) view.findViewById(R.id.layout_gif);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_gifview);
            // Captured right after inflation, before any position changes the layout, so these
            // values hold the layout file's own height and padding.
            holder.defaultHeight = holder.imgLayout.getLayoutParams().height;
            holder.defaultPadding = new int[]{holder.imgLayout.getPaddingLeft(), holder.imgLayout.getPaddingTop(),
                    holder.imgLayout.getPaddingRight(), holder.imgLayout.getPaddingBottom()};

            // Storing the holder in the tag lets a recycled view skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        // The last cell gets an 80dp height and 20dp bottom padding. Other cells get the
        // inflated layout's height and padding back, since recycled views keep these values.
        if (i == getCount() - 1) {
            ViewGroup.LayoutParams layoutParams = holder.imgLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(80);
            holder.imgLayout.setLayoutParams(layoutParams);
            holder.imgLayout.setPadding(0, 0, 0, DensityUtils.dp2px(20));
        } else {
            ViewGroup.LayoutParams layoutParams = holder.imgLayout.getLayoutParams();
            layoutParams.height = holder.defaultHeight;
            holder.imgLayout.setLayoutParams(layoutParams);
            holder.imgLayout.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
                    holder.defaultPadding[2], holder.defaultPadding[3]);
        }
        // The URL is loaded on every bind, so a recycled view always shows the image for its
        // current position.
        ImageLoader.getInstance().loadImageDefault(holder.imageView,mImageUrls.get(i));
        return view;
    }

    /**
     * Replaces all URLs with a copy of dataList and redraws; dataList must not be null.
     */
    public void setDataList(List<String> dataList) {
        this.mImageUrls.clear();
        this.mImageUrls.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Per-view cache of the looked-up children and the layout's original height and padding.
     */
    private class ImageHolder {
        FrameLayout imgLayout;
        ImageView imageView;
        int defaultHeight;
        int[] defaultPadding;
    }
}
