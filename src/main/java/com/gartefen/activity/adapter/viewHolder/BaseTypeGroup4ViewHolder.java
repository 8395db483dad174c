/*
 * Shows the group whose style is "4" as three fixed tiles followed by extra rows of three tiles
 * each. onBindViewHolder sizes the fixed tiles, picks the group from the list, fills the tiles
 * through setData, then clears ll_other and has setLayouts rebuild one row for every three entries
 * after the first three. setData serves both the fixed and the generated tiles: it sets the title
 * and image and attaches a click listener that writes statistics first. The chosen group stays in
 * a field between binds.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeGroup4ViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout ll_other;
    private View view1;
    private View view2;
    private View view3;
    /**
     * Tile sizes are passed to ImageUtils.setViewSize as X and Y fractions, each Y derived from an
     * X by a fixed ratio: Y1 = 0.621875 × 0.7487437 ≈ 0.465625.
     */
    private static float X1 = 0.621875f;

    private static float Y1 = X1 * 0.7487437f;
    /**
     * X2 = 1 − 0.621875 − 0.0625 = 0.315625, so the large tile, one side tile and a 0.0625 gap add
     * up to 1.
     */
    private static float X2 = 1f - X1 - 0.0625f;
    private static float Y2 = (X1 * 196 / 398) * 0.74489796f;
    /**
     * X3 = 0.621875 × 196 / 398 = 0.30625, and Y2 = Y3 = X3 × 0.74489796 ≈ 0.228125, so narrow and
     * wide tiles share one height.
     */
    private static float X3 = X1 * 196 / 398;
    private static float Y3 = Y2;

    /**
     * Only assigned when a style "4" group is found, so it keeps the previous bind's group
     * otherwise, and stays null until the first match.
     */
    private NewsGroup newsGroup;

    public BaseTypeGroup4ViewHolder(View v) {
        super(v);
        view1 = v.findViewById(R.id.view_1);
        view2 = v.findViewById(R.id.view_2);
        view3 = v.findViewById(R.id.view_3);
        ll_other = (LinearLayout) v.findViewById(R.id.ll_other);
    }

    public static BaseTypeGroup4ViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_group4, null);
        BaseTypeGroup4ViewHolder holder = new BaseTypeGroup4ViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(ArrayList<NewsGroup> newsGroupList, Context context) {
        setStyle();
        ImageUtils.setViewSize(view1, X1, Y1);
        ImageUtils.setViewSize(view2, X2, Y2);
        ImageUtils.setViewSize(view3, X2, Y2);

        // The loop does not break, so the last group with style "4" wins.
        for (int i = 0; i < newsGroupList.size(); i++) {
            if ("4".equals(newsGroupList.get(i).getGroup_style())) {
                newsGroup = newsGroupList.get(i);
            }
        }
        // If newsGroup is null or holds fewer than three entries, the exception is swallowed and
        // the remaining steps, including clearing ll_other, are skipped for this bind.
        try {
            setData(context, view1, newsGroup.getGroup_data().get(0));
            setData(context, view2, newsGroup.getGroup_data().get(1));
            setData(context, view3, newsGroup.getGroup_data().get(2));
            // The holder is recycled, so old rows are removed first; otherwise each bind would
            // append more rows.
            ll_other.removeAllViews();
            setLayouts(ll_other, context, newsGroup.getGroup_data());
        } catch (Exception e) {
        }
    }


    /**
     * With null groupData only a placeholder image is loaded with an empty URL, and the title and
     * any earlier click listener on the view are left as they were.
     */
    private static void setData(Context context, View singleView, GroupData groupData) {
        ImageView iv_image = (ImageView) singleView.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) singleView.findViewById(R.id.tv_title);
        if (groupData != null) {
            tv_title.setText(groupData.getShort_title());
        }
        if (groupData != null && groupData.getImage() != null && groupData.getImage().size() > 0) {
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), iv_image,
                    App.isOnlyWifiForList, R.drawable.pic_audio_default);
        } else {
            ImageUtils.loadBitmapOnlyWifi("", iv_image, App.isOnlyWifiForList,
                    R.drawable.pic_audio_default);
        }
        if (groupData != null) {
            singleView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    // Logs the click event and then a news event with the item's category, id and
                    // short title before the listener continues.
                    StatisticUtils.setClickDb("AUDIO_ALBUM_CLICK", StatisticsConstants.getPublicParams());
                    StatisticUtils.setNewsDb("NEWS", groupData.getCategory_id(), SystemManager.CHANNEL_NAME,
                            groupData.getId(), groupData.getShort_title(), "DEFAULT", StatisticsConstants.getPublicParams());
                }
            }));
        }
    }



    // Lays out the items after the first three in rows of three.
    private static void setLayouts(LinearLayout ll_other, Context context,
                                   List<GroupData> groupDatas) {
        // size counts the entries past the first three, and count rounds size / 3 up: 7 entries
        // give size 4, so count is 1 + 1 = 2 rows covering slots 3 to 8.
        if (groupDatas != null) {
            int size = groupDatas.size() - 3;
            int index = 3;
            if (size > 0) {
                int count = 0;
                count += size / 3;
                if ((size % 3) > 0) {
                    count++;
                }
                MLog.i("setLayout count=" + count);
                for (int i = 0; i < count; i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams p = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // TableLayout.LayoutParams extends LinearLayout.LayoutParams; each row gets a
                    // 3dp top margin.
                    p.setMargins(0, DeviceParameter.dip2px(context, 3), 0, 0);
                    linearLayout.setLayoutParams(p);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int j = 0; j < 3; j++) {
                        View singleView = LayoutInflater.from(context).inflate(R.layout.template_base_type_audio6_single, null);
                        linearLayout.addView(singleView);
                        // Only the second and third tiles get a 3dp left margin, so the row starts
                        // flush.
                        if (j != 0) {
                            LinearLayout.LayoutParams p1 = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            p1.setMargins(DeviceParameter.dip2px(context, 3), 0, 0, 0);
                            singleView.setLayoutParams(p1);
                        }
                        // The first two tiles use the narrow width X3 and the third the wider X2,
                        // all with the same height.
                        if (j != 2) {
                            ImageUtils.setViewSize(singleView, X3, Y3);
                        } else {
                            ImageUtils.setViewSize(singleView, X2, Y2);
                        }
                        // Slots past the end of the list, or holding null, are bound with null and
                        // show the placeholder, as slots 7 and 8 do in the 7-entry case.
                        if (index < groupDatas.size() &&
                                groupDatas.get(index) != null) {
                            setData(context, singleView, groupDatas.get(index));
                        } else {
                            setData(context, singleView, null);
                        }
                        index++;
                    }
                    ll_other.addView(linearLayout);
                }
            }
        }
    }



    private void setStyle() {
        // Applies item background style 11 from StyleManager to the whole item.
        StyleManager.getInstance().setItemBackground(itemView, 11);
    }

}
