/*
 * Adapts the GroupData list of one NewsGroup into list rows with two layouts, image and video.
 * setGroup supplies the list, getItemViewType maps each item's view_type string to one of two int
 * types, and getView passes the recycled view and the item to the matching static template, which
 * builds or reuses the row.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartefen.activity.adapter.template.BaseTypeAboutImgTemplate;
import com.gartefen.activity.adapter.template.BaseTypeAboutViedeoTemplate;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;

import java.util.List;

public class AboutAdapter extends BaseAdapter {

    /**
     * Both int types must stay in the range 0 to TYPE_COUNT - 1, as BaseAdapter requires of
     * getItemViewType.
     */
    public static final int INT_TYPE_IMGS = 0x00;
    public static final int INT_TYPE_VIDEO = 0x01;

    public static final int TYPE_COUNT = 2;
    public static final String TYPE_IMGS = "img_8";
    public static final String TYPE_VIDEO = "video_3";

    private Context context;
    private LayoutInflater inflater;

    private NewsGroup group;
    private List<GroupData> datas;

    public AboutAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public NewsGroup getGroup() {
        return group;
    }

    public void setGroup(NewsGroup group) {
        this.group = group;
        // A null group leaves the previous list in place, and no change notification is sent here.
        if(group != null) {
            datas = group.getGroup_data();
        }
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = INT_TYPE_IMGS;
        GroupData data = datas.get(position);
        String type = data.getView_type();
        // Only "video_3" yields the video type; "img_8", null and any unknown string fall through
        // to the image type, e.g. "text" gives 0.
        if(!TYPE_IMGS.equals(type)) {
            if(TYPE_VIDEO.equals(type)) {
                viewType = INT_TYPE_VIDEO;
            }
        }
        return viewType;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewtype = getItemViewType(position);
        GroupData data = datas.get(position);

        View view = null;
        switch (viewtype) {
            case INT_TYPE_IMGS:
                view = BaseTypeAboutImgTemplate.getView(convertView, data, inflater, context);
                break;

            case INT_TYPE_VIDEO:
                // Unlike the image template, the video template also receives the row position and
                // the total row count.
                view = BaseTypeAboutViedeoTemplate.getView(convertView, data, inflater, context, position, getCount());
                break;
        }
        return view;
    }
}
